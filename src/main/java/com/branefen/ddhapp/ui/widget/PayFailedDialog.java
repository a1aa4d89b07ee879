/*
 * Shows a centred payment-result dialog with a message, a cancel area and an OK area. createDialog
 * builds it from its layout and stores it in a static field shared by all instances. The click
 * listeners are attached when window focus changes, provided that field is set. Cancel dismisses.
 * OK runs the setBack callback, then dismisses.
 */
package com.branefen.ddhapp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.iface.UpdateClickCallback;

/**
 * 支付结果对话框
 */
public class PayFailedDialog extends Dialog implements View.OnClickListener {
    private Context context = null;
    /**
     * Set by each createDialog call to the newest dialog.
     */
    private static PayFailedDialog mPayFailedDialog = null;
    private UpdateClickCallback mUpdateClickCallback;

    public PayFailedDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PayFailedDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Use this rather than the constructors.
     */
    public static PayFailedDialog createDialog(Context context) {
        mPayFailedDialog = new PayFailedDialog(context, R.style.CostAnalyzeDialog1);
        mPayFailedDialog.setContentView(R.layout.pay_failed_dialog);
        mPayFailedDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return mPayFailedDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {


        // Called on every focus change, and re-setting a listener replaces the old one. The
        // lookups rely on the layout set in createDialog.
        if (null != mPayFailedDialog) {
            LinearLayout cancelButton = findViewById(R.id.id_concle);

            cancelButton.setOnClickListener(this);

            LinearLayout okButton = (LinearLayout) findViewById(R.id.id_ok);

            okButton.setOnClickListener(this);
        }


    }

    public void setBack(UpdateClickCallback mUpdateClickCallback) {
        this.mUpdateClickCallback = mUpdateClickCallback;
    }


    /**
     * Leaves the text untouched if the layout lacks a message view. Returns the most recently
     * created dialog, which may differ from this one.
     */
    public  PayFailedDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) findViewById(R.id.message);
        if (null != tvMsg) {
            tvMsg.setText(strMessage);
        }
        return mPayFailedDialog;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.id_concle:
                if (null != mPayFailedDialog) {
                    dismiss();
                }
                break;

            case R.id.id_ok:
                // 点击确定按钮
                mUpdateClickCallback.ok();
                if (null != mPayFailedDialog) {
                    dismiss();
                }
                break;


            default:
                break;
        }

    }
}
