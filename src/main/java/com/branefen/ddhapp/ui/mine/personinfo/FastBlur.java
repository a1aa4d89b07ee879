/*
 * Reads all pixels into one array and averages each channel over a clipped square window into a
 * second array. It then writes the result back in one call.
 */
package com.branefen.ddhapp.ui.mine.personinfo;

import android.graphics.Bitmap;

/** Box blur of a bitmap: each pixel becomes the mean of the square of the given radius around it. */
public class FastBlur {

	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		// The caller's bitmap is changed in place only when reuse is allowed and it is mutable;
		// otherwise a mutable ARGB_8888 copy is blurred, and a radius below 1 returns it
		// untouched.
		Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
				: sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] src = new int[w * h], dst = new int[w * h];
		bitmap.getPixels(src, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the edges, so n shrinks: with radius 1 a corner pixel
				// averages 4 pixels and an interior one averages 9.
				for (int yy = Math.max(0, y - radius); yy <= Math.min(h - 1, y + radius); yy++) {
					for (int xx = Math.max(0, x - radius); xx <= Math.min(w - 1, x + radius); xx++) {
						int p = src[yy * w + xx];
						// Unsigned shift keeps alpha in 0..255 even when the top bit is set.
						a += p >>> 24;
						r += (p >> 16) & 0xff;
						g += (p >> 8) & 0xff;
						b += p & 0xff;
						n++;
					}
				}
				dst[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
		bitmap.setPixels(dst, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
