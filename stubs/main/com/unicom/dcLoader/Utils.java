/*
 * A stand-in for the China Unicom billing SDK. No carrier is asked: every payment ends with flag 2
 * (failed) unless a test's own call to setPaid(true) makes it end with flag 9 (paid).
 */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, String desc);
	}

	private static final Utils instance = new Utils();
	private static boolean paid = false;

	public static Utils getInstances() {
		return instance;
	}

	public static void setPaid(boolean is_paid) {
		paid = is_paid;
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		listener.PayResult(paycode, paid ? 9 : 2, paid ? "支付成功" : "支付失败");
	}
}
