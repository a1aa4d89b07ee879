// Stand-in for the AMap search SDK (com.amap.api.services): the details of one place (never searched for here).
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
