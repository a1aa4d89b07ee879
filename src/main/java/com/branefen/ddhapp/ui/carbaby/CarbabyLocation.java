/*
 * Shows a map with the phone's position and the car's position, plus a button that hands
 * navigation off to an external map app. The car position comes from a server request whose result
 * onSucess stores in odbPoiMsg. The phone position comes from AppLocationManager's listener, and
 * only the first fix is kept in myCurrentLocation. currentStatu records which of the three buttons
 * was chosen last, so a car result that arrives later moves the map only while the car button is
 * active. The activity forwards its lifecycle calls to the MapView.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.AppLocationManager;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.CarbabyLocationEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.LocationChangeListener;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;

public class CarbabyLocation extends BaseActivity implements View.OnClickListener, LocationChangeListener, RequestResultCallBack, RouteSearch.OnRouteSearchListener {

    private TextView titleView;
    private ImageView returnBack;
    private MapView mapView;
    private AMap amap;

    private String tag = "CarbabyLocation";
    private LocationManagerProxy mLocationManagerProxy;
    private Location myCurrentLocation;
    private CarbabyLocationEntity odbPoiMsg;
    private RouteSearch routeSearch;

    /**
     * Store-listing URI of the external map app, opened when launching its route screen throws.
     */
    private final String url = "market://details?id=com.autonavi.minimap";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carbaby_location);

        // mapView.onCreate runs inside setUpMapView before getMap is called, and it receives the
        // saved state that onSaveInstanceState hands back to it.
        setUpMapView(savedInstanceState);
        setUpLocation();
        // Highlights the phone button to match the initial currentStatu of 1.
        setBackground(R.id.phone);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void setUpViews() {
        titleView = (TextView) findViewById(R.id.titleView);
        returnBack = (ImageView) findViewById(R.id.returnView);
        returnBack.setOnClickListener(this);
        titleView.setText(R.string.car_bady_index_location_txt);
        findViewById(R.id.phone).setOnClickListener(this);
        findViewById(R.id.car).setOnClickListener(this);
        findViewById(R.id.location).setOnClickListener(this);
        findViewById(R.id.share_location).setOnClickListener(this);
    }

    private void setUpMapView(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.location_map);
        mapView.onCreate(savedInstanceState);
        amap = mapView.getMap();
        amap.getUiSettings().setZoomControlsEnabled(false);
        amap.animateCamera(CameraUpdateFactory.zoomTo(18));
        amap.setMyLocationType(1);
        // At this point odbPoiMsg is still null, so toCarLocation only clears the map and then
        // calls getCarLocation again. Two car-position requests are therefore started here, each
        // opening the loading dialog.
        getCarLocation();
        toCarLocation();
    }

    private void setUpLocation() {
        // The listener is removed again in onDestroy.
        AppLocationManager.getInstance().addLocationChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.returnView:
                finish();
                break;
            case R.id.phone:
                currentStatu = 1;
                // If no fix has arrived yet, myCurrentLocation is null and both calls do nothing.
                moveTo(myCurrentLocation);
                toPhoneLocation(myCurrentLocation);
                setBackground(R.id.phone);
                break;
            case R.id.car:
                currentStatu = 2;
                // Redraws the car marker from the cached result, if any, and then refetches. The
                // fresh result redraws the marker because currentStatu is now 2.
                toCarLocation();
                setBackground(R.id.car);
                break;
            case R.id.location:
                currentStatu = 3;
                toRouteSearch();
                setBackground(R.id.location);
                break;
        }
    }

    /**
     * Gives the chosen button its pressed drawable and resets the other two to their selector
     * drawables. Any other id leaves all three unchanged.
     */
    private void setBackground(int id) {
        if (id == R.id.phone) {
            ((ImageView) findViewById(R.id.phone)).setImageResource(R.drawable.ic_phone_pressed);
            ((ImageView) findViewById(R.id.car)).setImageResource(R.drawable.selector_btn_car);
            ((ImageView) findViewById(R.id.location)).setImageResource(R.drawable.selector_btn_nav);
        } else if (id == R.id.car) {
            ((ImageView) findViewById(R.id.phone)).setImageResource(R.drawable.selector_btn_phone);
            ((ImageView) findViewById(R.id.car)).setImageResource(R.drawable.ic_car_pressed);
            ((ImageView) findViewById(R.id.location)).setImageResource(R.drawable.selector_btn_nav);
        } else if (id == R.id.location) {
            ((ImageView) findViewById(R.id.phone)).setImageResource(R.drawable.selector_btn_phone);
            ((ImageView) findViewById(R.id.car)).setImageResource(R.drawable.selector_btn_car);
            ((ImageView) findViewById(R.id.location)).setImageResource(R.drawable.ic_nav_pressed);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Undoes the registration from setUpLocation so the manager stops calling
        // onLocationChanged on this finished activity.
        AppLocationManager.getInstance().removeLocationChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * The car entry needs non-zero latitude and longitude, but navigation uses the map
     * coordinates. If the car result has not arrived yet, nothing happens. If it arrived with a
     * zero coordinate, a toast is shown instead.
     */
    private void toRouteSearch() {
        if (odbPoiMsg != null && odbPoiMsg.getPoi() != null && odbPoiMsg.getPoi().getLatitude() != 0 && odbPoiMsg.getPoi().getLongitude() != 0) {
            String name = "com.autonavi.minimap";
            if (Tools.checkPackageExits(this, name)) {
                gotoGDNav();
            } else {
                downloadApk();
            }
        } else if (odbPoiMsg != null) {
            doToast(R.string.car_location_error);
        }
    }

    private void gotoGDNav() {
        // A phone fix is also needed here, because it supplies the route's start point.
        if (odbPoiMsg == null || myCurrentLocation == null || odbPoiMsg.getPoi() == null) {
            doToast(R.string.car_location_error);
            return;
        }
        try {
            // The route runs from the phone's latitude and longitude to the car's map coordinates.
            // setPackage restricts the intent to the external map app alone.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=\u9362\ufffd\u9362\ufffd\u94cf\u5dc3pp&slat="
                    + myCurrentLocation.getLatitude() + "&slon=" + myCurrentLocation.getLongitude() + "&sname=\u93b4\u6220\u6b91\u6d63\u5d87\u7586&dlat="
                    + odbPoiMsg.getPoi().getMaplat() + "&dlon=" + odbPoiMsg.getPoi().getMaplon() + "&dname=\u675e\ufe3f\u7d85\u7f03\ufffd&dev=0&m=0&t=4&showType=1"));
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } catch (Exception e) {
            // Any exception, such as no activity handling the intent, sends the user to the store
            // listing held in url.
            e.printStackTrace();// 出现异常，则进入高德app下载页面 or 没安装高德，跳转到app市场下载高德
            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            startActivity(viewIntent);
        }

    }

    /**
     * Non-cancelable prompt offering to install the external map app. Confirm opens its store
     * listing and falls back to a direct web download when no store app handles the intent. Cancel
     * only dismisses the dialog.
     */
    private void downloadApk() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u5a13\u2545\u0398\u93bb\u612e\u305a")
                .setMessage("\u6d63\u8de8\u6564\u6d63\u5d87\u7586\u7035\u8270\u57c5\u9354\u71bb\u5158\u951b\u5c84\u6e36\u7455\u4f79\u504d\u9428\u52ec\u589c\u93c8\u54c4\u7568\u7441\u5474\u73ee\u5bf0\u5cf0\u6e74\u9365\u6485\u7d1d\u93c4\ue21a\u60c1\u9353\u5d85\u7dda\u6d93\u5b2d\u6d47\u7039\u590e\ue5ca\u6942\u6a3a\u75c9\u9366\u677f\u6d58\u951b\ufffd")
                .setPositiveButton(R.string.popupwindow_btn_confirm_txt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse("http://mapdownload.autonavi.com/mobileapk/amap_android.apk");
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }
                });
        builder.setNeutralButton(R.string.popupwindow_btn_cancel_txt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void toPhoneLocation(Location location) {
        if (location != null) {
            // Clearing removes every overlay, including a car marker or a drawn route, so only the
            // phone marker remains.
            amap.clear();
            addMarker(new LatLng(location.getLatitude(), location.getLongitude()), R.drawable.ic_location_phone);
        }
    }

    private void toCarLocation() {
        moveToCarLocation(false);
        getCarLocation();
    }

    /**
     * @param showMsg showMsg false 不显示错误提示
     */
    private void moveToCarLocation(boolean showMsg) {
        // When the car position is valid, moveTo clears the map and centres it, and then the car
        // marker is added. Otherwise the map is left empty.
        if (odbPoiMsg != null && odbPoiMsg.getPoi() != null && odbPoiMsg.getPoi().getLatitude() != 0 && odbPoiMsg.getPoi().getLongitude() != 0) {
            moveTo();
            addMarker(new LatLng(odbPoiMsg.getPoi().getMaplat(), odbPoiMsg.getPoi().getMaplon()), R.drawable.ic_location_car);
        } else {
            amap.clear();
            // A toast appears only once a server result exists and the caller asked for messages.
            // The null result at startup therefore stays silent.
            if (odbPoiMsg != null && showMsg) {
                doToast(R.string.car_location_error);
            }
        }
    }

    private void getCarLocation() {
        showLoadingDialog(null);
        HttpRequest request = new HttpRequest();
        // The loading dialog opened above is closed in onSucess or onFailure, and the result is
        // delivered back to this activity.
        request.request(this, Params.getPoiParams(2), CarbabyLocationEntity.class, this);
    }

    private void moveTo() {
        if (odbPoiMsg == null || odbPoiMsg.getPoi() == null) {
            return;
        }
        amap.clear();
        LatLng latlng = new LatLng(odbPoiMsg.getPoi().getMaplat(), odbPoiMsg.getPoi().getMaplon());
        // CameraPosition takes the target, a zoom of 15, a tilt of 0 and a bearing of 0. That zoom
        // overrides the 18 set in setUpMapView.
        amap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 15, 0, 0)));
    }

    private void moveTo(Location location) {
        if (location != null) {
            Double geoLat = location.getLatitude();
            Double geoLng = location.getLongitude();
            amap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(geoLat, geoLng), 15, 0, 0)));
        }
    }

    /**
     * 在地图上添加覆盖物
     */
    private void addMarker(LatLng latlng, int imgResId) {
        // A fresh marker layout is inflated without a parent for each call, then rendered into the
        // marker's bitmap by fromView.
        View markerView = LayoutInflater.from(this).inflate(R.layout.maker_view, null);
        ImageView image = (ImageView) markerView.findViewById(R.id.marker_image);
        image.setImageResource(imgResId);
        amap.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromView(markerView)).draggable(true));
    }

    /**
     * Read by onSucess to decide whether a newly arrived car position should move the map.
     */
    private int currentStatu = 1;//当前展示的频道  1  手机频道  2汽车频道  3导航

    @Override
    public void onLocationChanged(AMapLocation location) {
        Logger.i(tag, "\u6d63\u5d87\u7586\u9359\u6220\u6553\u9359\u6a3a\u5bf2 onLocationChanged(AMapLocation location)");
        // Only the first non-null fix is kept, so later updates neither move the camera nor the
        // phone marker. Because toPhoneLocation clears the map, a car marker drawn earlier
        // disappears when that first fix arrives.
        if (null != location && myCurrentLocation == null) {
            if (location != null && myCurrentLocation == null) {
                myCurrentLocation = location;
                moveTo(myCurrentLocation);
                toPhoneLocation(myCurrentLocation);
            }
        }
    }

    @Override
    public void onSucess(EntityObject result, String json) {
        closeLoadingDialog();
        if (result instanceof CarbabyLocationEntity) {
            // The result is cached on every button so that toCarLocation and toRouteSearch can use
            // it later. Results of any other type are ignored, though the dialog still closes.
            odbPoiMsg = (CarbabyLocationEntity) result;
            if (currentStatu == 2) {
                moveToCarLocation(true);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // Only logs the error. odbPoiMsg keeps its previous value, which may still be null.
        closeLoadingDialog();
        Logger.i(tag, "onFailure " + errorCode + " " + errorMsg);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
        // An rCode of 0 counts as success. Only the first returned path is drawn, after the map is
        // cleared, and the camera then zooms to fit it.
        if (rCode == 0) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null
                    && walkRouteResult.getPaths().size() > 0) {
                WalkPath walkPath = walkRouteResult.getPaths().get(0);
                amap.clear();
                WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                        this, amap, walkPath,
                        walkRouteResult.getStartPos(),
                        walkRouteResult.getTargetPos());
                walkRouteOverlay.removeFromMap();
                walkRouteOverlay.addToMap();
                walkRouteOverlay.zoomToSpan();
            }
        }
    }
}
