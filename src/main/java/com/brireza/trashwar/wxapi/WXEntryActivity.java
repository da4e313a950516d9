/*
 * Receives WeChat's answer to a share. onCreate hands its launching intent to the WeChat API,
 * which calls onResp with the result, and then the activity finishes at once; only ERR_OK reports
 * success.
 */
package com.brireza.trashwar.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.brireza.trashwar.GameUtility;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

// 微信分享的结果回到这里
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameUtility.getWechatAPI().handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		GameUtility.setShareResult(resp.errCode == BaseResp.ERR_OK);
	}
}
