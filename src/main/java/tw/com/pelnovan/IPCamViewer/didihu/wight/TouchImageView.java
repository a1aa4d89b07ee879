/*
 * Lets the user zoom an image with two fingers, while a single tap still works as a click. While
 * the image is at 1x, each touch copies the image matrix the view already shows and switches to
 * MATRIX scaling, so zooming starts from the picture as laid out. The ScaleGestureDetector's
 * onScale then scales that matrix about the focus point and keeps the total zoom between 1x and
 * 4x.
 */
package tw.com.pelnovan.IPCamViewer.didihu.wight;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An ImageView that zooms with two fingers (1x to 4x) about the point between them; a tap is a click. */
public class TouchImageView extends ImageView {

	/**
	 * Holds the total transform. onScale multiplies into it, so each step applies on top of the
	 * last one.
	 */
	private final Matrix mMatrix = new Matrix();
	/**
	 * The total zoom, held separately because it cannot be read back from the matrix cheaply. The
	 * clamp in onScale depends on it.
	 */
	private float mScale = 1f;
	private ScaleGestureDetector mDetector;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				// Clamps the new total, then uses the clamped step. From 3.5x with a step of 1.5,
				// the total is capped at 4 and the step becomes 4/3.5 ≈ 1.143, so matrix and
				// mScale agree.
				float next = Math.max(1f, Math.min(4f, mScale * factor));
				factor = next / mScale;
				mScale = next;
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(mMatrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only at 1x is the matrix reset from the displayed one. Once zoomed in, the accumulated
		// matrix is kept.
		if (mScale == 1f) {
			mMatrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		mDetector.onTouchEvent(event);
		// Touches outside a pinch go to ImageView, which is how a tap still counts as a click.
		if (!mDetector.isInProgress()) {
			super.onTouchEvent(event);
		}
		// Returning true keeps the later events of the gesture coming to this view.
		return true;
	}
}
