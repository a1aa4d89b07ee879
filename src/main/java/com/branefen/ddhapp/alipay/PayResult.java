/*
 * Parses the payment result string by splitting it at ';' and taking the brace value of
 * resultStatus and result; memo and unknown parts are ignored.
 */
package com.branefen.ddhapp.alipay;

import android.text.TextUtils;

/**
 * 支付宝返回的结果串：resultStatus={...};result={...};memo={...}
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			// Null or empty input leaves both values null.
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus={")) {
				resultStatus = getValue(resultParam, "resultStatus={");
			} else if (resultParam.startsWith("result={")) {
				result = getValue(resultParam, "result={");
			}
		}
	}

	private String getValue(String content, String prefix) {
		// Text after the prefix up to the last '}', e.g. "result={a}" gives "a".
		return content.substring(prefix.length(), content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
