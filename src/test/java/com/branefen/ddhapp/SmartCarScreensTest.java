/*
 * Robolectric tests for the screens opened from the smart-car tab's tiles, tab buttons and
 * banners, and from tapped push notifications: the recorder album, message box, control centre,
 * e-dog, position sharing, remote look, device binding, music page and track privacy. The helpers
 * imported from SmartCarTest move the dashboard to a page, tap a tile and read or edit one
 * device's JSON in the Backend store. Tests check both what each screen shows and what the store
 * holds after a tap. Every test starts from a reset store, and tests that unbind devices or edit
 * device data do so before the screen that loads them opens. pushClicked sends the
 * notification-opened broadcast, and the app picks the screen from the JSON extra's type fields.
 */
package com.branefen.ddhapp;

import static com.branefen.ddhapp.SmartCarTest.dashboard;
import static com.branefen.ddhapp.SmartCarTest.device;
import static com.branefen.ddhapp.SmartCarTest.page;
import static com.branefen.ddhapp.SmartCarTest.tab;
import static com.branefen.ddhapp.SmartCarTest.tile;
import static com.branefen.ddhapp.SmartCarTest.unbind;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.amap.api.maps.MapView;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.ui.MainActivity;
import com.branefen.ddhapp.ui.carbaby.BindDevicesActivity;
import com.branefen.ddhapp.ui.carbaby.CarbabyTips;
import com.branefen.ddhapp.ui.carcorder.AdapterListViews;
import com.branefen.ddhapp.ui.carcorder.CarCorderMainActivity;
import com.branefen.ddhapp.ui.carintelligent.CarControlCenterActivity;
import com.branefen.ddhapp.ui.carintelligent.CarCorderDetailActivity;
import com.branefen.ddhapp.ui.carintelligent.CarErrorMessageBoxActivity;
import com.branefen.ddhapp.ui.carintelligent.CarIntelLigentExplaiPageActivity;
import com.branefen.ddhapp.ui.carintelligent.CarIntelligentExplaipageBindActivity;
import com.branefen.ddhapp.ui.carintelligent.CarPushMsgActivity;
import com.branefen.ddhapp.ui.carintelligent.CarSendMusicWebView;
import com.branefen.ddhapp.ui.carintelligent.CarTrackActivity;
import com.branefen.ddhapp.ui.carintelligent.CarcorderActivity;
import com.branefen.ddhapp.ui.carintelligent.WebActivity;
import com.branefen.ddhapp.ui.shine.ImageDetailActivity;
import com.branefen.didicarbady.ui.zxj.newfunction.BdXingCheJlActivity;
import com.branefen.didicarbady.ui.zxj.newfunction.EdogActivity;
import com.branefen.didicarbady.ui.zxj.newfunction.EquipmentBindingActivity;
import com.branefen.didicarbady.ui.zxj.newfunction.LookDistanceCarActivity;
import com.branefen.didicarbady.ui.zxj.newfunction.LookHistoryPhotoActicity;
import com.branefen.didicarbady.ui.zxj.newfunction.ShareMeetActivity;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;

/** The screens the smart-car tab opens. */
@RunWith(RobolectricTestRunner.class)
public class SmartCarScreensTest {

    @Before
    public void setUp() {
        // Reset before every test so devices unbound or edited by one test are bound and unchanged
        // for the next.
        Backend.reset();
    }

    /** A person taps a push notification of this kind. */
    static Activity pushClicked(String json) {
        // The broadcast carries a message id and the JSON extra that the app's receiver reads;
        // Host.next then returns the activity it starts.
        Intent click = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        click.putExtra(JPushInterface.EXTRA_MSG_ID, "1");
        click.putExtra(JPushInterface.EXTRA_EXTRA, json);
        RuntimeEnvironment.getApplication().sendBroadcast(click);
        return Host.next(5000);
    }

    static int drawable(ImageView view) {
        // Returns the resource id the drawable was loaded from, so switch images can be compared
        // against R.drawable.btn_open and btn_close.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static void waitForText(Activity activity, String text) {
        Host.waitFor(() -> Host.texts(activity).contains(text), 10000);
    }

    static JsonArray photos() {
        // The cloud recorder's photo list in the store, which the album loads and its delete
        // removes from.
        return device("REC0001").getAsJsonArray("recorderphotos");
    }

    // ---- cloud dash-cam album ----

    @Test
    public void albumShowsPhotosByDayTakesOneAndDeletesOne() {
        MainActivity main = dashboard();
        // Moves the dashboard's pager to the recorder page so the "Recorder" tile is the one
        // tapped.
        page(main, SmartCarTest.RECORDER);
        tile(main, "Recorder");
        Activity album = Host.next(5000);
        assertTrue(album instanceof CarCorderMainActivity);
        ListView list = (ListView) album.findViewById(R.id.pinnedSectionListView1);
        // The list has header views, so the album's own adapter is taken out of the
        // HeaderViewListAdapter wrapping it.
        AdapterListViews days = (AdapterListViews) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The reset store's photos make two entries in the day-grouped adapter.
        Host.waitFor(() -> days.getCount() == 2, 10000);
        assertEquals("2015-06-01", days.getItem(0).text);

        album.findViewById(R.id.carorder_photograph_img).performClick();
        SmartCarTest.awaitToast();
        // the recorder took it: the album opened again shows it first, under today
        tile(main, "Recorder");
        // The first album stays open underneath; the reopened one has its own list and adapter.
        ListView again = (ListView) Host.next(5000).findViewById(R.id.pinnedSectionListView1);
        AdapterListViews newDays = (AdapterListViews) ((HeaderViewListAdapter) again.getAdapter()).getWrappedAdapter();
        // The photo just taken brings the reopened adapter from 2 to 4 entries, with today's date,
        // formatted as yyyy-MM-dd, first.
        Host.waitFor(() -> newDays.getCount() == 4, 10000);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), newDays.getItem(0).text);

        // The row is built from the first album's adapter, whose data predates the new photo, so
        // position 1 is the photo group the test deletes from.
        View row = days.getView(1, null, list);
        GridView grid = (GridView) row.findViewById(R.id.carorder_item_gv);
        grid.performItemClick(null, 0, 0);
        CarCorderDetailActivity detail = (CarCorderDetailActivity) Host.next(5000);
        detail.findViewById(R.id.btn_delete).performClick();
        Host.waitFor(detail::isFinishing, 10000);
        // Hands the detail's result back to the first album, which updates its data in place.
        Host.result(album, detail);
        assertEquals(1, photos().size());
        // The store drops to one photo, and the album's first photo of that group now has the
        // deleted picture's url.
        assertEquals(Common.SERVER_URL + "/files/deleted.jpg", days.getItem(1).getLists().get(0).getPictureUrl());
    }

    @Test
    public void olderAlbumOpensFromATakePhotoPush() {
        dashboard();
        // Type 99 opens the older list-style album rather than the sectioned one.
        Activity album = pushClicked("{\"type\":\"99\"}");
        assertTrue(album instanceof CarcorderActivity);
        ListView list = (ListView) album.findViewById(R.id.shine_new_ls);
        // Three adapter entries; position 1 is a day row whose grid holds that day's photos.
        Host.waitFor(() -> list.getAdapter().getCount() == 3, 10000);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2015-06-01", ((TextView) row.findViewById(R.id.carorder_item_tv)).getText().toString());
        ((GridView) row.findViewById(R.id.carorder_item_gv)).performItemClick(null, 0, 0);
        assertTrue(Host.next(5000) instanceof CarCorderDetailActivity);
    }

    // ---- vehicle message box ----

    @Test
    public void messageBoxShowsMyAndSystemMessagesAndOneTypesList() {
        MainActivity main = dashboard();
        tab(main).findViewById(R.id.msg_warn_img).performClick();
        Activity box = Host.next(5000);
        assertTrue(box instanceof CarErrorMessageBoxActivity);
        waitForText(box, "Fault alert");
        box.findViewById(R.id.car_system_message).performClick();
        // The system-messages tab loads its own list, awaited here by its welcome text.
        waitForText(box, "Welcome to DiDi car.");

        ListView mine = (ListView) box.findViewById(R.id.my_message_list);
        // The first of the account's own messages opens the list of all messages of that type.
        mine.performItemClick(null, 0, 0);
        Activity type = Host.next(5000);
        assertTrue(type instanceof CarPushMsgActivity);
        waitForText(type, "Your car was started.");
        assertTrue(Host.texts(type).contains("Fault alert"));
        // pulling up asks for older ones; there are none, and the list does not repeat itself
        ((CarPushMsgActivity) type).onFooterRefresh(null);
        Host.idle(1000);
        assertEquals(1, ((ListView) type.findViewById(R.id.lv_drive_score)).getAdapter().getCount());

        box.findViewById(R.id.btn_setting).performClick();
        assertTrue(Host.next(5000) instanceof CarbabyTips);
    }

    @Test
    public void aFaultPushWithAValueOpensTheSystemMessagesLoaded() {
        dashboard();
        // A type 7 push that carries a value opens the message box with its system messages
        // already loaded.
        Activity box = pushClicked("{\"type\":\"7\",\"value\":\"P0420\"}");
        assertTrue(box instanceof CarErrorMessageBoxActivity);
        waitForText(box, "Welcome to DiDi car.");
    }

    // ---- control centre and SOS ----

    @Test
    public void controlCentreSwitchesSosSetsTheDelayAndThePhoneAndAFailureFreesTheScreen() {
        MainActivity main = dashboard();
        // The control-centre tile sits on the mirror page of the dashboard.
        page(main, SmartCarTest.MIRROR);
        tile(main, "Control centre");
        Activity centre = Host.next(5000);
        assertTrue(centre instanceof CarControlCenterActivity);
        waitForText(centre, "13900000001");
        ImageView sos = (ImageView) centre.findViewById(R.id.control_center_switch_img);
        // The reset store has SOS on with the 30-minute delay selected.
        assertEquals(R.drawable.btn_open, drawable(sos));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.control_30min_tag).getVisibility());

        sos.performClick();
        Host.waitFor(() -> drawable(sos) == R.drawable.btn_close, 10000);
        // Switching off writes status "0" into the key device's sos object.
        assertEquals("0", device("KEY0001").getAsJsonObject("sos").get("status").getAsString());
        centre.findViewById(R.id.control_10min_lay).performClick();
        Host.waitFor(() -> centre.findViewById(R.id.control_10min_tag).getVisibility() == View.VISIBLE, 10000);
        assertEquals("10", device("KEY0001").getAsJsonObject("sos").get("latency").getAsString());
        // Once 10 minutes is picked, the 20-minute label keeps the ser_detail_contnt colour, so
        // only the chosen delay is marked.
        assertEquals(centre.getColor(R.color.ser_detail_contnt), ((TextView) centre.findViewById(R.id.control_20min_img)).getCurrentTextColor());

        centre.findViewById(R.id.control_to_phone_lay).performClick();
        Activity phone = Host.next(5000);
        ((EditText) phone.findViewById(R.id.control_phone_edit)).setText("13700000007");
        phone.findViewById(R.id.control_phone_set_btn).performClick();
        Host.waitFor(phone::isFinishing, 10000);
        // Hands the phone screen's result back so the centre shows the new number without
        // reloading.
        Host.result(centre, phone);
        assertTrue(Host.texts(centre).contains("13700000007"));
        assertEquals("13700000007", device("KEY0001").getAsJsonObject("sos").get("mobile").getAsString());

        SmartCarTest.offline(true);
        sos.performClick();
        // With the network off the switch request fails; the loading dialog must then be gone, so
        // the screen is not left blocked.
        Host.idle(200);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- e-dog ----

    @Test
    public void edogShowsItsCountsAndTurnsAWarningOn() {
        device("REC0001").getAsJsonArray("edog").remove(4); // this device has no type-5 warning
        MainActivity main = dashboard();
        page(main, SmartCarTest.RECORDER);
        tile(main, "E-dog");
        Activity edog = Host.next(5000);
        assertTrue(edog instanceof EdogActivity);
        // Both e-dog counts are awaited before the switches are read.
        waitForText(edog, "1180");
        assertTrue(Host.texts(edog).contains("1200"));
        ImageView violation = (ImageView) edog.findViewById(R.id.iv_edog_icon3);
        // The switch image is set only once the device's warnings have loaded.
        Host.waitFor(() -> violation.getDrawable() != null, 10000);
        assertEquals(R.drawable.btn_close, drawable(violation));
        violation.performClick();
        Host.waitFor(() -> drawable(violation) == R.drawable.btn_open, 10000);
        // Entry 2 of the remaining e-dog list is the one the third icon turns on, and its value
        // becomes "1".
        assertEquals("1", device("REC0001").getAsJsonArray("edog").get(2).getAsJsonObject().get("value").getAsString());
        // a warning the device lacks changes none
        edog.findViewById(R.id.iv_edog_icon5).performClick();
        // The idle gives any request from the fifth icon time to reach the store before entry 2 is
        // checked again.
        Host.idle(1000);
        assertEquals("1", device("REC0001").getAsJsonArray("edog").get(2).getAsJsonObject().get("value").getAsString());
    }

    // ---- share the car's position ----

    @Test
    public void shareShowsTheCarOnTheMapAndSharesALinkBySms() {
        MainActivity main = dashboard();
        tile(main, "Share place");
        Activity share = Host.next(5000);
        assertTrue(share instanceof ShareMeetActivity);
        MapView map = (MapView) share.findViewById(R.id.location_car_map);
        // The car's position appears on the map as a single marker.
        Host.waitFor(() -> map.getMap().getMapScreenMarkers().size() == 1, 10000);
        assertEquals(22.54006, map.getMap().getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);
        // the picker shows the 3 minutes the screen sends; a tap on its upper half picks the 2 above
        View picker = share.findViewById(R.id.iv_vaild_time);
        // A raw ACTION_UP at x 1, y 1, the picker's top-left corner, stands in for the tap without
        // a preceding down event.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        share.findViewById(R.id.ib_share_meet_dx).performClick();
        // The share is stored in the account's data only after the SMS button's request succeeds,
        // so its presence is awaited.
        Host.waitFor(() -> Backend.store().account(Host.MOBILE).getAsJsonObject("data").has("shares"), 10000);
        JsonObject kept = Backend.store().account(Host.MOBILE).getAsJsonObject("data").getAsJsonArray("shares").get(0).getAsJsonObject();
        // Two minutes is kept as 120 seconds.
        assertEquals("120", kept.get("expiration").getAsString());
        // The idle lets the SMS content be set from the share request's answer before it is read.
        Host.idle(300);
        // the link names the share kept: its id, the device and the time
        assertEquals(Backend.base() + "/html5/share.html?id=" + kept.get("id").getAsString() + "&user_id=" + kept.get("user_id").getAsString()
                + "&expiration=120", ((com.umeng.socialize.media.SmsShareContent) com.branefen.ddhapp.application.DiDiApplication
                .getUMSocial().getShareContents().get(com.umeng.socialize.media.SmsShareContent.class)).getShareContent());
    }

    @Test
    public void shareWithoutACarPositionSaysSoAndSharesNothing() {
        // Without a poi the car has no position to show or share.
        device("OBD0001").getAsJsonObject("location").remove("poi");
        MainActivity main = dashboard();
        tile(main, "Share place");
        Activity share = Host.next(5000);
        Host.waitFor(() -> ShadowToast.showedToast(share.getString(R.string.obd_addr_null)), 10000);
        share.findViewById(R.id.ib_share_meet_qq).performClick();
        // The QQ share is refused with obd_null at once, and nothing is sent to the store.
        assertEquals(share.getString(R.string.obd_null), ShadowToast.getTextOfLatestToast());
        Host.idle(500);
        assertFalse(Backend.store().account(Host.MOBILE).getAsJsonObject("data").has("shares"));
    }

    // ---- remote look at the car ----

    @Test
    public void remoteLookShowsTheLatestPhotoAsksForOneAndListsTheHistory() {
        dashboard();
        // A push of type 8 with pushType edog opens the remote-look screen.
        Activity look = pushClicked("{\"pushType\":\"edog\",\"type\":\"8\"}");
        assertTrue(look instanceof LookDistanceCarActivity);
        waitForText(look, "2015-06-01 08:30:00");
        MapView map = (MapView) look.findViewById(R.id.iv_serach_map);
        assertEquals(1, map.getMap().getMapScreenMarkers().size());
        // Cleared so the toast awaited next is the one from the photo request.
        ShadowToast.reset();
        look.findViewById(R.id.ib_serach_photograph).performClick();
        SmartCarTest.awaitToast();

        look.findViewById(R.id.ib_share_title_photo).performClick();
        Activity history = Host.next(5000);
        assertTrue(history instanceof LookHistoryPhotoActicity);
        GridView grid = (GridView) history.findViewById(R.id.gv_look_distance_car_photo);
        // The newly requested photo comes first, next to the reset store's one.
        Host.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 10000); // the one asked for, first
        View cell = grid.getAdapter().getView(0, null, grid);
        List<View> clickable = new ArrayList<>();
        Host.find(cell, View.class, clickable);
        // The cell's layout has no id to look the clickable view up by, so every view without a
        // click listener is dropped and the first one left is tapped.
        clickable.removeIf(v -> !v.hasOnClickListeners());
        clickable.get(0).performClick();
        Activity image = Host.next(5000);
        assertTrue(image instanceof ImageDetailActivity);
        assertTrue(image.getIntent().getStringExtra("imagePath"),
                image.getIntent().getStringExtra("imagePath").matches(Backend.base() + "/img/remote-photo-\\d{4,}\\.png"));
    }

    @Test
    public void remoteLookAsksTheWingMirrorWhenItIsTheOnlyDeviceBound() {
        // With these types unbound only the wing mirror is left, so the photo request goes to it
        // and its photo list grows from 1 to 2.
        unbind("1", "6", "7");
        Host.main();
        Activity look = pushClicked("{\"pushType\":\"edog\",\"type\":\"8\"}");
        assertTrue(look instanceof LookDistanceCarActivity);
        waitForText(look, "2015-06-01 08:30:00");
        look.findViewById(R.id.ib_serach_photograph).performClick();
        Host.waitFor(() -> device("MIR0001").getAsJsonArray("photos").size() == 2, 10000);
    }

    @Test
    public void remoteLookAndItsHistoryOpenWithoutAWingMirror() {
        // With the wing mirror unbound, both remote look and its history still open.
        unbind("12134");
        Host.main();
        Activity look = pushClicked("{\"pushType\":\"edog\",\"type\":\"8\"}");
        assertTrue(look instanceof LookDistanceCarActivity);
        look.findViewById(R.id.ib_share_title_photo).performClick();
        assertTrue(Host.next(5000) instanceof LookHistoryPhotoActicity);
    }

    @Test
    public void remoteLookHistoryAddsOlderPhotosBelowTheFirstPage() {
        JsonArray photos = device("MIR0001").getAsJsonArray("photos");
        // Ten copies make 11 photos: a first page of 10 and one older photo for the pull.
        for (int i = 0; i < 10; i++) {
            photos.add(photos.get(0).deepCopy());
        }
        Host.main();
        pushClicked("{\"pushType\":\"edog\",\"type\":\"8\"}").findViewById(R.id.ib_share_title_photo).performClick();
        LookHistoryPhotoActicity history = (LookHistoryPhotoActicity) Host.next(5000);
        GridView grid = (GridView) history.findViewById(R.id.gv_look_distance_car_photo);
        Host.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10, 10000);
        // a pull that fails can be pulled again
        View pull = history.findViewById(R.id.photo_pull_refresh_view);
        // Scrolls to the last cell so the pull-up reaches the view's load-more edge.
        grid.setSelection(9);
        Host.idle(100);
        SmartCarTest.offline(true);
        // A drag of -300 from y 400 pulls up; offline this load fails, and the retry below must
        // still work.
        CarServiceTest.drag(pull, 400, -300);
        Host.idle(200);
        SmartCarTest.offline(false);
        CarServiceTest.drag(pull, 400, -300);
        // The retry appends the older photo below the first page: 10 + 1.
        Host.waitFor(() -> grid.getAdapter().getCount() == 11, 10000);
    }

    // ---- device binding hub and guides ----

    @Test
    public void bindingHubShowsBoundDevicesAndOpensTheGuides() {
        // Unbinding type 1 leaves the other devices bound, which the hub labels
        // il_bind_device_success.
        unbind("1");
        MainActivity main = dashboard();
        tab(main).findViewById(R.id.ib_carintelli_equipment_binding).performClick();
        Activity hub = Host.next(5000);
        assertTrue(hub instanceof EquipmentBindingActivity);
        String bound = hub.getString(R.string.il_bind_device_success);
        assertEquals(bound, ((TextView) hub.findViewById(R.id.car_il_bind_carcorder)).getText().toString());
        assertEquals(bound, ((TextView) hub.findViewById(R.id.is_bind3)).getText().toString());

        hub.findViewById(R.id.is_bind_view).performClick();
        Activity nav = Host.next(5000);
        assertTrue(nav instanceof CarIntelligentExplaipageBindActivity);
        // The navigator guide is opened for type "2".
        assertEquals("2", nav.getIntent().getStringExtra("typeId"));

        hub.findViewById(R.id.car_il_obd_bind).performClick();
        Activity guide = Host.next(5000);
        assertTrue(guide instanceof BdXingCheJlActivity);
        guide.findViewById(R.id.bt_goumaishebei).performClick();
        Intent buy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        // The buy button opens the device shop url in whatever app handles ACTION_VIEW.
        assertEquals(Common.DEVICE_BUY_URL, buy.getDataString());
        guide.findViewById(R.id.bt_bdsb).performClick();
        Activity bind = Host.next(5000);
        assertTrue(bind instanceof BindDevicesActivity);
        assertEquals("1", bind.getIntent().getStringExtra("typeId"));
        // The bind screen gets type "1" and entrance "main", which tells it where the bind flow
        // was started.
        assertEquals("main", bind.getIntent().getStringExtra("entrance"));
    }

    @Test
    public void bindingAnObdEndsOnItsExplanationPage() {
        unbind("1");
        MainActivity main = dashboard();
        tile(main, "Location");
        Activity guide = Host.next(5000);
        guide.findViewById(R.id.bt_bdsb).performClick();
        Activity bind = Host.next(5000);
        ((EditText) bind.findViewById(R.id.et_serial_number)).setText("OBD0001");
        ((EditText) bind.findViewById(R.id.et_identifying_code)).setText("111111");
        bind.findViewById(R.id.btn_next).performClick();
        Activity car = Host.next(5000);
        // the car form comes filled with the account's car; a plate is added
        Host.waitFor(() -> Host.texts(car).containsAll(List.of("E0001", "2014/05/01", "95")), 10000);
        ((EditText) car.findViewById(R.id.et_car_brand)).setText("B1234");
        car.findViewById(R.id.btn_bind).performClick();
        // Binding takes two requests, the bind and the car form, so the wait here is longer.
        Activity explain = Host.next(10000);
        assertTrue(explain instanceof CarIntelLigentExplaiPageActivity);
        explain.findViewById(R.id.textview1).performClick();
        assertTrue(explain.isFinishing());
    }

    // ---- music, track privacy, bottom banner ----

    @Test
    public void musicTileOpensTheMirrorsMusicPage() throws Exception {
        MainActivity main = dashboard();
        page(main, SmartCarTest.MIRROR);
        tile(main, "Music");
        Activity music = Host.next(5000);
        assertTrue(music instanceof CarSendMusicWebView);
        // The page url carries the mirror's number as didiNo.
        assertEquals(Common.WCARTLAUNCH + "/wechat-airsharing/access.do?serviceUrl=mille_acoustic_index&didiNo=2004",
                shadowOf((WebView) music.findViewById(R.id.wb)).getLastLoadedUrl());
        // the page asks for a file: the gallery's photo is handed to it, cancel hands none
        WebChromeClient chrome = shadowOf((WebView) music.findViewById(R.id.wb)).getWebChromeClient();
        // openFileChooser(ValueCallback) is not part of the WebChromeClient API, so it is looked
        // up on the client's own class by reflection; setAccessible covers the case where that
        // class is not public.
        java.lang.reflect.Method ask = chrome.getClass().getMethod("openFileChooser", ValueCallback.class);
        ask.setAccessible(true);
        List<Uri> answers = new ArrayList<>();
        // Each call hands over a callback that records what the page is given; the first gets the
        // gallery result.
        ask.invoke(chrome, (ValueCallback<Uri>) answers::add);
        music.findViewById(R.id.from_gallery).performClick();
        Intent pick = shadowOf(music).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(music).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        // The second request is answered by cancel, which hands null to its callback.
        ask.invoke(chrome, (ValueCallback<Uri>) answers::add);
        music.findViewById(R.id.cancel).performClick();
        assertEquals(Arrays.asList(Uri.parse("content://media/7"), null), answers);
        // Cancel also hides the chooser.
        assertFalse(music.findViewById(R.id.cancel).isShown());
    }

    @Test
    public void trackPrivacySwitchIsKeptByTheCar() {
        MainActivity main = dashboard();
        tile(main, "Driving score");
        Activity scores = Host.next(5000);
        scores.findViewById(R.id.btn_setcar).performClick();
        Activity track = Host.next(5000);
        assertTrue(track instanceof CarTrackActivity);
        ImageView privacy = (ImageView) track.findViewById(R.id.iv_warn_icon8);
        Host.waitFor(() -> privacy.getDrawable() != null, 10000);
        // The reset store has location privacy off for the car.
        assertEquals(R.drawable.btn_close, drawable(privacy));
        privacy.performClick();
        Host.waitFor(() -> drawable(privacy) == R.drawable.btn_open, 10000);
        // Turning it on writes poiPrivacy "1" into the car device's remind object.
        assertEquals("1", device("OBD0001").getAsJsonObject("remind").get("poiPrivacy").getAsString());
    }

    @Test
    public void bannersOpenTheirAdvertsPages() {
        MainActivity main = dashboard();
        // The bottom banner is tappable only once its image has loaded.
        Host.waitFor(() -> ((ImageView) tab(main).findViewById(R.id.ig_car_bottom_ad)).getDrawable() != null, 10000);
        tab(main).findViewById(R.id.ig_car_bottom_ad).performClick();
        Activity web = Host.next(5000);
        assertTrue(web instanceof WebActivity);
        assertEquals(Backend.base() + "/html5/ad/5.html", shadowOf((WebView) web.findViewById(R.id.wb)).getLastLoadedUrl());

        ViewPager top = (ViewPager) tab(main).findViewById(R.id.ad_viewpager);
        // The top pager has no pages until its adverts load, so a child is awaited before the
        // first one is tapped.
        Host.waitFor(() -> top.getChildCount() > 0, 10000);
        top.getChildAt(0).performClick();
        Activity say = Host.next(5000);
        assertTrue(say instanceof SayWebActivity);
        assertEquals(Backend.base() + "/html5/ad/4.html", shadowOf((WebView) say.findViewById(R.id.wb)).getLastLoadedUrl());
    }
}
