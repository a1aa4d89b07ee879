/*
 * Lists fuel grade names from each entry's conf value, one row per entry; updata swaps in a new
 * list and redraws.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.OilDataType;

import java.util.List;

/**
 * 燃油标号列表
 */
public class OilListAdapter extends BaseAdapter {

	private Context mContext;
	private List<OilDataType> mList;

	public OilListAdapter(Context context, List<OilDataType> list) {
		mContext = context;
		mList = list;
	}

	public void updata(List<OilDataType> list) {
		// Replaces the reference; a null list shows no rows.
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the root's width and height attributes from the XML
			// are not applied to the row.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.oil_list_item, null);
		}
		// Looked up on every call, reused rows included, as no holder is kept.
		TextView tv = (TextView) convertView.findViewById(R.id.tv_oil_name);
		tv.setText(mList.get(position).getConfValue());
		return convertView;
	}
}
