/*
 * Serves both as the reply and as each grade in it. result lists the grades, and each grade gives
 * its confCode and confValue.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

/**
 * 燃油标号 (glsx.common.oiltype.list)：应答本身，也是列表中的一项
 */
public class OilDataType extends EntityObject {

	private List<OilDataType> result;
	private String confCode;
	private String confValue;

	public List<OilDataType> getResult() {
		return result;
	}

	public void setResult(List<OilDataType> result) {
		this.result = result;
	}

	public String getConfCode() {
		return confCode;
	}

	public String getConfValue() {
		return confValue;
	}
}
