/*
 * Lists monthly point totals, one row per PointData showing the score and a month label. update
 * replaces the list and redraws, and getView reuses rows through a tag holder.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.PointData;

import java.util.List;

public class PointsAdapter extends BaseAdapter{
    private List<PointData> mList;
    private Context mContext;
    public PointsAdapter(List<PointData> mList,Context context){
    	this.mList = mList;
    	this.mContext = context;
    }
    public void update(List<PointData> mList){
    	this.mList = mList;
    	this.notifyDataSetChanged();
    }
	@Override
	public int getCount() {
		// A null list yields zero rows.
		return mList==null?0:mList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PointView pView = null;
		if(convertView != null){
			pView = (PointView)convertView.getTag();
		}else{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_points_beta, null);
		    pView = new PointView();
		    pView.tv_point_score = (TextView)convertView.findViewById(R.id.tv_point_score);
		    pView.tv_point_month = (TextView)convertView.findViewById(R.id.tv_point_month);
		    convertView.setTag(pView);
		}
		if(mList.size()>0){
			PointData mPointData = mList.get(position);
		    if(mPointData != null){
		    	pView.tv_point_score.setText(mPointData.getJifen());
		    	System.out.println(mPointData.getJifen());
		    	// Drops the first four characters of the month string and parses the rest as a
		    	// number, so "201603" becomes "03" and then 3, which is shown followed by the
		    	// localized month suffix.
		    	String str = mPointData.getMonth().substring(4, mPointData.getMonth().length());
		    	int month = Integer.parseInt(str);
		    	pView.tv_point_month.setText(month+mContext.getString(R.string.car_bady_month));
		    	System.out.println(""+mPointData.getMonth());
		    }
	    }else{
	    	convertView = null;
	    }
		return convertView;
	}
	
	
	/**
	 * Holds the two text views so recycled rows skip findViewById.
	 */
	class PointView{
		TextView tv_point_score;
		TextView tv_point_month;
	}

}
