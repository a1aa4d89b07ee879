/*
 * Keeps one GSCSaveEntity as Gson JSON in the private SharedPreferences file GSC_SAVE_NEW_PATH,
 * under a key of the same name. setGSCData builds a query-style record for each event and either
 * appends it with '|' to content tagged 1 or starts new content, then saves. getGSCDatas returns
 * that content only while the tag is 1. After an upload, the content is erased by GSCCleaningData
 * or hidden by setGSCUpdateOK, which sets the tag to 0.
 */
package com.branefen.ddhapp.gsc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.branefen.ddhapp.gsc.entity.GSCSaveEntity;
import com.branefen.ddhapp.gsc.entity.GSCSaveEntityItem;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LogFileUtil {
	/**
	 * Names the preference file that GSCOldCleaningData clears; current data is kept under
	 * GSC_SAVE_New_PATH instead.
	 */
	private static String GSC_SAVE_PATH = "GSC_SAVE_PATH";

	private static String GSC_SAVE_New_PATH = "GSC_SAVE_NEW_PATH";

	private Context context;

	public LogFileUtil(Context context) {
		this.context = context;
	}


	
    /**
     * 存储GSC缓存数据集合
     */
    public static void saveGSCData(Context ct, GSCSaveEntity gsc){
        if (null != ct){
            SharedPreferences sp = ct.getSharedPreferences(GSC_SAVE_New_PATH, ct.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();
            // A null entity is stored as an empty string, which getGSCData later reads back as
            // null.
            if (gsc != null){
                String json = new Gson().toJson(gsc);
                ed.putString(GSC_SAVE_New_PATH, json);
            }else{
                ed.putString(GSC_SAVE_New_PATH, "");
            }
            // commit writes synchronously, so a read right after this sees the new value.
            ed.commit();
        }
    }

    /**
     * 获取需要上传的数据
     * @param ct
     * @return
     */
    public static GSCSaveEntity getGSCData(Context ct){
        GSCSaveEntity entity = null;
        if (null != ct){
            SharedPreferences sp = ct.getSharedPreferences(GSC_SAVE_New_PATH, ct.MODE_PRIVATE);
            String json = sp.getString(GSC_SAVE_New_PATH, "");
            // A missing or empty entry leaves entity null, so callers must handle null.
            if (null == json || json.equals("")){

            }else {
                entity = new Gson().fromJson(json, GSCSaveEntity.class);
            }
        }

        return entity;
    }

    /**
     * 数据清理
     * @param ct
     */
    public static void GSCCleaningData(Context ct){
        if (null != ct){
            SharedPreferences sp = ct.getSharedPreferences(GSC_SAVE_New_PATH, ct.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();
            // Removes every key in the file, after which getGSCData and getGSCDatas both return
            // null.
            ed.clear().commit();
        }
    }

    /**
     * 清理旧存储路径下的数据
     * @param ct
     */
    public static void GSCOldCleaningData(Context ct){
        if (null != ct){
            SharedPreferences sp = ct.getSharedPreferences(GSC_SAVE_PATH, ct.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();
            ed.clear().commit();
        }
    }

    /**
     * 组装
     * @param ct
     * @param time
     * @param code
     * @param method
     * @return
     */
    public static String setGSCData(Context ct, String time, int code, String method){
    	
    	// Stamps the current time to the minute as 12 digits in yyyyMMddHHmm form.
    	SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmm");    
		 Date curDate = new Date(System.currentTimeMillis());//获取当前时间    
		 String t = formatter.format(curDate);  
        StringBuffer data;

        GSCSaveEntity entity = getGSCData(ct);
        data = new StringBuffer();
        // With tag 1 the new record is appended to the existing content after a '|'. Otherwise a
        // fresh buffer starts and the tag becomes 1. For example, code 200 and method "a.b" add
        // "ec=200&cp=client-mobile-android&pp=stat-client-mobile-android-a-b&e=" + time + "&t=" +
        // stamp.
        if (null != entity && entity.getTag() == 1){
            data.append(entity.getContent());
            data.append("|" + "ec=" + code);
            data.append("&cp=client-mobile-android");
            data.append("&pp=stat-client-mobile-android-" + method.replace(".","-"));
            data.append("&e=" + time);
            data.append("&t=" + t);
            entity.setContent(data);
        }else {
            if (entity == null){
                entity = new GSCSaveEntity();
            }
            data.append("ec=" + code);
            data.append("&cp=client-mobile-android");
            data.append("&pp=stat-client-mobile-android-" + method.replace(".","-"));
            data.append("&e=" + time);
            data.append("&t=" + t);
            
            entity.setTag(1);
            entity.setContent(data);
        }
        
        // Saves the whole entity on each call, so the stored string grows until it is cleared. The
        // returned string is the full accumulated content, not only the new record.
        saveGSCData(ct, entity);
        return data.toString();
    }

    /**
     * 读取事件值
     * @return
     */
    public static String getGSCDatas(Context ct){
        GSCSaveEntity entity = getGSCData(ct);
        // Returns null for a missing entity or for any tag other than 1, such as 0 after
        // setGSCUpdateOK.
        if (entity != null && entity.getTag() == 1){
            StringBuffer da = entity.getContent();
            return da.toString();
        }else {
            return null;
        }
    }

    /**
     * 拼组字符串
     * @param data
     * @return
     */
    public static String getGSCDataSrtring(List<GSCSaveEntityItem> data){
        StringBuffer sr = new StringBuffer();
        // Joins the item contents with no separator; an empty list gives an empty string.
        for (int i = 0; i < data.size(); i++){
            sr.append(data.get(i).getContent().toString());
        }
        return sr.toString();
    }

    /**
     * 将缓存数据标记为已上传
     * @param ct
     */
    public static void setGSCUpdateOK(Context ct){
        GSCSaveEntity entity = getGSCData(ct);
        // Tag 0 makes getGSCDatas return null and makes the next setGSCData start fresh content,
        // while the old content stays stored. A null entity is saved as an empty string.
        if (entity != null && entity.getTag() == 1) {
            entity.setTag(0);
        }
        saveGSCData(ct, entity);
    }
}
