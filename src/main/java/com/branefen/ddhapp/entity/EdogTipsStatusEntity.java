/*
 * Wraps a list of EdogTipsStatusEntityItem in results, which stays null until setResults is
 * called.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

/**
 * 电子狗提示音播放设置实体
 * 
 */
public class EdogTipsStatusEntity extends EntityObject {

	private List<EdogTipsStatusEntityItem> results;

	public List<EdogTipsStatusEntityItem> getResults() {
		return results;
	}

	public void setResults(List<EdogTipsStatusEntityItem> results) {
		this.results = results;
	}

	
	
}
