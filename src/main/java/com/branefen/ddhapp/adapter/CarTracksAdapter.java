/*
 * Shows a list of trips, each with a map image loaded through ImageRequest, the mileage, a
 * duration from secToTime and a time range from timeStr. refreshData either replaces the list or
 * appends a page, then redraws. The context must be an Activity, because getView casts it to read
 * the screen width.
 */
package com.branefen.ddhapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.CarTracksEntityItem;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * @ClassName: CarTracksAdapter
 * @Description: 车辆轨迹列表适配器
 * 
 */

public class CarTracksAdapter extends BaseAdapter {
	private Context contx;
	private ArrayList<CarTracksEntityItem> list;

	public CarTracksAdapter(Context context, ArrayList<CarTracksEntityItem> s) {
		this.contx = context;
		this.list = s;
	}

	/**
	 * @Title: refreshData
	 * @Description: 刷新数据
	 */
	public void refreshData(ArrayList<CarTracksEntityItem> list2, int id) {
		// A null list gets an empty one so the append branch has a target; id 0 then swaps in
		// list2, any other id appends it.
		if (list == null) {
			list = new ArrayList<CarTracksEntityItem>();
		}
		if (id == 0) {
			list = list2;
		} else {
			list.addAll(list2);
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(contx).inflate(
					R.layout.cartracksadapterlayout, parent, false);
			holder = new ViewHolder();
			holder.mapimg = (ImageView) view.findViewById(R.id.imageView1);
			holder.km = (TextView) view.findViewById(R.id.cartrackmil);
			holder.sTime = (TextView) view.findViewById(R.id.cartracktime);
			holder.dates = (TextView) view.findViewById(R.id.cartrackdate);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		CarTracksEntityItem item = list.get(position);
		// Sizes the map to a 16:9 box across the screen: 1080 pixels give w 67 and h 603, under
		// 607.5 because the division truncates first.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) contx).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int screenWidth = dm.widthPixels;
		ViewGroup.LayoutParams para = holder.mapimg.getLayoutParams();
		int w = screenWidth / 16;
		int h = w * 9;
		para.height = h;
		holder.mapimg.setLayoutParams(para);

		ImageRequest imageRequest = new ImageRequest();
		// The container handed back is the holder's image view; a loaded bitmap is stretched to
		// the box, a failure shows the loading drawable centered.
		imageRequest.getImgage(contx, holder.mapimg, item.getTrackUrl(),
				new ImageRequestCallBack() {

					@Override
					public void onLoadCompleted(View container, String uri,
							Bitmap bitmap, BitmapDisplayConfig config,
							BitmapLoadFrom from) {
						ImageView img = (ImageView) container;
						img.setImageBitmap(bitmap);
						img.setScaleType(ImageView.ScaleType.FIT_XY);
					}

					@Override
					public void onLoadProgress(long current, long total) {
					}

					@Override
					public void onLoadFailed(View container, String uri,
							Drawable drawable) {
						ImageView img = (ImageView) container;
						img.setImageDrawable(contx.getResources().getDrawable(
								R.drawable.didi_loading));
						img.setScaleType(ImageView.ScaleType.CENTER);
					}
				});
		
		holder.km.setText(item.getMileage());
		// Non-positive totals get the same fixed text secToTime returns for them.
		if(item.getTotalTime()>0){
			
		holder.sTime.setText(secToTime(item.getTotalTime()));
		}else{
			holder.sTime.setText("0鍒嗛挓");
		}
		
		// If timeStr throws, setText is skipped and the row keeps a recycled row's date text.
		try {
			holder.dates.setText(timeStr(item.getBeginTime(), item.getEndTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return view;
	}
	
	/**
	 * Counts whole minutes, dropping leftover seconds; under 60 minutes it returns minutes and one
	 * suffix constant, else hours and minutes each with its own constant, omitting a zero part.
	 * Example: 3725 gives 62 minutes, so 1 hour 2 minutes; 3600 gives only the hour part.
	 */
	public String secToTime(int time) {  
        String timeStr = null;   
        int minute=0,hour=0;  
        if (time <= 0)   
            return "0鍒嗛挓";   
        else {   
            minute = time / 60;   
            if (minute < 60) {   
                timeStr = minute + "鍒嗛挓";   
            } else {   
                 hour = minute / 60;   
                minute = minute % 60;   
                timeStr = (hour!=0 ? hour + "灏忔椂":"") + (minute!=0 ? minute + "鍒嗛挓":"");   
            }   
        }   
        return timeStr;   
    }  
	static class ViewHolder {
		ImageView mapimg;
		TextView km;
		TextView sTime;
		TextView dates;
	}

	/**
	 * Each argument must hold a date part and a colon-separated time part split by a space.
	 * Matching dates give the date with both times cut to hours and minutes, e.g. D 08:15:30 and D
	 * 09:40:00 give D 08:15 - 09:40; otherwise both full strings are joined.
	 */
	private String timeStr(String s, String e) throws ParseException{
		String start = s.split(" ")[0];
		String end = e.split(" ")[0];
		String times;
		if(start.equals(end)){
			String[] da = e.split(" ")[1].split(":");
			String[] da1 = s.split(" ")[1].split(":");
			times = start + " "+da1[0]+":"+da1[1] + " - "+ da[0]+":"+da[1];
		}else{
			times = s +" - "+e;}
		return times;
	}

}
