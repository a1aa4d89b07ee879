/*
 * Lets the user correct the car's mileage. The field is prefilled with the whole-number part of
 * the "value" extra. On save the input is checked to be a whole number and sent with the "userId"
 * extra. When the server answers with error code 0, the normalized number goes back to the caller
 * as a "value" extra with RESULT_OK.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;

/**
 * 手动填写油表上的里程数
 */
public class CarbabyStdMileage extends BaseActivity implements View.OnClickListener, RequestResultCallBack {

    private EditText mEditText;
    /**
     * Set in saveData and read in onSucess, so it must still hold the normalized number when the
     * response arrives.
     */
    private String stroke;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carbabystd_mileage);
    }

    @Override
    public void setUpViews() {
        mEditText = (EditText) findViewById(R.id.mileage);
        findViewById(R.id.returnView).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleView)).setText(R.string.tip_check_mile);
        findViewById(R.id.btn_save).setOnClickListener(this);
        String value = getIntent().getExtras().getString("value");
        // The cast truncates toward zero, so "123.7" shows as 123. A null or non-numeric extra
        // throws here.
        int value_int = (int) Float.parseFloat(value);
        mEditText.setText(String.valueOf(value_int));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.returnView:
                finish();
                break;
            case R.id.btn_save:
                saveData();
                break;
        }
    }

    private void saveData() {
        stroke = mEditText.getText().toString();
        if (Tools.isEmpty(stroke)) {
            doToast(R.string.tip_check_not_empty);
        } else if (stroke.contains(".")) {
            doToast("\u95b2\u5c84\u6f70\u6d93\u5d88\u5158\u6d93\u54c4\u76ac\u93c1\ufffd,\u7487\u75af\u7ded\u934f\u30e6\u66a3\u93c1\ufffd");
        } else {
            try {
                // parseInt rejects letters and values above 2147483647. Reassigning the parsed
                // value normalizes the text, so "007" is sent as "7".
                int i = Integer.parseInt(stroke);
                stroke = String.valueOf(i);
            } catch (Exception e) {
                doToast(R.string.tip_check_not_integer);
                return;
            }
            String userId = getIntent().getExtras().getString("userId");
            showLoadingDialog(null);
            HttpRequest request = new HttpRequest();
            request.request(this, Params.getSaveMileageParam(userId, stroke), EntityObject.class, this);
        }
    }

    @Override
    public void onSucess(EntityObject result, String json) {
        closeLoadingDialog();
        // Only error code 0 counts as success. Any other code leaves the activity open after the
        // failure toast, so the user can edit and save again.
        if (result.getErrorCode() == 0) {
            doToast(R.string.car_bady_common_update_success);
            Intent intent = new Intent();
            intent.putExtra("value", stroke);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            doToast(R.string.car_bady_common_update_failed);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        closeLoadingDialog();
        // A transport failure is shown the same way as a rejected save, and the activity stays
        // open for a retry.
        doToast(R.string.car_bady_common_update_failed);
    }
}
