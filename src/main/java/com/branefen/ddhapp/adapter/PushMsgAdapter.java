/*
 * Feeds a plain list with one row per PushMsgEntityItem, showing its title and content in the
 * pushmsgadapterlayout views. update replaces the backing list and redraws, and getCount shows a
 * null list as empty.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.PushMsgEntityItem;

import java.util.List;

public class PushMsgAdapter  extends BaseAdapter {
	private List<PushMsgEntityItem> mList=null;
	private Context mContext;
	private LayoutInflater inflater;
	public PushMsgAdapter(Context ctx,List<PushMsgEntityItem> list) {
		// The application context is kept instead of the caller's, and the inflater is built from
		// it once.
		mContext = ctx.getApplicationContext();
		mList=list;
		this.inflater=LayoutInflater.from(mContext);
	}

	public void update(List<PushMsgEntityItem> list){
		this.mList = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return (mList != null) ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int id) {
		// Row ids are the positions themselves.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder cacheView; 
		// A row is inflated and its two text views cached only when no recycled view is given;
		// reused rows read the holder from their tag.
		if (convertView == null) {
			cacheView = new ViewHolder();
			convertView = inflater.inflate(R.layout.pushmsgadapterlayout, null);
			cacheView.title=(TextView)convertView.findViewById(R.id.push_title);
			cacheView.desc=(TextView)convertView.findViewById(R.id.push_desc);
			convertView.setTag(cacheView);
		} else {
			cacheView = (ViewHolder) convertView.getTag();
		}
		PushMsgEntityItem entity=mList.get(position);
		cacheView.title.setText(entity.getTitle());
		cacheView.desc.setText(entity.getContent());
		return convertView;
	}
	
	private static class ViewHolder {
		TextView title,desc;
	}

}
