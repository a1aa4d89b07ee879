/*
 * Holds the same four list names as ConfigMsgEntity but with Configuration elements and no lookup
 * helpers; each getter returns the stored list itself, which is null until its setter runs.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

public class ConfigurationEntity extends EntityObject {
	/**
	 * Nothing here initializes these lists or replaces a null with an empty list, so callers must
	 * check for null before iterating any of them.
	 */
	private List<Configuration> carConditionList;

	private List<Configuration> driveGradeList;
	
	private List<Configuration> talentTypeList;
	
	private List<Configuration> faultCategoryList;

	public List<Configuration> getCarConditionList() {
		return carConditionList;
	}

	public void setCarConditionList(List<Configuration> carConditionList) {
		this.carConditionList = carConditionList;
	}

	public List<Configuration> getDriveGradeList() {
		return driveGradeList;
	}

	public void setDriveGradeList(List<Configuration> driveGradeList) {
		this.driveGradeList = driveGradeList;
	}

	public List<Configuration> getTalentTypeList() {
		return talentTypeList;
	}

	public void setTalentTypeList(List<Configuration> talentTypeList) {
		this.talentTypeList = talentTypeList;
	}

	public List<Configuration> getFaultCategoryList() {
		return faultCategoryList;
	}

	public void setFaultCategoryList(List<Configuration> faultCategoryList) {
		this.faultCategoryList = faultCategoryList;
	}
	
	
}
