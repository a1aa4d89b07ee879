/*
 * Shows comments in a list, one row per comment with the author's name, a formatted time, the text
 * and an avatar. Rows are recycled through a ViewHolder kept as the view's tag. The avatar is
 * fetched through ImageRequest with a callback that sets the loaded bitmap, or a default head
 * image if the load fails. Tapping the avatar opens PersonInfoDetailActivity for the comment's
 * account. The list can be given at construction and replaced later through update.
 */
package com.branefen.ddhapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.ShineAppCardComments;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.ui.mine.personinfo.PersonInfoDetailActivity;
import com.branefen.ddhapp.ui.widget.XCRoundImageViewByXfermode;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.text.ParseException;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class FindEngagementCommonAdapter extends BaseAdapter {

	private Context mContext;
	LayoutInflater layoutInflater;
	private ArrayList<ShineAppCardComments> mShineAppCardComments;

	public FindEngagementCommonAdapter(
			Context context,
			ArrayList<ShineAppCardComments> mShineAppCardComments) {
		mContext = context;
		this.mShineAppCardComments = mShineAppCardComments;
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Swaps the list reference and calls notifyDataSetChanged so visible rows are rebound; null
	 * makes getCount return 0.
	 */
	public void update(
			ArrayList<ShineAppCardComments> mShineAppCardComments) {
		this.mShineAppCardComments = mShineAppCardComments;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (mShineAppCardComments != null) {
			return mShineAppCardComments.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// Without a recycled view the row is inflated and its children are found once; otherwise
		// the cached holder is reused from the tag.
		if (convertView == null) {

			convertView = layoutInflater.inflate(
					R.layout.activity_find_di_di_detail_comment_item, null);

			viewHolder = new ViewHolder();
			viewHolder.imageView = (XCRoundImageViewByXfermode) convertView
					.findViewById(R.id.icon);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.date = (TextView) convertView.findViewById(R.id.date);
			viewHolder.commont = (TextView) convertView
					.findViewById(R.id.commont);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Declared final so the click listener below can capture the entry for this position.
		final ShineAppCardComments mShineAppCardCommentsItem = mShineAppCardComments
				.get(position);

		viewHolder.name
				.setText((mShineAppCardCommentsItem.getUserName() == null) ? ""
						: mShineAppCardCommentsItem.getUserName());
		// The creation time goes through getTimes, so a value that fails to parse shows as an
		// empty string instead of throwing.
		viewHolder.date.setText(getTimes(mShineAppCardCommentsItem
				.getCreateTime()));
		viewHolder.commont
				.setText((mShineAppCardCommentsItem.getContent() == null) ? ""
						: mShineAppCardCommentsItem.getContent());
		// A new request starts on every bind, recycled rows included. The callback writes to the
		// container view it receives rather than to the holder.
		ImageRequest imageRequest = new ImageRequest();
		imageRequest.getImgage(mContext, viewHolder.imageView,
				mShineAppCardCommentsItem.getUserImg(),
				new ImageRequestCallBack() {
					@Override
					public void onLoadCompleted(View container, String uri,
							Bitmap bitmap, BitmapDisplayConfig config,
							BitmapLoadFrom from) {
						ImageView img = (ImageView) container;
						img.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadProgress(long current,
							long total) {

					}

					@Override
					public void onLoadFailed(View container, String uri,
							Drawable drawable) {

						ImageView img = (ImageView) container;
						// On failure the view gets the default head drawable, loaded from the
						// adapter's context resources.
						img.setImageDrawable(mContext.getResources()
								.getDrawable(R.drawable.ic_default_head));

					}
				});

		// The listener is set again on every bind and replaces the one from the row's previous
		// entry, so a recycled row opens the profile of the comment it now shows. The account id
		// goes under the "accountId" extra.
		viewHolder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						PersonInfoDetailActivity.class);
				intent.putExtra("accountId",
						mShineAppCardCommentsItem.getAccountId());
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Wraps Tools.getTime and returns an empty string if it throws ParseException; the stack trace
	 * is printed and the caller is not told.
	 */
	private String getTimes(String date) {
		String dat = "";
		try {
			dat = Tools.getTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dat;
	}

	/**
	 * Child views of one comment row, found once at inflation and reused whenever the row is
	 * recycled.
	 */
	public static class ViewHolder {
		public XCRoundImageViewByXfermode imageView;
		public TextView name;
		public TextView date;
		public TextView commont;

	}

}
