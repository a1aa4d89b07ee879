/*
 * A response wrapper that adds a single ShineThemeEntityItem result on top of the EntityObject
 * base, which exposes the error code.
 */
package com.branefen.ddhapp.adapter;

import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShineThemeEntityItem;

import java.io.Serializable;

public class FindShineThemeEntity extends EntityObject implements Serializable{

	private static final long serialVersionUID = 1L;

	private ShineThemeEntityItem results;

	public ShineThemeEntityItem getResults() {
		return results;
	}

	public void setResults(ShineThemeEntityItem results) {
		this.results = results;
	}

}
