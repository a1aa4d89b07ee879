// Stand-in for the WeChat SDK (billing): no WeChat app is present, so registering fails and a pay request is not sent.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(PayReq req);

    /** Gives WeChat's answer carried by an intent that WeChat started to the handler; false if it carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
