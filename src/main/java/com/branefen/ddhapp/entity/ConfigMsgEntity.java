/*
 * Holds four lists of CarCofigItem and offers a lookup by code on each, plus saveConfig. Each
 * lookup walks its list from the start and returns the first item whose code equals the argument,
 * or null when none does.
 */
package com.branefen.ddhapp.entity;

import android.content.Context;

import com.branefen.ddhapp.common.Config;

import java.util.List;

public class ConfigMsgEntity extends EntityObject{

	
	private List<CarCofigItem> carConditionList;
	private List<CarCofigItem> driveGradeList;
	private List<CarCofigItem> talentTypeList;
	private List<CarCofigItem> faultCategoryList;

	/**
	 * Needs carConditionList to be set first, since iterating a null list throws
	 * NullPointerException; an item with a null code also throws, because equals is called on that
	 * code.
	 */
	public CarCofigItem getCarConditionItemByCode(String code){
		CarCofigItem result = null;
		for(CarCofigItem item : carConditionList){
			if(item.getCode().equals(code)){
				result = item;
				break;
			}
		}
		return result;
	}
	public CarCofigItem getDriveGradeItemByCode(String code){
		CarCofigItem result = null;
		for(CarCofigItem item : driveGradeList){
			if(item.getCode().equals(code)){
				result = item;
				break;
			}
		}
		return result;
	}
	public CarCofigItem getTalentTypeItemByCode(String code){
		CarCofigItem result = null;
		for(CarCofigItem item : talentTypeList){
			if(item.getCode().equals(code)){
				result = item;
				break;
			}
		}
		return result;
	}
	public CarCofigItem getFaultCategoryItemByCode(String code){
		CarCofigItem result = null;
		for(CarCofigItem item : faultCategoryList){
			if(item.getCode().equals(code)){
				result = item;
				break;
			}
		}
		return result;
	}
	public List<CarCofigItem> getCarConditionList() {
		return carConditionList;
	}
	public void setCarConditionList(List<CarCofigItem> carConditionList) {
		this.carConditionList = carConditionList;
	}
	public List<CarCofigItem> getDriveGradeList() {
		return driveGradeList;
	}
	public void setDriveGradeList(List<CarCofigItem> driveGradeList) {
		this.driveGradeList = driveGradeList;
	}
	public List<CarCofigItem> getTalentTypeList() {
		return talentTypeList;
	}
	public void setTalentTypeList(List<CarCofigItem> talentTypeList) {
		this.talentTypeList = talentTypeList;
	}
	public List<CarCofigItem> getFaultCategoryList() {
		return faultCategoryList;
	}
	public void setFaultCategoryList(List<CarCofigItem> faultCategoryList) {
		this.faultCategoryList = faultCategoryList;
	}
	
	
	/**
	 * Passes this whole object and the given Context to Config.saveConfigFile, which decides what
	 * is written and where; this method adds nothing beyond that call.
	 */
	public void saveConfig(Context context){
		Config.saveConfigFile(context, this);
	}
}
