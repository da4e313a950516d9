/*
 * Checks GameUtility's billing paths against the Purchase, EgamePay, Utils and AliPay SDK classes,
 * whose setPaid flags decide each outcome, and reads the purchase results the game is told from
 * ShadowGameUtility.calls. Each test starts with plenty of free memory and ends with every flag
 * unpaid, so a paid flag never leaks into the next test. The channel test pays one SDK at a time
 * and expects the reported result to turn true only when the carrier matching that channel pays.
 */
package com.brireza.trashwar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Looper;

import com.alipay.android.app.sdk.AliPay;
import com.unicom.dcLoader.Utils;

import cn.egame.terminal.paysdk.EgamePay;

import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BillingTest extends GameTest {

	private void setAvailableMemory(long bytes) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.availMem = bytes;
		shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(info);
	}

	@Before
	public void enoughMemory() {
		// 512 MiB lets billing start; lowMemoryStartsNoBilling lowers it to 10 MiB to get the
		// low-memory toast instead.
		setAvailableMemory(512L * 1024 * 1024);
	}

	@After
	public void unpaid() {
		Purchase.setPaid(false);
		EgamePay.setPaid(false);
		Utils.setPaid(false);
		AliPay.setPaid(false);
	}

	/** Unpaid, then paid once that channel's SDK pays; the channels before it stay paid, so a wrong pick shows. */
	private void assertChannelPays(String channel, Runnable pay) {
		ShadowGameUtility.calls.clear();
		GameUtility.startTextPay("gems", "1", "宝石", channel);
		pay.run();
		GameUtility.startTextPay("gems", "1", "宝石", channel);
		// The channel name is the assertion message, so a failure shows which channel picked the
		// wrong SDK.
		assertEquals(channel, List.of("purchase false", "purchase true"), ShadowGameUtility.calls);
	}

	@Test
	public void textPayTakesTheCarrierOfTheChannel() {
		// The order matters: unpaid() runs only after the test, so the mobile SDK is still paid
		// during the telecom check, and a telecom payment routed to mobile would report true too
		// early.
		assertChannelPays("china_mobile", () -> Purchase.setPaid(true));
		assertChannelPays("china_telecom", () -> EgamePay.setPaid(true));
		assertChannelPays("china_unicom", () -> Utils.setPaid(true));
	}

	@Test
	public void lowMemoryStartsNoBilling() {
		setAvailableMemory(10 * 1024 * 1024);
		Purchase.setPaid(true);
		GameUtility.startTextPay("gems", "1", "宝石", "china_mobile");
		assertEquals("当前内存过低，无法保证支付正常,请清理内存后再试", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(), ShadowGameUtility.calls);
	}

	@Test
	public void alipayReportsOnlyWhenPaid() throws Exception {
		// The first idle drains startup work; the loop then waits up to 5 s for starAlipay's
		// background thread to post to the main looper, and the final idle runs what was posted,
		// so an unpaid answer would show here if it reported anything.
		shadowOf(Looper.getMainLooper()).idle();
		GameUtility.starAlipay("key", "宝石", 6.0f);
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(), ShadowGameUtility.calls);
		AliPay.setPaid(true);
		GameUtility.starAlipay("key", "宝石", 6.0f);
		idleUntil(() -> !ShadowGameUtility.calls.isEmpty());
		assertEquals(List.of("purchase true"), ShadowGameUtility.calls);
	}

	@Test
	public void mmTextPayReportsThroughItsListener() {
		Purchase.setPaid(true);
		GameUtility.startMMTextPay("gems", "1", "宝石");
		assertEquals(List.of("purchase true"), ShadowGameUtility.calls);
	}

	@Test
	public void mmListenerTakesOnly1000And1001AsPaid() {
		for (int code : new int[] {1000, 1001, 401, 1002}) {
			// The listener is called directly with a null second argument; 1000 and 1001 must give
			// true, and 401 and 1002 must give false.
			GameUtility.mmListener.onBillingFinish(code, null);
		}
		assertEquals(List.of("purchase true", "purchase true", "purchase false", "purchase false"),
				ShadowGameUtility.calls);
	}
}
