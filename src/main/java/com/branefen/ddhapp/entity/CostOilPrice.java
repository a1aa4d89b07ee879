/*
 * The fuel grade and price the user set, added to the fields inherited from EntityObject.
 */
package com.branefen.ddhapp.entity;

/**
 * 用户设置的油价
 */
public class CostOilPrice extends EntityObject {

	private int oilType;
	private float oilPrice;

	public int getOilType() {
		return oilType;
	}

	public float getOilPrice() {
		return oilPrice;
	}
}
