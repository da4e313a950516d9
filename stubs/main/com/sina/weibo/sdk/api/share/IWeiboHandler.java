/* A stand-in for the Weibo app's SDK: takes the Weibo app's answers. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse resp);
	}
}
