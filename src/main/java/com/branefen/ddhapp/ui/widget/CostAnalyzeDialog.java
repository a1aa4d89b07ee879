/*
 * A centred notice dialog with title and message text, closed by tapping the id_tv_loadingmsg
 * area. createDialog applies R.style.CostAnalyzeDialog1 and the layout. setMessage fills this
 * dialog's own views and returns the static instance for chaining, which is the same object when
 * called on createDialog's result.
 */
package com.branefen.ddhapp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;

/**
 * Simple notice dialog. The static instance is replaced by each createDialog.
 */
public class CostAnalyzeDialog extends Dialog implements android.view.View.OnClickListener {
	private Context context = null;
	private static CostAnalyzeDialog mCostAnalyzeDialog = null;

	public CostAnalyzeDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CostAnalyzeDialog(Context context, int theme) {
		super(context, theme);
	}

	// 无参创建对话框
	public static CostAnalyzeDialog createDialog(Context context) {
		mCostAnalyzeDialog = new CostAnalyzeDialog(context, R.style.CostAnalyzeDialog1);
		mCostAnalyzeDialog.setContentView(R.layout.cost_analyzedialog);
		mCostAnalyzeDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return mCostAnalyzeDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (mCostAnalyzeDialog == null) {
			return;
		}
		// 点击关闭对话框
		LinearLayout tv = (LinearLayout) findViewById(R.id.id_tv_loadingmsg);
		// Bound on each focus change; the null check above only guards against no dialog having
		// been created.
		tv.setOnClickListener(this);
	}

	/**
	 * 不设置标题，仅返回当前对话框
	 * 
	 * @param strTitle
	 */
	public CostAnalyzeDialog setTitile(String strTitle) {
		if (mCostAnalyzeDialog == null) {
			return null;
		}
		return mCostAnalyzeDialog;
	}

	/**
	 * 设置消息通知
	 */
	public CostAnalyzeDialog setMessage(String strTitle,String strMessage) {
		// Views are looked up on this dialog, but the return value is the newest instance, which
		// differs if another dialog was created since.
		TextView tvMsg = (TextView) findViewById(R.id.id_tv);
		TextView tvTitle = (TextView) findViewById(R.id.id_title);
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
		if (tvTitle != null) {
			tvTitle.setText(strTitle);
		}
		return mCostAnalyzeDialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_tv_loadingmsg:
			if (mCostAnalyzeDialog != null) {
				dismiss();
			}
			break;
		}
	}
}
