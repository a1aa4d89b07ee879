// Stand-in for the AMap navigation SDK (com.amap.api.navi): a route overlay, only declared by the app, never made.
package com.amap.api.navi.view;

public class RouteOverLay {
}
