/*
 * Checks MainActivity's bottom tabs and its back-button exit. For each tab, in a fixed order that
 * ends back on home, the test clicks, idles the looper, then checks the fragment held in mContent,
 * that it is visible, and that only the clicked tab has the selected text colour. The back test
 * presses back twice in a row and expects a toast the first time and finishing the second.
 */
package com.zalralio.youle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.zalralio.youle.fragment.ChaohuasuanFragment;
import com.zalralio.youle.fragment.HomeFragment;
import com.zalralio.youle.fragment.MineFragment;
import com.zalralio.youle.fragment.OrderFragment;

public class MainTabsTest extends AppTestBase {

    @Test
    public void tabsSwitchFragmentsAndColours() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.mContent instanceof HomeFragment);
        // The order ends with home, so the last click switches back to it from another tab instead
        // of selecting the starting tab again.
        int[] tabs = {R.id.activity_chooser_page_chaohuasuan, R.id.activity_chooser_page_shapping,
                R.id.activity_chooser_page_me, R.id.activity_chooser_page_home};
        Class<?>[] shown = {ChaohuasuanFragment.class, OrderFragment.class, MineFragment.class, HomeFragment.class};
        int selected = main.getColor(R.color.color_details_fenlei);
        for (int i = 0; i < tabs.length; i++) {
            RadioButton tab = main.findViewById(tabs[i]);
            tab.performClick();
            // Fragment transactions are committed asynchronously; idling applies them before
            // mContent is read.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment content = main.mContent;
            assertEquals(shown[i], content.getClass());
            assertTrue(content.isVisible());
            assertEquals(selected, tab.getCurrentTextColor());
            // Every other tab must show the unselected colour.
            for (int t : tabs) {
                if (t != tabs[i]) {
                    assertEquals(main.getColor(R.color.colortabbarblack), ((RadioButton) main.findViewById(t)).getCurrentTextColor());
                }
            }
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press comes right after the first, well inside the window, so the activity
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
