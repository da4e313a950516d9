/*
 * A stand-in for the C++ game library, which is not here: a Robolectric shadow of GameUtility's
 * native methods. getWriteDir answers the app's files folder (the engine's writable path); the
 * callbacks record what the game got, one line a call, for a test to read.
 */
package com.brireza.trashwar;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GameUtility.class)
public class ShadowGameUtility {
	public static final List<String> calls = new ArrayList<>();

	@Implementation
	public static String getWriteDir() {
		return RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
	}

	@Implementation
	public static void dialogCallback(boolean is_ok) {
		calls.add("dialog " + is_ok);
	}

	@Implementation
	public static void shareCallback(boolean is_ok) {
		calls.add("share " + is_ok);
	}

	@Implementation
	public static void purchaseCallback(boolean is_ok) {
		calls.add("purchase " + is_ok);
	}

	@Implementation
	public static void endToRequest(boolean is_ok, String data, int request_id) {
		calls.add("request " + is_ok + " " + data + " " + request_id);
	}
}
