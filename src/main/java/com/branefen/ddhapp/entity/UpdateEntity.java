/*
 * Wraps the upgrade reply. getList returns results untyped, so each element must be cast to
 * UpdateList.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

/**
 * 版本升级结果(glsx.common.app.upgrade)
 */
public class UpdateEntity extends EntityObject {

	private List<UpdateList> results;

	@SuppressWarnings("rawtypes")
	public List getList() {
		return results;
	}
}
