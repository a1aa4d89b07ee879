/*
 * Reads image files from local paths into full-size Bitmaps, with no scaling.
 */
package com.branefen.ddhapp.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 读取本地图片
 */
public class Bimp {

	/** 读取本地图片，文件不存在或不能解码时返回null */
	public static Bitmap getLoacalBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** 以RGB_565读取本地图片，节省内存 */
	public static Bitmap readBitMap(String path) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel instead of four and drops transparency.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeFile(path, opt);
	}
}
