/*
 * Drives the app's smart-car tab under Robolectric and checks what each tap leads to: started
 * intents, toasts, dialogs, drawable resource ids, grid contents and the device records in
 * Backend.store(). Tests change the account or device JSON first, then call dashboard() to log in,
 * because unbind() and the device edits only matter if they happen before the app loads the
 * account. The static helpers find the tab fragment by tag, step through device pages with the
 * title arrows, find tiles by their UserDeviceStatusItem function label, and switch the network on
 * or off through the shadow ConnectivityManager.
 */
package com.branefen.ddhapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.utils.Utils;
import com.branefen.ddhapp.entity.UserDeviceStatusItem;
import com.branefen.ddhapp.ui.MainActivity;
import com.branefen.ddhapp.ui.carbaby.CarbabyCost;
import com.branefen.ddhapp.ui.carintelligent.CarCheckAndGradeActivity;
import com.branefen.ddhapp.ui.carintelligent.CarDetectionActivity;
import com.branefen.ddhapp.ui.carintelligent.CarIntelLigentGridViewModeAcitivity;
import com.branefen.ddhapp.ui.carservice.CarServiceWebActivity;
import com.branefen.ddhapp.ui.navigation.NavigationOrderMapAcitivity;
import com.branefen.ddhapp.ui.service.ServiceMapActivity;
import com.branefen.ddhapp.ui.service.ServiceWebActivity;
import com.branefen.ddhapp.ui.shop.ShopProductDetail;
import com.branefen.didicarbady.ui.zxj.newfunction.BdXingCheJlActivity;
import com.branefen.didicarbady.ui.zxj.newfunction.DidiCarBox;

import backend.Backend;
import tw.com.pelnovan.IPCamViewer.didihu.MainCarRecordFragmentActivity;

/** The smart-car tab's dashboard, car key, unit phone, renewal notice, tile routes, tile arranging. */
@RunWith(RobolectricTestRunner.class)
public class SmartCarTest {

    /** Device pages of the seed account, in the function list's order. */
    static final int OBD = 0, RECORDER = 1, KEY = 2, MIRROR = 3;

    /**
     * JUnit runs this before every test, so Backend.reset() is called before each test edits the
     * store.
     */
    @Before
    public void setUp() {
        Backend.reset();
    }

    // ---- the person's moves on the smart-car tab ----

    static View tab(MainActivity main) {
        // The fragment is looked up on every call instead of being kept, so callers always read
        // the one attached under "TAG_SERVICE"; if no fragment has that tag, getView() on null
        // throws NullPointerException.
        return main.getSupportFragmentManager().findFragmentByTag("TAG_SERVICE").getView();
    }

    /** Logs in and waits until the tab shows its device pages. */
    static MainActivity dashboard() {
        MainActivity main = Host.main();
        // The tab counts as ready once device_type_title holds non-empty text, with 10000 as the
        // limit passed to Host.waitFor; Host.idle(300) then lets further queued work run.
        Host.waitFor(() -> ((TextView) tab(main).findViewById(R.id.device_type_title)).getText().length() > 0, 10000);
        Host.idle(300);
        return main;
    }

    /** Goes to device page n with the title arrows. */
    static void page(MainActivity main, int n) {
        // Each click on rl_after_title_layout moves one page forward from wherever the tab is, so
        // calls add up: after a fresh dashboard(), page(main, KEY) clicks twice and the title
        // reads "DD-KEY".
        for (int i = 0; i < n; i++) {
            tab(main).findViewById(R.id.rl_after_title_layout).performClick();
            Host.idle(100);
        }
    }

    /** Taps the tile with this label in a grid of the tab's device pages (or the drag grid). */
    static void tile(View root, int gridId, String label) {
        List<GridView> grids = new ArrayList<>();
        // Collects every GridView under root, including grids whose id is not the one asked for.
        Host.find(root, GridView.class, grids);
        for (GridView grid : grids) {
            Adapter adapter = grid.getAdapter();
            // The id and null-adapter checks sit in the loop condition, so grids with another id,
            // or with no adapter, are skipped without reading any item.
            for (int i = 0; grid.getId() == gridId && adapter != null && i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                // The first item whose function equals the label wins; an empty label is how the
                // tests reach the More tile.
                if (item instanceof UserDeviceStatusItem && label.equals(((UserDeviceStatusItem) item).getFunction())) {
                    // A new cell view is built for the click, and the position is also passed as
                    // the row id.
                    grid.performItemClick(adapter.getView(i, null, grid), i, i);
                    return;
                }
            }
        }
        // Reached only when no grid with that id holds the label, so a missing tile fails the test
        // with its name.
        throw new AssertionError("no tile " + label);
    }

    static void tile(MainActivity main, String label) {
        // Shortcut for the tab's car_gridview; the drag grid is reached through the three-argument
        // form.
        tile(tab(main), R.id.car_gridview, label);
    }

    /** The class of the next screen the app started (not started here). */
    static String nextScreen() {
        // getNextStartedActivity takes the intent out of the shadow's queue, so each call returns
        // the following start, and null once the queue is empty.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static JsonObject device(String sn) {
        // Device records sit in the "devicedata" collection under their serial number, such as
        // "OBD0001" or "KEY0001".
        return Backend.store().collection(null, "devicedata").getAsJsonObject().getAsJsonObject(sn);
    }

    /** Unbinds the seed account's devices of these types in the stand-in (before logging in). */
    static void unbind(String... typeIds) {
        // Removes, through the iterator, each device in the account's data.devices array whose
        // typeId equals any of the arguments; removing through the iterator keeps the loop valid.
        JsonArray devices = Backend.store().account(Host.MOBILE).getAsJsonObject("data").getAsJsonArray("devices");
        for (Iterator<JsonElement> it = devices.iterator(); it.hasNext(); ) {
            String type = it.next().getAsJsonObject().get("typeId").getAsString();
            for (String t : typeIds) {
                if (t.equals(type)) {
                    it.remove();
                }
            }
        }
    }

    static void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Off sets no active network; on installs a connected Wi-Fi NetworkInfo.
        shadowOf(cm).setActiveNetworkInfo(off ? null : org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
    }

    /** The latest dialog showing this view. */
    static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest shown dialog backwards, so a later dialog with the same view
        // wins; returns null when none has it, which keyDialog tests check with assertNull.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    static void awaitToast() {
        // Any toast ends the wait, so tests call ShadowToast.reset() between actions to make the
        // next wait need a new toast.
        Host.waitFor(() -> ShadowToast.getLatestToast() != null, 10000);
    }

    // ---- dashboard ----

    @Test
    public void dashboardShowsTheDevicePagesTilesAndTodaysFigures() {
        MainActivity main = dashboard();
        List<String> texts = Host.texts(tab(main));
        // containsAll only checks that each text appears somewhere in the tab; the full list is
        // the failure message.
        assertTrue(texts.toString(), texts.containsAll(List.of("OBD box", "Rec", "23.5", "1.9", "Location", "Expenses")));
        page(main, KEY);
        assertEquals("DD-KEY", ((TextView) tab(main).findViewById(R.id.device_type_title)).getText().toString());
        assertEquals("Mir", ((TextView) tab(main).findViewById(R.id.tv_after_title)).getText().toString());
    }

    @Test
    public void tilesOfUnboundDevicesOpenTheirBindGuides() {
        // Both types are removed before login, so their tiles lead to the bind guides and not to
        // device screens.
        unbind("1", "6");
        MainActivity main = dashboard();
        tile(main, "Location");
        Intent guide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DidiCarBox.class.getName(), guide.getComponent().getClassName());
        assertEquals("1", guide.getStringExtra("typeId"));
        // One click moves from the first page to the recorder page.
        page(main, RECORDER);
        tile(main, "Recorder");
        guide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BdXingCheJlActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("6", guide.getStringExtra("typeId"));
        assertEquals("main", guide.getStringExtra("entrance"));
    }

    @Test
    public void dashboardWarnsOfAPulledOutBoxAndARecorderThatIsOff() {
        // These device edits come before dashboard() so the first status load already sees them;
        // two toasts are then expected.
        device("OBD0001").getAsJsonObject("ignition").addProperty("pullOut", true);
        device("REC0001").getAsJsonObject("recorderstatus").addProperty("status", "2");
        dashboard();
        Host.waitFor(() -> ShadowToast.shownToastCount() >= 2, 10000);
        assertTrue(ShadowToast.showedToast("\u6939\u60e7\u7582\u9429\u6391\u74d9\u5bb8\u53c9\u6f97\u9354\u3126\u57a87\u6fb6\u2542\u6e6d\u935a\ue21a\u59e9\u675e\ufe41\u7de0"));
        assertTrue(ShadowToast.showedToast("\u741b\u5c83\u6e85\u7481\u677f\u7d8d\u6d60\ue044\u51e1\u93b7\u65bf\u56ad\u951b\ufffd"));
    }

    // ---- remote car key ----

    @Test
    public void carKeyIgnitesUnlocksAndLocksTheCar() {
        MainActivity main = dashboard();
        page(main, KEY);
        View key = tab(main);
        View car = key.findViewById(R.id.car_head_img);
        // Each key action is checked three ways: a toast appears, the store's carstatus value
        // changes, and the car image's drawable resource changes.
        key.findViewById(R.id.ll_fire_layout).performClick();
        awaitToast();
        assertEquals(1, device("KEY0001").getAsJsonObject("carstatus").get("acconStatus").getAsInt());
        assertEquals(R.drawable.door_close_fire, shadowOf(car.getBackground()).getCreatedFromResId());
        // Clears the latest toast so the next awaitToast waits for the unlock's own reply.
        ShadowToast.reset();
        key.findViewById(R.id.ll_unlock_layout).performClick();
        awaitToast();
        assertEquals(1, device("KEY0001").getAsJsonObject("carstatus").get("lockStatus").getAsInt());
        assertEquals(R.drawable.door_open_fire, shadowOf(car.getBackground()).getCreatedFromResId());
        ShadowToast.reset();
        key.findViewById(R.id.ll_lock_layout).performClick();
        awaitToast();
        assertEquals(0, device("KEY0001").getAsJsonObject("carstatus").get("lockStatus").getAsInt());
        ShadowToast.reset();
        key.findViewById(R.id.ll_lock_layout).performClick();
        awaitToast();
        // already locked: the stand-in answers -2 and the app says so
        assertEquals("\u5bb8\u8336\u60e4\u95bf\ufffd", ShadowToast.getTextOfLatestToast());
        // a tap on the car asks for its state (engine started elsewhere, doors open)
        device("KEY0001").getAsJsonObject("carstatus").addProperty("acconStatus", 0);
        device("KEY0001").getAsJsonObject("carstatus").addProperty("lockStatus", 1);
        car.performClick();
        // The background changes after the car is tapped, so the test waits until it becomes
        // door_open_unfire.
        Host.waitFor(() -> shadowOf(car.getBackground()).getCreatedFromResId() == R.drawable.door_open_unfire, 10000);
    }

    @Test
    public void carKeyOfflineOffersRetryAndAnSmsToTheCar() {
        MainActivity main = dashboard();
        page(main, KEY);
        // With no network, the unlock tap opens a dialog instead of changing lockStatus.
        offline(true);
        tab(main).findViewById(R.id.ll_unlock_layout).performClick();
        Dialog dialog = dialogWith(R.id.dialog_sms_lock_unlock);
        assertTrue(dialog.isShowing());
        // The dialog gets window focus before its view is clicked, the same step each dialog test
        // here takes.
        dialog.onWindowFocusChanged(true);
        dialog.findViewById(R.id.dialog_sms_lock_unlock).performClick();
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000000", sms.getDataString());
        assertEquals("02#", sms.getStringExtra("sms_body"));

        // The second tap is still offline, so the same dialog opens again and its
        // dialog_connect_again view is used.
        tab(main).findViewById(R.id.ll_unlock_layout).performClick();
        dialog = dialogWith(R.id.dialog_connect_again);
        dialog.onWindowFocusChanged(true);
        // The network returns before the retry tap, so the test waits for lockStatus 1 in the
        // store and then expects the dialog to be closed.
        offline(false);
        dialog.findViewById(R.id.dialog_connect_again).performClick();
        Host.waitFor(() -> device("KEY0001").getAsJsonObject("carstatus").get("lockStatus").getAsInt() == 1, 10000);
        assertFalse(dialog.isShowing());
    }

    // ---- the car unit's phone ----

    @Test
    public void voiceTileDialsTheCarUnit() {
        MainActivity main = dashboard();
        page(main, KEY);
        // The voice tile asks for confirmation first; after id_ok the intent is ACTION_DIAL, which
        // opens the dialer with the number and does not place a call.
        tab(main).findViewById(R.id.ll_mobile_layout).performClick();
        Dialog dialog = dialogWith(R.id.id_ok);
        assertTrue(dialog.isShowing());
        dialog.onWindowFocusChanged(true);
        dialog.findViewById(R.id.id_ok).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000000", dial.getDataString());
    }

    @Test
    public void keyTilesWithoutACarKeyOpenTheKeyGuide() {
        // Without a device of type "7", both the voice and ignition views start
        // BdXingCheJlActivity with typeId "7", and no confirmation dialog is shown.
        unbind("7");
        MainActivity main = dashboard();
        page(main, KEY);
        for (int id : new int[] {R.id.ll_mobile_layout, R.id.ll_fire_layout}) {
            tab(main).findViewById(id).performClick();
            Intent guide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(BdXingCheJlActivity.class.getName(), guide.getComponent().getClassName());
            assertEquals("7", guide.getStringExtra("typeId"));
        }
        assertNull(dialogWith(R.id.id_ok));
    }

    // ---- OBD renewal notice ----

    @Test
    public void renewalNoticeOpensTheRenewalPageAndTheProduct() {
        // The first device's validateEnd becomes today plus 7 × 86400000 ms (604800000 ms, seven
        // days), formatted yyyy-MM-dd in the default time zone; the notice is then expected to
        // contain "7".
        Backend.store().account(Host.MOBILE).getAsJsonObject("data").getAsJsonArray("devices").get(0).getAsJsonObject()
                .addProperty("validateEnd", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 7 * 86400000L)));
        dashboard();
        Dialog notice = dialogWith(R.id.imageView5);
        assertTrue(notice.isShowing());
        assertTrue(Host.texts(notice.getWindow().getDecorView()).toString().contains("7"));
        notice.findViewById(R.id.imageView1).performClick();
        Activity page = Host.next(5000);
        // The renewal page is expected to load Common.RENEW_URL in its WebView with id wb.
        assertEquals(Common.RENEW_URL, shadowOf((android.webkit.WebView) page.findViewById(R.id.wb)).getLastLoadedUrl());
        notice.findViewById(R.id.imageView2).performClick();
        Activity product = Host.next(5000);
        assertTrue(product instanceof ShopProductDetail);
        // The product page receives id 29 as an int extra; 0 is the fallback if the extra is
        // missing.
        assertEquals(29, product.getIntent().getIntExtra("id", 0));
        Host.waitFor(() -> "OBD service renewal (1 year)".equals(((TextView) product.findViewById(R.id.product_name)).getText().toString()), 10000);
        assertFalse(notice.isShowing());
        // shown once: the next start does not show it again
        ShadowDialog.reset();
        // The store is not reset inside a test, so this second login sees the same account and the
        // notice does not open again.
        dashboard();
        assertNull(dialogWith(R.id.imageView5));
    }

    // ---- tiles open their screens ----

    @Test
    public void tilesOpenTheirScreens() {
        MainActivity main = dashboard();
        // Pairs each OBD-page tile label with the activity it should start; the label is the
        // assert message, so a failure names the tile.
        Object[][] obd = {{"Location", ServiceMapActivity.class}, {"Start alert", ServiceWebActivity.class},
                {"Navigation", NavigationOrderMapAcitivity.class}, {"Check", CarCheckAndGradeActivity.class},
                {"Driving score", CarDetectionActivity.class}, {"Expenses", CarbabyCost.class},
                {"Drive log", DriverCarRecordActivity.class}, {"OBD web", CarServiceWebActivity.class},
                {"Tracks", CarTracksActivity.class}};
        for (Object[] t : obd) {
            tile(main, (String) t[0]);
            // nextScreen() takes each intent out of the queue, so every tile is compared only with
            // its own start.
            assertEquals((String) t[0], ((Class<?>) t[1]).getName(), nextScreen());
        }
        page(main, RECORDER);
        tile(main, "Wi-Fi camera");
        assertEquals(MainCarRecordFragmentActivity.class.getName(), nextScreen());
    }

    @Test
    public void tracksTileListsTheCarsTrips() {
        MainActivity main = dashboard();
        tile(main, "Tracks");
        Activity tracks = Host.next(5000);
        // Waits for "30.2" to appear before checking the other texts.
        Host.waitFor(() -> Host.texts(tracks).contains("30.2"), 10000);
        assertTrue(Host.texts(tracks).toString(), Host.texts(tracks).containsAll(List.of("23.5", "2015-06-01 08:00 - 08:40")));
    }

    // ---- arranging tiles ----

    @Test
    public void aTileMovedToMoreComesBackFromTheMoreGrid() {
        MainActivity main = dashboard();
        GridView grid = (GridView) tab(main).findViewById(R.id.intelligent_car_grid);
        Adapter adapter = grid.getAdapter();
        // Expenses is expected at position 3; the next assert checks that before the long click.
        int expenses = 3;
        assertEquals("Expenses", ((UserDeviceStatusItem) adapter.getItem(expenses)).getFunction());
        // The long-click listener is called directly with a null view to enter edit mode.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, expenses, expenses);
        // The cell is built again after the long click, so it shows the delete icon.
        View cell = adapter.getView(expenses, null, grid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.il_car_delete).getVisibility());
        cell.findViewById(R.id.il_car_delete_layout).performClick();
        assertFalse(gridLabels(grid).contains("Expenses"));
        String account = Config.getAccountInfo(main).getAccountId();
        // After the removal, the account's More positions are expected to be exactly [7].
        assertEquals(List.of(7), Utils.getMoreCarIconPision(main, account));

        // The More tile is the one whose label is empty.
        tile(tab(main), R.id.intelligent_car_grid, "");
        Activity more = Host.next(5000);
        assertTrue(more instanceof CarIntelLigentGridViewModeAcitivity);
        GridView moreGrid = (GridView) more.findViewById(R.id.intelligent_car_grid);
        assertEquals(List.of("Expenses"), gridLabels(moreGrid));
        // Tapping position 0 of the More grid selects Expenses, its only item.
        moreGrid.performItemClick(null, 0, 0);
        more.findViewById(R.id.returnView).performClick();
        // Host.result(main, more) runs before the grid is read again.
        Host.result(main, more);
        List<String> labels = gridLabels(grid);
        // Expenses comes back second to last, because the last cell is the empty-labelled More
        // tile.
        assertEquals("Expenses", labels.get(labels.size() - 2));
        assertTrue(Utils.getMoreCarIconPision(main, account).isEmpty());
        // Position 7 moves from the More list back into the main positions.
        assertTrue(Utils.getCarIconPision(main, account).contains(7));
    }

    @Test
    public void arrangedTilesComeBackOnTheNextStartAndStayWithTheAccount() {
        MainActivity main = dashboard();
        GridView grid = (GridView) tab(main).findViewById(R.id.intelligent_car_grid);
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        // Removes the first tile, Location, from the main grid.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.il_car_delete_layout).performClick();

        // A new login without resetting the store, so the arrangement saved for the account is
        // read back.
        MainActivity again = dashboard();
        List<String> labels = gridLabels((GridView) tab(again).findViewById(R.id.intelligent_car_grid));
        assertFalse(labels.contains("Location"));
        // The More tile stays last after the arrangement is restored.
        assertEquals("", labels.get(labels.size() - 1));
        tile(tab(again), R.id.intelligent_car_grid, "");
        assertEquals(List.of("Location"), gridLabels((GridView) Host.next(5000).findViewById(R.id.intelligent_car_grid)));

        // another account on the same phone has its own tiles and an empty More
        MainActivity other = login("13800000001");
        // Waits until the grid has an adapter before reading its labels.
        Host.waitFor(() -> ((GridView) tab(other).findViewById(R.id.intelligent_car_grid)).getAdapter() != null, 10000);
        assertTrue(gridLabels((GridView) tab(other).findViewById(R.id.intelligent_car_grid)).contains("Location"));
        tile(tab(other), R.id.intelligent_car_grid, "");
        Activity more = Host.next(5000);
        // The More screen shows push_msg_null for this account, whose More list is empty.
        assertEquals(View.VISIBLE, more.findViewById(R.id.push_msg_null).getVisibility());
    }

    static MainActivity login(String mobile) {
        // The login screen's first EditText takes the mobile number and the second takes
        // Host.PASSWORD; the field order is assumed.
        Activity login = Host.launch(com.branefen.ddhapp.ui.login.LoginActivity.class, null);
        List<android.widget.EditText> fields = new ArrayList<>();
        Host.find(login.getWindow().getDecorView(), android.widget.EditText.class, fields);
        fields.get(0).setText(mobile);
        fields.get(1).setText(Host.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // The 15000 limit is passed to Host.next, and the result is cast to MainActivity.
        return (MainActivity) Host.next(15000);
    }

    static List<String> gridLabels(GridView grid) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            // Null items are skipped; any other item is cast to UserDeviceStatusItem.
            if (item != null) {
                labels.add(((UserDeviceStatusItem) item).getFunction());
            }
        }
        return labels;
    }
}
