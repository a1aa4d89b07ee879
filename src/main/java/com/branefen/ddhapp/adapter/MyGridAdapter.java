/*
 * Fills a grid with photo thumbnails from a list of CarCoderPhotoListItemEntity, making each cell
 * square and about a quarter of the screen width. The constructor casts the Context to Activity to
 * read the display width, so an Activity must be passed in. getView loads each cell's picture URL
 * through ImageRequest, showing the bitmap on success and the loadfail drawable on failure.
 */
package com.branefen.ddhapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.CarCoderPhotoListItemEntity;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.ArrayList;

/**
 * 类说明:相册适配器
 */
public class MyGridAdapter extends BaseAdapter {

	/**
	 * Held as given, without copying; a null list counts as zero cells.
	 */
	private ArrayList<CarCoderPhotoListItemEntity> item;
	private static class MyGridViewHolder {
		ImageView imageView;
	}
	private LayoutInflater mLayoutInflater;
	private Context context;
	/**
	 * Display width in pixels, read once in the constructor; later display changes do not update
	 * it.
	 */
	private int screenWidth;
	public MyGridAdapter(ArrayList<CarCoderPhotoListItemEntity> item, Context contexts) {
		this.item = item;
		mLayoutInflater = LayoutInflater.from(contexts);
		DisplayMetrics dm = new DisplayMetrics();  
		this.context=contexts;
		((Activity) contexts).getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels; 
	}

	@Override
	public int getCount() {
		return item == null?0:item.size();
	}

	@Override
	public CarCoderPhotoListItemEntity getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyGridViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new MyGridViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.gridview_item, parent, false);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.album_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyGridViewHolder) convertView.getTag();
		}

		String url = item.get(position).getPictureUrl();//资源路径
		ViewGroup.LayoutParams para = viewHolder.imageView.getLayoutParams();
		// The side is (screenWidth - 16) / 4 with integer division; for a 1080-pixel-wide display
		// that is (1080 - 16) / 4 = 266 pixels, and the same value is used for height to keep
		// cells square.
		para.width = (screenWidth-16)/4;//宽度
		para.height = (screenWidth-16)/4;//高度
		//加载图片
        ImageRequest imageRequesthead = new ImageRequest();
        imageRequesthead.getImgage(context, viewHolder.imageView, url, new ImageRequestCallBack() {

			@Override
			public void onLoadProgress(long current, long total) {

			}

			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable) {
				// On failure the loadfail drawable replaces whatever the recycled cell was
				// showing.
				ImageView img= (ImageView) container;
				img.setImageDrawable(context.getResources().getDrawable(R.drawable.loadfail));
			}

			@Override
			public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config,BitmapLoadFrom from) {
				ImageView img= (ImageView) container;
				img.setImageBitmap(bitmap);
			}
		});
		return convertView;
	}
}
