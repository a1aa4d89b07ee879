/*
 * Draws the 26 letters in equal horizontal bands down the view and turns touches into jumps in a
 * linked ListView. Each touch maps its y position to a band. Down and move events show that letter
 * in the optional TextView and ask the list adapter's SectionIndexer for a row, while any other
 * action hides the TextView. Without a list, or with an adapter that is not a SectionIndexer,
 * touches still update the TextView but leave the list where it is.
 */
package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * Letter index A..Z beside a list. Touching a letter shows it in the given TextView and moves the
 * list to the row the list's SectionIndexer gives for that letter's char code.
 */
public class SideBar extends View {

	private static final char[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	private ListView list;
	private TextView mDialogText;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListView(ListView list) {
		this.list = list;
	}

	public void setTextView(TextView textView) {
		this.mDialogText = textView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Band index from the touch's height fraction: on a 520 px bar, y = 100 gives 100 / 520 *
		// 26 = 5, letter F; touches above or below the bar are clamped into 0..25.
		int idx = (int) (event.getY() / getHeight() * LETTERS.length);
		idx = Math.max(0, Math.min(LETTERS.length - 1, idx));
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			if (mDialogText != null) {
				mDialogText.setVisibility(View.VISIBLE);
				mDialogText.setText(String.valueOf(LETTERS[idx]));
			}
			SectionIndexer indexer = getIndexer();
			if (indexer != null) {
				int position = indexer.getPositionForSection(LETTERS[idx]);
				// -1 means the indexer has no row for this letter, so the list is not moved.
				if (position != -1) {
					list.setSelection(position);
				}
			}
		} else if (mDialogText != null) {
			mDialogText.setVisibility(View.INVISIBLE);
		}
		// Always consumes the event so the bar keeps getting the move and up events of the same
		// gesture.
		return true;
	}

	private SectionIndexer getIndexer() {
		if (list == null) {
			return null;
		}
		ListAdapter adapter = list.getAdapter();
		// A list with header or footer views wraps its adapter, so the indexer is looked up on the
		// wrapped adapter.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = (float) getHeight() / LETTERS.length;
		// Letters are 80% of the band height or the view width, whichever is smaller, so they fit
		// both ways.
		paint.setTextSize(Math.min(h, getWidth()) * 0.8f);
		for (int i = 0; i < LETTERS.length; i++) {
			// Each letter's baseline sits a fifth of a band above that band's bottom edge.
			canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, h * (i + 1) - h * 0.2f, paint);
		}
	}
}
