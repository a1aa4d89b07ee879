/*
 * Builds a DownloadConfig marked as running, starts a DownloadHelper thread for it and returns
 * that thread.
 */
package com.branefen.ddhapp.action.downloadmgr;

/**
 * 文件下载
 */
public class FileDonwload {
	private DownloadHelper helper;

	/**
	 * @param tagPath 目标文件存储的文件夹
	 */
	public DownloadHelper download(String downloadUrl, String tagPath,boolean autoResume,DownloadCallback callback){
		// A null URL becomes empty, so the file is named just .temp inside the folder.
		if(downloadUrl == null){
			downloadUrl = "";
		}

		// tagPath must end with a separator, since the last URL segment is appended directly, e.g.
		// folder /x/ and a URL ending in /a.apk give /x/a.apk.temp.
		String filePath = tagPath +  downloadUrl.substring((downloadUrl.lastIndexOf("/") + 1)) + ".temp";
		helper = new DownloadHelper(makeConfig(downloadUrl,filePath,autoResume,callback));
		helper.start();
		return helper;
	}
	
	private void stopAll(){
		DownloadTaskManager manager = DownloadTaskManager.getInstance();
		manager.stopAll();
	}
	
	private DownloadConfig makeConfig(String downloadUrl,String path,boolean autoResume,DownloadCallback callback){
		DownloadConfig config = new DownloadConfig();
		config.setDownloadUrl(downloadUrl);
		config.setAutoResume(autoResume);
		config.setTagPath(path);
		config.setCallback(callback);
		config.setDownloadIng(true);
		return config;
	}

}
