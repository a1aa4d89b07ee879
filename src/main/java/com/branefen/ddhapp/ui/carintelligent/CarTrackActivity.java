/*
 * Shows the vehicle location privacy switch and lets the user change it. On setup it sends two
 * requests, one for the bound phone info and one for the switch settings. Both replies come back
 * to the activity's own onSucess, which tells them apart by entity type. The switch settings are
 * kept in switchData and drawn onto the car_track_tip image. Tapping that image runs an
 * UpdateSwitch, which flips poiPrivacy in switchData and sends all eight switch values to the
 * server, then flips the value back if the server refuses or the call fails.
 */
package com.branefen.ddhapp.ui.carintelligent;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CarbabySwitchEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.MineMessageAllEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;

/**
 * 描述:车辆相关信息推送
 */
public class CarTrackActivity extends BaseActivity  implements RequestResultCallBack,View.OnClickListener{

    /**
     * Bound phone info from getBindMsg, stored when the server returns code 0.
     */
    private MineMessageAllEntity allMsg;
    /**
     * Switch settings from the server, null until getSwitchData succeeds; UpdateSwitch changes it
     * in place, so during an update it holds the value being sent.
     */
    private CarbabySwitchEntity switchData;   //开关数据
    private ImageView car_track_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_track);
    }

    @Override
    public void setUpViews() {
        //标题设置
        ((TextView) findViewById(R.id.titleView)).setText("\u675e\u3128\u6297\u5bee\ufffd\u934f\ufffd");
        // Only this image and returnView use this activity as click listener, so onClick's default
        // branch always gets this image.
        car_track_tip=(ImageView)findViewById(R.id.iv_warn_icon8);
        car_track_tip.setOnClickListener(this);
        findViewById(R.id.returnView).setOnClickListener(this);
        // Both requests share this activity as callback; only getSwitchData opens the loading
        // dialog, but onSucess closes it for either reply.
        getBindMsg();        //绑定手机信息
        this.getSwitchData();
    }
    /**
     * 获取手机绑定消息
     */
    private void getBindMsg() {
        HttpRequest request = new HttpRequest();
        request.request(this, Params.getBindMsgParam(), MineMessageAllEntity.class, this);
    }

    /**
     * 设置开关数据
     */
    private void setSwitchData(){

        // Needs switchData to be set; it is only called after a successful switch reply. A
        // poiPrivacy of 1 draws the open image, and any other value draws the closed one.
        if(switchData.getPoiPrivacy() == 1) {
            this.car_track_tip.setImageResource(R.drawable.btn_open);
        } else {
            this.car_track_tip.setImageResource(R.drawable.btn_close);
        }
    }
    /**
     * 获取开关数据
     */
    private void getSwitchData(){
        // The dialog is closed by onSucess or onFailure, whichever reply arrives.
        showLoadingDialog(null);
        HttpRequest request = new HttpRequest();
        request.request(this, Params.getSwitchDataParam(), CarbabySwitchEntity.class, this);
    }



    @Override
    public void onSucess(EntityObject result, String json) {
        closeLoadingDialog();
        // The two requests share one callback, so the runtime type picks the branch; a code 0
        // reply of any other entity type falls through to the generic toast.
        if (result.getErrorCode() == 0 && result instanceof MineMessageAllEntity) {
            allMsg = (MineMessageAllEntity) result;
        } else if (result.getErrorCode() == 0&& result instanceof CarbabySwitchEntity) {
            switchData = (CarbabySwitchEntity) result;
            setSwitchData();
        } else if (result.getErrorCode() == 4009) {
            doToast(result.getMsg());
        } else {
            doToast(getResources().getString(R.string.network_exception));
        }

    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        closeLoadingDialog();
        doToast(getResources().getString(R.string.network_exception));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.returnView:
                this.finish();
                break;
            default:
                // The cast holds because only car_track_tip reaches the default branch.
                ImageView image=(ImageView)view;
                // A new UpdateSwitch per tap keeps the tapped image so recoverData knows which
                // field to flip.
                UpdateSwitch up=new UpdateSwitch(image);
                up.request();
                break;
        }
    }

    /**
     * Callback for one switch change. The change is written into switchData before sending and
     * undone if the send fails.
     */
    class UpdateSwitch implements RequestResultCallBack {

        private ImageView switchImage;

        public void request() {
            // Taps before the switch data has loaded are ignored, and no dialog is shown.
            if (CarTrackActivity.this.switchData == null) {
                return;
            }
            showLoadingDialog(null);
            // The flip comes before the parameters are built so the request carries the new value;
            // the image is only redrawn once the reply comes.
            this.recoverData();
            HttpRequest http = new HttpRequest();
            http.request(CarTrackActivity.this, Params.getSwitchSetParam(
                    CarTrackActivity.this.switchData.getIgnition(),
                    CarTrackActivity.this.switchData.getFault(),
                    CarTrackActivity.this.switchData.getLowVoltage(),
                    CarTrackActivity.this.switchData.getWaterTemp(),
                    CarTrackActivity.this.switchData.getOverSpeed(),
                    CarTrackActivity.this.switchData.getCollision(),
                    CarTrackActivity.this.switchData.getTrailer(),
                    CarTrackActivity.this.switchData.getPoiPrivacy()

            ), EntityObject.class, this);
        }
        private void recoverData() {
            // Only car_track_tip toggles poiPrivacy, and 1 - x swaps 1 and 0, so a second call
            // restores the old value: 1 is sent as 0, and after a failure it goes back to 1.
            if (this.switchImage == CarTrackActivity.this.car_track_tip) {
                CarTrackActivity.this.switchData.setPoiPrivacy(1-CarTrackActivity.this.switchData.getPoiPrivacy());
            }
        }

        public UpdateSwitch(ImageView switchImage){
            this.switchImage=switchImage;
        }
        @Override
        public void onSucess(EntityObject result, String json) {
            closeLoadingDialog();
            // switchData already holds the new value, so redrawing shows the switch in its new
            // state.
            if(result.getErrorCode()==0){
                doToast(R.string.car_bady_common_update_success);
                setSwitchData();
            }else{
                doToast(R.string.car_bady_common_update_failed);
                // Undoes the flip from request so switchData and the image match the server's
                // value again.
                recoverData();
                setSwitchData();
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            doToast(R.string.car_bady_common_update_failed);
            closeLoadingDialog();
            recoverData();
            setSwitchData();
        }
    };
}
