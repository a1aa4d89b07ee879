package com.branefen.ddhapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import com.branefen.ddhapp.ui.MainActivity;
import com.branefen.ddhapp.ui.mine.MineMsgManager;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PushWebPayTest {
    @Before
    public void setUp() {
        Backend.reset();
    }

    private static void push(String action, String extra) {
        Intent intent = new Intent(action);
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        intent.putExtra(JPushInterface.EXTRA_MSG_ID, "m1");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        Host.idle(200);
    }

    @Test
    public void explore() {
        MainActivity main = Host.main();
        int before = MineMsgManager.getInstance(main).getNewMessageCount();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"pushType\":\"obd\",\"value\":\"P0300\"}");
        assertEquals(before + 1, MineMsgManager.getInstance(main).getNewMessageCount());
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"9\",\"value\":\"http://x/y\"}");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("NEXT " + next);
    }
}
