/*
 * Feeds a grid of device functions, one cell per UserDeviceStatusItem, and pads the cell count up
 * to a multiple of four with blank cells so the last row is filled. Each real cell gets its
 * function text and an icon from two id-to-drawable maps built in the constructors: the enabled
 * set when the item's status is non-zero, the disabled set when it is zero. setPosition marks one
 * cell, which then shows a minus badge. Tapping a delete area reports the marked index to the
 * ChangeDelete callback, which only the second constructor supplies.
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
public class IntelligentCarGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<UserDeviceStatusItem> mList = null;
	/**
	 * Index of the cell that shows the minus badge. It starts at 10000 and is reset to it after a
	 * delete, so no badge appears until setPosition picks a cell within the grid.
	 */
	private int mPosition = 10000;
	private LayoutInflater inflater;
	private ChangeDelete mBack;
	private List<UserDeviceStatusItem> nlist = null;
	private HashMap<Integer, Integer> iconsDis;
	private HashMap<Integer, Integer> icons;
	private int deviceType = 1;

	/**
	 * Built without a ChangeDelete callback, so taps on a cell's delete area do nothing for this
	 * instance.
	 */
	public IntelligentCarGridAdapter(Context ctx, List<UserDeviceStatusItem> list, int deviceType) {
		mContext = ctx.getApplicationContext();
		mList = list;
		this.deviceType = deviceType;
		getIconEnableData();
		getIconDisEnableData();
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Takes the delete callback; deviceType keeps its default of 1 with this constructor.
	 */
	public IntelligentCarGridAdapter(Context ctx, List<UserDeviceStatusItem> list, ChangeDelete mBack) {
		this.mBack = mBack;
		mContext = ctx.getApplicationContext();
		mList = list;
		getIconEnableData();
		getIconDisEnableData();
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Redraws the whole grid so the badge moves from the previously marked cell to the new one.
	 */
	public void setPosition(int position) {
		this.mPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * 更新List
	 * 
	 * @param list
	 */
	public void refreshData(List<UserDeviceStatusItem> list) {
		// Keeps the caller's list reference; a null list empties the grid, since getCount then
		// returns 0.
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
		// Padding positions past the real items return null, as does every position when the list
		// is null.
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
			cacheView.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.il_car_delete_layout);
			convertView.setTag(cacheView);
		} else {
			cacheView = (ViewHolder) convertView.getTag();
		}
		if (mList != null) {
			// Padding cell: the image and text are made invisible rather than gone, so the cell
			// still keeps its space in the grid.
			if (position > mList.size() - 1) {

				cacheView.img.setVisibility(View.INVISIBLE);
				cacheView.contx.setVisibility(View.INVISIBLE);
				cacheView.contx.setText("\u93c7\u6751\ue63f");
			} else {
				cacheView.img.setVisibility(View.VISIBLE);
				UserDeviceStatusItem entity = mList.get(position);
				// Appending "" turns the function value into a String for setText.
				cacheView.contx.setText(entity.getFunction() + "");
				// The text is hidden entirely when the function name is empty, leaving only the
				// icon.
				if (entity.getFunction().equals("")) {
					cacheView.contx.setVisibility(View.GONE);
				} else {
					cacheView.contx.setVisibility(View.VISIBLE);
				}
				int iconId = 0;

				// A non-zero status picks the enabled icon for the function id, and a zero status
				// picks the disabled one. An id missing from the chosen map leaves iconId at 0, so
				// the cell background is not set.
				if(entity.getStatus()!=0){
					if(icons.containsKey(entity.getFunctionId()))
						iconId = icons.get(entity.getFunctionId());
				}else{
					if(entity.getStatus()==10000)
						iconId = icons.get(10000);
					else
						if(iconsDis.containsKey(entity.getFunctionId()))
							iconId = iconsDis.get(entity.getFunctionId());
				}

				if (iconId != 0) {
					if (Build.VERSION.SDK_INT >= 16) {
						cacheView.img.setBackgroundDrawable(mContext.getResources().getDrawable(iconId));
					} else {
						cacheView.img.setBackgroundDrawable(mContext.getResources().getDrawable(iconId));
					}
				}
				cacheView.contx.setTextColor(mContext.getResources().getColor(R.color.car_gridview_textview_color));
				cacheView.addAndDelete.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.car_minus));

				// The minus badge appears only on the marked cell, and even there it is hidden
				// when the item's status is 10000.
				if (position == mPosition) {
					if (entity.getStatus() == 10000) {
						cacheView.addAndDelete.setVisibility(View.GONE);
					} else {
						cacheView.addAndDelete.setVisibility(View.VISIBLE);
					}
				} else {
					cacheView.addAndDelete.setVisibility(View.GONE);
				}
				
				// The listener is set again on every bind. It passes mPosition, the marked index,
				// to the callback and then resets the mark to 10000.
				cacheView.deleteLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(mBack != null){
							mBack.delete(mPosition);
							mPosition = 10000;
						}
					}
				});
			}
		}

		return convertView;
	}

	/**
	 * Holds a cell's views in its tag, so a recycled cell skips the findViewById lookups.
	 */
	private static class ViewHolder {
		ImageView img;
		ImageView addAndDelete;
		TextView contx;
		RelativeLayout layout;
		RelativeLayout layout1;
		RelativeLayout deleteLayout;
	}

	/**
	 * Maps each function id to its enabled drawable. Ids 24 to 29 are present here but not in
	 * IntelligentCarMoreGridAdapter's map, and 10000 maps to ilmore.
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
		icons.put(24, R.drawable.il24);
		icons.put(25, R.drawable.il25);
		icons.put(26, R.drawable.il26);
		icons.put(27, R.drawable.il27);
		icons.put(28, R.drawable.il28);
		icons.put(29, R.drawable.il29);
		icons.put(81, R.drawable.il81);
		icons.put(82, R.drawable.il82);
		icons.put(83, R.drawable.il83);
		icons.put(84, R.drawable.il84);
		icons.put(1000, R.drawable.il1000);
		icons.put(10000, R.drawable.ilmore);

	}
	
	/**
	 * Disabled drawables keyed by the same ids as the enabled map. 10000 maps to the same ilmore
	 * drawable, so that cell looks alike in either status.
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
		iconsDis.put(24, R.drawable.il24_dis);
		iconsDis.put(25, R.drawable.il25_dis);
		iconsDis.put(26, R.drawable.il26_dis);
		iconsDis.put(27, R.drawable.il27_dis);
		iconsDis.put(28, R.drawable.il28_dis);
		iconsDis.put(29, R.drawable.il29_dis);
		iconsDis.put(81, R.drawable.il81_dis);
		iconsDis.put(82, R.drawable.il82_dis);
		iconsDis.put(83, R.drawable.il83_dis);
		iconsDis.put(84, R.drawable.il84_dis);
		iconsDis.put(1000, R.drawable.il1000_dis);
		iconsDis.put(10000, R.drawable.ilmore);

	}


}
