/*
 * Shows the remote car-finding screen: a map plus the newest photo taken by the bound wing-mirror
 * device. On creation it sets up the map, subscribes to location updates and push messages, and
 * requests the newest photo; every push message repeats that request. A newest-photo response with
 * entries shows the first entry's picture and time, stores that entry in mResult, and moves the
 * map to a car marker; without car coordinates it falls back to a phone marker at the first known
 * phone position. The search button asks the server to take a new photo, gated by a string flag.
 * requestType records which request went out last, so onSucess can tell the two kinds of response
 * apart.
 */
package com.branefen.didicarbady.ui.zxj.newfunction;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.AppLocationManager;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.PhotoGraphCarEntity;
import com.branefen.ddhapp.entity.RemoteCarEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.LocationChangeListener;
import com.branefen.ddhapp.iface.PushMessageListener;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.receiver.MessageClickedReceiver;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.mine.MineMsgManager;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** 远程寻车 */
public class LookDistanceCarActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack, LocationChangeListener,PushMessageListener {
    private ImageButton ibPhoto;
    private ImageButton ibReturn;
    private TextView tvText;
    private ImageView ivSerachImage;
    private ImageButton ibSerach;
    private TextView tvPhotoTime;
    /**
     * Overwritten by each request built in geNewtPhoto or setPhotoGraph.
     */
    private RequestParams params;
    private PhotoGraphCarEntity mPhotoGraphCarEntity;
    private String tag="CarbabyLocation";
    /**
     * Set by the first non-null location fix and used as the fallback marker position when the car
     * has no coordinates.
     */
    private Location myCurrentLocation;
    private RemoteCarEntity mRemoteCarEntity;
    /**
     * First entry of the newest-photo list; null until a response with at least one entry arrives,
     * and it drives the car marker.
     */
    private RemoteCarEntity.ResultEntity mResult;
    private List<RemoteCarEntity.ResultEntity> mRemoteCarResult;
    private MapView mapView;
    private AMap amap;
    // 0: 获取最新照片, 1: 请求拍照
    private int requestType;
    /**
     * Request gate copied from MessageClickedReceiver when the activity is constructed; only the
     * value "sucess" lets setPhotoGraph send a request.
     */
    private String messageOfLookCar= MessageClickedReceiver.messageOfLookCar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_distance_car);

        // amap must exist before geNewtPhoto, because its response draws on the map; at this point
        // mResult and myCurrentLocation are both null, so toCarLocation draws nothing yet.
        setUpMapView(savedInstanceState);
        setUpLocation();
        // Paired with the unregister call in onDestroy.
        MineMsgManager.getInstance(this).registPushMessageListener(this);
        geNewtPhoto();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle call forwarded to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Both listeners are removed so callbacks stop reaching this activity once it is
        // destroyed.
        AppLocationManager.getInstance().removeLocationChangeListener(this);
        MineMsgManager.getInstance(this).unRegistPushMessageListener(this);
    }

    @Override
    public void setUpViews() {
        // Binds the shared header and search views; the header photo button opens the history
        // screen.
        ibPhoto= (ImageButton) findViewById(R.id.ib_share_title_photo);
        ibPhoto.setBackgroundResource(R.drawable.selector_history_photo);
        ibReturn= (ImageButton) findViewById(R.id.ib_share_return);
        tvText= (TextView) findViewById(R.id.tv_capacity_car);
        tvText.setText("");
        ivSerachImage= (ImageView) findViewById(R.id.iv_image_serach);
        ibSerach= (ImageButton) findViewById(R.id.ib_serach_photograph);
        tvPhotoTime=(TextView)findViewById(R.id.tv_serach_photo_time);
        ibPhoto.setVisibility(View.VISIBLE);
        ibReturn.setOnClickListener(this);
        ibSerach.setOnClickListener(this);
        ibPhoto.setOnClickListener(this);

    }

    private void setUpMapView(Bundle savedInstanceState) {
        mapView= (MapView) findViewById(R.id.iv_serach_map);
        mapView.onCreate(savedInstanceState);
        amap = mapView.getMap();
        amap.getUiSettings().setZoomControlsEnabled(false);
        amap.animateCamera(CameraUpdateFactory.zoomTo(18));
        amap.setMyLocationType(1);
        toCarLocation();

    }

    /**
     * 移到车的位置，没有车的位置时显示手机位置
     */
    private void toCarLocation() {
        moveToCarLocation(false);
    }

    private void setUpLocation() {
        AppLocationManager.getInstance().addLocationChangedListener(this);
    }


    /**
     * Falls back to the phone marker when the car entry or either coordinate is missing; otherwise
     * moveTo clears the map and centres at zoom 15 before the car marker is added, so the car
     * marker is the only one left.
     */
    private void moveToCarLocation(boolean animate) {
        if (mResult == null
                || mResult.getLongitude()== null
                || mResult.getLatitude() == null) {
            toPhoneLocation(myCurrentLocation);

        } else {
            moveTo();
            addMarker(new LatLng(Double.valueOf(mResult.getLatitude()),
                    Double.valueOf(mResult.getLongitude())), R.drawable.ic_location_car);
        }
    }
    private void moveTo() {
        if (mResult != null) {

            if (mResult.getLongitude() != null && mResult.getLatitude() != null) {
                //添加marker 前需clear一次
                amap.clear();
                LatLng latlng = new LatLng(Double.valueOf(mResult.getLatitude()),
                        Double.valueOf(mResult.getLongitude()));
                amap.animateCamera(CameraUpdateFactory
                        .newCameraPosition(new CameraPosition(latlng, 15, 0,
                                0)));
            }
        }
    }

    /**
     * The marker icon is built by inflating maker_view, setting the given image and rendering that
     * view to a bitmap.
     */
    private void addMarker(LatLng latlng, int imgResId) {
        View markerView = LayoutInflater.from(this).inflate(R.layout.maker_view, null);
        ImageView mImageView = (ImageView) markerView.findViewById(R.id.marker_image);
        mImageView.setImageResource(imgResId);
        amap.addMarker(new MarkerOptions()
                .position(latlng)
                .icon(BitmapDescriptorFactory.fromView(markerView))
                .draggable(true));
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id for the three buttons registered in setUpViews.
        switch(v.getId()){
            case R.id.ib_serach_photograph:
                  setPhotoGraph();
                  break;
            case R.id.ib_share_return:
                  finish();
                  break;
            case R.id.ib_share_title_photo:
                Intent intent=new Intent(this,LookHistoryPhotoActicity.class);
                startActivity(intent);
                break;
            default:break;
        }
    }
    /**
     * Without a bound device no request is made; requestType is set to 0 before sending so
     * onSucess treats the reply as the newest-photo list, and the user id is turned into a string
     * by appending "".
     */
    private void geNewtPhoto() {
        if (Config.getWingMirrorDeviceSN() == null) {
            return; // no wing mirror bound: no photo to ask for
        }
        requestType = 0;
        HttpRequest request = new HttpRequest();

        params = Params.getNewPhoto(Config.getWingMirrorDeviceSN().getUserId()
                + "");
        request.request(this, params, RemoteCarEntity.class, this);
    }
    /**
     * Sends only when the flag equals "sucess", then clears it at once, so further taps do nothing
     * until the last branch of onSucess sets it back.
     */
    private void setPhotoGraph() {
        if(messageOfLookCar.equals("sucess")){
            requestType = 1;
            HttpRequest request = new HttpRequest();
            params = Params.RequestPhotoGraph(Config.getWingMirrorDeviceSN().getUserId()
                    +"");
            request.request(this,params,PhotoGraphCarEntity.class,this);
            messageOfLookCar="";
        }
    }
    @Override
    public void onSucess(EntityObject result, String json) {
        if(result.getErrorCode()==0&&result instanceof PhotoGraphCarEntity&&requestType==1){
            mPhotoGraphCarEntity= (PhotoGraphCarEntity) result;
            if(mPhotoGraphCarEntity.getResult().getUrl()==1){
                doToast("");
            }else
                doToast("");
        }else if (result != null && result instanceof RemoteCarEntity && result.getErrorCode() == 0 && requestType == 0) {

            mRemoteCarEntity = (RemoteCarEntity) result;
            mRemoteCarResult=mRemoteCarEntity.getResult();
            if(mRemoteCarResult!=null&&mRemoteCarResult.size()>0) {
                ImageLoader.getInstance().displayImage(mRemoteCarResult.get(0).getPictureUrl(), ivSerachImage);
                tvPhotoTime.setText(mRemoteCarResult.get(0).getImgTime());
                // initData must run before toCarLocation, so the camera and marker use the entry
                // that just arrived.
                initData();
                toCarLocation();
            }else {
                // An empty or missing list leaves mResult unchanged and shows the default picture.
                ivSerachImage.setBackgroundResource(R.drawable.photo_moren_icon);
            }

        }else {
            doToast("");
            messageOfLookCar="sucess";
        }
    }


    @Override
    public void onFailure(int errorCode, String errorMsg) {

    }
    /**
     * 初始化result数据
     */
    private void initData() {
        // Callers check that the list is non-empty before calling this.
        mResult = (RemoteCarEntity.ResultEntity) mRemoteCarEntity.getResult().get(0);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Only the first non-null fix is used, because myCurrentLocation is non-null afterwards;
        // that fix centres the camera on the phone at zoom 15, and clearing the map removes any
        // marker already drawn. AMapLocation extends Location, so the cast keeps all fields.
        if (location != null
                && myCurrentLocation == null) {
            myCurrentLocation = (Location) location;
                if (location != null) {
                    myCurrentLocation = (Location) location;
                    moveTo(myCurrentLocation);
                    toPhoneLocation(myCurrentLocation);
                }
        }
    }
    /**
     * 周围地图中我的位置
     */
    private void toPhoneLocation(Location location) {
        // A null location leaves the map as it is.
        if (location == null)
            return;

        //添加marker 前需clear一次
        amap.clear();
        addMarker(new LatLng(location.getLatitude(),
                        location.getLongitude()),
                R.drawable.ic_location_phone);
    }

    /**
     * Moves the camera only and adds no marker; the overload without arguments does the same for
     * the car's coordinates but also clears the map.
     */
    private void moveTo(Location location) {

        if (location != null) {
            Double geoLat = location.getLatitude();
            Double geoLng = location.getLongitude();
            amap.animateCamera(CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(new LatLng(geoLat, geoLng),
                            15, 0, 0)));
        }
    }

    //推送消息接口
    @Override
    public void receiveNewMessage() {
        // Each push message triggers a fresh newest-photo request.
        geNewtPhoto();
    }

}
