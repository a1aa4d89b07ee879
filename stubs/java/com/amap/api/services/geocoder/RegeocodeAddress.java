// Stand-in for the AMap search SDK (com.amap.api.services): the name of a point.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String formatAddress;

    public RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    /** No district is known here. */
    public String getDistrict() {
        return "";
    }
}
