/*
 * Counts the text up from 0 to a given number over one second, writing each animation frame's
 * value with one decimal place.
 */
package com.branefen.ddhapp.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/** A TextView that counts up from 0 to the number it is given. */
public class RunningTextView extends TextView {

	private final DecimalFormat format = new DecimalFormat("0.0");

	public RunningTextView(Context context) {
		super(context);
	}

	public RunningTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void playNumber(double number) {
		// The target is narrowed to float, so the last shown value is the float nearest the
		// number.
		ValueAnimator animator = ValueAnimator.ofFloat(0f, (float) number);
		animator.setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Pattern "0.0" always shows one decimal: 12.345 shows as 12.3 and 7 as 7.0.
				setText(format.format(animation.getAnimatedValue()));
			}
		});
		animator.start();
	}
}
