/*
 * Keeps one shared holder of the signed-in user's data and sends the account requests. login,
 * getAccountInfo, requestUserDeviceBindInfo and requestOdbBindMessage build their parameters
 * through Params and hand them to HttpRequest, or to HttpsRequest for login when Common.loginFlag
 * is set, with results arriving at a RequestResultCallBack. Account and car details live in
 * userAllMsg, read lazily from the copy stored by Config and written back through setUserAllMsg.
 * Login data goes through setUserData into both the mUserData field and Config.
 */
package com.branefen.ddhapp.action.user;

import android.content.Context;

import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.CarDeviceBindInfoEntity;
import com.branefen.ddhapp.entity.CarbabyODBEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.LoginData;
import com.branefen.ddhapp.entity.MineInfoEntity;
import com.branefen.ddhapp.entity.MineMessageAllEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.http.HttpsRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.lidroid.xutils.http.RequestParams;

public class UserManager {

    public String ACCOUNT = "";

    private MineMessageAllEntity userAllMsg;

    private LoginData mUserData;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static UserManager instance;

    /**
     * Synchronized so two threads calling this before the instance exists still end up sharing one
     * object.
     */
    public synchronized static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public String getAccountId() {
        // Reloads from storage not only when nothing is cached but also when the cached copy lacks
        // car info; returns an empty string if the stored copy lacks it too.
        if (userAllMsg == null || userAllMsg.getUserCarInfo() == null) {
            userAllMsg = Config.getUserAllMessage(DiDiApplication.getInstance());
        }
        return (userAllMsg != null && userAllMsg.getUserCarInfo() != null) ? userAllMsg.getUserCarInfo().getId() : "";
    }

    public void login(String Account, String Pwd,
                      RequestResultCallBack callback) {
        RequestParams params = Params.get_Account_Loging_Params(Account, Pwd);
        // Common.loginFlag picks the transport, HTTPS when true and plain HTTP otherwise; both
        // decode the reply as LoginData.
        if (Common.loginFlag) {
            HttpsRequest request = new HttpsRequest();
            request.request(DiDiApplication.getInstance(), params,
                    LoginData.class, callback);
        } else {
            HttpRequest request = new HttpRequest();
            request.request(DiDiApplication.getInstance(), params,
                    LoginData.class, callback);
        }
    }

    public void getAccountInfo(RequestResultCallBack callback) {
        RequestParams params = Params.get_Account_Info_Param();
        HttpRequest request = new HttpRequest();
        request.request(DiDiApplication.getInstance(), params,
                MineMessageAllEntity.class, callback);
    }

    public void requestUserDeviceBindInfo(RequestResultCallBack callback) {
        HttpRequest http = new HttpRequest();
        RequestParams params = Params.getUserDeviceBindInfo();
        http.request(DiDiApplication.getInstance(), params,
                CarDeviceBindInfoEntity.class, callback);
    }

    /**
     * Keeps the bound OBD's bind info, saved as MineCarType saves it, so that
     * CarBabyManager.checkHasBindOdb knows the OBD from the login on. Asked only when an OBD is bound.
     */
    public void requestOdbBindMessage() {
        if (Tools.isEmpty(Config.getOBDDeviceSN())) {
            return;
        }
        new HttpRequest().request(DiDiApplication.getInstance(), Params.getBindMsgParam(), CarbabyODBEntity.class,
                new RequestResultCallBack() {
                    @Override
                    public void onSucess(EntityObject result, String json) {
                        // Saves only when the decoded result really is a CarbabyODBEntity;
                        // onFailure does nothing, so any bind info saved earlier stays as it was.
                        if (result instanceof CarbabyODBEntity) {
                            Config.saveODBBindMessage(DiDiApplication.getInstance(), (CarbabyODBEntity) result);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                    }
                });
    }

    /**
     * Reads the stored copy on every call rather than mUserData, so it returns data even before
     * setUserData has run in this process.
     */
    public LoginData getUserData(Context context) {
        return Config.getUserLoginData(context);
    }

    public void setUserData(Context context, LoginData userData) {
        this.mUserData = userData;
        Config.saveUserLoginData(context, userData);
    }

    /**
     * Reads only the in-memory field, which only setUserData assigns; until then the result is an
     * empty string even when getUserData would find stored data.
     */
    public String getSessionId() {
        return mUserData == null ? "" : mUserData.getSessionId();
    }

    public MineMessageAllEntity getUserAllMsg() {
        if (userAllMsg == null) {
            userAllMsg = Config.getUserAllMessage(DiDiApplication.getInstance());
        }
        return userAllMsg;
    }

    /**
     * Updates memory and storage together, so later getUserAllMsg and getAccountId calls see the
     * same value.
     */
    public void setUserAllMsg(MineMessageAllEntity userAllMsg) {
        this.userAllMsg = userAllMsg;
        Config.saveUserAllMessage(DiDiApplication.getInstance(), userAllMsg);
    }

    public String getMobile() {
        // Uses the field as it is without loading from Config, so it returns an empty string until
        // getUserAllMsg, getAccountId or setUserAllMsg has filled it.
        if (userAllMsg == null) {
            return "";
        } else {
            MineInfoEntity accountInfo = userAllMsg.getUserAccountInfo();
            return accountInfo == null ? "" : accountInfo.getMobile();
        }
    }
}
