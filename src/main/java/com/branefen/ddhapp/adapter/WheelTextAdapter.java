/*
 * Supplies centered TextView rows built in code for a wheel picker, one per TextInfo, showing its
 * mText.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.ddhapp.ui.carbaby.TextInfo;

import java.util.ArrayList;

/**
 * 滚轮文字适配器
 */
public class WheelTextAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Starts empty, so getCount works before setData.
	 */
	private ArrayList<TextInfo> mData = new ArrayList<TextInfo>();

	public WheelTextAdapter(Context context) {
		mContext = context;
	}

	public void setData(ArrayList<TextInfo> data) {
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views come only from this adapter, so the cast to TextView holds.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(mContext);
			tv.setGravity(Gravity.CENTER);
			// 20 sp, the default unit of setTextSize.
			tv.setTextSize(20);
			// Row height of 40 dp in pixels, e.g. 80 px at density 2.0.
			tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (40 * mContext.getResources().getDisplayMetrics().density)));
		}
		tv.setText(mData.get(position).mText);
		return tv;
	}
}
