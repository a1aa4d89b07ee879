/*
 * Lists mall orders from ShopGoodsItemEntity records, showing the picture, name, prices, order
 * status and order id. For status 0 it shows an action row. One button posts a cancel request
 * through HttpRequest with this adapter as the callback. A reply with errorCode 0 sends a
 * broadcast and shows a toast. The other button opens AcknowledgementOfOrderActivity with
 * startActivityForResult and request code 100, so the result returns to the hosting Activity's
 * onActivityResult. Rows are replaced through updateList.
 */
package com.branefen.ddhapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShopGoodsItemEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.shop.AcknowledgementOfOrderActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class ShopListAdapter extends BaseAdapter implements RequestResultCallBack{
	private List<ShopGoodsItemEntity> dataList;
	/**
	 * Must be an Activity rather than a plain Context, because startActivityForResult is called on
	 * it.
	 */
	private Activity context;
    /**
     * Built once in the constructor and reused for every row. It uses the same placeholder,
     * failure, caching and zero-length fade settings as the grid adapter.
     */
    private DisplayImageOptions options;
	public ShopListAdapter(Activity context) {
		this.context = context;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.shop_loading) 
		.showImageForEmptyUri(R.drawable.shop_loading_failed)
		.showImageOnFail(R.drawable.shop_loading_failed) 
		.cacheInMemory(true) 		
		.cacheOnDisk(true) 			
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(0))
		.build();
	}

	/**
	 * Swaps in the new list by reference and redraws. A null list shows no rows.
	 */
	public void updateList(List<ShopGoodsItemEntity> list) {
		this.dataList = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList == null?0:dataList.size();
	}

	@Override
	public ShopGoodsItemEntity getItem(int position) {
		// The list only asks for positions below getCount, which is 0 while dataList is null.
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_history_item, parent, false);
			holder = new ViewHolder();
			holder.proImage = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.proName=(TextView) convertView.findViewById(R.id.tv_name);
			holder.proStatu =(TextView) convertView.findViewById(R.id.tv_statu);
			holder.proCloseTime=(TextView) convertView.findViewById(R.id.tv_close_time);
			holder.proPrice=(TextView) convertView.findViewById(R.id.tv_price);
			holder.proSalsePrice=(TextView) convertView.findViewById(R.id.tv_salse_price);
			holder.proIcon=(TextView) convertView.findViewById(R.id.tv_icon);
			holder.lay=convertView.findViewById(R.id.shop_his_list_lay);
			holder.go_shop1=(TextView) convertView.findViewById(R.id.go_shop1);
			holder.go_shop2=(TextView) convertView.findViewById(R.id.go_shop2);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listeners below can capture it. Fresh listeners are set on each bind,
		// so a recycled row acts on the order it currently shows.
		final ShopGoodsItemEntity item=getItem(position);
		holder.proName.setText(item.getProdName());
		holder.proPrice.setText("\u951f\ufffd"+String.valueOf(item.getProdPrice()));
		holder.proPrice.getPaint().setFlags(holder.proPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
		holder.proIcon.setText(String.valueOf(item.getSalesJifen()));
	    //底价存在的情况下
		if(item.getSalesPrice()>0){
			holder.proSalsePrice.setText("+\u951f\ufffd"+item.getSalesPrice());
			holder.proSalsePrice.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the view's space so the row layout does not shift, unlike GONE.
			holder.proSalsePrice.setVisibility(View.INVISIBLE);
		}
		// Status 0 shows a fixed text and the action row. Statuses 1 to 3 use string resources,
		// status 4 uses a fixed text, and all four hide the row. Any other status sets
		// shop_pro_statu0 and leaves the row's visibility as the recycled view had it.
		if(item.getOrderStatus()==0){
			holder.proStatu.setText("\u93c8\ue045\u656e\u6d60\ufffd");
			holder.lay.setVisibility(View.VISIBLE);
		}else if(item.getOrderStatus()==1){
			holder.lay.setVisibility(View.GONE);
			holder.proStatu.setText(R.string.shop_pro_statu1);
		}else if(item.getOrderStatus()==2){
			holder.lay.setVisibility(View.GONE);
			holder.proStatu.setText(R.string.shop_pro_statu2);
		}else if(item.getOrderStatus()==3){
			holder.lay.setVisibility(View.GONE);
			holder.proStatu.setText(R.string.shop_pro_statu3);
		}else if(item.getOrderStatus()==4){
			holder.lay.setVisibility(View.GONE);
			holder.proStatu.setText("\u5bb8\u53c9\u6319\u95bf\ufffd");
		}else{
			holder.proStatu.setText(R.string.shop_pro_statu0);
		}
		
		holder.go_shop1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sends the order id, not the product id, as the cancel target.
				requestCancePost(String.valueOf(item.getId()));
			}
		});
		holder.go_shop2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Extras are from=2, id=product id, and orderid=order id as a string.
				Intent intent=new Intent(context,AcknowledgementOfOrderActivity.class);
				Bundle bund=new Bundle();
				bund.putInt("from", 2);
				bund.putInt("id", item.getProdId());
				bund.putString("orderid", String.valueOf(item.getId()));
				intent.putExtras(bund);
				context.startActivityForResult(intent, 100);
			}
		});
		// A fixed label followed by the order id.
		holder.proCloseTime.setText("\u7481\u3220\u5d1f\u7f02\u6827\u5f7f:"+item.getId());
		ImageLoader.getInstance().displayImage(item.getPictureUrl0(), holder.proImage,options);
		return convertView;
	}
/**
 * Params builds the cancel request for the id. The reply is parsed into EntityObject and delivered
 * to this adapter's onSucess or onFailure.
 */
private void requestCancePost(String id){
	HttpRequest http=new HttpRequest();
	http.request(context, Params.getMallorderCance(id), EntityObject.class, this);
}
	/**
	 * lay is the container that is made visible only for status 0. The two go_shop views carry the
	 * cancel and confirm actions.
	 */
	class ViewHolder {
		ImageView proImage;
		TextView proName,proCloseTime,proPrice,proStatu,proSalsePrice,proIcon,go_shop1,go_shop2;
         View lay;
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		// Only errorCode 0 counts as success. It broadcasts "com.branefen.shopHostory" so receivers
		// can reload, then shows a short toast, since 0 equals LENGTH_SHORT.
		if(result!=null&&result.getErrorCode()==0){
		Intent intent=new Intent();
		intent.setAction("com.branefen.shopHostory");
		context.sendBroadcast(intent);
		Toast.makeText(context, "\u9359\u6828\u79f7\u93b4\u612c\u59db!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		
	}
}
