/*
 * Groups a week's cost data: one statistic summary, one rank record and a list of items. Each is
 * reached through a plain getter and setter and stays null until set.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;
import java.util.List;

public class WeekCostEntity extends EntityObject implements Serializable {

	private static final long serialVersionUID = 1L;
	private WeekCostStatisticItem weekStatistic;
	private WeekCostRankItem rank;
	/**
	 * getList returns this stored reference itself, so a caller that changes the returned list
	 * changes this entity's list.
	 */
	private List<WeekCostListItem> list;
	
	

	public WeekCostStatisticItem getWeekStatistic() {
		return weekStatistic;
	}

	public void setWeekStatistic(WeekCostStatisticItem weekStatistic) {
		this.weekStatistic = weekStatistic;
	}

	public WeekCostRankItem getRank() {
		return rank;
	}

	public void setRank(WeekCostRankItem rank) {
		this.rank = rank;
	}

	public List<WeekCostListItem> getList() {
		return list;
	}

	public void setList(List<WeekCostListItem> list) {
		this.list = list;
	}

	

}
