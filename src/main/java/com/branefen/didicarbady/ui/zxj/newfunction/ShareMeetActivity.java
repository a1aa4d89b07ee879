/*
 * Shows a map with the car's last reported position and the phone's own position, then lets the
 * user send a parking-space sharing link by SMS, QQ or WeChat. On start it asks the server for the
 * car position and subscribes to location updates; each result redraws a marker and pans the map.
 * Pressing a share button records the channel in typeShare and requests a share link, with the
 * validity value taken from the picker. When the link arrives, the callback loads it into the
 * Umeng share service, registers that channel's platform and posts the share, so the car position
 * must be known before sharing works.
 */
package com.branefen.didicarbady.ui.zxj.newfunction;

import android.app.ProgressDialog;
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
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.AppLocationManager;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CarDeviceBindInfoItem;
import com.branefen.ddhapp.entity.CarbabyLocationEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShareCarSpaceEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.LocationChangeListener;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.PickerView;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click handler, HTTP result callback and location listener, so the car-position
 * reply, the share-link reply and location updates all come back into the same instance.
 */
public class ShareMeetActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack, LocationChangeListener {

    // 文本分享按钮
    private ImageButton ibShareDx;
    private ImageButton ibShareQQ;
    private ImageButton ibShareWx;

    private ImageButton mBtnReturn;
    private TextView tvTitle;

    /**
     * Share service from the application object; share content, platform handlers and SSO lookups
     * all go through it.
     */
    private UMSocialService mController;
    private RequestParams params;
    // 高德地图操作工具
    private MapView mapView;
    private AMap amap;
    // 车位共享bean文件
    private ShareCarSpaceEntity shareEntity;
    // 用户分享的地图的路径
    private String mapUrl;

    // 分享方式：短信分享，QQ分享，微信分享
    private int typeShare;
    private final int qq = 0;
    private final int wx = 1;
    private final int sms = 2;

    /**
     * Last car position reply. Stays null until the first position request succeeds, and
     * requestShare refuses to share while it or its poi is null.
     */
    private CarbabyLocationEntity odbPoiMsg;

    // 共享车位的有效时间
    private PickerView minute_pv;

    /**
     * Validity value sent with the share-link request; starts at "3" and is replaced with the
     * picker's text on each selection.
     */
    private String times = "3";

    private int currentStatu = 1;

    private int shareState = 0;

    /**
     * First phone location received; it is set once and never replaced, so later updates do not
     * move the map.
     */
    private Location myCurrentLocation;

    private String tag = "CarbabyLocation";

    private ProgressDialog myDialog = null;

    /**
     * Device type from the launching intent, defaulting to 1, passed unchanged to the car position
     * request.
     */
    private int deviceType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_person);
        deviceType = getIntent().getIntExtra("device_type", 1);
        mController = DiDiApplication.getUMSocial();
        // Fills the picker with the strings "1" to "5"; the loop stops before 6.
        List<String> data = new ArrayList<String>();
        for (int i = 1; i < 6; i++) {
            data.add(i + "");
        }
        minute_pv.setData(data);
        minute_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                times = text;
            }
        });

        // The map is set up before the location listener is registered, because the listener
        // callback draws on amap.
        setUpMapView(savedInstanceState);
        setUpLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Unregisters the listener so the location manager stops calling back into a destroyed
        // activity.
        AppLocationManager.getInstance().removeLocationChangeListener(this);
    }

    /**
     * 配置QQ和微信平台的Sso
     */
    private void configPlatforms() {
        addQQQZonePlatform();
        addWxPlatform();
    }

    /**
     * 配置QQ和QQ空间的Sso
     */
    private void addQQQZonePlatform() {
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        // 添加QQ支持
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
        // Registers the QQ handler with the social SDK; setShare calls this before every QQ share,
        // not once at startup.
        qqSsoHandler.addToSocialSDK();
    }

    /**
     * 注册定位监听
     */
    private void setUpLocation() {
        AppLocationManager.getInstance().addLocationChangedListener(this);
    }

    @Override
    public void setUpViews() {
        ibShareDx = (ImageButton) findViewById(R.id.ib_share_meet_dx);
        ibShareQQ = (ImageButton) findViewById(R.id.ib_share_meet_qq);
        ibShareWx = (ImageButton) findViewById(R.id.ib_share_meet_wx);
        mBtnReturn = (ImageButton) findViewById(R.id.ib_share_return);
        tvTitle = (TextView) findViewById(R.id.tv_capacity_car);
        mBtnReturn.setBackgroundResource(R.drawable.selector_btn_return);
        tvTitle.setText("\u9352\u55d5\u97e9\u6d63\u5d87\u7586\u93ba\u30e4\u6c49");
        minute_pv = (PickerView) findViewById(R.id.iv_vaild_time);
        ibShareDx.setOnClickListener(this);
        ibShareQQ.setOnClickListener(this);
        ibShareWx.setOnClickListener(this);
        mBtnReturn.setOnClickListener(this);
        // The introduce view shares this click handler and is told apart by its id in onClick.
        findViewById(R.id.introduce).setOnClickListener(this);
    }

    /**
     * 获取高德地图
     */
    public void setUpMapView(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.location_car_map);
        mapView.onCreate(savedInstanceState);
        amap = mapView.getMap();
        // Hides the zoom buttons and starts the camera at zoom level 18; moveTo later animates to
        // level 15.
        amap.getUiSettings().setZoomControlsEnabled(false);
        amap.animateCamera(CameraUpdateFactory.zoomTo(18));
        amap.setMyLocationType(1);
        // Runs right after the map exists; at this point no car position is stored yet, so only
        // the server request has a visible effect.
        toCarLocation();
    }

    private void toCarLocation() {
        // Draws whatever is known before the request goes out; with no car data it falls back to
        // the phone location, which is null on first launch, so nothing is drawn.
        moveToCarLocation(false);
        getCarLocation();
    }

    private void moveToCarLocation(boolean showMsg) {
        // Treats a missing poi or a latitude or longitude of exactly 0 as no car position and
        // shows the phone instead. The zero check reads getLatitude/getLongitude, while the marker
        // below uses getMaplat/getMaplon.
        if (null == odbPoiMsg || (odbPoiMsg != null && (odbPoiMsg.getPoi() == null || odbPoiMsg.getPoi().getLatitude() == 0 || odbPoiMsg
                .getPoi().getLongitude() == 0))) {
            toPhoneLocation(myCurrentLocation);

        } else {
            moveTo();
            // moveTo has already cleared the map, so the car marker replaces any earlier phone or
            // car marker.
            addMarker(new LatLng(odbPoiMsg.getPoi().getMaplat(), odbPoiMsg.getPoi().getMaplon()),
                    R.drawable.ic_location_car);
        }
    }

    private void moveTo() {
        if (odbPoiMsg != null) {
            if (null == odbPoiMsg.getPoi()) return;
            // Clears every marker before the camera moves, so only one position marker is shown at
            // a time.
            amap.clear();
            LatLng latlng = new LatLng(odbPoiMsg.getPoi().getMaplat(), odbPoiMsg
                    .getPoi().getMaplon());
            amap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 15, 0, 0)));

        }
    }

    private void getCarLocation() {
        showLoadingDialog(null);
        // The reply arrives in onSucess as a CarbabyLocationEntity; the loading dialog shown above
        // is closed in onSucess or onFailure.
        RequestParams params = Params.getNewPoiParams(2, deviceType);
        HttpRequest http = new HttpRequest();
        http.request(this, params, CarbabyLocationEntity.class, this);
    }

    /**
     * 请求车位分享的链接
     */
    private void requestShareSpace() {
        // Skips the request silently when no bound device is configured, so pressing a share
        // button then has no visible effect.
        CarDeviceBindInfoItem item = Config.getDeviceSN();
        if (item != null) {
            HttpRequest request = new HttpRequest();

            // Sends the session id, the bound device's user id as a string and the picker value;
            // the ShareCarSpaceEntity reply continues the share in onSucess.
            request.request(
                    this,
                    Params.getShareSpaces(UserManager.getInstance().getSessionId(),
                            "" + Config.getDeviceSN().getUserId(), times),
                    ShareCarSpaceEntity.class, this);

        }
    }

    private void toPhoneLocation(Location location) {
        if (location != null) {
            // Clears the map, so a phone marker replaces any car marker that was shown.
            amap.clear();
            addMarker(new LatLng(location.getLatitude(), location.getLongitude()),
                    R.drawable.ic_location_phone);
        }
    }

    private void addMarker(LatLng latlng, int imgResId) {
        // Inflates a small layout for each marker and turns it into the marker bitmap, so the
        // marker uses that layout with the given drawable.
        View markerView = LayoutInflater.from(this).inflate(R.layout.maker_view, null);
        ImageView image = (ImageView) markerView.findViewById(R.id.marker_image);
        image.setImageResource(imgResId);
        // Markers are draggable, but nothing here reads a dragged position back.
        amap.addMarker(new MarkerOptions()
                .position(latlng)
                .icon(BitmapDescriptorFactory.fromView(markerView))
                .draggable(true));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.introduce:
                //介绍
                toIntroducePage(getString(R.string.introduce_meet_title), R.drawable.introduce_meet, 5);
                break;
            case R.id.ib_share_meet_wx:
                // 跳转到微信联系人列表
                typeShare = 3;
                // Only requests the link here; the share itself runs later from onSucess, once the
                // link has arrived.
                requestShare();
                break;
            case R.id.ib_share_meet_qq:
                // 跳转到QQ联系人列表
                typeShare = 2;
                requestShare();
                break;
            case R.id.ib_share_meet_dx:
                // 跳转到短信联系人列表
                typeShare = 1;
                requestShare();
                break;
            case R.id.ib_share_return:
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * 获取分享的地址
     */
    private void requestShare() {
        // Blocks sharing until a car position has been received, since the shared link is for that
        // position.
        if (odbPoiMsg != null && odbPoiMsg.getPoi() != null) {
            requestShareSpace();
        } else {
            doToast(getResources().getString(R.string.obd_null));
        }
    }

    /**
     * 设置分享，及分享的方式
     */
    private void setShare() {
        if (odbPoiMsg != null && odbPoiMsg.getPoi() != null) {
            // A typeShare other than 1, 2 or 3 falls through every branch and nothing is shared.
            if (typeShare == 1) {
                addSMS();
                ShareMethod(SHARE_MEDIA.SMS);

            } else if (typeShare == 2) {
                addQQQZonePlatform();
                ShareMethod(SHARE_MEDIA.QQ);

            } else if (typeShare == 3) {
                // 添加微信平台
                addWxPlatform();
                ShareMethod(SHARE_MEDIA.WEIXIN);

            }

        } else {
            doToast(getResources().getString(R.string.obd_null));
        }
    }

    /**
     * 当请求成功后，调用
     */
    @Override
    public void onSucess(EntityObject result, String json) {
        closeLoadingDialog();
        // Non-zero error codes are handled below for both reply types: 3003 shows the no-address
        // message and any other code shows the server's message.
        if (result.getErrorCode() == 0) {
            if (result instanceof ShareCarSpaceEntity) {
                shareEntity = (ShareCarSpaceEntity) result;
                // The link must be stored before the two calls below, because setShareContent and
                // ShareMethod both read mapUrl.
                mapUrl = shareEntity.getResult().getUrl();
                setShareContent();
                setShare();

            } else if (result instanceof CarbabyLocationEntity) {
                odbPoiMsg = (CarbabyLocationEntity) result;
                if (odbPoiMsg.getPoi() != null) {
                    // On a repeated position reply the map clears and moves again, so the marker
                    // follows the newest server position.
                    moveToCarLocation(true);
                } else {
                    doToast(getResources().getString(R.string.obd_addr_null));
                }
            }

        } else if (result.getErrorCode() == 3003) {
            doToast(getResources().getString(R.string.obd_addr_null));
        } else {
            doToast(result.getMsg());
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // One network-failure message covers both the position and the share-link requests,
        // because this callback cannot tell them apart.
        closeLoadingDialog();
        doToast(getResources().getString(R.string.obd_network_fail));
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        Logger.i(tag, "\u6d63\u5d87\u7586\u9359\u6220\u6553\u9359\u6a3a\u5bf2 onLocationChanged(AMapLocation location)");
        // Acts only on the first non-null update; after myCurrentLocation is set, every later
        // update is only logged.
        if (location != null && myCurrentLocation == null && location != null) {
            myCurrentLocation = location;
            moveTo(myCurrentLocation);
            toPhoneLocation(myCurrentLocation);
        }
    }

    /**
     * 将地图移动到手机当前位置
     */
    private void moveTo(Location location) {
        if (location != null) {
            Double geoLat = location.getLatitude();
            Double geoLng = location.getLongitude();

            // Centers the camera on the phone at zoom 15 with no tilt or bearing, the same view
            // moveTo() uses for the car.
            amap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(geoLat, geoLng), 15, 0, 0)));
        }
    }

    /**
     * 把分享的链接，设置到友盟SDK中
     */
    private void setShareContent() {
        // 分享内容
        SmsShareContent sms = new SmsShareContent();
        sms.setShareContent(mapUrl);
        // Sets content for all three channels at once, so whichever platform setShare picks finds
        // the link already in place.
        mController.setShareMedia(sms);

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(mapUrl);
        weixinContent.setTargetUrl(mapUrl);
        mController.setShareMedia(weixinContent);

        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(mapUrl);
        qqShareContent.setTargetUrl(mapUrl);
        mController.setShareMedia(qqShareContent);
    }

    private void addWxPlatform() {
        // 添加微信平台
        String appID = "YOUR_WEIXIN_APP_ID";
        String appKey = "YOUR_WEIXIN_APP_KEY";
        UMWXHandler wxHandler = new UMWXHandler(this, appID, appKey);
        wxHandler.addToSocialSDK();
    }

    /**
     * 添加短信分享平台
     */
    private void addSMS() {
        // 添加短信
        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();
    }

    /**
     * 根据requestCode获取对应的SsoHandler
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK picks the handler by request code; a null handler means the result is not for
        // the SDK, so it is ignored.
        UMSsoHandler ssoHandler = mController.getConfig()
                .getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private void ShareMethod(SHARE_MEDIA shareMedia) {

        // Shares only once a link has been received; with mapUrl still null the button press ends
        // here with no message.
        if (mapUrl != null) {

            // Turns off the SDK's own toast before posting, and the listener below leaves start
            // and completion without any user feedback.
            mController.getConfig().closeToast();
            mController.postShare(this, shareMedia, new SocializeListeners.SnsPostListener() {

                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                }
            });

        }

    }

}
