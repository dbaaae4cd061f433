/*
 * Drives the splash launcher against the test server's "app" row stored under CHANNEL and checks
 * which screen it starts. A switch_type of 0, or no row at all, leads to MainActivity; 1 leads to
 * WebViewActivity with the row's url as an extra; 2 leads to an implicit ACTION_VIEW of that url.
 * setRow replaces the row on the shared server, and restoreRow puts back type 0 with an empty url
 * after each test, so every test starts from the main-screen default.
 */
package com.zalralio.youle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import com.zalralio.youle.activity.newac.SplashActivity;
import com.zalralio.youle.activity.newac.WebViewActivity;

/** The launcher asks LeanCloud class "app" (appid = channel) where to go. */
public class SplashTest extends AppTestBase {
    /**
     * Value written as appid in each row that setRow stores.
     */
    private static final String CHANNEL = "003_yingyongbao";

    @After
    public void restoreRow() {
        setRow(0, "");
    }

    /**
     * Boxed Integer so that null can mean "no row": every "app" row is cleared first, so at most
     * one row exists, and a null type returns before adding one.
     */
    private static void setRow(Integer type, String url) {
        server.clearRows("app");
        if (type == null) return;
        Map<String, Object> row = new HashMap<>();
        row.put("appid", CHANNEL);
        row.put("switch_type", type);
        row.put("url", url);
        server.putRow("app", row);
    }

    /** Starts the launcher and returns the intent it starts (after its 2 s wait). */
    private static Intent launch() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Without this, an intent left over from an earlier launch in the same test would be
        // returned instead of this launch's.
        app.clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> {
            // Each check advances the main looper by 2 s of virtual time, so the launcher's delay
            // has run out once its answer has arrived.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return app.peekNextStartedActivity() != null;
        });
        // getNextStartedActivity consumes the intent, so the next launch in the same test sees
        // only its own start.
        return app.getNextStartedActivity();
    }

    @Test
    public void switchTypeZeroOpensMain() {
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainOpensTwoSecondsAfterTheAnswer() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(splash::isFinishing);  // the answer came (switch_type 0): the wait has begun
        // 1950 ms is just under the 2 s delay, so nothing may have started yet; the further 100 ms
        // makes 2050 ms and crosses it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1950));
        assertNull(app.peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherRowsOpenTheirUrlAndNoRowOpensMain() {
        setRow(1, "http://example.com/a.html");
        Intent web = launch();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://example.com/a.html", web.getStringExtra("url"));

        setRow(2, "http://example.com/b.html");
        Intent view = launch();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/b.html", view.getDataString());
        // A null component marks an implicit intent, left for whatever app handles the url.
        assertNull(view.getComponent());

        // Leaves no row at all, so the launcher has no answer to follow and falls back to
        // MainActivity.
        setRow(null, null);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
