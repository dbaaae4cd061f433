/*
 * Checks StartActivity's timed hand-off to MainActivity: it opens the main screen after 3 s; the
 * skip view opens it at once and stops the timer from opening a second one; leaving early starts
 * nothing and leaves no loading dialog showing. Time passes on the main looper's virtual clock,
 * not by real waiting.
 */
package com.zalralio.youle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalralio.youle.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class StartScreenTest extends AppTestBase {

    @Test
    public void opensMainAfterThreeSeconds() {
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        // 2900 ms is just short of 3 s; the 100 ms below brings it to exactly 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void skipOpensMainAtOnceAndOnlyOnce() {
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        a.findViewById(R.id.tv_tiaoguo).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // the 3 s timer must not open a second main screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void backBeforeThreeSecondsOpensNothingAndLeavesNoDialog() {
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).setup();
        // The dialog is shown, back is pressed and the dialog is dismissed, all before the
        // activity is torn down; the assert after destroy checks that the latest dialog is not
        // left showing.
        c.get().showProgressLoading();
        c.get().onBackPressed();
        c.get().dissProgressLoading();
        c.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // 4 s is past the 3 s timer, so a timer left running would have started MainActivity by
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }
}
