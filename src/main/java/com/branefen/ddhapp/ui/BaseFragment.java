/*
 * Base fragment with toast, loading-dialog, event-upload and page-opening helpers. Each helper
 * needs the host activity, so the toast and dialog helpers return quietly when getActivity() is
 * null.
 */
package com.branefen.ddhapp.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.event.EventManager;
import com.branefen.ddhapp.ui.carbaby.ActivityExplain;
import com.branefen.ddhapp.ui.widget.CustomProgressDialog;

/**
 * 所有Fragment的基类
 */
public class BaseFragment extends Fragment {

	private CustomProgressDialog progressDialog;

	public void doToast(String msg) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void doToast(int resId) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
		}
	}

	public void showLoadingDialog(String msg) {
		// Without a host there is no context for the dialog, so nothing is shown.
		if (getActivity() == null) {
			return;
		}
		if (progressDialog == null) {
			// The dialog is bound to the activity present at first use and reused afterwards.
			progressDialog = CustomProgressDialog.createDialog(getActivity());
		}
		progressDialog.setMessage(msg == null ? getString(R.string.loading) : msg);
		progressDialog.show();
	}

	public void closeLoadingDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		// Dismissed before the fragment is destroyed, so the dialog does not outlive it.
		closeLoadingDialog();
		super.onDestroy();
	}

	public void uploadEvent(String eventId) {
		EventManager.uploadClickedEvent(getActivity(), eventId);
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(getActivity(), cls));
	}

	/** 打开说明页面 */
	public void toIntroducePage(String title, int drawableId, int type) {
		Intent intent = new Intent(getActivity(), ActivityExplain.class);
		intent.putExtra("title", title);
		// Uses the same extras as the activity version: title, the drawable id and type.
		intent.putExtra("id", drawableId);
		intent.putExtra("type", type);
		startActivity(intent);
	}
}
