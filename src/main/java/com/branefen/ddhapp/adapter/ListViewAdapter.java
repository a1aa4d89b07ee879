/*
 * Shows one message in a fixed five-row list, where the first three rows are blank and the last
 * two both hold the message. The constructor builds these rows; update rebuilds them with a new
 * message and redraws.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.ddhapp.R;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapter extends BaseAdapter {
	private List<String> list = new ArrayList<String>();
	private Context context;

	public ListViewAdapter(Context context, String msg) {
		this.context = context;
		this.list.clear();
		// For msg "x" the loop yields "", "", "", "x", and the add after it appends a second "x",
		// giving five rows.
		for (int i = 0; i < 4; i++) {
			if (i == 3) {
				this.list.add(msg);
			} else {
				this.list.add("");
			}
		}
		this.list.add(msg);
	}

	public void update(Context context, String msg) {
		// Clearing first keeps repeated updates at five rows instead of growing the list.
		this.list.clear();
		for (int i = 0; i < 4; i++) {
			if (i == 3) {
				this.list.add(msg);
			} else {
				this.list.add("");
			}
		}
		this.list.add(msg);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Always 5 once the adapter is constructed.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderListViewAdapter holder = null;
		if (convertView != null) {
			holder = (HolderListViewAdapter) convertView.getTag();
		} else {
			holder = new HolderListViewAdapter();
			convertView = View.inflate(context, R.layout.listviewadapter, null);
			holder.tv_show = (TextView) convertView.findViewById(R.id.tv_no_data);
			convertView.setTag(holder);
		}
		// Each row shows its string in tv_no_data, so the blank rows render as empty text.
		holder.tv_show.setText((String) list.get(position));
		return convertView;
	}

	class HolderListViewAdapter {
		TextView tv_show;
	}

}
