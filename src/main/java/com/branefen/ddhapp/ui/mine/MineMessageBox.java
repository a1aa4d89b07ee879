/*
 * Lists stored push messages grouped by day and refreshes whenever MineMsgManager reports a new
 * message. onCreate registers a broadcast receiver and the manager listener, and onDestroy removes
 * both. refreshData loads the groups on a worker thread, then builds a new adapter on the UI
 * thread and swaps between the list and the empty view. The delete button opens an OBD screen
 * chosen by bind state, and showDeleteTipDialog clears the shown list and the stored messages
 * after confirmation.
 */
package com.branefen.ddhapp.ui.mine;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.PushMessageAdapter;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.entity.CarDeviceBindInfoItem;
import com.branefen.ddhapp.entity.PushMessageEntity;
import com.branefen.ddhapp.iface.PushMessageListener;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.carbaby.CarbabyTips;
import com.branefen.ddhapp.ui.widget.PinnedHeaderListView;
import com.branefen.didicarbady.ui.zxj.newfunction.BdXingCheJlActivity;

import java.util.List;

public class MineMessageBox extends BaseActivity implements View.OnClickListener,
		PushMessageListener {
	private ImageView returnView;
	private TextView titleView;
	private PinnedHeaderListView msgListView;
	private LinearLayout empterTx;

	private PushMessageAdapter msgAdapter;

	private List<PushMessageEntity> itemList;

	/**
	 * Any broadcast with this action closes the message box.
	 */
	private static final String ACTIONBIND = "com.branefen.Carintelligent.bind";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_messagebox);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTIONBIND);
		registerReceiver(myReceiver, filter);
		// The manager is a singleton, so this listener must be removed in onDestroy or the manager
		// keeps calling a finished activity.
		MineMsgManager.getInstance(this).registPushMessageListener(this);
	}

	@Override
	public void setUpViews() {
		returnView = (ImageView) findViewById(R.id.returnView);
		returnView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText(R.string.my_news_box);
		msgListView = (PinnedHeaderListView) findViewById(R.id.msg_list_view);

		this.findViewById(R.id.btn_delete).setOnClickListener(this);
		this.empterTx = (LinearLayout) findViewById(R.id.tv_no_data);

		// The first load happens here, after the views it updates have been found.
		refreshData();
	}

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The filter holds only ACTIONBIND, so this check passes for every intent this
			// receiver gets.
			if (intent.getAction().equals(ACTIONBIND)) {
				finish();
			}
		}
	};

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.btn_delete:
			// A bind status of 1 together with a serial number counts as bound and opens
			// CarbabyTips; otherwise the screen opens with typeId "1" and entrance "main".
			CarDeviceBindInfoItem item = Config.getOBDDevice();
			if (item.getBindStatus() == 1 && item.getSn() != null) {
				startActivity(new Intent(this,CarbabyTips.class));
			} else {
				Intent intentc = new Intent(this, BdXingCheJlActivity.class);
				intentc.putExtra("typeId", "1");
				intentc.putExtra("entrance", "main");
				startActivity(intentc);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myReceiver);
		MineMsgManager.getInstance(this).unRegistPushMessageListener(this);
	}
	
	@Override
	public void receiveNewMessage() {
		// Called from MineMsgManager.addNewMessage on whatever thread adds the message;
		// refreshData moves the view work to the UI thread itself.
		refreshData();
	}
	
	public void refreshData() {
		showLoadingDialog(null);
		// getAllMessageGroup parses, filters and saves messages, so it runs off the UI thread;
		// itemList is written here and read by the runnable that follows.
		new Thread() {
			public void run() {
				itemList = MineMsgManager.getInstance(MineMessageBox.this)
						.getAllMessageGroup();
				MineMessageBox.this.runOnUiThread(new Runnable() {
					public void run() {
						// Each refresh replaces the adapter, and msgAdapter always points to the
						// latest one, which the delete dialog uses.
						msgListView.setAdapter(msgAdapter = new PushMessageAdapter(
								MineMessageBox.this));
						msgAdapter.refreshData(itemList);
						closeLoadingDialog();
						if (itemList == null || itemList.size() == 0) {
							msgListView.setVisibility(View.GONE);
							empterTx.setVisibility(View.VISIBLE);
						} else {
							// The delete button is enabled here when messages exist; the delete
							// confirmation disables it again.
							findViewById(R.id.btn_delete).setEnabled(true);
							msgListView.setVisibility(View.VISIBLE);
							empterTx.setVisibility(View.GONE);
						}
					}
				});
			};
		}.start();
	}
	
	public void showDeleteTipDialog() {
		if (itemList != null && itemList.size() > 0) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.dialog_exception_title_msg);
			dialog.setMessage("");
			// The negative button, labelled with the confirm text, performs the deletion; the
			// positive cancel button has no listener and just closes the dialog.
			dialog.setNegativeButton(R.string.sure,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							if (itemList != null) {
								itemList.clear();
							}
							// The shown list, the manager's memory copy and the stored copy are
							// all cleared, so a later refresh finds nothing.
							msgAdapter.refreshData(null);
							MineMsgManager.getInstance(MineMessageBox.this)
									.removeMessageList();
							findViewById(R.id.btn_delete).setEnabled(false);
						}
					});
			dialog.setPositiveButton(R.string.popupwindow_btn_cancel_txt, null);
			dialog.show();
		} else {
			doToast("");
		}

	}
}
