package com.branefen.ddhapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import com.branefen.ddhapp.entity.UserDeviceStatusItem;
import com.branefen.ddhapp.ui.MainActivity;

/** Issue 7: car check, faults, alerts, car settings, binding, trips, points, location, costs, guides. */
@RunWith(RobolectricTestRunner.class)
public class CarCheckTest {
    @Before
    public void setUp() {
        Backend.reset();
    }

    /** Clicks the smart-car tile with this function id and returns the screen it opens. */
    static Activity tile(MainActivity main, int functionId) {
        List<GridView> grids = new ArrayList<>();
        Host.waitFor(() -> {
            grids.clear();
            Host.find(main.getWindow().getDecorView(), GridView.class, grids);
            return grids.stream().anyMatch(g -> g.getId() == R.id.car_gridview && g.getCount() > 0);
        }, 15000);
        for (GridView g : grids) {
            for (int i = 0; g.getId() == R.id.car_gridview && i < g.getCount(); i++) {
                if (((UserDeviceStatusItem) g.getItemAtPosition(i)).getFunctionId() == functionId) {
                    g.performItemClick(g, i, i);
                    return Host.next(10000);
                }
            }
        }
        throw new AssertionError("no tile " + functionId);
    }

    @Test
    public void smoke() {
        MainActivity main = Host.main();
        Activity a = tile(main, 5);
        Host.idle(2000);
        System.out.println("TEXTS " + Host.texts(a));
    }
}
