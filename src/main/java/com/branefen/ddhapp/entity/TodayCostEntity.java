/*
 * Bundles three independent parts of one cost response, a day summary, a ranking and a period
 * list. Each part sits behind its own getter and setter. Each one stays null until its setter is
 * called, so callers must check every part separately.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

public class TodayCostEntity extends EntityObject {
	/* 驾车省钱数据统计 */
	private DayStatisticEntity dayStatistic;
	/*打败的司机数的统计*/
	private RankEntity rank;
	//本周/本月的统计
	private List<TodayCostItem> list;
	

	public DayStatisticEntity getDayStatistic() {
		return dayStatistic;
	}

	public void setDayStatistic(DayStatisticEntity dayStatistic) {
		this.dayStatistic = dayStatistic;
	}

	public RankEntity getRank() {
		return rank;
	}

	public void setRank(RankEntity rank) {
		this.rank = rank;
	}

	public List<TodayCostItem> getList() {
		return list;
	}

	public void setList(List<TodayCostItem> list) {
		this.list = list;
	}

	
	

}
