package com.branefen.ddhapp.ui.cutview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crop view: shows a picture fitted to the view with a centred crop frame of the current ratio
 * (width / height, 1 for square, 1.78 for 16:9). Dragging moves the picture under the frame;
 * GetCutImage returns the part of the picture inside the frame.
 */
public class CutView extends View {

	private static final int MAX_SIDE = 1280;

	private Bitmap bitmap;
	private float ratio = 1.0f;
	private float offsetX, offsetY;
	private float lastX, lastY;
	private final Paint shade = new Paint();
	private final Paint border = new Paint();

	public CutView(Context context) {
		super(context);
		shade.setColor(0x99000000);
		border.setColor(Color.WHITE);
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(3);
	}

	/** Loads the picture at path, scaled down so that its longer side is at most 1280 px. */
	public void SetImage(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		bitmap = BitmapFactory.decodeFile(path, opts);
		offsetX = offsetY = 0;
		invalidate();
	}

	public void setScale(float ratio) {
		this.ratio = ratio;
		invalidate();
	}

	public void setScale16_9(float ratio) {
		this.ratio = ratio;
		invalidate();
	}

	/** The crop frame: as large as fits in the view with the current ratio, centred. */
	private RectF frame() {
		float w = getWidth(), h = getHeight();
		float fw = w, fh = w / ratio;
		if (fh > h) {
			fh = h;
			fw = h * ratio;
		}
		return new RectF((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
	}

	/** Scale that makes the picture cover the frame. */
	private float scale(RectF frame) {
		return Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
	}

	/** Where the picture is drawn: centred on the frame, moved by the drag offset. */
	private RectF picture(RectF frame) {
		float s = scale(frame);
		float bw = bitmap.getWidth() * s, bh = bitmap.getHeight() * s;
		float maxX = (bw - frame.width()) / 2, maxY = (bh - frame.height()) / 2;
		offsetX = Math.max(-maxX, Math.min(maxX, offsetX));
		offsetY = Math.max(-maxY, Math.min(maxY, offsetY));
		float left = frame.centerX() - bw / 2 + offsetX, top = frame.centerY() - bh / 2 + offsetY;
		return new RectF(left, top, left + bw, top + bh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		RectF frame = frame();
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, null, picture(frame), null);
		}
		canvas.drawRect(0, 0, getWidth(), frame.top, shade);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
		canvas.drawRect(frame, border);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			offsetX += event.getX() - lastX;
			offsetY += event.getY() - lastY;
			lastX = event.getX();
			lastY = event.getY();
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** The part of the picture inside the crop frame, at the picture's own resolution. */
	public Bitmap GetCutImage() {
		RectF frame = frame();
		if (bitmap == null || frame.width() <= 0) {
			int w = Math.max((int) frame.width(), 1), h = Math.max((int) frame.height(), 1);
			return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		}
		RectF pic = picture(frame);
		float s = scale(frame);
		Rect src = new Rect((int) ((frame.left - pic.left) / s), (int) ((frame.top - pic.top) / s),
				(int) ((frame.right - pic.left) / s), (int) ((frame.bottom - pic.top) / s));
		src.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, src.left, src.top, Math.max(src.width(), 1), Math.max(src.height(), 1));
	}
}
