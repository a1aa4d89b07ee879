package com.branefen.ddhapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.ui.carservice.CarServiceWebActivity;

import com.branefen.ddhapp.ui.MainActivity;

import backend.Backend;

/** Issue 11: the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Before
    public void setUp() {
        Backend.reset();
    }

    private static MainActivity mine() {
        MainActivity main = Host.main();
        main.findViewById(R.id.rl_mine).performClick();
        Host.idle(300);
        return main;
    }

    private static boolean hasBitmap(View view) {
        return ((ImageView) view).getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void mineHomeShowsNameAvatarCarLogoAndChecksIn() {
        MainActivity main = mine();
        Host.waitFor(() -> Host.texts(main).contains("Driver Wang") && hasBitmap(main.findViewById(R.id.iv_head_icon))
                && hasBitmap(main.findViewById(R.id.iv_car_type_icon)), 10000);
        View sign = main.findViewById(R.id.sign_layout);
        assertTrue(sign.isEnabled());
        sign.performClick();
        Host.waitFor(() -> !sign.isEnabled(), 10000);
        assertEquals("\u7edb\u60e7\u57cc\u93b4\u612c\u59db\u951b\ufffd", ShadowToast.getTextOfLatestToast());
        // the stand-in keeps today's check-in: a new login shows it done
        assertFalse(mine().findViewById(R.id.sign_layout).isEnabled());
    }

    @Test
    public void myOrdersOpenTheOrderPageWithTheSession() {
        MainActivity main = mine();
        main.findViewById(R.id.mine_my_indent).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CarServiceWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").startsWith(Common.SERVER_URL
                + "/html5/order.html?session=" + UserManager.getInstance().getSessionId() + "&from=app"));
    }
}
