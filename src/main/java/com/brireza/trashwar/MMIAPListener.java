/*
 * Listens for in-app purchase events and turns the billing result into a boolean passed to
 * GameUtility.setPurchaseCallback, while the other callbacks only log or do nothing.
 */
package com.brireza.trashwar;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

//支付监听器
public class MMIAPListener implements OnPurchaseListener{
	private final String TAG = "MMIAPListener";
	private GameTrashWar context;

	public MMIAPListener(Context context) {
		// The cast means the listener must be built with a GameTrashWar; any other Context throws
		// ClassCastException here.
		this.context = (GameTrashWar) context;
	} 

    @Override
    public void onAfterApply() {

    }
	@Override
	public void onAfterDownload() {
		
	}

	public void onBeforeApply() {
		
	}

	public void onBeforeDownload() {
		
	}
	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d("支付", "billing finish, status code = " + code);
		// Codes 1000 and 1001 both count as success; any other code, such as 1002, reports false.
		if (code == 1001 || code == 1000) {
			// 购买道具成功
			GameUtility.setPurchaseCallback(true);
			Log.d("支付", "成功－－－－－－－－－－－－－－");
		} else {
			String price = "订购结果："+ Purchase.getReason(code);
			GameUtility.setPurchaseCallback(false);
		}
	}

	public void onInitFinish(int code) {
		Log.d("支付", "Init finish, status code = " + code);
	}

    @Override
    public void onUnsubscribeFinish(int code) {

    }

    @Override
    public void onQueryFinish(int code, HashMap info) {

    }

}
