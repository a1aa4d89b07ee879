/*
 * An image button that flips between two images on each tap and reports the new state to one
 * listener.
 */
package com.branefen.ddhapp.ui.widget.edit_text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class UISwitchButton extends ImageView implements View.OnClickListener {
	/**
	 * Starts true, so the first setStatu call flips it to false and shows d_c.
	 */
	private boolean isChecked = true;
	private int d_n;
	private int d_c;
	private OnSwitchChangeListener listener;

	public UISwitchButton(Context context, AttributeSet attr) {
		super(context, attr);
		setOnClickListener(this);
	}

	/**
	 * Inverts the flag first so that the flip in setStatu lands on the requested value (true →
	 * false → true), which is then reported.
	 */
	public void setSwitchShow(boolean isChecked) {
		this.isChecked = !isChecked;
		setStatu();
	}

	@Override
	public void onClick(View arg0) {
		setStatu();
	}

	public void setStatuImages(int drawable_n, int drawable_c) {
		d_n = drawable_n;
		d_c = drawable_c;
		setStatu();
	}

	/**
	 * Flips the state and shows d_n when it becomes true or d_c when it becomes false, then
	 * notifies any listener.
	 */
	public void setStatu() {
		if (isChecked) {
			isChecked = false;
			setImageResource(d_c);
		} else {
			isChecked = true;
			setImageResource(d_n);
		}
		setResult(isChecked);
	}

	private void setResult(boolean b) {
		if (listener != null) {
			listener.onChangeListener(b);
		}
	}

	public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
		this.listener = listener;
	}
}
