/*
 * Robolectric tests for the car check, fault details, fault reports, alert switches and odometer
 * correction, plus static helpers that CarBabyTest imports. main() opens the main screen and keeps
 * it in the static field main, which tearDown pauses and clears. tile() finds the car grid and
 * clicks the item with a given function id, checkedCar() runs a check and waits for its score, and
 * returnTo() hands an activity result back by hand. Several tests edit the device's check answer
 * or fault configuration in the Backend store before checking to reach the error paths.
 */
package com.branefen.ddhapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import com.branefen.ddhapp.entity.UserDeviceStatusItem;
import com.branefen.ddhapp.ui.MainActivity;
import com.branefen.ddhapp.ui.carbaby.ActivityExplain;
import com.branefen.ddhapp.ui.carbaby.CarbabyTips;
import com.branefen.ddhapp.ui.carbaby.CheckCarActivity;
import com.branefen.ddhapp.ui.carbaby.FaultMsgActivity;
import com.branefen.ddhapp.ui.carbaby.VehicleConditionActivity;
import com.branefen.ddhapp.ui.carintelligent.CarCheckAndGradeActivity;
import com.branefen.ddhapp.ui.carintelligent.CarErrorMessageBoxActivity;
import com.branefen.ddhapp.ui.widget.MyGridView;
import com.google.gson.JsonObject;

/** The car check, faults, alerts and the odometer (settings, binding, trips, costs: CarBabyTest). */
@RunWith(RobolectricTestRunner.class)
public class CarCheckTest {
    /**
     * Static so that CarBabyTest's tearDown can pause the same screen, and set only by main();
     * some tests call tile(main, 5) again after checkedCar has set it.
     */
    private static MainActivity main;

    @Before
    public void setUp() {
        Backend.reset();
    }

    /** Pauses the main screen, so its 30 s car-status poll stops before the next test logs in. */
    @After
    public void tearDown() {
        pauseMain();
    }

    static void pauseMain() {
        // Tests that never opened the main screen leave this null and skip the pause, and clearing
        // it keeps a later tearDown from pausing the same screen twice.
        if (main != null) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            main = null;
        }
    }

    static MainActivity main() {
        // Assigns and returns in one step, so every caller's screen is the one tearDown pauses.
        return main = Host.main();
    }

    /** Clicks the smart-car tile with this function id and returns the screen it opens. */
    static Activity tile(MainActivity main, int functionId) {
        List<GridView> grids = new ArrayList<>();
        // The grid fills asynchronously, so the search is redone on each poll for up to 15 s until
        // a car grid with items exists.
        Host.waitFor(() -> {
            grids.clear();
            Host.find(main.getWindow().getDecorView(), GridView.class, grids);
            return grids.stream().anyMatch(g -> g.getId() == R.id.car_gridview && g.getCount() > 0);
        }, 15000);
        for (GridView g : grids) {
            // The id test is in the loop condition, so grids other than car_gridview run no
            // iterations.
            for (int i = 0; g.getId() == R.id.car_gridview && i < g.getCount(); i++) {
                Object item = g.getItemAtPosition(i);
                // Items are cast to UserDeviceStatusItem, and null items are skipped.
                if (item != null && ((UserDeviceStatusItem) item).getFunctionId() == functionId) {
                    g.performItemClick(g, i, i);
                    return Host.next(10000);
                }
            }
        }
        // Reaching this point means no car-grid item had the wanted function id.
        throw new AssertionError("no tile " + functionId);
    }

    /** Tile "detect", then "start checking": waits for the score. */
    static Activity checkedCar() {
        Activity check = tile(main(), 5);
        assertTrue(check instanceof CarCheckAndGradeActivity);
        // the app drops a check that comes within 800 ms of the last one (Tools.isFastDoubleClick is static)
        Host.idle(900);
        check.findViewById(R.id.btn_start_checking).performClick();
        TextView score = check.findViewById(R.id.tv_check_scores);
        // Waiting for both the score 92 and a re-enabled start button ensures the check has fully
        // finished before the caller acts.
        Host.waitFor(() -> "92".equals(score.getText().toString()) && check.findViewById(R.id.btn_start_checking).isEnabled(), 15000);
        return check;
    }

    static String toast() {
        // The text of the most recent toast, or null when none was shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- the car check, a fault's details, report/clear, the explanation page ----

    @Test
    public void carCheckShowsTheScoreAndTheFaultsByGroup() {
        Activity check = checkedCar();
        ExpandableListView list = check.findViewById(R.id.carbaby_check_elv);
        // Group 2's header view is built straight from the adapter and carries the label
        // "Powertrain (P)" and the fault count 1.
        View powertrain = list.getExpandableListAdapter().getGroupView(2, false, null, list);
        assertEquals("Powertrain (P)", text(powertrain, R.id.tv_service1));
        assertEquals("1", text(powertrain, R.id.tv_yn_check));
        assertTrue(Host.texts(check).contains("2015-06-01 08:30"));
    }

    @Test
    public void aFaultOpensItsDetails() {
        Activity check = checkedCar();
        ExpandableListView list = check.findViewById(R.id.carbaby_check_elv);
        list.expandGroup(2);
        Host.idle(300);
        // The child's flat position minus the first visible position gives the index of its view
        // among the list's children.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, 0);
        Activity detail = Host.next(5000);
        assertTrue(detail instanceof FaultMsgActivity);
        // The detail screen loads its advice asynchronously, and the fault code P0420 shows with
        // it.
        Host.waitFor(() -> Host.texts(detail).contains("Have the catalytic converter checked."), 5000);
        assertTrue(Host.texts(detail).contains("P0420"));
    }

    @Test
    public void faultsAreClearedForTheBoundDevice() {
        Activity check = checkedCar();
        View report = check.findViewById(R.id.ib_carcheck);
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();
        // The report button hides once the report succeeds.
        Host.waitFor(() -> report.getVisibility() == View.GONE, 5000);
        assertEquals(check.getString(R.string.report_success), toast());
        // The report is stored under the user with the bound device's serial number.
        assertEquals("OBD0001", Backend.store().collection(Host.MOBILE, "my.faultreports")
                .getAsJsonArray().get(0).getAsJsonObject().get("sn").getAsString());
    }

    @Test
    public void introduceOpensTheExplanationPage() {
        Activity check = tile(main(), 5);
        check.findViewById(R.id.introduce).performClick();
        Activity explain = Host.next(5000);
        assertTrue(explain instanceof ActivityExplain);
        assertTrue(Host.texts(explain).contains(check.getString(R.string.introduce_check_car_title)));
    }

    // ---- alert switches, total mileage, correcting the odometer ----

    /** Main → message box → settings: the alert switches. */
    static Activity tips(MainActivity main) {
        main.findViewById(R.id.msg_warn_img).performClick();
        Activity box = Host.next(5000);
        assertTrue(box instanceof CarErrorMessageBoxActivity);
        box.findViewById(R.id.btn_setting).performClick();
        Activity tips = Host.next(5000);
        assertTrue(tips instanceof CarbabyTips);
        Host.waitFor(() -> tips.findViewById(R.id.tips_lay1).isShown() && tips.findViewById(R.id.tips_lay2).isShown(), 5000);
        return tips;
    }

    static int image(Activity activity, int id) {
        // Returns the resource id the shown drawable was created from, so it can be compared with
        // R.drawable values.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void alertSwitchIsTurnedOnAndKept() {
        MainActivity main = main();
        Activity tips = tips(main);
        // The mileage is shown with a thousands separator: 12345 becomes "12,345 km".
        assertEquals("12,345 km", ((TextView) tips.findViewById(R.id.current_value)).getText().toString());
        assertEquals(R.drawable.btn_close, image(tips, R.id.iv_warn_icon5));
        tips.findViewById(R.id.iv_warn_icon5).performClick();
        Host.waitFor(() -> image(tips, R.id.iv_warn_icon5) == R.drawable.btn_open, 5000);
        tips.finish();
        Activity again = tips(main);
        // Switch 5 keeps the state set on the earlier visit, and switch 1 is on from the start.
        assertEquals(R.drawable.btn_open, image(again, R.id.iv_warn_icon5));
        assertEquals(R.drawable.btn_open, image(again, R.id.iv_warn_icon1));
    }

    @Test
    public void odometerCorrectionIsSavedAndShownBack() {
        Activity tips = tips(main());
        tips.findViewById(R.id.check).performClick();
        // The request intent is read before Host.next moves on, because returnTo needs it.
        Intent sent = shadowOf(tips).peekNextStartedActivityForResult().intent;
        Activity mileage = Host.next(5000);
        assertEquals("12345", ((EditText) mileage.findViewById(R.id.mileage)).getText().toString());
        ((EditText) mileage.findViewById(R.id.mileage)).setText("15000");
        mileage.findViewById(R.id.btn_save).performClick();
        // The mileage screen finishes only after its save completes, so its result is ready when
        // returnTo reads it.
        Host.waitFor(mileage::isFinishing, 5000);
        returnTo(tips, sent, mileage);
        // The saved 15000 comes back formatted as "15,000 km".
        assertEquals("15,000 km", ((TextView) tips.findViewById(R.id.current_value)).getText().toString());
        assertEquals("15000", Backend.store().collection(Host.MOBILE, "my.car").getAsJsonObject().get("stdMileage").getAsString());
    }

    /** Hands a finished screen's result back to the screen that started it, which then resumes. */
    static void returnTo(Activity caller, Intent sent, Activity callee) {
        // Delivers the callee's result code and intent for the captured request, then resumes the
        // caller the way the platform would after a result.
        shadowOf(caller).receiveResult(sent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller);
    }

    static String text(Activity activity, int id) {
        // The view with this id must be a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    // ---- the car check, second flow: the self-check animation, then the vehicle condition ----

    @Test
    public void vehicleConditionShowsScoreFaultsAndClears() {
        Activity check = tile(main(), 5);
        // Start check runs CheckCarActivity first, then opens VehicleConditionActivity, which may
        // take up to 15 s.
        check.findViewById(R.id.btn_start_check).performClick();
        assertTrue(Host.next(5000) instanceof CheckCarActivity);
        Activity condition = Host.next(15000);
        assertTrue(condition instanceof VehicleConditionActivity);
        Host.idle(300);
        List<String> texts = Host.texts(condition);
        assertTrue(texts.toString(), texts.containsAll(List.of("92", "Excellent condition", "Keep it up",
                "Catalyst efficiency below threshold", condition.getString(R.string.car_bady_btn_clean_txt))));
        condition.findViewById(R.id.btn_submint).performClick();
        // The clean button submits the faults and ends with the report-success toast.
        Host.waitFor(() -> condition.getString(R.string.report_success).equals(toast()), 5000);
    }

    // ---- rules and error paths ----

    static JsonObject carcheck() {
        // The check answer served for device OBD0001, which tests edit before running a check.
        return Backend.store().collection(null, "devicedata").getAsJsonObject().getAsJsonObject("OBD0001")
                .getAsJsonObject("carcheck").getAsJsonObject("result");
    }

    @Test
    public void checkRunsEvenWithoutTheFaultCodeList() {
        // Without the fault code maps the check must still finish with the score 92.
        Backend.store().collection(null, "faultconfig").getAsJsonObject().remove("maps");
        checkedCar();
    }

    @Test
    public void lastCheckIsShownAgainAndAReportedResultHidesTheReportButton() {
        Activity check = checkedCar();
        // Reporting the result hides the report button, and reopening the check screen shows the
        // last score with the button still hidden.
        check.findViewById(R.id.ib_carcheck).performClick();
        Host.waitFor(() -> check.getString(R.string.report_success).equals(toast()), 5000);
        check.finish();
        Activity again = tile(main, 5);
        assertEquals("92", text(again, R.id.tv_check_scores));
        assertEquals(View.GONE, again.findViewById(R.id.ib_carcheck).getVisibility());
    }

    @Test
    public void aCheckWithoutAReadableResultKeepsTheLastScore() {
        Activity check = checkedCar();
        JsonObject answer = Backend.store().collection(null, "devicedata").getAsJsonObject().getAsJsonObject("OBD0001").getAsJsonObject("carcheck");
        // With no result the first check cannot succeed, and the 900 ms idle lets the next click
        // pass the 800 ms double-click guard.
        answer.remove("result");
        check.findViewById(R.id.btn_start_checking).performClick();
        Host.idle(900);
        answer.addProperty("result", "unreadable");
        ShadowToast.reset();
        check.findViewById(R.id.btn_start_checking).performClick();
        // An unreadable result only shows a toast, and the reopened screen still shows the earlier
        // 92.
        Host.waitFor(() -> ShadowToast.getLatestToast() != null, 10000);
        check.finish();
        assertEquals("92", text(tile(main, 5), R.id.tv_check_scores));
    }

    @Test
    public void anUnknownFaultClosesItsDetails() {
        JsonObject fault = new JsonObject();
        fault.addProperty("faultCode", "U0100");
        fault.addProperty("faultName", "Lost communication");
        // U0100 is added to the U group, group 1, where it is the first child.
        carcheck().getAsJsonObject("categoryUNo").getAsJsonArray("list").add(fault);
        Activity check = checkedCar();
        ExpandableListView list = check.findViewById(R.id.carbaby_check_elv);
        list.expandGroup(1);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        list.performItemClick(null, flat, 0);
        Activity detail = Host.next(5000);
        // A fault code the app cannot explain makes the detail screen finish itself.
        Host.waitFor(detail::isFinishing, 5000);
    }

    @Test
    public void seriousFaultsAreReportedToAnExpertFromTheVehicleCondition() {
        // Setting typeANo to "2" switches the condition screen's button to report-to-expert.
        carcheck().addProperty("typeANo", "2");
        Activity check = tile(main(), 5);
        check.findViewById(R.id.btn_start_check).performClick();
        Host.next(5000);
        Activity condition = Host.next(15000);
        Button report = condition.findViewById(R.id.btn_submint);
        assertEquals(condition.getString(R.string.car_bady_btn_report_expert), report.getText().toString());
        MyGridView grid = condition.findViewById(R.id.mgv_check_car);
        // The grid's first item opens that fault's details with its advice.
        grid.performItemClick(null, 0, 0);
        Activity detail = Host.next(5000);
        Host.waitFor(() -> Host.texts(detail).contains("Have the catalytic converter checked."), 5000);
    }

    @Test
    public void odometerCorrectionRefusesEmptyDecimalAndNonNumbers() {
        Activity tips = tips(main());
        tips.findViewById(R.id.check).performClick();
        Activity mileage = Host.next(5000);
        EditText field = mileage.findViewById(R.id.mileage);
        // An empty value and an 11-digit value each get their own toast, while "12.5" only has to
        // get some toast.
        String[][] cases = {{"", mileage.getString(R.string.tip_check_not_empty)},
                {"99999999999", mileage.getString(R.string.tip_check_not_integer)}, {"12.5", null}};
        for (String[] c : cases) {
            ShadowToast.reset();
            field.setText(c[0]);
            mileage.findViewById(R.id.btn_save).performClick();
            Host.idle(300);
            if (c[1] != null) {
                assertEquals(c[1], toast());
            }
            // Every case must show a toast and keep the screen open.
            assertTrue(c[0], toast() != null && !mileage.isFinishing());
        }
        // No refused value may have been stored as stdMileage.
        assertFalse(Backend.store().collection(Host.MOBILE, "my.car").getAsJsonObject().has("stdMileage"));
    }
}
