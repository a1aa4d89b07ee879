/*
 * Stores a CarBrandData list, read through getResults and written through setResult, on an
 * EntityObject.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

public class CarBrandDataList extends EntityObject {
	
		private List<CarBrandData> list;

		public List<CarBrandData> getResults() {
			return list;
		}

		public void setResult(List<CarBrandData> result) {
			this.list = result;
		}

	}
