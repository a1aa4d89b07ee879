// Replacement for xUtils 2 (com.lidroid.xutils) RequestParams, written from the app's calls: the query-string parameters of a request.
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {

    private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    /** The live list: callers read and remove entries from it. */
    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }
}
