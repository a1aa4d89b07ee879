/*
 * Pages through posts one image per page, loading each post's card image through ImageRequest
 * while a round progress bar shows the percentage. On success the bar is hidden, the bitmap shown
 * and a PhotoViewAttacher bound so a tap finishes the activity and a long press hands the image to
 * ImagePagerFragment.savePhoto; on failure the loadfail drawable is shown. Each page view is its
 * own key, added in instantiateItem and removed in destroyItem.
 */
package com.branefen.ddhapp.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.entity.ShineItemEntity;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.ui.shine.ImagePagerFragment;
import com.branefen.ddhapp.ui.widget.RoundProgressBars;
import com.branefen.ddhapp.ui.widget.photo.PhotoViewAttacher;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * 图片浏览页加载图片的adapter
 */
public class ShineListImageAdapter extends PagerAdapter {

	private List<ShineItemEntity> shinePosts;
	private LayoutInflater inflater;

	private Activity context;
	
	/**
	 * US locale with at most two fraction digits, so the formatted percentage uses a dot and can
	 * be parsed back by Float.valueOf.
	 */
	private NumberFormat numberFormat;


	public ShineListImageAdapter(Activity context,List<ShineItemEntity> postList) {
		this.context = context;
		this.shinePosts = postList;
		inflater = LayoutInflater.from(context);
		numberFormat = NumberFormat.getInstance(Locale.US);
		numberFormat.setMaximumFractionDigits(2);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 去除已经划走的position
		Logger.e("", "---remove--" + position);
		View v = (View) object;
		// The object is the layout returned by instantiateItem, so it is removed from the
		// container directly.
		container.removeView(v);
	}

	@Override
	public int getCount() {
		return shinePosts.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		View imageLayout = inflater.inflate(R.layout.item_pager_image, view,
				false);
		assert imageLayout != null;
		final ImageView imageView = (ImageView) imageLayout
				.findViewById(R.id.image);
		final RoundProgressBars spinner = (RoundProgressBars) imageLayout
				.findViewById(R.id.loading);
		// 设置最大的进度
		spinner.setMax(100);
		spinner.setVisibility(View.VISIBLE);
		ImageRequest imageRequest = new ImageRequest();
		imageRequest.getImgage(context, imageView, shinePosts.get(position)
				.getCardImg().toString(), new ImageRequestCallBack() {

			@Override
			public void onLoadProgress(long current, long total) {
				// A zero or unknown total would divide by zero, so progress is left unchanged.
				if (total <= 0) {
					return;
				}
				// The percent is rounded to two decimals, then to the nearest int, e.g. current 1
				// of total 3 gives 33.333, formatted as 33.33, shown as 33.
				float f = Float.valueOf(numberFormat
						.format((float) current / (float) total * 100));
				spinner.setProgress((int) Math.rint(f));

			}

			@Override
			public void onLoadCompleted(final View container, final String uri,
					final Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				spinner.setVisibility(View.GONE);
				ImageView img = (ImageView) container;
				img.setImageBitmap(bitmap);

				PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageView);

				mAttacher
						.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
							@Override
							public void onPhotoTap(View arg0, float arg1,
									float arg2) {

							}
						});

				mAttacher.update();

				mAttacher
						.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
							@Override
							public void onPhotoTap(View view, float x, float y) {
								// Tapping the image closes the hosting activity.
								context.finish();
							}
						});
				mAttacher
						.setOnLongClickListener(new View.OnLongClickListener() {

							@Override
							public boolean onLongClick(View v) {
								// The activity given to the constructor must be an
								// ImagePagerFragment, or this cast fails on long press.
								ImagePagerFragment f = (ImagePagerFragment) context;
								// 这里去获取本地，然后调用本地方法保存图片
								f.savePhoto(uri, bitmap);
								// Returning false leaves the long click unconsumed.
								return false;
							}
						});

			}

			@Override
			public void onLoadFailed(View container, String uri,
					Drawable drawable) {
				spinner.setVisibility(View.GONE);
				ImageView img = (ImageView) container;
				img.setImageDrawable(context.getResources().getDrawable(
						R.drawable.loadfail));
			}
		});
		// The page is inserted at index 0 of the container.
		view.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches because the key returned by instantiateItem is the page view itself.
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null gives the pager no state to keep.
		return null;
	}
}
