// Replacement for xUtils 2 (com.lidroid.xutils) HttpRequest, written from the app's calls: only the HttpMethod enum is used.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
