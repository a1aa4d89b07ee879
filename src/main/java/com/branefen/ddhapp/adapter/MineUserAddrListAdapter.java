/*
 * Binds address entries to mine_user_addr_list rows, showing name, phone and address, with an icon
 * on the default entry. The edit icon opens MineUserAddressActivity with the row's entity under
 * "item" and an "info" value of "yes". Taps on the right-hand view go to the
 * RightViewClickedCallbackAddr registered through addRightViewClickedCallback, and nothing happens
 * if none is registered. The ViewHolder is stored as the tag of the row and of its child views, so
 * a click handler can reach the bound entity.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Utils;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.MineUserAddrListEntityItem;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.iface.RightViewClickedCallbackAddr;
import com.branefen.ddhapp.ui.mine.MineUserAddressActivity;

import java.util.List;

public class MineUserAddrListAdapter extends BaseAdapter implements View.OnClickListener, RequestResultCallBack{
	private Context context=null;

	/**
	 * refreshData replaces this reference without copying it, and a null list is treated as zero
	 * rows.
	 */
	private List<MineUserAddrListEntityItem> serviceItemEntities=null;
	
	private RightViewClickedCallbackAddr callBack;

	public MineUserAddrListAdapter(Context context, List<MineUserAddrListEntityItem> serviceItemEntities){
		this.context = context;
		this.serviceItemEntities = serviceItemEntities;
	}
	
	/**
	 * 
	 * 功能：刷新列表
	 * @param serviceItemEntities
	 */
	public void refreshData(List<MineUserAddrListEntityItem> serviceItemEntities){
		this.serviceItemEntities = serviceItemEntities;
		notifyDataSetChanged();
	}
	
	/**
	 * 功能：添加回调接口
	 * @param callback
	 */
	public void addRightViewClickedCallback(RightViewClickedCallbackAddr callback){
		// Only one callback is held, so a second call replaces the first.
		this.callBack = callback;
	}

	@Override
	public int getCount() {
		return serviceItemEntities==null?0:serviceItemEntities.size();
	}

	/**
	 * Returns the position, not the entity; code that needs the entity must index the list itself.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A fresh row tags the holder onto itself and its children and makes this adapter the right
	 * view's listener. Every bind then refreshes holder.entity and the per-row listeners, so data
	 * left over from a recycled row is overwritten.
	 */
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		ViewHolder holder = null;
		if(v==null){
			v = LayoutInflater.from(context).inflate(R.layout.mine_user_addr_list, parent, false);
			holder = new ViewHolder();
			holder.iv_icon = (ImageView) v.findViewById(R.id.addr_img_ok);
			holder.tv_name = (TextView) v.findViewById(R.id.user_name_tx);
			holder.tv_phone = (TextView) v.findViewById(R.id.user_phone_tx);
			holder.tv_addr = (TextView) v.findViewById(R.id.addr_tx);

			holder.edit_img = (ImageView) v.findViewById(R.id.addr_edit_img);
			holder.leftView = v.findViewById(R.id.addr_left_view);
			holder.rightView = v.findViewById(R.id.addr_right_view);
			
			holder.rightView.setTag(holder);
			holder.iv_icon.setTag(holder);
			holder.tv_name.setTag(holder);
			holder.tv_phone.setTag(holder);
			holder.tv_addr.setTag(holder);
			holder.edit_img.setTag(holder);
			holder.rightView.setOnClickListener(this);
			v.setTag(holder);
		}else{
			holder = (ViewHolder)v.getTag();
		}
		if(serviceItemEntities!=null){
			final MineUserAddrListEntityItem entity = serviceItemEntities.get(position);
			holder.entity = entity;
			// The default flag is converted with Integer.valueOf, and only the value 1 shows the
			// icon. Any other value uses INVISIBLE, which keeps the icon's space so the text does
			// not shift.
			if(Integer.valueOf(entity.getIsDefault())==1){
				holder.iv_icon.setVisibility(View.VISIBLE);
			} else {
				holder.iv_icon.setVisibility(View.INVISIBLE);
			}
			holder.tv_name.setText(entity.getReceiveName());
			holder.tv_phone.setText(entity.getPhoneNumber());
			holder.tv_addr.setText(entity.getAddress());
			holder.edit_img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent();
					Bundle mBundle = new Bundle();
					mBundle.putString("info", "yes");
					mBundle.putSerializable("item", entity);
					intent.putExtras(mBundle);
					intent.setClass(context, MineUserAddressActivity.class);
					context.startActivity(intent);
				}
			});
			// The right view is fixed at 200 pixels wide and as tall as the row.
			LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.MATCH_PARENT);
			holder.rightView.setLayoutParams(ll2);

			// This per-row listener replaces the adapter-wide one set at inflate time, so
			// right-view taps pass this row's entity straight to the callback.
			holder.rightView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(callBack!=null){
						callBack.rightViewClick(entity);
					}
				}
			});

		}
		return v;

	}

	/**
	 * 
	 * 功能：item的event监听
	 */
	@Override
	public void onClick(View v) {
		if(!Utils.isNetworkConnected(context)){
			Toast.makeText(context, "\u7f03\u6220\u7cb6\u5bb8\u53c9\u67c7\u5bee\ufffd\u951b\u5c83\ue1ec\u95b2\u5d86\u67ca\u6769\u70b4\u5e34\u7f03\u6220\u7cb6\u935a\u5ea8\u5678\u7487\ufffd...", 1000).show();
			return;
		}
		
		ViewHolder holder = (ViewHolder)v.getTag();

		final MineUserAddrListEntityItem entity = holder.entity;
		if(entity!=null){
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
		ImageView iv_icon;//默认地址
		TextView tv_name;
		TextView tv_phone;
		TextView tv_addr;
		ImageView edit_img;//编辑图标
		/**
		 * Set on every bind so handlers that read the holder see the row's current entity.
		 */
		MineUserAddrListEntityItem entity;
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
