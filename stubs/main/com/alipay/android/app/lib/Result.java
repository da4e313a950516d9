/*
 * A stand-in for the Alipay SDK's result parser: reads the status of an answer of the form
 * resultStatus={9000};memo={...};result={...}. 9000 means paid.
 */
package com.alipay.android.app.lib;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Result {
	private static final Pattern STATUS = Pattern.compile("resultStatus=\\{(\\d*)\\}");

	private final String answer;
	private String status = "";

	public Result(String answer) {
		this.answer = answer;
	}

	public void parseResult() {
		Matcher m = STATUS.matcher(answer == null ? "" : answer);
		status = m.find() ? m.group(1) : "";
	}

	public boolean IsSuccess() {
		return "9000".equals(status);
	}
}
