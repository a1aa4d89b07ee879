/*
 * Drives an expandable health-check list. There is one group per name in Constants.checkNameArr,
 * and each group row shows an icon, a count in parentheses and a status text. The children of a
 * group are fault names. Fault lists come either from the third constructor (mCarData) or from
 * later setData calls (mList, plus proCount for the bracketed numbers), and setData triggers the
 * redraw. In each group view the status text is reset to the layout default first. Then several
 * rules run in a fixed order, and the last one that matches decides the text and colour.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Constants;
import com.branefen.ddhapp.entity.CheckCarEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 体检页面搜素栏适配器布局
 *
 */
public class CheckAdapter extends BaseExpandableListAdapter {
	/**
	 * The group count follows arrString's length, and arrImg is read in parallel with it. Icon and
	 * name are set only for positions that arrImg covers.
	 */
	private String[] arrString = Constants.checkNameArr;
	private int[] arrImg = Constants.drawSrc;
	/**
	 * Per-group texts shown in parentheses, replaced by setData. An entry applies only when its
	 * index is in range and it is non-null.
	 */
	private List<String> proCount = new ArrayList<String>();
	/**
	 * Per-group fault lists from setData. A null entry marks a group with no faults, which gets
	 * the green status, and a non-null entry shows its size in red.
	 */
	private List<List<CheckCarEntity.ErroCar>> mList = new ArrayList<List<CheckCarEntity.ErroCar>>();
	/**
	 * Fault lists passed to the third constructor, with the same null-means-no-faults rule as
	 * mList.
	 */
	private List<List<CheckCarEntity.ErroCar>> mCarData;
	private Context mContext;
	/**
	 * When 1, only the next group view built gets the placeholder status, because getGroupView
	 * clears it back to 0 right after use.
	 */
	private int fool;
	/**
	 * Group index that gets the placeholder status. It starts at 9, and setData replaces it only
	 * with a nonzero position.
	 */
	private int count = 9;
	private int childCount;
	/**
	 * Captured once from the first inflated row, so that recycled rows can be put back to the
	 * layout's own status text and colours.
	 */
	private CharSequence defaultYNText;
	private ColorStateList defaultYNColors;

	public CheckAdapter(Context context, int fool) {
		mContext = context;
		this.fool = fool;
	}

	public CheckAdapter(Context context) {
		mContext = context;
	}

	public CheckAdapter(Context context, List<List<CheckCarEntity.ErroCar>> mData) {
		mContext = context;
		mCarData = mData;
		for (int i = 0; i < mCarData.size(); i++) {
			Log.e("mCarData", mCarData.get(i) + "!!!");
		}
	}

	private String[] strNum = {"124", "532", "3524", "76", "2"};

	@Override
	public int getGroupCount() {
		return arrString.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// mList wins over mCarData whenever it is non-empty. For example, if mList.get(2) holds 3
		// faults, group 2 has 3 children whatever mCarData holds.
		if (mList != null && mList.size() > 0 && mList.get(groupPosition) != null) {
			return mList.get(groupPosition).size();
		} else if (mCarData != null && mCarData.size() > 0
				&& mCarData.get(groupPosition) != null) {
			childCount = 1;
			return mCarData.get(groupPosition).size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getGroupView(int i, boolean isExpanded, View view, ViewGroup parent) {
		checkHolder mHolder;
		if (view == null) {
			mHolder = new checkHolder();
			view = View.inflate(mContext, R.layout.carbady_check_items, null);
			mHolder.carImgPro = (ImageView) view.findViewById(R.id.iv_cost1);
			mHolder.carTextName = (TextView) view
					.findViewById(R.id.tv_service1);
			mHolder.carCheckYC = (TextView) view
					.findViewById(R.id.tv_check_yc);
			mHolder.carCheckYN = (TextView) view
					.findViewById(R.id.tv_yn_check);
			if (defaultYNColors == null) {
				defaultYNText = mHolder.carCheckYN.getText();
				defaultYNColors = mHolder.carCheckYN.getTextColors();
			}
			view.setTag(mHolder);
		} else {
			mHolder = (checkHolder) view.getTag();
			// A recycled row still carries the status of its previous position, so it is restored
			// before this position's rules run.
			mHolder.carCheckYN.setText(defaultYNText);
			mHolder.carCheckYN.setTextColor(defaultYNColors);
		}
		if (arrImg.length > i) {
			mHolder.carImgPro.setBackgroundResource(arrImg[i]);
			mHolder.carTextName.setText(arrString[i]);
		}
		if (fool == 1) {
			mHolder.carCheckYN.setTextColor(Color.parseColor("#ef584d"));
			mHolder.carCheckYN.setText("\u59ab\ufffd\u5a34\u5b29\u8151...");
			fool = 0;
		}
		// The rules below overwrite each other in order: placeholder by count, then mCarData, then
		// proCount with mList. So a group that also has list data ends with the list's count, not
		// the placeholder.
		if (count == i) {
			mHolder.carCheckYN.setTextColor(Color.parseColor("#ef584d"));
			mHolder.carCheckYN.setText("\u59ab\ufffd\u5a34\u5b29\u8151...");
		}
		// 模拟数据库查询状态
		if (mCarData != null) {
			mHolder.carCheckYC.setText("(" + strNum[i] + ")");
			// A null list means the group had no faults, so it gets green text. Otherwise the
			// number of faults is shown in red, for example "2" for two entries.
			if (mCarData.get(i) != null) {
				mHolder.carCheckYN.setText(mCarData.get(i).size() + "");
				mHolder.carCheckYN.setTextColor(Color.RED);
			} else {
				mHolder.carCheckYN.setTextColor(Color.parseColor("#55aa00"));
				mHolder.carCheckYN.setText("\u59dd\uff45\u7236");
			}
		}
		// This runs last, so bracketed numbers and statuses from setData override those from
		// mCarData for the same group.
		if (proCount != null && proCount.size() > 0 && i < proCount.size()
				&& proCount.get(i) != null) {
			mHolder.carCheckYC.setText("(" + proCount.get(i) + ")");
			if (i < mList.size() && mList != null && mList.size() > 0) {
				if (mList.get(i) == null) {
					mHolder.carCheckYN.setTextColor(Color.parseColor("#55aa00"));
					mHolder.carCheckYN.setText("\u59dd\uff45\u7236");
				} else {
					mHolder.carCheckYN.setText(mList.get(i).size() + "");
					mHolder.carCheckYN.setTextColor(Color.RED);
				}
			}
		}
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
			ViewGroup parent) {
		checkChildsHolder holder;
		if (view == null) {
			holder = new checkChildsHolder();
			view = View.inflate(mContext, R.layout.car_itme_childs, null);
			holder.carCheckChild = (TextView) view
					.findViewById(R.id.tv_check_car_itme_child);
			view.setTag(holder);
		} else {
			holder = (checkChildsHolder) view.getTag();
		}
		// mCarData is applied after mList, so when both have an entry at this position the
		// mCarData fault name is the one shown.
		if (mList != null && mList.size() > 0 && mList.get(groupPosition).get(childPosition) != null) {
			holder.carCheckChild.setText(mList.get(groupPosition).get(childPosition).getFaultName());
		}
		if (mCarData != null && mCarData.size() > 0
				&& mCarData.get(groupPosition).get(childPosition) != null) {
			holder.carCheckChild.setText(mCarData.get(groupPosition).get(childPosition).getFaultName());
		}
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 更新adapter方法
	 */
	public void setData(List<List<CheckCarEntity.ErroCar>> mList, ArrayList<String> temp, int groupPosition) {
		// A position of 0 leaves count unchanged, so group 0 can never be chosen for the
		// placeholder status.
		if (groupPosition != 0) {
			count = groupPosition;
		}
		// A null or empty list keeps the previous mList, and a null temp keeps the previous
		// proCount, so a partial update does not clear the data already shown.
		if (mList != null && mList.size() > 0) {
			this.mList = mList;
		}
		if (temp != null) {
			proCount = temp;
			Log.e("cccccccccccccbbbbbbbbbbb", proCount.size() + "");
		}
		// This logs the parameter, not the field, so nothing is logged when the parameter is null
		// even if an older mList is still held.
		for (int i = 0; mList != null && i < mList.size(); i++) {
			Log.e("AdapterErro", mList.get(i) + "!");
		}

		notifyDataSetChanged();
	}
}
