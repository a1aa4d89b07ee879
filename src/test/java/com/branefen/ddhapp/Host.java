package com.branefen.ddhapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import com.branefen.ddhapp.ui.MainActivity;
import com.branefen.ddhapp.ui.login.LoginActivity;

/**
 * The host's part for tests and the start: the backend stand-in, launching screens, running the main loop.
 * All tests share one Robolectric sandbox (default config), so they share one backend.
 */
public final class Host {
    static {
        Backend.start();
    }

    /** The account the backend stand-in's data file holds. */
    public static final String MOBILE = "13800000000";
    public static final String PASSWORD = "123456";

    private Host() {
    }

    /** Runs the main loop (clock included) until the condition holds; real threads answer meanwhile. */
    public static void waitFor(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main loop for a while. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end, millis + 1000);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        pauseEarlierTests();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        LAUNCHED.add(controller);
        return controller.get();
    }

    /** Screens launched here; those of earlier tests are paused on the next launch. */
    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();

    /**
     * Robolectric leaves a test's screens resumed after the test; pausing them (as leaving a screen does)
     * stops their timers (e.g. the smart-car tab's 30 s status poll) from acting in a later test. Where a
     * screen's own onPause fails in the new test (an old receiver to unregister), its fragments are paused.
     */
    private static void pauseEarlierTests() {
        for (Iterator<ActivityController<?>> it = LAUNCHED.iterator(); it.hasNext(); ) {
            ActivityController<?> controller = it.next();
            Activity old = controller.get();
            if (old.getApplication() != RuntimeEnvironment.getApplication()) {
                it.remove();
                try {
                    controller.pause();
                } catch (RuntimeException e) {
                    if (old instanceof android.support.v4.app.FragmentActivity) {
                        try {
                            Object fragments = ((android.support.v4.app.FragmentActivity) old).getSupportFragmentManager();
                            java.lang.reflect.Method pause = fragments.getClass().getMethod("dispatchPause");
                            pause.setAccessible(true);
                            pause.invoke(fragments);
                        } catch (ReflectiveOperationException | RuntimeException ignored) {
                            // nothing more to pause
                        }
                    }
                }
            }
        }
    }

    /** The app as its launcher starts it. */
    public static Activity launchApp() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Logs the stand-in's account in through the login screen and returns the main screen it opens. */
    public static MainActivity main() {
        Activity login = launch(LoginActivity.class, null);
        List<EditText> fields = new ArrayList<>();
        find(login.getWindow().getDecorView(), EditText.class, fields);
        fields.get(0).setText(MOBILE);
        fields.get(1).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        return (MainActivity) next(15000);
    }

    /** Waits for the next screen the app starts, and starts it. */
    public static Activity next(long millis) {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        return start(found[0]);
    }

    /** Hands the result a finished screen set to the screen that started it for a result (Robolectric does not). */
    public static void result(Activity caller, Activity finished) {
        if (!finished.isFinishing()) {
            throw new AssertionError(finished.getClass().getSimpleName() + " has not finished");
        }
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits for a shown AlertDialog whose texts hold the given text and returns it; other dialogs the app
     * shows meanwhile (e.g. the smart-car tab's renewal notice) are passed over.
     */
    public static AlertDialog alert(String text, long millis) {
        AlertDialog[] found = new AlertDialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof AlertDialog && dialog.isShowing()
                        && texts(dialog.getWindow().getDecorView()).toString().contains(text)) {
                    found[0] = (AlertDialog) dialog;
                    return true;
                }
            }
            return false;
        }, millis);
        return found[0];
    }

    /** The texts a person sees on the screen. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        List<TextView> views = new ArrayList<>();
        find(root, TextView.class, views);
        List<String> out = new ArrayList<>();
        for (TextView view : views) {
            if (view.isShown() && view.getText().length() > 0) {
                out.add(view.getText().toString());
            }
        }
        return out;
    }

    /** The views of a type under a root, in layout order. */
    public static <T extends View> void find(View view, Class<T> type, List<? super T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** The phone's gallery from now on: each picture the app asks it for is the file at this path. */
    public static void gallery(String path) {
        Gallery.path = path;
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** The gallery's provider: the MediaStore DATA column the app reads. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
