/*
 * Holds the total as a String, so callers must parse it before doing any arithmetic.
 */
package com.branefen.ddhapp.entity;

public class MineIntegralEntity extends EntityObject{
	
    /**
     * 总积分
     */
	private String totalJiFen;

	public String getTotalJiFen() {
		return totalJiFen;
	}

	public void setTotalJiFen(String totalJiFen) {
		this.totalJiFen = totalJiFen;
	}
	
	

}
