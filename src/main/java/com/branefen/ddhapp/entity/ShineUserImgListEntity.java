/*
 * Holds several bound images as an ArrayList of ShineUserImgList under results. The list is null
 * until set.
 */
package com.branefen.ddhapp.entity;

import java.util.ArrayList;

// 绑定多个图片实体
public class ShineUserImgListEntity extends EntityObject {

	private ArrayList<ShineUserImgList> results;

	public ArrayList<ShineUserImgList> getResults() {
		return results;
	}

	public void setResults(ArrayList<ShineUserImgList> results) {
		this.results = results;
	}

}
