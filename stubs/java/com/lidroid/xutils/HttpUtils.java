// Replacement for xUtils 2 HttpUtils, written from the app's calls: send() does the HTTP request over HttpURLConnection.
// The request runs on a background thread; the callback runs on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.NameValuePair;

public class HttpUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * GET and POST both carry the query-string parameters on the URL (joined with '&' when the URL
     * already has a '?'). The answer body is read as UTF-8 text and given to onSuccess for a 2xx
     * status; any other status, or an I/O error, goes to onFailure.
     */
    public <T> void send(final HttpMethod method, final String url, final RequestParams params,
            final RequestCallBack<T> callBack) {
        // Unlike xUtils, whose send returns an HttpHandler that can cancel the request, this send
        // returns nothing, so a request cannot be stopped once it has started.
        final String fullUrl = withQuery(url, params);
        new Thread("HttpUtils") {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(fullUrl).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod(method.name());
                    if (method == HttpMethod.POST) {
                        conn.setDoOutput(true);
                        conn.setFixedLengthStreamingMode(0);
                        conn.getOutputStream().close();
                    }
                    final int code = conn.getResponseCode();
                    InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    final String body = in == null ? "" : readText(in);
                    if (code >= 200 && code < 300) {
                        post(new Runnable() {
                            @SuppressWarnings("unchecked")
                            public void run() {
                                callBack.onSuccess(new ResponseInfo<T>(code, (T) body));
                            }
                        });
                    } else {
                        final String msg = conn.getResponseMessage();
                        post(new Runnable() {
                            public void run() {
                                callBack.onFailure(new HttpException(code, msg), msg);
                            }
                        });
                    }
                } catch (final Exception e) {
                    post(new Runnable() {
                        public void run() {
                            callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage()));
                        }
                    });
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }

    private static String withQuery(String url, RequestParams params) {
        if (params == null || params.getQueryStringParams().isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') >= 0 ? '&' : '?';
        try {
            for (NameValuePair p : params.getQueryStringParams()) {
                sb.append(sep).append(URLEncoder.encode(p.getName(), "UTF-8")).append('=');
                if (p.getValue() != null) {
                    sb.append(URLEncoder.encode(p.getValue(), "UTF-8"));
                }
                sep = '&';
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    private static String readText(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
