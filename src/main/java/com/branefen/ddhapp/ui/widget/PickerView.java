package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of values with the selected one large in the middle and its neighbours above and
 * below; new data starts at its middle value. A tap on the upper half selects the previous value,
 * on the lower half the next one.
 */
public class PickerView extends View {

	public interface onSelectListener {
		void onSelect(String text);
	}

	private List<String> mDataList = new ArrayList<String>();
	private int mCurrentSelected;
	private onSelectListener mSelectListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PickerView(Context context) {
		super(context);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(List<String> datas) {
		mDataList = datas;
		mCurrentSelected = datas.size() / 2;
		invalidate();
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && mDataList.size() > 0) {
			if (event.getY() < getHeight() / 2f && mCurrentSelected > 0) {
				mCurrentSelected--;
			} else if (event.getY() >= getHeight() / 2f && mCurrentSelected < mDataList.size() - 1) {
				mCurrentSelected++;
			}
			invalidate();
			if (mSelectListener != null) {
				mSelectListener.onSelect(mDataList.get(mCurrentSelected));
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float x = getWidth() / 2f;
		float step = getHeight() / 3f;
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = -1; i <= 1; i++) {
			int index = mCurrentSelected + i;
			if (index < 0 || index >= mDataList.size()) {
				continue;
			}
			mPaint.setTextSize(i == 0 ? step * 0.7f : step * 0.45f);
			mPaint.setColor(i == 0 ? Color.rgb(0x00, 0xb4, 0xff) : Color.GRAY);
			canvas.drawText(mDataList.get(index), x, step * (i + 1) + step * 0.75f, mPaint);
		}
	}
}
