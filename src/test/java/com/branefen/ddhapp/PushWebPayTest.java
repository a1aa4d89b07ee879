/*
 * Drives the app's screens under Robolectric and checks what each user or push action starts,
 * loads, shows or sends. Pushes are sent as broadcasts to the app's own package, while taps are
 * views clicked on the main screen or the order web page. Results are read back from the
 * application shadow's queue of started activities, the WebView shadow's last loaded URL, and the
 * toast and dialog shadows. Payment, sharing, analytics and backend calls are checked through the
 * static records of the imported SDK classes and Backend. Each test starts from Backend.reset and
 * an empty toast record, so counts taken inside a test begin there.
 */
package com.branefen.ddhapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.PayTask;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.gsc.utils.LogFileUtil;
import com.branefen.ddhapp.ui.MainActivity;
import com.branefen.ddhapp.ui.WelcomeActivity;
import com.branefen.ddhapp.ui.carbaby.ActivityExplain;
import com.branefen.ddhapp.ui.carintelligent.CarErrorMessageBoxActivity;
import com.branefen.ddhapp.ui.carintelligent.CarcorderActivity;
import com.branefen.ddhapp.ui.carintelligent.WebActivity;
import com.branefen.ddhapp.ui.carservice.CarServiceKnowLedgeDeitalActivity;
import com.branefen.ddhapp.ui.carservice.CarServiceWebActivity;
import com.branefen.ddhapp.ui.carservice.PushWebActivity;
import com.branefen.ddhapp.ui.carservice.TrafficPeccancyActivity;
import com.branefen.ddhapp.ui.find.FindEngagementApplySuccessActivity;
import com.branefen.ddhapp.ui.mine.MineMsgManager;
import com.branefen.ddhapp.ui.mine.MineVersionMsg;
import com.branefen.ddhapp.ui.mine.personinfo.PersonInfoDetailActivity;
import com.branefen.ddhapp.ui.service.ServiceMapActivity;
import com.branefen.ddhapp.ui.service.ServiceWebActivity;
import com.branefen.ddhapp.ui.shine.ShineThemeActivity;
import com.branefen.ddhapp.ui.shop.ShopActivity;
import com.branefen.ddhapp.wxapi.WXPayEntryActivity;
import com.branefen.didicarbady.ui.zxj.newfunction.LookDistanceCarActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import backend.Backend;

/** Pushes, the web pages and their bridge, payments, sharing, usage stats and click analytics. */
@RunWith(RobolectricTestRunner.class)
public class PushWebPayTest {
    /**
     * Screens start activities through this application, so its shadow's started-activity queue is
     * where every test looks for the screen an action opened.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before each test so that backend records and toast counts do not carry over between
        // tests; later checks like shownToastCount() > 0 rely on starting from zero.
        Backend.reset();
        ShadowToast.reset();
    }

    /** JPush hands a notification to the app as a broadcast with its extras. */
    private void push(String action, String extra) {
        Intent intent = new Intent(action);
        // Setting the package makes the broadcast reach only this app's receivers. The fixed
        // message id "m1" is the same for every push.
        intent.setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        intent.putExtra(JPushInterface.EXTRA_MSG_ID, "m1");
        app.sendBroadcast(intent);
        Host.idle(100);
    }

    private Intent nextIntent() {
        Intent[] found = new Intent[1];
        // The lambda cannot assign a local variable, so a one-element array carries the result
        // out. Each poll pops the queue, and the first non-null intent ends the wait and is kept.
        Host.waitFor(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null, 15000);
        return found[0];
    }

    private static WebView web(Activity page) {
        return (WebView) page.findViewById(R.id.wb);
    }

    private static String loaded(Activity page) {
        // Reports the URL most recently passed to loadUrl, so a javascript: call made by the
        // screen shows up here as well.
        return shadowOf(web(page)).getLastLoadedUrl();
    }

    /** The page calls a method of the object the screen gave its JavaScript as "android". */
    private static void js(Activity page, String name, Object... args) throws Exception {
        // Looks up the bridge object registered under the name "android", then calls it by
        // reflection because its class is not visible to the test.
        Object bridge = shadowOf(web(page)).getJavascriptInterface("android");
        // Takes the first declared method with a matching name, so arguments must fit that one
        // method. Boxed values like 1 are unboxed by invoke for int parameters, and a method
        // exception surfaces as InvocationTargetException through the test's throws clause.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                Host.idle(100);
                return;
            }
        }
        // Fails the test when the bridge has no method with that name.
        throw new AssertionError("no bridge method " + name);
    }

    /** The page follows a link. */
    private static void link(Activity page, String url) {
        WebView wb = web(page);
        // Requires the screen's WebViewClient to handle every tested URL itself by returning true.
        // Any load that follows, such as order2.html, therefore comes from the client's own
        // loadUrl call.
        assertTrue(shadowOf(wb).getWebViewClient().shouldOverrideUrlLoading(wb, url));
    }

    /** Mine tab → my orders: the order page in the web container, with the controller to pause and resume it. */
    private ActivityController<CarServiceWebActivity> orderPage() {
        MainActivity main = Host.main();
        main.findViewById(R.id.rl_mine).performClick();
        // Lets the tab switch settle before the "my orders" entry is clicked.
        Host.idle(300);
        main.findViewById(R.id.mine_my_indent).performClick();
        // setup() takes the activity through create, start and resume with the intent the click
        // started. Returning the controller lets the WeChat test pause and resume the page around
        // the payment answer.
        return Robolectric.buildActivity(CarServiceWebActivity.class, nextIntent()).setup();
    }

    private String session() {
        // The logged-in user's session id. Expected URLs and pay links embed it, so they match
        // only while the same user stays logged in.
        return UserManager.getInstance().getUserData(app).getSessionId();
    }

    private void waitForLoaded(Activity page, String url) {
        Host.waitFor(() -> url.equals(loaded(page)), 10000);
    }

    @Test
    public void anObdPushIsKeptAndLightsTheMessagePointOthersAreNot() {
        MainActivity main = Host.main();
        MineMsgManager messages = MineMsgManager.getInstance(main);
        int before = messages.getNewMessageCount();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"2\",\"value\":\"\"}");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"pushType\":\"edog\"}");
        // A type "2" push and an "edog" push leave the unread count unchanged.
        assertEquals(before, messages.getNewMessageCount());
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"pushType\":\"OBD\",\"value\":\"P0300\"}");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"7\",\"value\":\"P0420\"}");
        // The "OBD" push and the type "7" push add one each, giving before + 2, and the main
        // screen's message point becomes visible.
        assertEquals(before + 2, messages.getNewMessageCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.msg_warn_point_img).getVisibility());
    }

    @Test
    public void aTappedPushOpensTheScreenOfItsType() {
        Host.main();
        // Each row pairs a push extra with the screen its tap must open. For example, type "4"
        // needs a numeric value ("3"), and an unknown type like "77" falls back to
        // WelcomeActivity.
        Object[][] routes = {{"{\"pushType\":\"obd\"}", CarErrorMessageBoxActivity.class},
                {"{\"type\":\"7\"}", CarErrorMessageBoxActivity.class}, {"{\"pushType\":\"edog\"}", LookDistanceCarActivity.class},
                {"{\"type\":\"8\"}", LookDistanceCarActivity.class}, {"{\"type\":\"1\"}", MineVersionMsg.class},
                {"{\"type\":\"2\"}", ShopActivity.class}, {"{\"type\":\"3\"}", ShineThemeActivity.class},
                {"{\"type\":\"4\",\"value\":\"3\"}", CarServiceKnowLedgeDeitalActivity.class},
                {"{\"type\":\"5\"}", TrafficPeccancyActivity.class}, {"{\"type\":\"6\"}", ServiceMapActivity.class},
                {"{\"type\":\"9\",\"value\":\"http://x/\"}", PushWebActivity.class},
                {"{\"type\":\"10\"}", PersonInfoDetailActivity.class},
                {"{\"type\":\"11\",\"value\":\"202\"}", FindEngagementApplySuccessActivity.class},
                {"{\"type\":\"12\"}", CarServiceWebActivity.class}, {"{\"type\":\"13\"}", CarServiceWebActivity.class},
                {"{\"type\":\"99\"}", CarcorderActivity.class}, {"{\"type\":\"1001\"}", CarcorderActivity.class},
                {"{\"type\":\"77\"}", WelcomeActivity.class}};
        for (Object[] route : routes) {
            push(JPushInterface.ACTION_NOTIFICATION_OPENED, (String) route[0]);
            // Pops exactly one started intent per push. A push that starts nothing makes opened
            // null and fails the row, and the extra is used as the message to show which row
            // failed.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals((String) route[0], ((Class<?>) route[1]).getName(), opened.getComponent().getClassName());
        }
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"13\"}");
        String url = shadowOf(app).getNextStartedActivity().getStringExtra("url");
        // A type "13" tap passes the monthly report URL with the session and the device number
        // OBD0001 as its "url" extra, and only the prefix is checked.
        assertTrue(url, url.startsWith(Backend.base() + "/obd-v3.3/obd/month.html?session=" + session() + "&appRoute=app&sn=OBD0001"));
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{}");
        // An extra with no type starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        for (String notANumber : new String[]{"{\"type\":\"4\",\"value\":\"abc\"}", "{\"type\":\"11\",\"value\":\"abc\"}"}) {
            push(JPushInterface.ACTION_NOTIFICATION_OPENED, notANumber);
            // Types 4 and 11 need a numeric value, so "abc" starts no screen.
            assertNull(notANumber, shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void aWebPushOpensItsPageWhichClosesOnReturn() {
        Host.main();
        // A type "9" push carries the page address as its value, and the opened screen loads
        // exactly that URL.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"9\",\"value\":\"" + Backend.base() + "/html5/notice.html\"}");
        Activity page = Host.start(nextIntent());
        assertEquals(Backend.base() + "/html5/notice.html", loaded(page));
        page.findViewById(R.id.returnView).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theOrderPageBridgeDialsOpensPagesShowsProgressAndGoesToNativeScreens() throws Exception {
        CarServiceWebActivity page = orderPage().get();
        assertEquals(Backend.base() + "/html5/order.html?session=" + session() + "&from=app&version=v3-1", loaded(page));
        // The bridge's call method starts ACTION_DIAL with a tel: URI, not a direct call.
        js(page, "call", "4008001234");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
        js(page, "openNewWeb", Backend.base() + "/html5/detail.html");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(CarServiceWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Backend.base() + "/html5/detail.html", web.getStringExtra("url"));
        // Code 1 opens the traffic violation screen, while code 0 (see the next test) goes to
        // login.
        js(page, "jumpToNativeApp", 1);
        assertEquals(TrafficPeccancyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        js(page, "showProgressView", 1, "Paying");
        // Showing progress with flag 1 puts the given text into the latest dialog's views. Flag 0
        // then dismisses that same dialog.
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Paying"));
        js(page, "showProgressView", 0, "");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theOrderPageLinksLoadInPlaceOpenOtherSitesOutsideDialOrGoHome() {
        CarServiceWebActivity page = orderPage().get();
        // Links on the backend host stay in this WebView.
        link(page, Backend.base() + "/html5/order2.html");
        assertEquals(Backend.base() + "/html5/order2.html", loaded(page));
        link(page, "https://elsewhere.example/offer.html");
        // A link to another host leaves the loaded URL unchanged and opens ACTION_VIEW with that
        // address instead.
        assertEquals(Backend.base() + "/html5/order2.html", loaded(page));
        Intent outside = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://elsewhere.example/offer.html", outside.getDataString());
        link(page, "ddcb://call####tel=4008005678");
        assertEquals("tel:4008005678", shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(page.isFinishing());
        link(page, "ddcb://home####");
        assertTrue(page.isFinishing());
    }

    @Test
    public void backToAppClosesThePageAndJumpToLoginLeavesTheMainScreen() throws Exception {
        CarServiceWebActivity page = orderPage().get();
        js(page, "backToApp");
        assertTrue(page.isFinishing());
        // The first page is finishing, so a new one is built from the same intent to test the
        // login jump.
        CarServiceWebActivity again = Robolectric.buildActivity(CarServiceWebActivity.class, page.getIntent()).setup().get();
        js(again, "jumpToNativeApp", 0);
        // LoginActivity is named as a string because the test does not import it. The jump also
        // closes the web page.
        assertEquals("com.branefen.ddhapp.ui.login.LoginActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void repayingWithAlipayHandsTheOrderToAlipayAndAPaidOrderJumps() {
        CarServiceWebActivity page = orderPage().get();
        String pay = "ddcb://pay####orderId=7001&payMethod=alipay&session=" + session();
        link(page, pay);
        // The first attempt ends in a toast after the order is handed to Alipay. PayTask records
        // the order string it received.
        Host.waitFor(() -> ShadowToast.shownToastCount() > 0, 10000);
        String order = PayTask.lastOrderInfo();
        // The order string quotes each value. For example, order 7001 appears as
        // out_trade_no="7001", with total_fee="0.01" and a notify URL on the backend.
        assertTrue(order, order.contains("&out_trade_no=\"7001\"") && order.contains("&total_fee=\"0.01\"")
                && order.contains("&notify_url=\"" + Backend.base() + "/pay/notify\""));
        // Without a result status set, the attempt does not tell the page to jump.
        assertFalse(loaded(page).startsWith("javascript:payToJump"));
        // With the result status "9000", the second attempt makes the screen call payToJump(7001)
        // in the page.
        PayTask.setNextResultStatus("9000");
        link(page, pay);
        waitForLoaded(page, "javascript:payToJump(7001)");
    }

    @Test
    public void repayingWithWechatSendsThePayRequestAndAPaidOrderJumpsOnReturn() {
        ActivityController<CarServiceWebActivity> controller = orderPage();
        CarServiceWebActivity page = controller.get();
        String pay = "ddcb://pay####orderId=7001&payMethod=wxpay&session=" + session();
        // Counting the requests already sent lets the test pick out the one this link adds at
        // index sent.
        int sent = WXAPIFactory.sentRequests().size();
        link(page, pay);
        Host.waitFor(() -> WXAPIFactory.sentRequests().size() > sent, 10000);
        PayReq req = WXAPIFactory.sentRequests().get(sent);
        assertEquals("Sign=WXPay", req.packageValue);
        Host.idle(300);
        // When the first request gets no result, no answer screen is started.
        assertNull(shadowOf(app).getNextStartedActivity());
        WXAPIFactory.setNextPayResult(0);
        link(page, pay);
        Intent answer = nextIntent();
        // Pausing first, then starting the answer screen, then resuming matches the order a real
        // return from WeChat takes. The page calls payToJump only once it resumes after the entry
        // activity has finished.
        controller.pause();
        Activity entry = Host.start(answer);
        assertTrue(entry instanceof WXPayEntryActivity);
        assertTrue(entry.isFinishing());
        controller.resume();
        assertEquals("javascript:payToJump(7001)", loaded(page));
    }

    @Test
    public void repayingAnUnknownOrderShowsTheRefusalAndAForeignSessionPaysNothing() {
        CarServiceWebActivity page = orderPage().get();
        link(page, "ddcb://pay####orderId=9999&payMethod=alipay&session=" + session());
        Host.waitFor(() -> ShadowToast.shownToastCount() > 0, 10000);
        // An order id the backend does not know shows the backend's "not found" message as a
        // toast.
        assertEquals("not found", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        int sent = WXAPIFactory.sentRequests().size();
        // A pay link whose session is not the logged-in user's produces neither a toast nor a
        // WeChat request within the idle time.
        link(page, "ddcb://pay####orderId=7001&payMethod=wxpay&session=other");
        Host.idle(1000);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(sent, WXAPIFactory.sentRequests().size());
    }

    /** The share content the Umeng stand-in holds for a platform. */
    private static BaseShareContent shared(Class<?> platform) {
        // Share contents are kept per content class, so each platform's entry can be checked on
        // its own.
        return DiDiApplication.getUMSocial().getShareContents().get(platform);
    }

    @Test
    public void sharingFetchesAShortLinkAndGivesItToEveryPlatform() throws Exception {
        CarServiceWebActivity page = orderPage().get();
        // Clearing first ensures the wait below is satisfied only by content from this share.
        DiDiApplication.getUMSocial().getShareContents().clear();
        // The arguments are page URL, image URL, title and text. For QQ the shared content is the
        // title "Oil change", not the text.
        js(page, "goShare", Backend.base() + "/html5/share/oil.html", Backend.base() + "/img/share.png", "Oil change", "Cheap oil change");
        Host.waitFor(() -> shared(QQShareContent.class) != null, 10000);
        String shortUrl = shared(QQShareContent.class).getTargetUrl();
        // The shared link is a short link under /s/ on the backend, not the page URL itself.
        assertTrue(shortUrl, shortUrl.startsWith(Backend.base() + "/s/"));
        assertEquals("Oil change", shared(QQShareContent.class).getShareContent());
        assertEquals(shortUrl, shared(WeiXinShareContent.class).getTargetUrl());
        assertEquals(shortUrl, shared(CircleShareContent.class).getTargetUrl());
        // Sina gets a single text that ends with the title followed directly by the short link.
        assertTrue(shared(SinaShareContent.class).getShareContent().endsWith("Oil change" + shortUrl));
    }

    @Test
    public void eachRequestIsCountedAndTheCountsArePostedAtTheNextStart() {
        Host.main();
        String pending = LogFileUtil.getGSCDatas(app);
        // Starting the main screen leaves a pending stat record for the account login request in
        // the log file.
        assertTrue(pending, pending.contains("ec=0&cp=client-mobile-android&pp=stat-client-mobile-android-glsx-common-account-login&e="));
        Host.launchApp();
        Host.waitFor(() -> !Backend.stats().isEmpty(), 10000);
        // Stats are posted Base64-encoded. The first posted batch, decoded as UTF-8, must begin
        // with the records pending before the restart.
        String batch = new String(Base64.getDecoder().decode(Backend.stats().get(0)), StandardCharsets.UTF_8);
        assertTrue(batch, batch.startsWith(pending));
    }

    @Test
    public void tabClicksAreReportedToAnalytics() {
        MainActivity main = Host.main();
        main.findViewById(R.id.rl_mine).performClick();
        main.findViewById(R.id.rl_carbady).performClick();
        List<String> events = MobclickAgent.events();
        // Only the last two events are compared, mine tab then service tab, so earlier events from
        // startup do not matter.
        assertEquals(List.of("event_me", "event_service"), events.subList(events.size() - 2, events.size()));
    }

    /** The first shown view under a root whose text is the given one. */
    private static View withText(View root, String text) {
        List<TextView> views = new ArrayList<>();
        Host.find(root, TextView.class, views);
        for (TextView v : views) {
            // isShown requires the view and all its ancestors to be visible, so text on hidden
            // pages or tabs is skipped.
            if (v.isShown() && text.equals(v.getText().toString())) {
                return v;
            }
        }
        return null;
    }

    private static GridView gridWith(Activity screen, String text) {
        List<GridView> grids = new ArrayList<>();
        // Searches the whole window for grids and returns the first that holds a shown view with
        // the text, or null.
        Host.find(screen.getWindow().getDecorView(), GridView.class, grids);
        for (GridView grid : grids) {
            if (withText(grid, text) != null) {
                return grid;
            }
        }
        return null;
    }

    @Test
    public void theStartAlertTileOpensItsServicePageWithItsIntroduction() {
        MainActivity main = Host.main();
        GridView[] grid = new GridView[1];
        // The tile appears only after the grid is filled, so the test polls with a limit of 15000
        // passed to Host.waitFor.
        Host.waitFor(() -> (grid[0] = gridWith(main, "Start alert")) != null, 15000);
        View tile = withText(grid[0], "Start alert");
        int position = grid[0].getPositionForView(tile);
        // The position also serves as the item id passed to the click listener.
        grid[0].performItemClick(tile, position, position);
        Activity page = Host.start(nextIntent());
        assertTrue(page instanceof ServiceWebActivity);
        // The launch page URL carries the session as jsession, and its city parameter is left
        // unchecked.
        assertTrue(loaded(page), loaded(page).startsWith(Backend.base() + "/html5/launch/index.html?appRoute=app&jsession=" + session() + "&city="));
        assertTrue(Host.texts(page).contains("Start warning"));
        // This service page hides its next button.
        assertEquals(View.GONE, page.findViewById(R.id.btn_next_web).getVisibility());
        page.findViewById(R.id.introduce).performClick();
        assertEquals(ActivityExplain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.returnView).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theBottomAdvertOpensItsPage() {
        MainActivity main = Host.main();
        Host.waitFor(() -> {
            // The advert is clicked on every poll until a click starts something. peek leaves the
            // intent queued for nextIntent to take.
            main.findViewById(R.id.ig_car_bottom_ad).performClick();
            return shadowOf(app).peekNextStartedActivity() != null;
        }, 15000);
        Activity page = Host.start(nextIntent());
        assertTrue(page instanceof WebActivity);
        assertEquals(Backend.base() + "/html5/ad/5.html", loaded(page));
    }

    @Test
    public void aServiceAdvertOpensItsPageWithoutTitleBarAndBackClosesIt() {
        MainActivity main = Host.main();
        main.findViewById(R.id.rl_carbady).performClick();
        ViewGroup ads = (ViewGroup) main.findViewById(R.id.service_ad_viewpager);
        // Advert pages are added to the pager later, so the test waits for a first child before
        // clicking it.
        Host.waitFor(() -> ads.getChildCount() > 0, 15000);
        ads.getChildAt(0).performClick();
        Activity page = Host.start(nextIntent());
        assertTrue(page instanceof SayWebActivity);
        assertEquals(Backend.base() + "/html5/ad/3.html", loaded(page));
        assertEquals(View.GONE, page.findViewById(R.id.rl_title).getVisibility());
        // A full back key press, down then up, closes the page.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void weChatsRefreshBroadcastRegistersTheApp() {
        int before = WXAPIFactory.registeredApps().size();
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        refresh.setPackage(app.getPackageName());
        app.sendBroadcast(refresh);
        Host.idle(100);
        // The refresh broadcast makes the app register one more app id with WeChat, and it must be
        // the configured one. subList throws if nothing new was registered.
        assertEquals(List.of("YOUR_WECHAT_APP_ID"), WXAPIFactory.registeredApps().subList(before, before + 1));
    }
}
