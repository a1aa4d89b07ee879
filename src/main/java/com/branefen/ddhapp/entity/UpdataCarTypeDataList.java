/*
 * Holds a list of UpdataCarTypeData in a field named list, which getResults and setResult read and
 * write.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

public class UpdataCarTypeDataList extends EntityObject {

	private List<UpdataCarTypeData> list;

	public List<UpdataCarTypeData> getResults() {
		return list;
	}

	public void setResult(List<UpdataCarTypeData> result) {
		this.list = result;
	}

}
