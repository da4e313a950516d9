/*
 * A stand-in for the Weibo app's SDK: requests go to the Weibo app (package com.sina.weibo) as
 * Intents with the extras below, and its answers come back as Intents with EXTRA_ERR_CODE.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {
	String WEIBO_PACKAGE = "com.sina.weibo";
	String EXTRA_APP_KEY = "weibo_app_key";
	String EXTRA_TRANSACTION = "weibo_transaction";
	String EXTRA_TEXT = "weibo_text";
	String EXTRA_IMAGE = "weibo_image";
	String EXTRA_ERR_CODE = "weibo_err_code";

	boolean isWeiboAppInstalled();

	boolean registerApp();

	boolean sendRequest(SendMultiMessageToWeiboRequest req);

	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
