/*
 * A stand-in for the China Telecom (Egame) billing SDK. No carrier is asked: every payment fails
 * (NOT_PAID) unless a test's own call to setPaid(true) makes it succeed.
 */
package cn.egame.terminal.paysdk;

import android.content.Context;

import java.util.Map;

public class EgamePay {
	public static final int NOT_PAID = -1;

	private static boolean paid = false;

	public static void setPaid(boolean is_paid) {
		paid = is_paid;
	}

	public static void pay(Context context, Map<String, String> params, EgamePayListener listener) {
		if (paid) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, NOT_PAID);
		}
	}
}
