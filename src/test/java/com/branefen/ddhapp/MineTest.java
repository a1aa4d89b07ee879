/*
 * Robolectric tests that drive the Mine tab of MainActivity and every screen reached from it by
 * clicking real views, then check shown text, toasts, started intents and the JSON records that
 * Backend.store() holds. Backend.reset() runs before each test, and helpers such as mine(),
 * personalPage(), accountEditor(), myCar(), addresses() and settings() chain clicks through Host
 * to reach a screen. Many tests open a screen a second time after a change, so a passing test
 * shows the change was stored and not only drawn. toastAfterClick clears ShadowToast before its
 * click so that only the toast caused by that click is read.
 */
package com.branefen.ddhapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alipay.sdk.app.PayTask;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.ui.MainActivity;
import com.branefen.ddhapp.ui.carbaby.CarbabyTips;
import com.branefen.ddhapp.ui.carservice.CarServiceKnowLedgeDeitalActivity;
import com.branefen.ddhapp.ui.carservice.CarServiceWebActivity;
import com.branefen.ddhapp.ui.find.FindShineDetailActivity;
import com.branefen.ddhapp.ui.login.LoginActivity;
import com.branefen.ddhapp.ui.login.RuleActivity;
import com.branefen.ddhapp.ui.mine.MineDetailInfo;
import com.branefen.ddhapp.ui.mine.MineSettingDetailActivity;
import com.branefen.didicarbady.ui.zxj.newfunction.EquipmentBindingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.Backend;

import cn.jpush.android.api.JPushInterface;

/** The Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Before
    public void setUp() {
        // Several tests change stored records (a check-in, a follow, deleted addresses, removed
        // cards), so the store is reset before every test and no test depends on another's
        // leftovers.
        Backend.reset();
    }

    /**
     * Clicks the rl_mine tab on the activity Host.main() returns and hands that same MainActivity
     * back, so callers look up Mine-tab views on the main activity itself rather than on a new
     * screen.
     */
    private static MainActivity mine() {
        MainActivity main = Host.main();
        main.findViewById(R.id.rl_mine).performClick();
        // Lets work posted by the tab switch run before callers search the view tree; without it
        // the tab's views may not be filled yet.
        Host.idle(300);
        return main;
    }

    /**
     * True only when the ImageView's drawable is a BitmapDrawable; any other drawable class or no
     * drawable gives false, and a view that is not an ImageView throws ClassCastException.
     */
    private static boolean hasBitmap(View view) {
        return ((ImageView) view).getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void mineHomeShowsNameAvatarCarLogoAndChecksIn() {
        MainActivity main = mine();
        // The name and both icons must all be present in the same poll; waitFor is given 10000 ms
        // as its limit.
        Host.waitFor(() -> Host.texts(main).contains("Driver Wang") && hasBitmap(main.findViewById(R.id.iv_head_icon))
                && hasBitmap(main.findViewById(R.id.iv_car_type_icon)), 10000);
        View sign = main.findViewById(R.id.sign_layout);
        assertTrue(sign.isEnabled());
        sign.performClick();
        // The sign view turning disabled marks the check-in as accepted, and waiting for it first
        // makes the toast read next the one from that response.
        Host.waitFor(() -> !sign.isEnabled(), 10000);
        assertEquals("\u7edb\u60e7\u57cc\u93b4\u612c\u59db\u951b\ufffd", ShadowToast.getTextOfLatestToast());
        // the stand-in keeps today's check-in: a new login shows it done
        assertFalse(mine().findViewById(R.id.sign_layout).isEnabled());
    }

    @Test
    public void myOrdersOpenTheOrderPageWithTheSession() {
        MainActivity main = mine();
        main.findViewById(R.id.mine_my_indent).performClick();
        // getNextStartedActivity pops the next queued intent from the shadow application; the web
        // activity is recorded, not run.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CarServiceWebActivity.class.getName(), web.getComponent().getClassName());
        // Built from Common.SERVER_URL and the live session id; startsWith lets further parameters
        // follow from=app, and the first argument prints the actual url if the check fails.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").startsWith(Common.SERVER_URL
                + "/html5/order.html?session=" + UserManager.getInstance().getSessionId() + "&from=app"));
    }

    /**
     * Throws ClassCastException when the id is not a TextView and NullPointerException when the id
     * is absent from the activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the self-info item from the Mine tab and returns the activity Host.next yields for
     * that click.
     */
    private static Activity personalPage() {
        mine().findViewById(R.id.mine_item_selfinfo).performClick();
        return Host.next(5000);
    }

    @Test
    public void personalPageShowsProfileAndItsPostsActivitiesAndPraiseTabs() {
        Activity page = personalPage();
        // A fans count of 1 is the sign the profile response arrived; name and attention count are
        // then read without waiting.
        Host.waitFor(() -> "1".equals(text(page, R.id.user_fans_num)), 10000);
        assertEquals("Driver Wang", text(page, R.id.user_name));
        assertEquals("0", text(page, R.id.user_attetion_num));
        // posts: only my own, with their increments
        Host.waitFor(() -> Host.texts(page).contains("+2"), 10000);
        // Of these two timestamps the first must be listed and the second must not, which is how
        // the filter on the posts tab is checked.
        assertTrue(Host.texts(page).toString(), Host.texts(page).contains("2015-05-31 10:00"));
        assertFalse(Host.texts(page).toString(), Host.texts(page).contains("2015-06-01 09:00"));
        // The tabs switch content inside the same page, so the text checks keep using page and no
        // new activity is fetched.
        page.findViewById(R.id.person_info_my_activity).performClick();
        Host.waitFor(() -> Host.texts(page).contains("Night drive to Wutong Mountain"), 10000);
        page.findViewById(R.id.person_info_my_praise).performClick();
        Host.waitFor(() -> Host.texts(page).contains("Check your tyres before a long trip"), 10000);
        // The praise tab shows a day header text next to the liked article.
        assertTrue(Host.texts(page).contains("2015-05-31"));
    }

    @Test
    public void fansListOpensAFansPageWhichIFollowAndUnfollow() {
        Activity page = personalPage();
        Host.waitFor(() -> "1".equals(text(page, R.id.user_fans_num)), 10000);
        page.findViewById(R.id.layout_fans).performClick();
        Activity fans = Host.next(5000);
        Host.waitFor(() -> Host.texts(fans).contains("Li Na"), 10000);
        // icon_layout is clicked on the first row that fans finds, which opens that user's own
        // page as the next activity.
        fans.findViewById(R.id.icon_layout).performClick();
        Activity other = Host.next(5000);
        Host.waitFor(() -> "Li Na".equals(text(other, R.id.user_name)), 10000);
        assertEquals("0", text(other, R.id.user_fans_num));
        // On another user's page update_layout is the follow button; the fans count moving from 0
        // to 1 confirms the follow.
        other.findViewById(R.id.update_layout).performClick();
        Host.waitFor(() -> "1".equals(text(other, R.id.user_fans_num)), 10000);
        // kept: her fans list now holds me
        other.findViewById(R.id.layout_fans).performClick();
        // Reopening her fans list from her page reads the stored follower list, so the current
        // account appearing in it shows the follow was saved.
        Activity herFans = Host.next(5000);
        Host.waitFor(() -> Host.texts(herFans).contains("Driver Wang"), 10000);
        // unfollow asks first
        other.findViewById(R.id.update_layout).performClick();
        // The second click on update_layout, now that she is followed, shows a confirmation dialog
        // instead of unfollowing at once.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(ask.getWindow().getDecorView()).toString(), ask.isShowing());
        ask.onWindowFocusChanged(true); // the system gives a shown dialog focus; Robolectric does not
        // Only the dialog's id_ok button runs the unfollow, after which the count returns to 0.
        ask.findViewById(R.id.id_ok).performClick();
        Host.waitFor(() -> "0".equals(text(other, R.id.user_fans_num)), 10000);
    }

    /**
     * Goes through personalPage() and its update_layout button, returning the account-detail
     * screen used by the profile-editing tests.
     */
    private static Activity accountEditor() {
        Activity page = personalPage();
        page.findViewById(R.id.update_layout).performClick();
        return Host.next(5000);
    }

    /**
     * Resetting first clears the latest toast, so the wait below only ends on a toast raised after
     * this click; without it an earlier toast would end the wait at once and its stale text would
     * be returned.
     */
    private static String toastAfterClick(Activity screen, int id) {
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        Host.waitFor(() -> ShadowToast.getLatestToast() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    private static JsonObject kept(String collection) {
        // Reads the account record stored for Host.MOBILE, then its "data" object, then the named
        // child object; a missing level makes this throw.
        return Backend.store().account(Host.MOBILE).getAsJsonObject("data").getAsJsonObject(collection);
    }

    @Test
    public void avatarFromTheGalleryIsCroppedUploadedAndKept() throws Exception {
        Activity info = accountEditor();
        // head_icon_layout opens the picture-source choice that holds the from_gallery button.
        info.findViewById(R.id.head_icon_layout).performClick();
        info.findViewById(R.id.from_gallery).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands a content URI back to the editor as the gallery's answer to the pick request.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // A one-element array lets the lambda below store the intent it finds, since a lambda may
        // only capture effectively final locals.
        Intent[] crop = new Intent[1];
        Host.waitFor(() -> (crop[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        assertEquals("com.android.camera.action.CROP", crop[0].getAction());
        // the crop app writes the square picture where it was asked to
        File file = new File(Common.SDCARD_HEADICON_PATH);
        // The parent folders may not exist yet, and ImageIO.write fails on a missing directory.
        file.getParentFile().mkdirs();
        // Writes a 32 by 32 RGB image as a PNG at the head-icon path, giving the upload a real
        // picture file to send.
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", file);
        // An empty Intent is returned for the crop because the picture is already on disk at the
        // path above.
        shadowOf(info).receiveResult(crop[0], Activity.RESULT_OK, new Intent());
        Host.waitFor(() -> info.getString(R.string.mine_headicon_update_sucess).equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The stored portrait must point under Backend.base() + "/files/", which shows the
        // uploaded file's address replaced the old value.
        assertTrue(kept("detail").get("portrait").getAsString().startsWith(Backend.base() + "/files/"));
    }

    @Test
    public void nicknameChecksItsInputAndTheNewNameIsKept() {
        Activity info = accountEditor();
        info.findViewById(R.id.user_name_layout).performClick();
        Activity change = Host.next(5000);
        // The nickname field opens filled with the current name.
        EditText field = change.findViewById(R.id.et_serial_numbers);
        assertEquals("Driver Wang", field.getText().toString());
        // Each row pairs an input with the toast expected for it: a single space, one character,
        // and a name containing a space.
        String[][] refused = {{" ", info.getString(R.string.mine_nickname_not_empty)},
                {"W", info.getString(R.string.mine_nickname_length_error)},
                {"Wang Wu", info.getString(R.string.mine_nickname_space_error)}};
        for (String[] c : refused) {
            field.setText(c[0]);
            assertEquals(c[0], c[1], toastAfterClick(change, R.id.btn_save));
            // A refused name must leave the change screen open so the user can correct it.
            assertFalse(change.isFinishing());
        }
        // A name with no space and more than one character passes every check above.
        field.setText("WangWu");
        change.findViewById(R.id.btn_save).performClick();
        Host.waitFor(change::isFinishing, 10000);
        // Host.result(info, change) runs before info's name is read, because info shows the new
        // name only after it.
        Host.result(info, change);
        assertEquals("WangWu", text(info, R.id.user_name));
        info.findViewById(R.id.user_name_layout).performClick();
        Activity again = Host.next(5000);
        // Saving again without any edit ends on this toast rather than finishing the screen.
        assertEquals("\u93c3\u72bb\u6e36\u6dc7\ue1bd\u657c\u951b\ufffd", toastAfterClick(again, R.id.btn_save));
        MainActivity main = mine();
        // The Mine tab also shows the new name, so the change reached the shared profile and not
        // only the editor.
        Host.waitFor(() -> Host.texts(main).contains("WangWu"), 10000);
    }

    @Test
    public void sexChoiceIsKept() {
        Activity info = accountEditor();
        // The seeded profile is shown as Male before any change.
        assertEquals("Male", text(info, R.id.sex_view));
        info.findViewById(R.id.mine_sex).performClick();
        // The female choice saves on its own click and toasts mine_sex_update_sucess; no separate
        // save button is pressed.
        assertEquals(info.getString(R.string.mine_sex_update_sucess), toastAfterClick(info, R.id.female));
        assertEquals("Female", text(info, R.id.sex_view));
        // A newly opened editor reads Female, so the choice was stored.
        assertEquals("Female", text(accountEditor(), R.id.sex_view));
    }

    /**
     * Builds the row view from the adapter with no convertView and passes the position as both
     * position and row id, so a row is clicked even if it was never laid out; a listener reading
     * the id receives the position.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void homeCityIsPickedFromTheFirstProvinceAndKept() {
        Activity info = accountEditor();
        // The city text joins province and city around a separator character; the same form is
        // expected after the change.
        assertEquals("Guangdong\u942a\ufffdShenzhen", text(info, R.id.city_view));
        info.findViewById(R.id.city_layout).performClick();
        Activity city = Host.next(5000);
        ListView cities = city.findViewById(R.id.traffic_peccancy_city_ls);
        // Two cities are expected once the list has loaded; picking earlier would click an empty
        // adapter.
        Host.waitFor(() -> cities.getAdapter().getCount() == 2, 10000);
        // the current city carries the mark
        assertEquals(View.VISIBLE, cities.getAdapter().getView(0, null, cities).findViewById(R.id.traffic_city_img).getVisibility());
        // Row 1 is the city other than the current one.
        click(cities, 1);
        Host.result(info, city);
        Host.waitFor(() -> "Guangdong\u942a\ufffdGuangzhou".equals(text(info, R.id.city_view)), 10000);
        // The stored detail now carries provinceId 19 for the chosen city.
        assertEquals("19", kept("detail").get("provinceId").getAsString());
        // accountEditor() opens a fresh editor whose city text must match the picked one.
        assertEquals("Guangdong\u942a\ufffdGuangzhou", text(accountEditor(), R.id.city_view));
    }

    @Test
    public void myPostsShowMyOwnPostsAndOpenTheirDetail() {
        mine().findViewById(R.id.mine_my_shine).performClick();
        Activity posts = Host.next(5000);
        GridView grid = posts.findViewById(R.id.shine_gridview);
        // One child means only the current account's post is shown out of the seeded cards.
        Host.waitFor(() -> grid.getChildCount() == 1, 10000);
        View cell = grid.getChildAt(0);
        List<String> texts = Host.texts(cell);
        // The cell holds the post's time, its two counts written with a leading space, and their
        // increments.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2015-05-31 10:00", " 5", " 1", "+2", "+1")));
        cell.findViewById(R.id.mine_shine_img).performClick();
        // The detail screen is started for a result, so it is read from the activity's own queue
        // and not the application's.
        Intent detail = shadowOf(posts).getNextStartedActivityForResult().intent;
        assertEquals(FindShineDetailActivity.class.getName(), detail.getComponent().getClassName());
        // POSITION is the cell's index in the grid, 0 for the single post.
        assertEquals(0, detail.getIntExtra("POSITION", -1));
    }

    @Test
    public void aPostWithoutASmallPictureIsListed() {
        // Removes the small-picture field from the second seeded card, the one this account owns.
        Backend.store().collection(null, "cards").getAsJsonArray().get(1).getAsJsonObject().remove("smailUrl");
        mine().findViewById(R.id.mine_my_shine).performClick();
        GridView grid = Host.next(5000).findViewById(R.id.shine_gridview);
        // The post still appears as one cell, so a card without that field is neither dropped nor
        // fatal to the grid.
        Host.waitFor(() -> grid.getChildCount() == 1, 10000);
    }

    @Test
    public void withoutPostsANewPostStartsHereAndShowsWhenPublished() {
        JsonArray cards = Backend.store().collection(null, "cards").getAsJsonArray();
        // With its only card gone the account has no posts, so the empty state must show.
        cards.remove(cards.get(1)); // my only post
        mine().findViewById(R.id.mine_my_shine).performClick();
        Activity posts = Host.next(5000);
        // shine_to_show only becomes visible once the empty response is handled, hence the wait.
        Host.waitFor(() -> posts.findViewById(R.id.shine_to_show).isShown(), 10000);
        posts.findViewById(R.id.shine_to_show).performClick();
        posts.findViewById(R.id.from_gallery).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the gallery's picture
        Uri picture = Uri.parse("content://media/external/images/media/8");
        // Host.gallery is given the file path that the cut screen is then expected to receive as
        // its url extra.
        Host.gallery("/sdcard/DCIM/sea.jpg");
        shadowOf(posts).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Activity cut = Host.next(5000);
        assertEquals("/sdcard/DCIM/sea.jpg", cut.getIntent().getStringExtra("url"));
        // themeId 0 is sent for a post started from this screen.
        assertEquals("0", cut.getIntent().getStringExtra("themeId"));
        // Saving the cut opens the screen where the text is written.
        cut.findViewById(R.id.save).performClick();
        Activity add = Host.next(5000);
        ((EditText) add.findViewById(R.id.shine_content)).setText("Sea again");
        add.findViewById(R.id.tv_submit).performClick();
        // Submitting finishes the add screen; the posts screen then reloads its grid.
        Host.waitFor(add::isFinishing, 10000);
        GridView grid = posts.findViewById(R.id.shine_gridview);
        // Both conditions are needed: the grid may exist yet stay hidden while the empty state is
        // still shown.
        Host.waitFor(() -> grid.isShown() && grid.getAdapter().getCount() == 1, 10000);
    }

    @Test
    public void myActivitiesListAndPayingOneMarksItPaid() {
        mine().findViewById(R.id.mine_my_activity).performClick();
        Activity list = Host.next(5000);
        ListView rows = list.findViewById(R.id.listview);
        // A single row is the one activity this account has joined.
        Host.waitFor(() -> rows.getChildCount() == 1, 10000);
        View row = rows.getChildAt(0);
        // The row shows title, fee, meeting place, start time and a payment status text.
        assertTrue(Host.texts(row).toString(), Host.texts(row).containsAll(Arrays.asList("Night drive to Wutong Mountain", "30",
                "Wutong Mountain gate", "2030-07-01 19:00:00", "\u5bf0\u546e\u656e\u6d60\ufffd")));
        row.findViewById(R.id.pay_button).performClick();
        Activity pay = Host.next(5000);
        // The pay screen gets the activity order's id through the orderId extra.
        assertEquals(5001, pay.getIntent().getIntExtra("orderId", 0));
        // the billing stand-in answers unpaid
        assertEquals(pay.getString(R.string.pay_type_failed), toastAfterClick(pay, R.id.pay_alipay));
        assertFalse(pay.isFinishing());
        // Alipay was asked for the activity order's own number and fee
        assertTrue(PayTask.lastOrderInfo(), PayTask.lastOrderInfo().contains("&out_trade_no=\"5001\"")
                && PayTask.lastOrderInfo().contains("&total_fee=\"30\""));
        // Alipay's result status 9000 is the success answer; the next pay call gets it and the
        // screen finishes.
        PayTask.setNextResultStatus("9000");
        pay.findViewById(R.id.pay_alipay).performClick();
        Host.waitFor(pay::isFinishing, 10000);
        // The row's status text changes once the list refreshes after payment.
        Host.waitFor(() -> Host.texts(rows.getChildAt(0)).contains("\u5bf0\u546d\ue178\u93cd\ufffd"), 5000);
        // A paid row no longer shows its pay button.
        assertFalse(rows.getChildAt(0).findViewById(R.id.pay_button).isShown());
    }

    private static ListView devices() {
        mine().findViewById(R.id.mine_item_myDevice).performClick();
        Activity list = Host.next(5000);
        ListView rows = list.findViewById(R.id.mine_device_list);
        // Any row at all shows the list has loaded; callers then check the exact count.
        Host.waitFor(() -> rows.getChildCount() > 0, 10000);
        return rows;
    }

    @Test
    public void myDevicesListsTheBoundOnesAndUnbindsARecorder() {
        ListView rows = devices();
        // Four devices are bound in the seeded data.
        assertEquals(4, rows.getAdapter().getCount());
        assertTrue(Host.texts(rows.getChildAt(1)).contains("Driving recorder"));
        click(rows, 1);
        Activity unbind = Host.next(5000);
        assertTrue(Host.texts(unbind).contains("SN: REC0001"));
        unbind.findViewById(R.id.mine_device_unbind).performClick();
        // The unbind button asks first; the alert's positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(unbind::isFinishing, 10000);
        Activity list = (Activity) rows.getContext();
        // Passing the unbind result back makes the device list finish itself, so the next
        // devices() call loads a fresh list.
        Host.result(list, unbind);
        assertTrue(list.isFinishing());
        // kept: the list now holds three devices, without the recorder
        ListView again = devices();
        // One device fewer, and the recorder row is gone.
        assertEquals(3, again.getAdapter().getCount());
        assertFalse(Host.texts((Activity) again.getContext()).contains("Driving recorder"));
    }

    @Test
    public void onlyObdRecorderAndKeyCanBeUnboundAndAddOpensBinding() {
        ListView rows = devices();
        // Device type codes of rows 0 to 3 in list order; the message argument names the row that
        // failed.
        String[] types = {"1", "6", "7", "12134"};
        for (int i = 0; i < types.length; i++) {
            click(rows, i);
            Activity unbind = Host.next(5000);
            // The unbind button is shown for every type except 12134.
            assertEquals(types[i], !types[i].equals("12134"), unbind.findViewById(R.id.mine_device_unbind).isShown());
        }
        ((Activity) rows.getContext()).findViewById(R.id.add_device).performClick();
        // add_device starts the binding screen, read from the application's started-activity
        // queue.
        assertEquals(EquipmentBindingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static Activity myCar() {
        mine().findViewById(R.id.my_mine_car).performClick();
        Activity car = Host.next(5000);
        // An oil text that is no longer empty is the sign the car details have loaded.
        Host.waitFor(() -> text(car, R.id.tv_oil).length() > 0, 10000);
        return car;
    }

    @Test
    public void myCarShowsItsDetails() {
        Activity car = myCar();
        // Expected texts: frame number, series with type, plate, mileage shown as a decimal
        // number, oil grade, purchase date and engine number.
        assertTrue(Host.texts(car).toString(), Host.texts(car).containsAll(Arrays.asList("LSVAA4180E2000001", "Golf Golf 1.4T",
                "B12345", "12345.0", "95#", "2014/05/01", "E0001")));
    }

    /** Opens a field of my car, types into it and saves; returns the car screen the save opens. */
    private static Activity saveCarField(Activity car, int row, int field, String value) {
        car.findViewById(row).performClick();
        Activity detail = Host.next(5000);
        ((EditText) detail.findViewById(field)).setText(value);
        detail.findViewById(R.id.btn_save).performClick();
        // Saving opens a new car screen instead of returning to the old one, so callers must
        // continue with the returned activity.
        Activity again = Host.next(5000);
        Host.waitFor(() -> text(again, R.id.tv_oil).length() > 0, 10000);
        return again;
    }

    @Test
    public void carFrameMileageEngineAndPlateAreSavedAndKept() {
        Activity car = saveCarField(myCar(), R.id.ll_frame, R.id.et_frame, "LSVAA4180E2000777");
        // Mileage typed as 20000 comes back as 20000.0, so it is handled as a decimal number.
        car = saveCarField(car, R.id.ll_km, R.id.et_km, "20000");
        car = saveCarField(car, R.id.ll_engine_num, R.id.en_frame, "E77777");
        // The typed plate C2468 is shown as B1C2468.
        car = saveCarField(car, R.id.ll_car_brand, R.id.et_car_number, "C2468");
        assertTrue(Host.texts(car).toString(), Host.texts(car).containsAll(Arrays.asList("LSVAA4180E2000777", "20000.0", "E77777", "B1C2468")));
        // A fresh car screen shows the same four values, so each save was stored.
        assertTrue(Host.texts(myCar()).containsAll(Arrays.asList("LSVAA4180E2000777", "20000.0", "E77777", "B1C2468")));
    }

    @Test
    public void carFieldsRefuseWrongLengths() {
        Activity car = myCar();
        // Each row gives the row to open, the field to fill, a too-short value and the error
        // string that field must show.
        Object[][] cases = {{R.id.ll_frame, R.id.et_frame, "LSVAA418", R.string.car_bady_car_frame_input_error},
                {R.id.ll_engine_num, R.id.en_frame, "E77", R.string.car_bady_car_enframe_input_error},
                {R.id.ll_car_brand, R.id.et_car_number, "C24", R.string.car_bady_car_number_input_error}};
        for (Object[] c : cases) {
            car.findViewById((Integer) c[0]).performClick();
            Activity detail = Host.next(5000);
            EditText field = detail.findViewById((Integer) c[1]);
            field.setText((String) c[2]);
            detail.findViewById(R.id.btn_save).performClick();
            // The error is set on the EditText itself; String.valueOf turns a missing error into
            // the text null, so the mismatch is readable.
            assertEquals(car.getString((Integer) c[3]), String.valueOf(field.getError()));
            // Idling lets any posted navigation run before the checks that nothing finished and
            // nothing started.
            Host.idle(300);
            assertFalse(detail.isFinishing());
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void aCarFieldScreenWithoutItsFieldAsksForTheDeviceSerialNumber() {
        // Launched with null as its second argument, the screen is given no field to edit and
        // falls back to the serial-number input and title.
        Activity detail = Host.launch(MineSettingDetailActivity.class, null);
        assertTrue(detail.findViewById(R.id.et_serial_number).isShown());
        assertEquals(detail.getString(R.string.car_bady_setting_sn_label_txt), text(detail, R.id.tv_title));
    }

    @Test
    public void carOilTypeIsPickedFromTheListAndKept() {
        myCar().findViewById(R.id.ll_oil).performClick();
        Activity oil = Host.next(5000);
        ListView grades = oil.findViewById(R.id.lv_oil);
        // Three grades are expected once the list has loaded.
        Host.waitFor(() -> grades.getAdapter().getCount() == 3, 10000);
        click(grades, 1); // sorted by code: 0, 92, 95
        // Picking a grade opens a new car screen, like a field save.
        Activity car = Host.next(5000);
        Host.waitFor(() -> "92#".equals(text(car, R.id.tv_oil)), 10000);
        assertEquals("92#", text(myCar(), R.id.tv_oil));
    }

    @Test
    public void carModelIsPickedByBrandSeriesAndTypeAndKept() {
        // Removing the plate lets the end of the test check that the model save does not add one
        // back.
        Backend.store().collection(Host.MOBILE, "my.car").getAsJsonObject().remove("plateNumber");
        myCar().findViewById(R.id.ll_car_category).performClick();
        Activity brands = Host.next(5000);
        ListView list = brands.findViewById(R.id.lv_car);
        // Two brands are expected before the second is picked.
        Host.waitFor(() -> list.getAdapter().getCount() == 2, 10000);
        assertTrue(Host.texts(brands).containsAll(Arrays.asList("Volkswagen", "Toyota")));
        click(list, 1);
        Activity series = Host.next(5000);
        ListView seriesList = series.findViewById(R.id.lv_car);
        Host.waitFor(() -> Host.texts(series).contains("Corolla"), 10000);
        click(seriesList, 0);
        Activity types = Host.next(5000);
        ListView typeList = types.findViewById(R.id.lv_car);
        Host.waitFor(() -> Host.texts(types).contains("Corolla 1.6"), 10000);
        click(typeList, 0);
        Activity car = Host.next(5000);
        // The category text is the series, a space, then the type.
        Host.waitFor(() -> "Corolla Corolla 1.6".equals(text(car, R.id.tv_car_category)), 10000);
        // The brand, series and type pickers all finish once the type is chosen.
        assertTrue(brands.isFinishing() && series.isFinishing() && types.isFinishing());
        assertEquals("Corolla Corolla 1.6", text(myCar(), R.id.tv_car_category));
        // a car with no plate keeps none
        assertFalse(Backend.store().collection(Host.MOBILE, "my.car").getAsJsonObject().has("plateNumber"));
    }

    @Test
    public void carPurchaseDateIsPickedAndKept() {
        Activity car = myCar();
        car.findViewById(R.id.ll_buy_car_date).performClick();
        // The cast fails unless the latest dialog is the date picker.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens on the year of the stored purchase date.
        assertEquals(2014, picker.getDatePicker().getYear());
        // Months are zero-based in updateDate, so month 2 is March and is shown as 03 in the
        // slash-separated date.
        picker.updateDate(2016, 2, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> "2016/03/09".equals(text(car, R.id.tv_buy_car_date)), 10000);
        assertEquals("2016/03/09", text(myCar(), R.id.tv_buy_car_date));
    }

    private static Activity carOverview() {
        accountEditor().findViewById(R.id.brand_logo).performClick();
        Activity overview = Host.next(5000);
        // The serial number is the last value to arrive, so it marks the overview as loaded.
        Host.waitFor(() -> "OBD0001".equals(text(overview, R.id.mine_car_sn)), 10000);
        return overview;
    }

    @Test
    public void accountsCarOverviewShowsTheCarAndChangesItsSeries() {
        Activity overview = carOverview();
        assertEquals("Golf", text(overview, R.id.car_type));
        // The model text joins brand, series and type with no separator.
        assertEquals("VolkswagenGolfGolf 1.4T", text(overview, R.id.mine_car_type));
        // The overview shows mileage as a whole number with a km suffix, not the decimal form of
        // the car screen.
        assertEquals("12345 km", text(overview, R.id.mine_car_mileage));
        overview.findViewById(R.id.car_type_view).performClick();
        Activity brands = Host.next(5000);
        ListView list = brands.findViewById(R.id.lv_car);
        Host.waitFor(() -> list.getAdapter().getCount() == 2, 10000);
        // Changing the series here stops after brand and series; there is no type step.
        click(list, 1);
        Activity series = Host.next(5000);
        ListView seriesList = series.findViewById(R.id.lv_car);
        Host.waitFor(() -> Host.texts(series).contains("Corolla"), 10000);
        click(seriesList, 0);
        Activity back = Host.next(5000);
        // The series pick returns to the account-detail screen and toasts
        // car_bady_common_update_success.
        assertTrue(back instanceof MineDetailInfo);
        assertEquals(back.getString(R.string.car_bady_common_update_success), ShadowToast.getTextOfLatestToast());
        // The overview and both pickers finish together.
        assertTrue(overview.isFinishing() && brands.isFinishing() && series.isFinishing());
        Activity again = carOverview();
        assertEquals("Corolla", text(again, R.id.car_type));
        // the series came with an empty car type, kept as sent: no type of the old series is left
        Host.waitFor(() -> "ToyotaCorolla".equals(text(again, R.id.mine_car_type)), 10000);
    }

    private static ListView addresses() {
        mine().findViewById(R.id.my_mine_address).performClick();
        Activity list = Host.next(5000);
        ListView rows = list.findViewById(R.id.useraddrswip);
        // Any row shows the address list has loaded.
        Host.waitFor(() -> rows.getChildCount() > 0, 10000);
        return rows;
    }

    private static void type(Activity form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    @Test
    public void anAddressIsAddedAfterTheFormsChecksAndBecomesTheDefault() {
        ListView rows = addresses();
        // The seeded address row shows name, phone and street.
        assertTrue(Host.texts(rows).containsAll(Arrays.asList("Wang", "13800000000", "1 Shennan Road")));
        Activity list = (Activity) rows.getContext();
        list.findViewById(R.id.add_user_address).performClick();
        Activity form = Host.next(5000);
        // Each step either leaves the form unchanged (null) or types "viewIdName:value" into one
        // field, then expects the given toast on save.
        String[][] steps = {{null, "\u7487\u75af\u7ded\u934f\u30e5\ue758\u935a\ufffd!"},
                {"user_name_edit:Li Lei", "\u7487\u75af\u7ded\u934f\u30e8\u4ec8\u7eef\u7ed8\u67df\u5bee\ufffd!"},
                {"user_phone_edit:13900000001", "\u7487\u70fd\ufffd\u590b\u5ae8\u9369\u5ea1\u7af6!"}};
        for (String[] step : steps) {
            if (step[0] != null) {
                // Split on the first colon only works because no value here contains one.
                String[] kv = step[0].split(":");
                // The id name is resolved at run time; getIdentifier returns 0 for an unknown
                // name, which would make findViewById return null.
                type(form, form.getResources().getIdentifier(kv[0], "id", form.getPackageName()), kv[1]);
            }
            assertEquals(step[1], toastAfterClick(form, R.id.user_add_addr_btn));
        }
        form.findViewById(R.id.user_to_addr).performClick();
        Activity city = Host.next(5000);
        ListView cities = city.findViewById(R.id.traffic_peccancy_city_ls);
        Host.waitFor(() -> cities.getAdapter().getCount() == 2, 10000);
        click(cities, 1);
        // The picked city is returned to the form before its text is read.
        Host.result(form, city);
        assertEquals("Guangdong\u942a\ufffdGuangzhou", text(form, R.id.user_city_select));
        type(form, R.id.user_area_edit, "Tianhe");
        type(form, R.id.user_addrss_edit, "8 Linhe Road");
        type(form, R.id.user_postcode_edit, "51063");
        // A five-digit postcode is refused with this toast; the six-digit one below is accepted.
        assertEquals("\u95ad\ue1be\u7d2a\u8e47\u5474\u300f6\u6d63\ufffd!", toastAfterClick(form, R.id.user_add_addr_btn));
        type(form, R.id.user_postcode_edit, "510630");
        // This toggles the form's default-address option, so the new address becomes the default.
        form.findViewById(R.id.user_default_addr_img).performClick();
        assertEquals("\u93bb\u612a\u6c26\u93b4\u612c\u59db!", toastAfterClick(form, R.id.user_add_addr_btn));
        // A successful save finishes the form and the list reloads with both addresses.
        assertTrue(form.isFinishing());
        Host.waitFor(() -> rows.getChildCount() == 2, 10000);
        // the new one is the only default now
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.addr_img_ok).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.addr_img_ok).getVisibility());
        assertTrue(Host.texts(rows.getChildAt(1)).containsAll(Arrays.asList("Li Lei", "13900000001", "8 Linhe Road")));
    }

    @Test
    public void anAddressIsEdited() {
        ListView rows = addresses();
        rows.getChildAt(0).findViewById(R.id.addr_edit_img).performClick();
        Activity form = Host.next(5000);
        // The edit form opens filled with the stored postcode.
        assertEquals("518000", text(form, R.id.user_postcode_edit));
        type(form, R.id.user_addrss_edit, "2 Shennan Road");
        form.findViewById(R.id.user_add_addr_btn).performClick();
        Host.waitFor(() -> Host.texts(rows).contains("2 Shennan Road"), 10000);
        // A freshly opened list also shows the new street, so the edit was stored.
        assertTrue(Host.texts(addresses()).contains("2 Shennan Road"));
    }

    @Test
    public void anAddressIsDeletedBySwipingItsRow() {
        ListView rows = addresses();
        View row = rows.getChildAt(0);
        // The touch sits at the row's vertical middle and 10 px inside the list's right edge.
        float y = row.getTop() + row.getHeight() / 2f, x = rows.getWidth() - 10;
        // Only DOWN and UP events are sent, 50 ms apart and 200 px to the left; this alone must
        // swipe the row open.
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x - 200, y, 0));
        // A positive scrollX shows the row slid left and exposed its hidden delete view.
        assertTrue(row.getScrollX() > 0);
        row.findViewById(R.id.addr_right_view).performClick();
        // Deleting the only address leaves the adapter empty.
        Host.waitFor(() -> rows.getAdapter().getCount() == 0, 10000);
        assertEquals("\u9352\u72bb\u6ace\u93b4\u612c\u59db!", ShadowToast.getTextOfLatestToast());
    }

    private static Activity settings() {
        mine().findViewById(R.id.mine_item_set).performClick();
        return Host.next(5000);
    }

    @Test
    public void clearingTheCacheAsksFirstAndDeletesTheCachedFiles() throws Exception {
        // A file is placed in the image cache folder before the screen opens, so there is
        // something to clear.
        File cached = new File(Common.SDCARD_CACHE_IMG_PATH, "old.png");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        Activity settings = settings();
        settings.findViewById(R.id.setting_item_clear_cache).performClick();
        // Reset after the dialog opens so only the toast of the clearing step is read.
        ShadowToast.reset();
        // The clearing action sits on the dialog's negative button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitFor(() -> ShadowToast.getLatestToast() != null, 5000);
        assertEquals(settings.getString(R.string.mine_clear_cache), ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        // Clearing again with the folder now empty must give the no-cache toast instead.
        settings.findViewById(R.id.setting_item_clear_cache).performClick();
        ShadowToast.reset();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitFor(() -> ShadowToast.getLatestToast() != null, 5000);
        assertEquals(settings.getString(R.string.mine_clear_no_cache), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGuideShowsItsThreePagesAndClosesFromTheLast() {
        settings().findViewById(R.id.setting_welcome).performClick();
        Activity guide = Host.next(5000);
        ViewPager pages = guide.findViewById(R.id.myViewPager);
        // The guide has exactly three pages.
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        // Idling lets the pager attach the last page so its button can be found.
        Host.idle(300);
        pages.findViewById(R.id.btn_enter_app).performClick();
        assertTrue(guide.isFinishing());
        // Closing the guide starts no other screen; it only finishes.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void versionPageOffersTheNewerVersionAndOpensTheRules() {
        settings().findViewById(R.id.setting_version).performClick();
        Activity version = Host.next(5000);
        version.findViewById(R.id.btn_check_version).performClick();
        // Host.alert is given text expected in the newer-version alert; the alert's negative
        // button dismisses it.
        Host.alert("Faster start", 10000).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        version.findViewById(R.id.tv_service_rule).performClick();
        Intent rule = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RuleActivity.class.getName(), rule.getComponent().getClassName());
        // The rules screen is opened with code 1.
        assertEquals(1, rule.getIntExtra("code", -1));
    }

    @Test
    public void feedbackNeedsTextAndIsSentWithItsType() {
        settings().findViewById(R.id.mine_item_record).performClick();
        Activity record = Host.next(5000);
        // Spaces alone count as empty text.
        type(record, R.id.record_edit, "   ");
        assertEquals(record.getString(R.string.mine_record_not_empty), toastAfterClick(record, R.id.commit));
        ((TextView) record.findViewById(R.id.record_type)).setText(record.getString(R.string.opinion_1));
        type(record, R.id.record_edit, "Map is slow");
        assertEquals(record.getString(R.string.mine_record_sucess), toastAfterClick(record, R.id.commit));
        // The text box is cleared after a successful send.
        assertEquals("", text(record, R.id.record_edit));
        // The first stored feedback is the one just sent, since the store was reset before the
        // test.
        JsonObject sent = Backend.store().collection(null, "feedbacks").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Map is slow", sent.get("content").getAsString());
        assertEquals("2", sent.get("type_id").getAsString());
    }

    /** Draws a pattern through the cells (0..8, row by row) of a gesture lock view. */
    private static void draw(View lock, int... cells) {
        // Each cell is a third of the shorter side, and the three by three grid is centred in the
        // view. Example: a 300 by 600 view gives size 100, left 0 and top 150, so cell 4 is
        // touched at x 150, y 300.
        float size = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        float left = (lock.getWidth() - 3 * size) / 2, top = (lock.getHeight() - 3 * size) / 2;
        for (int i = 0; i < cells.length; i++) {
            float x = left + size * (cells[i] % 3) + size / 2, y = top + size * (cells[i] / 3) + size / 2;
            // The first cell starts the gesture and the rest continue it; the event time is the
            // step index, so times rise with each point.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(0, i, action, x, y, 0));
            // The gesture ends with an UP at the last cell, which is when the lock view reads the
            // pattern.
            if (i == cells.length - 1) {
                lock.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void gestureLockIsSwitchedOnThenOffWithTheSamePattern() {
        Activity settings = settings();
        // The change-pattern item stays hidden while the lock is off.
        assertFalse(settings.findViewById(R.id.amend_gesdure).isShown());
        settings.findViewById(R.id.ok).performClick();
        Activity create = Host.next(5000);
        View lock = create.findViewById(R.id.gesturepwd_create_lockview);
        // The same pattern is drawn twice, once to set it and once to confirm it; the create
        // screen finishes after the second.
        draw(lock, 0, 1, 2, 4, 6);
        draw(lock, 0, 1, 2, 4, 6);
        assertTrue(create.isFinishing());
        new Instrumentation().callActivityOnResume(settings); // back on the settings screen
        assertTrue(settings.findViewById(R.id.amend_gesdure).isShown());
        settings.findViewById(R.id.ok).performClick();
        Activity test = Host.next(5000);
        // Clicking ok while the lock is on opens the unlock screen in close mode.
        assertEquals("close_gerture_lock", test.getIntent().getStringExtra("close"));
        // Drawing the same pattern closes the lock and finishes the screen.
        draw(test.findViewById(R.id.gesturepwd_unlock_lockview), 0, 1, 2, 4, 6);
        assertTrue(test.isFinishing());
        new Instrumentation().callActivityOnResume(settings); // back on the settings screen
        assertFalse(settings.findViewById(R.id.amend_gesdure).isShown());
    }

    @Test
    public void passwordChangeChecksItsFieldsAndTheNewPasswordLogsIn() {
        settings().findViewById(R.id.safty_view).performClick();
        Activity pwd = Host.next(5000);
        // All fields empty gives the empty toast before any other check.
        assertEquals(pwd.getString(R.string.mine_modify_pwd_empty), toastAfterClick(pwd, R.id.btn_commit));
        type(pwd, R.id.et_old_pwd, "123456");
        type(pwd, R.id.et_new_pwd, "654321");
        // New password and its repeat differ by one digit.
        type(pwd, R.id.et_new_pwd_again, "654320");
        assertEquals(pwd.getString(R.string.mine_modify_pwd_differ), toastAfterClick(pwd, R.id.btn_commit));
        type(pwd, R.id.et_old_pwd, "111111");
        type(pwd, R.id.et_new_pwd_again, "654321");
        // A wrong old password gets the server's own message shown as the toast.
        assertEquals("wrong password", toastAfterClick(pwd, R.id.btn_commit));
        type(pwd, R.id.et_old_pwd, "123456");
        assertEquals(pwd.getString(R.string.mine_modify_pwd_sucess), toastAfterClick(pwd, R.id.btn_commit));
        assertTrue(pwd.isFinishing());
        // The stored account info now holds the new password.
        assertEquals("654321", Config.getAccountInfo(pwd).getPassword());
        Activity login = Host.launch(LoginActivity.class, null);
        List<EditText> fields = new ArrayList<>();
        // Host.find collects the login screen's EditTexts; the first takes the account and the
        // second the password.
        Host.find(login.getWindow().getDecorView(), EditText.class, fields);
        fields.get(0).setText(Host.MOBILE);
        fields.get(1).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        // Logging in with the new password reaches MainActivity, so the server accepted it.
        assertTrue(Host.next(10000) instanceof MainActivity);
    }

    @Test
    public void logOutLeavesForTheLoginScreenAndForgetsThePassword() {
        Activity settings = settings();
        // The main activity is fetched before logging out so its finishing can be checked
        // afterwards.
        MainActivity main = MainActivity.getInstance();
        settings.findViewById(R.id.exit).performClick();
        assertTrue(settings.isFinishing() && main.isFinishing());
        assertTrue(Host.next(5000) instanceof LoginActivity);
        // The user's stored profile is cleared on logout.
        assertEquals(null, UserManager.getInstance().getUserAllMsg());
        // Auto-login is turned off in the saved account info.
        assertFalse(Config.getAccountInfo(settings).isAutoLogin());
    }

    /** Drags a pull-to-refresh view's content up (a pull at the end of the list). */
    private static void pullUp(View pull) {
        // The drag starts at the view's centre and moves 150 px up, which a pull-to-refresh view
        // reads as a pull at the end of the list.
        float x = pull.getWidth() / 2f, y = pull.getHeight() / 2f;
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y - 150, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y - 150, 0));
    }

    @Test
    public void praisesAreGroupedByDayOpenTheirContentAndPagingStopsAtTheOldest() {
        Activity page = personalPage();
        page.findViewById(R.id.person_info_my_praise).performClick();
        // The oldest day header appears once the praises have loaded.
        Host.waitFor(() -> Host.texts(page).contains("2015-05-20"), 10000);
        List<ListView> lists = new ArrayList<>();
        Host.find(page.getWindow().getDecorView(), ListView.class, lists);
        // Of all lists on the page, the praises list is the one with five items.
        ListView praises = lists.stream().filter(l -> l.getAdapter().getCount() == 5).findFirst().get();
        // the day headers, a news article row, and a post row
        praises.getChildAt(1).findViewById(R.id.ll_bg).performClick();
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FindShineDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(1003, post.getIntExtra("type", 0));
        // Row 2 is a liked article; its detail_layout opens the article with id 1.
        praises.getChildAt(2).findViewById(R.id.detail_layout).performClick();
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CarServiceKnowLedgeDeitalActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1, article.getIntExtra("id", 0));
        // The list must sit at its end, or the pull would not ask for an older page.
        praises.setSelection(4); // scrolled to the end
        Host.idle(200);
        ShadowToast.reset();
        // The parent of the list is the pull-to-refresh view that receives the drag.
        pullUp((View) praises.getParent());
        Host.waitFor(() -> ShadowToast.getLatestToast() != null, 10000);
        // The toast shows there is no older page to load.
        assertEquals("\u5a0c\u2103\u6e41\u6d5c\ufffd", ShadowToast.getTextOfLatestToast());
        // Nothing was added, so paging stopped at the oldest praise.
        assertEquals(5, praises.getAdapter().getCount());
    }

    @Test
    public void aPostILikeIsListedOnMyPraisesUnderToday() {
        // Opens the first post through the helpers of DiscoverShineTest and DiscoverTest.
        FindShineDetailActivity post = DiscoverShineTest.firstPost(DiscoverShineTest.shine(DiscoverTest.discover()));
        DiscoverShineTest.page(post, 0).findViewById(R.id.find_shine_assi_lay).performClick();
        JsonObject card = Backend.store().collection(null, "cards").getAsJsonArray().get(0).getAsJsonObject();
        // The like counts as sent once the stored card's like count reaches 3.
        Host.waitFor(() -> card.get("interestNum").getAsInt() == 3, 10000); // the like has been sent
        Activity page = personalPage();
        page.findViewById(R.id.person_info_my_praise).performClick();
        // Headers use the yyyy-MM-dd form, so today's header is matched with the same format.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Host.waitFor(() -> Host.texts(page).contains(today), 10000);
        List<ListView> lists = new ArrayList<>();
        Host.find(page.getWindow().getDecorView(), ListView.class, lists);
        // With the new like the praises list has seven items.
        ListView praises = lists.stream().filter(l -> l.getAdapter().getCount() == 7).findFirst().get();
        // Row 1, under today's header, shows the post with its 3 likes.
        assertEquals("3", ((TextView) praises.getChildAt(1).findViewById(R.id.praise_num)).getText().toString());
    }

    private static int icon(Activity screen, int id) {
        // Returns the resource id the view's background drawable was created from, as Robolectric
        // records it.
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void carAlarmSwitchIsFlippedKeptAndShownAfterTheRefetch() {
        mine().findViewById(R.id.mine_item_car_setting).performClick();
        Activity alarms = Host.next(5000);
        // The disabled icon on img3 means overspeed alerting is off in the seeded data; the wait
        // also covers the settings load.
        Host.waitFor(() -> icon(alarms, R.id.img3) == R.drawable.icon_car_disnable, 10000); // overspeed off
        assertEquals(R.drawable.icon_warm_enable, icon(alarms, R.id.img1));
        // Clicking an icon flips its alarm and sends all flags to the server.
        alarms.findViewById(R.id.img3).performClick();
        JsonObject remind = Backend.store().collection(null, "devicedata").getAsJsonObject()
                .getAsJsonObject("OBD0001").getAsJsonObject("remind");
        // The stored overspeed flag becomes 1 once the change is sent.
        Host.waitFor(() -> "1".equals(remind.get("overSpeed").getAsString()), 10000);
        // The icon is updated after the settings are fetched again.
        Host.waitFor(() -> icon(alarms, R.id.img3) == R.drawable.icon_warm_enable, 10000);
        // the flags this screen does not show go back as fetched
        assertEquals("1", remind.get("waterTemp").getAsString());
        assertEquals("0", remind.get("poiPrivacy").getAsString());
    }

    @Test
    public void aPushedObdMessageIsListedInTheMessageBoxWhoseSettingsOpenTheAlarmTips() {
        MainActivity main = mine();
        String now = Tools.getDateByTime("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
        // setPackage limits the broadcast to this app's receivers.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(main.getPackageName());
        push.putExtra(JPushInterface.EXTRA_ALERT, "Engine misfire");
        // The extra is JSON naming an OBD push, its title and a gpsTime of now, so the message
        // files under today.
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"pushType\":\"OBD\",\"msgTitle\":\"Fault\",\"gpsTime\":\"" + now + "\"}");
        main.sendBroadcast(push);
        // Idling lets the receiver store the message before the box is opened.
        Host.idle(100);
        main.findViewById(R.id.mine_item_message).performClick();
        Activity box = Host.next(5000);
        View list = box.findViewById(R.id.msg_list_view);
        Host.waitFor(() -> Host.texts(list).contains("Engine misfire"), 10000);
        // The list shows the title and the time part of gpsTime.
        assertTrue(Host.texts(list).toString(), Host.texts(list).containsAll(Arrays.asList("Fault", now.split(" ")[1])));
        // btn_delete on the message box opens the alarm tips screen.
        box.findViewById(R.id.btn_delete).performClick();
        assertTrue(Host.next(5000) instanceof CarbabyTips);
    }
}
