/*
 * Shows the installed app version, offers an update check, and links to two rule pages. setUpViews
 * reads versionName from the package manager and displays it with a "V" prefix. The check button
 * calls checkUpdate, and onSucess compares Tools.getAppCode(versionName) with the version code of
 * the server's first entry, offering the update dialog only when the server's code is higher. The
 * updateClose flag lets only one check run at a time.
 */
package com.branefen.ddhapp.ui.mine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.UpdateEntity;
import com.branefen.ddhapp.entity.UpdateList;
import com.branefen.ddhapp.entity.UpdateNewVersion;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.iface.UpdateClickCallback;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.login.RuleActivity;

/**
 * 版本号
 */
public class MineVersionMsg extends BaseActivity implements View.OnClickListener, RequestResultCallBack, UpdateClickCallback {

    private ImageView returnView;
    private TextView titleView, tv_version;
    private String versionName;
    /**
     * True while no check is running. The button click clears it, and both onSucess and onFailure
     * set it again, so repeated taps start no second request.
     */
    private boolean updateClose = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mine_version_msg);
    }

    @Override
    public void setUpViews() {
        returnView = (ImageView) findViewById(R.id.returnView);
        returnView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText(R.string.my_version_info);

        findViewById(R.id.btn_check_version).setOnClickListener(this); // 检测版本
        findViewById(R.id.tv_official).setOnClickListener(this);
        findViewById(R.id.tv_service_rule).setOnClickListener(this);

        tv_version = (TextView) findViewById(R.id.tv_version);

        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tv_version.setText("V" + versionName);
            // Kept for the comparison in onSucess. If the package lookup throws, the field stays
            // null and the version label is left unchanged.
            this.versionName = versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.returnView: // 返回
                finish();
                break;
            case R.id.btn_check_version: // 检测版本
                if (updateClose) {
                    updateClose = false;
                    showLoadingDialog(null);
                    checkUpdate(this);
                }
                break;
            case R.id.tv_official:
                // RuleActivity receives code 0 for the official link and code 1 for the service
                // rules.
                toRule(0);
                break;
            case R.id.tv_service_rule:
                toRule(1);
                break;
        }
    }

    private void toRule(int code) {
        Intent intent = new Intent(this, RuleActivity.class);
        intent.putExtra("code", code);
        startActivity(intent);
    }

    @Override
    public void onSucess(EntityObject result, String action) {
        closeLoadingDialog();
        if (result instanceof UpdateEntity) {
            UpdateEntity entity = (UpdateEntity) result;
            if (entity.getErrorCode() == 0 && entity.getList() != null && entity.getList().size() > 0) {
                // Only the first list entry is considered. For example, installed code 5 against
                // server code 6 shows the dialog, while equal codes show the already-newest toast.
                UpdateNewVersion newVersion = ((UpdateList) entity.getList().get(0)).getNewVersion();
                if (Tools.getAppCode(versionName) < newVersion.getVersionCode()) {
                    showUpdateDialog(newVersion.getVersionDesc(), newVersion.getVersionCode(), newVersion.getDownloadUrl(), null, false);
                } else {
                    doToast(R.string.mine_check_update_new);
                }
            } else {
                // A nonzero error code or an empty list shows the server's message instead.
                doToast(result.getMsg());
            }
        }
        // This is reset outside the type check, so even a reply of another type re-enables the
        // button.
        updateClose = true;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        closeLoadingDialog();
        doToast(errorMsg);
        updateClose = true;
    }

    @Override
    public void ok() {

    }

    @Override
    public void cancel() {

    }
}
