/*
 * Static helpers and process-wide state shared by the camera viewer screens. They hold the camera
 * address and a few global flags, decode local images with size-based downsampling, and keep the
 * camera Wi-Fi name in the "car_wifi" preferences. updateNetWork compares that saved name with the
 * connected network and relaunches the main activity when they match or differ. A list of file
 * name and time pairs is persisted in the "save_file" preferences and edited in memory by the
 * lookup and upsert helpers.
 */
package tw.com.pelnovan.IPCamViewer.didihu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.File;
import java.util.ArrayList;

import org.videolan.vlc.VLCApplication;

public class Commont {
	
	public static String mIp = "";
	public static boolean isResetSystemTimeFlag = false;
	/**
	 * 设置wifi名称的操作，该名从新启动主页面
	 */
	public static boolean isSettingWifiFlag = true;
	
	public static boolean isReflewVideoFileFlag = false;
	public static boolean isResettingFormatFlag = false;
	/**
	 * While true, updateNetWork returns at once and never relaunches the main activity.
	 */
	public static boolean isDestroyFlag = false;
	
	
	/**
	 * Returns null when the path is null or empty, the file is missing, its name has none of the
	 * listed extensions, or decoding fails.
	 */
	public static Bitmap decodeSampledBitmapFromResource(String pathName) {   
        Bitmap mBitmap = null;
        if(pathName !=null && pathName !=""){
        	File file = new File(pathName);
			System.out.println(  "--->"+(file.length() / 1024));
        	// indexOf must be greater than 0, so the extension may not open the name: "a.png"
        	// passes but ".png" alone does not, and the match may sit anywhere, not only at the
        	// end.
        	if(file.exists() && (file.getName().indexOf(".jpg") > 0 || file.getName().indexOf(".JPG") > 0 
        			|| file.getName().indexOf(".png") > 0 || file.getName().indexOf(".PNG") > 0
        			|| file.getName().indexOf(".JPEG") > 0 || file.getName().indexOf(".jpeg") > 0)){
        		if(file.length() / 1024 < 500){
        			mBitmap = BitmapFactory.decodeFile(pathName);
        		}else{
        			// Files of 500 KB or more are downsampled by their size in 200 KB steps
        			int length = (int) ((file.length() / 1024) / 200);
        			
        			BitmapFactory.Options options = new BitmapFactory.Options();  
        			// This bounds-only pass reads the header without allocating pixels; its
        			// measured width and height are not used, because the factor comes only from
        			// the file size.
        			options.inJustDecodeBounds = true;  
        			BitmapFactory.decodeFile(pathName, options); 
        			options.inSampleSize = length;
        			options.inJustDecodeBounds = false;
        			mBitmap = BitmapFactory.decodeFile(pathName, options);
        		}
        	}
        }
		
		return mBitmap;
	}
	
	public static String getWifiSsid(Context context) {
		// Default name, returned when there is no context or no name has been saved yet.
		String mWifiSsid = "DIDIHU_DVR";
		if(context == null){
			return mWifiSsid;
		}
		SharedPreferences mShare = context.getSharedPreferences("car_wifi",Context.MODE_PRIVATE);
		return mShare.getString("wifi_ssid",mWifiSsid);
	}
	
	public static void setWifiSsid(Context context, String wifiSsid) {
		// Null context and null or empty names are ignored, so the saved name cannot be cleared
		// through this method.
		if(context == null || wifiSsid == null || "".equals(wifiSsid)){
			return;
		}
		SharedPreferences mShare = context.getSharedPreferences("car_wifi",Context.MODE_PRIVATE);
		Editor mEdit = mShare.edit();
		mEdit.putString("wifi_ssid",wifiSsid);
		mEdit.commit();
	}
	
	
	
	
	public static String getConnectWifiSsid(Context context){
		WifiManager wifiManager=(WifiManager)context.getSystemService(Context.WIFI_SERVICE);  
		WifiInfo wifiInfo=wifiManager.getConnectionInfo();  
		// A null SSID becomes "", so callers can compare the result without a null check.
		return wifiInfo.getSSID() == null ? "" : wifiInfo.getSSID();
	}
	
	public static void updateNetWork(){
		if(Commont.isDestroyFlag){
			return;
		}
		if(VLCApplication.getAppContext() != null){
			if(VLCApplication.getAppContext() instanceof MainCarRecordFragmentActivity){
				String mVideoAdpss = Commont.getConnectWifiSsid(VLCApplication.getAppContext());
				String mWifiAdpss = Commont.getWifiSsid(VLCApplication.getAppContext());
				// Strip the surrounding quotes of the reported SSID
				if(mVideoAdpss != null && mVideoAdpss.length() > 2){
					mVideoAdpss = mVideoAdpss.substring(1, mVideoAdpss.length() - 1);
				}
				
				// In settings mode the screen restarts once the phone leaves the saved network;
				// otherwise it restarts once the phone joins it.
				if(Commont.isSettingWifiFlag){
					if(!mVideoAdpss.equals(mWifiAdpss)){
						Intent intent = new Intent();
						// Restarts by starting a fresh MainCarRecordFragmentActivity and then
						// finishing the current instance that is held as the app context.
						intent.setClass(VLCApplication.getAppContext(), MainCarRecordFragmentActivity.class);
						VLCApplication.getAppContext().startActivity(intent);
						((MainCarRecordFragmentActivity) VLCApplication.getAppContext()).finish();
					}
				}else{
					if(mVideoAdpss.equals(mWifiAdpss)){
						Intent intent = new Intent();
						intent.setClass(VLCApplication.getAppContext(), MainCarRecordFragmentActivity.class);
						VLCApplication.getAppContext().startActivity(intent);
						((MainCarRecordFragmentActivity) VLCApplication.getAppContext()).finish();
					}
				}
			}
		}
	}
	
	/**
	 * Layout: "save_file_size" holds the count and entry i is kept under "file_name_i" and
	 * "file_time_i"; keys past a smaller new count stay stored but are never read, because reading
	 * stops at the count.
	 */
	public static boolean saveFileNameAndTimeList(Context context,ArrayList<SaveFileTimeItem> saveFileTimeItems){
		boolean mFlag = false;
		if(saveFileTimeItems == null){
			return mFlag;
		}
		SharedPreferences mShare = context.getSharedPreferences("save_file", Context.MODE_PRIVATE);
		Editor mEdit = mShare.edit();
		mEdit.putInt("save_file_size", saveFileTimeItems.size());
		for(int i = 0; i < saveFileTimeItems.size(); i++){
			mEdit.remove("file_name_"+i);
			mEdit.remove("file_time_"+i);
			mEdit.putString("file_name_"+i, saveFileTimeItems.get(i).getFileName());
			mEdit.putString("file_time_"+i, saveFileTimeItems.get(i).getFileTime());
		}
		// commit writes synchronously and returns whether the write succeeded; a null list returns
		// false without touching storage.
		return mEdit.commit();
	}
	
	public static ArrayList<SaveFileTimeItem> getFileNameAndTimeList(Context context){
		ArrayList<SaveFileTimeItem> mSaveFileTimeItems = new ArrayList<SaveFileTimeItem>();
		SharedPreferences mShare = context.getSharedPreferences("save_file", Context.MODE_PRIVATE);
		// With no stored count the loop does not run and an empty list is returned; a missing name
		// or time is read as "".
		int mSize = mShare.getInt("save_file_size", 0);
		for(int i = 0; i < mSize; i++){
			SaveFileTimeItem mSaveFileTimeItem = new SaveFileTimeItem();
			mSaveFileTimeItem.setFileName(mShare.getString("file_name_"+i, ""));
			mSaveFileTimeItem.setFileTime(mShare.getString("file_time_"+i, ""));
			mSaveFileTimeItems.add(mSaveFileTimeItem);
		}
		return mSaveFileTimeItems;
	}
	
	
	/**
	 * Upsert on the list passed in, changed in place: an existing name gets the new time,
	 * otherwise a new entry is appended. The same list is returned, or null when the list is null
	 * or either string is null or empty.
	 */
	public static ArrayList<SaveFileTimeItem> isFlagSaveTime(ArrayList<SaveFileTimeItem> mSaveFileTimeItems,String fileName,String fileTime){
		if(mSaveFileTimeItems == null || fileName == null || "".equals(fileName) || 
				fileTime == null || "".equals(fileTime)){
			return null;
		}
		boolean mFlag = true;
		for (SaveFileTimeItem saveFileTimeItem : mSaveFileTimeItems) {
			// No break, so every entry with this name is updated, not only the first.
			if(fileName.equals(saveFileTimeItem.getFileName())){
				saveFileTimeItem.setFileTime(fileTime);
				mFlag = false;
			}
		}
		
		if(mFlag){
			SaveFileTimeItem saveFileTimeItem = new SaveFileTimeItem();
			saveFileTimeItem.setFileName(fileName);
			saveFileTimeItem.setFileTime(fileTime);
			mSaveFileTimeItems.add(saveFileTimeItem);
		}
		
		return mSaveFileTimeItems;
	}
	
	/**
	 * True when any entry has this name; false for a null list.
	 */
	public static boolean isFileTimeFlag(ArrayList<SaveFileTimeItem> mSaveFileTimeItems,String fileName){
		boolean mFlag = false;
		if(mSaveFileTimeItems == null){
			return mFlag;
		}
		for (SaveFileTimeItem saveFileTimeItem : mSaveFileTimeItems) {
			if(fileName.equals(saveFileTimeItem.getFileName())){
				mFlag = true;
			}
		}
		return mFlag;
	}
	
	public static String getFileTime(ArrayList<SaveFileTimeItem> mSaveFileTimeItems,String fileName){
		String fileTime = "";
		if(mSaveFileTimeItems == null){
			return fileTime;
		}
		for (SaveFileTimeItem saveFileTimeItem : mSaveFileTimeItems) {
			// The loop runs to the end, so when a name appears more than once the last entry's
			// time wins; "" means there is no match.
			if(fileName.equals(saveFileTimeItem.getFileName())){
				fileTime = saveFileTimeItem.getFileTime();
			}
		}
		return fileTime;
	}
}
