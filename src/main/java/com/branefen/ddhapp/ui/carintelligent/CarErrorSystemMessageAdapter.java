/*
 * Adapts system message items to rows showing the content, the creation time and the title, with
 * the title placed in the source field. The hosting view creates it with a null list. It later
 * passes its accumulated list through update, which swaps the held reference and redraws.
 */
package com.branefen.ddhapp.ui.carintelligent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.CarErrorSystemMessageItem;

import java.util.List;

public class CarErrorSystemMessageAdapter extends BaseAdapter {
	private Context myContext;
	LayoutInflater layoutInflater;
	private List<CarErrorSystemMessageItem> lists;
	private String detail = "\u935a\u52ea\u7d85\u6d5c\u8be7\u7d1d\u93b4\u621c\u6ed1\u704f\u55d5\u7c2c04-21\u9351\u5c7e\u6ad22\u9410\ufffd-6\u9410\u7845\u7e58\u741b\u5c80\u90f4\u7f01\u71b7\u5d0c\u7efe\u0445\u6dee\u93b6\u308f\u7d1d\u705e\u5a43\u6902\u93c3\u72b3\u7876\u6d93\u8f70\u7d98\u93bb\u612a\u7df5\u93c8\u5d85\u59df\u951b\u5c7e\u7e41\u93b0\u71b8\u59f3\u59dd\u591b\u7d12";
	private String time = "12:30";
	private String source = "\u9362\ufffd\u9362\ufffd\u94cf\ufffd";

	public CarErrorSystemMessageAdapter(Context mContext,
			List<CarErrorSystemMessageItem> lists) {
		myContext = mContext;
		this.lists = lists;
		layoutInflater = (LayoutInflater) myContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list, as given at construction, yields 0 rows until update supplies one.
		if (lists != null && lists.size() > 0) {
			return lists.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// A new item view is inflated every time; recycled views are not reused
		if (true) {
			convertView = layoutInflater.inflate(
					R.layout.car_error_system_message_view_item, null);
			viewHolder = new ViewHolder();
			viewHolder.detail = (TextView) convertView.findViewById(R.id.detail);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.source = (TextView) convertView.findViewById(R.id.source);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CarErrorSystemMessageItem item = lists.get(position);
		viewHolder.detail.setText(item.getContent());
		viewHolder.time.setText(item.getCreateTime());
		viewHolder.source.setText(item.getTitle());
		return convertView;
	}

	/**
	 * Holds the three text views of one inflated row and is stored as that row's tag.
	 */
	public static class ViewHolder {
		public TextView detail;
		public TextView time;
		public TextView source;
	}
	/**
	 * Replaces the held list reference rather than copying the list, so later redraws read the
	 * list the caller keeps adding to.
	 */
	public void update(List<CarErrorSystemMessageItem> lists){
		this.lists=lists;
		notifyDataSetChanged();
	}
}
