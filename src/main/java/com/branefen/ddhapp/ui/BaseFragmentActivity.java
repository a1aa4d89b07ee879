/*
 * Fragment host base. addFragment queues adds into one pending transaction and records each
 * fragment by tag, and commit applies and clears that transaction. setCurrentFramentByTag then
 * shows one tagged fragment and hides the rest. The class also calls setUpViews after
 * setContentView and offers toasts, event upload and a loading dialog.
 */
package com.branefen.ddhapp.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.event.EventManager;
import com.branefen.ddhapp.ui.widget.CustomProgressDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 承载多个Fragment的Activity基类。setContentView(int)之后自动调用setUpViews()。
 * addFragment加入的Fragment由setCurrentFramentByTag切换显示。
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	private CustomProgressDialog progressDialog;

	/**
	 * Pending transaction shared by addFragment calls until commit; null when nothing is pending.
	 */
	private FragmentTransaction transaction;

	/**
	 * Insertion-ordered, so shows and hides run in the order fragments were added; a repeated tag
	 * replaces the map entry.
	 */
	private Map<String, Fragment> fragments = new LinkedHashMap<String, Fragment>();

	public abstract void setUpViews();

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		setUpViews();
	}

	public void addFragment(int containerId, Fragment fragment, String tag) {
		if (transaction == null) {
			transaction = getSupportFragmentManager().beginTransaction();
		}
		// Nothing appears until commit() runs.
		transaction.add(containerId, fragment, tag);
		fragments.put(tag, fragment);
	}

	public void commit() {
		if (transaction != null) {
			transaction.commit();
			// Cleared so the next addFragment starts a new transaction, since a committed
			// transaction cannot be committed again.
			transaction = null;
		}
	}

	/** 显示tag对应的Fragment，隐藏其他 */
	public void setCurrentFramentByTag(String tag) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (Map.Entry<String, Fragment> entry : fragments.entrySet()) {
			// An unknown tag hides every fragment.
			if (entry.getKey().equals(tag)) {
				ft.show(entry.getValue());
			} else {
				ft.hide(entry.getValue());
			}
		}
		ft.commit();
	}

	public void doToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void doToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void uploadEvent(String eventId) {
		EventManager.uploadClickedEvent(this, eventId);
	}

	public void showLoadingDialog(String msg) {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.setMessage(msg == null ? getString(R.string.loading) : msg);
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	public void closeLoadingDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		closeLoadingDialog();
		super.onDestroy();
	}
}
