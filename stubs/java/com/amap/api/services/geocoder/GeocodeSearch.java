// Stand-in for the AMap search SDK: geocode answers computed from the query (no map data, no network).
// A point is named by its coordinates; an address cannot be placed, so its answer is an empty list. Answers come on the
// main thread with code 0.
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
                String.format(Locale.US, "%.6f, %.6f", p.getLatitude(), p.getLongitude()));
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
        Answer.post(new Runnable() {
            public void run() {
                if (l != null) {
                    l.onGeocodeSearched(new GeocodeResult(query, new ArrayList<GeocodeAddress>()), 0);
                }
            }
        });
    }
}
