/*
 * Builds the signed query parameters for the app's server calls as xUtils RequestParams. Most
 * static builders fill a fresh HashMap with a "method" name and their own fields, then pass it to
 * getParams. getParams calls getMap to stamp the shared fields, adds the stored session when the
 * map has none, copies every entry into the query string and appends a "sign" that GopUtils.sign
 * computes over that same map with SECTET. Builders read application singletons at call time:
 * UserManager for the session, Config for device serials and AppLocationManager for coordinates.
 * Nothing is kept between calls, and the two image builders append their Base64 data after
 * getParams has signed the map.
 */
package com.branefen.ddhapp.common;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.application.DiDiApplication;
import com.lidroid.xutils.http.RequestParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 打包参数的类
 */
public class Params {

    /**
     * Stamped as "app_key" by both getMap and getCommonMap, so it appears in every signed request
     * and in the map that gets signed.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Stamped as "channel" next to APP_KEY; getMap overwrites any "channel" a builder put earlier.
     */
    private static final String CHANNEL = "android";

    /**
     * Stamped as "format" on every signed request and in getCommonMap.
     */
    private static final String FORMAT = "json";

    /**
     * Used only as the key argument to GopUtils.sign; unlike the other constants it is never put
     * into a map or a query string.
     */
    private static final String SECTET = "YOUR_APP_SECRET";

    /**
     * Sent as "v". It is separate from softVersion, which getMap takes from Config unless the builder set one.
     */
    private static final String VERSION = "1.0.0";

    /**
     * Returns a RequestParams with no entries at all: no common fields, no session and no sign.
     * Signed calls go through getParams instead.
     */
    public RequestParams getCommonParams() {

        RequestParams param = new RequestParams();

        return param;
    }

    /**
     * 登录
     *
     * @param Account
     * @param Pwd
     * @return
     */
    public static RequestParams get_Account_Loging_Params(String Account, String Pwd) {
        // The map starts without a "session" key, so getParams still attaches the stored session
        // whenever user data exists, even for this login call.
        Map<String, String> map = new HashMap<String, String>();
        map.put("account", Account);
        map.put("password", Pwd);
        map.put("method", "glsx.common.account.login");
        return getParams(map);
    }

    public static RequestParams get_OBD_Fault_Detail(String FaultCode, String faultName) {
        // Both codes are put unchanged; the method name and these two fields are everything
        // specific to this request.
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.obd.fault.detail");
        map.put("faultName", faultName);
        map.put("faultCode", FaultCode);
        return getParams(map);
    }

    /**
     * 当前城市天气
     */
    public static RequestParams getWeatherParam(String city, double lat, double lng) {
        // String.valueOf(double) writes plain decimals such as "22.5", but magnitudes below 0.001
        // come out in exponent form such as "1.0E-4", which is the text the server and the sign
        // both see.
        Map<String, String> map = new HashMap<String, String>();
        map.put("city", city);
        map.put("lat", String.valueOf(lat));
        map.put("lng", String.valueOf(lng));
        map.put("method", "glsx.common.weather");
        return getParams(map);
    }

    public static RequestParams getStartAdData() {
        // Carries only the method name; every other field comes from getMap and the session
        // fallback in getParams.
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.service.mobile.loadpage");
        return getParams(map);

    }

    public static RequestParams get_Account_Info_Param() {

        Map<String, String> map = new HashMap<String, String>();
        // Dereferences the stored user data directly, so a null from getUserData raises
        // NullPointerException here before getParams runs; getParams itself tests for null before
        // reading the session.
        map.put("session", UserManager.getInstance().getUserData(DiDiApplication.getInstance()).getSessionId());
        map.put("method", "glsx.common.accountinfo.detail");
        return getParams(map);
    }

    public static RequestParams get_OBD_Bind_Car_Info_Params() {
        // Same method name as getBindMsgParam and getOBDBingCarInfoParam, but this one puts the
        // session explicitly instead of relying on the fallback in getParams.
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.common.bind.info");
        map.put("session", UserManager.getInstance().getUserData(DiDiApplication.getInstance()).getSessionId());
        return getParams(map);
    }

    public static RequestParams get_OBD_Driver_Score_All_Params() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.obd.drive.total");
        // Config.getOBDDevice() is dereferenced without a null check, as in the other OBD builders
        // here; only the message-centre builders fall back to "0" when there is no device.
        map.put("sn", Config.getOBDDevice().getSn());
        return getParams(map);
    }

    public static RequestParams get_Service_Types(String Session) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.service.mobile.getservicetype");
        map.put("session", Session);
        // Coordinates are added before getParams runs, so they are part of the signed map.
        addLocationParam(map);
        return getParams(map);
    }

    /**
     * Writes the current coordinates into the map under "longitude" and "latitude", replacing any
     * entries already there. It uses the fixed fallback pair when AppLocationManager has no fix.
     */
    private static void addLocationParam(Map<String, String> map) {
        AMapLocation location = AppLocationManager.getInstance().getLocation();
        double lat = 22.61667; // 纬度
        double lng = 114.06667; // 经度
        // A null location keeps the fallback pair. A non-null one replaces both values together,
        // so a request never mixes a fallback latitude with a real longitude.
        if (location != null) {
            lat = location.getLatitude(); // 纬度
            lng = location.getLongitude(); // 经度
        }
        map.put("longitude", String.valueOf(lng));
        map.put("latitude", String.valueOf(lat));
    }

    public static RequestParams get_Service_List(String type, String Session) {
        Map<String, String> map = new HashMap<String, String>();
        // "classify" carries the type argument unchanged; the session is put from the argument, so
        // the getParams fallback does not apply here.
        map.put("method", "glsx.service.mobile.getallservices");
        map.put("session", Session);
        map.put("classify", type);
        addLocationParam(map);
        return getParams(map);
    }

    public static RequestParams get_User_Service_List(String Session) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.service.mobile.getuserservices");
        map.put("session", Session);
        // "type" is fixed at "0" for this list; longitude and latitude are added after it by
        // addLocationParam.
        map.put("type", "0");
        addLocationParam(map);
        return getParams(map);
    }

    public static RequestParams get_Update_Service(int type, String appId) {
        Map<String, String> map = new HashMap<String, String>();
        // type + "" turns the int into its decimal text, so 3 becomes "3", the same result
        // String.valueOf gives in other builders.
        map.put("type", type + "");
        map.put("app_id", appId);
        map.put("method", "glsx.service.mobile.updateservice");
        return getParams(map);
    }

    public static RequestParams get_Update_Service_customize(int type, String appId) {
        // Same fields as get_Update_Service; only the method name differs, so the server tells the
        // two calls apart by "method" alone.
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", type + "");
        map.put("app_id", appId);
        map.put("method", "glsx.service.mobile.updateservicecustomize");
        return getParams(map);
    }

    public static RequestParams get_Adver(String Session) {
        // The session comes from the argument; if the caller passes null, the "session" key still
        // exists, so getParams does not replace it with the stored one.
        Map<String, String> map = new HashMap<String, String>();
        map.put("session", Session);
        map.put("method", "glsx.service.mobile.getadvertises");
        return getParams(map);
    }

    public static RequestParams get_Shine_Post(String size, String minId, String Session) {
        // The newest-cards variant of the card list: it pages by minId, with "page" fixed at "0",
        // "type" at "1" and "subjectId" at "0".
        Map<String, String> map = new HashMap<String, String>();
        map.put("size", size);
        map.put("minId", minId);
        map.put("session", Session);
        map.put("page", "0");
        map.put("type", "1");
        map.put("subjectId", "0");
        map.put("method", "glsx.show.mobile.loadlistcardsort");
        return getParams(map);
    }

    public static RequestParams get_Shine_hot(String size, String page, String Session) {
        // The hot-list variant of the same method: it pages by page number, with "minId" fixed at
        // "0" and "type" at "2".
        Map<String, String> map = new HashMap<String, String>();
        map.put("size", size);
        map.put("minId", "0");
        map.put("page", page);
        map.put("session", Session);
        map.put("type", "2");
        map.put("subjectId", "0");
        map.put("method", "glsx.show.mobile.loadlistcardsort");
        return getParams(map);
    }

    public static RequestParams get_Shine_theme(String size, String minId, String themeId, String Session) {

        // Same fields as get_Shine_Post, except that "subjectId" carries themeId instead of "0",
        // which narrows the card list to one subject.
        Map<String, String> map = new HashMap<String, String>();
        map.put("size", size);
        map.put("minId", minId);
        map.put("session", Session);
        map.put("page", "0");
        map.put("type", "1");
        map.put("subjectId", themeId);
        map.put("method", "glsx.show.mobile.loadlistcardsort");
        return getParams(map);
    }

    public static RequestParams getMineShinePost(String accountId, String size, String page, String Session) {
        // accountId, size and page are put as given strings; with no "session" key in the map,
        // getParams adds the stored one when user data exists.
        Map<String, String> map = new HashMap<String, String>();
        map.put("accountId", accountId);
        map.put("size", size);
        map.put("page", page);
        map.put("method", "glsx.show.mobile.getmycards");
        return getParams(map);
    }



    public static RequestParams getShinePostCountNumber(String maxId, String Session) {
        // maxId goes up unchanged; no paging fields are sent with this call.
        Map<String, String> map = new HashMap<String, String>();
        map.put("maxId", maxId);
        map.put("session", Session);
        map.put("method", "glsx.show.mobile.latestcards");
        return getParams(map);
    }

    /**
     * 上传图片
     *
     * @param photo
     * @param context
     * @param subjectId
     * @return
     */
    public static RequestParams getShineAddPost(byte[] photo, String context, String subjectId) {
        // Only method, content and subjectId go into the signed map; the image is attached after
        // signing.
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.show.mobile.publishimgcard");
        // context.toString() throws NullPointerException when context is null, so callers must
        // pass text, even if it is empty.
        map.put("content", context.toString());
        map.put("subjectId", subjectId);
        RequestParams params = getParams(map);
        // The photo value is "png@" followed by the Base64 text. It is added after getParams
        // returns, so it is in the query string but not in the map that GopUtils.sign covered.
        params.addQueryStringParameter("photo", "png@" + Base64.encode(photo));
        return params;
    }

    public static RequestParams deletePost(String card_id) {
        // The card id is sent under "card_id", with an underscore, unlike the "cardId" key used by
        // the newer card builders below.
        Map<String, String> map = new HashMap<String, String>();
        map.put("card_id", card_id);
        map.put("method", "glsx.show.mobile.delete.card");
        return getParams(map);
    }

    public static RequestParams getParams(Map<String, String> map) {
        // getMap changes the builder's map in place and returns the same instance, so the common
        // fields, and the session put below, also end up in the caller's map.
        map = getMap(map);
        // The fallback runs only when no "session" key exists; a key present with a null value
        // counts as present and is kept. getUserData is called twice, once for the null test and
        // once to read the id.
        if (!map.containsKey("session") && UserManager.getInstance().getUserData(DiDiApplication.getInstance()) != null) {
            map.put("session", UserManager.getInstance().getUserData(DiDiApplication.getInstance()).getSessionId());
        }
        // A new RequestParams is filled from scratch; nothing from getCommonParams is reused.
        RequestParams params = new RequestParams();
        // 所有参数
        Set<String> all = map.keySet();
        // Entries are copied in HashMap iteration order, which is unspecified and not the order
        // the builder put them in.
        Iterator<String> key = all.iterator();
        String key_s;
        while (key.hasNext()) {
            key_s = key.next();
            params.addQueryStringParameter(key_s, map.get(key_s));
        }
        // The sign covers the map exactly as it stands here, with common fields and session. The
        // "sign" entry itself is not in the map, and parameters added to the result later are not
        // covered.
        String sign = GopUtils.sign(map, SECTET);
        params.addQueryStringParameter("sign", sign);
        return params;
    }

    /**
     * Adds the fields every signed request carries. These puts run after the builder has filled
     * the map, so they replace a builder's own value for the same key. A softVersion set by a
     * builder is kept; otherwise the version read from Config is used. The map passed in is changed in place and
     * the same instance is returned.
     */
    public static Map<String, String> getMap(Map<String, String> map) {
        // Config is read on every call, even when the builder's own softVersion is kept below.
        String version = Config.getVersonCode(DiDiApplication.getInstance());
        // A fresh timestamp from Tools.getTimestamp is stamped per request, so building the same
        // params twice gives two different timestamp values.
        map.put("timestamp", Tools.getTimestamp());
        map.put("format", FORMAT);
        map.put("v", VERSION);
        map.put("channel", CHANNEL);
        map.put("app_key", APP_KEY);
        if (!map.containsKey("softVersion")) {
            // Only a missing key takes the Config version. A builder that put softVersion, even as
            // null, keeps its own value.
            map.put("softVersion", version);
        }
        return map;

    }



    public static RequestParams getCommandParam(String cardId, int type, String session) {
        Map<String, String> map = new HashMap<String, String>();
        // The int type is sent under "comment" as decimal text, with the card id under "card_id".
        map.put("method", "glsx.show.mobile.commentcard");
        map.put("card_id", cardId);
        map.put("comment", String.valueOf(type));
        map.put("session", session);
        return getParams(map);
    }

    public static RequestParams getCommandInformParam(String cardId, int type, String session) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.show.mobile.inform.against");
        // This call uses "app_card_id" for the card and "report_id" for the int reason, different
        // keys from getCommandParam for similar inputs.
        map.put("app_card_id", cardId);
        map.put("report_id", String.valueOf(type));
        map.put("session", session);
        return getParams(map);
    }

    /**
     * 昵称提交
     *
     * @param sessionId
     * @param nickName
     * @return
     */
    public static RequestParams getCommitNickNameParam(String sessionId, String nickName) {
        Map<String, String> map = new HashMap<String, String>();
        // The nickname is sent unchanged; the explicit session means the getParams fallback is not
        // used.
        map.put("method", "glsx.common.nickname.update");
        map.put("nickName", nickName);
        map.put("session", sessionId);
        return getParams(map);
    }



    /**
     * 获取用户信息
     *
     * @param sessionId
     * @return
     */
    public static RequestParams getUserInfoParam(String sessionId) {
        // Same method name as get_Account_Info_Param, but here the session comes from the argument
        // instead of the stored user data.
        Map<String, String> map = new HashMap<String, String>();
        map.put("session", sessionId);
        map.put("method", "glsx.common.accountinfo.detail");
        return getParams(map);
    }

    /**
     * 性别更新
     *
     * @param sessionId
     * @param sex       性别
     * @return
     */
    public static RequestParams getUpdateSexParam(String sessionId, int sex) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("session", sessionId);
        // sex is sent as decimal text, so 1 becomes "1"; the method is the general account-detail
        // update.
        map.put("sex", String.valueOf(sex));
        map.put("method", "glsx.common.accountdetail.update");
        return getParams(map);
    }

    public static RequestParams getRecordDataParam(int typeId, String content) {
        Map<String, String> map = new HashMap<String, String>();
        // typeId goes under "type_id" as decimal text, with the free text under "content".
        map.put("type_id", String.valueOf(typeId));
        map.put("content", content);
        map.put("method", "glsx.show.mobile.feedback");
        return getParams(map);
    }

    /**
     * app删除请求
     *
     * @param sessionId
     * @param appId
     * @return
     */
    public static RequestParams getDeleteServerParam(String sessionId, String appId, int typeId) {
        Map<String, String> map = new HashMap<String, String>();
        // Same method name as get_Update_Service, plus an explicit session; typeId is sent under
        // "type".
        map.put("app_id", appId);
        map.put("type", String.valueOf(typeId));
        map.put("session", sessionId);
        map.put("method", "glsx.service.mobile.updateservice");
        return getParams(map);
    }

    public static RequestParams getPoiParams(int mapType) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mapType", String.valueOf(mapType));
        // Device type id "2" sends the device's user id as "sn" instead of its serial. A device
        // with type id "2" and user id 1001 sends sn "1001". getTypeId() must be non-null, or
        // equals throws NullPointerException.
        if(Config.getDeviceSN().getTypeId().equals("2")){
            map.put("sn",String.valueOf(Config.getDeviceSN().getUserId()));
        }else{
            map.put("sn", Config.getDeviceSN().getSn());
        }
        // deviceType comes from Config.getDeviceID() and is signed along with the rest.
        map.put("deviceType", Config.getDeviceID());
        map.put("method", "glsx.obd.poi.recent");
        return getParams(map);
    }


    public static RequestParams getNewPoiParams(int mapType) {
        Map<String, String> map = new HashMap<String, String>();
        // This overload sends no "sn"; the server gets only mapType, method and the fixed
        // softVersion below.
        map.put("mapType", String.valueOf(mapType));
        map.put("method", "glsx.ddcb.moblile.poirecent");
        // getMap keeps this softVersion instead of the value read from Config.
        map.put("softVersion", "2.3.0");
        return getParams(map);
    }

    /**
     * 新的地图数据
     *
     * @param mapType    地图类型
     * @param deviceType 设备类型
     * @return 请求参数
     */
    public static RequestParams getNewPoiParams(int mapType, int deviceType) {
        Map<String, String> map = new HashMap<String, String>();
        // The int deviceType is sent under "type", not "deviceType", and no softVersion override
        // is set, so getMap uses the Config version.
        map.put("mapType", String.valueOf(mapType));
        map.put("method", "glsx.ddcb.mobile.newpoirecent");
        map.put("type", String.valueOf(deviceType));
        return getParams(map);
    }

    /**
     * Copies the given map into a new RequestParams and leaves it unchanged: no common fields, no
     * session and no sign are added.
     */
    public RequestParams getParamsByMap(Map<String, String> map) {
        RequestParams param = new RequestParams();
        // 所有参数
        Set<String> all = map.keySet();
        Iterator<String> key = all.iterator();
        String key_s;
        while (key.hasNext()) {
            key_s = key.next();
            param.addQueryStringParameter(key_s, map.get(key_s));
        }
        return param;
    }

    /**
     * Like getShineAddPost, the portrait is appended after getParams has signed the map, so the
     * signed fields are only session, method and the common ones.
     */
    public static RequestParams getUploadHeadIconParam(String sessinId, byte[] content) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("session", sessinId);
        map.put("method", "glsx.common.portrait.update");
        RequestParams params = getParams(map);
        params.addQueryStringParameter("portrait", "png@" + Base64.encode(content));
        return params;
    }

    /**
     * Holds the same five fields that getMap stamps, but in a new map and without softVersion;
     * each call takes a fresh timestamp.
     */
    public Map<String, String> getCommonMap() {
        Map<String, String> commonMap = new HashMap<String, String>();
        commonMap.put("timestamp", Tools.getTimestamp());
        commonMap.put("format", FORMAT);
        commonMap.put("v", VERSION);
        commonMap.put("channel", CHANNEL);
        commonMap.put("app_key", APP_KEY);
        return commonMap;

    }

    /**
     * 发送验证码
     *
     * @param mobile
     * @param type
     * @return
     */
    public static RequestParams getSendMobileCodeParam(String mobile, int type) {
        Map<String, String> map = new HashMap<String, String>();
        // type is sent as decimal text; the mobile number is put exactly as given, with no
        // formatting.
        map.put("mobile", mobile);
        map.put("method", "glsx.common.mobile.captcha");
        map.put("type", String.valueOf(type));
        return getParams(map);
    }

    /**
     * 检查手机号
     *
     * @param mobile
     * @return
     */
    public static RequestParams getCheckMobileParam(String mobile) {
        Map<String, String> map = new HashMap<String, String>();
        // Sends only the mobile number under the validate method.
        map.put("mobile", mobile);
        map.put("method", "glsx.common.mobile.validate");
        return getParams(map);
    }

    /**
     * 验证验证码
     *
     * @param mobile 手机号
     * @param code   验证码
     * @return
     */
    public static RequestParams getCodeCheckParam(String mobile, String code) {
        Map<String, String> map = new HashMap<String, String>();
        // "type" is fixed at "1" for this captcha check, whatever flow the caller is in.
        map.put("mobile", mobile);
        map.put("captcha", code);
        map.put("method", "glsx.common.captcha.validate");
        map.put("type", String.valueOf(1));
        return getParams(map);
    }

    /**
     * 重置密码
     *
     * @param mobile  手机号
     * @param code    验证码
     * @param newPwd  新密码
     * @return
     */
    public static RequestParams getMobileCheckParam(String mobile, String code, String newPwd) {
        Map<String, String> map = new HashMap<String, String>();
        // Mobile, captcha and new password travel together in one signed request; the stored
        // session is added too if user data exists.
        map.put("mobile", mobile);
        map.put("captcha", code);
        map.put("newPassword", newPwd);
        map.put("method", "glsx.common.password.reset");
        return getParams(map);
    }

    /**
     * 注册
     *
     * @param mobile 手机号
     * @param newPwd 新密码
     * @return
     */
    public static RequestParams getRegistParam(String mobile, String newPwd) {
        Map<String, String> map = new HashMap<String, String>();
        // The password is put as given and is part of the map passed to GopUtils.sign.
        map.put("mobile", mobile);
        map.put("password", newPwd);
        map.put("method", "glsx.common.mobile.register");
        return getParams(map);
    }

    public static RequestParams getCheckUpdateParam(String systemCode, String pkgName) {
        Map<String, String> map = new HashMap<String, String>();
        // pkgName is sent under "appCode", not under a package key.
        map.put("systemCode", systemCode);
        map.put("appCode", pkgName);
        map.put("method", "glsx.common.app.upgrade");
        return getParams(map);
    }

    public static RequestParams getModifyPwdParam(String oldPwd, String newPwd) {
        // Both passwords are sent in one request and covered by the sign.
        Map<String, String> map = new HashMap<String, String>();
        map.put("oldPassword", oldPwd);
        map.put("newPassword", newPwd);
        map.put("method", "glsx.common.password.update");
        return getParams(map);
    }

    public static RequestParams getBindMsgParam() {
        // Carries only the method; the session comes from the getParams fallback, so without
        // stored user data the request has no session at all.
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.common.bind.info");
        return getParams(map);
    }

    public static RequestParams getMileageMsgParam(String userId, String mileageId) {
        Map<String, String> map = new HashMap<String, String>();
        // mileageId is sent under "merchant_id" and userId under "user_id".
        map.put("method", "glsx.show.mobile.maintainmileage");
        map.put("merchant_id", mileageId);
        map.put("user_id", userId);
        return getParams(map);
    }

    public static RequestParams getSwitchDataParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.obd.remind.get");
        // The serial from the current OBD device is the only request-specific field.
        map.put("sn", Config.getOBDDevice().getSn());
        return getParams(map);
    }

    public static RequestParams getSwitchSetParam(int ignition, int fault,
                                                  int lowVoltage, int waterTemp, int overSpeed,
                                                  int collision, int trailer, int poiPrivacy) {
        Map<String, String> map = new HashMap<String, String>();
        // Each of the eight int flags is sent as decimal text under its own key, next to the
        // device serial, so 0 and 1 become "0" and "1".
        map.put("method", "glsx.obd.remind.config");
        map.put("sn", Config.getOBDDevice().getSn());
        map.put("ignition", String.valueOf(ignition));
        map.put("fault", String.valueOf(fault));
        map.put("lowVoltage", String.valueOf(lowVoltage));
        map.put("waterTemp", String.valueOf(waterTemp));
        map.put("overSpeed", String.valueOf(overSpeed));
        map.put("collision", String.valueOf(collision));
        map.put("trailer", String.valueOf(trailer));
        map.put("poiPrivacy", String.valueOf(poiPrivacy));
        return getParams(map);
    }

    public static RequestParams getBindODBParam(String sn, String checkCode) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.common.device.bind");
        map.put("sn", sn);
        map.put("checkCode", checkCode);
        return getParams(map);
    }

    public static RequestParams getUpdateBindODBCarParam(String brandId,
                                                         String seriesId, String typeId, String stdMileage,
                                                         String plateNumber, String chassiscode, String oilType) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.common.usercar.update");
        // userId comes from UserManager.getAccountId rather than from an argument.
        map.put("userId", UserManager.getInstance().getAccountId());
        map.put("brandId", brandId);
        map.put("seriesId", seriesId);
        map.put("typeId", typeId);
        map.put("stdMileage", stdMileage);
        map.put("plateNumber", plateNumber);
        // TextUtils.isEmpty is true for null or "", so chassiscode is left out in both cases. The
        // other fields are put even when null or empty.
        if (!TextUtils.isEmpty(chassiscode)) {
            map.put("chassiscode", chassiscode);
        }
        map.put("oilType", oilType);
        return getParams(map);
    }

    public static RequestParams getOBDUnBindOBDParam(String userId) {
        Map<String, String> map = new HashMap<String, String>();
        // Unbinds by the given userId; the method name uses camel case, unlike most others here.
        map.put("method", "glsx.common.userAccount.unbind");
        map.put("userId", userId);
        return getParams(map);
    }

    public static RequestParams getOBDOilTypeParam() {
        Map<String, String> map = new HashMap<String, String>();
        // Carries only the method name.
        map.put("method", "glsx.common.oiltype.list");
        return getParams(map);
    }

    public static RequestParams getOBDBingCarInfoParam() {
        Map<String, String> map = new HashMap<String, String>();
        // Same method as getBindMsgParam; the two builders produce identical maps.
        map.put("method", "glsx.common.bind.info");
        return getParams(map);
    }

    public static RequestParams getCarSeriesParam(String brandId) {
        // brandId is sent under "brandId" to list the series of that brand.
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.common.carseries.list");
        map.put("brandId", brandId);
        return getParams(map);
    }

    public static RequestParams getCarTypeParam(String carSeriesId) {
        // carSeriesId is sent under "seriesId".
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.common.cartype.list");
        map.put("seriesId", carSeriesId);
        return getParams(map);
    }

    public static RequestParams getUpdateCarInfoParam(String brandId,
                                                      String carSeriesId, String typeId) {
        // Same three car fields as the usercar update, but under the accountcar method and with no
        // userId.
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.common.accountcar.update");
        map.put("brandId", brandId);
        map.put("seriesId", carSeriesId);
        map.put("typeId", typeId);
        return getParams(map);
    }

    public static RequestParams getCarBrandParam() {
        Map<String, String> map = new HashMap<String, String>();
        // Carries only the method name.
        map.put("method", "glsx.common.carbrand.list");
        return getParams(map);
    }

    public static RequestParams getSaveMileageParam(String userId, String stdMileage) {
        Map<String, String> map = new HashMap<String, String>();
        // Uses the usercar update method with only userId and stdMileage, so no other car field is
        // sent.
        map.put("method", "glsx.common.usercar.update");
        map.put("userId", userId);
        map.put("stdMileage", stdMileage);
        return getParams(map);
    }

    public static RequestParams getTodayCostParam(String sn) {
        // Takes the serial as an argument, while getTodayCostParams reads it from Config; both
        // send the same method.
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.obd.consume.today");
        map.put("sn", sn);
        return getParams(map);
    }

    public static RequestParams getTodayCostParams() {
        // The serial is read before the map is built, so a null OBD device throws before any
        // request data exists.
        String sn = Config.getOBDDevice().getSn();
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.obd.consume.today");
        map.put("sn", sn);
        return getParams(map);
    }

    public static RequestParams getWeekCostParam(String startDate, String endDate) {
        // startDate and endDate are sent in whatever format the caller passes; no date parsing or
        // checking happens here.
        String sn = Config.getOBDDevice().getSn();
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.obd.consume.week");
        map.put("sn", sn);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        return getParams(map);
    }

    public static RequestParams getTotalCostParam() {
        // All-time totals for the current device's serial.
        String sn = Config.getOBDDevice().getSn();
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.obd.consume.all");
        map.put("sn", sn);
        return getParams(map);
    }

    public static RequestParams setNavigationOrderParam(String lng, String lat, String addrDesc, String userId) {
        Map<String, String> map = new HashMap<>();
        // "dataSource" is fixed at "1"; coordinates arrive as strings and are sent unchanged.
        map.put("method", "glsx.ddcb.mobile.sendNaviAdress");
        map.put("userId", userId);
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("addrDesc", addrDesc);
        map.put("dataSource", "1");
        return getParams(map);
    }

    public static RequestParams getTotalCostConfigParam() {
        Map<String, String> map = new HashMap<String, String>();
        // Same method as getConfigFileParam; the two builders produce identical maps.
        map.put("method", "glsx.obd.common.configuration");
        return getParams(map);
    }

    public static RequestParams getMonthCostListParam(String month) {
        // month is sent unchanged next to the serial.
        String sn = Config.getOBDDevice().getSn();
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.obd.consume.monthStatistics");
        map.put("sn", sn);
        map.put("month", month);
        return getParams(map);
    }

    public static RequestParams getOilPriceParam() {
        // Reads the oil price for the current device's serial.
        String sn = Config.getOBDDevice().getSn();
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.obd.consume.getOilPrice");
        map.put("sn", sn);
        return getParams(map);
    }

    public static RequestParams setOilPriceParam(String oilType, String oilPrice) {
        // oilType and oilPrice are strings, so no number check or rounding happens before sending.
        String sn = Config.getOBDDevice().getSn();
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.obd.consume.setOilPrice");
        map.put("sn", sn);
        map.put("oilType", oilType);
        map.put("oilPrice", oilPrice);
        return getParams(map);
    }

    public static RequestParams getOilAnalyzeDataParam() {
        // Today's analysis for the current device's serial.
        String sn = Config.getOBDDevice().getSn();
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.obd.consume.todayAnalysis");
        map.put("sn", sn);
        return getParams(map);
    }



 /*=========================新消息中心==================================*/

    public static RequestParams getMyMessageNewParam() {
        // Starts from "0" and takes the real serial only when both the device and its serial are
        // non-null, so this builder never throws on a missing device.
        String sn = "0";
        if (Config.getOBDDevice() != null && Config.getOBDDevice().getSn() != null) {
            sn = Config.getOBDDevice().getSn();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.ddcb.mobile.getNewestmessage");
        map.put("sn", sn);
        return getParams(map);
    }

    /**
     * 获取我的消息列表
     *
     * @param messageType 消息类型
     * @param time        最近的一条推送消息时间
     */
    public static RequestParams getMyMessageTypeParam(int messageType, String time) {
        String sn = "0";
        // Same "0" fallback as getMyMessageNewParam; sendTime is sent as given, and the int type
        // as decimal text.
        if (Config.getOBDDevice() != null && Config.getOBDDevice().getSn() != null) {
            sn = Config.getOBDDevice().getSn();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.ddcb.mobile.getMyMessageList");
        map.put("sn", sn);
        map.put("sendTime", time);
        map.put("type", String.valueOf(messageType));
        return getParams(map);
    }

    /**
     * @param page 起始页
     * @param size 每页条数
     */
    public static RequestParams getSystemMessageParam(int page, int size) {
        Map<String, String> map = new HashMap<String, String>();
        // page and size are sent as decimal text; no session or serial is put, so the getParams
        // fallback supplies the session.
        map.put("method", "glsx.ddcb.mobile.getMessageList");
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(size));
        return getParams(map);
    }

    public static RequestParams getCheckDeviceParam(String sn, String checkCode) {
        Map<String, String> map = new HashMap<String, String>();
        // Checks a serial and check code without binding; getBindODBParam sends the same pair
        // under the bind method.
        map.put("method", "glsx.common.check.device");
        map.put("sn", sn);
        map.put("checkCode", checkCode);
        return getParams(map);
    }

    public static RequestParams getActiveDeviceParam(String sn, String checkCode,String brandId,
                                                     String seriesId, String typeId, String stdMileage, String plateNumber,
                                                     String chassiscode, String oilType, String buyTime, String engineNumber) {
        // All eleven fields are put unconditionally, nulls included, unlike the ten-argument
        // getUpdateBindODBCarParam, which skips empty ones.
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.common.active.device");
        map.put("sn", sn);
        map.put("checkCode", checkCode);
        map.put("brandId",brandId);
        map.put("seriesId",seriesId);
        map.put("typeId",typeId);
        map.put("stdMileage",stdMileage);
        map.put("plateNumber",plateNumber);
        map.put("chassiscode",chassiscode);
        map.put("oilType",oilType);
        map.put("buyTime",buyTime);
        map.put("engineNumber",engineNumber);
        return getParams(map);
    }

    /**
     * 车况信息修改，只提交非空字段
     * @return
     */
    public static RequestParams getUpdateBindODBCarParam(String brandId, String seriesId, String typeId, String stdMileage,
                                                         String plateNumber, String chassiscode, String oilType,
                                                         String userId, String buyTime, String engineNumber) {
        // Only the non-empty values below are put. With brandId "12" and plateNumber "A1" and the
        // rest empty, the map holds method, userId, brandId and plateNumber before getParams adds
        // its fields.
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.common.usercar.update");
        // userId is always put, even when empty; only the car fields are filtered.
        map.put("userId", userId);
        if (!Tools.isEmpty(brandId)) {
            map.put("brandId", brandId);
        }
        if (!Tools.isEmpty(seriesId)) {
            map.put("seriesId", seriesId);
        }
        if (!Tools.isEmpty(typeId)) {
            map.put("typeId", typeId);
        }
        if (!Tools.isEmpty(stdMileage)) {
            map.put("stdMileage", stdMileage);
        }
        if (!Tools.isEmpty(plateNumber)) {
            map.put("plateNumber", plateNumber);
        }
        if (!Tools.isEmpty(chassiscode)) {
            map.put("chassiscode", chassiscode);
        }
        if (!Tools.isEmpty(oilType)) {
            map.put("oilType", oilType);
        }
        if (!Tools.isEmpty(buyTime)) {
            map.put("buyTime", buyTime);
        }
        if (!Tools.isEmpty(engineNumber)) {
            map.put("engineNumber", engineNumber);
        }

        return getParams(map);
    }

    public static RequestParams getConfigFileParam() {
        Map<String, String> map = new HashMap<>();
        // Same method as getTotalCostConfigParam.
        map.put("method", "glsx.obd.common.configuration");
        return getParams(map);
    }

    /**
     * OBD获取历史行程列表
     *
     * @param pageSize 行数
     * @param curPage  页数
     */
    public static RequestParams getOBDDriverScoreDetail(String pageSize, String curPage) {
        Map<String, String> map = new HashMap<>();
        // pageSize and curPage are sent as given strings with the current device's serial.
        map.put("method", "glsx.obd.journey.pageList");
        map.put("sn", Config.getOBDDevice().getSn());
        map.put("pageSize", pageSize);
        map.put("curPage", curPage);
        return getParams(map);
    }

    /**
     * OBD获取历史行程轨迹
     *
     */
    public static RequestParams getOBDTravelLocus(String sn, String startDate, String endDate) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "glsx.obd.poi.list");
        map.put("sn", sn);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        // mapType "2" and deviceType "02" are fixed strings; because they are strings, the leading
        // zero in "02" is kept.
        map.put("mapType", "2");
        map.put("deviceType", "02");
        return getParams(map);
    }

    /**
     * 获取建议
     * grade 评分
     */
    public static RequestParams getOBDScoreDetail(String grade) {
        Map<String, String> map = new HashMap<>();
        // grade is sent as given under "grade"; no serial or session is put.
        map.put("method", "glsx.obd.drive.advice");
        map.put("grade", grade);

        return getParams(map);
    }
    public static RequestParams getIsHasJifen(String sn,String userId) {
        Map<String, String> map = new HashMap<>();
        // userId goes under "user_id"; both values come from the caller.
        map.put("method", "glsx.service.mobile.ishasjifen");
        map.put("sn",sn);
        map.put("user_id", userId);
        return getParams(map);
    }

    public static RequestParams getPoints() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "glsx.service.mobile.jifen");
        // The serial comes from Config without a null check.
        map.put("sn",Config.getOBDDevice().getSn());


        return getParams(map);
    }
    /**
     * 获取车辆检测结果
     * @return
     */
    public static RequestParams getCarCheckResultParam() {
        Map<String, String> map = new HashMap<String, String>();
        // Reads the score for the current device's serial.
        map.put("method", "glsx.obd.fault.newscore");
        map.put("sn", Config.getOBDDevice().getSn());
        return getParams(map);
    }

    /**
     * 获取用户设备信息
     *
     * @param version
     * @return
     */
    public static RequestParams getUserDeviceStatus(String version) {
        Map<String, String> map = new HashMap<>();
        // The session is read straight from the stored user data, so a null there throws
        // NullPointerException before getParams runs.
        map.put("method", "glsx.common.active.accountfunctions");
        map.put("session", UserManager.getInstance().getUserData(DiDiApplication.getInstance()).getSessionId());
        return getParams(map);
    }

    /**
     * 获取用户设备信息
     * @return
     */
    public static RequestParams getUserDeviceBindInfo() {
        Map<String, String> map = new HashMap<>();
        // Same session handling as getUserDeviceStatus, under the account-devices method.
        map.put("method", "glsx.common.active.accountdevices");
        map.put("session", UserManager.getInstance().getUserData(DiDiApplication.getInstance()).getSessionId());
        return getParams(map);

    }

    /**
     * 获取用户设备下的服务列表数据
     *
     * @return
     */
    public static RequestParams getUserServiceCustomize() {
        // Repeats the fallback-coordinate logic of addLocationParam inline and writes the pair
        // under the same two keys.
        AMapLocation location = AppLocationManager.getInstance().getLocation();
        double lat = 22.61667; // 纬度
        double lng = 114.06667; // 经度
        if (location != null) {
            lat = location.getLatitude(); // 纬度
            lng = location.getLongitude(); // 经度
        }
        Map<String, String> map = new HashMap<>();
        map.put("method", "glsx.service.mobile.getuserservicescustomize");
        map.put("type", "0");
        map.put("seesion", UserManager.getInstance().getUserData(DiDiApplication.getInstance()).getSessionId());
        map.put("longitude", String.valueOf(lng));
        map.put("latitude", String.valueOf(lat));
        return getParams(map);
    }

    /**
     * 获取热门新闻
     * @return
     */
    public static RequestParams getCarHotNewFiveList(){

        Map<String,String > map = new HashMap<>();
        // "type" is fixed at "2", matching getCarHotNewsMoreList.
        map.put("method","glsx.ddcb.mobile.usecarhottest");
        map.put("session",UserManager.getInstance().getUserData(DiDiApplication.getInstance()).getSessionId());
        map.put("type","2");
        return getParams(map);
    }

    /**
     * 有效信息下一页
     * @param page
     * @return
     */
    public static RequestParams getCarHotNewsMoreList(int page){
        Map<String,String > map = new HashMap<>();
        // page is sent as decimal text, with the page size fixed.
        map.put("method","glsx.ddcb.mobile.usecarlist");
        map.put("page",String.valueOf(page));
        map.put("size","5");//默认一共5条
        map.put("session",UserManager.getInstance().getUserData(DiDiApplication.getInstance()).getSessionId());
        map.put("type","2");
        return getParams(map);
    }

    /**
     * 知识详情
     * @param id
     * @return
     */
    public static RequestParams getCarHotNewsDetail(int id){
        Map<String,String> map = new HashMap<>();
        // The int id is sent as decimal text with the stored session.
        map.put("method","glsx.ddcb.mobile.usecardetail");
        map.put("id",String.valueOf(id));
        map.put("session",UserManager.getInstance().getUserData(DiDiApplication.getInstance()).getSessionId());
        return getParams(map);
    }

    /**
     * 知识评论
     * @param id 文章id
     * @param comment 评论
     * @return
     */
    public static RequestParams getCarKnowledgeComment(int id,int comment){
        Map<String,String> map = new HashMap<>();
        // Both the article id and the int comment value are sent as decimal text.
        map.put("method","glsx.ddcb.mobile.usecarcomment");
        map.put("id",String.valueOf(id));
        map.put("comment",String.valueOf(comment));
        map.put("session",UserManager.getInstance().getUserData(DiDiApplication.getInstance()).getSessionId());
        return getParams(map);
    }


    /**
     * 共享空间
     * @param seriesId 型号Id
     * @param userId 用户Id
     * @param vaileTime 有效时间
     * @return
     */
    public static RequestParams getShareSpace(String seriesId ,String userId, String vaileTime){

        Map<String,String> map = new HashMap<>();
        map.put("method","glsx.ddcb.mobile.positionshare");
        map.put("session",seriesId);
        map.put("user_id",userId);
        map.put("time",vaileTime);
        return getParams(map);
    }

    /**
     * 共享空间
     * @param seriesId 型号Id
     * @param userId 用户Id
     * @param vaileTime 有效时间
     * @return
     */
    public static RequestParams getShareSpaces(String seriesId ,String userId, String vaileTime){

        Map<String,String> map = new HashMap<>();
        // vaileTime is parsed as a decimal int and multiplied by 60, so "15" gives 900, sent as
        // "expiration". Null or non-numeric text throws NumberFormatException, and values above
        // Integer.MAX_VALUE / 60 wrap to a wrong number.
        int time= Integer.parseInt(vaileTime)*60;
        map.put("method","glsx.ddcb.mobile.positionshare");
        map.put("seriesid",seriesId);
        map.put("user_id",userId);
        map.put("expiration",String.valueOf(time));
        return getParams(map);
    }

    /**
     * 获取车载盒子实时照片
     * @param deviceId
     * @return
     */
    public static RequestParams getNewPhoto(String deviceId){
        Map<String,String> map = new HashMap<>();
        map.put("method","glsx.ddcb.mobile.getPhotographList");
        map.put("deviceId",deviceId);
        // reqType "0" asks for the latest photos and sends no paging, unlike getHistoryPhotoes,
        // which uses reqType "1".
        map.put("reqType","0");
        map.put("mapType","2");
        return getParams(map);
    }

    /**
     * 获取车载盒子拍照历史
     * @param deviceId
     * @param page 页码
     * @param size 每页多少条
     * @return
     */
    public static RequestParams getHistoryPhotoes(String deviceId,int page,int size){
        Map<String,String> map = new HashMap<>();
        map.put("method","glsx.ddcb.mobile.getPhotographList");
        map.put("deviceId",deviceId);
        // reqType "1" with page and size pages through history; mapType is fixed at "2" as in
        // getNewPhoto.
        map.put("reqType","1");
        map.put("size",String.valueOf(size));
        map.put("page",String.valueOf(page));
        map.put("mapType","2");
        return getParams(map);
    }

    /**
     * 请求拍照
     * @param deviceId
     * @return
     */
    public static RequestParams RequestPhotoGraph(String deviceId){
        Map<String,String> map = new HashMap<>();
        // Sends only the device id under the ask method.
        map.put("method","glsx.ddcb.mobile.askPhotograph");
        map.put("deviceId",deviceId);
        return getParams(map);
    }

    /***
     * 获取电子狗开关状态
     *
     * */
    public static RequestParams getEdogSwitchData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.ddcb.mobile.getEDogWarningStatus");
        // deviceId comes from Config.CarDeviceCorderDD(), not from an argument.
        map.put("deviceId", Config.CarDeviceCorderDD());
        return getParams(map);
    }

/**
 * 设置电子狗开关状态
 *
 * @param type  开关项
 * @param value 开关状态值
 */
    public static RequestParams getEdogSwitchChange(int type, int value) {
        Map<String, String> map = new HashMap<String, String>();
        // Both ints are sent as decimal text, so switching item 3 to 1 sends type "3" and value
        // "1".
        map.put("method", "glsx.ddcb.mobile.setEDogWarningStatus");
        map.put("deviceId", Config.CarDeviceCorderDD());
        map.put("type", String.valueOf(type));
        map.put("value", String.valueOf(value));
        return getParams(map);
    }

    /**
     * 获取电子狗更新数据
     * @return
     */
    public static RequestParams getEdogCountData() {
        Map<String,String> map = new HashMap<>();
        // Carries only the method name.
        map.put("method","glsx.ddcb.mobile.getEDogUpdateItems");
        return getParams(map);
    }

    /**
     *  用户资料
     * @return
     */
    public static RequestParams getUserInfoMsgParam() {
        Map<String,String> map = new HashMap<>();
        // The session is read directly from stored user data, like the other builders that put it
        // explicitly.
        map.put("method","glsx.common.car.info");
        map.put("session",UserManager.getInstance().getUserData(DiDiApplication.getInstance()).getSessionId());
        return getParams(map);
    }

    /**
     * 获取车安卫士仪表盘数据
     * @return
     */
    public static RequestParams getCarCheckProObj(){
        Map<String,String> map = new HashMap<>();
        // Carries only the method name; any session comes from the getParams fallback.
        map.put("method","glsx.obd.fault.list");
        return getParams(map);
    }

    /**
     * 获取积分
     * @return
     */
    public static RequestParams getIntegralParam(){
        Map<String,String> map = new HashMap<>();
        // Reads the total points with the stored session.
        map.put("method","glsx.ddcb.mobile.gettotaljifen");
        map.put("session",UserManager.getInstance().getUserData(DiDiApplication.getInstance()).getSessionId());
        return getParams(map);
    }

    /**
     * 获取积分详情
     * @param page
     * @param size
     * @return
     */
    public static RequestParams getIntegralDetailParam(int page,int size){
        Map<String,String> map = new HashMap<>();
        // page and size are sent as decimal text with the stored session.
        map.put("method","glsx.ddcb.mobile.getjifendetail");
        map.put("session",UserManager.getInstance().getUserData(DiDiApplication.getInstance()).getSessionId());
        map.put("page",String.valueOf(page));
        map.put("size",String.valueOf(size));
        return getParams(map);
    }

    /**
     * 获取推送消息
     * @return
     */

    public static RequestParams getPushMsgParam(String send){
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "glsx.obd.jpush.msg");
        // String.valueOf on the serial turns a null serial into the text "null", while the device
        // itself must still be non-null.
        map.put("sn",String.valueOf(Config.getOBDDevice().getSn()));
        map.put("sendTime", send);
        return getParams(map);
    }



    /**
     * 签到
     * @return
     */
    public static RequestParams getSignParam(){
        Map<String,String> map = new HashMap<>();
        // The stored session is the only field apart from the method.
        map.put("method","glsx.ddcb.mobile.signin");
        map.put("session",UserManager.getInstance().getUserData(DiDiApplication.getInstance()).getSessionId());
        return getParams(map);
    }

    public static RequestParams getShopAdListParam(int page ,int size) {
        // page and size are sent as decimal text; no session is put, so getParams supplies it.
        Map<String, String> map = new HashMap<>();
        map.put("method", "glsx.ddcb.mobile.malladvertiselist");
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(size));
        return getParams(map);
    }

    public static RequestParams getShopGoodsListParam(int page, int size,String version) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "glsx.ddcb.mobile.mallproductlist");
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(size));
        // getMap keeps this softVersion instead of the value read from Config.
        map.put("softVersion", version);
        return getParams(map);
    }

    public static RequestParams getGoodsDetailParam(int id) {
        // The int id is sent as decimal text.
        Map<String, String> map = new HashMap<>();
        map.put("method", "glsx.ddcb.mobile.mallproductdetail");
        map.put("id", String.valueOf(id));
        return getParams(map);
    }

    public static RequestParams getSubmitGoodsParam(int id, String proCode, String addrId, String payMethod,String marker) {
        Map<String, String> map = new HashMap<>();
        // The product id goes under "prodId" and the marker text under "remark2".
        map.put("method", "glsx.ddcb.mobile.mallordersubmit");
        map.put("prodId", String.valueOf(id));
        map.put("proCode", proCode);
        map.put("addrId", addrId);
        map.put("payMethod", payMethod);
        map.put("remark2",marker);
        return getParams(map);
    }

    public static RequestParams getHistoryListParam(int page,int size) {
        Map<String, String> map = new HashMap<>();
        // Order history pages by page and size.
        map.put("method", "glsx.ddcb.mobile.mallorderlist");
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(size));
        return getParams(map);
    }

    /**
     *  请求违章的参数
     * @param carnumber 车牌号
     * @param city 城市
     * @param engineno 发动机号
     * @param clazzno 车架号
     * @param registno 注册号
     * @return
     */
    public static RequestParams getTraffiParam(String carnumber, String city, String engineno, String clazzno,String registno) {
        Map<String, String> map = new HashMap<>();
        // carnumber is sent under "carNumber"; the other fields keep their parameter names as
        // keys.
        map.put("method", "glsx.ddcb.mobile.getWzcxIllegalRecordList");
        map.put("carNumber", carnumber);
        map.put("city", city);
        map.put("engineno",engineno);
        map.put("clazzno",clazzno);
        map.put("registno",registno);
        return getParams(map);
    }

    /**
     * 得到违章城市的参数
     * @return
     */
    public static RequestParams getTrafficParamCity(){
        Map<String, String> map = new HashMap<>();
        // Carries only the method name.
        map.put("method", "glsx.ddcb.mobile.getWzcxCityList");
        return getParams(map);
    }

    /**
     * 第一次查询违章
     * @return
     */
    public static RequestParams getTrafficParamFirstQuery(){
        Map<String, String> map = new HashMap<>();
        // Carries only the method name.
        map.put("method", "glsx.ddcb.mobile.getWzcxUserQueryInfo");
        return getParams(map);
    }

    /**
     * 获取专题
     * @return
     */
    public static RequestParams getShineTheme(){
        Map<String, String> map = new HashMap<>();
        // Carries only the method name.
        map.put("method", "glsx.show.mobile.getfocussubject");
        return getParams(map);
    }

    /**
     * 发现专题详情
     * @return
     */
    public static RequestParams getFindShineTheme(String id){
        Map<String, String> map = new HashMap<>();
        map.put("method","glsx.show.mobile.getfocussubjectinfo");
        // The id goes under lower-case "subjectid".
        map.put("subjectid",id);
        return getParams(map);
    }

    public static RequestParams getMineUserAddr(){
        // Carries only the method name; the address list belongs to the session that getParams
        // adds.
        Map<String, String> map = new HashMap<>();
        map.put("method","glsx.ddcb.mobile.getAddressList");
        return getParams(map);
    }

    public static RequestParams getMineAddUserAddr(String name, String phone, String province, String city, String area, String address, String postcode, String isDefault) {
        Map<String, String> map = new HashMap<>();
        // Argument names differ from the keys: name goes under "receiveName", phone under
        // "phoneNumber" and postcode under "postCode"; isDefault is sent as given.
        map.put("method", "glsx.ddcb.mobile.addAddress");
        map.put("receiveName", name);
        map.put("phoneNumber", phone);
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        map.put("address", address);
        map.put("postCode", postcode);
        map.put("isDefault", isDefault);
        return getParams(map);
    }

    public static RequestParams updateUserAddr(String id, String name, String phone, String province, String city, String area, String address, String postcode, String isDefault) {
        Map<String, String> map = new HashMap<>();
        // Same keys as getMineAddUserAddr plus "id" to choose the address to update.
        map.put("method", "glsx.ddcb.mobile.updateAddress");
        map.put("id", id);
        map.put("receiveName", name);
        map.put("phoneNumber", phone);
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        map.put("address",address);
        map.put("postCode",postcode);
        map.put("isDefault",isDefault);

        return getParams(map);
    }

    public static RequestParams delUserAddr(String id) {
        Map<String, String> map = new HashMap<>();
        // Deletes by id alone.
        map.put("method", "glsx.ddcb.mobile.deleteAddress");
        map.put("id", id);
        return getParams(map);
    }


    public static RequestParams getProviceList(){
        Map<String, String> map = new HashMap<>();
        // Carries only the method name.
        map.put("method", "glsx.ddcb.mobile.getAllProvinceList");
        return getParams(map);
    }

    public static RequestParams getCityList(String id){
        Map<String, String> map = new HashMap<>();
        // The province id is sent under "id".
        map.put("method", "glsx.ddcb.mobile.getCityListByProvinceId");
        map.put("id", id);
        return getParams(map);
    }

    public static RequestParams getDefaultAddr() {
        Map<String, String> map = new HashMap<>();
        // Carries only the method name.
        map.put("method", "glsx.ddcb.mobile.getDefaultAddress");
        return getParams(map);
    }


    public static RequestParams getMallorderCance(String id){
        Map<String, String> map = new HashMap<>();
        // The order id is sent under "orderId".
        map.put("method","glsx.ddcb.mobile.mallordercancel");
        map.put("orderId",id);
        return getParams(map);
    }

    public static RequestParams getMallorderRepay(String id,String pay) {
        Map<String, String> map = new HashMap<>();
        // payMethod is sent as given; getServiceorderRepay sends the same two keys under a
        // different method.
        map.put("method", "glsx.ddcb.mobile.mallorderrepay");
        map.put("orderId", id);
        map.put("payMethod", pay);
        return getParams(map);
    }

    /**
     * DD盒子操作
     * @param sn
     * @param security
     * @param command
     * @return
     */
    public static RequestParams getDDBoxOper(String sn,String security,String command) {
        Map<String, String> map = new HashMap<>();
        // security and command go up unchanged next to the serial.
        map.put("method", "glsx.bbox.mobile.operation");
        map.put("sn", sn);
        map.put("security", security);
        map.put("command", command);
        return getParams(map);
    }

    /**
     * 获取SOS配置信息
     * @return
     */
    public static RequestParams getSOSInfo(){
        Map<String, String> map = new HashMap<>();
        map.put("method", "glsx.bbox.mobile.confInfoGet");
        // "type" is fixed at "0" for this config read.
        map.put("type", "0");
        return getParams(map);
    }

    /**
     * 设置SOS救援开关
     * @return
     */
    public static RequestParams getSOSSwtich(int id){
        Map<String, String> map = new HashMap<>();
        // The int argument is sent as the "status" value in decimal text.
        map.put("method", "glsx.bbox.mobile.sosRescueStatusSet");
        map.put("status", String.valueOf(id));
        return getParams(map);
    }

    /**
     * 设置SOS启动延时
     * @return
     */
    public static RequestParams getSOSTime(int time){
        Map<String, String> map = new HashMap<>();
        // The int delay is sent under "latency" as decimal text.
        map.put("method", "glsx.bbox.mobile.startTimeSet");
        map.put("latency", String.valueOf(time));
        return getParams(map);
    }

    /**
     * 设置SOS手机号
     * @param mobile
     * @return
     */
    public static RequestParams getSOSPhone(String mobile){
        Map<String, String> map = new HashMap<>();
        // Sends only the given mobile under the SOS phone method.
        map.put("method","glsx.bbox.mobile.sosPhoneSet");
        map.put("mobile",mobile);
        return getParams(map);
    }

    /**
     * 得到Response中的mobile
     * @param sn
     * @return
     */
    public static RequestParams getCarMobileParam(String sn){
        Map<String, String> map = new HashMap<>();
        // Puts the stored session explicitly next to the serial.
        map.put("method", "glsx.bbox.mobile.devicePhoneGet");
        map.put("sn", sn);
        map.put("session", UserManager.getInstance().getUserData(DiDiApplication.getInstance()).getSessionId());
        return getParams(map);
    }

    /**
     * 查询车辆状态
     * @param sn
     * @return
     */
    public static RequestParams getCheckStatuParam(String sn){
        Map<String, String> map = new HashMap<>();
        // Same explicit session handling as getCarMobileParam, under the car-status method.
        map.put("method", "glsx.bbox.mobile.carStatusGet");
        map.put("sn", sn);
        map.put("session",UserManager.getInstance().getUserData(DiDiApplication.getInstance()).getSessionId());
        return getParams(map);
    }

    /**
     * order Detail
     * @param id
     * @return
     */
    public static RequestParams getOrderDetailParams(int id){
        Map<String, String> map = new HashMap<>();
        // The int id is sent under "orderId" as decimal text.
        map.put("method","glsx.ddcb.mobile.mallorderdetail");
        map.put("orderId",String.valueOf(id));
        return getParams(map);
    }

    public static RequestParams getOrderStatusParams(int id){
        Map<String, String> map = new HashMap<>();
        // The int id goes under "id", not "orderId", under the product online-status method.
        map.put("method","glsx.ddcb.mobile.mallproductonlinestatus");
        map.put("id",String.valueOf(id));
        return getParams(map);
    }

    public static RequestParams getDiDiCarStatus(String sn){
        Map<String, String> map = new HashMap<>();
        // Differs from getDidiCarStatus only in letter case; this one sends a serial under an OBD
        // method.
        map.put("method","glsx.obd.remind.pullOut");
        map.put("sn",sn);
        return getParams(map);
    }

    public static RequestParams getDidiCarStatus(){
        Map<String, String> map = new HashMap<>();
        // Carries only the method name.
        map.put("method","glsx.ddcb.mobile.xcjlyStatus");
        return getParams(map);
    }

    public static RequestParams getSubjectList(int size, int page) {
        Map<String, String> map = new HashMap<>();
        // size and page are sent as decimal text.
        map.put("method", "glsx.show.mobile.getsubjectlist");
        map.put("size", String.valueOf(size));
        map.put("page", String.valueOf(page));
        return getParams(map);
    }

    public static RequestParams getSubjectCards(int size, int page, int subjectId) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "glsx.show.mobile.getsubjectcards");
        // The subject id goes under lower-case "subjectid"; int + "" gives the decimal text.
        map.put("subjectid", subjectId + "");
        map.put("size", size + "");
        map.put("page", page + "");
        return getParams(map);
    }

    public static RequestParams getCardInfo(int cardId) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "glsx.show.mobile.cardInfo");
        // The card id is sent under "cardId".
        map.put("cardId", cardId + "");
        return getParams(map);
    }

    public static RequestParams getUserImgList(int cardId, String sendTime) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "glsx.show.mobile.getUserImgList");
        map.put("cardId", cardId + "");
        // sendTime + "" turns a null sendTime into the text "null" instead of a null value.
        map.put("sendTime", sendTime + "");
        return getParams(map);
    }

    public static RequestParams pubAppcardComment(int cardId, String content, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "glsx.show.mobile.pubappcardcomment");
        map.put("cardId", cardId + "");
        // content + "" turns a null content into the text "null".
        map.put("content", content + "");
        map.put("type", type + "");
        return getParams(map);
    }

    public static RequestParams getAppCardComments(int size, int page, int cardId, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "glsx.show.mobile.getappcardcomments");
        // All four ints are sent as decimal text.
        map.put("size", size + "");
        map.put("page", page + "");
        map.put("cardId", cardId + "");
        map.put("type", type + "");
        return getParams(map);
    }

    public static RequestParams getDiscoverDateList(String sendTime, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "glsx.ddcb.mobile.getDiscoverDateList");
        // A null sendTime becomes the text "null"; type is sent as decimal text.
        map.put("sendTime", sendTime + "");
        map.put("type", type + "");
        return getParams(map);
    }

    public static RequestParams getDiscoverDateInfo(String activityId) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "glsx.ddcb.mobile.getDiscoverDateInfo");
        // A null activityId becomes the text "null".
        map.put("activityId", activityId + "");
        return getParams(map);
    }

    public static RequestParams getOperateDateList(String sendTime, int type, String activityId) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "glsx.ddcb.mobile.getOperateDateList");
        // Same null-to-"null" conversion for activityId and sendTime.
        map.put("activityId", activityId + "");
        map.put("sendTime", sendTime + "");
        map.put("type", type + "");
        return getParams(map);
    }

    public static RequestParams joinActivity(String activityId, String trueName, int sex, String phone, int joinNum, int payType, String activityCost) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "glsx.ddcb.mobile.joinActivity");
        // The ints sex, joinNum and payType become decimal text, and string fields concatenated
        // with "" turn null into "null". trueName is put without that, so it stays null.
        map.put("activityId", activityId + "");
        map.put("trueName", trueName);
        map.put("sex", sex + "");
        map.put("phone", phone + "");
        map.put("joinNum", joinNum + "");
        map.put("payType", payType + "");
        map.put("activityCost", activityCost + "");
        return getParams(map);
    }

    public static RequestParams getMyActivityList(String accountId, int page, int size) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "glsx.ddcb.mobile.getMyActivityList");
        // accountId + "" sends "null" for a null id; page and size are decimal text.
        map.put("accountId", accountId + "");
        map.put("page", page + "");
        map.put("size", size + "");
        return getParams(map);
    }

    public static RequestParams cancelActivity(int activityId) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "glsx.ddcb.mobile.cancelActivity");
        // The int activity id is sent as decimal text.
        map.put("activityId", activityId + "");
        return getParams(map);
    }

    public static RequestParams getServiceorderRepay(String id, String pay) {
        Map<String, String> map = new HashMap<>();
        // Same keys as getMallorderRepay under the service-order method.
        map.put("method", "glsx.ddcb.mobile.serviceorderrepay");
        map.put("orderId", id);
        map.put("payMethod", pay);
        return getParams(map);
    }

    public static RequestParams getMyDateInfo(int activityId) {
        Map<String, String> map = new HashMap<>();
        // The int activity id is sent as decimal text.
        map.put("method", "glsx.ddcb.mobile.getMyDateInfo");
        map.put("activityId", activityId + "");
        return getParams(map);
    }
    public static RequestParams getadvertiselist(int page, int size, int type) {
        Map<String, String> map = new HashMap<>();
        // page, size and type are sent as decimal text.
        map.put("method", "glsx.ddcb.mobile.getadvertiselist");
        map.put("page", page + "");
        map.put("size", size + "");
        map.put("type", type + "");
        return getParams(map);
    }

    /**
     * 行车记录仪的拍照相册
     * @param size
     * @param page
     * @return
     */
    public static RequestParams getCarPhotoList(int size, int page){
        Map<String, String> map = new HashMap<>();
        // mapType is fixed at "2"; size and page are decimal text.
        map.put("method","glsx.xcjly.mobile.getPhotoList");
        map.put("mapType","2");
        map.put("size",String.valueOf(size));
        map.put("page",String.valueOf(page));
        return getParams(map);
    }

    /**
     * 删除行车记录
     * @param id
     * @return
     */
    public static RequestParams deleteCarorderPhoto(int id){
        Map<String,String> map = new HashMap<>();
        // The int id is sent under "imgId".
        map.put("method","glsx.xcjly.mobile.delPhoto");
        map.put("imgId",String.valueOf(id));
        return getParams(map);
    }

    /**
     * 控制行车记录仪
     * @param contralid 控制命令
     * @return
     */
    public static RequestParams controlCarorderPhoto(String contralid){
        Map<String,String> map = new HashMap<>();
        // The control command is sent under "command" unchanged.
        map.put("method","glsx.xcjly.mobile.operation");
        map.put("command",contralid);
        return getParams(map);
    }

    /**
     * 行车记录仪里的行车日记
     * @param time
     * @return
     */
    public static RequestParams getDriveDiary(String time){
        Map<String,String> map = new HashMap<>();
        // time is sent as given under "time".
        map.put("method","glsx.ddcb.mobile.carUseCalendar");
        map.put("time",time);
        return getParams(map);
    }

    public static RequestParams getDriveDiaryTtra(String year,String month){
        Map<String,String> map = new HashMap<>();
        // year and month are separate strings, sent unchanged.
        map.put("method","glsx.ddcb.mobile.xcjlyCarUseCalendar");
        map.put("year",year);
        map.put("month",month);
        return getParams(map);
    }

    /**
     * 获取个人详情
     * @param accountId
     * @return
     */
    public static RequestParams getPageDetail(String accountId){
        Map<String,String> map = new HashMap<>();
        // String.valueOf on a String turns null into the text "null", so a missing account id is
        // still sent.
        map.put("method","glsx.ddcb.mobile.getPageDetail");
        map.put("accountId",String.valueOf(accountId));
        return getParams(map);
    }

    public static RequestParams getCards(String accountId, String sendTime){
        Map<String,String> map = new HashMap<>();
        // Both values pass through String.valueOf, so null becomes "null".
        map.put("method","glsx.ddcb.mobile.getCards");
        map.put("accountId",String.valueOf(accountId));
        map.put("sendTime",String.valueOf(sendTime));
        return getParams(map);
    }

    public static RequestParams getAttentions(String accountId, int page ,int size){
        Map<String,String> map = new HashMap<>();
        // accountId passes through String.valueOf; page and size are decimal text.
        map.put("method","glsx.ddcb.mobile.getAttentions");
        map.put("accountId",String.valueOf(accountId));
        map.put("page",String.valueOf(page));
        map.put("size",String.valueOf(size));
        return getParams(map);
    }

    public static RequestParams getFans(String accountId, int page ,int size){
        Map<String,String> map = new HashMap<>();
        // Same fields as getAttentions under the fans method.
        map.put("method","glsx.ddcb.mobile.getFans");
        map.put("accountId",String.valueOf(accountId));
        map.put("page",String.valueOf(page));
        map.put("size",String.valueOf(size));
        return getParams(map);
    }

    public static RequestParams toAttention(String accountId){
        Map<String,String> map = new HashMap<>();
        // Follows the given account; a null id is sent as "null".
        map.put("method","glsx.ddcb.mobile.toAttention");
        map.put("accountId",String.valueOf(accountId));
        return getParams(map);
    }

    public static RequestParams cancelAttention(String accountId){
        Map<String,String> map = new HashMap<>();
        // Unfollows the given account; keys match toAttention.
        map.put("method","glsx.ddcb.mobile.cancelAttention");
        map.put("accountId",String.valueOf(accountId));
        return getParams(map);
    }

    public static RequestParams getPraises(String accountId,String sendTime){
        Map<String,String> map = new HashMap<>();
        // sendTime is put directly, so null stays null here, unlike accountId.
        map.put("method","glsx.ddcb.mobile.getPraises");
        map.put("accountId",String.valueOf(accountId));
        map.put("sendTime",sendTime);
        return getParams(map);
    }

    public static RequestParams payOrder(int orderId,String payMethod){
        Map<String,String> map = new HashMap<>();
        // The int order id becomes decimal text; String.valueOf turns a null payMethod into
        // "null".
        map.put("method","glsx.ddcb.mobile.payOrder");
        map.put("orderId",String.valueOf(orderId));
        map.put("payMethod",String.valueOf(payMethod));
        return getParams(map);
    }

    public static RequestParams updateAccountCityDetail(int provinceId,String provinceName ,int cityId,String cityName){
        Map<String,String> map = new HashMap<>();
        // The ids are decimal text, and String.valueOf turns null names into "null".
        map.put("method","glsx.common.accountcitydetail.update");
        map.put("provinceId",String.valueOf(provinceId));
        map.put("provinceName",String.valueOf(provinceName));
        map.put("cityId",String.valueOf(cityId));
        map.put("cityName",String.valueOf(cityName));
        return getParams(map);
    }


    //  参数 sn,pageSize,curPage
    public static RequestParams CarTrackParams(String sn, int pagesize,int page) {
        Map<String,String> map = new HashMap<>();
        // pagesize and page go under "pageSize" and "curPage" as decimal text.
        map.put("method", "glsx.obd.journeyPOI.pageList");
        map.put("sn", sn);
        map.put("pageSize", String.valueOf(pagesize));
        map.put("curPage", String.valueOf(page));
        return getParams(map);
    }


    /**
     * 激活检测
     * @return
     */
    public static RequestParams getFunctionlist(){
        Map<String,String> map = new HashMap<>();
        // The stored session is read directly, so a null from getUserData throws
        // NullPointerException before getParams runs.
        map.put("method", "glsx.common.active.functionlist");
        map.put("session",UserManager.getInstance().getUserData(DiDiApplication.getInstance()).getSessionId());
        return getParams(map);
    }
}
