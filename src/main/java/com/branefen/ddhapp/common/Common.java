package com.branefen.ddhapp.common;

import android.os.Environment;

/**
 * 全局常量：服务器地址、本地缓存路径、开关
 */
public class Common {

	/** Base address of the backend; the system property "ddhapp.server" sets it. */
	private static final String BASE = System.getProperty("ddhapp.server", "http://127.0.0.1:8765");

	/** 接口地址，请求方法名放在参数 method 中 */
	public static final String SERVER_ADDRESS = BASE + "/router";

	/** 登录接口地址(https) */
	public static final String SERVER_HTTPS_ADDRESS = SERVER_ADDRESS;

	/** H5页面地址 */
	public static final String SERVER_URL = BASE;

	public static final String WCARTLAUNCH = BASE;

	public static final String AICHEJIANGTANGURL = BASE;

	public static final String CAR_TYPE_ADAPTATION_URL = BASE;

	/** 服务续费说明页 (OBD renewal notice) */
	public static final String RENEW_URL = BASE + "/html5/renew.html";

	/** 设备购买页 (device guides' "buy") */
	public static final String DEVICE_BUY_URL = BASE + "/html5/device/buy.html";

	/** Address of the dash-cam (Wi-Fi camera); the system property "ddhapp.camera" sets it (default BASE + "/camera"). */
	public static final String CAMERA_ADDRESS = System.getProperty("ddhapp.camera", BASE + "/camera");

	/** true: 登录走https */
	public static boolean loginFlag = false;

	public static boolean isRelease_V = false;

	/** 是否统计点击事件 */
	public static boolean EVENT_ENABLE = true;

	private static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ddhapp/";

	/** 图片缓存目录 */
	public static final String SDCARD_CACHE_IMG_PATH = SDCARD_ROOT + "img/";

	/** 头像文件 */
	public static final String SDCARD_HEADICON_PATH = SDCARD_CACHE_IMG_PATH + "headicon.jpg";

	/** 下载目录 */
	public static final String SDCARD_CACHE_DOWNLOAD_PATH = SDCARD_ROOT + "download/";
}
