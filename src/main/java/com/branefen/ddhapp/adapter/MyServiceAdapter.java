/*
 * Binds ServiceItemEntity entries to service_list_item rows, each showing a round logo and the app
 * name. The logo loads through ImageRequest and plays an alpha animation once the bitmap arrives.
 * Taps on the right-hand view reach this adapter's onClick, which checks the network and passes
 * the row's entity to the registered RightViewClickedCallback. The ViewHolder is the tag of the
 * row and of its children, so onClick can find the bound entity.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.animations.AnimaitonManager;
import com.branefen.ddhapp.common.Utils;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ServiceItemEntity;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.iface.RightViewClickedCallback;
import com.branefen.ddhapp.ui.widget.CircleImageView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.List;

public class MyServiceAdapter extends BaseAdapter implements View.OnClickListener, RequestResultCallBack{
	private Context context=null;

	/**
	 * refreshData swaps this reference, and a null list counts as zero rows.
	 */
	private List<ServiceItemEntity> serviceItemEntities=null;
	
	private RightViewClickedCallback callBack;

	public MyServiceAdapter(Context context, List<ServiceItemEntity> serviceItemEntities){
		this.context = context;
		this.serviceItemEntities = serviceItemEntities;
	}
	
	/**
	 * 
	 * 功能：刷新列表
	 * @param serviceItemEntities
	 */
	public void refreshData(List<ServiceItemEntity> serviceItemEntities){
		this.serviceItemEntities = serviceItemEntities;
		notifyDataSetChanged();
	}
	
	/**
	 * 功能：添加回调接口
	 * @param callback
	 */
	public void addRightViewClickedCallback(RightViewClickedCallback callback){
		// Only one callback is held; a later call replaces it, and with none set, right-view taps
		// are dropped.
		this.callBack = callback;
	}

	@Override
	public int getCount() {
		return serviceItemEntities==null?0:serviceItemEntities.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The holder is inflated and wired only for a fresh row. Each bind updates holder.entity, so
	 * the shared onClick, which reads the entity from the tag, acts on the row now shown.
	 */
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		ViewHolder holder = null;
		if(v==null){
			v = LayoutInflater.from(context).inflate(R.layout.service_list_item, parent, false);
			holder = new ViewHolder();
			holder.iv_icon = (CircleImageView) v.findViewById(R.id.iv_image);
			holder.tv_title = (TextView) v.findViewById(R.id.tv_title);
			holder.tv_desc = (TextView) v.findViewById(R.id.tv_explan);

			holder.leftView = v.findViewById(R.id.left_view);
			holder.rightView = v.findViewById(R.id.right_view);
			
			holder.rightView.setTag(holder);
			holder.iv_icon.setTag(holder);
			holder.tv_title.setTag(holder);
			holder.tv_desc.setTag(holder);
			holder.rightView.setOnClickListener(this);
			v.setTag(holder);
		}else{
			holder = (ViewHolder)v.getTag();
		}
		if(serviceItemEntities!=null){
			final ServiceItemEntity entity = serviceItemEntities.get(position);
			holder.entity = entity;
			ImageRequest imageRequest = new ImageRequest();
			// A failed load sets nothing, so the view keeps whatever it showed before.
			imageRequest.getImgage(context, holder.iv_icon, entity.getAppLogoUrl(), new ImageRequestCallBack(){

				@Override
				public void onLoadFailed(View container, String uri,
										 Drawable drawable) {
					
				}

				@Override
				public void onLoadCompleted(View container, String uri,
											Bitmap bitmap, BitmapDisplayConfig config,
											BitmapLoadFrom from) {
					ImageView img = (ImageView) container;
					img.setImageBitmap(bitmap);
					// After each completed load, the bitmap is set and the alpha animation from
					// AnimaitonManager plays on the logo.
					img.startAnimation(AnimaitonManager.getInstance().getAlphaOutAnimation());
				}

				@Override
				public void onLoadProgress(long current, long total) {
					
				}
				
			});
			holder.tv_title.setText(entity.getAppName());
			// The left view fills the row and the right view is fixed at 200 pixels wide; both are
			// reset on every bind.
			LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			holder.leftView.setLayoutParams(ll1);
			LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.MATCH_PARENT);
			holder.rightView.setLayoutParams(ll2);
		}
		return v;
	}

	/**
	 * 
	 * 功能：item的event监听
	 */
	@Override
	public void onClick(View v) {
		// With no network a toast is shown and the tap goes no further.
		if(!Utils.isNetworkConnected(context)){
			Toast.makeText(context, "\u7f03\u6220\u7cb6\u5bb8\u53c9\u67c7\u5bee\ufffd\u951b\u5c83\ue1ec\u95b2\u5d86\u67ca\u6769\u70b4\u5e34\u7f03\u6220\u7cb6\u935a\u5ea8\u5678\u7487\ufffd...", 1000).show();
			return;
		}
		
		// The holder was set as rightView's tag when the row was inflated, so the cast holds for
		// the view this listener is attached to.
		ViewHolder holder = (ViewHolder)v.getTag();

		final ServiceItemEntity entity = holder.entity;
		if(entity!=null){
			// Only the right_view id is handled; any other id falls through with no action.
			switch(v.getId()){
				case R.id.right_view:
					if(callBack!=null){
						callBack.rightViewClick(entity);
					}
					break;
			}
		}
	}
	
	class ViewHolder{
		CircleImageView iv_icon;
		TextView tv_title;
		TextView tv_desc;
		/**
		 * Refreshed on each bind so onClick sees the current row's entity.
		 */
		ServiceItemEntity entity;
		View leftView;
		View rightView;
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		
	}

}
