/*
 * Draws a 270-degree gauge. A grey track starts at 135 degrees and runs clockwise, and a green arc
 * covers the fraction the score fills. update clamps the score and invalidates, and onDraw
 * rebuilds stroke and bounds from the current size each time.
 */
package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形刻度：按 0-100 的分数画出对应比例的圆弧
 */
public class AnnularScaleView extends View {

	private int score = 0;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();

	public AnnularScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void update(int score) {
		// Clamped so the arc never passes the track: -5 becomes 0 and 140 becomes 100.
		this.score = Math.max(0, Math.min(100, score));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is a twelfth of the shorter side, and the oval is inset by one stroke so the
		// stroke's outer half stays inside the view.
		float stroke = Math.min(getWidth(), getHeight()) / 12f;
		paint.setStrokeWidth(stroke);
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setColor(Color.rgb(0x55, 0x55, 0x55));
		canvas.drawArc(oval, 135, 270, false, paint);
		paint.setColor(Color.rgb(71, 255, 21));
		// A score of 40 sweeps 270 * 40 / 100 = 108 degrees.
		canvas.drawArc(oval, 135, 270 * score / 100f, false, paint);
	}
}
