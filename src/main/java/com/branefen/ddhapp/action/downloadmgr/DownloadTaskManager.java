/*
 * Tracks download threads in one shared list without duplicates, so stopAll can clear each running
 * flag and drop every entry; helpers add themselves when run starts and remove themselves when it
 * ends.
 */
package com.branefen.ddhapp.action.downloadmgr;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理
 */
public class DownloadTaskManager {
	private static DownloadTaskManager instance;
	private List<DownloadHelper> taskList = new ArrayList<DownloadHelper>();

	public static DownloadTaskManager getInstance(){
		if(instance == null){
			instance = new DownloadTaskManager();
		}
		return instance;
	}
	
	public void addTask(DownloadHelper downTask){
		if(downTask != null && !taskList.contains(downTask)){
			taskList.add(downTask);
		}
	}
	
	public void removeTask(DownloadHelper downTask){
		if(downTask != null && taskList.contains(downTask)){
			taskList.remove(downTask);
		}
	}
	
	public void stopAll(){
		for(DownloadHelper task : taskList){
			task.stopIt();
		}
		taskList.clear();
	}
}
