package com.branefen.ddhapp.entity;

/**
 * 汽车报评论详细
 *
 */
public class CarServiceNewsDetailCommenEntity extends
		EntityObject {

}
