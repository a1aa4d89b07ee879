/*
 * Runs the app from its launcher activity until a MainActivity appears, taking each screen in
 * turn: guide pages are paged to the last one and entered, the login screen is filled and
 * submitted, and other screens are just waited on. After each step it waits up to 30000 for either
 * a started activity or a newly shown AlertDialog, which it answers with the negative button
 * before looking at the same screen again. The final screen is drawn into a bitmap and written as
 * target/start-screen.png.
 */
package com.branefen.ddhapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.branefen.ddhapp.ui.MainActivity;
import com.branefen.ddhapp.ui.login.LoginActivity;
import com.branefen.ddhapp.ui.mine.MineGuideActivity;

/**
 * `mvn -q test -Pstart`: the app from its launcher to the main screen, with the backend stand-in.
 * Plays the person: answers a dialog with its negative button, leaves the guide, logs in with the
 * stand-in's account. Prints each screen's texts and saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {
    @Test
    public void start() throws Exception {
        Activity screen = Host.launchApp();
        Dialog seen = null;
        while (!(screen instanceof MainActivity)) {
            System.out.println("screen: " + screen.getClass().getSimpleName() + " " + Host.texts(screen));
            if (screen instanceof MineGuideActivity) {
                List<ViewPager> pagers = new ArrayList<>();
                Host.find(screen.getWindow().getDecorView(), ViewPager.class, pagers);
                // Moves the pager to its last page before clicking btn_enter_app.
                pagers.get(0).setCurrentItem(pagers.get(0).getAdapter().getCount() - 1);
                Host.idle(500);
                screen.findViewById(R.id.btn_enter_app).performClick();
            } else if (screen instanceof LoginActivity) {
                List<EditText> fields = new ArrayList<>();
                Host.find(screen.getWindow().getDecorView(), EditText.class, fields);
                fields.get(0).setText("13800000000");
                fields.get(1).setText("123456");
                screen.findViewById(R.id.btn_login).performClick();
            }
            // The one-element array and the copy in before exist because the lambda can only
            // capture effectively final locals.
            Dialog[] dialog = new Dialog[1];
            Dialog before = seen;
            // peekNextStartedActivity leaves the intent queued so Host.next can still take it; the
            // dialog branch only counts an AlertDialog that is showing and differs from the one
            // already answered.
            Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                    || ((dialog[0] = ShadowDialog.getLatestDialog()) != before && dialog[0] instanceof AlertDialog
                    && dialog[0].isShowing()), 30000);
            // Checked again because the wait can end on the activity branch with an old or closed
            // dialog in dialog[0].
            if (dialog[0] instanceof AlertDialog && dialog[0] != before && dialog[0].isShowing()) {
                seen = dialog[0];
                System.out.println("dialog: " + Host.texts(dialog[0].getWindow().getDecorView()));
                ((AlertDialog) seen).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                // Continues without Host.next, so the same screen is handled again after the
                // dialog closes.
                continue;
            }
            screen = Host.next(1000);
        }
        Host.idle(3000);
        View root = screen.getWindow().getDecorView();
        // The bitmap matches the decor view's size; the NATIVE graphics mode on the class is what
        // makes drawing give real pixels.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // Writes into target relative to the working directory, and the stream is closed by
        // try-with-resources.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + screen.getClass().getSimpleName() + " " + Host.texts(screen));
        System.out.println("screenshot: target/start-screen.png");
    }
}
