/*
 * Holds a car check result and derives from it the two views the screens use. getStatistic builds
 * a CheckClassData from the score, the levels and a count per category. getFaults joins every
 * category's faults into one list. Both methods read result, so it must be set before either is
 * called.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车辆体检结果 (glsx.obd.fault.newscore)
 */
public class CheckCarEntity extends EntityObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private CheckResult result;
	private String scoreTime;

	public CheckResult getResult() {
		return result;
	}

	public void setResult(CheckResult result) {
		this.result = result;
	}

	public String getScoreTime() {
		return scoreTime;
	}

	/** 评分与各类故障数，车况页与自检动画用 */
	public CheckClassData getStatistic() {
		// A null result throws NullPointerException here. Each category count goes through count,
		// so a null category counts as "0". The first and third CheckClassData arguments are null.
		CheckResult r = result;
		return new CheckClassData(null, r.vehicleScore, null, count(r.categoryBNo), count(r.categoryUNo),
				count(r.categoryPNo), count(r.categoryCNo), count(r.categoryOhterNo), r.typeANo, r.typeBNo, r.typeCNo);
	}

	/** 全部故障(B,U,P,C,其他) */
	public List<CheckListData> getFaults() {
		List<CheckListData> all = new ArrayList<CheckListData>();
		// Null categories and null lists are skipped, so with none present the returned list is
		// empty, never null.
		for (FaultCategory c : new FaultCategory[] { result.categoryBNo, result.categoryUNo, result.categoryPNo,
				result.categoryCNo, result.categoryOhterNo }) {
			if (c != null && c.list != null) {
				all.addAll(c.list);
			}
		}
		return all;
	}

	private static String count(FaultCategory c) {
		// For example, a list of 3 faults gives "3", and a null category or a null list gives "0".
		return String.valueOf(c == null || c.list == null ? 0 : c.list.size());
	}

	/**
	 * 评分与各类故障
	 */
	public static class CheckResult implements Serializable {
		private static final long serialVersionUID = 1L;
		private String vehicleScore;
		private String typeANo;
		private String typeBNo;
		private String typeCNo;
		private FaultCategory categoryBNo;
		private FaultCategory categoryUNo;
		private FaultCategory categoryPNo;
		private FaultCategory categoryCNo;
		private FaultCategory categoryOhterNo;

		public String getVehicleScore() {
			return vehicleScore;
		}

		public String getTypeANo() {
			return typeANo;
		}

		public String getTypeBNo() {
			return typeBNo;
		}

		public FaultCategory getCategoryBNo() {
			return categoryBNo;
		}

		public FaultCategory getCategoryUNo() {
			return categoryUNo;
		}

		public FaultCategory getCategoryPNo() {
			return categoryPNo;
		}

		public FaultCategory getCategoryCNo() {
			return categoryCNo;
		}

		public FaultCategory getCategoryOhterNo() {
			return categoryOhterNo;
		}
	}

	/**
	 * 一类故障
	 */
	public static class FaultCategory implements Serializable {
		private static final long serialVersionUID = 1L;
		private List<CheckListData> list;

		/**
		 * The field holds CheckListData, a subclass of ErroCar, and is returned through a raw cast
		 * as List<ErroCar>. The caller gets the stored list itself, not a copy.
		 */
		@SuppressWarnings({ "unchecked", "rawtypes" })
		public List<ErroCar> getList() {
			return (List) list;
		}
	}

	/**
	 * 一条故障
	 */
	public static class ErroCar implements Serializable {
		private static final long serialVersionUID = 1L;
		private String faultCode;
		private String faultName;

		public String getFaultCode() {
			return faultCode;
		}

		public String getFaultName() {
			return faultName;
		}
	}
}
