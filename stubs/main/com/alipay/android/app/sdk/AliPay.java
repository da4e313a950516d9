/*
 * A stand-in for the Alipay SDK's pay entry. It asks no one and answers unpaid (status 6001,
 * cancelled) unless a test's own call to setPaid(true) makes it answer paid (9000).
 */
package com.alipay.android.app.sdk;

import android.app.Activity;

public class AliPay {
	private static volatile boolean paid = false;

	public static void setPaid(boolean is_paid) {
		paid = is_paid;
	}

	public AliPay(Activity activity) {
	}

	/** Blocks like the real call and gives the answer string for the order. */
	public String pay(String orderInfo) {
		return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}"
				: "resultStatus={6001};memo={用户取消};result={}";
	}
}
