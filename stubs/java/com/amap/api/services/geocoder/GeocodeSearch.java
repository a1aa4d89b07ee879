// Stand-in for the AMap search SDK: geocode answers computed from the query (no map data, no network).
// A point is named by its coordinates, its district by them rounded to 0.01 degree; an address is placed where
// Answer.placeOf puts it (an empty one is not placed). Answers come on the main thread with code 0.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.Answer;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Locale;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        LatLonPoint p = query.getPoint();
        final RegeocodeAddress address = new RegeocodeAddress(
                String.format(Locale.US, "%.6f, %.6f", p.getLatitude(), p.getLongitude()),
                String.format(Locale.US, "%.2f, %.2f", p.getLatitude(), p.getLongitude()));
        Answer.post(new Runnable() {
            public void run() {
                if (l != null) {
                    l.onRegeocodeSearched(new RegeocodeResult(query, address), 0);
                }
            }
        });
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        final ArrayList<GeocodeAddress> addresses = new ArrayList<GeocodeAddress>();
        String name = query.getLocationName();
        if (name != null && name.trim().length() > 0) {
            addresses.add(new GeocodeAddress(name, Answer.placeOf(name, query.getCity())));
        }
        Answer.post(new Runnable() {
            public void run() {
                if (l != null) {
                    l.onGeocodeSearched(new GeocodeResult(query, addresses), 0);
                }
            }
        });
    }
}
