/*
 * Shows cost records from TodayCostItem. Each row shows a begin-to-end time range, the mileage,
 * the amount, and the oil and money saved, each with a description chosen by its sign. Rows are
 * recycled through Holder, and the list is given once in the constructor.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.TodayCostItem;

import java.util.List;

public class TodayCostAdapter extends BaseAdapter{
	private List<TodayCostItem> mList;
	private Context mContext;

	public TodayCostAdapter(Context context, List<TodayCostItem> list) {
		mList = list;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView==null){
			// Inflated with a null parent, so layout params on the root of today_cost_item are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.today_cost_item, null);
			holder = new Holder();
			holder.time = (TextView) convertView.findViewById(R.id.today_time);
			holder.mileage = (TextView) convertView.findViewById(R.id.today_mileage);
			holder.todayAmount = (TextView) convertView.findViewById(R.id.today_accont_value);
			holder.todaySaveOil = (TextView) convertView.findViewById(R.id.today_save_oil);
			holder.todaySaveOilDes = (TextView) convertView.findViewById(R.id.today_save_oil_des);
			holder.todaySaveMoney = (TextView) convertView.findViewById(R.id.today_save_money);
			holder.todaySaveMoneyDes = (TextView) convertView.findViewById(R.id.today_save_money_des);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		TodayCostItem itemValue = mList.get(position);
		// Built as the date of the begin time, a space, the begin hour, a dash and the end hour.
		// The exact formats come from Tools.
		String time = Tools.getDateInTime(itemValue.getBeginTime())+" "+Tools.getHourInTime(itemValue.getBeginTime())+"-"
				+Tools.getHourInTime(itemValue.getEndTime());
		holder.time.setText(time);
		holder.mileage.setText(itemValue.getMileage()+"km");
		holder.todayAmount.setText(mContext.getString(R.string.today_cost_value, itemValue.getAmount()));
		// replace strips the minus sign so only the size is shown; the description below carries
		// the sign. For example, "-1.5" shows 1.5 with today_cost_oil_2.
		holder.todaySaveOil.setText(mContext.getString(R.string.today_cost_save3,itemValue.getOil().replace("-", "")));
		holder.todaySaveMoney.setText(mContext.getString(R.string.today_cost_value, itemValue.getSaveAmount().replace("-", "")));
		// Double.valueOf needs a numeric string and fails on anything else. Zero is not positive,
		// so it gets today_cost_oil_2.
		if(Double.valueOf(itemValue.getOil())>0){
			holder.todaySaveOilDes.setText(mContext.getString(R.string.today_cost_oil_1));
		}else{
			holder.todaySaveOilDes.setText(mContext.getString(R.string.today_cost_oil_2));
		}
		// The money description reuses the same two oil strings, chosen by the sign of the saved
		// amount.
		if(Double.valueOf(itemValue.getSaveAmount())>0){
			holder.todaySaveMoneyDes.setText(mContext.getString(R.string.today_cost_oil_1));
		}else{
			holder.todaySaveMoneyDes.setText(mContext.getString(R.string.today_cost_oil_2));
		}
		return convertView;
	}
	class Holder{
		TextView time,mileage,todayAmount,todaySaveOil,todaySaveOilDes,todaySaveMoney,todaySaveMoneyDes;
	}
}
