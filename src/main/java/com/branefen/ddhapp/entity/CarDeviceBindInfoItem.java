/*
 * One device bound to the account, kept as read-only fields and Serializable with version 1. The
 * header comment gives the meaning of typeId, bindStatus, type and supportBt.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

/**
 * 用户绑定的一台设备(glsx.common.active.accountdevices 的 results)。
 * typeId: "1" OBD, "2" 导航, "6" 记录仪, "7" DD-KEY, "12134" 后视镜; bindStatus 1 为已绑定;
 * type 为设备名称; supportBt 1 为双模盒子
 */
public class CarDeviceBindInfoItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String typeId;
	private String type;
	/**
	 * bindStatus and userId are Integer, not int, so they can be null. Unboxing a null one into an
	 * int throws NullPointerException.
	 */
	private Integer bindStatus;
	private String sn;
	private Integer userId;
	private int supportBt;
	private String validateStart;
	private String validateEnd;

	public String getTypeId() {
		return typeId;
	}

	public String getType() {
		return type;
	}

	public Integer getBindStatus() {
		return bindStatus;
	}

	public String getSn() {
		return sn;
	}

	public Integer getUserId() {
		return userId;
	}

	public int getSupportBt() {
		return supportBt;
	}

	public String getValidateStart() {
		return validateStart;
	}

	public String getValidateEnd() {
		return validateEnd;
	}
}
