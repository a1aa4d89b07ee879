/*
 * Feeds a pinned-section list in which each day of photos becomes two rows: a SECTION row with the
 * day and an ITEM row with a grid of that day's photos. refreshData either rebuilds the rows with
 * group or merges a later page into them with parseData, then redraws. A tapped photo's row and
 * grid indices go to the detail screen and come back to delPhoto, so the row order must hold
 * between the two.
 */
package com.branefen.ddhapp.ui.carcorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.adapter.MyGridAdapter;
import com.branefen.ddhapp.entity.CarCoderPhotoListItemEntity;
import com.branefen.ddhapp.ui.carintelligent.CarCorderDetailActivity;
import com.branefen.ddhapp.ui.widget.NoScrollGridView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdapterListViews extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{
	private ArrayList<Beans> list;
	private Context context;
	
	/**
	 * Turns each photo's time, taken by Date as milliseconds, into a day key; photos with equal
	 * keys share one section.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	
	public ArrayList<Beans> getList() {
		return list;
	}

	public void setList(ArrayList<Beans> list) {
		if (list!=null) {
			this.list = list;
		}else {
			new ArrayList<Beans>();
		}
	}
	
	/**
	 * flag 0 replaces all rows with the grouped page; any other value appends it through
	 * parseData. Grouping empties the passed list.
	 */
	public void refreshData(List<CarCoderPhotoListItemEntity> lists , int flag){	
		if( flag == 0 ){
			this.list = group(lists); 
		}else {
			parseData(lists);
		}
		notifyDataSetChanged();
	}

	public AdapterListViews(Context context ,ArrayList<Beans> list ) {
		this.setList(list);
		this.context = context;
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}
	@Override
	public Beans getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Row views are reused through the ViewHolders tag. A SECTION row shows its day title; an ITEM
	 * row hides the title and shows a grid of its photos. A tap opens the detail screen for
	 * request code 100 with the photo, the row index and the grid index. The cast needs the
	 * context to be an Activity.
	 */
	@Override
	public View getView(final int position, View converView, ViewGroup viewGrop) {
		ViewHolders holder = null;
		if(converView==null){
			holder = new ViewHolders();
			converView = LayoutInflater.from(context).inflate(R.layout.carorder_phot_item, null);
			holder.gv = (NoScrollGridView) converView.findViewById(R.id.carorder_item_gv);
			holder.title = (TextView)converView.findViewById(R.id.carorder_item_tv);
			converView.setTag(holder);
		}else {
			holder=(ViewHolders) converView.getTag();
		}
		holder.gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		final Beans bean= getItem(position);
		holder.title.setText(bean.text);
		if(bean.type == Beans.SECTION){
			holder.gv.setVisibility(View.GONE);
		}else {
			holder.title.setVisibility(View.GONE);
			holder.gv.setVisibility(View.VISIBLE);
			holder.gv.setAdapter(new MyGridAdapter(bean.getLists(), context));
			holder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int positions, long id) {
					Intent intent = new Intent(context, CarCorderDetailActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("result", (Serializable) bean.getLists().get(positions));
					b.putInt("one", position);
					b.putInt("two", positions);
					intent.putExtras(b);
					((Activity) context).startActivityForResult(intent, 100);
				}
			});
		}
		return converView;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {	
		return viewType == Beans.SECTION;
	}

	/**
	 * The two types, ITEM 0 and SECTION 1, fit the 0 to count-1 range the list expects.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).type;
	}
	
	public void refresh(ArrayList<Beans> arr){
		this.setList(arr);
		notifyDataSetChanged();
	}

	/**
	 * Groups the photos by day into section and item beans; empties target.
	 */
	public ArrayList<Beans> group(final List<CarCoderPhotoListItemEntity> target) {
		ArrayList<Beans> result = new ArrayList<Beans>();
		// Each pass takes the first remaining photo as the day and moves every later photo with
		// the same day key into its group, so sections follow each day's first photo. Example:
		// days A, B, A give section A with two photos, then section B.
		while (!target.isEmpty()) {
			CarCoderPhotoListItemEntity myObject = target.get(0);
			target.remove(myObject);
			String sd = sdf.format(new Date(myObject.getImgTime()));
			Beans bean = new Beans(Beans.SECTION, sd, null);
			// Gives the adapter a non-null row list on first use.
			if (list == null) {
				list = new ArrayList<Beans>();
			}
			result.add(bean);
			myObject.setImgTimeSwitch(sd);
			ArrayList<CarCoderPhotoListItemEntity> gc = new ArrayList<CarCoderPhotoListItemEntity>();
			gc.add(myObject);
			int j = 0;
			// j only advances on a mismatch, because removing a match shifts the next photo into
			// slot j.
			while (j < target.size()) {
				CarCoderPhotoListItemEntity _myObject  = target.get(j);
				String sdd = sdf.format(new Date(_myObject.getImgTime()));
				if(sd.equals(sdd)){
					_myObject.setImgTimeSwitch(sdd);
					gc.add(_myObject);
					target.remove(_myObject);
					continue;
				}
				j++;
			}
			Beans beans=new Beans(Beans.ITEM,sd,gc);
			result.add(beans);
			// A single leftover photo becomes its own section and item pair here, which ends the
			// outer loop.
			if(target.size()==1){
				CarCoderPhotoListItemEntity  myObjects= target.get(0);
				target.remove(myObjects);
				String  sds=sdf.format(new Date(myObjects.getImgTime()));
				Beans bean1=new Beans(Beans.SECTION, sds, null);
				myObjects.setImgTimeSwitch(sds);
				ArrayList<CarCoderPhotoListItemEntity> gcs = new ArrayList<CarCoderPhotoListItemEntity>();
				gcs.add(myObjects);
				result.add(bean1);
				Beans beangcs=new Beans(Beans.ITEM,sds,gcs);
				result.add(beangcs);
			}
		}
		return result;
	}
	
	
	public void parseData( List<CarCoderPhotoListItemEntity> target){
		// Expects the current rows to end with a SECTION and ITEM pair, as group produces, and the
		// new page to be non-empty.
		ArrayList<Beans> beansParse = group(target);
		Beans entity =list.get(list.size()-2);
		Beans item=beansParse.get(0);
		// If the page starts on the last shown day, its first group joins the last ITEM row, its
		// first two beans are dropped and any other days are appended. Example: rows end at day A
		// and the page gives A, B: A's photos merge and B is added.
		if(entity.text.equals(item.text)){
			Beans entity1 = list.get(list.size()-1);
			ArrayList<CarCoderPhotoListItemEntity> lists = entity1.getLists();
			lists.addAll(beansParse.get(1).getLists());
			entity1.setLists(lists);
			if(beansParse.size()>2){
				beansParse.remove(0);
				beansParse.remove(0);
				list.addAll(beansParse);
			}else{
				beansParse.clear();
			}
		}else {
			list.addAll(beansParse);
		}
	}
	
	/**
	 * The photo keeps its slot and only its URL is replaced by the server's deleted image, so
	 * other stored row and grid indices stay valid.
	 */
	public void delPhoto(int one , int two){
		Beans b = list.get(one);
		ArrayList<CarCoderPhotoListItemEntity> ls = b.getLists();
		CarCoderPhotoListItemEntity ent = ls.get(two);
		ent.setPictureUrl(Common.SERVER_URL + "/files/deleted.jpg");
		ls.remove(two);
		ls.add(two,ent);
		b.setLists(ls);
		notifyDataSetChanged();
	}
	
}
