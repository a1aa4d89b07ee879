package com.branefen.ddhapp.ui.widget.photo;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Attaches tap and long-press handling to a picture view. A tap reports where on the view it
 * landed, as fractions (0..1) of the view's width and height.
 */
public class PhotoViewAttacher {

	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	private final ImageView imageView;
	private float lastX, lastY;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				lastX = event.getX();
				lastY = event.getY();
				return false;
			}
		});
	}

	public void setOnPhotoTapListener(final OnPhotoTapListener listener) {
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				float w = Math.max(v.getWidth(), 1), h = Math.max(v.getHeight(), 1);
				listener.onPhotoTap(v, lastX / w, lastY / h);
			}
		});
	}

	public void setOnLongClickListener(View.OnLongClickListener listener) {
		imageView.setOnLongClickListener(listener);
	}

	public void update() {
		imageView.invalidate();
	}
}
