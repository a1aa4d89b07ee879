/*
 * Renders shop goods in a NoScrollGridView. Each cell shows the name, a points price, an optional
 * sale price, a struck-through original price, the brand, a time-limited badge, and a picture
 * loaded by Universal Image Loader. Data arrives through updateGrid, and getView binds each
 * ShopGoodsItemEntity through a recycled ViewHolder. Each cell has its own click listener, so the
 * grid does not see the tap itself. The listener therefore forwards the tap to the grid with
 * performItemClick, and the grid's item-click listener still fires.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.utils.Utils;
import com.branefen.ddhapp.entity.ShopGoodsItemEntity;
import com.branefen.ddhapp.ui.widget.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class ShopGridAdapter extends BaseAdapter {
	private List<ShopGoodsItemEntity> dataList;
	/**
	 * Shared by every cell. It shows a loading drawable while fetching and a failure drawable for
	 * empty URIs or errors. It caches in memory and on disk, follows EXIF orientation, and uses a
	 * zero-length fade so images appear at once.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.shop_loading) 
			.showImageForEmptyUri(R.drawable.shop_loading_failed)
			.showImageOnFail(R.drawable.shop_loading_failed) 
			.cacheInMemory(true) 		
			.cacheOnDisk(true) 			
			.considerExifParams(true)
			.displayer(new FadeInBitmapDisplayer(0))
			.build();
	private Context mContext;
	/**
	 * Receives the forwarded clicks. It must be the grid this adapter is attached to, because
	 * performItemClick reports positions against it.
	 */
	private NoScrollGridView gridView;

	public ShopGridAdapter(Context context,NoScrollGridView gridView) {
		mContext = context;
		this.gridView=gridView;
	}

	public void updateGrid(List<ShopGoodsItemEntity> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public ShopGoodsItemEntity getItem(int position) {
		// The grid only calls this for positions below getCount, which stays 0 until updateGrid
		// supplies a list.
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.shop_goods_item, parent,false);
			holder = new ViewHolder();
			holder.goodsBrand = (TextView) convertView.findViewById(R.id.goods_from);
			holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
			holder.goodsIcon = (TextView) convertView.findViewById(R.id.goods_icon);
			holder.goodsalse = (TextView) convertView.findViewById(R.id.goods_sale);
			holder.goodsPrice=(TextView) convertView.findViewById(R.id.goods_price);
			holder.goodsImageShow = (ImageView) convertView.findViewById(R.id.goods_image_show);
			holder.goodsTypeImage = (TextView) convertView	.findViewById(R.id.goods_type_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The selector background is set again on every bind, so each cell gets the pressed-state
		// drawable whether it is new or recycled.
		convertView.setBackgroundResource(R.drawable.selector_shop_item_item);
		ShopGoodsItemEntity item = getItem(position);
		holder.goodsName.setText(item.getProdName());
		holder.goodsIcon.setText(String.valueOf(item.getSalesJifen()));
		// The sale price appears, after a fixed prefix, only when it is above zero. GONE removes
		// its space from the layout.
		if(item.getSalesPrice()>0){
			holder.goodsalse.setText("\u951f\ufffd"+String.valueOf(item.getSalesPrice()));
			holder.goodsalse.setVisibility(View.VISIBLE);
		}else {
			holder.goodsalse.setVisibility(View.GONE);
		}
		holder.goodsPrice.setText("\u951f\ufffd"+String.valueOf(item.getProdPrice()));
		// The strike-through flag is ORed into the existing paint flags so the others stay.
		// Setting it again on a recycled view changes nothing.
		holder.goodsPrice.getPaint().setFlags(holder.goodsPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
		holder.goodsBrand.setText(item.getProdBrand());
		// Only time-limited items (type 2) show a label
		if(item.getTimeLimitedType()!=2){
			holder.goodsTypeImage.setVisibility(View.GONE);
		}else{
			holder.goodsTypeImage.setVisibility(View.VISIBLE);
			if(item.getInvenCount()>0){
				// In stock: the label depends on the sale time
				int id=Utils.getParseTime(item);
				// Utils.getParseTime gives 1, 2 or 3, and each picks a background and a text. Any
				// other value changes neither, so the view keeps what it already showed.
				switch (id) {
				case 1:
					holder.goodsTypeImage.setBackgroundResource(R.drawable.shopdobg);
					holder.goodsTypeImage.setText("\u6939\ue0ff\u7b02\u93b6\ufffd");
					break;
				case 2:
					holder.goodsTypeImage.setBackgroundResource(R.drawable.shopbebg);
					holder.goodsTypeImage.setText("\u9357\u51b2\u76a2\u5bee\ufffd\u93b6\ufffd");
					break;
				case 3:
					holder.goodsTypeImage.setBackgroundResource(R.drawable.shopendbg);
					holder.goodsTypeImage.setText("\u93b6\u3223\u5598\u7f01\u64b4\u6f6b");
					break;
				default:
					break;
				}
				
			}else{
				// Out of stock
				holder.goodsTypeImage.setBackgroundResource(R.drawable.shopendbg);
				holder.goodsTypeImage.setText("\u93b6\u3220\u539c\u6d5c\ufffd");
			}
			
		}
		// A new listener is made on each bind and captures the final position, so a recycled cell
		// reports the position it currently shows.
		convertView.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				itemClicked(position);
			}
		});
		// Loads the first picture URL asynchronously with the shared options. An empty URL shows
		// the failure drawable.
		ImageLoader.getInstance().displayImage(item.getPictureUrl0(),holder.goodsImageShow, options);
		return convertView;
	}

	/**
	 * Caches one cell's child views. It is stored as the cell's tag so rebinding skips
	 * findViewById.
	 */
	class ViewHolder {
		ImageView goodsImageShow;
		TextView goodsName;
		TextView goodsIcon;
		TextView goodsalse;
		TextView goodsPrice;
		TextView goodsBrand;
		TextView goodsTypeImage;

	}
	
	 private void itemClicked(int position){
		 // Passes a null view and an id of 0, so only the position carries meaning for the grid's
		 // listener.
		 gridView.performItemClick(null,position, 0L);
      }

}
