/*
 * A stand-in for the WeChat app's SDK: requests go to the WeChat app (package com.tencent.mm) as
 * Intents with the extras below, and its answers come back as Intents with EXTRA_ERR_CODE.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	String WECHAT_PACKAGE = "com.tencent.mm";
	String EXTRA_APP_ID = "wx_app_id";
	String EXTRA_TRANSACTION = "wx_transaction";
	String EXTRA_SCENE = "wx_scene";
	String EXTRA_IMAGE = "wx_image";
	String EXTRA_ERR_CODE = "wx_err_code";

	boolean isWXAppInstalled();

	boolean registerApp(String appId);

	int getWXAppSupportAPI();

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
