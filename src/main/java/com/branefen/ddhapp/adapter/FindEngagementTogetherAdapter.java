/*
 * Lists people tied to an entry, one row per FindAttentionEntityItem with a name, a time, an apply
 * label and an avatar. Rows reuse a ViewHolder stored as the view's tag. Avatars load through
 * ImageRequest, with a default head image on failure, and tapping the icon layout opens
 * PersonInfoDetailActivity for the row's user. The type given at construction decides whether the
 * time and apply views appear: type 3 hides them on every row.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.FindAttentionEntityItem;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.ui.mine.personinfo.PersonInfoDetailActivity;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class FindEngagementTogetherAdapter extends BaseAdapter {
	private Context myContext;
	LayoutInflater layoutInflater;
	private ArrayList<FindAttentionEntityItem> mFindAttentionEntityItemList;
	/**
	 * The only constructor always overwrites this initial value, and only a value of 3 changes how
	 * rows are drawn.
	 */
	private int type = 4;

	public FindEngagementTogetherAdapter(Context mContext,
			ArrayList<FindAttentionEntityItem> mFindAttentionEntityItemList,
			int type) {
		this.myContext = mContext;
		this.mFindAttentionEntityItemList = mFindAttentionEntityItemList;
		this.type = type;
		this.layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void update(
			ArrayList<FindAttentionEntityItem> mFindAttentionEntityItemList) {
		this.mFindAttentionEntityItemList = mFindAttentionEntityItemList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows.
		if (mFindAttentionEntityItemList == null
				|| mFindAttentionEntityItemList.size() == 0) {
			return 0;
		} else {
			return mFindAttentionEntityItemList.size();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// A fresh row is inflated and its children are looked up once; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.activity_find_engagement_together_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.icon);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.time = (TextView) convertView.findViewById(R.id.date);
			viewHolder.apply = (TextView) convertView.findViewById(R.id.apply);
			viewHolder.iconLayout = (LinearLayout) convertView
					.findViewById(R.id.icon_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final FindAttentionEntityItem mFindAttentionEntityItem = mFindAttentionEntityItemList
				.get(position);
		// The type is fixed for the adapter's lifetime, so hiding with no else branch leaves every
		// row, new or recycled, in the same state. With any other type the views keep the
		// visibility the layout gives them.
		if (3 == type) {
			viewHolder.apply.setVisibility(View.GONE);
			viewHolder.time.setVisibility(View.GONE);
		}
		viewHolder.name
				.setText((mFindAttentionEntityItem.getUserName() == null) ? ""
						: mFindAttentionEntityItem.getUserName());
		// The time text is set even when type 3 has hidden it, and a null time shows as an empty
		// string.
		viewHolder.time
				.setText((mFindAttentionEntityItem.getCreateTime() == null) ? ""
						: mFindAttentionEntityItem.getCreateTime());
		// The avatar is requested again on every bind; the callback casts the container it
		// receives to ImageView and sets either the bitmap or the default head drawable.
		ImageRequest imageRequest = new ImageRequest();
		imageRequest.getImgage(myContext, viewHolder.imageView,
				mFindAttentionEntityItem.getUserImg(),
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
						img.setImageDrawable(myContext.getResources()
								.getDrawable(R.drawable.ic_default_head));
					}
				});
		// The whole icon layout takes the tap, not only the image. The item's user id is passed
		// under the "accountId" extra, and the listener is replaced on each bind so it follows the
		// entry the row now shows.
		viewHolder.iconLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(myContext,
						PersonInfoDetailActivity.class);
				intent.putExtra("accountId", mFindAttentionEntityItem.getUserId());
				myContext.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Child views of one row, found at inflation and reused for every later entry the row shows.
	 */
	public static class ViewHolder {
		public ImageView imageView;
		public TextView name;
		public TextView time;
		public TextView apply;
		public LinearLayout iconLayout;

	}

}
