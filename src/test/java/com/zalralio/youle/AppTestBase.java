package com.zalralio.youle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandIn;

/** Shared by the tests: one stand-in server for the JVM, set as the app's servers before the app starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StandIn server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StandIn.start();
            // Must run before the app's first Activity is built.
            server.useForApp();
        }
    }

    /**
     * Ends what a test leaves running, so that nothing posts to the main looper once the next test sets up:
     * countdowns of screens that were not destroyed are interrupted, and requests on their way are waited for.
     */
    @After
    public void endBackgroundWork() throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            boolean busy = false;
            for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
                // The test thread itself runs com.zalralio.youle code and would otherwise keep
                // busy set.
                if (t.getKey() == Thread.currentThread()) continue;
                boolean request = Arrays.stream(t.getValue()).anyMatch(e -> e.getClassName().startsWith("okhttp3.RealCall$AsyncCall"));
                boolean app = Arrays.stream(t.getValue()).anyMatch(e -> e.getClassName().startsWith("com.zalralio.youle."));
                // App threads not carrying an OkHttp call are interrupted. Request threads are
                // only waited for, up to 8 seconds in all.
                if (app && !request) t.getKey().interrupt();
                busy |= app || request;
            }
            if (!busy) break;
            Thread.sleep(20);
        }
        // Runs whatever the ended threads posted, before the next test sets up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (OkHttp answers on its own threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            // Idling first lets callbacks posted from OkHttp threads run before each check. It
            // polls every 20 ms and fails after 8 s.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Closes the screen and checks that its countdown no longer changes the label (it ticks once a second). */
    public static void assertCountdownEndsWithScreen(ActivityController<?> c, TextView label) throws InterruptedException {
        c.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = label.getText().toString();
        // This is longer than one 1-second tick, so a countdown still running would have changed
        // the label.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, label.getText().toString());
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static String texts(View v) {
        // GONE and INVISIBLE views are skipped together with everything under them, and empty
        // texts are skipped too.
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** A finger drag of dy pixels (negative: up) in the middle of a view, as SmoothRefreshLayout gets it. */
    public static void pull(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // There are five moves 10 ms apart, each adding a fifth of dy. With dy = -300 the finger
        // is at -60, -120 … -300 from the middle.
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
