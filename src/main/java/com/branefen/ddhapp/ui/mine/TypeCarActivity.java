/*
 * Lists the car types of a series by requesting them with the series' csid, with the activity as
 * its own result callback. The list is shown unchanged, with no deduplication. The click handler
 * sends the chosen type on; both routes call destoryAll first, and a "from" that matches neither
 * route makes the tap do nothing. The SideBar index is wired to the list but then disabled and
 * hidden.
 */
package com.branefen.ddhapp.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.CarTypeListAdapter;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CarBrandData;
import com.branefen.ddhapp.entity.CarSeriesData;
import com.branefen.ddhapp.entity.CarTypeData;
import com.branefen.ddhapp.entity.CarTypeDataList;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.carbaby.BindCarActivity;
import com.branefen.ddhapp.ui.carbaby.SettingActivity;
import com.branefen.ddhapp.ui.carbaby.SettingDetailActivity;
import com.branefen.ddhapp.ui.login.RegistActivtiyManager;
import com.branefen.ddhapp.ui.widget.SideBar;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the car types of the series passed in "car_series_data". The chosen type goes back either
 * by broadcast to the bind flow or to the settings screen named by "from".
 */
public class TypeCarActivity extends BaseActivity implements RequestResultCallBack {
    private final String TAG = "TypeCarActivity";
    private ListView mLv;
    private List<CarTypeData> mList = new ArrayList<CarTypeData>();
    private CarTypeListAdapter mAdapter;
    /**
     * Brand read from the intent only to be forwarded in the bind broadcast.
     */
    private CarBrandData mData;
    /**
     * Series whose csid keys the type request and whose brand id goes back as "brandId";
     * setUpViews reads it before getCarType dereferences it.
     */
    private CarSeriesData data;
    private Dialog mLoadDialog;
    private Activity mActivity;
    private SideBar indexBar;
    private TextView mDialogText;
    private Intent intent;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_car_list);
        mActivity = this;
        addToActivityManager();
    }

    @Override
    public void setUpViews() {
        // Kept in a field because the click handler reads "from" from it and later adds extras to
        // it and retargets it.
        intent = getIntent();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.car_bady_setting_car_category_label_txt);
        Button btn = (Button) findViewById(R.id.btn_back);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mData = (CarBrandData) intent.getSerializableExtra("car_brand_data");
        data = (CarSeriesData) intent.getSerializableExtra("car_series_data");
        mLv = (ListView) findViewById(R.id.lv_car);
        mAdapter = new CarTypeListAdapter(this, mList);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarTypeData cData = (CarTypeData) mAdapter.getItem(position);
                String from = intent.getStringExtra("from");
                Logger.i(TAG, "from\u951b\ufffd" + from);
                if (BindCarActivity.class.getSimpleName().equals(from)) {
                    RegistActivtiyManager.getInstance().destoryAll();
                    // The broadcast carries the type, the brand and the series under the same keys
                    // this screen received them.
                    Intent newIntent = new Intent(BINDCAR_BROADCAST);
                    newIntent.putExtra("car_type_data", cData);
                    newIntent.putExtra("car_brand_data", mData);
                    newIntent.putExtra("car_series_data", data);
                    sendBroadcast(newIntent);
                } else if (asker(from) != null) {
                    RegistActivtiyManager.getInstance().destoryAll();
                    // The incoming intent is reused, so its extras plus the chosen type and the
                    // series' brand id reach the screen that asked.
                    intent.putExtra("car_type_data", cData);
                    intent.putExtra("brandId", data.getBrandId());
                    intent.setClass(TypeCarActivity.this, asker(from));
                    startActivity(intent);
                }
            }
        });
        getCarType();
        setIndexForListView();
        showLoadingDialog(null);
    }

    /** The settings screen that "from" names, or null. */
    private static Class<?> asker(String from) {
        // Matches on simple class names, e.g. "SettingActivity" returns SettingActivity.class;
        // "BindCarActivity" or a null from returns null, since String.equals(null) is false.
        for (Class<?> c : new Class<?>[] {MineSettingCarActivity.class, SettingActivity.class, SettingDetailActivity.class}) {
            if (c.getSimpleName().equals(from)) {
                return c;
            }
        }
        return null;
    }

    /**
     * 获取汽车车型
     */
    private void getCarType() {
        // Logs the series fields before the request, so a wrong csid can be traced.
        Logger.e("tag", "--brandId--" + data.getBrandId() + "--1-" + data.getCarseries() + "---2--"
                + data.getCsid() + "--3--" + data.getCarType() + "--3---" + data.getCarseries());
        RequestParams params = Params.getCarTypeParam(data.getCsid());
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, params, CarTypeDataList.class, this);
    }

    /**
     * 设置右侧标识项并添加可以滑动的TextView
     */
    private void setIndexForListView() {

        indexBar = (SideBar) findViewById(R.id.sideBar);
        indexBar.setListView(mLv);

        // Inflated with no parent and never added to a window, so onDestroy has nothing to remove
        // here.
        mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);
        indexBar.setTextView(mDialogText);

        // Disabled and hidden after wiring, so the list can only be scrolled directly.
        indexBar.setEnabled(false);
        indexBar.setVisibility(View.GONE);
    }

    @Override
    public void onSucess(EntityObject data, String msg) {
        closeLoadingDialog();
        if (data == null) {
            Toast.makeText(this, R.string.car_bady_common_failed_hint, Toast.LENGTH_SHORT).show();
        } else if (data instanceof CarTypeDataList) {
            if (data.getErrorCode() == 0) {
                CarTypeDataList info = (CarTypeDataList) data;
                // A null or empty result leaves the adapter on its previous list.
                mList = info.getResults();
                if (mList != null && mList.size() > 0) {
                    mAdapter.updata(mList);
                }
            } else {
                // A non-zero error code shows the server's own message; a result of another type
                // is ignored.
                Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(int errCode, String error) {
        closeLoadingDialog();
        Toast.makeText(this, R.string.car_bady_common_failed_hint, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
