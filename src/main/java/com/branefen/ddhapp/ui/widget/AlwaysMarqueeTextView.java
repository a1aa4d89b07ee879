package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Single-line TextView that keeps scrolling its text (marquee) without focus: a {@link MarqueeTextView}. */
public class AlwaysMarqueeTextView extends MarqueeTextView {

	public AlwaysMarqueeTextView(Context context) {
		this(context, null);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
