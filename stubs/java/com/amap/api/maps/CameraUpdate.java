// Stand-in for the AMap 3D map SDK (com.amap.api.maps): a change of the camera, applied by AMap.moveCamera/animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    /** The camera after this change, for a map view of the given size in pixels. */
    abstract CameraPosition apply(CameraPosition current, int width, int height, float density);
}
