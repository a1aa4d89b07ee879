/*
 * Backs a list of hot-news rows, each showing title, praise count, view count, a picture and a
 * praise button. A praise click stores the row in currentPosition and sends a praise request with
 * this adapter as callback. A successful reply posts message 2 to the handler, which bumps that
 * row's praise count and sets its status. The receiver registered in the constructor applies the
 * same update when a broadcast reports a type and position. A row click copies the list into the
 * shared PublicClass list and opens the detail activity.
 */
package com.branefen.ddhapp.adapter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.PublicClass;
import com.branefen.ddhapp.entity.CarServiceHotNewsMoreEntityItem;
import com.branefen.ddhapp.entity.CarServiceNewsDetailCommenEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.carservice.CarServiceKnowLedgeDeitalActivity;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * @Title: CarHostNewsMoreListAdapter.java
 * @Description: 热门咨询列表适配器
 */
public class CarHostNewsMoreListAdapter extends BaseAdapter implements
		RequestResultCallBack {

	private Context context;
	private LayoutInflater inflater;
	private List<CarServiceHotNewsMoreEntityItem> list;
	/**
	 * Row index that setCommenSuccessUI updates; both click listeners and the receiver write it,
	 * so an update lands on whichever row was set last.
	 */
	private int currentPosition;
	// 广播action
	private String ACTION = "com.branefen.ddhapp.morelist";
	// 点赞和踩
	private int praiseAndStamp = 2;

	/**
	 * 点赞改变UI
	 */
	Handler handler = new Handler() {
		// Only message 2, sent by onSucess, is handled; it applies praiseAndStamp, which a praise
		// click sets to 0, so the update adds one praise.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				setCommenSuccessUI(praiseAndStamp);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 广播监听
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		// Missing extras fall back to type 2 (status change only) and to the current position; for
		// example type 0 with position 3 adds one praise to row 3 and sets its status to 0.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION)) {
				int type = intent.getIntExtra("type", 2);
				currentPosition = intent.getIntExtra("position", currentPosition);
				setCommenSuccessUI(type);
			}

		}
	};

	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loading)
			.showImageForEmptyUri(R.drawable.loadfail)
			.showImageOnFail(R.drawable.loadfail).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(20)).build();

	/**
	 * Registers the receiver at once, so each instance stays registered until unregister is
	 * called; the list is kept by reference, so appending in upData also changes the caller's
	 * list.
	 */
	public CarHostNewsMoreListAdapter(
			Context context,
			List<CarServiceHotNewsMoreEntityItem> mCarServiceHotNewsMoreEntityItem) {
		this.context = context;
		this.list = mCarServiceHotNewsMoreEntityItem;
		inflater = LayoutInflater.from(this.context);

		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		this.context.registerReceiver(myReceiver, filter);
	}

	/**
	 * A nonzero refresh appends the new page to the current list, zero swaps in the given list;
	 * both redraw.
	 */
	public void upData(
			List<CarServiceHotNewsMoreEntityItem> mCarServiceHotNewsMoreEntityItem,
			int refresh) {
		if (refresh != 0) {
			this.list.addAll(mCarServiceHotNewsMoreEntityItem);
		} else {
			this.list = mCarServiceHotNewsMoreEntityItem;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= getCount() ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderCarServiceView holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.car_hostnews_more_adapter,
					null);
			holder = new HolderCarServiceView();
			holder.title = (TextView) convertView
					.findViewById(R.id.car_more_title);
			holder.praise = (TextView) convertView
					.findViewById(R.id.car_more_praise);
			holder.browse = (TextView) convertView
					.findViewById(R.id.car_more_browse);
			holder.img = (ImageView) convertView.findViewById(R.id.cars_more_img);
			holder.praiseImage = (ImageView) convertView
					.findViewById(R.id.car_more_praise_image);
			holder.praiseLayout = (LinearLayout) convertView
					.findViewById(R.id.car_more_praise_layout);
			holder.toDetailLayout = (LinearLayout) convertView
					.findViewById(R.id.detail_layout);
			convertView.setTag(holder);
		} else {
			holder = (HolderCarServiceView) convertView.getTag();
		}
		final CarServiceHotNewsMoreEntityItem item = list.get(position);
		holder.title.setText(item.getTitle());
		// Status 0 is what a successful praise leaves, so the button is disabled with the pressed
		// icon; other statuses keep it clickable.
		if (item.getCommentStatus() == 0) {
			holder.praiseLayout.setEnabled(false);
			holder.praiseImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.car_more_collect_press));
		} else {
			holder.praiseLayout.setEnabled(true);
			holder.praiseImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.car_more_collect));
		}
		holder.praise.setText(item.getPraiseNum() + "");
		holder.browse.setText(item.getViewNum() + "");
		holder.praiseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Statuses 0 and 1, left by a praise or a stamp, only show a toast; any other
				// status sends a praise request (type 0).
				if (item.getCommentStatus() == 0
						|| item.getCommentStatus() == 1) {
					doToast();
				} else {
					// 请求点赞评论
					currentPosition = position;
					praiseAndStamp = 0;
					requestCarKnowledgeComment(item.getId(), praiseAndStamp);
				}
			}
		});
		ImageLoader.getInstance().displayImage(item.getPictureUrl(), holder.img,
				DiDiApplication.options);
		holder.toDetailLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				currentPosition = position;
				// Fills the shared list with this adapter's items in the same order, so the
				// position extra refers to the clicked item there; existing items are cleared
				// first.
				if (PublicClass.mCarServiceHotNewsMoreEntityItem != null
						&& PublicClass.mCarServiceHotNewsMoreEntityItem.size() > 0) {
					PublicClass.mCarServiceHotNewsMoreEntityItem.clear();
					PublicClass.mCarServiceHotNewsMoreEntityItem.addAll(list);
				} else {
					PublicClass.mCarServiceHotNewsMoreEntityItem.addAll(list);
				}
				int id = item.getId();
				intent.putExtra("id", id);
				intent.putExtra("name", "true");
				intent.putExtra("position", position);
				intent.setClass(context, CarServiceKnowLedgeDeitalActivity.class);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * @Title: requestCarKnowledgeComment
	 * @Description: 评论请求
	 */
	private void requestCarKnowledgeComment(int id, int comment) {
		// The reply arrives through onSucess or onFailure of this adapter, parsed as a
		// CarServiceNewsDetailCommenEntity.
		HttpRequest http = new HttpRequest();
		RequestParams params = Params.getCarKnowledgeComment(id,
				comment);
		http.request(context, params,
				CarServiceNewsDetailCommenEntity.class, this);
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		// Only a non-null comment entity with error code 0 triggers the update, which is handed to
		// the handler instead of run here.
		if (result != null && result.getErrorCode() == 0) {
			if (result instanceof CarServiceNewsDetailCommenEntity) {
				handler.sendEmptyMessage(2);
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
	}

	/**
	 * @Title: setCommenSuccessUI
	 * @param type
	 *            0、点赞数加一 ； 1、踩数加一 ； 其他，只更新评论状态
	 * @Description: 提交数据成功以后
	 */
	private void setCommenSuccessUI(int type) {
		// currentPosition must already point inside the list. Example: praise count 7 with type 0
		// becomes 8 and status 0; type 2 only sets status 2.
		CarServiceHotNewsMoreEntityItem item = list
				.get(currentPosition);
		if (type == 0) {
			item.setPraiseNum(item.getPraiseNum() + 1);
		} else if (type == 1) {
			item.setBoringNum(item.getBoringNum() + 1);
		}
		item.setCommentStatus(type);
		list.set(currentPosition, item);
		notifyDataSetChanged();
	}

	/**
	 * 显示toast
	 */
	private void doToast() {
		Toast.makeText(context, "\u6d63\u72b2\u51e1\u7f01\u5fda\u760e\u7481\ufffd", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Call once per adapter; unregistering a receiver that is not registered makes the context
	 * throw IllegalArgumentException.
	 */
	public void unregister(){
		this.context.unregisterReceiver(myReceiver);
	}

	class HolderCarServiceView {
		TextView title;
		TextView praise;
		TextView browse;
		ImageView img;
		ImageView praiseImage;
		LinearLayout praiseLayout;
		LinearLayout toDetailLayout;
	}
}
