/*
 * A generic Serializable base type for list entities, with no fields of its own.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

/**
 * 列表项实体的基类
 */
public class EntityCarList<T> implements Serializable {

	private static final long serialVersionUID = 1L;
}
