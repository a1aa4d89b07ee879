/*
 * Describes one row of the pinned photo list: type is SECTION for a day header or ITEM for that
 * day's photo grid, text is the day label, and lists holds the photos of an ITEM row and is null
 * for a header.
 */
package com.branefen.ddhapp.ui.carcorder;

import com.branefen.ddhapp.entity.CarCoderPhotoListItemEntity;

import java.util.ArrayList;

public class Beans {
	/**
	 * SECTION and ITEM also serve as the adapter's view type indices, so they must stay within 0
	 * and 1.
	 */
	public final static  int SECTION=1;
	
	public final static  int ITEM=0;
	
	/**
	 * Left mutable so photos of a later page for the same day can be merged into this row.
	 */
	public ArrayList<CarCoderPhotoListItemEntity> lists;
	
	public ArrayList<CarCoderPhotoListItemEntity> getLists() {
		return lists;
	}

	public void setLists(ArrayList<CarCoderPhotoListItemEntity> lists) {
		this.lists = lists;
	}

	public int getSectionPosition() {
		return sectionPosition;
	}

	public void setSectionPosition(int sectionPosition) {
		this.sectionPosition = sectionPosition;
	}

	public int getListPosition() {
		return listPosition;
	}

	public void setListPosition(int listPosition) {
		this.listPosition = listPosition;
	}

	public int sectionPosition;
	public int listPosition;
	
	public final int type;
	public final String text;
	
	/**构造函数**/
	public Beans(int type, String text,ArrayList<CarCoderPhotoListItemEntity> list) {
		this.type = type;
		this.text = text;
		this.lists = list;
	}
	
	public Beans(int type, String text,ArrayList<CarCoderPhotoListItemEntity> list,int sectionPosition,int listPosition) {
		this.type = type;
		this.text = text;
		this.lists = list;
		this.sectionPosition = sectionPosition;
		this.listPosition = listPosition;
	}
	
	/**
	 * Returns the day label as the row's text.
	 */
	@Override
	public String toString() {
		return text;
	}
	
	/**造数据**/
	public static ArrayList<Beans> getData(){
		ArrayList<Beans> list = new ArrayList<Beans>();
		list.add(new Beans(SECTION, "锟角憋拷"+"锟斤拷"+"锟斤拷",null));
		list.add(new Beans(ITEM, "",null));
		list.add(new Beans(ITEM, "",null));
		list.add(new Beans(SECTION, "锟斤拷"+"锟斤拷",null));
		list.add(new Beans(ITEM, "",null));
		list.add(new Beans(ITEM, "",null));
		list.add(new Beans(SECTION, "B",null));
		list.add(new Beans(ITEM, "",null));
		list.add(new Beans(ITEM, "",null));
		list.add(new Beans(ITEM, "",null));
		list.add(new Beans(SECTION, "C",null));
		list.add(new Beans(ITEM, " ",null));
		list.add(new Beans(SECTION, "L",null));
		list.add(new Beans(ITEM, "",null));
		list.add(new Beans(ITEM, "",null));
		list.add(new Beans(ITEM, "",null));
		return list;
	}
}
