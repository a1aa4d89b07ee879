/*
 * A Serializable type for car detail data, with no fields of its own.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

/**
 * 爱车详情 (CarInfo.detail)
 */
public class OBDDetailData implements Serializable {

	private static final long serialVersionUID = 1L;
}
