// Stand-in for the Umeng social share SDK (com.umeng.socialize): a platform handler; added to the share settings, it never authorises here.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().addSsoHandler(this);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
