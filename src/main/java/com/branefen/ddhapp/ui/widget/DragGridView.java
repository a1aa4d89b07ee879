package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.branefen.ddhapp.adapter.IntelligentCarGridAdapter;

/**
 * Grid of function tiles. A long press picks a tile up: its minus badge shows (tapping it moves the
 * tile to "More"). setStopFlag(true) ends that, and setFirstVisible shows every tile again.
 */
public class DragGridView extends GridView {

	private boolean stopFlag = true;

	public DragGridView(Context context) {
		super(context);
		init();
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				stopFlag = false;
				if (getAdapter() instanceof IntelligentCarGridAdapter) {
					((IntelligentCarGridAdapter) getAdapter()).setPosition(position);
				}
				return true;
			}
		});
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
