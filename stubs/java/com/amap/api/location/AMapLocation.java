// Stand-in for the AMap location SDK: a fix of the device, as an android.location.Location.
// No reverse geocoding is done: the city is empty, the district is named by the fix rounded to 0.01 degree.
package com.amap.api.location;

import android.location.Location;

import java.util.Locale;

public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return String.format(Locale.US, "%.2f, %.2f", getLatitude(), getLongitude());
    }
}
