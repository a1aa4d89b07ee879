/*
 * Read-only holder for one record's content buffer, null if unset.
 */
package com.branefen.ddhapp.gsc.entity;

/**
 * 一条统计记录
 */
public class GSCSaveEntityItem {

	private StringBuffer content;

	public StringBuffer getContent() {
		return content;
	}
}
