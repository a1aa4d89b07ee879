/*
 * Shows a list of a user's bound car devices, each row with an icon picked by the device type id,
 * the type name, a label with the user id, and optional validity start and end times. The
 * constructor builds the type-to-icon table once, getView reads it for every row, and upData swaps
 * in a new list and triggers a redraw.
 */
package com.branefen.ddhapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.CarDeviceBindInfoItem;

import java.util.HashMap;
import java.util.List;

public class MineDeviceListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<CarDeviceBindInfoItem> list;
	
	/**
	 * Maps a device type id string to a drawable resource; it is filled only by
	 * getIconDisEnableData, so it must exist before any getView call, which the constructor
	 * ensures.
	 */
	private HashMap<String, Integer> icons;
	public MineDeviceListAdapter(Context context,List<CarDeviceBindInfoItem> list){
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(this.context);
		getIconDisEnableData();
	}
	
	public void upData(List<CarDeviceBindInfoItem> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past getCount give null rather than throwing; with a null list getCount
		// is 0, so every position returns null.
		return position >= getCount() ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderCarServiceView holder;
		// Rows are recycled: only a fresh view is inflated and has its child lookups cached in a
		// holder stored as the tag, which later calls read back through getTag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.mine_device_list_adapter, null);
			holder = new HolderCarServiceView();
			holder.img = (ImageView) convertView.findViewById(R.id.mine_device_img);
			holder.name = (TextView) convertView.findViewById(R.id.mine_device_name);
			holder.sn = (TextView) convertView.findViewById(R.id.mine_device_sn);
			holder.start = (TextView) convertView.findViewById(R.id.mine_device_starttime);
			holder.end = (TextView) convertView.findViewById(R.id.mine_device_endtime);
			convertView.setTag(holder);
		}else{
			holder = (HolderCarServiceView) convertView.getTag();
		}
		
		CarDeviceBindInfoItem item = list.get(position);
		int imgId;
			// Unknown type ids fall back to the icon for "1"; for example type "6" gets its own
			// icon while "99" gets the "1" icon.
			if (icons.containsKey(item.getTypeId())) {
				imgId = icons.get(item.getTypeId());
			}else {
				imgId = icons.get("1");
			}
			// setBackground exists from API 16 on; older devices use setBackgroundDrawable, which
			// is why NewApi lint is suppressed on this method.
			if(Build.VERSION.SDK_INT >= 16){
				holder.img.setBackground(context.getResources().getDrawable(imgId));
			}else{
				holder.img.setBackgroundDrawable(context.getResources().getDrawable(imgId));
			}
		holder.name.setText(item.getType());
		holder.sn.setText("\u9362\ufffd\u9362\ufffd\u9359\ufffd: " + item.getUserId());
		if(item.getValidateStart() != null){
			holder.start.setVisibility(View.VISIBLE);
			holder.end.setVisibility(View.VISIBLE);
			holder.start.setText("\u5a75\ufffd\u5a32\u7ed8\u6902\u95c2\ufffd: " +  item.getValidateStart());
			holder.end.setText("\u93c8\u5d85\u59df\u9352\u7248\u6e61: " +  item.getValidateEnd());
		}else{
			// INVISIBLE rather than GONE keeps the row height the same whether or not dates are
			// shown; both branches set visibility because a recycled view may carry the other
			// state.
			holder.start.setVisibility(View.INVISIBLE);
			holder.end.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	class HolderCarServiceView {
		ImageView img;
		TextView name;
		TextView sn;
		TextView start;
		TextView end;
	}
	
	
	/**
	 * Builds the fixed type-id table; the "1" entry must stay because getView uses it as the
	 * fallback for any id not listed here.
	 */
	private void getIconDisEnableData() {
		icons = new HashMap<String, Integer>();
		icons.put("2", R.drawable.mine_nav_thumb); // 导航
		icons.put("1", R.drawable.mine_obd_thumb); // obd
		icons.put("6", R.drawable.mine_carcorder_thumb); //行车记录仪
		icons.put("7", R.drawable.mine_ddbox_min); 
		icons.put("12134", R.drawable.mine_wing_mirror_thumb); //倒车镜
		
	}
}
