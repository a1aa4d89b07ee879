/*
 * A login dialog with a text field and two buttons. createDialog builds it with a theme and
 * layout. On focus, onWindowFocusChanged attaches this object as the click listener of both
 * buttons and looks up the text field. OK passes the entered text to mLoginDateBack.loginDate
 * without closing the dialog, and Cancel dismisses it.
 */
package com.branefen.ddhapp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.ui.gesdurelock.LoginDateBack;

public class GesdureLoginDialog extends Dialog implements View.OnClickListener {
    /**
     * Latest dialog from createDialog; both onWindowFocusChanged and the cancel branch check it
     * for null before acting.
     */
    private static GesdureLoginDialog mGesdureLoginDialog = null;

    public GesdureLoginDialog(Context context) {
        super(context);
        this.context = context;
    }

    public GesdureLoginDialog(Context context, int theme) {
        super(context, theme);
    }

    private Context context = null;
    private EditText edit;

    public static GesdureLoginDialog createDialog(Context context) {
        // Sets the layout whose ids are looked up in onWindowFocusChanged; dialogs built through
        // the constructors alone have no such content.
        mGesdureLoginDialog = new GesdureLoginDialog(context, R.style.CostAnalyzeDialog1);
        mGesdureLoginDialog.setContentView(R.layout.gesdure_login_dialog);
        mGesdureLoginDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return mGesdureLoginDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (mGesdureLoginDialog == null) {
            return;
        }
        LinearLayout cancelButton = (LinearLayout) findViewById(R.id.id_concle);
        cancelButton.setOnClickListener(this);
        LinearLayout okButton = (LinearLayout) findViewById(R.id.id_ok);
        okButton.setOnClickListener(this);
        // The field is looked up at the same point the listeners are attached, so it is set by the
        // time either button can fire.
        edit = (EditText) findViewById(R.id.edit);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ok:
                // OK forwards the text but leaves the dialog open; nothing happens when no
                // callback is assigned.
                String t = edit.getText().toString();
                if (mLoginDateBack != null) {
                    mLoginDateBack.loginDate(t);
                }
                break;
            case R.id.id_concle:
                // Cancel dismisses this dialog.
                if (mGesdureLoginDialog != null) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the entered text on OK; assign it before the user taps OK, or the tap does nothing.
     */
    public LoginDateBack mLoginDateBack;

}
