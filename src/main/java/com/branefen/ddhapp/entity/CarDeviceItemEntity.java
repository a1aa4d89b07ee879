package com.branefen.ddhapp.entity;

/**
 * Holds a vehicle device's status as int codes for four doors, ignition, fuel tank, windows, lock,
 * tailbox, lights and connection, each with a plain getter and setter and no range checks.
 */
public class CarDeviceItemEntity {

	// 0,1,2,3 右后,左后,有前,左前
	private int rbdoorStatus;
	/**
	 * The other three door fields have no initializer either, so all four doors read 0 until set.
	 */
	private int lbdoorStatus;
	private int rfdoorStatus;
	private int lfdoorStatus;
	/**
	 * The explicit 0 matches the int default; connectStatus is the only field that starts
	 * non-zero.
	 */
	private int acconStatus = 0;// 0关闭 1启动
	private int gasonStatus;// 0油箱开启，1油箱关闭
	/**
	 * Only 0 and 2 are listed as meanings, but the setter stores any int, 1 included, unchanged.
	 */
	private int winvalidStatus;// 0无效，2生效
	private int lockStatus = 0;// 0,1,2左处解锁，右处解锁，左右处解锁
	private int tailBoxStatus;// 0开启，1关闭
	private int lightStatus;// 0开启，1关闭
	/**
	 * Starting at -1 lets callers tell a status never received apart from 0, connected, before
	 * setConnectStatus runs.
	 */
	private int connectStatus = -1;// 0已连接，1断开连接 -1未知状态

	public int getRbdoorStatus() {
		return rbdoorStatus;
	}

	public void setRbdoorStatus(int rbdoorStatus) {
		this.rbdoorStatus = rbdoorStatus;
	}

	public int getLbdoorStatus() {
		return lbdoorStatus;
	}

	public void setLbdoorStatus(int lbdoorStatus) {
		this.lbdoorStatus = lbdoorStatus;
	}

	public int getRfdoorStatus() {
		return rfdoorStatus;
	}

	public void setRfdoorStatus(int rfdoorStatus) {
		this.rfdoorStatus = rfdoorStatus;
	}

	public int getLfdoorStatus() {
		return lfdoorStatus;
	}

	public void setLfdoorStatus(int lfdoorStatus) {
		this.lfdoorStatus = lfdoorStatus;
	}

	public int getAcconStatus() {
		return acconStatus;
	}

	public void setAcconStatus(int acconStatus) {
		this.acconStatus = acconStatus;
	}

	public int getGasonStatus() {
		return gasonStatus;
	}

	public void setGasonStatus(int gasonStatus) {
		this.gasonStatus = gasonStatus;
	}

	public int getWinvalidStatus() {
		return winvalidStatus;
	}

	public void setWinvalidStatus(int winvalidStatus) {
		this.winvalidStatus = winvalidStatus;
	}

	public int getLockStatus() {
		return lockStatus;
	}

	/**
	 * Any int is stored; values outside the listed 0 to 2 are not rejected.
	 */
	public void setLockStatus(int lockStatus) {
		this.lockStatus = lockStatus;
	}

	public int getTailBoxStatus() {
		return tailBoxStatus;
	}

	public void setTailBoxStatus(int tailBoxStatus) {
		this.tailBoxStatus = tailBoxStatus;
	}

	public int getLightStatus() {
		return lightStatus;
	}

	public void setLightStatus(int lightStatus) {
		this.lightStatus = lightStatus;
	}

	public int getConnectStatus() {
		return connectStatus;
	}

	public void setConnectStatus(int connectStatus) {
		this.connectStatus = connectStatus;
	}

}
