// Stand-in for the AMap search SDK: delivers a computed answer to a listener on the main thread, and computes where a
// named place lies (a point in 39.5-40.5 N, 116-117 E taken from the name and city: the same name, the same point).
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

public final class Answer {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static LatLonPoint placeOf(String name, String city) {
        int seed = ((city == null ? "" : city) + "|" + name).hashCode() & 0x7fffffff;
        return new LatLonPoint(39.5 + seed / 1000 % 1000 / 1000.0, 116.0 + seed % 1000 / 1000.0);
    }
}
