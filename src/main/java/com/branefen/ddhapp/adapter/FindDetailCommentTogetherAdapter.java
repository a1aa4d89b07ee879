/*
 * Shows up to five comments, each row with user name, time, text and a round avatar loaded
 * asynchronously through ImageRequest. update swaps the list reference and refreshes. Rows are
 * inflated anew on every call, not recycled.
 */
package com.branefen.ddhapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.ShineAppCardComments;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.ui.widget.XCRoundImageViewByXfermode;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.ArrayList;

/**
 * 评论列表
 * 
 */
public class FindDetailCommentTogetherAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ShineAppCardComments> mShineAppCardComments;
	LayoutInflater layoutInflater;

	public FindDetailCommentTogetherAdapter(Context context, ArrayList<ShineAppCardComments> mShineAppCardComments) {
		this.mContext = context;
		this.mShineAppCardComments = mShineAppCardComments;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	/**
	 * 更新列表
	 * 
	 * @param mShineAppCardComments
	 */
	public void update(ArrayList<ShineAppCardComments> mShineAppCardComments) {
		this.mShineAppCardComments = mShineAppCardComments;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The nested ternary gives 0 for a null list and otherwise the smaller of size and 5. For
		// example, 3 comments give 3 and 12 give 5.
		return mShineAppCardComments == null ? 0 : mShineAppCardComments.size() > 5?5:mShineAppCardComments.size();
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
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// 每次都重新加载条目布局，不复用convertView
		if (true) {
			// The condition is always true, so every call inflates a new row and the tag set here
			// is never read.
			convertView = layoutInflater.inflate(R.layout.activity_find_di_di_detail_comment_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (XCRoundImageViewByXfermode) convertView.findViewById(R.id.icon);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.date = (TextView) convertView.findViewById(R.id.date);
			viewHolder.commont = (TextView) convertView.findViewById(R.id.commont);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Positions stay below the capped count, so only the first five comments are ever read
		// here.
		ShineAppCardComments mShineAppCardCommentsItem = mShineAppCardComments.get(position);
		viewHolder.name.setText(mShineAppCardCommentsItem.getUserName());
		viewHolder.date.setText(mShineAppCardCommentsItem.getCreateTime());
		viewHolder.commont.setText(mShineAppCardCommentsItem.getContent());
		// The avatar loads on its own; the name, date and text set above appear right away. On
		// failure the loadfail drawable replaces the image.
		ImageRequest imageRequest = new ImageRequest();
		imageRequest.getImgage(mContext, viewHolder.imageView,
				mShineAppCardCommentsItem.getUserImg(), new ImageRequestCallBack() {
					
					@Override
					public void onLoadProgress(long current, long total) {
					}
					
					@Override
					public void onLoadFailed(View container, String uri, Drawable drawable) {
						// The container is cast back to ImageView, which relies on getImgage
						// passing the round image view given above.
						ImageView img = (ImageView) container;
						img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.loadfail));
					}
					
					@Override
					public void onLoadCompleted(View container, String uri, Bitmap bitmap,
							BitmapDisplayConfig config, BitmapLoadFrom from) {
						ImageView img = (ImageView) container;
						img.setImageBitmap(bitmap);
					}
				});
		return convertView;
	}
	
	public static class ViewHolder {
		public XCRoundImageViewByXfermode imageView;
		public TextView name;
		public TextView date;
		public TextView commont;
		
	}
	
	
}
