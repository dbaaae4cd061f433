/*
 * Opens the splash screen and lets two seconds of queued main-thread work run, so it starts its
 * next screen. Then it builds MainActivity from that intent and prints the visible texts of both
 * screens.
 */
package com.zalralio.youle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.zalralio.youle.activity.newac.SplashActivity;

/** Starts the app in Robolectric (README): the launcher, then each screen it opens, printing what it shows. */
public class AppLauncher extends AppTestBase {
    @Test
    public void start() {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(screen).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_right);
        // waitUntil keeps idling the main looper until the adapter holds more than one item.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        // RecyclerView creates rows only during layout; without these two calls the printed texts
        // would miss them.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        show(main);
    }

    private static void show(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName() + ": " + texts(a.getWindow().getDecorView()));
    }
}
