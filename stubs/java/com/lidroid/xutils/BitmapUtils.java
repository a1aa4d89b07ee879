// Replacement for xUtils 2 BitmapUtils, written from the app's calls: display() loads the real bitmap into the callback.
// An http(s) URL over HttpURLConnection, or a local file path, read on a background thread; the callback runs on the main
// thread. No cache is kept.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();

    /** diskCachePath is accepted for the callers' sake; nothing is cached. */
    public BitmapUtils(Context context, String diskCachePath) {
    }

    /**
     * Each call starts its own thread and, unlike xUtils, checks no memory or disk cache, so the
     * same uri is fetched again every time.
     */
    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        final BitmapDisplayConfig config = defaultConfig;
        callBack.onPreLoad(container, uri, config);
        if (uri == null || uri.length() == 0) {
            callBack.onLoadFailed(container, uri, null);
            return;
        }
        callBack.onLoadStarted(container, uri, config);
        new Thread("BitmapUtils") {
            @Override
            public void run() {
                byte[] data = null;
                try {
                    data = read(uri);
                } catch (Exception e) {
                    // reported below as a failed load
                }
                final Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                final long size = data == null ? 0 : data.length;
                MAIN.post(new Runnable() {
                    public void run() {
                        if (bitmap == null) {
                            callBack.onLoadFailed(container, uri, null);
                        } else {
                            // Progress is reported once, after the whole download, with total and
                            // current both the full byte count; xUtils reports it as the bytes
                            // arrive.
                            callBack.onLoading(container, uri, config, size, size);
                            callBack.onLoadCompleted(container, uri, bitmap, config, BitmapLoadFrom.URI);
                        }
                    }
                });
            }
        }.start();
    }

    private static byte[] read(String uri) throws Exception {
        InputStream in;
        HttpURLConnection conn = null;
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            conn = (HttpURLConnection) new URL(uri).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() / 100 != 2) {
                conn.disconnect();
                return null;
            }
            in = conn.getInputStream();
        } else {
            in = new FileInputStream(uri.startsWith("file://") ? uri.substring(7) : uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
