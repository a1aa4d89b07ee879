/*
 * Draws a progress ring: a gray full circle, a white arc over it sweeping clockwise from twelve
 * o'clock in proportion to progress/max, and the whole percent as text in the centre. setMax and
 * setProgress only store a value and post a redraw, so they can be called off the UI thread.
 */
package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise from the top as progress goes from 0 to max, with the percentage in the middle. */
public class RoundProgressBars extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max = 100;
	private int progress;

	public RoundProgressBars(Context context) {
		this(context, null);
	}

	public RoundProgressBars(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public synchronized void setMax(int max) {
		this.max = max;
		postInvalidate();
	}

	public synchronized void setProgress(int progress) {
		// Values above the current max are stored as max, so such a value shows 100%.
		this.progress = Math.min(progress, max);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = 6;
		// The radius keeps one stroke width inside half the view's smaller side; a view 12 px or
		// less across draws nothing.
		float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
		if (r <= 0) {
			return;
		}
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.GRAY);
		canvas.drawCircle(cx, cy, r, paint);
		paint.setColor(Color.WHITE);
		oval.set(cx - r, cy - r, cx + r, cy + r);
		// Integer percent: progress 37 of max 50 gives 3700 / 50 = 74, a 266.4° sweep; a max of 0
		// shows 0%.
		int percent = max > 0 ? progress * 100 / max : 0;
		canvas.drawArc(oval, -90, 360f * percent / 100, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(r / 2);
		paint.setTextAlign(Paint.Align.CENTER);
		// The baseline is lowered by r/6 so text of size r/2 sits about midway up the ring.
		canvas.drawText(percent + "%", cx, cy + r / 6, paint);
	}
}
