/*
 * Lists the user's activity entries, each row showing title, cost, address, times, a picture, an
 * optional logo, a status icon and a payment status with a pay button. Tapping the pay button or
 * the row while online records the row index in correntPosition before opening another screen. A
 * PAY_ACTION broadcast, caught by a receiver the constructor registers, then writes the reported
 * status onto that recorded row and redraws. The owner must call unregister when done, since the
 * receiver stays registered on the given context until then.
 */
package com.branefen.ddhapp.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.PublicClass;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.common.Utils;
import com.branefen.ddhapp.entity.MineMyAcitivityItem;
import com.branefen.ddhapp.ui.find.FindEngagementApplySuccessActivity;
import com.branefen.ddhapp.ui.find.FindEngagementDetailActivity;
import com.branefen.ddhapp.ui.mine.personinfo.PayTypeActivity;
import com.branefen.ddhapp.ui.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MineMyAcitivityAdapter extends BaseAdapter {
	private ArrayList<MineMyAcitivityItem> mMineMyAcitivityItemList;
	private Context mContext;
	/**
	 * Index of the row last clicked while online, starting at 0; the pay broadcast updates this
	 * row rather than one matched by order id.
	 */
	private int correntPosition = 0;
	LayoutInflater layoutInflater;
	// 接收广播
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intentFlag) {
			String action = intentFlag.getAction();
			// Only flags 1 and 2 change a row; 0, which is also the default when the extra is
			// absent, and any other value are ignored.
			if (action.equals(PublicClass.PAY_ACTION)) {
				int flag = intentFlag.getIntExtra("flag", 0);
				int orderId = intentFlag.getIntExtra("orderId", 0);
				switch (flag) {
				case 1:
					setActivityStatus(1, orderId);
					break;
				case 2:
					setActivityStatus(2, orderId);
					break;
				default:
					break;
				}
			}
		}
	};

	public MineMyAcitivityAdapter(Context mContext,
			ArrayList<MineMyAcitivityItem> mMineMyAcitivityItemList) {
		this.mContext = mContext;
		this.mMineMyAcitivityItemList = mMineMyAcitivityItemList;
		layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		IntentFilter filter = new IntentFilter();
		filter.addAction(PublicClass.PAY_ACTION);
		// Registered on the caller's context for the adapter's lifetime; unregister must later be
		// called so the receiver does not outlive the screen.
		mContext.registerReceiver(myReceiver, filter);
	}

	public static class ViewHolder {
		public TextView title, date, adds, money;
		public CircleImageView carIcon;
		public ImageView imageView, detailStatus;
		public LinearLayout iconLayout, payLayout;
		public TextView lookNum;// 浏览次数
		public TextView applynum;// 活动报名的多少
		public TextView payStatus;// 活动状态
		public Button payButton;
		public TextView applyDate;// 申请时间
		public View line;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows.
		return mMineMyAcitivityItemList == null
				|| mMineMyAcitivityItemList.size() <= 0 ? 0
				: mMineMyAcitivityItemList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Only a fresh view is inflated and has its children looked up; recycled views reuse the
		// holder kept in their tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.mine_my_acitivity_adapter_item, null);
			/** 初始化类ViewHolder */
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
			viewHolder.adds = (TextView) convertView.findViewById(R.id.adds);
			viewHolder.applyDate = (TextView) convertView
					.findViewById(R.id.apply_date);
			viewHolder.line = (View) convertView.findViewById(R.id.line);
			viewHolder.iconLayout = (LinearLayout) convertView
					.findViewById(R.id.icon_layout);
			viewHolder.payStatus = (TextView) convertView
					.findViewById(R.id.pay_status);
			viewHolder.payButton = (Button) convertView
					.findViewById(R.id.pay_button);
			viewHolder.payLayout = (LinearLayout) convertView
					.findViewById(R.id.pay_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final MineMyAcitivityItem mMineMyAcitivityItem = mMineMyAcitivityItemList
				.get(position);

		viewHolder.title
				.setText(mMineMyAcitivityItem.getTitle() == null ? "" : mMineMyAcitivityItem
						.getTitle());
		// A cost of "0" is shown as a fixed label instead of the number; any other value goes to
		// setText as it is.
		if ("0".equals(mMineMyAcitivityItem.getActivityCost())) {
			viewHolder.money.setText("\u934f\u5d88\u5782");
		} else {
			viewHolder.money.setText(mMineMyAcitivityItem.getActivityCost());
		}

		viewHolder.adds
				.setText(mMineMyAcitivityItem.getAddress() == null ? "" : mMineMyAcitivityItem
						.getAddress());
		viewHolder.date
				.setText(mMineMyAcitivityItem.getStartTime() == null ? ""
						: mMineMyAcitivityItem.getStartTime());
		viewHolder.applyDate
				.setText(mMineMyAcitivityItem.getCreateTime() == null ? ""
						: mMineMyAcitivityItem.getCreateTime());

		// 比较日期看活动是否已开始
		if (Tools.DateCompare(mMineMyAcitivityItem.getStartTime(),
				mMineMyAcitivityItem.getNowTime())) {
			// The start time is tested before the end time, so a row passing the first DateCompare
			// gets this icon whatever its end time; the last branch covers rows passing neither
			// test.
			viewHolder.detailStatus.setImageResource(R.drawable.find_didi_noing);
		} else if (Tools.DateCompare(mMineMyAcitivityItem.getEndTime(),
				mMineMyAcitivityItem.getNowTime())) {
			viewHolder.detailStatus
					.setImageResource(R.drawable.find_didi_activity_ing);
		} else {
			viewHolder.detailStatus
					.setImageResource(R.drawable.find_didi_activity_over);
		}

		// The picture and the logo load asynchronously through the shared ImageLoader with the
		// app-wide display options.
		ImageLoader.getInstance().displayImage(
				mMineMyAcitivityItem.getPicUrl1(), viewHolder.imageView,
				DiDiApplication.options);

		// Without a logo, both the icon row and its separator line are removed from the layout.
		if (!Tools.isLogo(mMineMyAcitivityItem.getActivityLogo())) {
			viewHolder.iconLayout.setVisibility(View.GONE);
			viewHolder.line.setVisibility(View.GONE);
		} else {
			viewHolder.iconLayout.setVisibility(View.VISIBLE);
			viewHolder.line.setVisibility(View.VISIBLE);

			ImageLoader.getInstance().displayImage(
					mMineMyAcitivityItem.getActivityLogo(),
					viewHolder.carIcon, DiDiApplication.options);
		}

		// isSelf 2 hides the payment area and 1 shows it; any other value leaves the visibility
		// set for whatever row this recycled view last showed.
		if (mMineMyAcitivityItem.getIsSelf() == 2) {
			viewHolder.payLayout.setVisibility(View.GONE);
		} else if (mMineMyAcitivityItem.getIsSelf() == 1) {
			viewHolder.payLayout.setVisibility(View.VISIBLE);
		}

		// Reset first because the view may be recycled from a status-1 row; only status 1 turns
		// the button back on.
		viewHolder.payButton.setVisibility(View.GONE);
		switch (mMineMyAcitivityItem.getActivityStatus()) {
		case 1:
			viewHolder.payStatus.setText("\u5bf0\u546e\u656e\u6d60\ufffd");
			viewHolder.payButton.setVisibility(View.VISIBLE);
			break;
		case 2:
			viewHolder.payStatus.setText("\u5bf0\u546d\ue178\u93cd\ufffd");
			break;
		case 3:
			viewHolder.payStatus.setText("\u93b6\u30e5\u6095\u93b4\u612c\u59db");

			break;
		case 4:
			viewHolder.payStatus.setText("\u7039\u2103\u7273\u6d93\u5d89\ufffd\u6c33\u7e43");

			break;
		case 5:
			viewHolder.payStatus.setText("\u5bb8\u53c9\u6319\u95bf\ufffd");

			break;
		default:
			break;
		}

		// Listeners are set on every getView call so they capture this call's position and item,
		// replacing those from the view's earlier row.
		viewHolder.payButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Utils.isNetworkConnected(mContext)) {
					Toast.makeText(
							mContext,
							mContext.getResources().getString(
									R.string.network_disconnect),
							Toast.LENGTH_SHORT).show();
				} else {
					// Recorded before leaving so that a later PAY_ACTION broadcast knows which row
					// to update.
					correntPosition = position;
					Intent intent = new Intent();
					intent.setClass(mContext, PayTypeActivity.class);
					intent.putExtra("orderId", mMineMyAcitivityItem.getOrderId());
					mContext.startActivity(intent);
				}
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Utils.isNetworkConnected(mContext)) {
					Toast.makeText(
							mContext,
							mContext.getResources().getString(
									R.string.network_disconnect),
							Toast.LENGTH_SHORT).show();
				} else {
					correntPosition = position;
					// isSelf 1 with any status but 5 opens the apply-success screen with success
					// false; isSelf 2 or status 5 opens the detail screen. For example isSelf 1
					// with status 5 goes to the detail screen, and isSelf 0 with status 3 opens
					// nothing.
					if (mMineMyAcitivityItem.getIsSelf() == 1
							&& mMineMyAcitivityItem.getActivityStatus() != 5) {
						Intent intent = new Intent();
						intent.putExtra("activityId",
								mMineMyAcitivityItem.getActivityId());
						intent.putExtra("from", "MineMyAcitivityAcitivity");
						intent.putExtra("success", false);
						intent.setClass(mContext,
								FindEngagementApplySuccessActivity.class);
						mContext.startActivity(intent);
					} else if(mMineMyAcitivityItem.getIsSelf() == 2 
							|| mMineMyAcitivityItem.getActivityStatus() == 5) {
						Intent intent = new Intent();
						intent.putExtra("activityId",
								mMineMyAcitivityItem.getActivityId());
						intent.putExtra("from", "FindDiDiEngagementActivity");
						intent.setClass(mContext,
								FindEngagementDetailActivity.class);
						mContext.startActivity(intent);
					}
				}

			}
		});

		return convertView;
	}

	/**
	 * Replacing the list leaves correntPosition unchanged, so a later broadcast applies to that
	 * index in the new list if it is in range.
	 */
	public void update(ArrayList<MineMyAcitivityItem> mMineMyAcitivityItemList) {
		this.mMineMyAcitivityItemList = mMineMyAcitivityItemList;
		notifyDataSetChanged();
	}

	/**
	 * Changes the item at correntPosition in place, and status 2 also stores the broadcast
	 * orderId; a null list, an out-of-range position or a null item leaves everything as it was.
	 */
	protected void setActivityStatus(int status, int orderId) {
		if (mMineMyAcitivityItemList == null) {
			return;
		}
		if (correntPosition < mMineMyAcitivityItemList.size()) {
			MineMyAcitivityItem mItem = mMineMyAcitivityItemList
					.get(correntPosition);
			if (mItem != null) {
				mItem.setActivityStatus(status);
				if (2 == status) {
					mItem.setOrderId(orderId);
				}
				// Writes the same object back to its slot, then redraws so the new status text and
				// pay button show.
				mMineMyAcitivityItemList.set(correntPosition, mItem);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Must be called once on the context given to the constructor; Android throws
	 * IllegalArgumentException if the receiver is unregistered a second time.
	 */
	public void unregister() {
		mContext.unregisterReceiver(myReceiver);
	}
}
