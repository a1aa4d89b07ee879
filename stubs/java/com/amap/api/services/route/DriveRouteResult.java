// Stand-in for the AMap search SDK (com.amap.api.services): the answer to a driving-route query (no paths are planned here).
package com.amap.api.services.route;

public class DriveRouteResult {
}
