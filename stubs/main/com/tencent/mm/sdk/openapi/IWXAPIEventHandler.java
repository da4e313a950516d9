/* A stand-in for the WeChat app's SDK: takes the WeChat app's answers. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onResp(BaseResp resp);
}
