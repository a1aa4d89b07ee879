/*
 * Shows at most five participant avatars, each loaded asynchronously through ImageRequest. Tapping
 * an avatar opens the person-detail screen for that user. update swaps the list reference and
 * refreshes.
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

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.FindAttentionEntityItem;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.ui.mine.personinfo.PersonInfoDetailActivity;
import com.branefen.ddhapp.ui.widget.XCRoundImageViewByXfermode;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.ArrayList;

/**
 * 一起参与的头像列表
 * 
 */
public class FindDeatailTogetherAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<FindAttentionEntityItem> mFindAttentionEntityItemList;
	LayoutInflater layoutInflater;

	public FindDeatailTogetherAdapter(Context context, ArrayList<FindAttentionEntityItem> findAttentionEntityItemList) {
		this.mContext = context;
		mFindAttentionEntityItemList = findAttentionEntityItemList;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	/**
	 * 更新列表
	 * 
	 * @param findAttentionEntityItemList
	 */
	public void update(ArrayList<FindAttentionEntityItem> findAttentionEntityItemList) {
		mFindAttentionEntityItemList = findAttentionEntityItemList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
	    if(mFindAttentionEntityItemList == null){
	        return 0 ;
	    }
		// A null list gives 0. Otherwise the count is capped at 5, so 8 participants show only the
		// first five.
		return mFindAttentionEntityItemList.size() > 5 ? 5 : mFindAttentionEntityItemList.size();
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
			// Because the condition is always true, the else branch never runs, and the tag set
			// here is never read back.
			convertView = layoutInflater.inflate(R.layout.activity_find_di_di_detail_together_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (XCRoundImageViewByXfermode) convertView.findViewById(R.id.icon);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Each call starts a new load for this position's image URL. On failure the default head
		// drawable is shown instead.
		ImageRequest imageRequest = new ImageRequest();
		imageRequest.getImgage(mContext, viewHolder.imageView,
				mFindAttentionEntityItemList.get(position).getUserImg(), new ImageRequestCallBack() {
					
					@Override
					public void onLoadProgress(long current, long total) {
					}
					
					@Override
					public void onLoadFailed(View container, String uri, Drawable drawable) {
						// The callback casts the container back to ImageView, which relies on
						// getImgage passing the view given above.
						ImageView img = (ImageView) container;
						img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_default_head));
					}
					
					@Override
					public void onLoadCompleted(View container, String uri, Bitmap bitmap,
							BitmapDisplayConfig config, BitmapLoadFrom from) {
						ImageView img = (ImageView) container;
						img.setImageBitmap(bitmap);
					}
				});
		
		viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    // The listener reads the list field when the tap happens, so after update() it
			    // opens the user now at this position. The user id is passed under the key
			    // "accountId".
			    Intent intent = new Intent(mContext, PersonInfoDetailActivity.class);
                intent.putExtra("accountId", mFindAttentionEntityItemList.get(position).getUserId());
                mContext.startActivity(intent);
			}

		});
		return convertView;
	}
	
	public static class ViewHolder {
		public XCRoundImageViewByXfermode imageView;
	}
	
	
}
