/*
 * setAdapter wraps the caller's adapter in HeaderFooterAdapter, which maps grid positions onto
 * three bands: header rows, data cells and footer rows. The caller's adapter is observed so its
 * changes reach the wrapper. Adding or removing headers and footers notifies the wrapper too.
 * Header and footer views are moved into a FullWidthLayout measured at the grid's inner width. The
 * other cells of their row are Spacers that copy that holder's height.
 */
package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with full-width header and footer views. Each header or footer takes one whole row:
 * its first cell holds the view stretched to the grid's width and the other cells of the row are
 * empty spacers of the same height. Item positions given to listeners count these cells, so with
 * one header in a 2-column grid the first data item is at position 2.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	/**
	 * Kept in display order: list index i is header row i.
	 */
	private final List<View> headers = new ArrayList<View>();
	private final List<View> footers = new ArrayList<View>();
	/**
	 * The caller's adapter; wrapper is what GridView actually sees.
	 */
	private ListAdapter original;
	private HeaderFooterAdapter wrapper;
	private DataSetObserver observer;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Safe before setAdapter. There is no wrapper yet, and the header is picked up when setAdapter
	 * builds one.
	 */
	public void addHeaderView(View v) {
		headers.add(v);
		changed();
	}

	public void addFooterView(View v) {
		footers.add(v);
		changed();
	}

	/**
	 * Returns whether v was a header; the wrapper is notified either way.
	 */
	public boolean removeHeaderView(View v) {
		boolean removed = headers.remove(v);
		changed();
		return removed;
	}

	private void changed() {
		if (wrapper != null) {
			wrapper.notifyDataSetChanged();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregister first so the old adapter stops driving this grid.
		if (original != null && observer != null) {
			original.unregisterDataSetObserver(observer);
		}
		original = adapter;
		// A wrapper is built even for a null adapter, which then shows only headers and footers.
		wrapper = new HeaderFooterAdapter();
		if (adapter != null) {
			observer = new DataSetObserver() {
				@Override
				public void onChanged() {
					// Reads the wrapper field at call time, so it always notifies the newest
					// wrapper.
					wrapper.notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					wrapper.notifyDataSetInvalidated();
				}
			};
			adapter.registerDataSetObserver(observer);
		}
		super.setAdapter(wrapper);
	}

	private int columns() {
		// getNumColumns can report AUTO_FIT (-1) before layout. Treating anything below 1 as one
		// column keeps the divisions and products valid.
		int n = getNumColumns();
		return n > 0 ? n : 1;
	}

	/** Holds a header or footer and measures it to the grid's full width. */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Uses the grid's width, because the cell's own spec carries only one column's width.
			int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
					- GridViewWithHeaderAndFooter.this.getPaddingLeft()
					- GridViewWithHeaderAndFooter.this.getPaddingRight();
			// Falls back to the given width while the grid is not yet measured.
			if (width <= 0) {
				width = MeasureSpec.getSize(widthMeasureSpec);
			}
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	/** Empty cell beside a header or footer, as tall as it. */
	private class Spacer extends View {
		final View of;

		Spacer(Context context, View of) {
			super(context);
			this.of = of;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Height comes from the holder's latest measurement, and is 0 while the view has no
			// parent.
			View holder = (View) of.getParent();
			int h = holder != null ? holder.getMeasuredHeight() : 0;
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h);
		}
	}

	private class HeaderFooterAdapter extends BaseAdapter {

		private int dataCells() {
			int count = original == null ? 0 : original.getCount();
			int cols = columns();
			// With footers, data cells are rounded up to whole rows so each footer starts in
			// column 0. With 5 items in 3 columns that is (5 + 2) / 3 * 3 = 6 cells; without
			// footers no padding is added.
			return footers.isEmpty() ? count : (count + cols - 1) / cols * cols;
		}

		@Override
		public int getCount() {
			// With 1 header, 1 footer, 5 items and 3 columns: (1 + 1) * 3 + 6 = 12 cells.
			return (headers.size() + footers.size()) * columns() + dataCells();
		}

		private int dataIndex(int position) {
			// In that grid, position 4 gives 4 - 3 = 1, the second item.
			return position - headers.size() * columns();
		}

		private boolean isData(int position) {
			int i = dataIndex(position);
			// The padding cell (index 5 in the example) fails i < count, so it is not data.
			return i >= 0 && original != null && i < original.getCount();
		}

		@Override
		public Object getItem(int position) {
			return isData(position) ? original.getItem(dataIndex(position)) : null;
		}

		@Override
		public long getItemId(int position) {
			return isData(position) ? original.getItemId(dataIndex(position)) : -1;
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Header, footer and padding cells are disabled.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return isData(position) && original.isEnabled(dataIndex(position));
		}

		@Override
		public int getViewTypeCount() {
			// Non-data cells use ITEM_VIEW_TYPE_IGNORE, so GridView never recycles them into the
			// caller's getView as convertView.
			return original == null ? 1 : original.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return isData(position) ? original.getItemViewType(dataIndex(position))
					: AdapterView.ITEM_VIEW_TYPE_IGNORE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (isData(position)) {
				// convertView is passed through untouched, since only data cells of the caller's
				// types are recycled.
				return original.getView(dataIndex(position), convertView, parent);
			}
			int cols = columns();
			int headerCells = headers.size() * cols;
			View row;
			if (position < headerCells) {
				// Row index is position / cols, so position 2 with 3 columns is header 0.
				row = headers.get(position / cols);
			} else if (position >= headerCells + dataCells()) {
				// Position 9 in the example gives (9 - 3 - 6) / 3 = 0, the first footer.
				row = footers.get((position - headerCells - dataCells()) / cols);
			} else {
				// padding cell that completes the last data row before the footers
				View empty = new View(parent.getContext());
				// Keeps its space in the row while drawing nothing.
				empty.setVisibility(INVISIBLE);
				return empty;
			}
			// Only column 0 holds the real view; the other columns get Spacers.
			if (position % cols != 0) {
				return new Spacer(parent.getContext(), row);
			}
			// Reuses the existing holder so the view keeps one parent.
			if (row.getParent() instanceof FullWidthLayout) {
				return (View) row.getParent();
			}
			// A view can have only one parent, so it is detached before moving into a new holder.
			if (row.getParent() != null) {
				((ViewGroup) row.getParent()).removeView(row);
			}
			FullWidthLayout holder = new FullWidthLayout(parent.getContext());
			holder.addView(row);
			return holder;
		}
	}
}
