package com.branefen.ddhapp.ui.widget.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Full-screen picture view: the whole picture is fitted into the view. */
public class PhotoView extends ImageView {

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}
}
