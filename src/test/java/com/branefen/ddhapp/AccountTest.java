/*
 * Runs the account screens end to end under Robolectric, against Backend, which is reset before
 * each test. Helpers chain the screens: step1 leads to step3, then to registered, and click and
 * forgot return the next toast. draw makes the finger touches a GestureLockView receives, and
 * lockSet goes through settings to create a lock. Host launches activities and hands back each new
 * one through next. Tests that need an earlier screen call these helpers in order, and each helper
 * waits for the next screen.
 */
package com.branefen.ddhapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.PublicClass;
import com.branefen.ddhapp.ui.MainActivity;
import com.branefen.ddhapp.ui.MainBindIndexPageActivity;
import com.branefen.ddhapp.ui.carintelligent.CarIntelLigentExplaiPageActivity;
import com.branefen.ddhapp.ui.gesdurelock.CreateGestureLockAcitivity;
import com.branefen.ddhapp.ui.gesdurelock.GestureLockView;
import com.branefen.ddhapp.ui.gesdurelock.TestAllGestureLockAcitivity;
import com.branefen.ddhapp.ui.gesdurelock.TestGestureLockAcitivity;
import com.branefen.ddhapp.ui.login.LoginActivity;
import com.branefen.ddhapp.ui.login.RegistEditInfo;
import com.branefen.ddhapp.ui.login.RegistInputPwd;
import com.branefen.ddhapp.ui.login.Regist_Step2;
import com.branefen.ddhapp.ui.login.Regitst;
import com.branefen.ddhapp.ui.login.RuleActivity;
import com.branefen.ddhapp.ui.mine.MineSetting;
import com.branefen.didicarbady.ui.zxj.newfunction.BdXingCheJlActivity;

import backend.Backend;

/** Registration, the profile and binding guide after it, and the gesture lock. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A number with no account yet. Host.MOBILE is the existing account, and the taken-number
     * check in one test relies on that.
     */
    private static final String NEW_MOBILE = "13900000001";
    /** Cells 0,1,2,5 (row*3+column): the top row, then down the right side. */
    private static final int[] PATTERN = {0, 1, 2, 5};

    @Before
    public void setUp() {
        // Clearing Backend and the toast record makes each test start with no sent codes, no new
        // accounts and no leftover toast.
        Backend.reset();
        ShadowToast.reset();
    }

    /**
     * Host.find collects fields in view-tree order, so index 0 is the first field on the screen.
     * The tests pick fields by position.
     */
    private static List<EditText> fields(Activity activity) {
        List<EditText> out = new ArrayList<>();
        Host.find(activity.getWindow().getDecorView(), EditText.class, out);
        return out;
    }

    /**
     * The reset makes the latest toast belong to this click. The wait ends on a toast or on a
     * started activity, within 10 s. The result is null when no toast appeared.
     */
    private static String click(Activity activity, int id) {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        Host.waitFor(() -> ShadowToast.getLatestToast() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Login screen -> register link -> step 1 with the number typed and the terms ticked. */
    private static Activity step1(String mobile) {
        Activity login = Host.launch(LoginActivity.class, null);
        login.findViewById(R.id.to_regist).performClick();
        // Host.next waits up to the given milliseconds for the activity the click started.
        Activity regist = Host.next(5000);
        fields(regist).get(0).setText(mobile);
        ((CheckBox) regist.findViewById(R.id.regist_tip1)).setChecked(true);
        return regist;
    }

    /** Steps 1 and 2 with the code the stand-in sent: the password screen. */
    private static Activity step3(String mobile) {
        step1(mobile).findViewById(R.id.regist_next).performClick();
        Activity step2 = Host.next(10000);
        // Backend keeps the code it issued for the number, and the screen accepts only that code.
        fields(step2).get(0).setText(Backend.captcha(mobile));
        step2.findViewById(R.id.btn_next).performClick();
        return Host.next(10000);
    }

    /** The whole registration: the profile screen. */
    private static Activity registered(String mobile) {
        Activity step3 = step3(mobile);
        // Password and confirmation match, so the step passes.
        fields(step3).get(0).setText("secret1");
        fields(step3).get(1).setText("secret1");
        step3.findViewById(R.id.btn_next).performClick();
        return Host.next(10000);
    }

    /** Draws cells (row*3+column) on the lock view with a finger: down, moves, up. */
    private static void draw(GestureLockView view, int... cells) {
        // The view must be laid out first. Before that its width is 0, and every point would fall
        // at the origin.
        Host.waitFor(() -> view.getWidth() > 0, 2000);
        // Cells are squares with sides of one third of the shorter side, centred in the view. For
        // a 300x600 view: size 100, left 0, top 150. Cell 5 is then at (250, 300), because 5 % 3 =
        // 2 and 5 / 3 = 1.
        float size = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - size * 3) / 2;
        float top = (view.getHeight() - size * 3) / 2;
        long t = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < cells.length; i++) {
            x = left + size * (cells[i] % 3) + size / 2;
            y = top + size * (cells[i] / 3) + size / 2;
            // Events are 50 ms apart and share one down time, so the view reads them as a single
            // stroke: down on the first cell, moves over the rest.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, i == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event goes at the last cell, which ends the pattern.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + cells.length * 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the view's posted work run, so the screen has reacted before the next assertion.
        Host.idle(100);
    }

    private static GestureLockView lockView(Activity activity) {
        List<GestureLockView> views = new ArrayList<>();
        Host.find(activity.getWindow().getDecorView(), GestureLockView.class, views);
        // Each screen here has one lock view, so the first one found is used.
        return views.get(0);
    }

    /** Main screen -> "Mine" tab -> settings. */
    private static MineSetting settings(MainActivity main) {
        main.findViewById(R.id.rl_mine).performClick();
        Host.idle(300);
        main.findViewById(R.id.mine_item_set).performClick();
        return (MineSetting) Host.next(5000);
    }

    /** Settings -> gesture lock switch -> the pattern drawn twice. */
    private static MineSetting lockSet() {
        MineSetting settings = settings(Host.main());
        // R.id.ok is the lock switch. With no lock set, it opens the create screen.
        settings.findViewById(R.id.ok).performClick();
        Activity create = Host.next(5000);
        draw(lockView(create), PATTERN);
        draw(lockView(create), PATTERN);
        // Two matching drawings finish the create screen, and that is the sign the lock was saved.
        assertTrue(create.isFinishing());
        return settings;
    }

    /** The gesture screens' "forgot" dialog: types the password and presses OK. */
    private static String forgot(Activity lock, String password) {
        lock.findViewById(R.id.gesturepwd_unlock_forget).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the window manager's part: the shown dialog gets focus (it wires its buttons then)
        dialog.onWindowFocusChanged(true);
        ((EditText) dialog.findViewById(R.id.edit)).setText(password);
        ShadowToast.reset();
        dialog.findViewById(R.id.id_ok).performClick();
        // Like click: a toast means the dialog refused, and a started activity means it accepted.
        Host.waitFor(() -> ShadowToast.getLatestToast() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- registration, phone number ----

    @Test
    public void registerLinkChecksTheNumberAndSendsTheCode() {
        Activity regist = step1(NEW_MOBILE);
        assertTrue(regist instanceof Regitst);
        regist.findViewById(R.id.regist_next).performClick();
        Activity step2 = Host.next(10000);
        assertTrue(step2 instanceof Regist_Step2);
        // Step 2 shows the number it sent the code to, with the +86 prefix.
        assertTrue(Host.texts(step2).toString().contains("+86 " + NEW_MOBILE));
        // A stored code means a code was sent.
        assertNotNull(Backend.captcha(NEW_MOBILE));
    }

    @Test
    public void registerStep1RefusesBadOrTakenNumbersAndShowsTheTerms() {
        Activity regist = step1("");
        // With an empty number the next button stays disabled.
        assertFalse(regist.findViewById(R.id.regist_next).isEnabled());
        fields(regist).get(0).setText("12345");
        // A five-digit number is refused with the format error.
        assertEquals(regist.getString(R.string.login_mobile_error), click(regist, R.id.regist_next));
        fields(regist).get(0).setText(Host.MOBILE);
        assertEquals("this mobile number is already registered", click(regist, R.id.regist_next));
        // A taken number is refused, and no code is sent for it.
        assertNull(Backend.captcha(Host.MOBILE));
        assertTrue(fields(regist).get(0).isEnabled());
        ((CheckBox) regist.findViewById(R.id.regist_tip1)).setChecked(false);
        // Unticking the terms disables next again.
        assertFalse(regist.findViewById(R.id.regist_next).isEnabled());

        regist.findViewById(R.id.regist_tip2).performClick();
        Activity rule = Host.next(5000);
        assertTrue(rule instanceof RuleActivity);
        assertTrue(Host.texts(rule).contains(rule.getString(R.string.rule_service_title)));
    }

    // ---- registration, SMS code ----

    @Test
    public void registerStep2PassesOnlyTheCodeTheServerSent() {
        step1(NEW_MOBILE).findViewById(R.id.regist_next).performClick();
        Activity step2 = Host.next(10000);
        TextView resend = step2.findViewById(R.id.send_code);
        // After 1.5 s the countdown has started and resend is locked.
        Host.idle(1500);
        assertFalse(resend.isEnabled());
        // Formatting the resource with 99999 and splitting on it gives the text before and after
        // the number. The -1 keeps an empty trailing part. The regex then allows any count from 60
        // down to 40.
        String[] around = step2.getString(R.string.forget_pwd_code_re_send, 99999).split("99999", -1);
        assertTrue(resend.getText().toString().matches(
                Pattern.quote(around[0]) + "(60|5\\d|4\\d)" + Pattern.quote(around[1])));

        EditText code = fields(step2).get(0);
        code.setText("12345");
        // Five digits keep next disabled.
        assertFalse(step2.findViewById(R.id.btn_next).isEnabled());
        String right = Backend.captcha(NEW_MOBILE);
        // Picks a six-digit code sure to differ from the issued one.
        code.setText(right.equals("000000") ? "111111" : "000000");
        assertEquals("wrong verification code", click(step2, R.id.btn_next));

        code.setText(right);
        step2.findViewById(R.id.btn_next).performClick();
        Activity step3 = Host.next(10000);
        assertTrue(step3 instanceof RegistInputPwd);
        // Step 3 receives the number as the "mobile" extra.
        assertEquals(NEW_MOBILE, step3.getIntent().getStringExtra("mobile"));
    }

    // ---- registration, password ----

    @Test
    public void registerStep3CreatesTheAccountThatCanThenLogIn() {
        Activity step3 = step3(NEW_MOBILE);
        fields(step3).get(0).setText("secret1");
        // Only the first password filled gives the empty-repeat message. A mismatch gives the
        // mismatch message.
        assertEquals(step3.getString(R.string.forget_pwd_rp_empty), click(step3, R.id.btn_next));
        fields(step3).get(1).setText("secret2");
        assertEquals(step3.getString(R.string.forget_pwd_error), click(step3, R.id.btn_next));
        // A refused step creates no account.
        assertNull(Backend.store().account(NEW_MOBILE));

        fields(step3).get(1).setText("secret1");
        step3.findViewById(R.id.btn_next).performClick();
        assertTrue(Host.next(10000) instanceof RegistEditInfo);

        Activity login = Host.launch(LoginActivity.class, null);
        // The login screen already holds the just-registered number.
        assertEquals(NEW_MOBILE, fields(login).get(0).getText().toString());
        fields(login).get(1).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Host.next(15000) instanceof MainActivity);
    }

    // ---- profile after registration ----

    @Test
    public void profileSavesNicknameSexAndHeadIcon() throws Exception {
        Activity edit = registered(NEW_MOBILE);
        // Save stays disabled until a nickname is typed.
        assertFalse(edit.findViewById(R.id.btn_save).isEnabled());
        EditText nick = fields(edit).get(0);
        nick.setText("A");
        // A one-character nickname is refused.
        assertEquals(edit.getString(R.string.mine_nickname_length_error), click(edit, R.id.btn_save));
        nick.setText("Newbie");
        edit.findViewById(R.id.sex_switch).performClick();

        // head icon: picked from the gallery, then cropped (the crop app writes the file)
        edit.findViewById(R.id.head_icon).performClick();
        edit.findViewById(R.id.from_gallery).performClick();
        ShadowActivity shadow = shadowOf(edit);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery result triggers the crop request.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries no data, so the screen reads the icon from this path. The test
        // writes a 32x32 PNG there first.
        File file = new File(Common.SDCARD_HEADICON_PATH);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, null);

        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(Host.next(15000) instanceof MainBindIndexPageActivity);
        assertEquals("Newbie", Backend.store().collection(NEW_MOBILE, "my.info").getAsJsonObject()
                .get("nickName").getAsString());
        // One tap of the sex switch stores "1".
        assertEquals("1", Backend.store().collection(NEW_MOBILE, "my.detail").getAsJsonObject()
                .get("sex").getAsString());
        // The portrait is stored as an uploaded file path.
        assertTrue(Backend.store().collection(NEW_MOBILE, "my.detail").getAsJsonObject()
                .get("portrait").getAsString().contains("/files/"));
        // the icon the screen shows stays drawable after it is sent
        ImageView icon = edit.findViewById(R.id.head_icon);
        assertFalse(((BitmapDrawable) icon.getDrawable()).getBitmap().isRecycled());
    }

    // ---- binding guide ----

    @Test
    public void bindGuideTilesOpenTheirDevicesAndEnterHomeOpensMain() {
        Activity edit = registered(NEW_MOBILE);
        edit.findViewById(R.id.jump).performClick();
        Activity guide = Host.next(5000);
        assertTrue(guide instanceof MainBindIndexPageActivity);
        // Each row: tile id, expected activity, expected "typeId" extra.
        Object[][] tiles = {{R.id.index_bind_carcorder, BdXingCheJlActivity.class, "6"},
                {R.id.index_bind_obd, BdXingCheJlActivity.class, "1"},
                {R.id.index_bind_nav, CarIntelLigentExplaiPageActivity.class, "2"},
                {R.id.index_bind_key, CarIntelLigentExplaiPageActivity.class, "7"}};
        for (Object[] tile : tiles) {
            guide.findViewById((Integer) tile[0]).performClick();
            Activity opened = Host.next(5000);
            assertEquals(tile[1], opened.getClass());
            assertEquals(tile[2], opened.getIntent().getStringExtra("typeId"));
        }
        guide.findViewById(R.id.index_bind_toMain).performClick();
        assertTrue(Host.next(10000) instanceof MainActivity);
        // Entering main finishes the guide, so back does not return to it.
        assertTrue(guide.isFinishing());
    }

    // ---- create or change the gesture lock ----

    @Test
    public void gestureLockIsDrawnTwiceAndNeedsFourCells() {
        MineSetting settings = settings(Host.main());
        settings.findViewById(R.id.ok).performClick();
        Activity create = Host.next(5000);
        assertTrue(create instanceof CreateGestureLockAcitivity);
        TextView header = create.findViewById(R.id.gesturepwd_create_text);
        int error = create.getResources().getColor(R.color.gesdure_lock_text_error);

        // Three cells are too few, and the header turns to the error colour.
        draw(lockView(create), 0, 1, 2);
        assertEquals(error, header.getCurrentTextColor());
        draw(lockView(create), PATTERN);
        // A valid first drawing shows the redraw button.
        assertTrue(create.findViewById(R.id.clear).isShown());
        // A second drawing that differs is refused, and the screen stays open.
        draw(lockView(create), 3, 4, 5, 8);
        assertEquals(error, header.getCurrentTextColor());
        assertFalse(create.isFinishing());

        // "redraw" forgets the first drawing; the new pattern is then drawn twice
        create.findViewById(R.id.clear).performClick();
        draw(lockView(create), 3, 4, 5, 8);
        draw(lockView(create), 3, 4, 5, 8);
        assertTrue(create.isFinishing());

        // the lock now guards the settings' change row: only the new pattern passes it
        settings.findViewById(R.id.amend_gesdure).performClick();
        Activity test = Host.next(5000);
        draw(lockView(test), PATTERN);
        assertFalse(test.isFinishing());
        draw(lockView(test), 3, 4, 5, 8);
        assertTrue(test.isFinishing());
    }

    // ---- verify the gesture to change or turn off the lock ----

    @Test
    public void rightGestureOpensTheChangeScreenOrTurnsTheLockOff() {
        MineSetting settings = lockSet();
        settings.findViewById(R.id.amend_gesdure).performClick();
        Activity test = Host.next(5000);
        assertTrue(test instanceof TestGestureLockAcitivity);
        // The check screen shows the account number.
        assertTrue(Host.texts(test).contains(Host.MOBILE));
        draw(lockView(test), PATTERN);
        Activity create = Host.next(5000);
        assertTrue(create instanceof CreateGestureLockAcitivity);
        // Reached from settings, the create screen shows its back button.
        assertTrue(create.findViewById(R.id.set_back).isShown());

        settings.findViewById(R.id.ok).performClick();
        Activity off = Host.next(5000);
        // Turning the lock off opens the check screen with this "close" extra.
        assertEquals("close_gerture_lock", off.getIntent().getStringExtra("close"));
        draw(lockView(off), PATTERN);
        assertTrue(off.isFinishing());
        // Passing that check clears the stored lock flag.
        assertFalse(PublicClass.getGesdureFlag(settings));
    }

    @Test
    public void fiveWrongGesturesLockInputAndForgotAsksForThePassword() {
        MineSetting settings = lockSet();
        settings.findViewById(R.id.amend_gesdure).performClick();
        Activity test = Host.next(5000);
        TextView head = test.findViewById(R.id.gesturepwd_unlock_text);
        for (int i = 1; i <= 4; i++) {
            draw(lockView(test), 6, 7, 8, 5);
            // The header counts the tries left: 4, 3, 2, 1.
            assertEquals(String.valueOf(5 - i), head.getText().toString());
        }
        draw(lockView(test), 6, 7, 8, 5);
        // The fifth wrong try disables the view. The right pattern is then ignored until 31 s of
        // main-looper time have passed.
        assertFalse(lockView(test).isEnabled());
        draw(lockView(test), PATTERN);
        assertFalse(test.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(lockView(test).isEnabled());

        // A wrong password keeps the dialog's error toast.
        assertEquals(test.getString(R.string.login_account_pwd_error), forgot(test, "wrong"));
        // No toast means the password was accepted and the create screen started. Its "from" extra
        // names the check screen.
        assertNull(forgot(test, Host.PASSWORD));
        Activity create = Host.next(5000);
        assertTrue(create instanceof CreateGestureLockAcitivity);
        assertEquals("TestGestureLockAcitivity", create.getIntent().getStringExtra("from"));
    }

    // ---- unlock the app ----

    @Test
    public void appStartWithALockSetAsksForTheGesture() {
        lockSet();
        Host.launchApp();
        // The update dialog is declined with its negative button, so start-up goes on.
        Host.alert(RuntimeEnvironment.getApplication().getString(R.string.update_title), 10000)
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(Host.next(15000) instanceof MainActivity);
        // With a lock set, the unlock screen opens on top of main.
        Activity unlock = Host.next(5000);
        assertTrue(unlock instanceof TestAllGestureLockAcitivity);
        assertTrue(Host.texts(unlock).contains(Host.MOBILE));

        draw(lockView(unlock), 6, 7, 8, 5);
        assertFalse(unlock.isFinishing());
        unlock.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back does not close the unlock screen; only the right pattern does.
        assertFalse(unlock.isFinishing());
        draw(lockView(unlock), PATTERN);
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void forgottenUnlockGestureIsResetWithThePassword() {
        lockSet();
        Host.launchApp();
        Host.alert(RuntimeEnvironment.getApplication().getString(R.string.update_title), 10000)
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.next(15000);
        Activity unlock = Host.next(5000);
        assertNull(forgot(unlock, Host.PASSWORD));
        Activity create = Host.next(5000);
        assertTrue(create instanceof CreateGestureLockAcitivity);
        // Reached through "forgot" at start-up, the create screen hides its back button, and a
        // back key there is not consumed.
        assertFalse(create.findViewById(R.id.set_back).isShown());
        assertFalse(create.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }
}
