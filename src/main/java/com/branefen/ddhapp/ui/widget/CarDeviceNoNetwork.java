/*
 * Dialog with four buttons for a pending command: dialog_connect_again, dialog_voice_control,
 * dialog_sms_lock_unlock and dialog_cancel. createDialog builds the instance and keeps it in a
 * static field, and each focus change binds the buttons. Every choice cancels the dialog; every
 * choice except cancel also reports an action code, the stored command and the item to the parent
 * fragment.
 */
package com.branefen.ddhapp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.UserDeviceStatusItem;
import com.branefen.ddhapp.ui.carintelligent.CarIntelLigentFragment;

public class CarDeviceNoNetwork extends Dialog implements android.view.View.OnClickListener {
	private Context context = null;
	/**
	 * Holds the most recently created dialog, and listeners and cancel calls go through it, so two
	 * dialogs from separate createDialog calls both act on the newer one.
	 */
	private static CarDeviceNoNetwork mCarDeviceNetDialog;
	private CarIntelLigentFragment parentFragment;
	private String command;
	private int type;
	private UserDeviceStatusItem item;

	public CarDeviceNoNetwork(Context context) {
		super(context);
		this.context = context;
	}
	/**
	 * Only this constructor sets the fragment and command that onClick forwards; createDialog uses
	 * it.
	 */
	public CarDeviceNoNetwork(Context context, CarIntelLigentFragment parentFragment, String command,int type, int theme) {
		super(context, theme);
		this.context = context;
		this.parentFragment = parentFragment;
		this.command = command;
		this.type = type;
	}
	// 有参创建对话框
	public static CarDeviceNoNetwork createDialog(Context context,CarIntelLigentFragment parentFragment, String command,int type) {
		mCarDeviceNetDialog = new CarDeviceNoNetwork(context, parentFragment, command, type, R.style.CostAnalyzeDialog1);
		mCarDeviceNetDialog.setContentView(R.layout.car_device_netword_layout);
		mCarDeviceNetDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return mCarDeviceNetDialog;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Passed unchanged to dialog_ItemClicked; it stays null unless set before a click.
	 */
	public void setItem(UserDeviceStatusItem item){
		this.item = item;
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Rebinding on every focus change is harmless, since the same listener replaces itself.
		mCarDeviceNetDialog.findViewById(R.id.dialog_connect_again).setOnClickListener(this);
		mCarDeviceNetDialog.findViewById(R.id.dialog_voice_control).setOnClickListener(this);
		mCarDeviceNetDialog.findViewById(R.id.dialog_cancel).setOnClickListener(this);
		mCarDeviceNetDialog.findViewById(R.id.dialog_sms_lock_unlock).setOnClickListener(this);
	}
	@Override
	public void onClick(View arg0) {
		// Codes sent to the fragment are 1 for dialog_connect_again, 2 for dialog_voice_control
		// and 3 for dialog_sms_lock_unlock. The dialog is cancelled before the fragment is called.
		switch (arg0.getId()) {
		case R.id.dialog_connect_again:
			mCarDeviceNetDialog.cancel();
			parentFragment.dialog_ItemClicked(1,command,item);
			break;
		case R.id.dialog_voice_control:
			mCarDeviceNetDialog.cancel();
			parentFragment.dialog_ItemClicked(2,command,item);
			break;
		case R.id.dialog_sms_lock_unlock:
			mCarDeviceNetDialog.cancel();
			parentFragment.dialog_ItemClicked(3,command,item);
			break;
		case R.id.dialog_cancel:
			mCarDeviceNetDialog.cancel();
			break;
		}
	}
}
