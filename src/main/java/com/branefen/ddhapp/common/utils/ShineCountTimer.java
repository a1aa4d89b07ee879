/*
 * Broadcasts an intent with the com.branefen.shine.newcount action from a background daemon Timer,
 * first three minutes after startTimer and then every three minutes until cancelTimer stops it.
 */
package com.branefen.ddhapp.common.utils;

import android.content.Context;
import android.content.Intent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时发送 com.branefen.shine.newcount 广播
 *
 */
public class ShineCountTimer {

    private Timer timer;
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Intent intent = new Intent();
            intent.setAction("com.branefen.shine.newcount");
            mContext.sendBroadcast(intent);
        }
    };
    private Context mContext;

    public ShineCountTimer(Context context) {
        mContext = context;
    }

    public void startTimer(){
        timer = new Timer(true);
        // 1000*60*3 is 180000 ms, used as both the first delay and the period.
        timer.schedule(task, 1000*60*3, 1000*60*3);
    }

    public void cancelTimer(){
        timer.cancel();
    }
}
