/*
 * Lists the user's device kinds with their binding state, taken from Config when the screen is
 * created. A bound kind shows the success text in ybd_color and is disabled, while an unbound kind
 * gets a click listener on its row. Tapping an unbound row opens the guide screen
 * BdXingCheJlActivity with the matching typeId and entrance "main"; the navigation device instead
 * opens CarIntelligentExplaipageBindActivity with typeId "2". Binding state is read only in
 * onCreate, so it does not change while this screen stays open.
 */
package com.branefen.didicarbady.ui.zxj.newfunction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.entity.CarDeviceBindInfoItem;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.carintelligent.CarIntelligentExplaipageBindActivity;

public class EquipmentBindingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to 1 when the stored OBD device has bind status 1 and a serial number; otherwise it
     * stays 0.
     */
    private int obdStatus;
    /**
     * Set to 1 whenever a car recorder serial is stored; no bind status is checked for it.
     */
    private int carcorderStatus;
    private ImageView back;
    private TextView navBind;
    private TextView keyBind;
    private TextView obdBind;
    private TextView carcorderBind;
    private TextView obdtx;
    private TextView tvTitle;
    private TextView windMirrorKind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_binding);
        addToActivityManager();

        CarDeviceBindInfoItem item = Config.getOBDDevice();
        if (item != null && item.getBindStatus() == 1 && item.getSn() != null) {
            obdStatus = 1;
        }
        if (Config.getCarcorderDeviceSN() != null) {
            carcorderStatus = 1;
        }

        initUI();
    }

    /**
     * Left empty; initUI, called from onCreate, sets up the views instead.
     */
    @Override
    public void setUpViews() {

    }

    /**
     * 初始化UI
     */
    private void initUI() {
        back = (ImageView) findViewById(R.id.returnView);
        back.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.titleView);
        tvTitle.setText(getResources().getString(R.string.il_bind_device_title));

        navBind = (TextView) findViewById(R.id.is_bind);
        // A kind counts as bound only when its Config item exists and its bind status is 1; the
        // wing mirror and car key rows below use the same rule.
        if (Config.getCarNavDeviceSN() != null && Config.getCarNavDeviceSN().getBindStatus() == 1) {
            navBind.setTextColor(getResources().getColor(R.color.ybd_color));
            navBind.setEnabled(false);
            navBind.setText(getResources().getString(R.string.il_bind_device_success));
        } else {
            // Only unbound rows become clickable; a bound row has no listener, so tapping it does
            // nothing.
            findViewById(R.id.is_bind_view).setOnClickListener(this);
        }

        windMirrorKind = (TextView) findViewById(R.id.is_wing_mirror_bind);
        if (Config.getWingMirrorDeviceSN() != null && Config.getWingMirrorDeviceSN().getBindStatus() == 1) {
            windMirrorKind.setTextColor(getResources().getColor(R.color.ybd_color));
            windMirrorKind.setEnabled(false);
            windMirrorKind.setText(getResources().getString(R.string.il_bind_device_success));
        } else {
            findViewById(R.id.is_bind_wing_mirror_view).setOnClickListener(this);
        }

        keyBind = (TextView) findViewById(R.id.is_bind3);
        if (Config.getCarKeyDeviceSN() != null && Config.getCarKeyDeviceSN().getBindStatus() == 1) {
            keyBind.setTextColor(getResources().getColor(R.color.ybd_color));
            keyBind.setEnabled(false);
            keyBind.setText(getResources().getString(R.string.il_bind_device_success));
        } else {
            findViewById(R.id.is_bind3_view).setOnClickListener(this);

        }

        obdtx = (TextView) findViewById(R.id.textView4);
        CarDeviceBindInfoItem item = Config.getOBDDevice();

        // The label shows the OBD device's type whenever a serial is stored, whatever its bind
        // status; otherwise it shows a fixed text.
        if (item != null && item.getSn() != null) {
            obdtx.setText(Config.getOBDDevice().getType());
        } else {
            obdtx.setText("\u6939\u60e7\u7582\u9429\u6391\u74d9");
        }

        obdBind = (TextView) findViewById(R.id.car_il_bind_obd);
        carcorderBind = (TextView) findViewById(R.id.car_il_bind_carcorder);
        if (obdStatus == 1) {
            obdBind.setTextColor(getResources().getColor(R.color.ybd_color));
            obdBind.setText(getResources().getString(R.string.il_bind_device_success));
            obdBind.setEnabled(false);
        } else {
            findViewById(R.id.car_il_obd_bind).setOnClickListener(this);
        }
        if (carcorderStatus == 1) {
            carcorderBind.setTextColor(getResources().getColor(R.color.ybd_color));
            carcorderBind.setEnabled(false);
            carcorderBind.setText(getResources().getString(R.string.il_bind_device_success));
        } else {
            findViewById(R.id.car_il_carcorder_bind).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnView:
                finish();
                break;
            case R.id.is_bind_view:
                Intent intents = new Intent(this, CarIntelligentExplaipageBindActivity.class);
                intents.putExtra("typeId", "2");
                startActivity(intents);
                break;
            case R.id.is_bind_wing_mirror_view:
                // No deviceStatus or "from" extra is sent, so the guide screen reads deviceStatus
                // 0 and a null from value; for typeId "12134" that hides its bind button.
                Intent intent = new Intent(this, BdXingCheJlActivity.class);
                intent.putExtra("entrance","main");
                intent.putExtra("typeId", "12134");
                startActivity(intent);
                break;
            case R.id.car_il_carcorder_bind: // 绑定行车记录仪
                Intent intentr = new Intent(this, BdXingCheJlActivity.class);
                // typeId "6" selects the recorder images and title in the guide screen.
                intentr.putExtra("typeId", "6");
                intentr.putExtra("entrance","main");
                startActivity(intentr);
                break;
            case R.id.is_bind3_view: // 车钥匙
                Intent intentkey = new Intent(this, BdXingCheJlActivity.class);
                intentkey.putExtra("typeId", "7");
                intentkey.putExtra("entrance","main");
                startActivity(intentkey);
                break;
            case R.id.car_il_obd_bind: // OBD
                Intent intentc = new Intent(this, BdXingCheJlActivity.class);
                intentc.putExtra("typeId", "1");
                intentc.putExtra("entrance","main");
                startActivity(intentc);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with addToActivityManager in onCreate.
        removeFromActivityManager();
        super.onDestroy();
    }
}
