package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** ListView for a sectioned adapter (adapter.SectionedBaseAdapter: a header row before each section). */
public class PinnedHeaderListView extends ListView {

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
