/*
 * Drives the Discover tab end to end under Robolectric, checking the screens that start, the texts
 * they show and the records the Backend store keeps. Each test logs in, opens the hub and walks
 * down through helpers that chain: discover clicks the tab tile, events clicks the first tile and
 * waits for EVENT, and detail clicks row 0 and waits for the place text. Backend.reset before each
 * test restores the seed data, so counts such as the comment number start from a known state. A
 * click that starts a screen must be followed by Host.next or getNextStartedActivity, since each
 * reads the single queued intent.
 */
package com.branefen.ddhapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import com.alipay.sdk.app.PayTask;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.ui.MainActivity;
import com.branefen.ddhapp.ui.carintelligent.CarIntelligentExplaipageBindActivity;
import com.branefen.ddhapp.ui.login.LoginActivity;
import com.branefen.ddhapp.ui.carservice.CarServiceKnowledgeMoreActivity;
import com.branefen.ddhapp.ui.find.FindDiDiEngagementActivity;
import com.branefen.ddhapp.ui.find.FindEngagementAddsAcitivity;
import com.branefen.ddhapp.ui.find.FindEngagementApplyActivity;
import com.branefen.ddhapp.ui.find.FindEngagementApplySuccessActivity;
import com.branefen.ddhapp.ui.find.FindEngagementCommentActivity;
import com.branefen.ddhapp.ui.find.FindEngagementDetailActivity;
import com.branefen.ddhapp.ui.find.FindEngagementTogetherAcitivity;
import com.branefen.ddhapp.ui.find.FindShineActivity;
import com.branefen.ddhapp.ui.mine.personinfo.PayTypeActivity;
import com.branefen.ddhapp.ui.mine.personinfo.PersonInfoDetailActivity;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import backend.Backend;

/** The Discover tab's hub and its events (list, detail, share, place, people, comments, registration, payment). */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    /**
     * Title of the seeded event; events() waits for it on screen, so the list has loaded from the
     * backend before any row is clicked.
     */
    static final String EVENT = "Weekend drive to Dameisha";

    @Before
    public void setUp() {
        // Tests share one backend, so without this a comment or registration left by an earlier
        // test would shift the counts asserted here, such as comment number 1 or joined count 4.
        Backend.reset();
    }

    /** Logs in and opens the Discover tab. */
    static MainActivity discover() {
        return discover(Host.main());
    }

    static MainActivity discover(MainActivity main) {
        // The same MainActivity is returned, and the main loop runs 300 ms so the tab's tiles are
        // laid out before they are clicked.
        main.findViewById(R.id.rl_shine).performClick();
        Host.idle(300);
        return main;
    }

    /** Logs the stand-in's other account (Li Na, no devices) in. */
    private static MainActivity liNa() {
        Activity login = Host.launch(LoginActivity.class, null);
        List<EditText> fields = new ArrayList<>();
        // The first two EditTexts in layout order are taken as the mobile and password fields.
        Host.find(login.getWindow().getDecorView(), EditText.class, fields);
        fields.get(0).setText("13800000001");
        fields.get(1).setText(Host.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // Login starts the main screen only after a backend round trip, hence the long wait.
        return (MainActivity) Host.next(15000);
    }

    private static String started(Activity from, int clickId) {
        from.findViewById(clickId).performClick();
        // Reads the intent the click queued without launching it. That intent is consumed, so a
        // later Host.next will not see it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /** The events list, opened from the hub. */
    private static Activity events() {
        return events(discover());
    }

    private static Activity events(MainActivity main) {
        main.findViewById(R.id.find_lay1).performClick();
        // Host.next launches the list from the intent this click queued, and the wait then runs
        // the loop until the list's data arrives.
        Activity list = Host.next(5000);
        Host.waitFor(() -> Host.texts(list).contains(EVENT), 10000);
        return list;
    }

    /** The first event's detail, opened from the list. */
    private static FindEngagementDetailActivity detail() {
        return detail(events());
    }

    private static FindEngagementDetailActivity detail(Activity events) {
        ListView rows = events.findViewById(R.id.listView1);
        // getChildAt(0) is non-null only because events() waited until rows were laid out. Row 0
        // is the seeded event.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        FindEngagementDetailActivity detail = (FindEngagementDetailActivity) Host.next(5000);
        // The place text arrives with the detail's data, so seeing it shows the detail has loaded.
        Host.waitFor(() -> Host.texts(detail).contains("Dameisha beach"), 10000);
        return detail;
    }

    /** Back from a screen the app finished (or the person leaves) to the one under it. */
    private static void backTo(Activity under) {
        // Robolectric does not resume the screen below when one finishes, so onResume is called
        // directly. The tests rely on the screen refreshing there to show new comments and
        // registration state.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(under);
        Host.idle(300);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The participants (page 0) or followers (page 1) block of the detail. */
    private static View people(Activity detail, int page) {
        // Pages are taken as ViewPager children by index, which relies on page 0 having been added
        // before page 1.
        return ((ViewPager) detail.findViewById(R.id.detail_together_view)).getChildAt(page);
    }

    @Test
    public void hubTilesOpenEventsShinePhotosAndCarKnowledge() {
        MainActivity main = discover();
        // started consumes each queued intent, so the three tiles can be checked one after another
        // on the same main screen.
        assertEquals(FindDiDiEngagementActivity.class.getName(), started(main, R.id.find_lay1));
        assertEquals(FindShineActivity.class.getName(), started(main, R.id.find_lay2));
        assertEquals(CarServiceKnowledgeMoreActivity.class.getName(), started(main, R.id.find_lay4));
    }

    @Test
    public void eventsListShowsTheEventAndItsDetailWithPeopleAndPictures() {
        Activity list = events();
        // Row values are matched as exact strings, so a format change such as adding units would
        // fail here.
        assertTrue(Host.texts(list).containsAll(Arrays.asList("50", "Shenzhen", "2030-06-06 09:00:00", "40")));
        FindEngagementDetailActivity detail = detail();
        assertTrue(Host.texts(detail).containsAll(Arrays.asList(EVENT, "Meet at 9:00.", "App", "2030-06-05 20:00:00")));
        // seven participants: five avatars and "more"; one follower: no "more"
        Host.waitFor(() -> ((GridView) people(detail, 0).findViewById(R.id.gridview)).getAdapter().getCount() == 5
                && ((GridView) people(detail, 1).findViewById(R.id.gridview)).getAdapter().getCount() == 1, 10000);
        // Checked after the wait above because the people blocks fill from a later reply. One
        // follower fits the grid, so page 1 has no more link.
        assertEquals(View.VISIBLE, people(detail, 0).findViewById(R.id.more).getVisibility());
        assertEquals(View.GONE, people(detail, 1).findViewById(R.id.more).getVisibility());
        // The picture pager holds one page per picture in the event's data, three here.
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.ad_viewpager)).getAdapter().getCount());
    }

    @Test
    public void shareGivesTheEventsPageToTheSharePanel() {
        FindEngagementDetailActivity detail = detail();
        // Share fills the share contents held by the app's UMSocial controller. The WeChat entry
        // gets a page URL built from Common.AICHEJIANGTANGURL and event id 201, and the title as
        // its text.
        detail.findViewById(R.id.share).performClick();
        WeiXinShareContent wx = (WeiXinShareContent) DiDiApplication.getUMSocial().getShareContents().get(WeiXinShareContent.class);
        assertEquals(Common.AICHEJIANGTANGURL + "/didi-cb-admin/share/showDididate.shtml?id=201", wx.getTargetUrl());
        assertEquals(EVENT, wx.getShareContent());
    }

    @Test
    public void eventPlaceShowsOnTheMapAndGoesToTheCarsNavigator() {
        FindEngagementDetailActivity detail = detail();
        detail.findViewById(R.id.adds_layout).performClick();
        FindEngagementAddsAcitivity map = (FindEngagementAddsAcitivity) Host.next(5000);
        map.findViewById(R.id.apply_button).performClick();
        // The send result shows only as a toast, hence waiting for one.
        Host.waitFor(() -> toast() != null, 10000);
        // the seed account has a wing mirror (typeId 12134, userId 2004) and no car navigator
        assertEquals("\u93b4\u612c\u59db\u6d93\u5b2a\u5f42\u6d63\u5d87\u7586\u9410\u7845\u56a6\u9362\ufffd\u9362\ufffd"
                + "\u94cf\u5e9d\u7c2f\u7035\u8270\u57c5\u951b\ufffd", toast());
        // The store keeps sends under the account's my.naviaddresses, and element 0 is the only
        // send since setUp. Coordinates come as two-decimal strings, e.g. 22.59 and 114.30.
        JsonObject sent = Backend.store().collection(Host.MOBILE, "my.naviaddresses").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("22.59", sent.get("lat").getAsString());
        assertEquals("114.30", sent.get("lng").getAsString());
        assertEquals("Dameisha beach", sent.get("addrDesc").getAsString());
        assertEquals("2004", sent.get("userId").getAsString());
    }

    @Test
    public void withoutACarDeviceTheSendButtonOpensTheDeviceBindingPage() {
        // The same path, run as the account logged in by liNa, ends at the binding page instead of
        // a send.
        FindEngagementDetailActivity detail = detail(events(discover(liNa())));
        detail.findViewById(R.id.adds_layout).performClick();
        Host.next(5000).findViewById(R.id.apply_button).performClick();
        Intent bind = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CarIntelligentExplaipageBindActivity.class.getName(), bind.getComponent().getClassName());
        // typeId is a string extra, so getIntExtra would not find it.
        assertEquals("2", bind.getStringExtra("typeId"));
        // Idles so that any late request would land before the store is checked. JSON null means
        // that mobile's collection was never written.
        Host.idle(500);
        assertTrue(Backend.store().collection("13800000001", "my.naviaddresses").isJsonNull()); // nothing sent
    }

    @Test
    public void moreOpensAllParticipantsAndAnAvatarOpensTheProfile() {
        FindEngagementDetailActivity detail = detail();
        // The more view turns visible only after the participants reply, so clicking earlier would
        // hit a hidden view.
        Host.waitFor(() -> people(detail, 0).findViewById(R.id.more).getVisibility() == View.VISIBLE, 10000);
        people(detail, 0).findViewById(R.id.more).performClick();
        FindEngagementTogetherAcitivity all = (FindEngagementTogetherAcitivity) Host.next(5000);
        Host.waitFor(() -> Host.texts(all).contains("Wu Fang"), 10000);
        assertTrue(Host.texts(all).contains("Li Na"));
        assertFalse(Host.texts(all).contains("Driver Wang")); // a follower, not a participant
        ListView rows = all.findViewById(R.id.listview);
        // Tapping row 0's avatar starts the profile with that participant's accountId, 10002, as a
        // string extra.
        rows.getChildAt(0).findViewById(R.id.icon_layout).performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonInfoDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10002", profile.getStringExtra("accountId"));
    }

    @Test
    public void aCommentPostedOnAnEventShowsInItsListAndOnTheDetail() {
        FindEngagementDetailActivity detail = detail();
        detail.findViewById(R.id.comment).performClick();
        FindEngagementCommentActivity comments = (FindEngagementCommentActivity) Host.next(5000);
        // Waits until push_msg_null is shown, marking that the comment screen has loaded with no
        // comments yet.
        Host.waitFor(() -> comments.findViewById(R.id.push_msg_null).isShown(), 10000);
        ((EditText) comments.findViewById(R.id.edittext)).setText("See you there");
        comments.findViewById(R.id.send).performClick();
        // The posted comment reappears under the poster's name once the list reloads from the
        // backend.
        Host.waitFor(() -> Host.texts(comments).contains("Driver Wang"), 10000);
        assertTrue(Host.texts(comments).contains("See you there"));
        comments.finish();
        // Finishing the comment screen does not resume the detail here, so backTo does it.
        backTo(detail);
        Host.waitFor(() -> Host.texts(detail).contains("See you there"), 10000);
        // The count goes from zero to "1" after one post.
        assertEquals("1", ((TextView) detail.findViewById(R.id.detail_comment_num)).getText().toString());
        // kept: the event opened again counts the comment
        assertEquals("1", ((TextView) detail().findViewById(R.id.detail_comment_num)).getText().toString());
    }

    /** Opens the registration form from the detail. */
    private static FindEngagementApplyActivity applyForm(FindEngagementDetailActivity detail) {
        // Once an unpaid registration exists, this same button opens the status page instead, as
        // the next test shows.
        detail.findViewById(R.id.apply).performClick();
        return (FindEngagementApplyActivity) Host.next(5000);
    }

    private static String submit(Activity form, String name, String mobile) {
        ((EditText) form.findViewById(R.id.apply_name)).setText(name);
        ((EditText) form.findViewById(R.id.apply_mobile)).setText(mobile);
        // Clearing toasts first keeps an earlier submit's toast from being read as this one's. A
        // submit that raises no toast then returns null.
        ShadowToast.reset();
        form.findViewById(R.id.apply_button).performClick();
        return toast();
    }

    @Test
    public void registrationChecksNameAndMobileThenOpensPaymentForThePaidEvent() {
        FindEngagementApplyActivity form = applyForm(detail());
        // The form is prefilled with the logged-in account's name and mobile.
        assertEquals("Driver Wang", ((EditText) form.findViewById(R.id.apply_name)).getText().toString());
        assertEquals(Host.MOBILE, ((EditText) form.findViewById(R.id.apply_mobile)).getText().toString());
        // A name made only of spaces is rejected, so the name check ignores whitespace.
        assertEquals("\u942a\u71b7\u7584\u6fee\u64b3\u6095\u6d93\u8679\u2516\u951b\u5c83\ue1ec\u6748\u64b3\u53c6\u951b\ufffd",
                submit(form, "  ", Host.MOBILE));
        // An empty mobile and a five-digit mobile give the two login messages, in the order the
        // checks run.
        assertEquals(form.getString(R.string.login_mobile_empty), submit(form, "Wang", ""));
        assertEquals(form.getString(R.string.login_mobile_error), submit(form, "Wang", "12345"));
        // A valid form raises no toast and starts the payment screen.
        assertEquals(null, submit(form, "Wang Fang", "13900000001"));
        Activity pay = Host.next(10000);
        assertTrue(pay instanceof PayTypeActivity);
        // The form finishes itself once payment opens.
        assertTrue(form.isFinishing());
        JsonObject kept = null;
        // Scans every registration of the account for activity 201 and keeps the last match.
        for (com.google.gson.JsonElement e : Backend.store().collection(Host.MOBILE, "my.activities").getAsJsonArray()) {
            kept = "201".equals(e.getAsJsonObject().get("activityId").getAsString()) ? e.getAsJsonObject() : kept;
        }
        // The pay screen gets orderId as an int extra equal to the stored record's. The -1 default
        // shows up if the extra is missing.
        assertEquals(kept.get("orderId").getAsInt(), pay.getIntent().getIntExtra("orderId", -1));
        assertEquals("Wang Fang", kept.get("true_name").getAsString());
        assertEquals("13900000001", kept.get("phone_num").getAsString());
        // the events list counts the one who joined: 3 and this one
        assertTrue(Host.texts(((ListView) events().findViewById(R.id.listView1)).getChildAt(0)).contains("4"));
    }

    @Test
    public void registrationAwaitingPaymentIsPaidFromItsStatusPage() {
        FindEngagementDetailActivity detail = detail();
        FindEngagementApplyActivity form = applyForm(detail);
        submit(form, "Wang Fang", "13900000001");
        Activity firstPay = Host.next(10000);
        // The screen is left without paying, so the registration stays awaiting payment.
        firstPay.finish(); // leaves without paying
        backTo(detail);
        // the detail's button now opens the registration's status page
        detail.findViewById(R.id.apply).performClick();
        // The status page names the person and the event and offers payment.
        FindEngagementApplySuccessActivity status = (FindEngagementApplySuccessActivity) Host.next(5000);
        Host.waitFor(() -> Host.texts(status).contains("Wang Fang") && Host.texts(status).contains(EVENT), 10000);
        assertEquals("Pay now", ((TextView) status.findViewById(R.id.apply_text)).getText().toString());
        status.findViewById(R.id.apply_button).performClick();
        PayTypeActivity pay = (PayTypeActivity) Host.next(5000);
        // the billing stand-in answers unpaid: the pay screen stays
        pay.findViewById(R.id.pay_alipay).performClick();
        // The first Alipay attempt gets the default unpaid answer, so the failure string is
        // toasted and the screen stays open.
        Host.waitFor(() -> pay.getString(R.string.pay_type_failed).equals(toast()), 10000);
        assertFalse(pay.isFinishing());
        // The next pay call answers with status 9000, which the pay screen treats as paid and
        // finishes on.
        PayTask.setNextResultStatus("9000");
        pay.findViewById(R.id.pay_alipay).performClick();
        Host.waitFor(pay::isFinishing, 10000);
        backTo(status);
        // After payment the status page shows the check title, and its button now starts the
        // events list.
        assertEquals(status.getString(R.string.find_engagement_apply_success_check_title),
                ((TextView) status.findViewById(R.id.apply_success_title)).getText().toString());
        assertEquals("Back to events", ((TextView) status.findViewById(R.id.apply_text)).getText().toString());
        assertEquals(FindDiDiEngagementActivity.class.getName(), started(status, R.id.apply_button));
        // accepted while sign-up is still open: the registration can be cancelled
        int registrations = Backend.store().collection(Host.MOBILE, "my.activities").getAsJsonArray().size();
        // Sets activityStatus 3 on registration 201 directly in the store. This gives the accepted
        // state the status page shows on its next load.
        for (com.google.gson.JsonElement e : Backend.store().collection(Host.MOBILE, "my.activities").getAsJsonArray()) {
            if ("201".equals(e.getAsJsonObject().get("activityId").getAsString())) {
                e.getAsJsonObject().addProperty("activityStatus", 3);
            }
        }
        // Resuming the detail makes it reload, so its apply button reflects the accepted
        // registration.
        backTo(detail);
        detail.findViewById(R.id.apply).performClick();
        FindEngagementApplySuccessActivity accepted = (FindEngagementApplySuccessActivity) Host.next(5000);
        Host.waitFor(() -> accepted.getString(R.string.find_engagement_apply_success_check_success_title).equals(
                ((TextView) accepted.findViewById(R.id.apply_success_title)).getText().toString()) && Host.texts(accepted).contains(EVENT), 10000);
        accepted.findViewById(R.id.apply_button).performClick();
        // Finds the shown dialog holding id_ok. It is given window focus before the click, as a
        // dialog on screen would have.
        Dialog ask = SmartCarTest.dialogWith(R.id.id_ok);
        ask.onWindowFocusChanged(true);
        ask.findViewById(R.id.id_ok).performClick();
        Host.waitFor(accepted::isFinishing, 10000);
        // Confirming removes the registration, leaving the store one record short of the count
        // taken before the accept step.
        assertEquals(registrations - 1, Backend.store().collection(Host.MOBILE, "my.activities").getAsJsonArray().size());
    }
}
