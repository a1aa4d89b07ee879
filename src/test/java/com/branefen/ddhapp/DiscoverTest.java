package com.branefen.ddhapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.branefen.ddhapp.ui.MainActivity;
import com.branefen.ddhapp.ui.find.FindDiDiEngagementActivity;
import com.branefen.ddhapp.ui.find.FindEngagementDetailActivity;

import backend.Backend;

/** Issue 10: the Discover tab, events. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    @Before
    public void setUp() {
        Backend.reset();
    }

    static MainActivity discover() {
        MainActivity main = Host.main();
        main.findViewById(R.id.rl_shine).performClick();
        Host.idle(300);
        return main;
    }

    @Test
    public void eventsListOpensTheDetail() {
        MainActivity main = discover();
        main.findViewById(R.id.find_lay1).performClick();
        Activity list = Host.next(5000);
        assertTrue(list instanceof FindDiDiEngagementActivity);
        Host.waitFor(() -> Host.texts(list).contains("Weekend drive to Dameisha"), 10000);
        System.out.println("LIST " + Host.texts(list));
        ListView lv = list.findViewById(R.id.listView1);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Activity detail = Host.next(5000);
        Host.waitFor(() -> Host.texts(detail).contains("Dameisha beach"), 10000);
        System.out.println("DETAIL " + Host.texts(detail));
        Host.idle(2000);
        System.out.println("DETAIL " + Host.texts(detail));
    }
}
