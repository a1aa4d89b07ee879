/*
 * Signs a request's parameters. Sorting the keys makes the signature independent of map iteration
 * order. For example, {b=2, a=1} with secret s hashes "sa1b2s".
 */
package com.branefen.ddhapp.common;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

/**
 * 请求签名：MD5(secret + 按键名排序的 key+value ... + secret)，大写十六进制
 */
public class GopUtils {

	public static String sign(Map<String, String> params, String secret) {
		String[] keys = params.keySet().toArray(new String[0]);
		Arrays.sort(keys);
		StringBuilder sb = new StringBuilder(secret);
		for (String key : keys) {
			String value = params.get(key);
			// A null value is skipped together with its key, so a null entry signs the same as an
			// absent one.
			if (value != null) {
				sb.append(key).append(value);
			}
		}
		sb.append(secret);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// Any failure yields an empty string instead of an exception.
			return "";
		}
	}
}
