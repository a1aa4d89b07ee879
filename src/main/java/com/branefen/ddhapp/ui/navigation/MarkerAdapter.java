/*
 * Adapter over a list of MarkerEntenry that draws each row's title and content and ticks the one
 * row whose index is held in position.
 */
package com.branefen.ddhapp.ui.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;

import java.util.ArrayList;

/**
 * POI list of the destination screen. The chosen row shows a tick; before any choice the first
 * row is the one sent.
 */
public class MarkerAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MarkerEntenry> list;
	/**
	 * Index of the ticked row; it stays 0 until setPosition is called, so a non-empty list shows
	 * the first row ticked.
	 */
	private int position = 0;

	public MarkerAdapter(Context context, ArrayList<MarkerEntenry> list) {
		this.context = context;
		this.list = list;
	}

	public void setPosition(int position) {
		this.position = position;
		// Redraws the visible rows so the old tick disappears and the new one shows.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			// Rows are inflated once and reused through the ViewHolder in the tag; text and tick
			// are set every time, so a reused row shows no stale state.
			view = LayoutInflater.from(context).inflate(R.layout.car_navigation_list_item, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.navigation_item_title);
			holder.content = (TextView) view.findViewById(R.id.navigation_item_content);
			holder.check = (ImageView) view.findViewById(R.id.navigation_item_check);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		MarkerEntenry item = list.get(position);
		holder.title.setText(item.getTitle());
		holder.content.setText(item.getContent());
		// INVISIBLE rather than GONE keeps the tick's space, so rows line up whether ticked or
		// not.
		holder.check.setVisibility(position == this.position ? View.VISIBLE : View.INVISIBLE);
		return view;
	}

	class ViewHolder {
		TextView title;
		TextView content;
		ImageView check;
	}
}
