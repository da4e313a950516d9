/* A stand-in for the Weibo app's SDK: shared text. */
package com.sina.weibo.sdk.api;

public class TextObject {
	public String text;
}
