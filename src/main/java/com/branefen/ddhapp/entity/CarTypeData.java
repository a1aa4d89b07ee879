/*
 * One car model: its id, its name and the id of the series it belongs to. It is read-only and
 * Serializable with version 1.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

/**
 * 车款
 */
public class CarTypeData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String seriesId;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSeriesId() {
		return seriesId;
	}
}
