/*
 * Holds the inherited code and message plus a list of MineIntegralListEntityItem; the setter keeps
 * the given list by reference, not a copy.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

/**
 * 积分列表
 */
public class MineIntegralListEntity extends EntityObject{
	
		private List<MineIntegralListEntityItem> results;

		public List<MineIntegralListEntityItem> getResults() {
			return results;
		}

		public void setResults(List<MineIntegralListEntityItem> results) {
			this.results = results;
		}
		
}
