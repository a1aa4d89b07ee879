/*
 * Shows car model names, one per row, in the platform's single-text row layout; updata swaps the
 * list and redraws.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.ddhapp.entity.CarTypeData;

import java.util.List;

/**
 * 车款列表
 */
public class CarTypeListAdapter extends BaseAdapter {

	private Context mContext;
	private List<CarTypeData> mList;

	public CarTypeListAdapter(Context context, List<CarTypeData> list) {
		mContext = context;
		mList = list;
	}

	public void updata(List<CarTypeData> list) {
		// The reference is kept, not copied; null is allowed and shows no rows.
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions come from the list view, so they lie within getCount; this and getView assume
		// a non-null list.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with false gives the row its layout params without attaching it;
			// reused rows only get new text.
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position).getName());
		return convertView;
	}
}
