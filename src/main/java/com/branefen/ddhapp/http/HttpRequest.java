/*
 * Sends requests to the app's server and to a short-URL endpoint, parses each JSON reply with Gson
 * into the caller's entity type, and reports the outcome through a result callback. Most methods
 * first check connectivity with Tools and, when it is off, send nothing and report -2; transport
 * and parse failures come back as -1, except where requests passes the HTTP exception's code. The
 * xUtils methods send in the background and answer in callbacks, uploadAsyn uses the loopj client,
 * and HttpPOSTs runs an HttpURLConnection on its own thread. request and requests also time each
 * call and record the elapsed milliseconds, an error code and the query's method value through
 * LogFileUtil. All methods but request2 store their callback in mCallback, and only uploadAsyn and
 * HttpPOSTs read it back.
 */
package com.branefen.ddhapp.http;

import android.content.Context;

import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ServiceSinaShareEntity;
import com.branefen.ddhapp.entity.UserDeviceStatusEntity;
import com.branefen.ddhapp.gsc.utils.LogFileUtil;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.iface.RequestSinaResultCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * 
 * <br><b>类描述:http请求，目前请求采用的是httputils组件<b>
 */
public class HttpRequest {
	//实际请求回调
	private RequestResultCallBack mCallback;

	/**
	 * Log tag passed to the Logger.i calls; nothing in this class assigns it, so it keeps its
	 * initial value.
	 */
	private String tag = "";

	/**
	 * 
	 * <br><b>功能：请求服务器接口，参数用RequestParams</b>
	 * <br><b>参数：@param context 上下文
	 * <br>参数：@param param 请求参数
	 * <br>参数：@param entityType 请求结果用json解析后的类型
	 * <br>参数：@param callback 回调</b>
	 */
	/** The parsed answer; an empty answer (null) is thrown as a parse failure, which the callers report to onFailure. */
	private static <T> T answered(T obj) {
		// Gson yields null for a null or empty body instead of throwing, so this check routes such
		// replies into the callers' catch blocks rather than passing a null entity on.
		if (obj == null) {
			throw new JsonParseException("empty answer");
		}
		return obj;
	}

	/**
	 * Sends the params as a GET query to Common.SERVER_ADDRESS, parses the reply into entityType
	 * and hands it to callback.onSucess, then records the elapsed time, the entity's error code
	 * and the query's method value through LogFileUtil.
	 */
	public void request(final Context context, RequestParams param, final Type entityType, final RequestResultCallBack callback) {
		mCallback = callback;

		if (Tools.checkNetworkEnable(context)) {
			HttpUtils http = new HttpUtils();

			String url = Common.SERVER_ADDRESS;

			Logger.i(tag, url + "" + param.getQueryStringParams().toString().replaceAll("", "").replaceAll("", "").replaceAll("", ""));

			// Taken before send so both callbacks, which run later, can compute the round-trip
			// milliseconds; it is final so the anonymous class can read it.
			final long start_time = System.currentTimeMillis();
			
			http.send(HttpMethod.GET, url,param, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// Finds the value of the first query parameter named method, which labels the
					// timing record; it stays null when there is none. Example: params
					// method=login, uid=7 give the label login.
					String gscFunctionName = null;
					List<NameValuePair> its = param.getQueryStringParams();
					for(int i=0;i<its.size();i++){
						NameValuePair it = its.get(i);
						if("method".equals(it.getName())){
							gscFunctionName = it.getValue();
							break;
						}
					}
					
					try {
						String result = responseInfo.result;

						Logger.i(tag, result + "");

						Gson gson = new Gson();

						//解析成功
						EntityObject obj = answered(gson.fromJson(result, entityType));

						// The callback runs before end_time is taken, so the recorded duration
						// includes the time spent inside onSucess.
						callback.onSucess(obj, result);

						long end_time = System.currentTimeMillis();

						Logger.i(tag,end_time - start_time+"");
						// Reads the name of the first query parameter, so this line expects the
						// query to hold at least one parameter.
						Logger.e("tag",gscFunctionName+"--------------"+((NameValuePair)(param.getQueryStringParams().get(0))).getName());				
						
						LogFileUtil.setGSCData(context, String.valueOf(end_time - start_time), obj.getErrorCode(), gscFunctionName);
					} catch (IllegalStateException | JsonParseException e) {
						callback.onFailure(-1, "");
						long end_time = System.currentTimeMillis();
						LogFileUtil.setGSCData(context, String.valueOf(end_time - start_time), -1, gscFunctionName);
						e.printStackTrace();
					}

				}

				// Transport failure: the callback is told first with -1 and an empty message, then
				// the method label is looked up again and the time is recorded with -1.
				@Override
				public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
					//获取接口失败,此时可以采取点措施
					callback.onFailure(-1, "");
					String gscFunctionName = null;
					List<NameValuePair> its = param.getQueryStringParams();
					for(int i=0;i<its.size();i++){
						NameValuePair it = its.get(i);
						if("method".equals(it.getName())){
							gscFunctionName = it.getValue();
							break;
						}
					}
					Logger.i(tag, msg);
					long end_time = System.currentTimeMillis();
					Logger.i(tag,end_time - start_time+"");
					LogFileUtil.setGSCData(context, String.valueOf(end_time - start_time), -1, gscFunctionName);
					
					
				}
			});
		} else {
			// Offline, nothing is sent and nothing is timed. Only this branch checks callback for
			// null; the network branches call it unchecked, so callback must not be null when the
			// network is up.
			if (callback != null) {
				callback.onFailure(-2, "");
			}
		}
	}

	/**
	 * Same GET flow as request, but a successful reply is recorded only when it parses to
	 * UserDeviceStatusEntity, transport failures record the exception's code rather than -1, and
	 * an offline attempt is recorded too.
	 */
	public void requests(final Context context, RequestParams param, final Type entityType, final RequestResultCallBack callback,int aModel) {
		mCallback = callback;

		if (Tools.checkNetworkEnable(context)) {
			HttpUtils http = new HttpUtils();

			String url = Common.SERVER_ADDRESS;

			Logger.i(tag, url + "" + param.getQueryStringParams().toString().replaceAll("", "").replaceAll("", "").replaceAll("", ""));

			final long start_time = System.currentTimeMillis();
						
			http.send(HttpMethod.GET, url,param, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String gscFunctionName = null;
					List<NameValuePair> its = param.getQueryStringParams();
					for(int i=0;i<its.size();i++){
						NameValuePair it = its.get(i);
						if("method".equals(it.getName())){
							gscFunctionName = it.getValue();
							break;
						}
					}
					
					try {
						String result = responseInfo.result;

						Logger.i(tag, result + "");

						Gson gson = new Gson();

						//解析成功
						EntityObject obj = answered(gson.fromJson(result, entityType));

						callback.onSucess(obj, result);

						long end_time = System.currentTimeMillis();

						Logger.i(tag,end_time - start_time+"");

						// Only device-status replies reach the timing log; other entity types
						// still reach the callback but leave no record.
						if(obj instanceof UserDeviceStatusEntity){						
							Logger.e("tag","--------------"+obj.getErrorCode());						
							LogFileUtil.setGSCData(context, String.valueOf(end_time - start_time), obj.getErrorCode(), gscFunctionName);
						}
					} catch (IllegalStateException | JsonParseException e) {
						callback.onFailure(-1, "");
						long end_time = System.currentTimeMillis();
						LogFileUtil.setGSCData(context, String.valueOf(end_time - start_time), -1, gscFunctionName);
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
					//获取接口失败,此时可以采取点措施
					callback.onFailure(-1, "");
					String gscFunctionName = null;
					List<NameValuePair> its = param.getQueryStringParams();
					for(int i=0;i<its.size();i++){
						NameValuePair it = its.get(i);
						if("method".equals(it.getName())){
							gscFunctionName = it.getValue();
							break;
						}
					}
					Logger.i(tag, msg);
					long end_time = System.currentTimeMillis();
					Logger.i(tag,end_time - start_time+""+error.getExceptionCode());
					// The exception's own code is recorded instead of a fixed -1, so the log can
					// tell failure kinds apart.
					LogFileUtil.setGSCData(context, String.valueOf(end_time - start_time), error.getExceptionCode(), gscFunctionName);
					
					
				}
			});           
		} else {
			if (callback != null) {
				callback.onFailure(-2, "");
				// Both timestamps are taken back to back, so the recorded duration is about 0 ms;
				// the -2 code and empty method label mark an offline attempt.
				long start_time = System.currentTimeMillis();
				long end_time = System.currentTimeMillis();
				LogFileUtil.setGSCData(context, String.valueOf(end_time - start_time), -2, "");
			}
		}
	}
	
	/**
	 * 
	 * <br><b>功能：上传文件</b>
	 * <br><b>参数：@param context
	 * <br>参数：@param param
	 * <br>参数：@param mothed  请求方法名字
	 * <br>参数：@param entityType
	 * <br>参数：@param callback</b>
	 */
	public void upload(final Context context, RequestParams param, final String mothed, final Type entityType, final RequestResultCallBack callback) {
		// POSTs params to SERVER_ADDRESS with the method name in the URL query, e.g. mothed upload
		// gives SERVER_ADDRESS?method=upload. Failures pass the library's message to onFailure
		// instead of an empty string, and nothing is timed.
		mCallback = callback;
		if (Tools.checkNetworkEnable(context)) {
			HttpUtils http = new HttpUtils();

			String url = Common.SERVER_ADDRESS + "?method=" + mothed;

			Logger.i(tag, url + "" + param.getQueryStringParams().toString().replaceAll("", "").replaceAll("", "").replaceAll("", ""));

			http.send(HttpMethod.POST, url, param, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;

					Logger.i(tag, result + "");

					Gson gson = new Gson();

					//解析成功
					EntityObject obj = gson.fromJson(result, entityType);

					callback.onSucess(obj, result);

				}

				@Override
				public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
					callback.onFailure(-1, msg);
					Logger.i(tag, msg);
				}

			});
		} else {
			if (callback != null) {
				callback.onFailure(-2, "");
			}
		}
	}

	/**
	 * 
	 * <br><b>功能：以异步方式上传数据</b>
	 * <br><b>参数：@param context
	 * <br>参数：@param param
	 * <br>参数：@param mothed
	 * <br>参数：@param callback</b>
	 */
	public void uploadAsyn(final Context context, RequestParams param, final String mothed,
			final Type entityType, final RequestResultCallBack callback) {
		// Copies every query pair into a loopj RequestParams and POSTs them as form fields to
		// SERVER_ADDRESS?method=mothed, with no connectivity check. Replies go through the
		// mCallback field rather than the parameter, so they reach whichever callback the latest
		// call on this instance stored.
		mCallback = callback;
		Logger.i(tag, "");
		String url = Common.SERVER_ADDRESS + "?method=" + mothed;

		List<NameValuePair> list = param.getQueryStringParams();
		
		com.loopj.android.http.RequestParams params =  new com.loopj.android.http.RequestParams();
		// loopj's put replaces an existing key, so a parameter name that appears twice keeps only
		// its last value.
		for(NameValuePair nvp:list){
			params.put(nvp.getName(), nvp.getValue());
		}

		
		Logger.i(tag, url+""+params.toString());

		AsyncHttpClient httpclient = new AsyncHttpClient();
		httpclient.post(url, params, new JsonHttpResponseHandler() {

			// JSON error variant: the error body is forwarded to mCallback as text together with
			// -1.
			@Override
			public void onFailure(Throwable e, JSONObject errorResponse) {

				super.onFailure(e, errorResponse);
				Logger.i(tag, errorResponse + "");

				mCallback.onFailure(-1,errorResponse.toString());

			}

			@Override
			public void onStart() {
				Logger.i(tag, "");
				super.onStart();
			}

			// String-body failure variant, such as a network error or a non-JSON error page; the
			// caller gets -1 with the Throwable's text.
			@Override
			public void onFailure(Throwable error, String content) {

				super.onFailure(error, content);
				Logger.i(tag,""+error+ "    "+content);
				
				mCallback.onFailure(-1,error.toString());

			}

			// This overload only logs and never informs mCallback; results reach the caller
			// through the JSONObject overload below.
			@Override
			public void onSuccess(String content) {

				super.onSuccess(content);
				Logger.i(tag,"");

			}

			// Serializes the JSONObject back to text so Gson can map it onto entityType.
			@Override
			public void onSuccess(JSONObject response) {

				Logger.i(tag, response + "");

				Gson gson = new Gson();

				//解析成功
				EntityObject obj = gson.fromJson(response.toString(), entityType);

				mCallback.onSucess(obj, response.toString());

			}
		});


	}
	
	/**
	 * 
	 * <br><b>功能：服务器请求地址加上参服在一起请求</b>
	 * <br><b>参数：@param method
	 * <br>参数：@param param
	 * <br>参数：@param entityType
	 * <br>参数：@param callback</b>
	 */
	public void HttpPOSTs(final String method, RequestParams param, final Type entityType, 
			final RequestResultCallBack callback){
		// Builds the logged URL from the method name plus the query text, but the thread below
		// rebuilds the URL from the method name alone, so param appears only in this log line.
		mCallback = callback;
		String url = Common.SERVER_ADDRESS + "?method=" + method;
		
		url=url+""+param.getQueryStringParams().toString().replaceAll("", "").replaceAll("", "").replaceAll("", "");
		Logger.i(tag, url);
		
		// The blocking HttpURLConnection call runs on a new thread, so mCallback is invoked on
		// that thread, not on the caller's.
		new Thread(){

			@Override
			public void run() {
				
				String url = Common.SERVER_ADDRESS + "?method=" + method;
				
				String response = "";
				String encode="";
				// Set just before onSucess so that finally reports a failure exactly when no
				// success was delivered: non-200 codes, I/O errors and parse errors all end in
				// onFailure(-1, ...). An exception thrown by onSucess itself is only logged, since
				// the flag is already set.
				boolean answered = false;
				try {
					URL get_url=new URL(url);
					HttpURLConnection httpconn=(HttpURLConnection) get_url.openConnection();
					
					httpconn.setDoOutput(true);
					httpconn.setDoInput(true);
					httpconn.setUseCaches(false);
					httpconn.setRequestMethod("");
					
					Logger.i(tag,"");
					// getResponseCode performs the request; only 200 reads the body, and any other
					// code skips to finally with response still empty.
					int code=httpconn.getResponseCode();
					Logger.i(tag,""+code);
					if(200==code){
						StringBuffer buffer=new StringBuffer();
						BufferedReader in = new BufferedReader(new InputStreamReader(httpconn.getInputStream(),encode));
						String line="";
						// readLine drops line breaks, so a multi-line body is joined into one
						// string, which JSON parsing does not need.
						while((line = in.readLine()) != null){
							buffer.append(line);
						}
						response = buffer.toString();
						in.close();
						Logger.i(tag,response);
						Gson gson = new Gson();
						//解析成功
						EntityObject obj = gson.fromJson(response, entityType);
						answered = true;
						mCallback.onSucess(obj, response);
					}
				} catch (Exception e) {
					// Clears any partial body so onFailure receives an empty string when an
					// exception occurs.
					response="";
					Logger.i(tag,""+e.toString());
				}finally{
					if (!answered) {
						mCallback.onFailure(-1,response);
					}
					Logger.i(tag,""+response);
				}
			}
			
		}.start();
	}
	
	/**
	 * Same GET-and-parse flow as request, but against Common.SERVER_URL, with the timing only
	 * logged and never written through LogFileUtil.
	 */
	public void request1(Context context, RequestParams param, final Type entityType, final RequestResultCallBack callback) {
		mCallback = callback;

		if (Tools.checkNetworkEnable(context)) {
			HttpUtils http = new HttpUtils();

			String url = Common.SERVER_URL + "";

			Logger.i(tag, url + "" + param.getQueryStringParams().toString().replaceAll("", "").replaceAll("", "").replaceAll("", ""));

			final long start_time = System.currentTimeMillis();
			
			http.send(HttpMethod.GET, url,param, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						String result = responseInfo.result;

						Logger.i(tag, result + "");

						Gson gson = new Gson();

						//解析成功
						EntityObject obj = answered(gson.fromJson(result, entityType));

						callback.onSucess(obj, result);

						long end_time = System.currentTimeMillis();

						Logger.i(tag,end_time - start_time+"");
					} catch (IllegalStateException | JsonParseException e) {
						callback.onFailure(-1, "");
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
					//获取接口失败,此时可以采取点措施
					callback.onFailure(-1, "");
					Logger.i(tag, msg);
					long end_time = System.currentTimeMillis();
					Logger.i(tag,end_time - start_time+"");
				}
			});



		} else {
			if (callback != null) {
				callback.onFailure(-2, "");
			}
		}
	}
	
	/**
	 * 
	 * <br><b>功能：新浪登录共享</b>
	 * <br><b>参数：@param context
	 * <br>参数：@param param
	 * <br>参数：@param entityType
	 * <br>参数：@param callback</b>
	 */
	public void request2(Context context, RequestParams param, final Type entityType, final RequestSinaResultCallBack callback) {
		// Requests a shortened URL from SERVER_URL plus /short_url/shorten.json and reports
		// through a RequestSinaResultCallBack; it leaves mCallback untouched, so uploadAsyn and
		// HttpPOSTs never see this callback.
		if (Tools.checkNetworkEnable(context)) {
			HttpUtils http = new HttpUtils();

			String url = Common.SERVER_URL + "/short_url/shorten.json";

			Logger.i(tag, url + "" + param.getQueryStringParams().toString().replaceAll("", "").replaceAll("", "").replaceAll("", ""));

			final long start_time = System.currentTimeMillis();
			
			http.send(HttpMethod.GET, url,param, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						String result = responseInfo.result;

						Logger.i(tag, result + "");

						Gson gson = new Gson();

						//解析成功
						ServiceSinaShareEntity obj = answered(gson.fromJson(result, entityType));

						callback.onSucess(obj, result);

						long end_time = System.currentTimeMillis();

						Logger.i(tag,end_time - start_time+"");
					} catch (IllegalStateException | JsonParseException e) {
						callback.onFailure(-1, "");
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
					//获取接口失败,此时可以采取点措施
					callback.onFailure(-1, "");
					Logger.i(tag, msg);
					long end_time = System.currentTimeMillis();
					Logger.i(tag,end_time - start_time+"");
				}
			});



		} else {
			if (callback != null) {
				callback.onFailure(-2, "");
			}
		}
	}

}
