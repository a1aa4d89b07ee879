/*
 * Robolectric tests follow the app from launch: the welcome screen and its update dialog, the
 * login screen, and the main screen's weather line, tabs and back-key exit. Before each test,
 * Backend.reset clears the HTTP backend's written data, sessions and stats, and restores its
 * camera files, so no test sees server state left by another. The tests reach each screen through
 * Host, act on real views or dialog buttons, and then check which activity followed, which
 * fragment tags are present, the toast texts or the files on disk.
 */
package com.branefen.ddhapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.amap.api.location.AMapLocation;
import com.branefen.ddhapp.common.AppLocationManager;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.entity.AccountInfoEntity;
import com.branefen.ddhapp.service.UpdateDownloadService;
import com.branefen.ddhapp.ui.MainActivity;
import com.branefen.ddhapp.ui.WelcomeActivity;
import com.branefen.ddhapp.ui.login.LoginActivity;
import com.branefen.ddhapp.ui.mine.MineGuideActivity;

import backend.Backend;

/** Splash and auto-login, the update prompt, logging in, the main shell. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    @Before
    public void setUp() {
        // Without this, an account or upload written by one test could change the server's answers
        // in the next, because the backend server itself runs once per JVM.
        Backend.reset();
    }

    /**
     * The dialog is looked up by its title text. Each test that launches the app clicks one of its
     * buttons first, and only then waits for the next activity.
     */
    private static AlertDialog updateDialog(Activity welcome) {
        return Host.alert(welcome.getString(R.string.update_title), 10000);
    }

    @Test
    public void savedAccountLogsInToTheMainScreen() {
        AccountInfoEntity account = new AccountInfoEntity();
        account.setAccountId("13800000000");
        account.setPassword("123456");
        account.setAutoLogin(true);
        // A saved account with auto-login on is what sends the welcome screen to MainActivity. The
        // same launch with no saved account goes to MineGuideActivity instead, as the next test
        // shows.
        Config.saveAccountInfo(RuntimeEnvironment.getApplication(), account);
        Activity welcome = Host.launchApp();
        assertTrue(welcome instanceof WelcomeActivity);
        // The negative button declines the update, so the welcome screen carries on with its start
        // path.
        updateDialog(welcome).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Activity main = Host.next(15000);
        assertTrue(main instanceof MainActivity);
        // A TAG_SERVICE fragment is already added when MainActivity comes up, so the main screen
        // opens on the service tab.
        assertNotNull(((MainActivity) main).getSupportFragmentManager().findFragmentByTag("TAG_SERVICE"));
    }

    @Test
    public void firstRunWithoutAccountShowsTheGuide() {
        Activity welcome = Host.launchApp();
        updateDialog(welcome).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(Host.next(15000) instanceof MineGuideActivity);
    }

    @Test
    public void updatePromptShowsTheNewVersionAndOkDownloadsIt() throws Exception {
        Activity welcome = Host.launchApp();
        AlertDialog dialog = updateDialog(welcome);
        // The check runs on the text gathered from the dialog's whole view tree, so the notes can
        // sit in any TextView.
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).toString().contains("Faster start"));
        // an earlier broken download is there; the stand-in ignores its range and sends the whole file
        File partial = new File(Common.SDCARD_CACHE_DOWNLOAD_PATH + "ddhapp-3.3.1.apk.temp");
        // The cache folder may not exist in a fresh test filesystem, so it is created before the
        // 100 zero bytes are written.
        partial.getParentFile().mkdirs();
        Files.write(partial.toPath(), new byte[100]);
        // Robolectric records the startService intent but does not run the service. The test
        // builds the service itself from that intent further down.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(200);
        Intent download = shadowOf(welcome).getNextStartedService();
        assertEquals(UpdateDownloadService.class.getName(), download.getComponent().getClassName());
        // Even after the update is accepted, the welcome screen still moves on. With no saved
        // account, it goes to the guide.
        assertTrue(Host.next(15000) instanceof MineGuideActivity);
        // the stand-in's download is no package: the service hears the failure and stops
        UpdateDownloadService service = Robolectric.buildService(UpdateDownloadService.class, download).create().startCommand(0, 1).get();
        Host.waitFor(() -> shadowOf(service).isStoppedBySelf(), 15000);
        // The backend answers any unknown path with an HTML page. A file that begins with "<html>"
        // therefore shows that the body was written from offset 0, over the 100 zero bytes.
        assertTrue(new String(Files.readAllBytes(partial.toPath()), StandardCharsets.UTF_8).startsWith("<html>"));
    }

    /**
     * The EditTexts are taken in view-tree order, so the first must be the mobile field and the
     * second the password field. The helper returns the text of the latest toast.
     */
    private static String login(String mobile, String password) {
        Activity login = Host.launch(LoginActivity.class, null);
        List<EditText> fields = new ArrayList<>();
        Host.find(login.getWindow().getDecorView(), EditText.class, fields);
        fields.get(0).setText(mobile);
        fields.get(1).setText(password);
        // Clearing the toasts first keeps an earlier attempt's toast from being read as this
        // attempt's answer.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        // The wait ends on either a toast (a field check or a server refusal) or a started
        // activity (success). peekNextStartedActivity leaves the intent queued, so the caller can
        // still take the next screen.
        Host.waitFor(() -> ShadowToast.getLatestToast() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() {
        Activity context = Host.launch(LoginActivity.class, null);
        // The empty mobile number is caught on the screen itself. The other two messages depend on
        // the backend's data: 13800000000 must exist with password 123456, and 13900000009 must
        // not exist.
        assertEquals(context.getString(R.string.login_mobile_empty), login("", "123456"));
        assertEquals(context.getString(R.string.login_account_pwd_error), login("13800000000", "wrong"));
        assertEquals(context.getString(R.string.login_account_not_exit), login("13900000009", "123456"));
    }

    @Test
    public void loginOpensTheMainScreenAndKeepsTheAccount() {
        login("13800000000", "123456");
        assertTrue(Host.next(10000) instanceof MainActivity);
        // A successful login must also save the account through Config, which the auto-login test
        // relies on.
        assertEquals("13800000000", Config.getAccountInfo(RuntimeEnvironment.getApplication()).getAccountId());
    }

    @Test
    public void mainScreenShowsTheWeatherWhereThePhoneIs() {
        MainActivity main = Host.main();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.91);
        fix.setLongitude(116.41);
        // The fix at 39.91, 116.41 goes straight into AppLocationManager as an AMapLocation built
        // from an Android Location, so no location provider needs to run.
        AppLocationManager.getInstance().onLocationChanged(new AMapLocation(fix));
        TextView weather = main.findViewById(R.id.weather_1);
        // The pattern uses \s+ between city, condition and temperature range, so the layout may
        // put any run of whitespace there.
        Host.waitFor(() -> weather.getText().toString().matches("Beijing\\s+Cloudy\\s+8~17°C"), 10000);
    }

    @Test
    public void mainTabsShowTheirFragmentsAndBackTwiceExits() {
        MainActivity main = Host.main();
        // Each pair holds a tab's view-id name and the tag of its fragment. The ids are resolved
        // by name at run time, and the service tab comes last, so the loop ends back on it.
        String[][] tabs = {{"rl_carbady", "TAG_CARBABY"}, {"rl_shine", "TAG_SHINE"}, {"rl_mine", "TAG_MINE"},
                {"rl_service", "TAG_SERVICE"}};
        for (String[] tab : tabs) {
            main.findViewById(main.getResources().getIdentifier(tab[0], "id", main.getPackageName())).performClick();
            // The idle time lets the fragment transaction commit before visibility is checked. The
            // tag is passed as the assertion message so that a failure names the tab.
            Host.idle(300);
            assertTrue(tab[1], main.getSupportFragmentManager().findFragmentByTag(tab[1]).isVisible());
        }
        // The first back press only shows exit_tip and leaves the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press straight after the first finishes MainActivity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
