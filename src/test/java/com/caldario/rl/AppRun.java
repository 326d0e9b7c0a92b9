package com.caldario.rl;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldario.rl.application.TestCWApplication;
import com.caldario.rl.ui.MainActivity;
import com.caldario.rl.ui.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: run the app's looper and background work until something is true, start it the
 * way the user does, and read what the server stand-in received.
 */
public final class AppRun {
    private AppRun() {
    }

    /** Runs the main looper, its clock advancing, and lets background threads work until done. */
    public static void until(BooleanSupplier done) {
        // 600 rounds of 50 ms give 30 s of app clock and about 6 s of real sleep before the test
        // fails.
        for (int i = 0; i < 600; i++) {
            // Checked before each round, so a condition already true returns without moving the
            // clock.
            if (done.getAsBoolean()) {
                return;
            }
            // The looper clock and real threads are separate: idleFor runs due main-thread work,
            // and the sleep gives background threads real time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    /** Lets the app run for a while of its clock. */
    public static void idle(int millis) {
        // millis is cut to whole 50 ms steps: under 50 does nothing, and 120 runs 100.
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the app run for a while, drawing its screen so that view animations run and end. */
    public static void animate(Activity activity, int millis) {
        View screen = activity.getWindow().getDecorView();
        // Each side is at least 1 because createBitmap rejects a zero width or height, which a
        // screen not yet laid out has.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, screen.getWidth()),
                Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < millis / 50; i++) {
            idle(50);
            screen.draw(canvas);
        }
    }

    /** Starts from the launcher: the splash, then the MainActivity it opens. */
    public static MainActivity launch() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // One-element array, because a lambda can only write a captured local through a reference.
        Intent[] next = new Intent[1];
        // Robolectric records the intent the splash starts without launching it, so MainActivity
        // is built from that intent.
        until(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // Gives the opened screen 500 ms of app clock before tests look at it.
        idle(500);
        return main;
    }

    /**
     * Unchecked cast: T must match the activity under id, or the cast fails at the caller. Fails
     * the test when no child has that id.
     */
    public static <T extends Activity> T child(MainActivity main, String id) {
        T child = (T) main.getLocalActivity(id);
        assertNotNull(id, child);
        return child;
    }

    public static List<Map<String, String>> reports() {
        return TestCWApplication.server.getReports();
    }

    public static boolean reported(String action, int code) {
        for (Map<String, String> report : reports()) {
            // A code of 0 matches any code for the action; otherwise the code is compared as the
            // string the report holds.
            if (action.equals(report.get("action"))
                    && (code == 0 || String.valueOf(code).equals(report.get("code")))) {
                return true;
            }
        }
        return false;
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The view under root that shows this text, or null. */
    public static TextView findText(View root, String text) {
        // Depth first, exact whole-text match; the first match in child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the button of the latest dialog that shows this text. */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Searches the whole dialog window, so whichever TextView shows the text first is clicked,
        // button or not.
        TextView button = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
    }

    /** A horizontal swipe across the view, from fromX to toX (fractions of its width). */
    public static void swipe(View view, float fromX, float toX) {
        // Five moves 40 ms apart, then up at 240 ms. With width 400, from 0.8 to 0.2: down at 320,
        // moves at 272, 224, 176, 128, 80, up at 80.
        float y = view.getHeight() / 2f;
        float x0 = view.getWidth() * fromX;
        float x1 = view.getWidth() * toX;
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 5; i++) {
            float x = x0 + (x1 - x0) * i / 5;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x1, y, 0));
    }
}
