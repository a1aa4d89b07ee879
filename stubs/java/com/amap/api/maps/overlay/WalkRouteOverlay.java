// Stand-in for the AMap 3D map SDK (com.amap.api.maps.overlay): draws a walking path on an AMap as a line with start and end markers.
package com.amap.api.maps.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

public class WalkRouteOverlay {

    private final AMap map;
    private final WalkPath path;
    private final LatLng start;
    private final LatLng end;
    private Marker startMarker;
    private Marker endMarker;
    private Polyline line;

    public WalkRouteOverlay(Context context, AMap map, WalkPath path, LatLonPoint start, LatLonPoint end) {
        this.map = map;
        this.path = path;
        this.start = new LatLng(start.getLatitude(), start.getLongitude());
        this.end = new LatLng(end.getLatitude(), end.getLongitude());
    }

    /**
     * The start and end get default pins in this stub, while AMap's route overlay uses its own
     * start and end icons.
     */
    public void addToMap() {
        PolylineOptions options = new PolylineOptions().color(Color.rgb(0x33, 0x99, 0xff));
        for (LatLonPoint p : path.getPolyline()) {
            options.add(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        line = map.addPolyline(options);
        startMarker = map.addMarker(new MarkerOptions().position(start));
        endMarker = map.addMarker(new MarkerOptions().position(end));
    }

    public void removeFromMap() {
        if (line != null) {
            line.remove();
            startMarker.remove();
            endMarker.remove();
            line = null;
        }
    }

    public void zoomToSpan() {
        LatLngBounds.Builder b = new LatLngBounds.Builder().include(start).include(end);
        for (LatLonPoint p : path.getPolyline()) {
            b.include(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 50));
    }
}
