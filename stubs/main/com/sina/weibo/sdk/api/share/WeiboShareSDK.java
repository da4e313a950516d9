/* A stand-in for the Weibo app's SDK: gives the IWeiboShareAPI that talks to the installed Weibo app. */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new WeiboShareAPI(context, appKey);
	}

	private static class WeiboShareAPI implements IWeiboShareAPI {
		private final Context context;
		private final String appKey;

		WeiboShareAPI(Context context, String appKey) {
			this.context = context;
			this.appKey = appKey;
		}

		@Override
		public boolean isWeiboAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean registerApp() {
			// This stub registers nothing and only reports whether the Weibo app is installed,
			// whereas the Weibo SDK registers the app key with the Weibo app.
			return isWeiboAppInstalled();
		}

		@Override
		public boolean sendRequest(SendMultiMessageToWeiboRequest req) {
			Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.putExtra(EXTRA_APP_KEY, appKey)
					.putExtra(EXTRA_TRANSACTION, req.transaction)
					.putExtra(EXTRA_TEXT, req.multiMessage.textObject.text)
					.putExtra(EXTRA_IMAGE, req.multiMessage.imageObject.imageData);
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
			if (!intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			BaseResponse resp = new BaseResponse();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResponse.ERR_OK);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResponse(resp);
			return true;
		}
	}
}
