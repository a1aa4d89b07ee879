/*
 * One fault for the car-condition page: the code and name from ErroCar plus its level.
 */
package com.branefen.ddhapp.entity;

/**
 * 车况页的一条故障，带故障等级 (A/B/C)
 */
public class CheckListData extends CheckCarEntity.ErroCar {

	private static final long serialVersionUID = 1L;

	private String faultType;

	public String getFaultType() {
		return faultType;
	}
}
