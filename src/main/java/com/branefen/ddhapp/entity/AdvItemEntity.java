/*
 * One advert of the advert list. It exposes only its url, which has no setter.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

/** One advert of glsx.service.mobile.getadvertises. */
public class AdvItemEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {
		return url;
	}
}
