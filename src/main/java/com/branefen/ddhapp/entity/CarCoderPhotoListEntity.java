/*
 * Carries a list of CarCoderPhotoListItemEntity items as results on an EntityObject; it is null
 * until setResults assigns it.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

/**
 * 拍照列表
 *
 */
public class CarCoderPhotoListEntity extends EntityObject {

	private List<CarCoderPhotoListItemEntity> results;

	public List<CarCoderPhotoListItemEntity> getResults() {
		return results;
	}

	public void setResults(List<CarCoderPhotoListItemEntity> results) {
		this.results = results;
	}

}
