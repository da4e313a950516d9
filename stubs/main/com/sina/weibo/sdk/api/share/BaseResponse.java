/* A stand-in for the Weibo app's SDK: the Weibo app's answer to a request. */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public static final int ERR_OK = 0;

	public int errCode;
	public String transaction;
}
