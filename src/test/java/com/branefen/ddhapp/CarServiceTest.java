/*
 * Drives the car-service tab, traffic-violation queries, car-knowledge articles, the car map,
 * destination sending and the service catalogue through real screens under Robolectric, using
 * clicks, synthetic touch events and injected location fixes. Assertions read both the views and
 * the JSON collections in Backend.store(), which tests also edit beforehand to change what the app
 * is served. Private helpers open a screen and wait until its data has arrived, so tests can start
 * acting on a filled-in screen. Animated or timed UI is advanced by stepUntil, which moves the
 * shadow clock in 10 ms steps and runs one main-looper task at a time.
 */
package com.branefen.ddhapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.AppLocationManager;
import com.branefen.ddhapp.entity.UserDeviceStatusItem;
import com.branefen.ddhapp.ui.MainActivity;
import com.branefen.ddhapp.ui.carservice.CarServiceWebActivity;
import com.branefen.ddhapp.ui.carservice.TrafficPeccancyInfoActivity;
import com.branefen.ddhapp.ui.service.ServiceAdWebActivity;
import com.branefen.ddhapp.ui.service.ServiceDetailsActivity;
import com.branefen.ddhapp.ui.navigation.NavigationOrderMapAcitivity;
import com.branefen.ddhapp.ui.service.ServiceMapActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * The car-service tab, its web shortcuts, traffic violations, car knowledge, the car on the map, sending a destination,
 * my services and the service catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class CarServiceTest {
    @Before
    public void setUp() {
        // Tests edit store collections in place, for example by adding an advert or removing the
        // saved violation query, and then assert exact counts, so each test needs the store as
        // reset leaves it rather than as an earlier test left it.
        Backend.reset();
    }

    /**
     * Clicking the tab commits a fragment transaction, and the 200 ms idle lets it run before the
     * fragment is looked up by its tag. If no fragment has that tag, the lookup returns null and
     * getView throws, which fails the calling test.
     */
    private static View carServiceTab(MainActivity main) {
        main.findViewById(R.id.rl_carbady).performClick();
        Host.idle(200);
        return main.getSupportFragmentManager().findFragmentByTag("TAG_CARBABY").getView();
    }

    /**
     * Runs the main loop one message at a time while the clock moves on: the pull-to-refresh
     * scroller re-posts itself at once, which Host.waitFor would run without end at one instant.
     */
    private static void stepUntil(BooleanSupplier done, long millis) {
        // The deadline uses wall-clock time because the loop itself pushes the shadow clock
        // forward, so a limit of 15000 means 15 real seconds however far the fake clock has moved.
        long end = System.currentTimeMillis() + millis;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // Each pass moves the shadow clock 10 ms so that delayed messages such as scroller
            // frames and the carousel timer come due. A posted delay of 3000 ms becomes runnable
            // after 300 passes.
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            // When nothing is due, the 2 ms real sleep gives other threads a moment to post their
            // results before the condition is checked again.
            if (looper.isIdle()) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            } else {
                // Only one task runs per pass, so a task that re-posts itself cannot keep the
                // looper busy. The clock moves and the condition is rechecked between every two
                // tasks.
                looper.runOneTask();
            }
        }
    }

    /** A finger dragging the view from y by dy (negative: up) and letting go. */
    static void drag(View view, int y, int dy) {
        // All events share t as their down time. The ten moves are 10 ms apart, and each covers a
        // tenth of dy computed as (dy*i)/10 in integers. For y=10 and dy=1200 the finger passes
        // 130, 250, …, 1210, and the up event comes at t+110.
        long t = SystemClock.uptimeMillis();
        // The x position stays fixed at 100 and the meta state is 0, so only the vertical movement
        // matters to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    /** The location SDK reports a fix of the phone to the app. */
    private static void phoneAt(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The fix is stamped with the current wall-clock time.
        fix.setTime(System.currentTimeMillis());
        // The fix is passed straight to the app's location-manager singleton through its callback,
        // without any real provider. The route check in the car-map test then measures from this
        // point.
        AppLocationManager.getInstance().onLocationChanged(new AMapLocation(fix));
    }

    private static String loadedUrl(Activity web) {
        // The view with id wb must be a WebView. The URL comes from the Robolectric shadow, which
        // records the last URL the page was told to load.
        return shadowOf((WebView) web.findViewById(R.id.wb)).getLastLoadedUrl();
    }

    @Test
    public void carServiceTabShowsTheAdsAndPullToRefreshReloadsThem() {
        View tab = carServiceTab(Host.main());
        ViewPager ads = tab.findViewById(R.id.service_ad_viewpager);
        // Before the refresh, the carousel holds exactly one advert, the one the store starts
        // with.
        Host.waitFor(() -> ads.getAdapter() != null && ads.getAdapter().getCount() == 1, 10000);

        JsonObject advert = new JsonObject();
        advert.addProperty("type", "3");
        advert.addProperty("pictureUrl0", Backend.base() + "/img/advert-3b.png");
        advert.addProperty("jumpUrl", Backend.base() + "/html5/ad/3b.html");
        advert.addProperty("isNeedNavigate", "1");
        ((JsonArray) Backend.store().collection(null, "adverts")).add(advert);
        PtrClassicFrameLayout ptr = tab.findViewById(R.id.store_house_ptr_frame);
        // A drag from y=10 down by 1200 px pulls the frame far enough to start a refresh.
        drag(ptr, 10, 1200);
        // Waiting for the count alone could stop while the refresh header is still showing.
        // Requiring refreshing to be false and the content to be back at top 0 means the frame has
        // settled.
        stepUntil(() -> ads.getAdapter().getCount() == 2 && !ptr.isRefreshing() && ptr.getContentView().getTop() == 0, 15000);
        // The dot container holds one dot per advert, so it must also have 2 children.
        assertEquals(2, ((LinearLayout) tab.findViewById(R.id.service_ad_doc_container)).getChildCount());
        // the carousel moves on by itself
        stepUntil(() -> ads.getCurrentItem() == 1, 10000);

        // A click on the pager's second child must open a page with the new advert's jumpUrl. Its
        // isNeedNavigate string "1" must arrive as the int extra 1, and the default 0 would show
        // that it was missing.
        ads.getChildAt(1).performClick();
        Activity page = Host.next(5000);
        assertEquals(Backend.base() + "/html5/ad/3b.html", page.getIntent().getStringExtra("url"));
        assertEquals(1, page.getIntent().getIntExtra("isNeedNavigate", 0));
    }

    @Test
    public void webShortcutsOpenTheirPagesWithTheSessionAndPlace() {
        View tab = carServiceTab(Host.main());
        // The first shortcut must open the web activity. Its URL must carry a non-empty session,
        // which is why the test checks that "session=&" does not appear, and must end with the
        // fixed app and version parameters.
        tab.findViewById(R.id.car_service_icon_layout_1).performClick();
        Activity addCar = Host.next(5000);
        assertTrue(addCar instanceof CarServiceWebActivity);
        String url = loadedUrl(addCar);
        assertTrue(url, url.startsWith(Backend.base() + "/html5/mtn/addcar.html?session=")
                && url.endsWith("&from=app&version=v3-1") && !url.contains("session=&"));

        tab.findViewById(R.id.car_service_icon_layout_2).performClick();
        url = loadedUrl(Host.next(5000));
        // The second shortcut's URL must also carry the jingdu parameter after the session.
        assertTrue(url, url.startsWith(Backend.base() + "/html5/isr/isr.html?session=") && url.contains("&jingdu="));

        tab.findViewById(R.id.car_service_icon_layout_4).performClick();
        url = loadedUrl(Host.next(5000));
        // The fourth shortcut's URL must include the logged-in user's number, Host.MOBILE.
        assertTrue(url, url.contains("&phone=" + Host.MOBILE));
    }

    // ---- traffic violations ----

    private static TextView text(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    /** The violation query screen from the car-service tab's third shortcut. */
    private static Activity trafficQuery() {
        // The third shortcut opens the violation query screen, and its activity is returned. The
        // caller decides whether to wait further for a records screen.
        carServiceTab(Host.main()).findViewById(R.id.car_service_icon_layout_3).performClick();
        return Host.next(5000);
    }

    private static void waitForRecords(Activity info, String count) {
        // The record count is compared as text. The saved query in the store gives "1", and the
        // changed plate in the modify test gives "0".
        Host.waitFor(() -> count.equals(text(info, R.id.peccancy_count_tx).getText().toString()), 10000);
    }

    /** With no saved query the form shows; its city is picked from the city list. */
    private static Activity queryFormInShenzhen() {
        ((JsonArray) Backend.store().collection(Host.MOBILE, "my.wzcxqueries")).remove(0);
        // The first saved query is removed just before this, so the query screen has nothing to
        // open by itself and keeps the form.
        Activity query = trafficQuery();
        Host.waitFor(() -> query.findViewById(R.id.trafficpeccancy_lay).getVisibility() == View.VISIBLE, 10000);
        query.findViewById(R.id.city_lay).performClick();
        Activity city = Host.next(5000);
        ListView cities = city.findViewById(R.id.traffic_peccancy_city_ls);
        // The city list must hold exactly one city, which row 0 then selects.
        Host.waitFor(() -> cities.getAdapter().getCount() == 1, 10000);
        cities.performItemClick(null, 0, 0);
        // The city screen's result reaches the query form through Host.result. Callers then find
        // traffic_City reading Shenzhen.
        Host.result(query, city);
        return query;
    }

    @Test
    public void savedQueryOpensItsRecordsAndModifyingItShowsTheNewOnes() {
        // The query screen is not kept. With the saved query still in the store, it goes on to the
        // records screen, which is the activity taken next.
        trafficQuery();
        Activity info = Host.next(10000);
        assertTrue(info instanceof TrafficPeccancyInfoActivity);
        waitForRecords(info, "1");
        // The plate is shown as the province character followed by B12345. Ticket total 200 and
        // score 3 are the saved record's values.
        assertEquals("\u7ca4B12345", text(info, R.id.peccancy_car_plate).getText().toString());
        assertEquals("200", text(info, R.id.peccancy_ticket_tx).getText().toString());
        assertEquals("3", text(info, R.id.peccancy_score_tx).getText().toString());
        assertTrue(Host.texts(info).toString(), Host.texts(info).stream().anyMatch(t -> t.startsWith("Shennan Road,Speeding")));

        info.findViewById(R.id.trafficpeccancyinfo_tolay).performClick();
        Activity modify = Host.next(5000);
        // The modify form shows the plate without its province character, and the city in plain
        // text.
        assertEquals("B12345", text(modify, R.id.traffic_plate_num).getText().toString());
        assertEquals("Shenzhen", text(modify, R.id.traffic_City).getText().toString());
        text(modify, R.id.traffic_plate_num).setText("B54321");
        modify.findViewById(R.id.traffic_start_search).performClick();
        // The modify screen must finish after the search, and its result is then handed to the
        // records screen, which reloads.
        Host.waitFor(modify::isFinishing, 10000);
        Host.result(info, modify);
        // The new plate B54321 has no records, so the count drops to "0" and the empty-state view
        // becomes visible.
        waitForRecords(info, "0");
        assertEquals("\u7ca4B54321", text(info, R.id.peccancy_car_plate).getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.trafficpeccancy_null).getVisibility());
    }

    @Test
    public void freshQueryPicksTheCityAndPlateAndShowsTheRecords() {
        Activity query = queryFormInShenzhen();
        assertEquals("Shenzhen", text(query, R.id.traffic_City).getText().toString());
        // The engine field's hint is the enginecard string formatted with 6, the engine-number
        // length that the form takes from the chosen city.
        assertEquals(query.getString(R.string.enginecard, 6), text(query, R.id.traffic_engine_num).getHint().toString());

        query.findViewById(R.id.traffic_plate_numtx).performClick();
        GridView provinces = query.findViewById(R.id.gridView1);
        String[] prefixes = query.getResources().getStringArray(R.array.car_bady_car_area);
        // The province is chosen by its position in the same string array the grid uses, so the
        // test does not depend on that character's index.
        provinces.performItemClick(null, Arrays.asList(prefixes).indexOf("\u7ca4"), 0);
        assertEquals("\u7ca4", text(query, R.id.traffic_plate_numtx).getText().toString());
        text(query, R.id.traffic_plate_num).setText("B12345");
        text(query, R.id.traffic_engine_num).setText("E00001");
        text(query, R.id.traffic_vehicle_num).setText("000001");
        query.findViewById(R.id.traffic_start_search).performClick();
        Activity info = Host.next(10000);
        waitForRecords(info, "1");
        assertEquals("\u7ca4B12345", text(info, R.id.peccancy_car_plate).getText().toString());
    }

    @Test
    public void theLocatedCityBringsItsNumberRulesToTheForm() {
        // The main activity is started first so that the app exists before the location fix
        // arrives.
        Host.main();
        // The fix has no coordinates. Only getCity is overridden, returning Shenzhen followed by
        // one extra character, and the form must still match it to Shenzhen and its number rules.
        AppLocationManager.getInstance().onLocationChanged(new AMapLocation(new Location(LocationManager.GPS_PROVIDER)) {
            @Override
            public String getCity() {
                return "Shenzhen\u5e02";
            }
        });
        ((JsonArray) Backend.store().collection(Host.MOBILE, "my.wzcxqueries")).remove(0);
        Activity query = trafficQuery();
        // The city's rules come in after the screen opens, so the test waits on the hint instead
        // of reading it at once.
        Host.waitFor(() -> query.getString(R.string.enginecard, 6).equals(text(query, R.id.traffic_engine_num).getHint().toString()), 10000);
        assertEquals("Shenzhen", text(query, R.id.traffic_City).getText().toString());
    }

    @Test
    public void violationQueryRefusesAShortPlateOrEngineNumber() {
        Activity query = queryFormInShenzhen();
        // Resetting the toasts makes the count below start from 0.
        ShadowToast.reset();
        text(query, R.id.traffic_plate_num).setText("B123");
        query.findViewById(R.id.traffic_start_search).performClick();
        // A four-character plate gives exactly one toast and no search.
        assertEquals(1, ShadowToast.shownToastCount());
        text(query, R.id.traffic_plate_num).setText("B12345");
        text(query, R.id.traffic_engine_num).setText("E01");
        query.findViewById(R.id.traffic_start_search).performClick();
        // A three-character engine number gives a toast that names the required length, 6.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("6"));
        Host.idle(500);
        // After 500 ms of idle, no activity has been started and the form is still open, so
        // neither bad input led to a search.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertFalse(query.isFinishing());
    }

    // ---- car knowledge ----

    private static Activity knowledgeList() {
        MainActivity main = Host.main();
        main.findViewById(R.id.rl_shine).performClick();
        Host.idle(200);
        // The knowledge list opens from the fourth entry of the tab behind rl_shine. The 200 ms
        // idle lets that tab's fragment attach first.
        main.findViewById(R.id.find_lay4).performClick();
        Activity list = Host.next(5000);
        Host.waitFor(() -> Host.texts(list).contains("Save fuel in city traffic"), 10000);
        return list;
    }

    private static View row(Activity list, int position) {
        ListView rows = list.findViewById(R.id.car_more_listview);
        // Adapter positions are turned into child indexes by subtracting the first visible
        // position. For a row that is off screen, getChildAt returns null.
        return rows.getChildAt(position - rows.getFirstVisiblePosition());
    }

    @Test
    public void knowledgeListShowsArticlesAndPraisesOne() {
        Activity list = knowledgeList();
        assertTrue(Host.texts(list).contains("Check your tyres before a long trip"));
        View unrated = row(list, 1);
        // Article 2, in row 1, starts with 8 praises and has not been praised by this user.
        assertEquals("8", ((TextView) unrated.findViewById(R.id.car_more_praise)).getText().toString());
        unrated.findViewById(R.id.car_more_praise_layout).performClick();
        // The row is looked up again on each check, because the adapter may rebind the list and
        // replace its child views.
        Host.waitFor(() -> "9".equals(((TextView) row(list, 1).findViewById(R.id.car_more_praise)).getText().toString()), 10000);
        assertFalse(row(list, 1).findViewById(R.id.car_more_praise_layout).isEnabled());
        JsonObject kept = ((JsonArray) Backend.store().collection(null, "newscomments")).get(0).getAsJsonObject();
        assertEquals("2", kept.get("newsId").getAsString());
        // The praise is stored as a news comment with newsId "2" and content "0".
        assertEquals("0", kept.get("content").getAsString());

        // an article praised before only says so
        row(list, 0).findViewById(R.id.car_more_praise_layout).performClick();
        // Row 0's article counts as already praised, so clicking it sends nothing and the store
        // still holds one comment.
        assertEquals(1, ((JsonArray) Backend.store().collection(null, "newscomments")).size());
        // pulling up at the end asks for the next page, which is empty
        ShadowToast.reset();
        // A drag up by 200 px from y=300 at the end of the list asks for the next page. That page
        // is empty, so only a toast appears and the list keeps its 2 rows.
        drag(list.findViewById(R.id.main_pull_refresh_view), 300, -200);
        Host.waitFor(() -> ShadowToast.getLatestToast() != null, 10000);
        assertEquals(2, ((ListView) list.findViewById(R.id.car_more_listview)).getCount());
    }

    @Test
    public void knowledgeArticleShowsItsCountsPraisesAndLeadsToTheNextOne() {
        Activity list = knowledgeList();
        row(list, 0).findViewById(R.id.detail_layout).performClick();
        Activity article = Host.next(5000);
        // Article 1 shows browse count 120 and praise count 12 from the server. Its body is loaded
        // from a local file URL.
        Host.waitFor(() -> "120".equals(text(article, R.id.car_kn_browse).getText().toString()), 10000);
        assertEquals("12", text(article, R.id.car_kn_praise).getText().toString());
        String page = shadowOf((WebView) article.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertTrue(page, page.startsWith("file://"));
        assertEquals("Save fuel in city traffic", text(article, R.id.down_title).getText().toString());
        // Article 1 is the first in the list, so "up" is disabled and only the next article's
        // title is shown.
        assertFalse(article.findViewById(R.id.up).isEnabled());

        article.findViewById(R.id.car_click_praise).performClick();
        Host.waitFor(() -> "13".equals(text(article, R.id.car_kn_praise).getText().toString()), 10000);
        assertFalse(article.findViewById(R.id.car_click_praise).isEnabled());
        // the list heard of it
        assertEquals("13", ((TextView) row(list, 0).findViewById(R.id.car_more_praise)).getText().toString());

        article.findViewById(R.id.car_click_share).performClick();
        // Sharing sets the target URL of the WeChat share content to the article's share page with
        // id=1.
        assertEquals(Backend.base() + "/didi-cb-admin/share/showCarKnowledge.shtml?id=1", DiDiApplication.getUMSocial()
                .getShareContents().get(WeiXinShareContent.class).getTargetUrl());

        article.findViewById(R.id.down).performClick();
        // Moving down loads article 2, which has browse count 80. Being last in the list, it
        // enables "up" and disables "down".
        Host.waitFor(() -> "80".equals(text(article, R.id.car_kn_browse).getText().toString()), 10000);
        assertEquals("Check your tyres before a long trip", text(article, R.id.up_title).getText().toString());
        assertTrue(article.findViewById(R.id.up).isEnabled());
        assertFalse(article.findViewById(R.id.down).isEnabled());
    }

    @Test
    public void aPraiseAfterMovingToTheNeighbourArticleCountsForThatArticle() {
        Activity list = knowledgeList();
        row(list, 1).findViewById(R.id.detail_layout).performClick();
        Activity article = Host.next(5000);
        Host.waitFor(() -> "80".equals(text(article, R.id.car_kn_browse).getText().toString()), 10000);
        article.findViewById(R.id.up).performClick();
        // After moving up from article 2, the screen shows article 1, which has browse count 120.
        Host.waitFor(() -> "120".equals(text(article, R.id.car_kn_browse).getText().toString()), 10000);
        article.findViewById(R.id.car_click_praise).performClick();
        Host.waitFor(() -> "13".equals(text(article, R.id.car_kn_praise).getText().toString()), 10000);
        JsonArray praises = Backend.store().collection(null, "newscomments").getAsJsonArray();
        // The newest praise must carry newsId "1", the article now shown, and not "2", the one
        // first opened.
        assertEquals("1", praises.get(praises.size() - 1).getAsJsonObject().get("newsId").getAsString());
        // Only row 0 changes, to 13. Row 1 keeps its 8.
        assertEquals("13", ((TextView) row(list, 0).findViewById(R.id.car_more_praise)).getText().toString());
        assertEquals("8", ((TextView) row(list, 1).findViewById(R.id.car_more_praise)).getText().toString());
    }

    @Test
    public void knowledgeArticleOpenedFromANoticeShowsNoListNeighbours() {
        Activity list = knowledgeList();
        row(list, 0).findViewById(R.id.detail_layout).performClick();
        // An article is opened from the list and closed first, so list-neighbour data already
        // exists when the notice arrives.
        Host.next(5000).finish();
        Intent notice = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // Setting the package limits the broadcast to receivers in this app.
        notice.setPackage(list.getPackageName());
        // The extra JSON asks for type "4" with value "2", and the article that opens has article
        // 2's browse count of 80.
        notice.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"4\",\"value\":\"2\"}");
        list.sendBroadcast(notice);
        Activity article = Host.next(5000);
        Host.waitFor(() -> "80".equals(text(article, R.id.car_kn_browse).getText().toString()), 10000);
        // the list's neighbours of its first article are not this article's
        assertEquals(View.GONE, article.findViewById(R.id.next_layout).getVisibility());
    }

    // ---- car on the map, destination to the car ----

    /** Swipes the smart-car tiles to the page of this device type and taps the tile with this function id. */
    private static Activity tile(MainActivity main, String device, int functionId) {
        ViewPager pages = main.findViewById(R.id.gridview_viewpager);
        // The pager must have more than 3 pages before the search by device title starts.
        Host.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 3, 15000);
        TextView title = main.findViewById(R.id.device_type_title);
        // Pages are tried from index 0 upward until the title matches. The assertion fails the
        // test once every page has been tried without a match.
        for (int i = 0; !device.equals(title.getText().toString()); i++) {
            assertTrue("no page " + device, i < pages.getAdapter().getCount());
            pages.setCurrentItem(i);
            Host.idle(100);
        }
        int first = -1;
        // This finds the functionId of the first tile listed for the device in the store's
        // functions. If several entries share the bindName, the last one wins, and if none does,
        // first stays -1.
        for (JsonElement type : (JsonArray) Backend.store().collection(null, "functions")) {
            if (device.equals(type.getAsJsonObject().get("bindName").getAsString())) {
                first = type.getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("functionId").getAsInt();
            }
        }
        List<GridView> grids = new ArrayList<>();
        Host.find(pages, GridView.class, grids);
        for (GridView g : grids) {
            // The loop only runs for grids whose first item has that functionId, which singles out
            // the device's grid among all the grids found in the pager. In it, the tile with the
            // wanted functionId is clicked, and the activity that follows is returned.
            for (int i = 0; ((UserDeviceStatusItem) g.getItemAtPosition(0)).getFunctionId() == first && i < g.getCount(); i++) {
                if (((UserDeviceStatusItem) g.getItemAtPosition(i)).getFunctionId() == functionId) {
                    g.performItemClick(null, i, i);
                    return Host.next(10000);
                }
            }
        }
        throw new AssertionError("no tile " + functionId + " on " + device);
    }

    private static List<Marker> markers(Activity map, int id) {
        // The markers are read from the map's on-screen markers.
        return ((MapView) map.findViewById(id)).getMap().getMapScreenMarkers();
    }

    @Test
    public void carLocationShowsTheCarTheAddressAndTheWalkFromThePhone() {
        Activity map = CarCheckTest.tile(Host.main(), 1);
        assertTrue(map instanceof ServiceMapActivity);
        // The address text starts with the car's coordinates, and the time text is the stored fix
        // time.
        Host.waitFor(() -> text(map, R.id.smap_addr).getText().toString().startsWith("22.540060, 114.064550"), 10000);
        assertEquals("2015-06-01 08:30:00", text(map, R.id.smap_time).getText().toString());
        // a fix over an hour old shows in red
        assertEquals(map.getResources().getColor(R.color.red), text(map, R.id.smap_time).getCurrentTextColor());
        List<Marker> car = markers(map, R.id.location_map);
        assertEquals(1, car.size());
        // The single marker sits at the car's latitude, 22.54006.
        assertEquals(22.54006, car.get(0).getPosition().latitude, 1e-9);

        map.findViewById(R.id.location_map_help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(help.getWindow().getDecorView()).contains(map.getString(R.string.car_location_helptext)));
        help.dismiss();

        // The phone is put 0.01 degrees of latitude north of the car, at the same longitude.
        phoneAt(22.55006, 114.06455);
        map.findViewById(R.id.click_router).performClick();
        Host.waitFor(() -> markers(map, R.id.location_map).size() == 2, 10000);
        // After routing there are two markers, one for the car and one for the phone. At about 111
        // km per degree, 0.01 degrees is about 1.11 km, so the distance text starts with "1.1".
        assertTrue(text(map, R.id.smap_km).getText().toString(), text(map, R.id.smap_km).getText().toString().startsWith("1.1"));
    }

    @Test
    public void carWithoutAPositionSaysSoAndHasNoRoute() {
        JsonObject obd = ((JsonObject) Backend.store().collection(null, "devicedata")).getAsJsonObject("OBD0001");
        // Without its location field, the OBD0001 record gives the map screen nothing to place.
        obd.remove("location");
        Activity map = CarCheckTest.tile(Host.main(), 1);
        // The address text still gets some text, but no marker is placed.
        Host.waitFor(() -> text(map, R.id.smap_addr).getText().length() > 0, 10000);
        assertTrue(markers(map, R.id.location_map).isEmpty());
        map.findViewById(R.id.click_router).performClick();
        // Routing without a car position shows the obd_addr_null toast instead.
        assertEquals(map.getString(R.string.obd_addr_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typedDestinationIsFoundAndSentToTheMirror() {
        Activity nav = tile(Host.main(), "Mirror", 4);
        // a typed place comes back as an input tip, and the tip as a place on the map to send
        ((TextView) nav.findViewById(R.id.car_navigation_order_edit)).setText("Airport");
        nav.findViewById(R.id.text_search).performClick();
        ListView tips = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // The tip list is in the search dialog. It must fill with exactly one tip for "Airport".
        Host.waitFor(() -> tips.getAdapter() != null && tips.getAdapter().getCount() == 1, 5000);
        tips.performItemClick(null, 0, 0);
        ListView places = nav.findViewById(R.id.list);
        // Picking the tip looks up one place for the list and puts a marker on the map, whose
        // position is kept for comparison.
        Host.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() == 1, 10000);
        LatLng marked = markers(nav, R.id.mapview).get(0).getPosition();

        nav.findViewById(R.id.send_adress).performClick();
        // Until something is sent, the naviaddresses collection is not a JsonArray, so its type
        // changing shows that the send arrived.
        Host.waitFor(() -> Backend.store().collection(Host.MOBILE, "my.naviaddresses") instanceof JsonArray, 10000);
        JsonObject kept = ((JsonArray) Backend.store().collection(Host.MOBILE, "my.naviaddresses")).get(0).getAsJsonObject();
        assertEquals("Airport", kept.get("addrDesc").getAsString());
        // The stored latitude and longitude must match the marker within 1e-6 degrees.
        assertEquals(marked.latitude, kept.get("lat").getAsDouble(), 1e-6);
        assertEquals(marked.longitude, kept.get("lng").getAsDouble(), 1e-6);
    }

    @Test
    public void destinationPickedOnTheMapIsSentToTheMirrorOnceAMinute() {
        Activity nav = tile(Host.main(), "Mirror", 4);
        assertTrue(nav instanceof NavigationOrderMapAcitivity);
        // a typed place comes back as an input tip
        ((TextView) nav.findViewById(R.id.car_navigation_order_edit)).setText("Airport");
        nav.findViewById(R.id.text_search).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ListView tips = search.findViewById(R.id.list);
        Host.waitFor(() -> tips.getAdapter() != null && tips.getAdapter().getCount() == 1, 5000);
        assertTrue(Host.texts(search.getWindow().getDecorView()).contains("Airport"));
        tips.performItemClick(null, 0, 0);
        // Picking a tip closes the search dialog.
        assertFalse(search.isShowing());

        MapView mapView = nav.findViewById(R.id.mapview);
        long t = SystemClock.uptimeMillis();
        // A down and up 50 ms apart at (10, 10) make a tap, which puts a marker at the tapped
        // point on the map.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        LatLng picked = markers(nav, R.id.mapview).get(0).getPosition();
        ListView places = nav.findViewById(R.id.list);
        Host.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() == 1, 10000);

        nav.findViewById(R.id.send_adress).performClick();
        Host.waitFor(() -> Backend.store().collection(Host.MOBILE, "my.naviaddresses") instanceof JsonArray
                && ((JsonArray) Backend.store().collection(Host.MOBILE, "my.naviaddresses")).size() == 1, 10000);
        JsonObject kept = ((JsonArray) Backend.store().collection(Host.MOBILE, "my.naviaddresses")).get(0).getAsJsonObject();
        // The record belongs to user "2004", carries the tapped point, and has a non-empty address
        // looked up for that point.
        assertEquals("2004", kept.get("userId").getAsString());
        assertEquals(picked.latitude, kept.get("lat").getAsDouble(), 1e-6);
        assertEquals(picked.longitude, kept.get("lng").getAsDouble(), 1e-6);
        assertFalse(kept.get("addrDesc").getAsString().isEmpty());

        // A second send within the following second adds no record, so the stored list stays at
        // one.
        nav.findViewById(R.id.send_adress).performClick();
        Host.idle(1000);
        assertEquals(1, ((JsonArray) Backend.store().collection(Host.MOBILE, "my.naviaddresses")).size());
    }

    // ---- my services, the service catalogue ----

    /** The "My services" screen from the car-service tab, once its list has come. */
    private static Activity myServices() {
        carServiceTab(Host.main()).findViewById(R.id.car_service_my_services).performClick();
        Activity services = Host.next(5000);
        // This waits until the list has at least one row.
        Host.waitFor(() -> ((ListView) services.findViewById(R.id.mlv)).getCount() > 0, 10000);
        return services;
    }

    private static List<String> names(Activity services) {
        // Only rows that are on screen are read, after 200 ms of idle for a rebind. Rows scrolled
        // out of view are not counted.
        Host.idle(200);
        ListView rows = services.findViewById(R.id.mlv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    /** The catalogue from the "My services" screen's add button. */
    private static Activity catalogue(Activity services) {
        services.findViewById(R.id.btn_add).performClick();
        Activity catalogue = Host.next(5000);
        // "Car wash" appearing marks the catalogue as loaded.
        Host.waitFor(() -> Host.texts(catalogue).contains("Car wash"), 10000);
        return catalogue;
    }

    private static boolean kept(String appId) {
        // The user's service list must be a JsonArray. A service counts as kept if any entry has
        // the given appId.
        for (JsonElement s : (JsonArray) Backend.store().collection(Host.MOBILE, "my.services")) {
            if (appId.equals(s.getAsJsonObject().get("appId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void myServicesShowsTheUsersServicesAndTheAds() {
        JsonArray catalogue = (JsonArray) Backend.store().collection(null, "services");
        ((JsonArray) Backend.store().collection(Host.MOBILE, "my.services")).add(catalogue.get(2).deepCopy());
        Activity services = myServices();
        assertEquals(Arrays.asList("My car", "Insurance"), names(services));
        ViewPager ads = services.findViewById(R.id.vp_poster);
        Host.waitFor(() -> ads.getAdapter() != null && ads.getAdapter().getCount() == 1, 10000);
        // One advert gives one page and one dot.
        assertEquals(1, ((LinearLayout) services.findViewById(R.id.ll_dot_group)).getChildCount());
        ads.getChildAt(0).findViewById(R.id.ad_img).performClick();
        Activity ad = Host.next(5000);
        assertTrue(ad instanceof ServiceAdWebActivity);
        // Tapping the advert opens a web screen whose loaded URL is the advert's own picture.
        assertEquals(Backend.base() + "/img/service-ad-1.png", loadedUrl(ad));
    }

    @Test
    public void myCarOpensTheCarsMapForTheBoundObdRightAfterLogin() {
        Activity services = myServices();
        ListView rows = services.findViewById(R.id.mlv);
        // The 500 ms idle lets the row views be laid out before the first one, "My car", is
        // clicked.
        Host.idle(500);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertTrue(Host.next(5000) instanceof ServiceMapActivity);
    }

    @Test
    public void serviceAddedFromTheCatalogueShowsInMyServicesAndStaysRemovedOnceDeleted() {
        Activity services = myServices();
        Activity catalogue = catalogue(services);
        assertTrue(Host.texts(catalogue).containsAll(Arrays.asList("Car care", "Shenzhen", "My car")));
        ExpandableListView list = catalogue.findViewById(R.id.exp_list_service);
        // Group 0, child 1 is turned into a flat list position before the click. It opens "Car
        // wash".
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
        Activity details = Host.next(5000);
        assertTrue(details instanceof ServiceDetailsActivity);
        assertEquals("Car wash", text(details, R.id.tv_service_info_name).getText().toString());
        View add = details.findViewById(R.id.btn_service_add);
        View delete = details.findViewById(R.id.btn_delete_service);
        // A service not yet added shows only the add button.
        assertEquals(View.GONE, delete.getVisibility());

        add.performClick();
        // Waiting on both hidden and enabled covers the button being disabled while the add is
        // under way.
        Host.waitFor(() -> add.getVisibility() == View.GONE && add.isEnabled(), 10000);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Car wash is appId "2". It is now in the store and appears second in My services, after
        // "My car".
        assertTrue(kept("2"));
        assertEquals(Arrays.asList("My car", "Car wash"), names(services));

        delete.performClick();
        // Deleting reverses the add. After another 500 ms, the store and the list no longer have
        // Car wash.
        Host.waitFor(() -> add.getVisibility() == View.VISIBLE && add.isEnabled(), 10000);
        Host.idle(500);
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals(View.GONE, delete.getVisibility());
        assertFalse(kept("2"));
        assertEquals(Arrays.asList("My car"), names(services));
    }

    @Test
    public void cityPickedFromTheHotCitiesShowsOnTheCatalogue() {
        Activity catalogue = catalogue(myServices());
        catalogue.findViewById(R.id.tv_service_city).performClick();
        Activity city = Host.next(5000);
        ((GridView) city.findViewById(R.id.grid_hot_city)).performItemClick(null, 3, 3);
        Host.result(catalogue, city);
        assertEquals("\u6df1\u5733", text(catalogue, R.id.tv_service_city).getText().toString());
    }
}
