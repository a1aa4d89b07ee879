/*
 * Binds a list of discover entries to rows of a list widget, inflating one row layout per entry
 * and caching its child views in a ViewHolder stored as the row's tag, so recycled rows skip the
 * lookups. The list starts null and arrives through update, which swaps the reference and calls
 * notifyDataSetChanged so the widget asks getCount and getView again. Each getView call fills the
 * text fields from the entry and picks a status icon from the entry's end and current times. It
 * hands the picture and logo URLs to the shared Universal Image Loader instance with the options
 * given at construction.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.ShineGetDiscoverDateList;
import com.branefen.ddhapp.ui.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FindDidiEngagementAdapter extends BaseAdapter {
	private Context mContext;
	LayoutInflater layoutInflater;
	private ArrayList<ShineGetDiscoverDateList> mShineGetDiscoverDateList;
	/**
	 * Display options used by every ImageLoader call here, for both the main picture and the logo.
	 */
	private DisplayImageOptions options2;

	public FindDidiEngagementAdapter(Context context,
			DisplayImageOptions options2) {
		this.mContext = context;
		this.options2 = options2;
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Stays 0 until update supplies a non-null list, and an empty list also gives 0, so
		// getView is never asked for a row in either case.
		return (mShineGetDiscoverDateList != null && mShineGetDiscoverDateList
				.size() > 0) ? mShineGetDiscoverDateList.size() : 0;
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
		ViewHolder viewHolder = null;
		// A null convertView means no row is free for reuse, so the layout is inflated and its
		// children are looked up once; otherwise the holder saved with setTag is read back.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.activity_find_di_di_engagement_adapter_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview);
			viewHolder.detailStatus = (ImageView) convertView
					.findViewById(R.id.status_icon);
			viewHolder.carIcon = (CircleImageView) convertView
					.findViewById(R.id.car_icon);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.title_name);
			viewHolder.money = (TextView) convertView.findViewById(R.id.money);
			viewHolder.date = (TextView) convertView.findViewById(R.id.date);
			viewHolder.applynum = (TextView) convertView
					.findViewById(R.id.apply_num);
			viewHolder.lookNum = (TextView) convertView
					.findViewById(R.id.look_num);
			viewHolder.adds = (TextView) convertView.findViewById(R.id.adds);
			viewHolder.line = convertView.findViewById(R.id.line);
			viewHolder.iconLayout = (LinearLayout) convertView
					.findViewById(R.id.icon_layout);
			viewHolder.vv = convertView.findViewById(R.id.find_adpter_v);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both branches are needed because rows are recycled: a view first bound at position 0
		// would keep vv visible unless it is hidden again here.
		if (position == 0) {
			viewHolder.vv.setVisibility(View.VISIBLE);
		} else {
			viewHolder.vv.setVisibility(View.GONE);
		}
		ShineGetDiscoverDateList mShineGetDiscoverDateListItem = mShineGetDiscoverDateList
				.get(position);
		viewHolder.title
				.setText((mShineGetDiscoverDateListItem.getTitle() == null) ? ""
						: mShineGetDiscoverDateListItem.getTitle());
		// A cost of exactly "0" is replaced with a fixed label; any other value, including null,
		// goes to setText unchanged.
		if ("0".equals(mShineGetDiscoverDateListItem.getActivityCost())) {
			viewHolder.money.setText("\u934f\u5d88\u5782");
		} else {
			viewHolder.money.setText(mShineGetDiscoverDateListItem
					.getActivityCost());
		}
		viewHolder.applynum.setText(mShineGetDiscoverDateListItem
				.getJoinNum() + "");
		viewHolder.lookNum
				.setText(mShineGetDiscoverDateListItem.getSeeNum() + "");
		viewHolder.adds
				.setText((mShineGetDiscoverDateListItem.getCity() == null) ? ""
						: mShineGetDiscoverDateListItem.getCity());
		viewHolder.date
				.setText((mShineGetDiscoverDateListItem.getStartTime() == null) ? ""
						: mShineGetDiscoverDateListItem.getStartTime());
		// When Tools.DateCompare returns true for the entry's final end time against its current
		// time, the in-progress icon is shown; otherwise the finished icon is shown.
		if (Tools.DateCompare(
				mShineGetDiscoverDateListItem.getFinallyEndTime(),
				mShineGetDiscoverDateListItem.getNowTime())) {
			viewHolder.detailStatus.setImageResource(R.drawable.find_didi_ing);
		} else {
			viewHolder.detailStatus
					.setImageResource(R.drawable.find_didi_over);
		}

		ImageLoader.getInstance().displayImage(
				mShineGetDiscoverDateListItem.getPicUrl1(),
				viewHolder.imageView, options2);
		// The icon layout and the divider are shown or hidden together. Each branch sets both, so
		// a recycled row never keeps the previous entry's state, and the logo image is requested
		// only when Tools.isLogo accepts the value.
		if (!Tools.isLogo(mShineGetDiscoverDateListItem.getActivityLogo())) {
			viewHolder.iconLayout.setVisibility(View.GONE);
			viewHolder.line.setVisibility(View.GONE);
		} else {
			viewHolder.iconLayout.setVisibility(View.VISIBLE);
			viewHolder.line.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					mShineGetDiscoverDateListItem.getActivityLogo(),
					viewHolder.carIcon,options2);
		}
		return convertView;
	}

	/**
	 * Replaces the list reference and calls notifyDataSetChanged so the attached widget rebinds
	 * its visible rows; passing null makes getCount return 0.
	 */
	public void update(ArrayList<ShineGetDiscoverDateList> mShineGetDiscoverDateList) {
		this.mShineGetDiscoverDateList = mShineGetDiscoverDateList;
		notifyDataSetChanged();
	}

	/**
	 * Child views of one row, filled once at inflation and reused for every later entry the row
	 * shows.
	 */
	public static class ViewHolder {
		public ImageView imageView;
		public ImageView detailStatus;
		public CircleImageView carIcon;
		public TextView title;
		public TextView money;
		public TextView date;
		public TextView applynum;
		public TextView lookNum;
		public TextView adds;
		public View line;
		public LinearLayout iconLayout;
		public View vv;

	}
}
