/*
 * Builds dialogs but does not show them; callers must call show(). createDialog passes its click
 * listeners straight through. createPointsDialog turns its two buttons into DialogListener calls.
 * The image loading dialog cannot be cancelled by back or outside touch, so the caller must
 * dismiss it.
 */
package com.branefen.ddhapp.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.branefen.ddhapp.R;

/**
 * 常用对话框
 */
public class DialogUtils {

	/**
	 * Callbacks for createPointsDialog: requestSure on confirm, requestCancle on cancel.
	 */
	public interface DialogListener {
		void requestSure();

		void requestCancle();
	}

	/**
	 * 确认对话框，titleRes 为 -1 时不显示标题
	 */
	public static Dialog createDialog(Context context, int titleRes, int msgRes,
			DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// -1 is the marker for no title, so it can never be passed as a title resource.
		if (titleRes != -1) {
			builder.setTitle(titleRes);
		}
		builder.setMessage(msgRes);
		builder.setPositiveButton(R.string.popupwindow_btn_confirm_txt, ok);
		builder.setNegativeButton(R.string.popupwindow_btn_cancel_txt, cancel);
		return builder.create();
	}

	/**
	 * 积分兑换说明
	 */
	public static Dialog createPointsDialog(Activity activity, final DialogListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(R.string.points_exchange_msg);
		// listener is dereferenced only when a button is clicked, so a null listener fails at
		// click time, not while building.
		builder.setPositiveButton(R.string.popupwindow_btn_confirm_txt, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.requestSure();
			}
		});
		builder.setNegativeButton(R.string.popupwindow_btn_cancel_txt, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.requestCancle();
			}
		});
		return builder.create();
	}

	/**
	 * 带图片的加载对话框
	 */
	public static Dialog createLoadingDialogWithImg(Activity activity) {
		Dialog dialog = new Dialog(activity);
		ImageView img = new ImageView(activity);
		img.setImageResource(R.drawable.adver_loading);
		dialog.setContentView(img);
		// Not cancelable: only an explicit dismiss() closes it.
		dialog.setCancelable(false);
		return dialog;
	}
}
