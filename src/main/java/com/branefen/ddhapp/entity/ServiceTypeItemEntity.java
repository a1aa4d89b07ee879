/*
 * Data holder for one service type: typeId, typeName and city are read-only, and the service list
 * is the one replaceable field.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

/** One service type of glsx.service.mobile.getservicetype; list is filled from getallservices. */
public class ServiceTypeItemEntity {
	private String typeId;
	private String typeName;
	private String city;
	private List<ServiceItemEntity> list;

	public String getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getCity() {
		return city;
	}

	public List<ServiceItemEntity> getList() {
		return list;
	}

	/**
	 * Stores the given list itself, not a copy, so later changes to that list show here.
	 */
	public void setList(List<ServiceItemEntity> list) {
		this.list = list;
	}
}
