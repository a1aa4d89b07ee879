// Stand-in for the AMap search SDK (com.amap.api.services): the answer to a GeocodeQuery.
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {

    private final GeocodeQuery query;
    private final List<GeocodeAddress> addresses;

    public GeocodeResult(GeocodeQuery query, List<GeocodeAddress> addresses) {
        this.query = query;
        this.addresses = addresses;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }
}
