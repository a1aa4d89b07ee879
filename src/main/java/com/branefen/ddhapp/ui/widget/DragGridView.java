package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of function tiles. While a tile is dragged it is hidden; setStopFlag(true) ends the drag and
 * setFirstVisible shows every tile again.
 */
public class DragGridView extends GridView {

	private boolean stopFlag = true;

	public DragGridView(Context context) {
		super(context);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStopFlag(boolean stopFlag) {
		this.stopFlag = stopFlag;
	}

	public void setFirstVisible() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(VISIBLE);
		}
	}
}
