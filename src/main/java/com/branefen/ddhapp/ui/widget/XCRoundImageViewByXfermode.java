package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn as a circle: the picture is drawn into a layer and a circle mask is laid over
 * it with a DST_IN Xfermode, so only the round part shows (avatars, logos).
 */
public class XCRoundImageViewByXfermode extends ImageView {

	private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public XCRoundImageViewByXfermode(Context context) {
		this(context, null);
	}

	public XCRoundImageViewByXfermode(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		if (w == 0 || h == 0) {
			return;
		}
		int layer = canvas.saveLayer(0, 0, w, h, null);
		super.onDraw(canvas);
		Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
		new Canvas(mask).drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, new Paint(Paint.ANTI_ALIAS_FLAG));
		canvas.drawBitmap(mask, 0, 0, maskPaint);
		mask.recycle();
		canvas.restoreToCount(layer);
	}
}
