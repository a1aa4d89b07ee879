/*
 * Dialog with cancel and dial buttons for the number held in the public mobile field. createDialog
 * stores the new dialog statically, and focus changes bind both buttons. Dial opens the system
 * dialer with the number filled in, then dismisses.
 */
package com.branefen.ddhapp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.branefen.ddhapp.R;

/**
 * 拨打设备号码的对话框
 * 
 */
public class CarDevinceMobileDialog extends Dialog implements android.view.View.OnClickListener {
	private Context context = null;
	private static CarDevinceMobileDialog mCarDevinceMobileDialog = null;
	private EditText edit;
	
	/**
	 * Set this before the dial button is pressed; left null, the URI becomes "tel:null".
	 */
	public  String  mobile;

	public CarDevinceMobileDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CarDevinceMobileDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	// 无参创建对话框
	public static CarDevinceMobileDialog createDialog(Context context) {
		mCarDevinceMobileDialog = new CarDevinceMobileDialog(context, R.style.CostAnalyzeDialog1);
		mCarDevinceMobileDialog.setContentView(R.layout.car_devince_mobile_dialog);
		mCarDevinceMobileDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return mCarDevinceMobileDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (mCarDevinceMobileDialog == null) {
			return;
		}
		// 取消
		LinearLayout cancelButton = (LinearLayout) mCarDevinceMobileDialog.findViewById(R.id.id_concle);
		cancelButton.setOnClickListener(this);
		// 拨号
		LinearLayout okButton = (LinearLayout) mCarDevinceMobileDialog.findViewById(R.id.id_ok);
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.id_concle:
			if (mCarDevinceMobileDialog != null) {
				mCarDevinceMobileDialog.dismiss();
			}
			break;
		case R.id.id_ok:
			String phoneNumber = mobile;
			/* 调用拨号界面 */
			Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phoneNumber));
			// Starting an activity from a non-Activity context needs a new task, so this flag lets
			// any context work.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			if (mCarDevinceMobileDialog != null) {
				mCarDevinceMobileDialog.dismiss();
			}
			break;
		}
	}

}
