/*
 * Lazily creates one shared instance that stores a context and its package manager when a check
 * starts; the request callbacks and startDownload have empty bodies, so startCheckUpdate is the
 * only call with an effect.
 */
package com.branefen.ddhapp.action.appupdate;

import android.content.Context;
import android.content.pm.PackageManager;

import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.iface.RequestResultCallBack;

/**
 * app检测升级
 */
public class CheckAppUpdate implements RequestResultCallBack {
	private Context mContext;
	private final String tag = CheckAppUpdate.class.getSimpleName();
	private PackageManager pkgMgr;

	private static CheckAppUpdate instance;

	public static CheckAppUpdate getInstance(){
		if(instance == null){
			instance = new CheckAppUpdate();
		}
		return instance;
	}
	
	/**
	 * Must run before anything reads mContext or pkgMgr, since both stay null until this call sets
	 * them.
	 */
	public void startCheckUpdate(Context ctx){
		mContext = ctx;
		pkgMgr = mContext.getPackageManager();
	}

	@Override
	public void onSucess(EntityObject result, String resultStr) {

	}

	/**
	 * 检测升级请求失败
	 */
	@Override
	public void onFailure(int errorCode, String errorMsg) {

	}

	public void startDownload() {
	}
}
