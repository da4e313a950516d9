package com.brireza.trashwar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Starts the game from the manifest's launcher intent, as the device does, with GameUtility's statics cleared. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	final Application app = RuntimeEnvironment.getApplication();
	ActivityController<GameTrashWar> controller;
	GameTrashWar game;

	@Before
	public void startGame() {
		GameUtility.game = null;
		for (String api : new String[] {"wechat_api", "weibo_api", "loading_dialog"}) {
			ReflectionHelpers.setStaticField(GameUtility.class, api, null);
		}
		ShadowGameUtility.calls.clear();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		controller = Robolectric.buildActivity(GameTrashWar.class, launch).setup();
		game = controller.get();
	}

	/** Runs the main looper until done holds, for answers that other threads post to it. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}
}
