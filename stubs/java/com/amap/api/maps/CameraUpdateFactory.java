// Stand-in for the AMap 3D map SDK (com.amap.api.maps): makes camera changes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Builds the camera changes that AMap.moveCamera applies at once.
 */
public final class CameraUpdateFactory {

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition c, int w, int h, float d) {
                return new CameraPosition(c.target, zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition c, int w, int h, float d) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition c, int w, int h, float d) {
                return new CameraPosition(target, zoom, c.tilt, c.bearing);
            }
        };
    }

    /** Centres the box and picks the largest zoom that shows it inside the padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition c, int w, int h, float d) {
                LatLng sw = bounds.southwest, ne = bounds.northeast;
                LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
                double latSpan = ne.latitude - sw.latitude, lngSpan = ne.longitude - sw.longitude;
                float zoom = c.zoom;
                if (w > 2 * padding && h > 2 * padding && (latSpan > 0 || lngSpan > 0)) {
                    double pxPerDeg = Math.min((w - 2 * padding) / Math.max(lngSpan, 1e-9),
                            (h - 2 * padding) / Math.max(latSpan, 1e-9));
                    // Both spans count as plain degrees, without the Mercator stretch by latitude
                    // that AMap applies, so the fit is rough far from the equator.
                    zoom = (float) Math.max(3, Math.min(19, Math.log(pxPerDeg * 360 / (256 * d)) / Math.log(2)));
                }
                return new CameraPosition(centre, zoom, c.tilt, c.bearing);
            }
        };
    }
}
