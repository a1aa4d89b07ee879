package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** Button whose text and drawable sit in the middle. */
public class ButtonDrawCenter extends Button {

	public ButtonDrawCenter(Context context) {
		super(context);
	}

	public ButtonDrawCenter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
