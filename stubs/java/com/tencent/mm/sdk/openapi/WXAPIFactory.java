// Stand-in for the WeChat SDK (billing): makes an IWXAPI whose registerApp and sendReq answer false; nothing is paid.
// Only a test may make the next pay request succeed (setNextPayResult(0)): then sendReq answers as WeChat does, by
// starting the app's <package>.wxapi.WXPayEntryActivity with the answer, which handleIntent hands to it.
// The app ids registered and the pay requests sent are kept for tests.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String PREPAY_ID = "_wxapi_payresp_prepayid";
    private static Integer nextPayResult;
    private static final List<String> REGISTERED = new ArrayList<String>();
    private static final List<PayReq> SENT = new ArrayList<PayReq>();

    /** For tests only: the errCode WeChat answers the next pay request with (0 = paid); later ones are not sent again. */
    public static synchronized void setNextPayResult(int errCode) {
        nextPayResult = errCode;
    }

    /** The app ids registered with WeChat, in order. */
    public static synchronized List<String> registeredApps() {
        return new ArrayList<String>(REGISTERED);
    }

    /** The pay requests the app handed to WeChat, in order. */
    public static synchronized List<PayReq> sentRequests() {
        return new ArrayList<PayReq>(SENT);
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                synchronized (WXAPIFactory.class) {
                    REGISTERED.add(id);
                }
                return false;
            }

            public boolean sendReq(PayReq req) {
                Integer result;
                synchronized (WXAPIFactory.class) {
                    SENT.add(req);
                    result = nextPayResult;
                    nextPayResult = null;
                }
                if (result == null) {
                    return false;
                }
                Intent answer = new Intent();
                answer.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                answer.putExtra(ERR_CODE, result.intValue());
                answer.putExtra(PREPAY_ID, req.prepayId);
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, -1);
                resp.prepayId = intent.getStringExtra(PREPAY_ID);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
