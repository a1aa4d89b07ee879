/*
 * Binds a list of ShineItemEntity posts to grid cells that show a thumbnail, an interest count
 * with an icon, and a comment count. The list comes from the constructor and can be swapped
 * through refresh, which redraws the grid. getView reuses recycled cells through a ViewHolders tag
 * and asks ImageRequest to load each thumbnail asynchronously. Its callbacks either set a failure
 * background or show the loaded bitmap.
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
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.ShineItemEntity;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.ArrayList;
import java.util.List;

public class ShineThemeUserGridAdapter extends BaseAdapter {
	private Context context = null;
	private List<Bitmap> bitmapList=new ArrayList<Bitmap>();
	/**
	 * Held by reference, so the grid sees changes the caller makes to this list after the next
	 * notifyDataSetChanged.
	 */
	private List<ShineItemEntity> dataList;

	public ShineThemeUserGridAdapter(Context context, List<ShineItemEntity> shinePosts) {
        
		this.bitmapList.clear();
        this.context=context;
        this.dataList=shinePosts;
	}
	
	/**
	 * Replaces the backing list and tells the grid to rebuild. A null list yields zero cells
	 * through getCount.
	 */
	public void refresh(List<ShineItemEntity> posts){
		this.dataList=posts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the post, so code that needs the post must index
		// dataList itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolders holder;
		// Inflates with attachToRoot false so the grid adds the view itself. The holder is stored
		// as the tag so recycled cells skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shinethemegditem,parent, false);
			holder = new ViewHolders();
			holder.sImg=(ImageView)convertView.findViewById(R.id.shine_theme_item);
			holder.ass_img=(ImageView)convertView.findViewById(R.id.find_shine_assi_icon);
			holder.tv_ass=(TextView)convertView.findViewById(R.id.find_shine_assi_tv);
			holder.tv_say=(TextView)convertView.findViewById(R.id.find_shine_say_tv);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolders)convertView.getTag();
		}
		ShineItemEntity post=dataList.get(position);
		String url=dataList.get(position).getSmailUrl();
		String numAssi;
		// A zero interest count shows a fixed literal in place of the number; otherwise the count
		// is printed, for example 5 becomes "5".
		if(Tools.isEmpty(String.valueOf(post.getInterestNum())) || post.getInterestNum()==0){
			numAssi="\u74a7\ufffd";
		}else {
			numAssi=String.valueOf(post.getInterestNum());
		}
		holder.tv_ass.setText(numAssi);
		// Both branches set an icon, so a recycled cell never keeps the previous post's state.
		// Status 0 picks the pressed icon and any other value picks the plain one.
		if(post.getCurCommentStatus()==0){
			holder.ass_img.setImageDrawable(context.getResources().getDrawable(R.drawable.find_shine_collect_press));
		}else {
			holder.ass_img.setImageDrawable(context.getResources().getDrawable(R.drawable.find_shine_collect));
		}
		String num;
		// The comment count is a String. An empty value (per Tools.isEmpty) or "0" shows a fixed
		// literal, and anything else is shown as given.
		if(Tools.isEmpty(post.getCommentNum()) || post.getCommentNum().equals("0")){
			num="\u7487\u52ee\ue191";
		}else {
			num=String.valueOf(post.getCommentNum());
		}
		holder.tv_say.setText(num);
		// A new ImageRequest is made for each bind. The callback gets the container view and casts
		// it back to ImageView.
		ImageRequest imageRequest = new ImageRequest();
		imageRequest.getImgage(context, holder.sImg,url,
				new ImageRequestCallBack() {

					@Override
					public void onLoadProgress(long current, long total) {

					}

					// On failure, the load-fail drawable is set as the background and the image
					// itself is left untouched.
					@Override
					public void onLoadFailed(View container, String uri,
							Drawable drawable) {
						((ImageView) container)
								.setBackgroundResource(R.drawable.loadfail);
					}

					@Override
					public void onLoadCompleted(View container, String uri,
							Bitmap bitmap, BitmapDisplayConfig config,
							BitmapLoadFrom from) {
						ImageView img = (ImageView) container;

						// Clears a failure background that an earlier load on this recycled view
						// may have left, so it does not show behind the bitmap.
						img.setBackgroundResource(0);
						img.setImageBitmap(bitmap);
					}
				});
	
		return convertView;
	}
	/**
	 * Caches the child views of one cell and is attached as that cell's tag.
	 */
	class ViewHolders{
		ImageView sImg;
		ImageView img;
		ImageView ass_img;
		TextView tv_ass;
		TextView tv_say;
	}
	/**
	 * Recycles each bitmap in bitmapList that is non-null and not yet recycled. The isRecycled
	 * check keeps a bitmap from being recycled twice.
	 */
	public void destoryRes(){
    	for(Bitmap b: bitmapList){
    		if (b != null && !b.isRecycled()) {
				b.recycle();
			}
    	}
	
   }
}
