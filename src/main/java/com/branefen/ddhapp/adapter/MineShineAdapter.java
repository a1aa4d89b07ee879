/*
 * Binds a list of ShineItemEntity posts to mine_shine_item rows, each showing a thumbnail loaded
 * through ImageLoader, a shortened posting time, and interest, comment and share counts with their
 * increments. Tapping a thumbnail packs the whole list into a ShineDataEntity and starts
 * FindShineDetailActivity for a result, passing the tapped position. Any message sent to mHandler
 * runs requestData, which posts a delete for the item at currentPosition. When that delete
 * succeeds, onSucess removes the item and resets currentPosition to -1, so currentPosition must
 * index a valid row before the message is sent.
 */
package com.branefen.ddhapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.common.Utils;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShineDataEntity;
import com.branefen.ddhapp.entity.ShineItemEntity;
import com.branefen.ddhapp.entity.TotalCostEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.find.FindShineDetailActivity;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class MineShineAdapter extends BaseAdapter implements RequestResultCallBack{

	/**
	 * update either appends to this list in place or replaces the reference, and setDeleteData
	 * removes from it, so a list handed in by the caller can be changed by this adapter.
	 */
	private List<ShineItemEntity> mList = null;
	private  Activity mContext ;
	private LayoutInflater inflater;
	private Intent intent = new Intent();

	/**
	 * Index of the row to delete, with -1 meaning none; requestData and setDeleteData both read
	 * it, and setDeleteData sets it back to -1.
	 */
	private int currentPosition = -1;
	private int lastPosition =-1;
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading)
			.showImageForEmptyUri(R.drawable.loadfail).showImageOnFail(R.drawable.loadfail).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(0)).build();
	/**
	 * An Activity is kept rather than a plain Context because toDetailPage needs
	 * startActivityForResult.
	 */
	public MineShineAdapter(Activity ctx, List<ShineItemEntity> list) {
		this.mContext = ctx;
		this.mList = list;
		inflater = LayoutInflater.from(mContext);
	}
	/**
	 * A nonzero mActionType appends the new rows to the current ones (e.g. 10 rows plus 10 gives
	 * 20); zero replaces the list reference outright. Either way the attached view is told to
	 * redraw.
	 */
	public void update(List<ShineItemEntity> list, int mActionType){
		if(mActionType!=0){
			mList.addAll(list);
		}
		else{
			mList = list;
		}
		notifyDataSetChanged();
	}
	/**
	 * A null list counts as zero rows, so the view draws nothing instead of reading from null.
	 */
	public int getCount() {
		return (mList == null) ? 0 : mList.size();
	}

	public Object getItem(int position) {
		return (position > getCount()) ? null : mList.get(position);
	}

	/**
	 * The row position itself serves as the id, so an item's id shifts when a row above it is
	 * removed.
	 */
	public long getItemId(int id) {
		return id;
	}

	/**
	 * A fresh row is inflated and its children looked up once, then the ViewHolder is kept as the
	 * tag; every property set below must be set on each bind, because a recycled row keeps
	 * whatever the previous item left on it.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder cacheView;
		if (convertView == null) {
			cacheView = new ViewHolder();
			convertView = inflater.inflate(R.layout.mine_shine_item, null);
			// 照片
			cacheView.img = (ImageView) convertView
					.findViewById(R.id.mine_shine_img);

			cacheView.vt = convertView
					.findViewById(R.id.mine_shine_v);

			cacheView.shineTime = (TextView) convertView
					.findViewById(R.id.mine_shine_time);
			// 关注
			cacheView.shineAssist = (TextView) convertView
					.findViewById(R.id.tv_mine_assist);
			// 评论数量
			cacheView.shineStamp = (TextView) convertView
					.findViewById(R.id.tv_mine_stamp);
			// 分享数量
			cacheView.shineShare = (TextView) convertView
					.findViewById(R.id.tv_mine_share);
			// 关注瞬间的数量
			cacheView.addshineAssist = (TextView) convertView
					.findViewById(R.id.tv_mine_addassist);
			cacheView.addshineStamp = (TextView) convertView
					.findViewById(R.id.tv_mine_addstamp);

			convertView.setTag(cacheView);

		} else {
			cacheView = (ViewHolder) convertView.getTag();
		}
		if(mList!=null){
			final ShineItemEntity entity = mList.get(position);
			// Only the first two rows show the vt view; the else branch hides it again on recycled
			// rows that earlier held position 0 or 1.
			if(position==0||position==1){
				cacheView.vt.setVisibility(View.VISIBLE);
			}else{
				cacheView.vt.setVisibility(View.GONE);
			}
			// A pixel proportion above 1.1 (e.g. 1.5) fits the whole picture inside the frame; 1.1
			// or below (e.g. 1.0) crops it to fill the frame.
			if (entity.getPixelProportion() > 1.1) {
				cacheView.img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			} else {
				cacheView.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			// The background is black only when there is a URL to load; a null or empty URL leaves
			// it transparent under the placeholder.
			if(entity.getSmailUrl()!=null&&!"".equals(entity.getSmailUrl())){
				cacheView.img.setBackgroundColor(this.mContext.getResources().getColor(R.color.black));
			}else{
				cacheView.img.setBackgroundColor(this.mContext.getResources().getColor(R.color.transparent));
			}
			// The listener records on the entity whether a photo actually arrived: a failure or an
			// empty URI sets isLoadPhoto false, and a completed load with a non-empty URI sets it
			// true.
			ImageLoader.getInstance().displayImage(entity.getSmailUrl(), cacheView.img,
					DiDiApplication.options, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String uri, View view) {

						}

						@Override
						public void onLoadingFailed(String uri, View view,
								FailReason failReason) {
							entity.isLoadPhoto = false;
						}

						@Override
						public void onLoadingComplete(String uri, View view,
								Bitmap loadedImage) {
							if (uri != null && !uri.equals("")) {
								entity.isLoadPhoto = true;
							} else {
								entity.isLoadPhoto = false;
							}
						}

						@Override
						public void onLoadingCancelled(String uri, View view) {
							System.out.println("Cancelled");
						}
					});
			// Keeps only the first two colon-separated parts, so "10:15:42" is shown as "10:15".
			if(!Tools.isEmpty(entity.getSendCardTime())){
				String []time=entity.getSendCardTime().split(":");
				cacheView.shineTime.setText(time[0]+":"+time[1]);
			}else{
				cacheView.shineTime.setText("");
			}

			// Totals get a leading space, while the two increments below get a plus sign, so 3 is
			// shown as "+3".
			cacheView.shineAssist.setText(" " + entity.getInterestNum());
			cacheView.shineStamp.setText(" " + entity.getCommentNum());
			cacheView.shineShare.setText(" " + entity.getShareNum());

			cacheView.addshineAssist.setText( "+" +entity.getAddInterestNum());
			cacheView.addshineStamp.setText("+" + entity.getAddBoringNum());
			// A new listener is set on every bind so the click uses this row's position, not the
			// one the recycled view held before.
			cacheView.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toDetailPage(position);
				}
			});
		}
		return convertView;
	}
	/**
	 * Without a connection only a toast is shown. Otherwise the full list goes out as a
	 * serializable ShineDataEntity under "DETAIL", along with "POSITION" for the tapped row and
	 * "type" 1003. Request code 100 lets the host Activity recognise the result.
	 */
	private void toDetailPage(int position){
		if(!Utils.isNetworkConnected(mContext)) {
			Toast.makeText(mContext, mContext.getResources().getString(R.string.network_disconnect), Toast.LENGTH_SHORT).show();
		}else{
			ShineDataEntity shine = new ShineDataEntity();
			shine.setResults(mList);
			Intent intent = new Intent(mContext, FindShineDetailActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("DETAIL", shine);
			intent.putExtra("POSITION", position);
			intent.putExtra("type", 1003);
			intent.putExtras(b);
			mContext.startActivityForResult(intent,100);
		}
	}

	/**
	 * getItem returns Object, so this calls List.remove(Object) and drops the first equal element
	 * rather than removing by index. notifyDataSetInvalidated then makes the list rebuild its
	 * rows.
	 */
	private void setDeleteData(){
		mList.remove(getItem(currentPosition));
		currentPosition=-1;
		notifyDataSetInvalidated();
	}
	/**
	 * 组件集合，对应mine_shine_item布局中的控件
	 *
	 */
	private static class ViewHolder {
		ImageView img;
		ImageView imgDelete;
		TextView shineTime;
		TextView addshineAssist;
		TextView addshineStamp;
		TextView shineAssist;
		TextView shineStamp;
		TextView shineShare;
		/**
		 * Kept as a plain View because getView only toggles its visibility.
		 */
		View vt;

	}

	/**
	 * Every message, whatever its contents, starts the delete request; the no-argument Handler is
	 * bound to the Looper of the thread that creates the adapter, so requestData runs there.
	 */
	Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			requestData();
		}
	};
	/**
	 * Logs the list size and card id, then sends the request built by Params.deletePost for the
	 * row at currentPosition. The response is parsed as TotalCostEntity, and this adapter receives
	 * the result.
	 */
	private void requestData(){
		System.out.println(""+mList.size()+"  id  "+mList.get(currentPosition).getCardId());
		RequestParams params = Params.deletePost(mList.get(currentPosition).getCardId());
		HttpRequest http = new HttpRequest();
		http.request(mContext, params, TotalCostEntity.class, this);
	}

	/**
	 * Shows a toast and removes the row at currentPosition, so currentPosition must not change
	 * between requestData and this callback or a different row would be removed.
	 */
	@Override
	public void onSucess(EntityObject result,String json) {

		Toast.makeText(mContext, "\u9352\u72bb\u6ace\u93b4\u612c\u59db", Toast.LENGTH_SHORT).show();
		setDeleteData();
	}
	/**
	 * Only a toast is shown; the row and currentPosition stay as they were, so the same delete can
	 * be sent again.
	 */
	@Override
	public void onFailure(int errorCode,String errorMsg) {

		Toast.makeText(mContext, "\u9352\u72bb\u6ace\u6fb6\u8fab\u89e6", Toast.LENGTH_SHORT).show();
	}
}
