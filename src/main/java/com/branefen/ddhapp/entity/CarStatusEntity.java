package com.branefen.ddhapp.entity;

/**
 * Reply to glsx.obd.remind.pullOut (pullOut at the top level), and also the status object of the
 * dash-cam status reply (CarCorderStatjEntity.results).
 */
public class CarStatusEntity extends EntityObject {

	private boolean pullOut;
	private String status;

	public boolean isPullOut() {
		return pullOut;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
