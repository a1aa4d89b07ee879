/*
 * Reads stored OBD binding data through Config, always with the application instance as context;
 * one lazily created instance answers whether a serial is bound and returns the stored user id.
 */
package com.branefen.ddhapp.action.carbaby;

import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.CarbabyODBEntity;
import com.branefen.ddhapp.entity.CarbabyODBInfo;

/**
 * OBD 绑定信息管理
 */
public class CarBabyManager{
	private final String TAG = CarBabyManager.class.getSimpleName();
	private static CarBabyManager instance;

	private String userId;
	private String sn;

	public static synchronized CarBabyManager getInstance(){
		if(instance == null){
			instance = new CarBabyManager();
		}
		return instance;
	}

	/**
	 * 判断是否已经绑定小小宝
	 */
	public boolean checkHasBindOdb(){
		// Counts as bound only when the stored entity, its info object and a non-empty serial all
		// exist; any missing link leaves false.
		boolean result = false;

		CarbabyODBEntity entity = Config.getODBBindMessage(DiDiApplication.getInstance());
		if(entity != null){
			CarbabyODBInfo info = entity.getOdbInfo();
			if(info != null && !Tools.isEmpty(info.getSn())){
				result = true;
			}
		}

		return result;
	}

	public void setSn(String sn){
		this.sn = sn;
	}

	public String getUserId(){
		// Rereads Config on every call and caches the value in userId; the key string must match
		// the stored key exactly.
		userId = Config.getODBBrand(DiDiApplication.getInstance(),"uesr_id");
		return userId;
	}
}
