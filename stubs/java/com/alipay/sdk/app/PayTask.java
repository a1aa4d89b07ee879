// Stand-in for the Alipay SDK (billing): pay() takes no money and answers unpaid (resultStatus 6001, user cancelled).
// Only a test may set the status of the next answer (setNextResultStatus); the last order string is kept for tests.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String nextStatus;
    private static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus of the next pay() answer (e.g. "9000"); later answers are unpaid again. */
    public static synchronized void setNextResultStatus(String status) {
        nextStatus = status;
    }

    /** For tests: the order string of the last pay() call. */
    public static synchronized String lastOrderInfo() {
        return lastOrderInfo;
    }

    public String pay(String orderInfo) {
        String status;
        synchronized (PayTask.class) {
            lastOrderInfo = orderInfo;
            status = nextStatus == null ? "6001" : nextStatus;
            nextStatus = null;
        }
        String memo = "6001".equals(status) ? "user cancelled" : "";
        return "resultStatus={" + status + "};result={};memo={" + memo + "}";
    }
}
