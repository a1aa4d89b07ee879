/*
 * Shows a short toast on any broadcast it receives while Tools.checkNetworkEnable reports no
 * connected network; it does not look at the intent's action.
 */
package com.branefen.ddhapp.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.branefen.ddhapp.R;

/**
 * 网络变化监听：网络断开时提示
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Tools.checkNetworkEnable(context)) {
			Toast.makeText(context, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
		}
	}
}
