/*
 * Wraps a lazily created progress dialog for one activity, setting a message and a cancelable flag
 * on each show.
 */
package com.branefen.ddhapp.ui;

import android.app.Activity;

import com.branefen.ddhapp.ui.widget.CustomProgressDialog;

/** Loading indicator with a message, shown over an activity that has no BaseActivity dialog. */
public class LoadView {

	private final Activity activity;
	private CustomProgressDialog dialog;

	public LoadView(Activity activity) {
		this.activity = activity;
	}

	public void showView(String msg) {
		// Defaults to cancelable.
		showView(msg, true);
	}

	public void showView(String msg, boolean cancelable) {
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(activity);
		}
		dialog.setMessage(msg);
		dialog.setCancelable(cancelable);
		// Showing is skipped while finishing, but the message and flag are still updated.
		if (!activity.isFinishing()) {
			dialog.show();
		}
	}

	public void dismessView() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
