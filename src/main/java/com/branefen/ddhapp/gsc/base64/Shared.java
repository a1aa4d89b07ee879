/*
 * Keeps the 64-character Base64 alphabet and the '=' pad character, package-visible.
 */
package com.branefen.ddhapp.gsc.base64;

class Shared {
	static String   chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	static char     pad = '=';
}
