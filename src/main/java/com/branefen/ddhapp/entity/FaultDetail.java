/*
 * The detail of one fault: category name, chName, code, type, remarks and advice. All are
 * read-only strings with no setters.
 */
package com.branefen.ddhapp.entity;

/**
 * 故障详情
 */
public class FaultDetail {

	private String categoryName;
	private String chName;
	private String code;
	private String type;
	private String remarks;
	private String advice;

	public String getCategoryName() {
		return categoryName;
	}

	public String getChName() {
		return chName;
	}

	public String getCode() {
		return code;
	}

	public String getType() {
		return type;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getAdvice() {
		return advice;
	}
}
