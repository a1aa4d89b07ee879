/*
 * Shows a centred confirmation dialog with a message, a cancel area and an OK area. createDialog
 * builds it and stores it in a static field shared by all instances. Click listeners are attached
 * on window focus changes, and only while that field is set. OK calls the callback from setBack,
 * then dismisses.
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
 * 确认对话框
 */
public class OkOrNoDialog extends Dialog implements View.OnClickListener {
    private Context context = null;
    /**
     * Holds the dialog most recently made by createDialog. Each call replaces it.
     */
    private static OkOrNoDialog mOkOrNoDialog = null;
    private UpdateClickCallback mUpdateClickCallback;

    public OkOrNoDialog(Context context) {
        super(context);
        this.context = context;
    }

    public OkOrNoDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Use this rather than the constructors.
     */
    public static OkOrNoDialog createDialog(Context context) {
        mOkOrNoDialog = new OkOrNoDialog(context, R.style.CostAnalyzeDialog1);
        mOkOrNoDialog.setContentView(R.layout.ok_cancel_dialog);
        mOkOrNoDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return mOkOrNoDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {


        // Runs on every focus gain and loss, and setting a listener again replaces the previous
        // one. The lookups need the layout set in createDialog.
        if (null != mOkOrNoDialog) {
            LinearLayout cancelButton = findViewById(R.id.id_concle);

            cancelButton.setOnClickListener(this);

            LinearLayout okButton = findViewById(R.id.id_ok);

            okButton.setOnClickListener(this);
        }


    }

    public void setBack(UpdateClickCallback mUpdateClickCallback) {
        this.mUpdateClickCallback = mUpdateClickCallback;
    }


    /**
     * Does nothing if the layout has no message view. Returns the static instance, not necessarily
     * this dialog.
     */
    public  OkOrNoDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) findViewById(R.id.message);
        if (null != tvMsg) {
            tvMsg.setText(strMessage);
        }
        return mOkOrNoDialog;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.id_concle:
                if (null != mOkOrNoDialog) {
                    dismiss();
                }
                break;

            case R.id.id_ok:
                // 点击确定按钮
                mUpdateClickCallback.ok();
                if (null != mOkOrNoDialog) {
                    dismiss();
                }
                break;


            default:
                break;
        }

    }
}
