// Stand-in for the AMap 3D map SDK (com.amap.api.maps): a marker placed on an AMap.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {

    private final AMap map;
    final MarkerOptions options;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public float getAnchorU() {
        return options.anchorU;
    }

    public float getAnchorV() {
        return options.anchorV;
    }

    public void setPosition(LatLng position) {
        options.position = position;
        map.changed();
    }

    public void remove() {
        map.removeMarker(this);
    }
}
