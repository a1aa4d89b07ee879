/*
 * Draws the ImageView's bitmap as a filled circle. onDraw takes the bitmap from a BitmapDrawable
 * and scales it so its shorter side equals the circle's diameter. It then centres it in the padded
 * area and paints a circle whose paint uses a BitmapShader of it. The shader is rebuilt only when
 * the bitmap object changes. destory drops the paint's shader and both cached references.
 */
package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片按中心裁剪后画在内切圆里。
 */
public class CircleImageView extends ImageView {

	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mShaderMatrix = new Matrix();
	private Bitmap mBitmap;
	private BitmapShader mBitmapShader;

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = getBitmap();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Other drawable types, recycled bitmaps and a zero-sized content area fall back to
		// ImageView's normal drawing.
		if (bitmap == null || bitmap.isRecycled() || width <= 0 || height <= 0) {
			super.onDraw(canvas);
			return;
		}
		// Compared by identity, so the same bitmap reuses its shader across draws.
		if (bitmap != mBitmap) {
			mBitmap = bitmap;
			mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		}
		float diameter = Math.min(width, height);
		// Fitting the shorter side means the longer side overflows and the circle crops it. A
		// 200x100 bitmap in a 50x50 area gets scale 0.5 and is drawn 100x50.
		float scale = diameter / Math.min(bitmap.getWidth(), bitmap.getHeight());
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		mShaderMatrix.setScale(scale, scale);
		// The translation comes after scaling, so the scaled bitmap's centre lands on (cx, cy).
		mShaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		mBitmapShader.setLocalMatrix(mShaderMatrix);
		mBitmapPaint.setShader(mBitmapShader);
		canvas.drawCircle(cx, cy, diameter / 2f, mBitmapPaint);
	}

	private Bitmap getBitmap() {
		Drawable drawable = getDrawable();
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		return null;
	}

	/** 释放对图片的引用 */
	public void destory() {
		// After this, the next onDraw with a bitmap still set finds mBitmap null and builds a new
		// shader.
		mBitmapPaint.setShader(null);
		mBitmapShader = null;
		mBitmap = null;
	}
}
