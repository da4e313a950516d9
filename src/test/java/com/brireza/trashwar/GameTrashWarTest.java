/*
 * Checks the device-facing helpers of GameUtility after the game has started: launch wiring,
 * carrier detection from the IMSI, the two device ids, manifest values and the native dialogs.
 * Results the game would receive are read back from ShadowGameUtility.calls, and dialog answers
 * reach it only once the main looper is idled.
 */
package com.brireza.trashwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

public class GameTrashWarTest extends GameTest {

	@Test
	public void launcherStartsTheGameAndInitRuns() {
		assertEquals(GameTrashWar.class.getName(),
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
		assertSame(game, GameTrashWar.getContext());
		assertSame(game, GameUtility.game);
		assertNotNull(GameUtility.purchase);
		assertNotNull(GameUtility.mmListener);
	}

	@Test
	public void simProviderComesFromTheImsiPrefix() {
		ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
		// The first five digits of the IMSI pick the carrier: 46002 gives china_mobile, 46006
		// china_unicom and 46005 china_telecom, while a foreign prefix or no subscriber id gives
		// unknown.
		String[][] cases = {
			{"460021234567890", "china_mobile"}, {"460061234567890", "china_unicom"},
			{"460051234567890", "china_telecom"}, {"310260000000000", "unknown"}, {null, "unknown"}};
		for (String[] c : cases) {
			tm.setSubscriberId(c[0]);
			// The IMSI is the assertion message, so a failure names its case.
			assertEquals(c[0], c[1], GameUtility.getSimProvider());
		}
	}

	@Test
	public void uuidsAreStableAndOnlyTheOldOneTakesTheSimSerial() {
		String uuid = GameUtility.getUUID();
		String old = GameUtility.getOldUUID();
		assertEquals(uuid, GameUtility.getUUID());
		assertEquals(old, GameUtility.getOldUUID());
		// Setting a SIM serial must change only the old id, so getUUID must not depend on the
		// serial while getOldUUID does.
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimSerialNumber("89860012345678901234");
		assertEquals(uuid, GameUtility.getUUID());
		assertNotEquals(old, GameUtility.getOldUUID());
	}

	@Test
	public void metaDataAndVersionComeFromTheManifest() {
		// The expected value is the UMENG_CHANNEL meta-data the test build's manifest carries.
		assertEquals("UMENG_CHANNEL_PLACEHOLDER", GameUtility.getApplicationMetaData("UMENG_CHANNEL"));
		assertEquals("1.0", GameUtility.getVersion());
	}

	@Test
	public void dialogAnswersOkAndCancel() {
		// An empty title falls back to the app name, as the next assertion checks.
		GameUtility.showDialog("", "继续？", 3);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameUtility.showDialog("标题", "继续？", 3);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("标题", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Button answers reach the game through the main looper, so it is idled before the check;
		// positive gives true and negative gives false.
		shadowOf(game.getMainLooper()).idle();
		assertEquals(List.of("dialog true", "dialog false"), ShadowGameUtility.calls);
	}

	@Test
	public void loadingShowsAndIsDismissed() {
		GameUtility.showLoading();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog && loading.isShowing());
		GameUtility.dismissLoading();
		assertFalse(loading.isShowing());
	}
}
