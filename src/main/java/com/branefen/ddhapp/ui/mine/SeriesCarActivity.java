/*
 * Shows the car series of the brand passed in "car_brand_data", fetched with a request keyed by
 * that brand's bid. The activity is its own callback for the series list, which it deduplicates by
 * series name before handing it to the adapter. A tap either updates the user's car series on the
 * server or forwards the incoming intent to TypeCarActivity, depending on the "from" extra. The
 * separate callBack field handles the update reply and writes the new series and brand logo into
 * the cached user info and the saved ODB binding. A SideBar scrolls the list, and its letter popup
 * is a TextView added straight to the WindowManager and removed in onDestroy.
 */
package com.branefen.ddhapp.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.adapter.CarSeriesListAdapter;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CarBrandData;
import com.branefen.ddhapp.entity.CarSeriesData;
import com.branefen.ddhapp.entity.CarSeriesDataList;
import com.branefen.ddhapp.entity.CarbabyODBEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.MineMessageAllEntity;
import com.branefen.ddhapp.entity.UpdataCarTypeDataList;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.login.RegistActivtiyManager;
import com.branefen.ddhapp.ui.widget.SideBar;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SeriesCarActivity extends BaseActivity implements RequestResultCallBack {
    private ListView mLv;
    private List<CarSeriesData> mList = new ArrayList<CarSeriesData>();
    private CarSeriesListAdapter mAdapter;
    /**
     * Brand from the launching intent; its bid keys the series request and its identifying photo
     * becomes the brand logo after an update.
     */
    private CarBrandData mCarBrandData;
    private WindowManager mWindowManager;
    private SideBar indexBar;
    private TextView mDialogText;
    private Activity mActivity;
    /**
     * Last tapped series, kept in a field because callBack reads its name when the update reply
     * arrives.
     */
    private CarSeriesData mCarSeriesData;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_car_list);
        mActivity = this;
        addToActivityManager();
    }

    @Override
    public void setUpViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.car_bady_car_series);
        Button btn = (Button) findViewById(R.id.btn_back);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Must be read before getCarSercies runs, which dereferences it.
        mCarBrandData = (CarBrandData) getIntent().getSerializableExtra("car_brand_data");
        mLv = (ListView) findViewById(R.id.lv_car);
        mAdapter = new CarSeriesListAdapter(this, mList);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The series request returns asynchronously into onSucess; before that the adapter
                // holds the initial empty list.
                mCarSeriesData = (CarSeriesData) mAdapter.getItem(position);
                Intent intent = getIntent();
                String from = intent.getStringExtra("from");
                // Only callers that set "from" to MineCarType's simple name get the update path;
                // any other value, including none, goes to the type list.
                if (MineCarType.class.getSimpleName().equals(from)) {
                    updataMineCar(mCarSeriesData);
                } else {
                    // The incoming intent is reused, so its "car_brand_data" and "from" extras
                    // reach TypeCarActivity along with the chosen series.
                    intent.setClass(SeriesCarActivity.this, TypeCarActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("car_series_data", mCarSeriesData);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        getCarSercies();
        setIndexForListView();
        // Shown after the request is issued; each branch of onSucess and onFailure closes it
        // first.
        showLoadingDialog(null);
    }

    private void getCarSercies() {
        RequestParams params = Params.getCarSeriesParam(mCarBrandData.getBid());
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, params, CarSeriesDataList.class, this);
    }

    /**
     * 设置右侧标识项并添加可以滑动的TextView
     */
    private final void setIndexForListView() {
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        indexBar = (SideBar) findViewById(R.id.sideBar);
        indexBar.setListView(mLv);
        mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);
        // WRAP_CONTENT popup in the application's window layer; not focusable and not touchable,
        // so touches fall through to the list and the SideBar, and translucent.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        // The popup lives in the WindowManager rather than in the layout, which is why onDestroy
        // has to remove it.
        mWindowManager.addView(mDialogText, lp);
        indexBar.setTextView(mDialogText);
    }

    /**
     * Handles only the update reply; the series list reply goes to this activity's own onSucess. A
     * result of any other type is ignored without a toast.
     */
    private RequestResultCallBack callBack = new RequestResultCallBack() {
        public void onSucess(EntityObject result, String json) {
            closeLoadingDialog();
            if (result == null) {
                Toast.makeText(mActivity, R.string.car_bady_common_failed_hint, Toast.LENGTH_SHORT).show();
            } else if (result instanceof UpdataCarTypeDataList) {
                UpdataCarTypeDataList data = (UpdataCarTypeDataList) result;
                if (data != null && data.getErrorCode() == 0) {
                    Toast.makeText(mActivity, R.string.car_bady_common_update_success, Toast.LENGTH_SHORT).show();
                    MineMessageAllEntity mineinfo = UserManager.getInstance().getUserAllMsg();
                    if (mineinfo != null) {
                        // The cached user info is changed in memory only; the ODB binding below is
                        // the one written back through Config.
                        mineinfo.getUserCarInfo().setBrandLogo(mCarBrandData.getIdentifyingPhoto());
                        mineinfo.getUserCarInfo().setSeriesName(mCarSeriesData.getCarseries());
                    }
                    CarbabyODBEntity entity = Config.getODBBindMessage(mActivity);
                    // The binding is saved only when one exists and carries car info; otherwise
                    // nothing is persisted.
                    if (entity != null&&entity.getCarInfo()!=null) {
                        entity.getCarInfo().setSeriesName(mCarSeriesData.getCarseries());
                        entity.getCarInfo().setBrandLogo(mCarBrandData.getIdentifyingPhoto());
                        Config.saveODBBindMessage(mActivity, entity);
                    }
                    startActivity(MineDetailInfo.class);
                    // Called only after MineDetailInfo has been started.
                    RegistActivtiyManager.getInstance().destoryAll();
                } else {
                    Toast.makeText(mActivity, R.string.car_bady_common_failed_hint, Toast.LENGTH_SHORT).show();
                }
            }
        }

        public void onFailure(int errorCode, String errorMsg) {
            closeLoadingDialog();
            // Uses the update-failed text, while a null result above uses the generic failure
            // hint.
            Toast.makeText(mActivity, R.string.car_bady_common_update_failed, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 个人中心更新 汽车车系
     *
     * @param cData    汽车车系信息
     */
    protected void updataMineCar(CarSeriesData cData) {
        showLoadingDialog(null);
        // The brand id comes from the series record, not from mCarBrandData; the third argument is
        // passed as an empty string.
        RequestParams params = Params.getUpdateCarInfoParam(cData.getBrandId(), cData.getCsid(), "");
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, params, UpdataCarTypeDataList.class, callBack);
    }

    @Override
    public void onSucess(EntityObject result, String json) {
        closeLoadingDialog();
        if (result == null) {
            Toast.makeText(this, R.string.car_bady_common_failed_hint, Toast.LENGTH_SHORT).show();
        } else if (result instanceof CarSeriesDataList) {
            if (result.getErrorCode() == 0) {
                CarSeriesDataList data = (CarSeriesDataList) result;
                // The field is replaced by the response list; a null or empty list leaves the
                // adapter showing what it had.
                mList = data.getResults();
                if (mList != null && mList.size() > 0) {
                    List<CarSeriesData> tmList = new ArrayList<CarSeriesData>();
                    HashSet<String> set = new HashSet<String>();
                    // Keeps the first record for each series name in server order, e.g. names A3,
                    // A3, A4 give A3, A4, because set.add returns false for the second A3.
                    for (CarSeriesData item : mList) {
                        if (set.add(item.getCarseries())) {
                            tmList.add(item);
                        }
                    }
                    set.clear();
                    mList = tmList;
                    mAdapter.updata(mList);
                }
            } else {
                // A non-zero error code shows the server's own message.
                Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        closeLoadingDialog();
        Toast.makeText(this, R.string.car_bady_common_failed_hint, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the addView in setIndexForListView; it runs before super.onDestroy.
        mWindowManager.removeView(mDialogText);
        super.onDestroy();
    }
}
