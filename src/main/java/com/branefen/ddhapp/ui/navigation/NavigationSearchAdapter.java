/*
 * Adapter that shows each search result's name and district in a recycled row.
 */
package com.branefen.ddhapp.ui.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.CarNavigationSearchResultEntity;

import java.util.List;

/**
 * Input tips of the search dialog: name and district.
 */
public class NavigationSearchAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference, not copied, so rows show whatever this list holds when they are redrawn.
	 */
	private List<CarNavigationSearchResultEntity> list;

	public NavigationSearchAdapter(Context context, List<CarNavigationSearchResultEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			// Inflated only when no view is passed in; a recycled view brings its ViewHolder in
			// the tag, and both texts are set again for the new position.
			view = LayoutInflater.from(context).inflate(R.layout.car_navigation_search_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.navigation_search_name);
			holder.district = (TextView) view.findViewById(R.id.navigation_search_district);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		CarNavigationSearchResultEntity item = list.get(position);
		holder.name.setText(item.getName());
		holder.district.setText(item.getDistrict());
		return view;
	}

	class ViewHolder {
		TextView name;
		TextView district;
	}
}
