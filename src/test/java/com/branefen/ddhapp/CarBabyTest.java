/*
 * Robolectric tests for the car-owner screens reached from the main screen's smart-car tiles: car
 * settings, binding a device, trips, costs, fuel price and the check screen's entry links. Each
 * test checks what the screens show and what they write to the in-memory Backend store. A test
 * opens the main screen with CarCheckTest.main(), clicks a tile by function id (5 leads to the
 * check screen or the bind guide, 6 to trips, 7 to costs), then takes each newly started screen
 * with Host.next and polls with Host.waitFor until loaded data appears. Some tests edit the
 * store's starting data before opening a screen, to reach the empty and refused-input cases.
 */
package com.branefen.ddhapp;

import static com.branefen.ddhapp.CarCheckTest.image;
import static com.branefen.ddhapp.CarCheckTest.main;
import static com.branefen.ddhapp.CarCheckTest.returnTo;
import static com.branefen.ddhapp.CarCheckTest.text;
import static com.branefen.ddhapp.CarCheckTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import com.branefen.ddhapp.common.AppLocationManager;
import com.branefen.ddhapp.ui.MainActivity;
import com.branefen.ddhapp.ui.carbaby.CarbabyCost;
import com.branefen.ddhapp.ui.carbaby.CarbabyGuideDetail;
import com.branefen.ddhapp.ui.carbaby.GuideDetailActivity;
import com.branefen.ddhapp.ui.carbaby.SetOilType;
import com.branefen.ddhapp.ui.carbaby.SettingActivity;
import com.branefen.ddhapp.ui.carintelligent.CarIntelLigentExplaiPageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Car settings, binding a device, trips, costs (the car check and alerts are in CarCheckTest). */
@RunWith(RobolectricTestRunner.class)
public class CarBabyTest {
    @Before
    public void setUp() {
        // Runs before every test, so a test that removes devices or empties lists does not leave
        // those edits to the next one.
        Backend.reset();
    }

    @After
    public void tearDown() {
        // CarCheckTest.main() stores the main screen in a static field, and pauseMain pauses and
        // clears it, so every test here gets its main screen through main() for this to take
        // effect.
        CarCheckTest.pauseMain();
    }

    // ---- view and edit the bound car ----

    static Activity settings(MainActivity main) {
        // Tile 5 opens the car-check screen, and its settings link starts SettingActivity, which
        // Host.next returns.
        Activity check = tile(main, 5);
        check.findViewById(R.id.tv_car_bady_setting).performClick();
        Activity settings = Host.next(5000);
        assertTrue(settings instanceof SettingActivity);
        // A non-empty fuel-grade label shows that the car record has loaded, and callers read the
        // screen's texts right after this returns.
        Host.waitFor(() -> settings.findViewById(R.id.set_layout).isShown() && text(settings, R.id.tv_oil).length() > 0, 5000);
        return settings;
    }

    @Test
    public void settingsShowTheCarAndSaveANewFrameNumber() {
        Activity settings = settings(main());
        // These are the bound car's device number, frame number, plate and fuel grade, the grade
        // shown with a trailing "#".
        assertTrue(Host.texts(settings).containsAll(List.of("OBD0001", "LSVAA4180E2000001", "B12345", "95#")));
        settings.findViewById(R.id.ll_frame).performClick();
        Activity detail = Host.next(5000);
        ((EditText) detail.findViewById(R.id.et_frame)).setText("LSVAA4180E2000777");
        detail.findViewById(R.id.btn_save).performClick();
        // Saving starts a fresh SettingActivity rather than returning a result, so Host.next picks
        // it up.
        Activity again = Host.next(5000);
        assertTrue(again instanceof SettingActivity);
        Host.waitFor(() -> Host.texts(again).contains("LSVAA4180E2000777"), 5000);
        // The saved record must still carry seriesId "11", so a frame edit has to keep the car's
        // other fields.
        assertEquals("11", Backend.store().collection(Host.MOBILE, "my.car").getAsJsonObject().get("seriesId").getAsString());
    }

    @Test
    public void settingsPickAFuelGrade() {
        Activity settings = settings(main());
        settings.findViewById(R.id.ll_oil).performClick();
        // The request intent is read before Host.next moves on, because returnTo needs it to route
        // the picker's result back.
        Intent sent = shadowOf(settings).peekNextStartedActivityForResult().intent;
        Activity oil = Host.next(5000);
        ListView list = oil.findViewById(R.id.lv_oil);
        // The grade list holds three rows, and row 1 is the one stored as "92".
        Host.waitFor(() -> list.getCount() == 3, 5000);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Robolectric does not pass the result back by itself, so returnTo delivers it and resumes
        // the settings screen, which then shows the new grade.
        returnTo(settings, sent, oil);
        Host.waitFor(() -> "92".equals(Backend.store().collection(Host.MOBILE, "my.car").getAsJsonObject().get("oilType").getAsString()), 5000);
        // The stored "92" is shown with "#" appended.
        assertEquals("92#", text(settings, R.id.tv_oil));
    }

    @Test
    public void settingsChangeThePlateWithTheAreaWheel() {
        Activity settings = settings(main());
        settings.findViewById(R.id.ll_car_brand).performClick();
        Activity detail = Host.next(5000);
        detail.findViewById(R.id.btn_area).performClick();
        // After the click the area button must carry a two-character label, which the saved plate
        // uses as its prefix.
        String area = ((Button) detail.findViewById(R.id.btn_area)).getText().toString();
        assertEquals(2, area.length());
        ((EditText) detail.findViewById(R.id.et_car_number)).setText("A7777");
        detail.findViewById(R.id.btn_save).performClick();
        Activity again = Host.next(5000);
        // The plate is shown as the area label followed by the typed number, for example the label
        // plus "A7777".
        Host.waitFor(() -> Host.texts(again).contains(area + "A7777"), 5000);
    }

    @Test
    public void settingsPickACarModelByBrandSeriesAndType() {
        Activity settings = settings(main());
        settings.findViewById(R.id.ll_car_category).performClick();
        // Brand, series and type are picked in that order, each click starting the next picker
        // screen.
        for (String pick : List.of("Toyota", "Corolla", "Corolla 1.6")) {
            Activity picker = Host.next(5000);
            ListView list = picker.findViewById(R.id.lv_car);
            Host.waitFor(() -> Host.texts(picker).contains(pick), 5000);
            // Toyota sits in row 1 of the brand list, while the wanted series and type are row 0
            // of theirs.
            int at = pick.equals("Toyota") ? 1 : 0;
            // The row view comes from the adapter, so the click works even if the list has not
            // laid that row out yet.
            list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        }
        Activity again = Host.next(5000);
        assertTrue(again instanceof SettingActivity);
        // Choosing the type stores its id, "211", as the car's cartypeId.
        Host.waitFor(() -> "211".equals(Backend.store().collection(Host.MOBILE, "my.car").getAsJsonObject().get("cartypeId").getAsString()), 5000);
        // The category label joins brand, series and type with single spaces.
        assertEquals("Toyota Corolla Corolla 1.6", text(again, R.id.tv_car_category));
    }

    // ---- trips, one trip on the map, driving advice ----

    @Test
    public void tripsAreListedAndOneOpensOnTheMapWithAdvice() {
        Activity trips = tile(main(), 6);
        ListView list = trips.findViewById(R.id.lv_drive_score);
        // The account starts with two trips.
        Host.waitFor(() -> list.getCount() == 2, 5000);
        assertTrue(Host.texts(trips).containsAll(List.of("88 pts", "08:00-08:40", "40 min", "23.5 km")));
        // Row 1 opens the second trip.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity notes = Host.next(5000);
        AMap map = ((MapView) notes.findViewById(R.id.map)).getMap();
        // Two markers mark the trip's start and end.
        Host.waitFor(() -> map.getMapScreenMarkers().size() == 2, 5000);
        // that trip's own track: from its first point to its last
        assertEquals(22.52006, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);
        assertEquals(22.54006, map.getMapScreenMarkers().get(1).getPosition().latitude, 1e-6);
        // These are the second trip's distance, speed and event count, which differ from the first
        // row's 23.5 km.
        assertTrue(Host.texts(notes).containsAll(List.of("30.2 km", "36 km/h", "2 times")));
        notes.findViewById(R.id.btn_drive_info).performClick();
        Activity info = Host.next(5000);
        // The advice screen loads its texts asynchronously, so the test waits for one before
        // checking the rest.
        Host.waitFor(() -> Host.texts(info).contains("Steady."), 5000);
        assertTrue(Host.texts(info).containsAll(List.of("Shift up earlier.", "Brake gently.")));
    }

    // ---- fuel and cost statistics ----

    @Test
    public void costsShowWeekMonthSpendAndAnalysis() {
        Activity cost = tile(main(), 7);
        // The cost screen opens on the current week, whose total is 210.5.
        Host.waitFor(() -> Host.texts(cost).contains("210.5"), 5000);
        // Going to the last week shows 149.8, then the month tab shows 820.0 and the previous
        // month 640.0.
        cost.findViewById(R.id.last_week_date).performClick();
        Host.waitFor(() -> Host.texts(cost).contains("149.8"), 5000);
        cost.findViewById(R.id.cost_tab_month).performClick();
        Host.waitFor(() -> Host.texts(cost).contains("820.0"), 5000);
        cost.findViewById(R.id.pre_date).performClick();
        Host.waitFor(() -> Host.texts(cost).contains("640.0"), 5000);
        assertTrue(Host.texts(cost).contains(cost.getString(R.string.oil_jn)));
        cost.findViewById(R.id.cost_tab_spend).performClick();
        // The spend tab shows 8650.00, and the analysis tab lists dated entries, one starting with
        // "06-01".
        Host.waitFor(() -> Host.texts(cost).contains("8650.00"), 5000);
        cost.findViewById(R.id.cost_tab_analyze).performClick();
        Host.waitFor(() -> Host.texts(cost).contains("Economical trip."), 5000);
        // The collected texts are the failure message, so a miss shows what the screen held.
        assertTrue(Host.texts(cost).toString(), Host.texts(cost).stream().anyMatch(t -> t.startsWith("06-01")));
    }

    @Test
    public void aMonthWithoutTripsKeepsNoFiguresOfTheMonthBefore() {
        // Empties the trip list of the device's second cost month, leaving that month with no
        // figures.
        SmartCarTest.device("OBD0001").getAsJsonArray("costmonths").get(1).getAsJsonObject().add("list", new JsonArray());
        Activity cost = tile(main(), 7);
        cost.findViewById(R.id.cost_tab_spend).performClick();
        cost.findViewById(R.id.layout_month).performClick();
        TextView mileage = cost.findViewById(R.id.cost_oil_speed_month_mileage);
        // 1300.00 is the mileage of the month shown first.
        Host.waitFor(() -> "1300.00".equals(mileage.getText().toString()), 5000);
        View chart = cost.findViewById(R.id.myView2);
        // A drag from x 100 to x 200 on the chart moves to the emptied month, whose mileage field
        // must then be blank rather than keep 1300.00.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 10, 0));
        Host.waitFor(() -> mileage.getText().length() == 0, 5000);
    }

    // ---- activate a device and register the car ----

    @Test
    public void anUnboundCarIsBoundThroughTheGuideAndTheCarForm() {
        // Removing the first device leaves the account without a bound car, so tile 5 opens the
        // bind guide instead of the check screen.
        JsonArray devices = Backend.store().account(Host.MOBILE).getAsJsonObject("data").getAsJsonArray("devices");
        devices.remove(0);
        Activity guide = tile(main(), 5);
        guide.findViewById(R.id.bt_bdsb).performClick();
        Activity device = Host.next(5000);
        ((EditText) device.findViewById(R.id.et_serial_number)).setText("OBD0002");
        ((EditText) device.findViewById(R.id.et_identifying_code)).setText("222222");
        device.findViewById(R.id.btn_next).performClick();
        Activity car = Host.next(5000);
        // The engine number E0001 is filled in from the entered device, and the form is used only
        // after it appears.
        Host.waitFor(() -> text(car, R.id.et_engine_number).equals("E0001"), 5000);
        car.findViewById(R.id.btn_area).performClick();
        ((EditText) car.findViewById(R.id.et_car_brand)).setText("C2468");
        car.findViewById(R.id.btn_bind).performClick();
        Activity done = Host.next(5000);
        assertTrue(done instanceof CarIntelLigentExplaiPageActivity);
        // The newly bound device is appended as the last entry, with bindStatus "1".
        JsonObject bound = devices.get(devices.size() - 1).getAsJsonObject();
        assertEquals("OBD0002", bound.get("sn").getAsString());
        assertEquals("1", bound.get("bindStatus").getAsString());
        // The stored plate is the area button's label followed by "C2468".
        assertEquals(text(car, R.id.btn_area) + "C2468",
                Backend.store().collection(Host.MOBILE, "my.car").getAsJsonObject().get("plateNumber").getAsString());
    }

    @Test
    public void costsLeadToTheFuelGradeWhichIsSavedForTheCar() {
        Activity cost = tile(main(), 7);
        cost.findViewById(R.id.to_set_oil).performClick();
        // The cost screen finishes itself when it opens the grade picker, so picking a grade
        // starts a new CarbabyCost.
        assertTrue(cost.isFinishing());
        Activity oil = Host.next(5000);
        assertTrue(oil instanceof SetOilType);
        ListView list = oil.findViewById(R.id.lv_oil);
        Host.waitFor(() -> list.getCount() == 3, 5000);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(Host.next(5000) instanceof CarbabyCost);
        // Picking row 1 stores "92" before the new cost screen is checked.
        assertEquals("92", Backend.store().collection(Host.MOBILE, "my.car").getAsJsonObject().get("oilType").getAsString());
    }


    @Test
    public void carSettingsRefuseAShortFrameAndPlate() {
        Activity settings = settings(main());
        settings.findViewById(R.id.ll_frame).performClick();
        Activity frame = Host.next(5000);
        ((EditText) frame.findViewById(R.id.et_frame)).setText("LSV123");
        frame.findViewById(R.id.btn_save).performClick();
        assertEquals(frame.getString(R.string.car_bady_car_frame_input_error),
                String.valueOf(((EditText) frame.findViewById(R.id.et_frame)).getError()));
        // Finishing the frame editor brings the settings screen back for the plate edit.
        frame.finish();
        settings.findViewById(R.id.ll_car_brand).performClick();
        Activity plate = Host.next(5000);
        ((EditText) plate.findViewById(R.id.et_car_number)).setText("A77");
        plate.findViewById(R.id.btn_save).performClick();
        assertEquals(plate.getString(R.string.car_bady_car_number_input_error),
                String.valueOf(((EditText) plate.findViewById(R.id.et_car_number)).getError()));
        // After a short idle, no screen has been started and the stored frame number is unchanged,
        // so neither refused edit was saved.
        Host.idle(300);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals("LSVAA4180E2000001", Backend.store().collection(Host.MOBILE, "my.car").getAsJsonObject().get("chassiscode").getAsString());
    }

    @Test
    public void bindFormRefusesAWrongPlateAndMileage() {
        Backend.store().account(Host.MOBILE).getAsJsonObject("data").getAsJsonArray("devices").remove(0);
        Activity guide = tile(main(), 5);
        guide.findViewById(R.id.bt_bdsb).performClick();
        Activity device = Host.next(5000);
        // With an empty serial number the form only marks the field and does not move on.
        device.findViewById(R.id.btn_next).performClick();
        assertEquals(device.getString(R.string.bind_devices_sn_empty),
                String.valueOf(((EditText) device.findViewById(R.id.et_serial_number)).getError()));
        ((EditText) device.findViewById(R.id.et_serial_number)).setText("OBD0002");
        ((EditText) device.findViewById(R.id.et_identifying_code)).setText("222222");
        device.findViewById(R.id.btn_next).performClick();
        Activity car = Host.next(5000);
        Host.waitFor(() -> text(car, R.id.et_engine_number).equals("E0001"), 5000);
        EditText plate = car.findViewById(R.id.et_car_brand);
        EditText km = car.findViewById(R.id.et_car_km);
        // A three-character plate and "12a" as mileage are both refused, the mileage with the
        // must-be-an-integer message.
        plate.setText("C24");
        km.setText("12a");
        car.findViewById(R.id.btn_bind).performClick();
        assertTrue(plate.getError() != null);
        assertEquals(car.getString(R.string.error_km_must_integer_msg), String.valueOf(km.getError()));
        plate.setText("C2468");
        // An empty mileage is refused with a different message from the non-integer one.
        km.setText("");
        car.findViewById(R.id.btn_bind).performClick();
        assertEquals(car.getString(R.string.error_km_msg), String.valueOf(km.getError()));
        Host.idle(500);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The starting devices minus the removed one leave 3, so a count of 3 means nothing was
        // bound.
        assertEquals(3, Backend.store().account(Host.MOBILE).getAsJsonObject("data").getAsJsonArray("devices").size());
    }

    @Test
    public void noTripsShowsTheEmptyHint() {
        // Trip data is kept per device serial under the shared "devicedata" collection, and an
        // empty "journeys" list leaves the trip screen with no rows.
        Backend.store().collection(null, "devicedata").getAsJsonObject().getAsJsonObject("OBD0001")
                .add("journeys", new JsonArray());
        Activity trips = tile(main(), 6);
        Host.waitFor(() -> trips.findViewById(R.id.tv_no_drive_score).isShown(), 5000);
    }

    // ---- the car-check screen's entries: points, the car's place, guides, after-sales ----

    @Test
    public void pointsShowTheTotalAndTheMonths() {
        tile(main(), 5).findViewById(R.id.tv_car_bady_points).performClick();
        Activity points = Host.next(5000);
        // Per-month points of 20 and 100 appear next to their month labels, and the total shown is
        // their sum, 120.
        Host.waitFor(() -> Host.texts(points).containsAll(List.of("20", "5 month", "100", "4 month")), 5000);
        assertEquals("120", text(points, R.id.tv_points_score));
        assertTrue(points.findViewById(R.id.ll_point_title).isShown());
    }

    @Test
    public void locationShowsTheCarAndHandsNavigationToTheMapApp() {
        // A package with this name counts as the installed map app, so the navigation link hands
        // the route to it.
        PackageInfo amapApp = new PackageInfo();
        amapApp.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amapApp);
        tile(main(), 5).findViewById(R.id.tv_car_bady_location).performClick();
        Activity location = Host.next(5000);
        AMap map = ((MapView) location.findViewById(R.id.location_map)).getMap();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5);
        fix.setLongitude(114.0);
        // Feeds the phone position 22.5, 114.0 to the app's location manager, which becomes the
        // route's start.
        AppLocationManager.getInstance().onLocationChanged(new AMapLocation(fix));
        // A loading dialog is any shown dialog whose base context is the location screen.
        BooleanSupplier loading = () -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == location);
        location.findViewById(R.id.car).performClick();
        // The dialog must be showing right after the click, before the car's position has arrived.
        assertTrue(loading.getAsBoolean());
        Host.waitFor(() -> !loading.getAsBoolean() && map.getMapScreenMarkers().size() == 1, 5000);
        // The single marker is the car at 22.54006, 114.06455.
        assertEquals(22.54006, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(114.06455, map.getMapScreenMarkers().get(0).getPosition().longitude, 1e-9);
        location.findViewById(R.id.location).performClick();
        Intent nav = shadowOf(location).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        // The route link carries the phone as source (slat, slon) and the car as destination
        // (dlat, dlon).
        assertTrue(nav.getDataString(), nav.getDataString().startsWith("androidamap://route?")
                && nav.getDataString().contains("slat=22.5&slon=114.0&") && nav.getDataString().contains("dlat=22.54006&dlon=114.06455&"));
    }

    @Test
    public void guidesOpenTheirTopicsAndAfterSalesShowsItsText() {
        Activity check = tile(main(), 5);
        check.findViewById(R.id.tv_car_bady_guide).performClick();
        // The guide screen's app entry opens CarbabyGuideDetail with that topic's picture.
        Host.next(5000).findViewById(R.id.guide_app).performClick();
        Activity detail = Host.next(5000);
        assertTrue(detail instanceof CarbabyGuideDetail);
        assertEquals(R.drawable.ic_guide_detail_app, image(detail, R.id.guide_des));
        check.findViewById(R.id.tv_car_bady_know).performClick();
        // The knowledge screen's buy-and-contact entry opens GuideDetailActivity with its own
        // title and picture.
        Host.next(5000).findViewById(R.id.ll_buy_contact).performClick();
        Activity page = Host.next(5000);
        assertTrue(page instanceof GuideDetailActivity);
        assertEquals(page.getString(R.string.car_bady_guide_buy_and_contact_large_txt), text(page, R.id.tv_title));
        assertEquals(R.drawable.ic_guide_detail_buy_and_contact, image(page, R.id.iv_guide_detail));
        // The after-sales link opens a screen showing the after-sales text.
        check.findViewById(R.id.tv_car_bady_after).performClick();
        Activity after = Host.next(5000);
        assertTrue(Host.texts(after).contains(after.getString(R.string.carbaby_after_market_text)));
    }

    // ---- the fuel price ----

    /** Opens the fuel-price editor and returns its shown dialog's price field (the saved grade's row). */
    static EditText oilPriceField(Activity cost) {
        cost.findViewById(R.id.to_set_oil_price).performClick();
        List<EditText> shown = new ArrayList<>();
        // The rows are collected again on every poll, because the list may rebuild its views while
        // the dialog loads.
        Host.waitFor(() -> {
            shown.clear();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.lv_oil_price) != null) {
                    Host.find(d.findViewById(R.id.lv_oil_price), EditText.class, shown);
                    // Only visible fields count, and exactly one must be left, the row of the
                    // car's saved grade.
                    shown.removeIf(e -> !e.isShown());
                }
            }
            return shown.size() == 1;
        }, 5000);
        return shown.get(0);
    }

    @Test
    public void fuelPriceIsEditedKeptAndShownAgain() {
        Activity cost = tile(main(), 7);
        EditText price = oilPriceField(cost);
        assertEquals("6.50", price.getText().toString());
        price.setText("7.25");
        ((View) price.getParent()).getRootView().findViewById(R.id.btn_oil_price_sure).performClick();
        // The price is kept per device under devicedata, in its "oilprice" object.
        JsonObject kept = Backend.store().collection(null, "devicedata").getAsJsonObject().getAsJsonObject("OBD0001")
                .getAsJsonObject("oilprice");
        Host.waitFor(() -> "7.25".equals(kept.get("oilPrice").getAsString()), 5000);
        // The edited price stays tied to the car's grade, "95".
        assertEquals("95", kept.get("oilType").getAsString());
        // Reopening the editor shows the stored 7.25 rather than the 6.50 it started with.
        assertEquals("7.25", oilPriceField(cost).getText().toString());
    }
}
