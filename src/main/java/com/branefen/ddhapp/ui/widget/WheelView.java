/*
 * Adds nothing to TosGallery; it picks the centre row the same way.
 */
package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滚轮
 */
public class WheelView extends TosGallery {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
