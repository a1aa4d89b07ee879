/*
 * Robolectric tests that drive the points shop from the Mine tab through its product, order,
 * history and points screens. They check started intents, the text of views and what the Backend
 * store holds after each tap. Each test starts from a reset store: a 120-point balance, the shop's
 * goods and a single earlier order for the signed-in account. The helpers chain shop(), then
 * product(), then order(), and each one returns the next screen only after its data has loaded, so
 * later steps can read its views directly. Anything a test changes in the store is changed before
 * the screen that loads it is opened.
 */
package com.branefen.ddhapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.alipay.sdk.app.PayTask;
import com.branefen.ddhapp.ui.MainActivity;
import com.branefen.ddhapp.ui.mine.MineIntegralExplainActivity;
import com.branefen.ddhapp.ui.shop.AcknowledgementOfOrderActivity;
import com.branefen.ddhapp.ui.shop.LogisticsDetailActivity;
import com.branefen.ddhapp.ui.shop.ShopBuyHistoryListActivity;
import com.branefen.ddhapp.ui.shop.ShopIntroduceActivity;
import com.branefen.ddhapp.ui.shop.ShopProductDetail;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.Backend;

/** The points shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    @Before
    public void setUp() {
        // Reset before every test so balances, orders and addresses changed by one test never leak
        // into the next.
        Backend.reset();
    }

    /**
     * Throws ClassCastException if the id is not a TextView in this activity's layout, which fails
     * the test at the lookup rather than at a later assertion.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Each call takes the next intent off the application's started-activity queue, so calls must
     * come in the same order as the taps that started them.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * 120 is the balance a freshly reset store gives the account.
     */
    private static Activity shop() {
        return shop(120);
    }

    /** Opens the shop from the Mine tab and waits for its goods and the balance the stand-in keeps. */
    private static Activity shop(int points) {
        MainActivity main = Host.main();
        // The Mine tab must be shown first, or the shop entry is not in the visible layout; the
        // short idle lets the tab switch finish.
        main.findViewById(R.id.rl_mine).performClick();
        Host.idle(300);
        main.findViewById(R.id.mine_item_shop).performClick();
        Activity shop = Host.next(5000);
        // The leading space matters: with points 20, a balance text ending in "120" does not match
        // " 20", so the wait cannot pass on the old balance before a purchase lands.
        Host.waitFor(() -> text(shop, R.id.shop_point).endsWith(" " + points) && Host.texts(shop).contains("Car charger"), 10000);
        return shop;
    }

    /** The shop's "history" text (bound by the layout's android:onClick). */
    private static View historyButton(Activity shop) {
        // The history text has no id to look it up by, so every TextView under the decor view is
        // scanned and the first one whose text equals the string resource is returned.
        List<TextView> views = new ArrayList<>();
        Host.find(shop.getWindow().getDecorView(), TextView.class, views);
        for (TextView view : views) {
            if (view.getText().toString().equals(shop.getString(R.string.shop_buy_history))) {
                return view;
            }
        }
        throw new AssertionError("no history button");
    }

    @Test
    public void theShopShowsAdsGoodsAndPointsAndItsIntroductionAndHistory() {
        Activity shop = shop();
        // The full list of shown texts is the failure message, so a miss shows what the screen
        // actually held.
        assertTrue(Host.texts(shop).toString(), Host.texts(shop).containsAll(Arrays.asList("Car charger", "Phone holder", "Dash cam mount")));
        ViewPager ads = shop.findViewById(R.id.ad_viewpager);
        // The reset store carries exactly one shop advert.
        assertEquals(1, ads.getAdapter().getCount());
        ads.getChildAt(0).performClick();
        Intent ad = started();
        assertEquals(SayWebActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(Backend.base() + "/html5/mall/1.html", ad.getStringExtra("url"));
        // The advert intent carries both the page url and a "from" of 2, which the web screen
        // receives as extras.
        assertEquals(2, ad.getIntExtra("from", 0));
        shop.findViewById(R.id.shop_introduce).performClick();
        assertEquals(ShopIntroduceActivity.class.getName(), started().getComponent().getClassName());
        historyButton(shop).performClick();
        assertEquals(ShopBuyHistoryListActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void myPointsShowTheTotalAndTheirHistoryAndTheRules() {
        shop().findViewById(R.id.shop_point).performClick();
        Activity points = Host.next(5000);
        // Both the total and a history entry are awaited, so the points screen is fully loaded
        // before its rules link is tapped.
        Host.waitFor(() -> "120".equals(text(points, R.id.tv_integral_score)) && Host.texts(points).contains("Daily sign-in"), 10000);
        points.findViewById(R.id.new_score_path).performClick();
        assertTrue(Host.next(5000) instanceof MineIntegralExplainActivity);
    }

    private static Activity product(Activity shop, int slot) {
        shop.findViewById(slot).performClick();
        Activity detail = Host.next(5000);
        // An empty product name means the detail request has not answered yet; a non-empty one is
        // the signal that the screen is filled in.
        Host.waitFor(() -> text(detail, R.id.product_name).length() > 0, 10000);
        return detail;
    }

    @Test
    public void productDetailShowsTheProductThatWasTappedUntilItsSaleEnds() {
        // The end time is written into the second product, 3 seconds ahead, before the detail
        // opens, so the detail loads it and its countdown runs out well inside the 10-second wait
        // at the end.
        Activity shop = shop();
        ((JsonArray) Backend.store().collection(null, "products")).get(1).getAsJsonObject()
                .addProperty("closeSellTime", System.currentTimeMillis() + 3000);
        Activity detail = product(shop, R.id.shop_right_top_container);
        // The right-top slot holds the second product, whose id is 2.
        assertEquals(2, detail.getIntent().getIntExtra("id", 0));
        assertEquals("Phone holder", text(detail, R.id.product_name));
        assertEquals("50", text(detail, R.id.product_count));
        assertEquals("Air vent phone holder", text(detail, R.id.product_introduce));
        assertTrue(detail.findViewById(R.id.btn_buy).isEnabled());
        assertEquals(detail.getString(R.string.shop_buy_right_now), text(detail, R.id.btn_buy));
        // the countdown to the sale's end runs out: the sale shows as over
        Host.waitFor(() -> !detail.findViewById(R.id.btn_buy).isEnabled(), 10000);
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.de_shop_bf_lay).getVisibility());
    }

    private static Activity order(Activity detail) {
        detail.findViewById(R.id.btn_buy).performClick();
        Activity order = Host.next(5000);
        // The order screen is ready once the account's default address name has been filled in.
        Host.waitFor(() -> "Wang".equals(text(order, R.id.user_name_tx)), 10000);
        return order;
    }

    @Test
    public void payingWithPointsLowersTheBalanceAndTheOrderIsAccepted() {
        Activity order = order(product(shop(), R.id.shop_left_container));
        assertEquals("Car charger", text(order, R.id.textView2));
        // The charger costs 100 points, which takes the 120 balance down to the 20 that is checked
        // afterwards.
        assertEquals("100", text(order, R.id.goods_icon));
        // This button places the order; a successful order finishes the order screen and opens the
        // purchase history.
        order.findViewById(R.id.user_add_addr_btn).performClick();
        Activity history = Host.next(5000);
        assertTrue(history instanceof ShopBuyHistoryListActivity);
        assertTrue(order.isFinishing());
        ListView rows = history.findViewById(R.id.history_list);
        // The list is waited on until more than one child is attached, so the new order's row is
        // in place before the first row is read.
        Host.waitFor(() -> rows.getChildCount() > 1, 10000);
        List<String> first = Host.texts(rows.getChildAt(0));
        assertTrue(first.toString(), first.containsAll(Arrays.asList("Car charger", history.getString(R.string.shop_pro_statu1))));
        // the balance fell by 100 and the spending is in the points history
        Activity shop = shop(20);
        shop.findViewById(R.id.shop_point).performClick();
        Activity points = Host.next(5000);
        Host.waitFor(() -> Host.texts(points).contains("Car charger"), 10000);
    }

    @Test
    public void withTooFewPointsTheShopRefusesTheOrder() {
        Activity order = order(product(shop(), R.id.shop_left_container));
        // The first purchase spends 100 of the 120 points.
        order.findViewById(R.id.user_add_addr_btn).performClick();
        Host.next(5000);
        // 20 points left: the charger's page says so, and the stand-in refuses a second order
        Activity detail = product(shop(20), R.id.shop_left_container);
        assertFalse(detail.findViewById(R.id.btn_buy).isEnabled());
        assertEquals(detail.getString(R.string.shop_no_point), text(detail, R.id.btn_buy));
        // performClick calls the listener even on a disabled button, so the order screen still
        // opens and the refusal has to come from the order request itself.
        Activity again = order(detail);
        // Cleared so that the toast awaited next can only come from this second order.
        ShadowToast.reset();
        again.findViewById(R.id.user_add_addr_btn).performClick();
        Host.waitFor(() -> ShadowToast.getLatestToast() != null, 10000);
        assertEquals("not enough points", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void anotherDeliveryAddressIsPickedForTheOrder() {
        JsonObject home = new JsonObject();
        home.addProperty("id", 2);
        home.addProperty("receiveName", "Li Lei");
        home.addProperty("phoneNumber", "13900000001");
        home.addProperty("address", "8 Linhe Road");
        home.addProperty("isDefault", "0");
        // The extra address is added with isDefault "0", so the order screen still opens on the
        // existing default address and the new one must be picked from the list.
        Backend.store().account(Host.MOBILE).getAsJsonObject("data").getAsJsonArray("addresses").add(home);
        Activity order = order(product(shop(), R.id.shop_left_container));
        order.findViewById(R.id.addr_left_view).performClick();
        Activity list = Host.next(5000);
        ListView rows = list.findViewById(R.id.useraddrswip);
        Host.waitFor(() -> rows.getChildCount() == 2, 10000);
        // Position 1 is the second row, the address added above.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // Hands the address list's result back to the order screen, as returning from it would.
        Host.result(order, list);
        assertEquals("Li Lei", text(order, R.id.user_name_tx));
        order.findViewById(R.id.user_add_addr_btn).performClick();
        Host.next(5000);
        JsonObject kept = Backend.store().collection(Host.MOBILE, "my.orders").getAsJsonArray().get(0).getAsJsonObject();
        // The stored order keeps the picked address as name, phone and address joined by commas.
        assertEquals("Li Lei,13900000001,8 Linhe Road", kept.get("address").getAsString());
    }

    private static ListView history(Activity shop) {
        historyButton(shop).performClick();
        Activity history = Host.next(5000);
        ListView rows = history.findViewById(R.id.history_list);
        // Footer views count as children too, so a row count above the footer count means at least
        // one order row has been bound.
        Host.waitFor(() -> rows.getChildCount() > rows.getFooterViewsCount(), 10000);
        return rows;
    }

    @Test
    public void aFailedLoadOfMoreOrdersIsAskedAgain() {
        JsonArray orders = Backend.store().collection(Host.MOBILE, "my.orders").getAsJsonArray();
        // Copies of the first order pad the list to 31 entries: one full page of 30 plus one left
        // over for "load more".
        while (orders.size() < 31) {
            orders.add(orders.get(0).deepCopy());
        }
        ListView rows = history(shop());
        TextView more = ((Activity) rows.getContext()).findViewById(R.id.load_more);
        // The adapter count includes the load-more footer, so 30 orders show as 30 + 1.
        Host.waitFor(() -> rows.getAdapter().getCount() == 30 + 1, 10000);
        // With the network off the load-more request fails, and the footer must go back to its
        // "load more" text so it can be tapped again.
        SmartCarTest.offline(true);
        ((View) more.getParent()).performClick();
        Host.idle(300);
        assertEquals(more.getContext().getString(R.string.shop_load_more), more.getText().toString());
        SmartCarTest.offline(false);
        ((View) more.getParent()).performClick();
        // The retry brings in the 31st order: 31 + 1 with the footer.
        Host.waitFor(() -> rows.getAdapter().getCount() == 31 + 1, 10000);
    }

    /** Orders the dash cam mount with Alipay; the billing stand-in answers unpaid. */
    private static Activity unpaidAlipayOrder() {
        Activity shop = shop();
        GridView grid = shop.findViewById(R.id.gridView2);
        // The dash cam mount is the first cell of the product grid.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity detail = Host.next(5000);
        Host.waitFor(() -> "Dash cam mount".equals(text(detail, R.id.product_name)), 10000);
        Activity order = order(detail);
        // For this product the order screen hides the points button, so it is paid through the
        // imageView3 button instead.
        assertFalse(order.findViewById(R.id.user_add_addr_btn).isShown());
        order.findViewById(R.id.imageView3).performClick();
        // Two orders means the new one was stored next to the reset store's single order, even
        // though its payment did not complete.
        Host.waitFor(() -> Backend.store().collection(Host.MOBILE, "my.orders").getAsJsonArray().size() == 2, 10000);
        Host.idle(500);
        // The payment was not completed, so the order screen stays open instead of moving on to
        // the history.
        assertFalse(order.isFinishing());
        return shop;
    }

    @Test
    public void anUnpaidAlipayOrderIsCancelledFromTheHistory() {
        ListView rows = history(unpaidAlipayOrder());
        View row = rows.getChildAt(0);
        assertTrue(Host.texts(row).toString(), Host.texts(row).containsAll(Arrays.asList("Dash cam mount", "\u93c8\ue045\u656e\u6d60\ufffd")));
        // Row 0 is the unpaid order; go_shop1 cancels it, after which its status text changes and
        // the cancel button is hidden.
        row.findViewById(R.id.go_shop1).performClick();
        Host.waitFor(() -> Host.texts(rows.getChildAt(0)).contains("\u5bb8\u53c9\u6319\u95bf\ufffd"), 10000);
        assertFalse(rows.getChildAt(0).findViewById(R.id.go_shop1).isShown());
    }

    @Test
    public void anUnpaidOrderIsPaidAgainFromTheHistory() {
        ListView rows = history(unpaidAlipayOrder());
        Activity history = (Activity) rows.getContext();
        rows.getChildAt(0).findViewById(R.id.go_shop2).performClick();
        Activity repay = Host.next(5000);
        assertTrue(repay instanceof AcknowledgementOfOrderActivity);
        Host.waitFor(() -> "Dash cam mount".equals(text(repay, R.id.textView2)), 10000);
        // Sets the status the next PayTask payment reports; with this status the repay screen
        // finishes.
        PayTask.setNextResultStatus("9000");
        repay.findViewById(R.id.imageView3).performClick();
        Host.waitFor(repay::isFinishing, 10000);
        // Hands the repay screen's result back to the history, which then shows the order with the
        // shop_pro_statu1 status.
        Host.result(history, repay);
        Host.waitFor(() -> Host.texts(rows.getChildAt(0)).contains(history.getString(R.string.shop_pro_statu1)), 5000);
    }

    @Test
    public void orderDetailShowsTheOrderItsProductAndItsDelivery() {
        ListView rows = history(shop());
        // Row 0 is the reset store's earlier order, whose id is 901.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity detail = Host.next(5000);
        Host.waitFor(() -> "901".equals(text(detail, R.id.tv_shop_order_id)), 10000);
        assertEquals("\u5bb8\u63d2\u53ac\u93b9\ufffd", text(detail, R.id.tv_order_title));
        assertEquals("Phone holder", text(detail, R.id.tv_order_proname));
        assertEquals("Wang", text(detail, R.id.textView8));
        assertEquals("13800000000", text(detail, R.id.textView9));
        assertTrue(text(detail, R.id.tv_logistic_info).contains("SF1000001"));
        detail.findViewById(R.id.to_logistic).performClick();
        Activity logistics = Host.next(5000);
        assertTrue(logistics instanceof LogisticsDetailActivity);
        assertEquals("Phone holder", text(logistics, R.id.textview1));
        assertEquals("SF1000001", text(logistics, R.id.textView3));
        assertEquals("Wang", text(logistics, R.id.textView4));
        logistics.findViewById(R.id.returnView).performClick();
        // The back view only finishes the logistics screen, so the order detail underneath stays
        // in use.
        assertTrue(logistics.isFinishing());
        detail.findViewById(R.id.to_shop_detail).performClick();
        Activity product = Host.next(5000);
        assertTrue(product instanceof ShopProductDetail);
        Host.waitFor(() -> "Phone holder".equals(text(product, R.id.product_name)), 10000);
        // the order's product: no second purchase from here, the button tells the order's state
        assertFalse(product.findViewById(R.id.btn_buy).isEnabled());
        assertEquals(product.getString(R.string.shop_pro_statu2), text(product, R.id.btn_buy));
    }
}
