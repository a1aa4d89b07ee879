// Replacement for xUtils 2 (com.lidroid.xutils) RequestCallBack, written from the app's calls: the main-thread callback of HttpUtils.send.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
