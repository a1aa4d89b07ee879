package com.branefen.ddhapp.entity;

/** SOS settings of the car unit (glsx.bbox.mobile.confInfoGet): phone, on/off, start delay in minutes. */
public class ControlCenterItemEntity {

	private String mobile;
	private int status;
	private int latency;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getLatency() {
		return latency;
	}

	public void setLatency(int latency) {
		this.latency = latency;
	}
}
