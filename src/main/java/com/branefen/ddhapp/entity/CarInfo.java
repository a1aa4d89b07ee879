/*
 * Groups public info, car, detail and mileage parts of a car record as one Serializable
 * EntityObject, with toString listing each part.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

/**
 * 爱车
 *
 */
public class CarInfo extends EntityObject implements Serializable{

	private static final long serialVersionUID = 1L;

	public OBDInfoData info;
	public OBDCarData car;
	public OBDDetailData detail;
	public Mileage mileage;

	/**
	 * Non-static, so each Mileage holds a reference to its enclosing CarInfo.
	 */
	public class Mileage implements Serializable {
		private static final long serialVersionUID = 1L;
		public String totalMileage;
		public String stdMileage;
		public String userId;
	}

	@Override
	public String toString() {
		return "CarInfo{" +
				"info=" + info +
				", car=" + car +
				", detail=" + detail +
				", mileage=" + mileage +
				'}';
	}
}
