/*
 * A stand-in for the Cocos2d-x engine's activity: no GL surface and no GL thread, so the game's
 * Java side can start and be called without the engine.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Context sContext = null;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	/** There is no GL thread here: the runnable runs at once, on the caller's thread. */
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
