/*
 * Backs a list of messages of one type, each row showing title, content and send time of one
 * entity. update swaps the whole data set and notifies the list, and getView reuses recycled rows
 * through a ViewHolder kept as the row's tag.
 */
package com.branefen.ddhapp.ui.carintelligent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.CarErrorMyMessageTypeItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一类消息的列表Adapter
 */
public class CarErrorMyMessageTypeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CarErrorMyMessageTypeItemEntity> list = new ArrayList<CarErrorMyMessageTypeItemEntity>();

	public CarErrorMyMessageTypeAdapter(Context context, List<CarErrorMyMessageTypeItemEntity> list) {
		inflater = LayoutInflater.from(context);
		update(list);
	}

	public void update(List<CarErrorMyMessageTypeItemEntity> newList) {
		// A fresh list is built and filled from newList, so later adds or removes on the caller's
		// list do not change the rows; null gives an empty list.
		list = new ArrayList<CarErrorMyMessageTypeItemEntity>();
		if (newList != null) {
			list.addAll(newList);
		}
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
		// Ids are just positions, so they shift whenever update replaces the data.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.car_push_msg_item, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.detail = (TextView) convertView.findViewById(R.id.detail);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder from the branch above, so the three view
			// lookups are not repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		CarErrorMyMessageTypeItemEntity item = list.get(position);
		holder.title.setText(item.getTitle());
		holder.detail.setText(item.getContent());
		holder.time.setText(item.getSendTime());
		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView detail;
		TextView time;
	}
}
