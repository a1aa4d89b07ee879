/*
 * Shows remote car photos in a list, each row with the picture, its time and its location from a
 * RemoteCarEntity.ResultEntity. Pictures load through the shared Universal Image Loader instance.
 * Tapping a picture opens ImageDetailActivity with that row's url, location and time.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.RemoteCarEntity;
import com.branefen.ddhapp.ui.shine.ImageDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 历史管控 照片适配器
 */
public class LookDistanceCarPhotoAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Must not be null, since getCount reads its size without a check.
	 */
	private List<RemoteCarEntity.ResultEntity> mList;

	public LookDistanceCarPhotoAdapter(Context context, List<RemoteCarEntity.ResultEntity> mList) {
		this.mContext = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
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
		Hodler mHodler;
		if (convertView == null) {
			mHodler = new Hodler();
			convertView = View.inflate(mContext, R.layout.car_item_photo, null);
			mHodler.ivHtPhoto = (ImageView) convertView.findViewById(R.id.iv_history_photo);
			mHodler.tvPhotoTime = (TextView) convertView.findViewById(R.id.tv_history_photo_time);
			mHodler.tvSpace = (TextView) convertView.findViewById(R.id.tv_photo_space);
			convertView.setTag(mHodler);
		} else {
			mHodler = (Hodler) convertView.getTag();
		}

		if (mList != null) {
			// Final so the click listener below can capture this row's entity.
			final RemoteCarEntity.ResultEntity result = mList.get(position);

			// The shared ImageLoader must be initialised before this call, as that library
			// requires.
			ImageLoader.getInstance().displayImage(result.getPictureUrl(), mHodler.ivHtPhoto);
			mHodler.tvPhotoTime.setText(result.getImgTime());
			mHodler.tvSpace.setText(result.getLocation());

			// A new listener is set on every bind, so a recycled row opens the photo it currently
			// shows.
			mHodler.ivHtPhoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					toDetailPage(result.getLocation(), result.getImgTime(), result.getPictureUrl());
				}
			});
		}

		return convertView;
	}

	/**
	 * 进入查看大图页面
	 *
	 * @param place
	 * @param date
	 * @param imgpath
	 */
	private void toDetailPage(String place, String date, String imgpath) {
		Intent intent = new Intent();
		// The detail page receives the url as imagePath, the location as desc and the photo time
		// as date.
		intent.putExtra("imagePath", imgpath);
		intent.putExtra("desc", place);
		intent.putExtra("date", date);
		intent.setClass(mContext, ImageDetailActivity.class);
		// Needed because mContext need not be an Activity, and starting an activity from a
		// non-Activity context requires this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);

	}

	/**
	 * Row view cache kept in the row's tag.
	 */
	class Hodler {
		ImageView ivHtPhoto;
		TextView tvPhotoTime;
		TextView tvSpace;
	}

}
