/* A stand-in for the WeChat app's SDK: a request to the WeChat app. */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;
}
