/*
 * Checks sharing to WeChat and Weibo through SDK classes that talk to those apps with Intents. A
 * test installs a fake app package with a chosen version code, writes the picture my_share.jpg
 * into the files folder, and reads back the Intent that was sent. A missing app or picture must
 * end in a toast and a single false share result, and an answer Intent sent back must give a
 * single true one.
 */
package com.brireza.trashwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.brireza.trashwar.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends GameTest {

	/**
	 * Installing the same package name again replaces its version code, which the WeChat test uses
	 * to lower it.
	 */
	private void install(String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private void writePicture() throws Exception {
		try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "my_share.jpg"))) {
			// A 16 by 16 JPEG is enough to give a non-empty image; my_share.jpg in the files
			// folder is the picture the share helpers read.
			Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	private void assertFailsWithToast(int text) {
		assertEquals(app.getString(text), ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("share false"), ShadowGameUtility.calls);
	}

	@Test
	public void wechatMissingAsksToInstallIt() {
		GameUtility.registerWechat("wx_app");
		GameUtility.shareToWechat("");
		assertFailsWithToast(R.string.install_wechat);
	}

	@Test
	public void wechatGetsThePictureAndItsAnswerReachesTheGame() throws Exception {
		// With version code 0x21020001 the share goes out with scene 1; after reinstalling with
		// 0x21020000, one lower, it goes out with scene 0, so the scene depends on the version
		// code reaching 0x21020001.
		install(IWXAPI.WECHAT_PACKAGE, 0x21020001);
		writePicture();
		GameUtility.registerWechat("wx_app");
		GameUtility.shareToWechat("");
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals(IWXAPI.WECHAT_PACKAGE, sent.getPackage());
		assertEquals(1, sent.getIntExtra(IWXAPI.EXTRA_SCENE, -1));
		assertTrue(sent.getByteArrayExtra(IWXAPI.EXTRA_IMAGE).length > 0);
		install(IWXAPI.WECHAT_PACKAGE, 0x21020000);
		GameUtility.shareToWechat("");
		assertEquals(0, shadowOf(app).getNextStartedActivity().getIntExtra(IWXAPI.EXTRA_SCENE, -1));

		// The answer carries ERR_OK and the first send's transaction; starting WXEntryActivity
		// with it is how the answer reaches the game.
		Intent answer = new Intent(app, WXEntryActivity.class).putExtra(IWXAPI.EXTRA_ERR_CODE, BaseResp.ERR_OK)
				.putExtra(IWXAPI.EXTRA_TRANSACTION, sent.getStringExtra(IWXAPI.EXTRA_TRANSACTION));
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		// Two shares were sent but only one answer came back, so exactly one true result is
		// expected.
		assertEquals(List.of("share true"), ShadowGameUtility.calls);
	}

	@Test
	public void wechatWithoutThePictureFails() {
		install(IWXAPI.WECHAT_PACKAGE, 0x21020001);
		GameUtility.registerWechat("wx_app");
		GameUtility.shareToWechat("");
		// WeChat is installed but no picture was written, so the share must stop at reading the
		// image.
		assertFailsWithToast(R.string.image_read_failed);
	}

	@Test
	public void weiboMissingAsksToInstallIt() {
		GameUtility.registerWeibo("wb_app");
		GameUtility.shareToWeibo("来玩");
		assertFailsWithToast(R.string.install_weibo);
	}

	@Test
	public void weiboGetsTextAndPictureAndItsAnswerReachesTheGame() throws Exception {
		install(IWeiboShareAPI.WEIBO_PACKAGE, 1);
		writePicture();
		GameUtility.registerWeibo("wb_app");
		GameUtility.shareToWeibo("来玩");
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals(IWeiboShareAPI.WEIBO_PACKAGE, sent.getPackage());
		assertEquals("来玩", sent.getStringExtra(IWeiboShareAPI.EXTRA_TEXT));
		assertTrue(sent.getByteArrayExtra(IWeiboShareAPI.EXTRA_IMAGE).length > 0);

		// Weibo answers arrive as a new intent to the running game, which GameTrashWar.onNewIntent
		// passes to the Weibo API.
		controller.newIntent(new Intent(app, GameTrashWar.class).putExtra(IWeiboShareAPI.EXTRA_ERR_CODE, BaseResponse.ERR_OK));
		assertEquals(List.of("share true"), ShadowGameUtility.calls);
	}

	@Test
	public void weiboWithoutThePictureFails() {
		install(IWeiboShareAPI.WEIBO_PACKAGE, 1);
		GameUtility.registerWeibo("wb_app");
		GameUtility.shareToWeibo("来玩");
		assertFailsWithToast(R.string.image_read_failed);
	}
}
