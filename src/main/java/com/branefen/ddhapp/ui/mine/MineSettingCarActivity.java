/*
 * Shows and edits the settings of the user's car once a device is bound: it fetches the user's car
 * records, picks the record whose user id matches a bound device, fills the rows and opens a
 * per-field editor or a date picker on tap. Loading runs requestCarInfo, then onSucess, initData
 * and setCarCategory; when the launch intent carries a chosen car type, setCarCategory sends
 * updateCarInfo, whose callback fetches the list again. subData, cData, brandId and buyTime are
 * state shared by both update requests. A picked purchase date comes back through changeDate and
 * is posted by updateCarInfoDate, whose answer reaches this activity's own onSucess.
 */
package com.branefen.ddhapp.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.CarDeviceBindInfoEntity;
import com.branefen.ddhapp.entity.CarDeviceBindInfoItem;
import com.branefen.ddhapp.entity.CarTypeData;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.UserCarInfoNewEntity;
import com.branefen.ddhapp.entity.UserCarInfoNewEntityItem;
import com.branefen.ddhapp.entity.UserCarInfoNewEntityItemSB;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.iface.UpdateOnClickDateCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.AlwaysMarqueeTextView;
import com.branefen.ddhapp.ui.widget.DateTimePickDialogUtil;
import com.branefen.didicarbady.ui.zxj.newfunction.EquipmentBindingActivity;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

public class MineSettingCarActivity extends BaseActivity implements
        RequestResultCallBack, View.OnClickListener,UpdateOnClickDateCallBack {
    public static final int SERVER_RESULT = 0x01;
    public static final int OIL_TYPE_DATA = 0x02;
    public static final int BIND_OBD_CAR_INFO = 0x03;
    public static final int OBD_UPDATE_BIND_CAR = 0x04;

    /**
     * Container of all setting rows, shown only when Config reports a bound device; tvNull
     * replaces it otherwise.
     */
    private LinearLayout setLayout;
    /** 返回 */
    private ImageView back;
    /** 车架号 */
    private LinearLayout carFrameLay;
    private TextView carFrame;
    /** 车系 */
    private LinearLayout carTypeNameLay;
    private AlwaysMarqueeTextView carTypeName;
    /** 车牌号 */
    private LinearLayout plateNumberLay;
    private TextView plateNumber;
    /** 里程 */
    private LinearLayout mileageLay;
    private TextView mileage;
    /** 油品 */
    private LinearLayout oilTypeLay;
    private TextView oilType;
    /**
     * Prompt shown instead of setLayout when no device is bound; tapping it opens
     * EquipmentBindingActivity.
     */
    private TextView tvNull;
    /** 购车日期 */
    private TextView buyCarDate;
    /** 发动机号 */
    private TextView engineNum;
    /** 购车日期 */
    private LinearLayout buyCarDateLay;
    /** 发动机号 */
    private LinearLayout engineNumLay;

    /**
     * Car record chosen by initData; both update requests read it, and it is passed as the
     * "car_info" extra to each editor.
     */
    private UserCarInfoNewEntityItemSB subData;
    /**
     * Car type chosen elsewhere and delivered in the launch intent; while set, its id and series
     * id replace the stored ones in update requests.
     */
    private CarTypeData cData;
    // 大厂汽车数据传递
    private String brandId = null;
    /** 车架号 */
    /** 里程 */
    /** 车牌号 */
    /** 油品 */
    /** 分类 */
    /** 发动机号 */
    public static final int ITEM_SN = 0;
    public static final int ITEM_FRAME = 1;
    public static final int ITEM_KM = 2;
    public static final int ITEM_OIL = 3;
    /**
     * The ITEM_* values go out as the "item" extra so the opened screen knows which field to edit;
     * the ll_car_brand row edits the plate number and also uses ITEM_CAR_BRAND as its request
     * code.
     */
    public static final int ITEM_CAR_CATEGORY = 4;
    public static final int ITEM_CAR_BRAND = 5;
    public static final int ITEM_CAR_ENGINE_NUM = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addToActivityManager();
        setContentView(R.layout.activity_mine_setting_car);


        // tvNull and setLayout must already be assigned by setUpViews here; the car list is
        // requested only when a device is bound.
        if (Config.getDeviceStatus()) {
            requestCarInfo();
            tvNull.setVisibility(View.GONE);
            setLayout.setVisibility(View.VISIBLE);
        }else{

            tvNull.setVisibility(View.VISIBLE);
            setLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void setUpViews() {
        back = (ImageView) findViewById(R.id.btn_return);
        carFrameLay = (LinearLayout) findViewById(R.id.ll_frame);
        carFrame = (TextView) findViewById(R.id.tv_frame);
        carTypeNameLay = (LinearLayout) findViewById(R.id.ll_car_category);
        carTypeName = (AlwaysMarqueeTextView) findViewById(R.id.tv_car_category);
        plateNumberLay = (LinearLayout) findViewById(R.id.ll_car_brand);
        plateNumber = (TextView) findViewById(R.id.tv_car_brand);
        mileageLay = (LinearLayout) findViewById(R.id.ll_km);
        mileage = (TextView) findViewById(R.id.tv_km);
        oilTypeLay = (LinearLayout) findViewById(R.id.ll_oil);
        oilType = (TextView) findViewById(R.id.tv_oil);

        back.setOnClickListener(this);
        carFrameLay.setOnClickListener(this);
        carTypeNameLay.setOnClickListener(this);
        plateNumberLay.setOnClickListener(this);
        mileageLay.setOnClickListener(this);
        oilTypeLay.setOnClickListener(this);

        tvNull = (TextView) findViewById(R.id.tv_null);
        setLayout = (LinearLayout) findViewById(R.id.set_layout);
        tvNull.setOnClickListener(this);
        buyCarDate = (TextView) findViewById(R.id.tv_buy_car_date);
        engineNum = (TextView) findViewById(R.id.tv_engine_num);
        buyCarDateLay = (LinearLayout) findViewById(R.id.ll_buy_car_date);
        engineNumLay = (LinearLayout) findViewById(R.id.ll_engine_num);
        buyCarDateLay.setOnClickListener(this);
        engineNumLay.setOnClickListener(this);
    }

    /*
     * 初始化数据
     */
    private void initData(List<UserCarInfoNewEntityItemSB> carInfo) {
        // Bound devices by type id: "1" is kept as obd, "2" as nav and "6" as carcorder; only
        // entries with bind status 1 count, and a later match of the same type replaces an earlier
        // one.
        CarDeviceBindInfoItem carcorder = null;
        CarDeviceBindInfoItem obd = null;
        CarDeviceBindInfoItem nav = null;

        CarDeviceBindInfoEntity entity = Config
                .getUserDeviceBindInfo(DiDiApplication.getInstance());
        if (entity != null) {
            List<CarDeviceBindInfoItem> bind = entity.getList();
            if (bind != null && bind.size() > 0) {
                for (CarDeviceBindInfoItem item : bind) {
                    if (item.getTypeId().equals("2") && item.getBindStatus() == 1) {
                        nav = item;
                    }
                    if (item.getTypeId().equals("6") && item.getBindStatus() == 1) {
                        carcorder = item;
                    }
                    if (item.getTypeId().equals("1") && item.getBindStatus() == 1) {
                        obd = item;
                    }
                }
            }
        }
        // A null record or one without car info ends initData at once, so no row is filled for
        // that response.
        for (UserCarInfoNewEntityItemSB sub : carInfo) {
            if (sub == null || sub.getCarInfo() == null) {
                return;
            }
            int i = sub.getCarInfo().getUserId();
            int j = 0;
            // The user id to match is taken from obd first, then nav, then carcorder; with no
            // bound device it stays 0 and only a record with user id 0 matches.
            if (obd != null) {
                j = obd.getUserId();
            } else if (nav != null) {
                j = nav.getUserId();
            } else if (carcorder != null) {
                j = carcorder.getUserId();
            }
            if (i == j) {
                subData = sub;
                break;
            } else {
                Logger.e(
                        "",
                        j + ""
                                + i);
            }
        }
        // Falls back to the first record when nothing matched; subData is not cleared at the
        // start, so a reload without a match keeps the record chosen earlier.
        if (subData == null) {
            subData = carInfo.get(0);
        }
        if (subData != null) {
            UserCarInfoNewEntityItem data = subData.getCarInfo();
            carFrame.setText(data.getChassiscode());
            String carTypeStr = "";
            // Series "X" and type "Y" give "X Y"; if only one is non-empty it is shown alone, and
            // if both are empty the text stays "".
            if (!Tools.isEmpty(data.getSeriesName())
                    && !Tools.isEmpty(data.getCartypeName())) {
                carTypeStr = data.getSeriesName() + " "
                        + data.getCartypeName();
            } else {
                if (!Tools.isEmpty(data.getSeriesName())) {
                    carTypeStr = data.getSeriesName();
                }
                if (!Tools.isEmpty(data.getCartypeName())) {
                    carTypeStr = data.getCartypeName();
                }
            }
            carTypeName.setText(carTypeStr);
            if (Tools.isEmpty(data.getPlateNumber())) {
                plateNumber.setText("");
            } else {
                plateNumber.setText(data.getPlateNumber());
            }
            mileage.setText(subData.getMileage() + "");
            if (Tools.isEmpty(data.getOilType())) {
                // An empty oil type shows "0#"; otherwise "#" is appended, so "92" shows as "92#".
                oilType.setText("0#");
            } else {
                oilType.setText(data.getOilType() + "#");
            }

            // buyTime keeps the value converted by changeDateType1; the date picker starts from it
            // and the row shows it after a second conversion.
            buyTime = Tools.changeDateType1(data.getBuyTime());
            buyCarDate.setText(Tools.changeDateType(buyTime));
            engineNum.setText(data.getEngineNumber());
            // Runs after every load, so a car type in the launch intent is applied on top of the
            // freshly loaded record.
            setCarCategory();
        }
    }

    private final void setCarCategory() {
        // 车系选择后回掉
        Intent intent = getIntent();
        if (intent != null) {
            cData = (CarTypeData) intent
                    .getSerializableExtra("car_type_data");
            brandId = intent.getStringExtra("brandId");
            // taken once: the reload after the update must not send it again
            intent.removeExtra("car_type_data");
            if (cData != null) {
                String carTypeId = cData.getId();
                if (!TextUtils.isEmpty(carTypeId)) {
                    String carCategoryName = cData.getName();
                    fromSelectCarCategory = true;
                    // Integer.valueOf needs a numeric id; a non-numeric one throws before the row
                    // text or the server is updated.
                    subData.getCarInfo().setCartypeId(Integer.valueOf(carTypeId));
                    carTypeName.setText(cData.getName());
                }
            }
        }
        // 车系修改，更新服务器
        if (fromSelectCarCategory) {
            Logger.e("", cData.getId());
            updateCarInfo();
        }
    }

    /**
     * 车辆信息修改后上传服务器
     * */
    public void updateCarInfo() {
        // The new selection in cData wins over the stored type and series ids, and brandId from
        // the intent wins over the stored brand id.
        String typeId;
        if (cData == null) {
            typeId = String.valueOf(subData.getCarInfo().getCartypeId());
        } else {
            typeId = cData.getId();
        }
        String userid = String.valueOf(subData.getCarInfo().getUserId());
        String serid;
        if (cData == null) {
            serid = String.valueOf(subData.getCarInfo().getSeriesId());
        } else {
            serid = cData.getSeriesId();
        }
        // Arguments are brand, series, type, mileage, plate, chassis code, oil type and user id,
        // then an empty purchase date; updateCarInfoDate sends the same set with the date filled
        // in.
        RequestParams params = Params.getUpdateBindODBCarParam(
                brandId == null ? String.valueOf(subData.getCarInfo().getBrandId()) : brandId,
                serid, typeId,
                String.valueOf(subData.getMileage()),
                subData.getCarInfo().getPlateNumber(),
                subData.getCarInfo().getChassiscode(), String.valueOf(subData.getCarInfo()
                        .getOilType()), userid, "","");
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, params, EntityObject.class,
                updateCarInfoCallBack);
    }

    /**
     * Set when a car type from the intent was applied; it makes setCarCategory send the update and
     * is cleared only on a successful answer.
     */
    private boolean fromSelectCarCategory = false;
    private String buyTime = "";
    /**
     * Handles only the car-type update; the date update and the list load report to the activity
     * itself.
     */
    private RequestResultCallBack updateCarInfoCallBack = new RequestResultCallBack() {
        @Override
        public void onSucess(EntityObject result,String result2) {
            closeLoadingDialog();
            if (result.getErrorCode() == 0) {
                fromSelectCarCategory = false;
                // cData is non-null here only while the applied selection is pending; the reload
                // runs setCarCategory again, which finds the extra removed and sets cData to null.
                if (cData != null) {
                    requestCarInfo();
                }
            } else {
                doToast(result.getMsg());
                // On a server error the list is fetched again, so the rows show the server's
                // values rather than the local edit.
                requestCarInfo();
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            closeLoadingDialog();
            // On a transport failure the flag stays set and nothing is reloaded.
            doToast(errorMsg);
        }
    };

    // 请求用户车辆信息
    public void requestCarInfo() {
        // The response arrives at this activity's onSucess or onFailure.
        RequestParams params = Params.getUserInfoMsgParam();
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, params, UserCarInfoNewEntity.class, this);
    }

    // 缓存数据
    private void saveBind(UserCarInfoNewEntity odbAllMessage) {
        // Caches the whole response through Config so other screens can read it without a request.
        Config.saveUserBindMessage(this, odbAllMessage);
    }

    @Override
    public void onSucess(EntityObject result,String result2) {
        closeLoadingDialog();
        // Both the car-list load and the date update call back here, so the response type decides
        // which one answered.
        if (result instanceof UserCarInfoNewEntity) {
            if (result != null && result.getErrorCode()==0) {
                UserCarInfoNewEntity entity = (UserCarInfoNewEntity) result;
                List<UserCarInfoNewEntityItemSB> carInfo = entity.getResults();
                // An empty or missing list leaves the rows unchanged, but a successful response is
                // cached either way.
                if (carInfo != null && carInfo.size() > 0) {
                    initData(carInfo);
                }
                // 保存新版本车辆信息
                saveBind(entity);
            } else {
                doToast(result.getMsg());
            }
        } else {
            // A successful date update shows buyTime, which changeDate already set to the picked
            // date.
            if (result != null && result.getErrorCode()==0) {
                buyCarDate.setText(Tools.changeDateType(buyTime));
                doToast("");
            } else {
                doToast(result.getMsg());
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        closeLoadingDialog();
        doToast(errorMsg);
    }

    @Override
    public void onClick(View v) {
        // The activity's own launch intent is changed and reused for every navigation, so extras
        // put by earlier taps, as well as brandId and car_type_data, ride along to the next
        // screen.
        Intent intent = getIntent();
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.ll_car_category:
                // BrandCarActivity is told which screen opened it by this class's simple name.
                intent.putExtra("from", MineSettingCarActivity.class.getSimpleName());
                intent.putExtra("item", ITEM_CAR_CATEGORY);
                intent.setClass(this, BrandCarActivity.class);
                startActivity(intent);
                addToActivityManager();
                break;
            case R.id.ll_frame:
                intent.putExtra("item", ITEM_FRAME);
                intent.putExtra("car_info", subData);
                intent.setClass(this, MineSettingDetailActivity.class);
                // Opened for a result with request code 0; the plate row below uses ITEM_CAR_BRAND
                // instead.
                startActivityForResult(intent, 0);
                addToActivityManager();
                break;

            case R.id.ll_car_brand:
                intent.putExtra("item", ITEM_CAR_BRAND);
                intent.putExtra("car_info", subData);
                intent.setClass(this, MineSettingDetailActivity.class);
                startActivityForResult(intent, ITEM_CAR_BRAND);
                addToActivityManager();
                break;
            case R.id.ll_km:
                intent.putExtra("item", ITEM_KM);
                intent.putExtra("car_info", subData);
                intent.setClass(this, MineSettingDetailActivity.class);
                startActivity(intent);
                addToActivityManager();
                break;
            case R.id.ll_oil:
                intent.setClass(this, MineOilActivity.class);
                intent.putExtra("car_info", subData);
                startActivity(intent);
                break;
            case R.id.ll_buy_car_date:
                // The picker starts from the current buyTime and reports the chosen date through
                // changeDate, since this activity implements UpdateOnClickDateCallBack.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        MineSettingCarActivity.this, buyTime);
                dateTimePicKDialog.dateTimePicKDialog(MineSettingCarActivity.this);
                break;
            case R.id.ll_engine_num:
                intent.putExtra("item", ITEM_CAR_ENGINE_NUM);
                intent.putExtra("car_info", subData);
                intent.setClass(this, MineSettingDetailActivity.class);
                startActivity(intent);
                addToActivityManager();
                break;
            case R.id.tv_null:
                intent.setClass(this, EquipmentBindingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void changeDate(String date) {
        // buyTime is set before the request so a successful answer can show it without another
        // load.
        buyTime = date;
        updateCarInfoDate(date + "");
    }
    public void updateCarInfoDate(String data){
        // Unlike updateCarInfo, this request shows the loading dialog itself; onSucess or
        // onFailure closes it.
        showLoadingDialog(null);
        String typeId;
        if (cData == null) {
            typeId = String.valueOf(subData.getCarInfo().getCartypeId());
        } else {
            typeId = cData.getId();
        }
        String userid = String.valueOf(subData.getCarInfo().getUserId());
        String serid;
        if (cData == null) {
            serid = String.valueOf(subData.getCarInfo().getSeriesId());
        } else {
            serid = cData.getSeriesId();
        }
        RequestParams params = Params.getUpdateBindODBCarParam(
                brandId == null ? String.valueOf(subData.getCarInfo().getBrandId()) : brandId,
                serid, typeId,
                String.valueOf(subData.getMileage()),
                subData.getCarInfo().getPlateNumber(),
                subData.getCarInfo().getChassiscode(), String.valueOf(subData.getCarInfo()
                        .getOilType()), userid, data,"");
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, params, EntityObject.class,this);
    }

}
