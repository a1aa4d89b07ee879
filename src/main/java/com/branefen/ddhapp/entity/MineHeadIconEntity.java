/*
 * Returns one portrait URL string beside the inherited code and message; it is null until set.
 */
package com.branefen.ddhapp.entity;

public class MineHeadIconEntity extends EntityObject{
	/**
	 * 头像地址
	 */
	private String portraitUrl;

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

	

	
}
