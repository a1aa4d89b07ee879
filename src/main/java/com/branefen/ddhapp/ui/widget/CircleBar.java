/*
 * Full-circle progress ring. update starts a ValueAnimator from 0 to the score's angle. Each frame
 * stores the value in sweep and invalidates. onDraw paints a grey full ring, then a green arc of
 * that sweep starting at the top (-90 degrees).
 */
package com.branefen.ddhapp.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：按 0-100 的分数在给定时间内画到对应角度
 */
public class CircleBar extends View {

	private float sweep = 0;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private ValueAnimator animator;

	public CircleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void update(int score, int duration) {
		// Cancelling the running animation stops it from writing sweep while the new one runs.
		if (animator != null) {
			animator.cancel();
		}
		// The score is clamped to 0-100 and scaled to degrees, so 75 gives 360 * 75 / 100 = 270.
		// Every call restarts from 0, not from the current sweep.
		animator = ValueAnimator.ofFloat(0, 360f * Math.max(0, Math.min(100, score)) / 100f);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// ofFloat produces Float values, so the cast holds.
				sweep = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = Math.min(getWidth(), getHeight()) / 12f;
		paint.setStrokeWidth(stroke);
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setColor(Color.rgb(0x55, 0x55, 0x55));
		canvas.drawArc(oval, -90, 360, false, paint);
		paint.setColor(Color.rgb(71, 255, 21));
		canvas.drawArc(oval, -90, sweep, false, paint);
	}
}
