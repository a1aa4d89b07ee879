// Stand-in for the AMap 3D map SDK (com.amap.api.maps): an area bounded by some points.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {

    private final List<LatLng> points = new ArrayList<LatLng>();

    public PolygonOptions addAll(Iterable<LatLng> more) {
        for (LatLng p : more) {
            points.add(p);
        }
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
