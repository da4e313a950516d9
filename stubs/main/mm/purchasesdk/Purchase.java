/*
 * A stand-in for the China Mobile MM billing SDK. No carrier is asked: every order finishes
 * unpaid (NOT_PAID) unless a test's own call to setPaid(true) makes it finish paid (1001).
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int PAID = 1001;
	public static final int NOT_PAID = 401;

	private static final Purchase instance = new Purchase();
	private static boolean paid = false;

	public static Purchase getInstance() {
		return instance;
	}

	public static void setPaid(boolean is_paid) {
		paid = is_paid;
	}

	public static String getReason(int code) {
		return code == PAID ? "订购成功" : "未支付";
	}

	public void setAppInfo(String appId, String appKey) throws Exception {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String payCode, OnPurchaseListener listener) {
		listener.onBillingFinish(paid ? PAID : NOT_PAID, new HashMap<String, String>());
	}
}
