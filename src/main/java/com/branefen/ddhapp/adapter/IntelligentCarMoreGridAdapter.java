/*
 * Feeds a grid of device functions that can be added, padded to a multiple of four and using the
 * same cell layout as IntelligentCarGridAdapter. Every real cell shows an add badge, its function
 * text and an icon picked from an enabled or a disabled map by the item's status. Padding cells
 * are blanked and given the plain grid background. Both branches set visibility and backgrounds,
 * so a recycled cell that moves between padding and real content has its badge, text and layout
 * state reset. refreshData swaps in a new list and redraws; the adapter handles no taps itself.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.UserDeviceStatusItem;
import com.branefen.ddhapp.ui.carintelligent.ChangeDelete;

import java.util.HashMap;
import java.util.List;

/**
 * 智能愛車适配器
 */
public class IntelligentCarMoreGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<UserDeviceStatusItem> mList = null;
	private int mPosition = 10000;
	private LayoutInflater inflater;
	private ChangeDelete mBack;
	private List<UserDeviceStatusItem> nlist = null;
	private HashMap<Integer, Integer> iconsDis;
	private HashMap<Integer, Integer> icons;

	/**
	 * This is the only constructor, and it takes no ChangeDelete callback.
	 */
	public IntelligentCarMoreGridAdapter(Context ctx, List<UserDeviceStatusItem> list) {
		mContext = ctx.getApplicationContext();
		mList = list;
		getIconEnableData();
		getIconDisEnableData();
		inflater = LayoutInflater.from(mContext);
	}


	/**
	 * 更新List
	 * 
	 * @param list
	 */
	public void refreshData(List<UserDeviceStatusItem> list) {
		// Keeps the caller's list reference; null empties the grid.
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int cnt = 0;
		if (mList == null) {
			return cnt;
		}
		
		// 补齐到4的倍数
		int rat = (mList.size() % 4);
		cnt = ((rat == 0) ? mList.size() : (mList.size() + (4 - rat)));
		return cnt;
	}

	@Override
	public Object getItem(int position) {
		// Padding positions return null.
		return (mList == null || position > mList.size() - 1) ? null : mList.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder cacheView = null;

		if (convertView == null) {
			cacheView = new ViewHolder();

			// 得到各个控件的对象
			convertView = inflater.inflate(R.layout.intelligment_grid_item, null);
			cacheView.img = (ImageView) convertView.findViewById(R.id.il_car_item_img);
			cacheView.contx = (TextView) convertView.findViewById(R.id.il_car_item_tx);
			cacheView.addAndDelete = (ImageView) convertView.findViewById(R.id.il_car_delete);
			cacheView.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
			cacheView.layout1 = (RelativeLayout) convertView.findViewById(R.id.layout1);
			convertView.setTag(cacheView);
		} else {
			cacheView = (ViewHolder) convertView.getTag();
		}
		if (mList != null) {
			// Padding cell: the add badge is hidden as well, and the cell background is set to the
			// grid colour so it blends into the empty area.
			if (position > mList.size() - 1) {
				cacheView.layout.setBackgroundColor(mContext.getResources().getColor(R.color.car_gridview_bg));
				cacheView.img.setVisibility(View.INVISIBLE);
				cacheView.contx.setVisibility(View.INVISIBLE);
				cacheView.contx.setText("\u93c7\u6751\ue63f");
				cacheView.addAndDelete.setVisibility(View.INVISIBLE);
			} else {
				cacheView.img.setVisibility(View.VISIBLE);
				UserDeviceStatusItem entity = mList.get(position);
				cacheView.contx.setText(entity.getFunction() + "");
				// The text is made visible first and hidden again below for function id 10000, so
				// a recycled cell does not keep an earlier hidden state.
				cacheView.contx.setVisibility(View.VISIBLE);
				int iconId = 0;

				// A non-zero status uses the enabled map. Id 10000 gets the ilmore icon with its
				// text hidden under either status. Other ids with status 0 use the disabled map.
				if (entity.getStatus() != 0) {
					if (icons.containsKey(entity.getFunctionId()))
						iconId = icons.get(entity.getFunctionId());
					if (entity.getFunctionId() == 10000)
						cacheView.contx.setVisibility(View.INVISIBLE);
				} else {
					if (entity.getFunctionId() == 10000){
						iconId = icons.get(10000);
						cacheView.contx.setVisibility(View.INVISIBLE);
					}
					else if (iconsDis.containsKey(entity.getFunctionId()))
						iconId = iconsDis.get(entity.getFunctionId());
				}

				if (iconId != 0) {
					if (Build.VERSION.SDK_INT >= 16) {
						cacheView.img.setBackgroundDrawable(mContext.getResources().getDrawable(iconId));
					} else {
						cacheView.img.setBackgroundDrawable(mContext.getResources().getDrawable(iconId));
					}
				} else {
					// With no mapping the background is cleared, so a recycled cell does not show
					// a previous item's icon. For example, ids 24 to 29 have no entry in this
					// adapter's maps and end up with no icon.
					cacheView.img.setBackgroundDrawable(null);
				}
				// Every real cell shows the add badge, whereas the other grid shows a minus badge
				// only on the marked cell.
				cacheView.addAndDelete.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.car_add));
				cacheView.addAndDelete.setVisibility(View.VISIBLE);
				cacheView.layout.setBackgroundColor(mContext.getResources().getColor(R.color.item_bg_selector_normal));
				cacheView.contx.setTextColor(mContext.getResources().getColor(R.color.title_color));
				cacheView.layout1.setBackgroundColor(mContext.getResources().getColor(R.color.divider));


			}
		}

		return convertView;
	}

	private static class ViewHolder {
		ImageView img;
		ImageView addAndDelete;
		TextView contx;
		RelativeLayout layout;
		RelativeLayout layout1;
	}

	/**
	 * Enabled drawables by function id: the same ids as the other grid's map without 24 to 29.
	 */
	private void getIconEnableData() {
		icons = new HashMap<Integer, Integer>();
		icons.put(1, R.drawable.il1);
		icons.put(2, R.drawable.il2);
		icons.put(4, R.drawable.il4);
		icons.put(5, R.drawable.il5);
		icons.put(6, R.drawable.il6);
		icons.put(7, R.drawable.il7);
		icons.put(9, R.drawable.il9);
		icons.put(10, R.drawable.il10);
		icons.put(11, R.drawable.il11);
		icons.put(20, R.drawable.il20);
		icons.put(21, R.drawable.il21);
		icons.put(22, R.drawable.il22);
		icons.put(23, R.drawable.il23);
		icons.put(81, R.drawable.il81);
		icons.put(82, R.drawable.il82);
		icons.put(83, R.drawable.il83);
		icons.put(84, R.drawable.il84);
		icons.put(1000, R.drawable.il1000);
		icons.put(10000, R.drawable.ilmore);

	}
	
	/**
	 * Disabled drawables keyed by the same ids as icons, with 10000 again mapped to ilmore.
	 */
	private void getIconDisEnableData() {
		iconsDis = new HashMap<Integer, Integer>();
		iconsDis.put(1, R.drawable.il1_dis);
		iconsDis.put(2, R.drawable.il2_dis);
		iconsDis.put(4, R.drawable.il4_dis);
		iconsDis.put(5, R.drawable.il5_dis);
		iconsDis.put(6, R.drawable.il6_dis);
		iconsDis.put(7, R.drawable.il7_dis);
		iconsDis.put(9, R.drawable.il9_dis);
		iconsDis.put(10, R.drawable.il10_dis);
		iconsDis.put(11, R.drawable.il11_dis);
		iconsDis.put(20, R.drawable.il20_dis);
		iconsDis.put(21, R.drawable.il21_dis);
		iconsDis.put(22, R.drawable.il22_dis);
		iconsDis.put(23, R.drawable.il23_dis);
		iconsDis.put(81, R.drawable.il81_dis);
		iconsDis.put(82, R.drawable.il82_dis);
		iconsDis.put(83, R.drawable.il83_dis);
		iconsDis.put(84, R.drawable.il84_dis);
		iconsDis.put(1000, R.drawable.il1000_dis);
		iconsDis.put(10000, R.drawable.ilmore);

	}

}
