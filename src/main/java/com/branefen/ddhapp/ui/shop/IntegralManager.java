/*
 * Keeps a single points total in a lazily created instance that callers read and update through
 * getInstance.
 */
package com.branefen.ddhapp.ui.shop;

public class IntegralManager {

	private static IntegralManager instance;

	private int totalIntegral;

	public static IntegralManager getInstance() {
		if (instance == null) {
			instance = new IntegralManager();
		}
		return instance;
	}

	public int getTotalIntegral() {
		return totalIntegral;
	}

	public void setTotalIntegral(int totalIntegral) {
		this.totalIntegral = totalIntegral;
	}

}
