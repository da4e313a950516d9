/* A stand-in for the WeChat app's SDK: the WeChat app's answer to a request. */
package com.tencent.mm.sdk.openapi;

public class BaseResp {
	public static final int ERR_OK = 0;

	public int errCode;
	public String transaction;
}
