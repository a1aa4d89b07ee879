package com.branefen.ddhapp.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes picture files scaled down for display. */
public class BitmapCache {

	/** The picture at path, halved until its longer side is at most 1280 px. */
	public static Bitmap decodeSampledBitmapFromResource(String path) {
		return decode(path, 1280);
	}

	/** A small copy of the picture at path (longer side at most 480 px). */
	public static Bitmap getSmallBitmapr(String path) {
		return decode(path, 480);
	}

	private static Bitmap decode(String path, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
