package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Row of picture tags under a shine post (no tags are filled in yet). */
public class TagGroup extends LinearLayout {

	public TagGroup(Context context) {
		super(context);
	}

	public TagGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
