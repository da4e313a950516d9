/* A stand-in for the Weibo app's SDK: a shared message of text and a picture. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
}
