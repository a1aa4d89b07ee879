/*
 * Bundles three analysis parts: a daily statistic, a rank and an oil-affect item, each stored and
 * returned as given.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

public class CostOilAnalyzeDataEntity extends EntityObject implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * Java serialization writes these nested objects together with this one, so each of their
	 * types must be serializable as well.
	 */
	private CostOilAnalyzeTadayItem dayStatistic;
	private CostOilAnalyzeRankItem rank;
	private CostOilAnalyzeOilAffectItem oilAffectVo;
	

	public CostOilAnalyzeTadayItem getDayStatistic() {
		return dayStatistic;
	}

	public void setDayStatistic(CostOilAnalyzeTadayItem dayStatistic) {
		this.dayStatistic = dayStatistic;
	}

	public CostOilAnalyzeRankItem getRank() {
		return rank;
	}

	public void setRank(CostOilAnalyzeRankItem rank) {
		this.rank = rank;
	}

	public CostOilAnalyzeOilAffectItem getOilAffectVo() {
		return oilAffectVo;
	}

	public void setOilAffectVo(CostOilAnalyzeOilAffectItem oilAffectVo) {
		this.oilAffectVo = oilAffectVo;
	}
	
}
