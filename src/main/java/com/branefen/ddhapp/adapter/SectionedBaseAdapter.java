/*
 * Flattens sections into one list for the BaseAdapter calls. getCount adds one header row to each
 * section's item count. locate maps a flat position to a section and an index by subtracting
 * section sizes in turn. The final getItem, getItemId and getView route through locate, and two
 * view types keep recycled headers and items apart.
 */
package com.branefen.ddhapp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of sections for PinnedHeaderListView: the list shows each section's header row followed
 * by that section's item rows.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

	private static final int HEADER = 0, ITEM = 1;

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public final int getCount() {
		int count = 0;
		for (int s = 0; s < getSectionCount(); s++) {
			// E.g. sections of 2 and 3 items give 3 + 4 = 7 rows.
			count += getCountForSection(s) + 1;
		}
		return count;
	}

	/** {section, position in section}; position -1 for the section's header row */
	private int[] locate(int listPosition) {
		for (int s = 0; s < getSectionCount(); s++) {
			int n = getCountForSection(s) + 1;
			// With those sections, row 4: section 0 takes 3 rows, leaving 1, which is below 4, so
			// {1, 0}; row 3 gives {1, -1}, the header of section 1.
			if (listPosition < n) {
				return new int[] { s, listPosition - 1 };
			}
			listPosition -= n;
		}
		// Reached only for a position past the last row.
		return new int[] { -1, -1 };
	}

	@Override
	public final Object getItem(int position) {
		int[] at = locate(position);
		// Header rows have no item: null here and -1 from getItemId.
		return at[1] < 0 ? null : getItem(at[0], at[1]);
	}

	@Override
	public final long getItemId(int position) {
		int[] at = locate(position);
		return at[1] < 0 ? -1 : getItemId(at[0], at[1]);
	}

	@Override
	public int getViewTypeCount() {
		// Two types, so the list recycles headers only as headers and items only as items.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return locate(position)[1] < 0 ? HEADER : ITEM;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int[] at = locate(position);
		return at[1] < 0 ? getSectionHeaderView(at[0], convertView, parent)
				: getItemView(at[0], at[1], convertView, parent);
	}
}
