/*
 * Shows five on/off switches and two counters, backed by three HTTP requests that all report back
 * to this activity's onSucess or onFailure. setUpViews fires the counter and switch-status
 * requests, and the status reply stores the item list and redraws the switches. A tap finds the
 * list item of that type and computes its opposite value. It keeps the item, its index and the new
 * value in fields, shows a non-cancelable dialog and sends the change request. A successful reply
 * writes the value back into the list and redraws; temp, step and value hold a single pending
 * change at a time.
 */
package com.branefen.didicarbady.ui.zxj.newfunction;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EdogChangeSwitchEntity;
import com.branefen.ddhapp.entity.EdogDataCountEntity;
import com.branefen.ddhapp.entity.EdogTipsStatusEntity;
import com.branefen.ddhapp.entity.EdogTipsStatusEntityItem;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.CustomProgressDialog;

import java.util.List;

public class EdogActivity extends BaseActivity implements View.OnClickListener,
        RequestResultCallBack {

    private ImageView back;
    private ImageView edogRed;
    private ImageView edogSpeed;
    private ImageView edogViolation;
    private ImageView edogWarn;
    private TextView count;
    private TextView currentCount;
    private ImageView traffic;
    private TextView title;
    private EdogTipsStatusEntityItem temp;
    /**
     * Switch items from the last status reply; the list is null until that reply arrives, and
     * while null, taps and redraws do nothing.
     */
    private List<EdogTipsStatusEntityItem> list = null;
    /**
     * Index in list of the item whose change is pending.
     */
    private int step = 0;
    /**
     * New value sent for the pending change: 1 for on, 0 for off.
     */
    private int value = 0;
    private ProgressDialog myDialog = null;
    private CustomProgressDialog progressDialog = null;

    /**
     * Created while the activity is constructed, so posted runnables run on that thread's looper.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edog);

    }

    @Override
    public void setUpViews() {

        back = (ImageView) findViewById(R.id.returnView);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.titleView);
        title.setText("\u9422\u975b\u74d9\u9419\ufffd");
        edogRed = (ImageView) findViewById(R.id.iv_edog_icon1);
        edogRed.setOnClickListener(this);
        edogSpeed = (ImageView) findViewById(R.id.iv_edog_icon2);
        edogSpeed.setOnClickListener(this);
        edogViolation = (ImageView) findViewById(R.id.iv_edog_icon3);
        edogViolation.setOnClickListener(this);
        edogWarn = (ImageView) findViewById(R.id.iv_edog_icon4);
        edogWarn.setOnClickListener(this);
        traffic = (ImageView) findViewById(R.id.iv_edog_icon5);
        traffic.setOnClickListener(this);
        count = (TextView) findViewById(R.id.edog_count);
        currentCount = (TextView) findViewById(R.id.edog_current_count);
        requestCountUpdate();
        requestSwitchData();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.returnView:
                finish();
                break;
            case R.id.iv_edog_icon1:
                requestSwitchChange(1);
                break;
            case R.id.iv_edog_icon2:
                requestSwitchChange(2);
                break;
            case R.id.iv_edog_icon3:
                requestSwitchChange(3);
                break;
            case R.id.iv_edog_icon4:
                requestSwitchChange(4);
                break;
            case R.id.iv_edog_icon5:
                requestSwitchChange(5);
                break;
        }
    }

    /**
     * Maps each item's type 1 to 5 to one switch image; value 1 shows btn_open and any other value
     * shows btn_close. Items with other types are ignored, and if two items share a type, the
     * later one wins.
     */
    private void setSwitchData() {

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                EdogTipsStatusEntityItem item = list.get(i);
                if (item.getType() == 1) {
                    if (item.getValue() == 1)
                        edogRed.setImageResource(R.drawable.btn_open);
                    else
                        edogRed.setImageResource(R.drawable.btn_close);
                } else if (item.getType() == 2) {
                    if (item.getValue() == 1)
                        edogSpeed.setImageResource(R.drawable.btn_open);
                    else
                        edogSpeed.setImageResource(R.drawable.btn_close);
                } else if (item.getType() == 3) {
                    if (item.getValue() == 1)
                        edogViolation.setImageResource(R.drawable.btn_open);
                    else
                        edogViolation.setImageResource(R.drawable.btn_close);
                } else if (item.getType() == 4) {
                    if (item.getValue() == 1)
                        edogWarn.setImageResource(R.drawable.btn_open);
                    else
                        edogWarn.setImageResource(R.drawable.btn_close);
                } else if (item.getType() == 5) {
                    if (item.getValue() == 1)
                        traffic.setImageResource(R.drawable.btn_open);
                    else
                        traffic.setImageResource(R.drawable.btn_close);
                }
            }
        }
    }

    /**
     * The counter and status requests both use this activity as the callback, and onSucess tells
     * the replies apart by their entity class.
     */
    private void requestCountUpdate() {

        HttpRequest request = new HttpRequest();
        request.request(this, Params.getEdogCountData(),
                EdogDataCountEntity.class, this);
    }

    private void requestSwitchData() {

        HttpRequest request = new HttpRequest();
        request.request(this, Params.getEdogSwitchData(),
                EdogTipsStatusEntity.class, this);
    }

    /**
     * Does nothing before the status list has loaded or when no item has the given type, and only
     * the first matching item is used. Example: type 3 with current value 1 sends
     * getEdogSwitchChange(3, 0) and remembers value 0 and that item's index.
     */
    private void requestSwitchChange(int type) {

        if (list != null) {
            temp = null;
            for (int i = 0; i < list.size(); i++) {
                EdogTipsStatusEntityItem itemnext = list.get(i);
                if (itemnext.getType() == type) {
                    step = i;
                    temp = itemnext;
                    break;
                }
            }
            if (temp != null) {
                if (temp.getValue() == 1) // 当前打开 下边操作为关闭
                    value = 0;
                else
                    value = 1;
                startProgressDialog();
                HttpRequest request = new HttpRequest();
                request.request(this,
                        Params.getEdogSwitchChange(temp.getType(), value),
                        EdogChangeSwitchEntity.class, this);
            }
        }
    }

    /**
     * Error code 0 means success, and the reply is then routed by its class. Code 9 shows the
     * server's own message, and any other code or a null result shows the generic network failure
     * text.
     */
    @Override
    public void onSucess(EntityObject result, String json) {

        // Called for every reply. Counter replies leave the dialog to a pending toggle; other loads
        // that never opened the dialog are handled by stopProgressDialog.
        if (!(result instanceof EdogDataCountEntity))
            stopProgressDialog();
        if (result != null && result.getErrorCode() == 0) {
            if (result instanceof EdogTipsStatusEntity) {
                EdogTipsStatusEntity entity = (EdogTipsStatusEntity) result;
                list = entity.getResults();
                handler.post(new Runnable() {
                    public void run() {

                        setSwitchData();
                    }
                });
            } else if (result instanceof EdogChangeSwitchEntity) {
                // Relies on temp, step and value from the requestSwitchChange that sent this
                // request; the local copy changes only once the server accepts the change.
                temp.setValue(value);
                list.set(step, temp);
                handler.post(new Runnable() {
                    public void run() {

                        setSwitchData();
                    }
                });
            } else if (result instanceof EdogDataCountEntity) {
                final EdogDataCountEntity entity = (EdogDataCountEntity) result;
                handler.post(new Runnable() {
                    public void run() {

                        // The entity is final so the runnable can read it after onSucess returns;
                        // the two fields show the total and current item counts.
                        count.setText(String.valueOf(entity.getResults()
                                .getTotalItems()));
                        currentCount.setText(String.valueOf(entity.getResults()
                                .getCurItems()));
                    }
                });
            }
        } else {
            if (result != null && result.getErrorCode() == 9)
                doToast(result.getMsg());
            else
                doToast(getResources().getString(R.string.obd_network_fail));
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {

        // Any failed request dismisses the dialog if one is open and shows the generic failure
        // text.
        stopProgressDialog();
        doToast(getResources().getString(R.string.obd_network_fail));
    }

    /**
     * Shows an indeterminate, non-cancelable system ProgressDialog and keeps it in myDialog so
     * hideProgerss can dismiss it.
     */
    private void showProgress() {

        myDialog = ProgressDialog.show(this, "", "\u95ab\u6c2b\u4fca\u6d93\ufffd...", true);
        myDialog.setProgress(0);
        myDialog.setCancelable(false);
    }

    private void hideProgerss() {

        if (myDialog != null && myDialog.isShowing()) {
            myDialog.dismiss();
        }
    }

    /**
     * The dialog is created lazily and reused until stopProgressDialog clears the field, so the
     * next start builds a fresh one.
     */
    private void startProgressDialog() {

        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("\u59dd\uff45\u6e6a\u9354\u72ba\u6d47\u6d93\ufffd...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void stopProgressDialog() {

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
