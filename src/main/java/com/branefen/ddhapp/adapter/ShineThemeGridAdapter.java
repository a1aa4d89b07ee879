/*
 * Shows a grid of images from a list of URL strings, loading each cell's ImageView asynchronously
 * through ImageRequest. refresh swaps the list and redraws, and destoryRes recycles whatever
 * bitmaps bitmapList holds.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.ArrayList;
import java.util.List;

public class ShineThemeGridAdapter extends BaseAdapter {

	private List<String> imgUrl;
	private Context context = null;
	private List<Bitmap> bitmapList = new ArrayList<Bitmap>();

	public ShineThemeGridAdapter(Context context, List<String> img) {
		bitmapList.clear();
		this.context = context;
		imgUrl = img;

	}

	public void refresh(List<String> img) {
		imgUrl = img;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields an empty grid.
		return imgUrl == null ? 0 : imgUrl.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolders holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.shinethemegditem, parent, false);
			holder = new ViewHolders();
			// Done only when the row is inflated; recycled views keep the tab hidden.
			view.findViewById(R.id.find_lay_theme_tab).setVisibility(
					View.GONE);
			holder.sImg = (ImageView) view.findViewById(R.id.shine_theme_item);
			view.setTag(holder);
		} else {
			holder = (ViewHolders) view.getTag();
		}
		// Every bind starts a new load. Because onLoadFailed does nothing, a failed load leaves
		// whatever image the reused view already showed.
		String url = imgUrl.get(position);
		final ImageRequest imageRequest = new ImageRequest();
		imageRequest.getImgage(context, holder.sImg, url,
				new ImageRequestCallBack() {
					@Override
					public void onLoadCompleted(View container, String uri,
							Bitmap bitmap, BitmapDisplayConfig config,
							BitmapLoadFrom from) {
						ImageView img = (ImageView) container;
						img.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadFailed(View container, String uri,
							Drawable drawable) {
					}

					@Override
					public void onLoadProgress(long current, long total) {

					}

				});
		return view;
	}

	class ViewHolders {
		ImageView sImg;
	}

	/**
	 * Skips null and already recycled bitmaps, so calling this twice is harmless; the list itself
	 * is not cleared.
	 */
	public void destoryRes() {
		for (Bitmap tmpBitmaps : bitmapList) {
			if (tmpBitmaps != null && !tmpBitmaps.isRecycled()) {
				tmpBitmaps.recycle();
			}
		}
	}

}
