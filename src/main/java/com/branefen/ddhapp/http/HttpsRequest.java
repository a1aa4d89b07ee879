/*
 * Sends a form-encoded POST over client-certificate HTTPS on a background thread and hands the
 * outcome back on the thread that created the instance. request starts a thread that runs
 * HttpPostData. HttpPostData moves the "method" parameter into the URL, posts the rest, parses an
 * HTTP 200 body with Gson and reports to an inner callback. That callback stores the outcome in
 * instance fields and posts a message to myHandler, which calls the caller's
 * RequestResultCallBack. The HttpClient is built lazily from a client keystore and a trust store
 * read from assets, and is then kept in a static field shared by all instances.
 */
package com.branefen.ddhapp.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.iface.RequestHttpsResultCallBack;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.security.KeyStore;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpsRequest {

	private static final String KEY_STORE_TYPE_P12 = "PKCS12";
	private static final String KEY_STORE_TYPE_BKS = "";
	private static final String SCHEME_HTTPS = "https";
	private static final String KEY_STORE_CLIENT_PATH = "";
	private static final String KEY_STORE_CLIENT_PATH1 = "";
	private static final String KEY_STORE_TRUST_PATH = "";
	private static final String KEY_STORE_TRUST_PATH1 = "";
	private static final String KEY_STORE_TRUST_PASSWORD = "";
	private static final String KEY_STORE_PASSWORD = "<keystore-password>";
	private static final int HTTPS_PORT = 8443;
	private static final int HTTPS_PORT1 = 443;

	private static String clinentPath = "";
	private static String trustPath = "";
	/**
	 * Message codes that myHandler switches on to pick onSucess or onFailure.
	 */
	private static final int MSG_SUCCESS = 1;
	private static final int MSG_FAIL = 2;

	/**
	 * Built on first use by getHttpClient and reused for every later request in the process.
	 */
	private static HttpClient httpClient;
	private static KeyStore trustStore;
	private static KeyStore keyStore;
	/**
	 * These fields hold only the latest outcome written by backRequestResultCallBack, so
	 * handleMessage reports whatever was stored most recently.
	 */
	private String errorMsg;
	private int errorCode;
	private RequestResultCallBack back;
	private EntityObject result;
	private String json;
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SUCCESS:
				back.onSucess(result, json);
				break;
			case MSG_FAIL:
				back.onFailure(errorCode, errorMsg);
				break;
			}
		}
	};

	/**
	 * Returns at once; the network work runs on a new thread and the result reaches callBack only
	 * through myHandler.
	 */
	public void request(final Context context, final RequestParams params,
			final Type type, final RequestResultCallBack callBack) {
		new Thread() {
			@SuppressWarnings("unchecked")
			public void run() {
				try {
					HttpPostData(params, type, context, callBack,
							new backRequestResultCallBack());
				} catch (Exception e) {
				}
			};
		}.start();
	}

	@SuppressWarnings("deprecation")
	public void HttpPostData(RequestParams params, Type type, Context context,
			RequestResultCallBack callBack,
			final RequestHttpsResultCallBack callback) {
		// Without network the request is not sent and failure code -2 is reported.
		if (Tools.checkNetworkEnable(context)) {
			String method = "";
			// Takes the value of the "method" parameter for the URL and removes it from the body,
			// e.g. method=login and user=a give "?method=login" with body user=a; with no such
			// parameter the URL ends in "method=" with no value.
			for (int i = 0; i < params.getQueryStringParams().size(); i++) {
				if (params.getQueryStringParams().get(i).getName()
						.equals("method")) {
					method = params.getQueryStringParams().get(i).getValue();
					params.getQueryStringParams().remove(i);
				}
			}
			String uri = Common.SERVER_HTTPS_ADDRESS + "?" + "method=" + method;
			Logger.i("", uri + "");
			try {
				HttpClient httpclient = HttpsRequest.getHttpClient(context);
				HttpPost httppost = new HttpPost(uri);
				// The remaining parameters become a UTF-8 form body.
				httppost.setEntity(new UrlEncodedFormEntity(params
						.getQueryStringParams(), HTTP.UTF_8));
				HttpResponse response = httpclient.execute(httppost);
				// Only status 200 is parsed; any other status reports failure code -1.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String strResult = EntityUtils.toString(response
							.getEntity(), HTTP.UTF_8);
					Logger.i("", strResult + "");
					Gson gson = new Gson();
					// The caller's type must deserialize to an EntityObject; a Gson parse error is
					// caught below and reported as -1.
					EntityObject baseObject = gson.fromJson(strResult, type);
					callback.onSucess(baseObject, strResult, callBack);
				} else {
					callback.onFailure(-1,
							"",callBack);
				}

			} catch (IllegalStateException e) {
				callback.onFailure(-1, "",callBack);
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				callback.onFailure(-1, "",callBack);
			}
		} else {
			callback.onFailure(-2, "",callBack);
		}
	}

	/**
	 * Synchronized so that concurrent first calls build a single shared client.
	 */
	public synchronized static HttpClient getHttpClient(Context context) {
		if (httpClient == null) {
			try {
				keyStore = KeyStore.getInstance(KEY_STORE_TYPE_P12);
				trustStore = KeyStore.getInstance(KEY_STORE_TYPE_BKS);
				// Common.isRelease_V selects which pair of asset paths is used for the keystores.
				if(Common.isRelease_V)
				{
					clinentPath=KEY_STORE_CLIENT_PATH;
					trustPath=KEY_STORE_TRUST_PATH;
				}else
				{
					clinentPath=KEY_STORE_CLIENT_PATH1;
					trustPath=KEY_STORE_TRUST_PATH1;
				}
				InputStream ksIn = context.getResources().getAssets()
						.open(clinentPath); // 客户端证书
				InputStream tsIn = context.getResources().getAssets().open(
						trustPath); // 信任证书
				try {
					keyStore.load(ksIn, KEY_STORE_PASSWORD.toCharArray());
					trustStore.load(tsIn,
							KEY_STORE_TRUST_PASSWORD.toCharArray());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Each stream is closed in its own try so a failure on the first does not
					// leave the second open.
					try {
						ksIn.close();
					} catch (Exception ignore) {
					}
					try {
						tsIn.close();
					} catch (Exception ignore) {
					}
				}
				// The socket factory presents the client certificate from keyStore, unlocked with
				// the same password, and checks the server against trustStore.
				SSLSocketFactory socketFactory = new SSLSocketFactory(keyStore,
						KEY_STORE_PASSWORD, trustStore);
				HttpParams params = new BasicHttpParams();
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
				HttpProtocolParams.setUseExpectContinue(params, true);
				// 设置获取连接的最大等待时间
				ConnManagerParams.setTimeout(params, 10 * 1000);
				// 设置连接超时和Socket超时
				HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
				HttpConnectionParams.setSoTimeout(params, 10 * 1000);
				SchemeRegistry schReg = new SchemeRegistry();
				schReg.register(new Scheme("http", PlainSocketFactory
						.getSocketFactory(), 80));
				schReg.register(new Scheme(SCHEME_HTTPS, socketFactory,
						HTTPS_PORT));
				// SchemeRegistry keys schemes by name, so this registration takes the place of the
				// 8443 one and 443 becomes the https default port.
				schReg.register(new Scheme(SCHEME_HTTPS, socketFactory,
						HTTPS_PORT1));
				// The thread-safe manager lets the one shared client serve requests from several
				// request threads at once.
				ClientConnectionManager conManager = new ThreadSafeClientConnManager(
						params, schReg);

				httpClient = new DefaultHttpClient(conManager, params);
			} catch (Exception e) {
				e.printStackTrace();
				// The fallback client is not cached, so the next call tries to build the HTTPS
				// client again.
				return new DefaultHttpClient();
			}
		}
		return httpClient;
	}

	/**
	 * Runs on the worker thread and forwards the outcome to myHandler for delivery on the
	 * handler's thread.
	 */
	class backRequestResultCallBack implements RequestHttpsResultCallBack {

		@Override
		public void onSucess(EntityObject _result, String _json,
				RequestResultCallBack _back) {
			// Fields are set before sendMessage so handleMessage reads this request's values.
			result = _result;
			json = _json;
			back = _back;
			Message myMessage = new Message();
			myMessage.what = MSG_SUCCESS;
			myHandler.sendMessage(myMessage);
		}

		@Override
		public void onFailure(int _errorCode, String _errorMsg,
				RequestResultCallBack _back) {
			back = _back;
			errorCode = _errorCode;
			errorMsg = _errorMsg;
			Message myMessage = new Message();
			myMessage.what = MSG_FAIL;
			myHandler.sendMessage(myMessage);
		}

	}

}
