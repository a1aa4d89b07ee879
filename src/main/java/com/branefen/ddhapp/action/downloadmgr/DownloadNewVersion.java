/*
 * Downloads an update APK and opens the installer on it. update starts one FileDonwload into the
 * shared cache folder and takes its events itself, keeping the latest byte counts and passing each
 * event to the callback given to update. On success the .temp file is renamed after the package
 * read from it, its signatures must equal the running app's, and then the system installer is
 * launched. isDowloading blocks a second update until the current one ends.
 */
package com.branefen.ddhapp.action.downloadmgr;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.ApkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 下载新版本
 */
public class DownloadNewVersion implements DownloadCallback {
	private final String tag = DownloadNewVersion.class.getSimpleName();
	/**
	 * Set by update and by start and progress events; cleared by both end events.
	 */
	private boolean isDowloading = false;
	private long total;
	private long current;
	private DownloadCallback callback;
	private Context mContext;
	private List<DownloadCallback> callBackList = new ArrayList<DownloadCallback>();

	private static DownloadNewVersion instance;

	public DownloadNewVersion(Context ctx){
		this.mContext = ctx;
	}
	
	/**
	 * Creates the instance from the first context passed; later calls return it and ignore their
	 * context.
	 */
	public static DownloadNewVersion getInstance(Context ctx){
		if(instance == null){
			instance = new DownloadNewVersion(ctx);
		}
		return instance;
	}
	
	public void addDownloadCallback(DownloadCallback callback){
		if(callback != null && !callBackList.contains(callback)){
			callBackList.add(callback);
		}
	}
	
	public void removeDonwloadCallback(DownloadCallback callback){
		if(callback != null && callBackList.contains(callback)){
			callBackList.remove(callback);
		}
	}
	
	public void update(String downloadURL,int versionCode,DownloadCallback callback){
		if(!isDowloading){
			this.callback = callback;
			// Deletes an earlier APK named after this app's package; the new download goes to a
			// .temp file named after the URL's last segment, e.g. app-2.apk becomes
			// app-2.apk.temp.
			String localPath = Common.SDCARD_CACHE_DOWNLOAD_PATH + mContext.getPackageName()+".apk";
			File file = new File(localPath);
			if(file != null && file.exists()){
				file.delete();
			}
			
			Logger.i(tag, "" + downloadURL);
			isDowloading = true;
			FileDonwload download = new FileDonwload();
			// Passes this object, not the caller's callback, so every event runs through the
			// handlers below before reaching this.callback.
			download.download(downloadURL,Common.SDCARD_CACHE_DOWNLOAD_PATH, true, this);
		}
	}

	@Override
	public void downloadFailure(String arg0) {
		isDowloading = false;
		Logger.i(tag, "");
		callback.downloadFailure(arg0);
	}

	@Override
	public void downloadSucess(String arg0) {
		isDowloading = false;
		/** 假如下载结束 且 total=current*/
		if(total != 0 && current != 0 && total == current){
			if(arg0.endsWith(".temp")){
				ApkInfo apkInfo = Tools.getApkInfo(arg0, mContext);
				if(apkInfo != null){
					Logger.i(tag, "");
					File oldFile = new File(arg0);
					File newFile = new File(Common.SDCARD_CACHE_DOWNLOAD_PATH + apkInfo.getPkgName() + ".apk");
					oldFile.renameTo(newFile);

					if(!hasSameSignature(newFile.getAbsolutePath())){
						newFile.delete();
						callback.downloadFailure("download Error");
						return;
					}

					//提示安装新程序
					startUpdateTip(newFile);
					// The success callback gets the original .temp path, not the renamed file's.
					callback.downloadSucess(arg0);
					return;
				}
			}
		} 
		callback.downloadFailure("download Error");
	}

	/**
	 * Compares the full signature arrays in order; an archive without readable signatures, or any
	 * exception from the package manager, counts as a mismatch.
	 */
	private boolean hasSameSignature(String apkPath){
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if(archive == null || archive.signatures == null || archive.signatures.length == 0){
				return false;
			}
			PackageInfo own = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
		} catch (Exception e) {
			return false;
		}
	}
	
	private void startUpdateTip(File file){
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Needed to start an activity from a context that may not be an activity, such as the
		// application context.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(install);
	}
	
	@Override
	public void downloadStart() {
		isDowloading = true;
		Logger.i(tag, "");
		callback.downloadStart();
	}

	@Override
	public void downloadProgress(String arg0, long current, long total) {
		isDowloading = true;
		this.total = total;
		this.current = current;
		// Logs whole percent, e.g. 2500 of 10000 logs 25.
		Logger.i(tag, "" + (100L * current / total) + "%");
		callback.downloadProgress(arg0, current, total);
	}
}
