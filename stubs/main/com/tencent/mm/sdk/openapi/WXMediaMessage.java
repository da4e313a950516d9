/* A stand-in for the WeChat app's SDK: a shared message; pictures are all it carries here. */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public WXImageObject mediaObject;
}
