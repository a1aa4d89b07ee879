// Stand-in for the AMap search SDK: delivers a computed answer to a listener on the main thread.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

public final class Answer {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable r) {
        MAIN.post(r);
    }
}
