/*
 * Wraps a list of ShineThemeEntityItem entries under results. It is Serializable with version id
 * 1, so list items must be serializable when written.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;
import java.util.List;

public class ShineThemeEntity extends EntityObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ShineThemeEntityItem> results;

	public List<ShineThemeEntityItem> getResults() {
		return results;
	}

	public void setResults(List<ShineThemeEntityItem> results) {
		this.results = results;
	}

}
