/*
 * Groups the praised items of one day: groupDate names the day, and praiseList holds that day's
 * items.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

/** praise received on one day */
public class PersonInfoDetailPraiseDateEntityItem {

	private String groupDate;
	private List<PersonInfoDetailPraiseEntityItem> praiseList;

	public String getGroupDate() {
		return groupDate;
	}

	public List<PersonInfoDetailPraiseEntityItem> getPraiseList() {
		return praiseList;
	}
}
