/*
 * Robolectric tests that drive the dash-cam screens through their views against the Backend and
 * its CameraHandler. openDashCam taps the smart-car tile whose item has function id 27, then waits
 * until the camera's listing shows IMG_0001.JPG; row, tap and confirm then find list rows, open
 * them and accept the delete dialog. setUp resets the Backend and empties the app's download
 * directory, so each test starts with the camera's seeded files and no phone files. Failures are
 * provoked with CameraHandler.setReachable(false) or a direct delete request to the camera
 * address, and are checked through toasts, with ShadowToast.reset between steps so an older toast
 * can't satisfy waitToast.
 */
package com.branefen.ddhapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.entity.UserDeviceStatusItem;
import com.branefen.ddhapp.ui.MainActivity;

import backend.Backend;
import backend.CameraHandler;
import tw.com.pelnovan.IPCamViewer.Control.CameraSettingsFragment;
import tw.com.pelnovan.IPCamViewer.didihu.ImageActivity;
import tw.com.pelnovan.IPCamViewer.didihu.ImageInfoActivity;
import tw.com.pelnovan.IPCamViewer.didihu.LocalFileImageActivity;
import tw.com.pelnovan.IPCamViewer.didihu.MainCarRecordFragmentActivity;
import tw.com.pelnovan.IPCamViewer.didihu.SettingFragmentAcitivity;

/** The dash-cam over Wi-Fi (smart-car tab, tile 27): camera files, phone files, camera settings. */
@RunWith(RobolectricTestRunner.class)
public class DashCamTest {
    /**
     * The toast every failed camera command must show; waitToast compares with equals, so the text
     * has to match exactly.
     */
    private static final String FAILED = "The camera did not do the command";

    @Before
    public void setUp() {
        Backend.reset();
        // listFiles gives null when the directory is missing or unreadable, which the loop turns
        // into an empty array; only the directory's direct entries are deleted.
        File[] saved = MainCarRecordFragmentActivity.getAppDir().listFiles();
        for (File f : saved == null ? new File[0] : saved) {
            f.delete();
        }
    }

    /** Smart-car tab, the recorder's tile 27; waits until the camera's files are listed. */
    private static Activity openDashCam() {
        MainActivity main = Host.main();
        // Switches MainActivity to the smart-car tab, whose grids are then searched for the
        // recorder tile.
        main.findViewById(R.id.rl_service).performClick();
        List<GridView> grids = new ArrayList<>();
        // A one-element array lets the lambda hand the found position out, since captured locals
        // must be effectively final; grids is reused the same way.
        int[] at = {-1};
        Host.waitFor(() -> {
            // Cleared on each poll so grids found by an earlier poll aren't scanned twice.
            grids.clear();
            Host.find(main.getWindow().getDecorView(), GridView.class, grids);
            for (GridView grid : grids) {
                // Grids with no adapter yet are skipped by the null check instead of throwing.
                for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                    Object item = grid.getAdapter().getItem(i);
                    if (item instanceof UserDeviceStatusItem && ((UserDeviceStatusItem) item).getFunctionId() == 27) {
                        at[0] = i;
                        // On a hit the list is cut down to the matching grid, so grids.get(0)
                        // below is that grid.
                        grids.clear();
                        grids.add(grid);
                        return true;
                    }
                }
            }
            return false;
        }, 15000);
        grids.get(0).performItemClick(null, at[0], at[0]);
        Activity cam = Host.next(5000);
        // IMG_0001.JPG is the sign that the camera's file listing has arrived and been bound.
        Host.waitFor(() -> Host.texts(cam).contains("IMG_0001.JPG"), 10000);
        return cam;
    }

    private static ListView list(Activity cam) {
        return (ListView) cam.findViewById(R.id.file_list);
    }

    /** The row of the list showing this text, scrolled into view. */
    private static View row(Activity cam, String text) {
        ListView list = list(cam);
        for (int i = 0; i < list.getCount(); i++) {
            // setSelection scrolls row i into view; its child index is i minus the first visible
            // position, e.g. i = 7 with position 3 on top gives child 4.
            list.setSelection(i);
            Host.idle(0);
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            // getChildAt can return null when the row isn't laid out yet; such rows are passed
            // over.
            if (row != null && Host.texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    private static Activity tap(Activity cam, String text) {
        ListView list = list(cam);
        View row = row(cam, text);
        // row() may have scrolled the list, so the row is mapped back to its adapter position
        // rather than reusing the loop index.
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, pos);
        return Host.next(5000);
    }

    private static void confirm() {
        // The confirmation dialog is found by its message text; its positive button accepts the
        // delete.
        Host.alert("\u786e\u5b9a\u5220\u9664\u5417?", 5000).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(0);
    }

    private static boolean hasBitmap(View view) {
        // Only a decoded bitmap counts; a null drawable or any other drawable type gives false.
        return ((ImageView) view).getDrawable() instanceof BitmapDrawable;
    }

    private static void waitToast(String text) {
        // Only the latest toast is compared, so an earlier identical toast would satisfy the wait;
        // tests reset ShadowToast before waiting again.
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void tile27OpensCameraFilesPhoneFilesAndSettings() {
        Activity cam = openDashCam();
        assertTrue(Host.texts(row(cam, "SOS_0001.MOV")).contains("2015-06-01 09:30:00"));
        // The crash mark is shown for the SOS video and hidden for the ordinary MOV file.
        assertTrue(row(cam, "SOS_0001.MOV").findViewById(R.id.car_carsh_icon).isShown());
        assertFalse(row(cam, "MOV_0001.MOV").findViewById(R.id.car_carsh_icon).isShown());
        cam.findViewById(R.id.tab_phone).performClick();
        Host.idle(200);
        // The phone tab is empty because setUp cleared the download directory.
        assertTrue(Host.texts(cam).contains("No files"));
        cam.findViewById(R.id.camera_setting).performClick();
        Activity settings = Host.next(5000);
        assertTrue(settings instanceof SettingFragmentAcitivity);
        assertTrue(settings.getFragmentManager().findFragmentById(R.id.setting_fragment) instanceof CameraSettingsFragment);
    }

    @Test
    public void checkedFilesDownloadToThePhoneWithTheCameraTime() {
        Activity cam = openDashCam();
        // Two files are checked and IMG_0001.JPG is left unchecked, so the download must skip it.
        row(cam, "IMG_0002.JPG").findViewById(R.id.fileListCheckBox).performClick();
        row(cam, "SOS_0001.MOV").findViewById(R.id.fileListCheckBox).performClick();
        assertTrue(((CheckedTextView) row(cam, "SOS_0001.MOV").findViewById(R.id.fileListCheckBox)).isChecked());
        cam.findViewById(R.id.browserDownloadButton).performClick();
        waitToast("Downloaded to the phone");
        File dir = MainCarRecordFragmentActivity.getAppDir();
        // The video must arrive with exactly 4000 bytes.
        assertEquals(4000, new File(dir, "SOS_0001.MOV").length());
        assertTrue(new File(dir, "IMG_0002.JPG").length() > 0);
        assertFalse(new File(dir, "IMG_0001.JPG").exists());
        // the phone's list shows the video by name with the camera's time, and the crash mark
        cam.findViewById(R.id.tab_phone).performClick();
        Host.idle(200);
        assertEquals(2, list(cam).getCount());
        // The phone's row is matched by the name without its extension.
        assertTrue(Host.texts(row(cam, "SOS_0001")).contains("09:30:00"));
        assertTrue(row(cam, "SOS_0001").findViewById(R.id.car_carsh_icon).isShown());
    }

    @Test
    public void deletingAPhotoRemovesItFromTheCamera() {
        Activity cam = openDashCam();
        Activity photo = tap(cam, "IMG_0001.JPG");
        photo.findViewById(R.id.layout_delete).performClick();
        confirm();
        // A successful delete closes the photo screen, and then the camera list drops the file.
        Host.waitFor(photo::isFinishing, 10000);
        Host.waitFor(() -> !Host.texts(cam).contains("IMG_0001.JPG"), 10000);
        assertTrue(Host.texts(cam).contains("IMG_0002.JPG"));
    }

    @Test
    public void cameraPhotoShowsFullScreenAndDownloads() {
        Activity cam = openDashCam();
        Activity photo = tap(cam, "IMG_0001.JPG");
        assertTrue(photo instanceof ImageActivity);
        assertEquals("IMG_0001", ((TextView) photo.findViewById(R.id.titleView)).getText().toString());
        Host.waitFor(() -> hasBitmap(photo.findViewById(R.id.imageview)), 10000);
        photo.findViewById(R.id.imageview).performClick();
        Activity full = Host.next(5000);
        assertTrue(full instanceof ImageInfoActivity);
        // The full-screen view gets the photo's camera URL, ending in its DCIM/PHOTO path, as the
        // "url" extra.
        assertTrue(full.getIntent().getStringExtra("url").endsWith("/camera/DCIM/PHOTO/IMG_0001.JPG"));
        Host.waitFor(() -> hasBitmap(full.findViewById(R.id.show_img)), 10000);
        full.findViewById(R.id.show_img).performClick();
        // A tap on the full-screen picture finishes that screen.
        assertTrue(full.isFinishing());
        photo.findViewById(R.id.layout_download).performClick();
        waitToast("Downloaded to the phone");
        assertTrue(new File(MainCarRecordFragmentActivity.getAppDir(), "IMG_0001.JPG").length() > 0);
    }

    @Test
    public void phonePhotoShowsSharesAndDeletes() {
        Activity cam = openDashCam();
        // Downloads through the photo screen's download button instead of the list checkboxes.
        tap(cam, "IMG_0001.JPG").findViewById(R.id.layout_download).performClick();
        waitToast("Downloaded to the phone");
        cam.findViewById(R.id.tab_phone).performClick();
        Host.idle(200);
        ListView list = list(cam);
        assertEquals(1, list.getAdapter().getCount());
        // the photo's row is its thumbnail
        Host.waitFor(() -> hasBitmap(list.getChildAt(0).findViewById(R.id.fileListThumbnail)), 10000);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity local = Host.next(5000);
        assertTrue(local instanceof LocalFileImageActivity);
        assertEquals("IMG_0001", ((TextView) local.findViewById(R.id.titleView)).getText().toString());
        assertNotNull(((ImageView) local.findViewById(R.id.imageview)).getDrawable());
        local.findViewById(R.id.layout_share).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Sharing starts a chooser; the actual send intent travels inside it as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/IMG_0001.JPG"));
        local.findViewById(R.id.layout_delete).performClick();
        confirm();
        assertTrue(local.isFinishing());
        // Deleting a phone photo removes the file itself, not only its row.
        assertFalse(new File(MainCarRecordFragmentActivity.getAppDir(), "IMG_0001.JPG").exists());
        cam.findViewById(R.id.tab_phone).performClick();
        Host.idle(200);
        assertTrue(Host.texts(cam).contains("No files"));
    }

    @Test
    public void settingsSetTheCameraClockAndFormatItsCard() {
        Activity cam = openDashCam();
        cam.findViewById(R.id.camera_setting).performClick();
        Activity settings = Host.next(5000);
        settings.findViewById(R.id.camera_sync_time).performClick();
        waitToast("Done");
        // The clock is the failure message; only the date part is compared with the phone's
        // current date in yyyy-MM-dd form.
        assertTrue(CameraHandler.clock(), CameraHandler.clock().startsWith(
                new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        // Without this reset the first "Done" toast would satisfy the format step's wait.
        ShadowToast.reset();
        settings.findViewById(R.id.camera_format).performClick();
        waitToast("Done");
        settings.findViewById(R.id.back_layout).performClick();
        assertTrue(settings.isFinishing());
        cam.findViewById(R.id.tab_camera).performClick();
        // After the card is formatted, reloading the camera tab lists nothing.
        Host.waitFor(() -> Host.texts(cam).contains("No files"), 10000);
    }

    @Test
    public void aDeleteTheCameraRefusesOrNeverAnswersKeepsThePhoto() throws Exception {
        Activity cam = openDashCam();
        Activity photo = tap(cam, "IMG_0001.JPG");
        // meanwhile another phone deleted the file: the camera answers "709\n?"
        new URL(Common.CAMERA_ADDRESS + "/delete?file=/DCIM/PHOTO/IMG_0001.JPG").openStream().close();
        photo.findViewById(R.id.layout_delete).performClick();
        confirm();
        waitToast(FAILED);
        // A refused delete keeps the photo screen open.
        assertFalse(photo.isFinishing());
        ShadowToast.reset();
        // Second case: the camera stops answering at all, and that delete must fail in the same
        // way.
        CameraHandler.setReachable(false);
        Activity other = tap(cam, "IMG_0002.JPG");
        other.findViewById(R.id.layout_delete).performClick();
        confirm();
        waitToast(FAILED);
        assertFalse(other.isFinishing());
        assertTrue(Host.texts(cam).contains("IMG_0002.JPG"));
    }

    @Test
    public void withTheCameraOutOfReachListDownloadAndSettingsFail() {
        Activity cam = openDashCam();
        row(cam, "IMG_0002.JPG").findViewById(R.id.fileListCheckBox).performClick();
        // The camera becomes unreachable after the file is checked, so the download itself fails.
        CameraHandler.setReachable(false);
        cam.findViewById(R.id.browserDownloadButton).performClick();
        waitToast(FAILED);
        // A failed download leaves no file, not even a partial one.
        assertFalse(new File(MainCarRecordFragmentActivity.getAppDir(), "IMG_0002.JPG").exists());
        ShadowToast.reset();
        cam.findViewById(R.id.tab_camera).performClick();
        waitToast(FAILED);
        assertTrue(Host.texts(cam).contains("No files"));
        cam.findViewById(R.id.camera_setting).performClick();
        Activity settings = Host.next(5000);
        // Each settings button is tried with a fresh toast state so each failure is seen on its
        // own.
        for (int button : new int[] {R.id.camera_sync_time, R.id.camera_format}) {
            ShadowToast.reset();
            settings.findViewById(button).performClick();
            waitToast(FAILED);
        }
        // The camera clock keeps its seeded value, proving the sync never reached it.
        assertEquals("2015-06-01 10:10:00", CameraHandler.clock());
    }

    @Test
    public void cameraWifiNameIsKeptAndABlankOneIgnored() {
        Activity cam = openDashCam();
        cam.findViewById(R.id.camera_setting).performClick();
        Activity settings = Host.next(5000);
        EditText ssid = (EditText) settings.findViewById(R.id.camera_wifi_ssid);
        assertEquals("DIDIHU_DVR", ssid.getText().toString());
        // Spaces around the name are trimmed on save, as the later reread shows.
        ssid.setText(" MYCAR_DVR ");
        settings.findViewById(R.id.camera_wifi_save).performClick();
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        // Saving a blank name must leave the saved name unchanged.
        ssid.setText("");
        settings.findViewById(R.id.camera_wifi_save).performClick();
        cam.findViewById(R.id.camera_setting).performClick();
        // Settings reopened from the camera screen show the kept, trimmed name.
        assertEquals("MYCAR_DVR", ((EditText) Host.next(5000).findViewById(R.id.camera_wifi_ssid)).getText().toString());
    }
}
