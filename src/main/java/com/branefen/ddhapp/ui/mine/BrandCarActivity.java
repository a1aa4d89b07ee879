/*
 * Loads the car brand list from the server into a ListView with a side letter index, and opens
 * SeriesCarActivity for the tapped brand. setUpViews binds the adapter to the initially empty
 * mList, starts the request, attaches the SideBar and its floating letter view, then shows the
 * loading dialog. onSucess and onFailure both close that dialog, then either refresh the adapter
 * or show a toast. The letter view is added straight to the WindowManager in setIndexForListView
 * and taken back out in onDestroy, so those two steps must stay paired.
 */
package com.branefen.ddhapp.ui.mine;

import android.app.Dialog;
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
import com.branefen.ddhapp.adapter.BrandCarListAdapter;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CarBrandData;
import com.branefen.ddhapp.entity.CarBrandDataList;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.SideBar;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 *更改车辆绑定品牌列表
 *@ClassName: BrandCarActivity
 */
public class BrandCarActivity extends BaseActivity implements RequestResultCallBack {
    public final String TAG = "BrandCarActivity";

    private ListView mLv;
    /**
     * Starts empty so the adapter has a list to show before the reply arrives; onSucess later
     * points this field at the server's list.
     */
    private List<CarBrandData> mList = new ArrayList<CarBrandData>();
    private BrandCarListAdapter mAdapter;

    private SideBar indexBar;
    private WindowManager mWindowManager;
    private TextView mDialogText;
    private Dialog mLoadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_car_list);
        addToActivityManager();
    }

    @Override
    public void setUpViews() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.car_bady_brand);
        //返回btn
        Button b = (Button) findViewById(R.id.btn_back);
        b.setVisibility(View.VISIBLE);
        b.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onBackPressed();
            }});
        //获取车辆品牌列表
        mLv = (ListView) findViewById(R.id.lv_car);
        mAdapter = new BrandCarListAdapter(BrandCarActivity.this, mList);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarBrandData d = (CarBrandData) mAdapter.getItem(position);
                // Reuses the intent that opened this screen and only retargets its class, so any
                // extras it already carries, such as the "from" marker, travel on to
                // SeriesCarActivity together with the chosen brand.
                Intent to = getIntent();
                to.setClass(BrandCarActivity.this, SeriesCarActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("car_brand_data", d);
                to.putExtras(b);
                startActivity(to);
            }
        });
        getCarBrand();
        setIndexForListView();
        showLoadingDialog(null);
    }

    private void getCarBrand() {
        RequestParams p = Params.getCarBrandParam();
        HttpRequest request = new HttpRequest();
        request.request(this, p, CarBrandDataList.class, this);
    }

    /**
     * 显示首字母（indexBar）
     */
    private final void setIndexForListView() {
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        indexBar = (SideBar) findViewById(R.id.sideBar);
        indexBar.setListView(mLv);
        mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);

        // A wrap-content application window that is neither focusable nor touchable, so the letter
        // overlay floats over the list without taking key focus or touches; the translucent format
        // lets its background be partly transparent.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        // Added to the window rather than to the layout, so it is not released with the activity's
        // views and must be removed in onDestroy.
        mWindowManager.addView(mDialogText, params);
        indexBar.setTextView(mDialogText);
    }

    @Override
    public void onSucess(EntityObject result, String json) {
        Logger.i(TAG, "\u947e\u5cf0\u5f47\u59f9\u501f\u6e85\u935d\u4f7a\u589dresult:"+result+",json:"+json);
        closeLoadingDialog();
        if(result==null){
            Toast.makeText(this, R.string.car_bady_common_failed_hint, Toast.LENGTH_SHORT).show();
        }else if(result instanceof CarBrandDataList){
            if(result.getErrorCode()==0){
                CarBrandDataList data = (CarBrandDataList) result;
                // The field is replaced even when the list is null or empty, but the adapter is
                // only updated for a non-empty list, so in that case the rows already shown stay
                // on screen.
                mList = data.getResults();
                //匹配列表和首字母
                if (mList!=null&&mList.size()>0) {
                    mAdapter.updata(mList);
                }
            }else{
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
        // Removes the overlay window added in setIndexForListView before the activity goes away.
        mWindowManager.removeView(mDialogText);
        super.onDestroy();
    }
}
