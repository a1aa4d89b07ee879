// Stand-in for the AMap location SDK: a fix of the device, as an android.location.Location.
// No reverse geocoding is done, so city and district are empty.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }
}
