/*
 * Fills one row per shine post from a list the fragment supplies, building each row's views once
 * and keeping them in a ViewHolder tag. Text fields are set directly. The picture height comes
 * from the post's pixel proportion and the screen width measured in the constructor. The author
 * head and picture load asynchronously through ImageRequest, with Loaded as callback. A row tap
 * sends the whole list, the tapped position and type to FindShineDetailActivity.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.ShineDataEntity;
import com.branefen.ddhapp.entity.ShineItemEntity;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.ui.find.FindShineDetailActivity;
import com.branefen.ddhapp.ui.widget.XCRoundImageViewByXfermode;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.List;

/**
 * Rows of the "new" and "hot" shine feeds: author, time, picture, text, like and comment counts.
 * A tap opens FindShineDetailActivity through the fragment, which gets back resultCode = type
 * with the extras "change" and "data".
 */
public class FindShineAdapter extends BaseAdapter {

	private Context context;
	private List<ShineItemEntity> shinePosts;
	/**
	 * Feed type, passed on as the "type" extra of the detail page.
	 */
	private int type;
	/**
	 * Starts the detail page, so the result comes back to this fragment's onActivityResult.
	 */
	private Fragment fr;
	private int screenWidth;

	public FindShineAdapter(Context context, List<ShineItemEntity> shinePosts, int type, Fragment fr) {
		this.context = context;
		this.shinePosts = shinePosts;
		this.type = type;
		this.fr = fr;
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		// Measured once here, in pixels, and reused for every row's picture height.
		screenWidth = dm.widthPixels;
	}

	/** fresh 0 replaces the rows with the list, any other value appends it. */
	public void refreshData(List<ShineItemEntity> list, int fresh) {
		if (fresh == 0 || shinePosts == null) {
			// Replacing also happens when nothing is held yet, so a first append just adopts the
			// list.
			shinePosts = list;
		} else {
			// Appends in place to the list object held, which is the caller's own list from the
			// constructor or an earlier refresh, so that caller sees the new rows too.
			shinePosts.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void refreshListData(List<ShineItemEntity> list) {
		// Same as refreshData with fresh 0.
		shinePosts = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shinePosts == null ? 0 : shinePosts.size();
	}

	@Override
	public Object getItem(int position) {
		return shinePosts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.find_shine_adapter_lay, parent, false);
			holder = new ViewHolder();
			holder.head = (XCRoundImageViewByXfermode) convertView.findViewById(R.id.find_shine_head_img);
			holder.name = (TextView) convertView.findViewById(R.id.find_shine_name_tx);
			holder.time = (TextView) convertView.findViewById(R.id.find_shine_time);
			holder.img = (ImageView) convertView.findViewById(R.id.find_shine_datail_img);
			holder.content = (TextView) convertView.findViewById(R.id.find_shine_detail_content);
			holder.assiIcon = (ImageView) convertView.findViewById(R.id.find_shine_assi_icon);
			holder.assiNum = (TextView) convertView.findViewById(R.id.find_shine_assi_tv);
			holder.sayNum = (TextView) convertView.findViewById(R.id.find_shine_say_tv);
			convertView.setTag(holder);
		} else {
			// Reused row: the holder saves the findViewById calls.
			holder = (ViewHolder) convertView.getTag();
		}
		ShineItemEntity post = shinePosts.get(position);
		holder.name.setText(post.getUserName() == null ? "" : post.getUserName());
		holder.time.setText(FindShineDetailAdapter.getTimes(post.getSendCardTime()));
		holder.content.setText(post.getContent() == null ? "" : post.getContent());
		holder.assiNum.setText(String.valueOf(post.getInterestNum()));
		// The comment count arrives as text and shows "0" when missing, while the like count is a
		// number turned into text.
		holder.sayNum.setText(post.getCommentNum() == null ? "0" : post.getCommentNum());
		// Status 0 shows the pressed collect icon; any other value shows the normal one.
		holder.assiIcon.setImageResource(post.getCurCommentStatus() == 0 ? R.drawable.find_shine_collect_press
				: R.drawable.find_shine_collect);

		// square pictures up to a proportion of 1.1, 16:9 otherwise, as on the detail page
		ViewGroup.LayoutParams para = holder.img.getLayoutParams();
		// Integer division rounds the 16:9 height down: a 1080 px screen gives 1080 / 16 = 67,
		// times 9 = 603 px rather than 607.5. A square-ish picture gets 1060 px.
		para.height = post.getPixelProportion() <= 1.1 ? screenWidth - 20 : screenWidth / 16 * 9;
		holder.img.setLayoutParams(para);

		// Reset before loading, so a reused row does not show the previous post's head; with no
		// head URL the default stays.
		holder.head.setImageResource(R.drawable.ic_default_head);
		if (!Tools.isEmpty(post.getUserImg())) {
			new ImageRequest().getImgage(context, holder.head, post.getUserImg(), new Loaded(R.drawable.ic_default_head));
		}
		// Cleared for the same reason; with no small URL the picture area stays empty at the
		// height set above.
		holder.img.setImageDrawable(null);
		if (!Tools.isEmpty(post.getSmailUrl())) {
			new ImageRequest().getImgage(context, holder.img, post.getSmailUrl(), new Loaded(R.drawable.loadfail));
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShineDataEntity shine = new ShineDataEntity();
				// The detail page gets the whole list, not only this post, and opens at POSITION.
				shine.setResults(shinePosts);
				Intent intent = new Intent(context, FindShineDetailActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("DETAIL", shine);
				intent.putExtra("POSITION", position);
				intent.putExtra("type", type);
				intent.putExtras(b);
				// Started from the fragment rather than the context, with request code 100.
				fr.startActivityForResult(intent, 100);
			}
		});
		return convertView;
	}

	/** Shows the loaded bitmap, or the given picture when loading fails. */
	private class Loaded implements ImageRequestCallBack {
		/**
		 * Picture shown if loading fails: the default head for heads, loadfail for post pictures.
		 */
		private final int failRes;

		Loaded(int failRes) {
			this.failRes = failRes;
		}

		@Override
		public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
				BitmapLoadFrom from) {
			((ImageView) container).setImageBitmap(bitmap);
		}

		@Override
		public void onLoadFailed(View container, String uri, Drawable drawable) {
			((ImageView) container).setImageResource(failRes);
		}

		@Override
		public void onLoadProgress(long current, long total) {
		}
	}

	/**
	 * One row's views, found once when the row is inflated.
	 */
	static class ViewHolder {
		XCRoundImageViewByXfermode head;
		TextView name;
		TextView time;
		ImageView img;
		TextView content;
		ImageView assiIcon;
		TextView assiNum;
		TextView sayNum;
	}
}
