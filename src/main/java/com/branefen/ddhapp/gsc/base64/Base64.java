/*
 * Encodes a string as base64 over its UTF-8 bytes, using the alphabet and pad character from
 * Shared. An empty string gives an empty result.
 */
package com.branefen.ddhapp.gsc.base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64编码(统计数据上传用)，字母表见Shared
 */
public class Base64 {

	public static String encode(String str) {
		byte[] data;
		try {
			data = str.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			data = str.getBytes();
		}
		StringBuilder sb = new StringBuilder();
		// Each group of up to three bytes yields four characters, and missing bytes count as 0
		// with their characters replaced by pads. For the single byte 0x41, b0 is 65, which gives
		// indices 16 and 16 followed by two pads.
		for (int i = 0; i < data.length; i += 3) {
			int b0 = data[i] & 0xff;
			int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
			int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
			sb.append(Shared.chars.charAt(b0 >> 2));
			sb.append(Shared.chars.charAt(((b0 & 0x03) << 4) | (b1 >> 4)));
			sb.append(i + 1 < data.length ? Shared.chars.charAt(((b1 & 0x0f) << 2) | (b2 >> 6)) : Shared.pad);
			sb.append(i + 2 < data.length ? Shared.chars.charAt(b2 & 0x3f) : Shared.pad);
		}
		return sb.toString();
	}
}
