// Stand-in for the AMap 3D map SDK: a plain view that draws its AMap's areas, lines, markers and own position.
// Flat projection around the camera's target over a blank background; a tap becomes a map click.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * This and the other lifecycle methods do nothing in this stub, and only onDestroy releases
     * the map, whereas AMap's MapView needs onCreate before its map will show.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.destroy();
    }

    private double scale() {
        return 256 * Math.pow(2, map.getCameraPosition().zoom) / 360 * getResources().getDisplayMetrics().density;
    }

    private float x(LatLng p) {
        return (float) (getWidth() / 2 + (p.longitude - map.getCameraPosition().target.longitude) * scale());
    }

    private float y(LatLng p) {
        return (float) (getHeight() / 2 - (p.latitude - map.getCameraPosition().target.latitude) * scale());
    }

    /**
     * Every finger lift, even at the end of a drag, counts as a map click in this stub, while
     * AMap's view pans and zooms the map on gestures.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LatLng t = map.getCameraPosition().target;
            map.click(new LatLng(t.latitude - (event.getY() - getHeight() / 2) / scale(),
                    t.longitude + (event.getX() - getWidth() / 2) / scale()));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xffeae6de);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x5533aa55);
        for (PolygonOptions area : map.polygons) {
            canvas.drawPath(path(area.getPoints()), paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        for (Polyline line : map.polylines) {
            paint.setColor(line.getOptions().getColor());
            canvas.drawPath(path(line.getOptions().getPoints()), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker m : map.markers) {
            if (m.getPosition() == null) {
                continue;
            }
            Bitmap icon = m.getIcon() == null ? null : m.getIcon().getBitmap(getContext());
            if (icon == null) {
                paint.setColor(0xffdd3333);
                canvas.drawCircle(x(m.getPosition()), y(m.getPosition()), 8, paint);
            } else {
                canvas.drawBitmap(icon, x(m.getPosition()) - icon.getWidth() * m.getAnchorU(),
                        y(m.getPosition()) - icon.getHeight() * m.getAnchorV(), paint);
            }
        }
        if (map.myLocation != null) {
            paint.setColor(0xff2266ee);
            LatLng me = new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude());
            canvas.drawCircle(x(me), y(me), 10, paint);
        }
    }

    private Path path(List<LatLng> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(x(points.get(i)), y(points.get(i)));
            } else {
                path.lineTo(x(points.get(i)), y(points.get(i)));
            }
        }
        return path;
    }
}
