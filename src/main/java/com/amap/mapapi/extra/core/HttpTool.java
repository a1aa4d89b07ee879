/*
 * Creates HttpURLConnection objects for the map requests and turns any IOException into
 * MapAbcException. open escapes the URL, uses the given proxy or a direct connection when it is
 * null, and sets the timeouts. makeGetRequest and makePostRequest then set the method, and the
 * POST variant also sends the body. GET connections come back unconnected, so the caller connects
 * and reads them.
 */
package com.amap.mapapi.extra.core;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 建立 HTTP 连接。
 */
public class HttpTool {
	/**
	 * Milliseconds, used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 5000;

	private static HttpURLConnection open(String url, Proxy proxy) throws MapAbcException {
		try {
			URL u = new URL(escape(url));
			HttpURLConnection conn = (HttpURLConnection) (proxy == null ? u.openConnection() : u.openConnection(proxy));
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			return conn;
		} catch (IOException e) {
			throw new MapAbcException("IO \u64cd\u4f5c\u5f02\u5e38 - IOException");
		}
	}

	/**
	 * Percent-encodes (UTF-8) what a URL cannot carry as it is (spaces, non-ASCII, '#', ...), so each
	 * value arrives intact; '%', '&', '=' and '+' stay, as values the callers already encode use them.
	 */
	private static String escape(String url) {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
			// Java bytes are signed, so each UTF-8 byte of a non-ASCII character is negative and
			// caught by b <= ' '. b & 0xff restores its unsigned value, e.g. "é" (C3 A9) becomes
			// "%C3%A9" and a space "%20".
			sb.append(b <= ' ' || b == 0x7f || "\"#<>\\^`{|}".indexOf(b) >= 0 ? String.format("%%%02X", b & 0xff) : (char) b);
		}
		return sb.toString();
	}

	public static HttpURLConnection makeGetRequest(String url, Proxy proxy) throws MapAbcException {
		HttpURLConnection conn = open(url, proxy);
		try {
			// A rejected method name raises ProtocolException, an IOException subtype, hence this
			// catch.
			conn.setRequestMethod("GET");
		} catch (IOException e) {
			throw new MapAbcException("\u534f\u8bae\u89e3\u6790\u9519\u8bef - ProtocolException");
		}
		return conn;
	}

	public static HttpURLConnection makeGetRequestWithHeader(String url, Proxy proxy, HashMap<String, String> headers)
			throws MapAbcException {
		HttpURLConnection conn = makeGetRequest(url, proxy);
		if (headers != null) {
			for (Map.Entry<String, String> e : headers.entrySet()) {
				// Null headers are allowed; setRequestProperty replaces any value already set for
				// the same key.
				conn.setRequestProperty(e.getKey(), e.getValue());
			}
		}
		return conn;
	}

	public static HttpURLConnection makePostRequest(String url, byte[] body, Proxy proxy) throws MapAbcException {
		HttpURLConnection conn = open(url, proxy);
		try {
			conn.setRequestMethod("POST");
			// Must come before getOutputStream, which refuses a connection not marked for output.
			conn.setDoOutput(true);
			if (body != null) {
				// Writing the body connects; try-with-resources closes the stream even if write
				// fails, and a null body leaves a POST with no payload.
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body);
				}
			}
		} catch (IOException e) {
			// Releases the connection before the error goes up, as the caller never receives it.
			conn.disconnect();
			throw new MapAbcException("IO \u64cd\u4f5c\u5f02\u5e38 - IOException");
		}
		return conn;
	}
}
