/*
 * Shows fault entries as a flat list with one text row each, colouring them by fault type. updata
 * swaps in a new list reference and refreshes the rows.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.CheckListData;

import java.util.List;

/**
 * 车辆健康-check列表界面
 * 
 */
public class CheckCarAdapter extends BaseAdapter {

	private Context context;
	private List<CheckListData> list;

	public CheckCarAdapter(Context context, List<CheckListData> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Replaces the held list reference, so later edits to the caller's list show up on the next
	 * refresh.
	 */
	public void updata(List<CheckListData> list){
	    this.list = list;
	    notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderMalfunctionView holderMalfunctionView;
		if (convertView != null) {
			holderMalfunctionView = (HolderMalfunctionView) convertView.getTag();
		} else {
			holderMalfunctionView = new HolderMalfunctionView();
			convertView = View.inflate(context, R.layout.layout_check_car_adpter, null);
			holderMalfunctionView.tv = (TextView) convertView.findViewById(R.id.tv_malfunction_info);
			// Saved once per inflated row so that rows recycled from red A/B entries can get their
			// original colours back.
			holderMalfunctionView.defaultColors = holderMalfunctionView.tv.getTextColors();
			convertView.setTag(holderMalfunctionView);
		}
		// Only fault types "A" and "B" change the colour. Any other type, including null, gets
		// the layout's original text colour.
		String code = list.get(position).getFaultType();
		// A、B 级故障信息显示为红色
		if("A".equals(code) || "B".equals(code)){
			holderMalfunctionView.tv.setTextColor(Color.RED);
		} else {
			holderMalfunctionView.tv.setTextColor(holderMalfunctionView.defaultColors);
		}
		holderMalfunctionView.tv.setText(list.get(position).getFaultName());
		return convertView;
	}

	/**
	 * Cached on the row through setTag, so a recycled row skips findViewById.
	 */
	static class HolderMalfunctionView {
		TextView tv;
		ColorStateList defaultColors;
	}
}
