/*
 * Uploads the GSC event string that LogFileUtil keeps in SharedPreferences to Common.SERVER_URL +
 * "/batch", Base64-encoded. doGet sends it as a query, and httpPostMsg sends it as a form field.
 * Both read the cache through LogFileUtil.getGSCDatas and call LogFileUtil.GSCCleaningData only
 * after a 200 response, so a failed upload leaves the data for a later attempt. doGet relies on
 * getHttpClient to fill the httpClient field first, while httpPostMsg builds its own client. The
 * network calls block, so GSCHttpTimer runs httpPostMsg on its own thread.
 */
package com.branefen.ddhapp.gsc.utils;

import android.content.Context;
import android.util.Log;

import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.gsc.base64.Base64;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class GSCHttpUtil {

	private HttpClient httpClient;

	private HttpParams httpParams;

	private Context context;

	public GSCHttpUtil(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the url argument with SERVER_URL + "/batch?batch=" plus the URL-encoded Base64 of
	 * the cached string. If building that URL throws, the url passed in is used unchanged. Returns
	 * the response body, or "doGetError" when nothing is read.
	 */
	public String doGet(String url) {

		getHttpClient();
		LogFileUtil.getGSCData(context);

		try {
			String base64Url = Base64.encode(LogFileUtil.getGSCDatas(context));
			url = Common.SERVER_URL + "/batch?batch=" + java.net.URLEncoder.encode(base64Url, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Log.e("urfff", LogFileUtil.getGSCDatas(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String strResult = "doGetError";

		HttpGet httpRequest = new HttpGet(url);

		HttpResponse httpResponse = null;
		try {

			Log.e("1", strResult);
			httpResponse = httpClient.execute(httpRequest);

			// The body is read and the cache cleared only when the content length is not 0 and the
			// status is 200. A length of -1 (unknown) still passes the first check.
			if (httpResponse.getEntity().getContentLength() != 0) {
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					strResult = EntityUtils.toString(httpResponse.getEntity());
					// Clearing only after success keeps the cached events stored when the request
					// fails or throws.
					LogFileUtil.GSCCleaningData(context);
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Logs -1 as the status when no response was received.
		Log.w("strResult", strResult + "    "
				+ (httpResponse != null ? httpResponse.getStatusLine().getStatusCode() : -1));
		return strResult;
	}

	/**
	 * Builds a new client on every call and stores it in the httpClient field that doGet uses. The
	 * timeouts are 15000 ms to connect and 1000 ms between reads, and the socket buffer is 1024 *
	 * 800 = 819200 bytes.
	 */
	public HttpClient getHttpClient() {
		// 初始化HTTP请求参数
		httpParams = new BasicHttpParams();
		// 设置连接超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
		// 设置数据超时
		HttpConnectionParams.setSoTimeout(httpParams, 1000);
		// 设置缓存
		HttpConnectionParams.setSocketBufferSize(httpParams, 1024 * 800);
		// 设置允许重定向
		HttpClientParams.setRedirecting(httpParams, true);
		String user_agent = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
		// 设置请求头
		HttpProtocolParams.setUserAgent(httpParams, user_agent);
		// 获得HTTPClient请求实例
		httpClient = new DefaultHttpClient(httpParams);
		return httpClient;
	}

	/**
	 * Must only run when getGSCDatas returns non-null, as GSCHttpTimer checks first; otherwise the
	 * toString call throws before the try. The POST body carries the data, so the URL needs no
	 * parameters.
	 */
	public void httpPostMsg() {
		String URL = Common.SERVER_URL + "/batch?";
		String base64Url = Base64.encode(LogFileUtil.getGSCDatas(context)
				.toString());
		BasicNameValuePair valuePair = new BasicNameValuePair("batch",
				base64Url);
		List<NameValuePair> nvPairList = new ArrayList<NameValuePair>();
		nvPairList.add(valuePair);
		// 创建httpClient
		HttpClient httpClient = new DefaultHttpClient();
		HttpEntity requestHttpEntity;
		try {
			requestHttpEntity = new UrlEncodedFormEntity(nvPairList);
			// URL使用基本URL即可，其中不需要加参数
			HttpPost httpPost = new HttpPost(URL);
			// 将请求体放入到httpPost中
			httpPost.setEntity(requestHttpEntity);
			// 发出请求
			HttpResponse response = httpClient.execute(httpPost);
			// 解析返回值
			if (response.getStatusLine().getStatusCode() == 200) {
				// On status 200 the body is only logged, then the cache is cleared; any other
				// status keeps the data and logs "fail".
				Logger.e("tag", EntityUtils.toString(response.getEntity()));
				LogFileUtil.GSCCleaningData(context);
			} else {
				Logger.e("tag", "fail");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs whether the request succeeded, failed or threw, releasing this client's
			// connections.
			httpClient.getConnectionManager().shutdown();
		}
	}

}
