/*
 * Opens MainActivity's video tab, checks its list of 16 videos, taps the third, and follows the
 * started intent into VideoActivity, which must load that video's url and start it. The list is
 * measured and laid out by hand at 1080×1920 so that there are view holders to tap.
 */
package com.zalralio.youle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalralio.youle.activity.xieyi.VideoActivity;
import com.zalralio.youle.fragment.OrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

public class VideosTest extends AppTestBase {

    @Test
    public void videoTabPlaysTappedVideo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_chooser_page_shapping).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = null;
        // Only the OrderFragment that is visible is the tab just chosen; a hidden one still held
        // by the manager is skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment && f.isVisible()) tab = f.getView();
        }
        RecyclerView rv = tab.findViewById(R.id.recycle_view);
        assertEquals(16, rv.getAdapter().getItemCount());
        // Without an explicit measure and layout the RecyclerView has no children, and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Position 2 is the third item; its title is checked before tapping, so the url asserted
        // below belongs to it.
        View cell = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("糖醋龙利鱼", ((TextView) cell.findViewById(R.id.tv_count)).getText().toString());
        cell.performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, next).setup().get();
        ShadowVideoView shadow = shadowOf((VideoView) video.findViewById(R.id.video_view));
        assertEquals("https://video.ecook.xiaochushuo.com/20210423152249253961623.mp4", shadow.getVideoURIString());
        // START shows that playback was requested, not only that the uri was set.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }
}
