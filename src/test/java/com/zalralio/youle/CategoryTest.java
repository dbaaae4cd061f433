/*
 * Opens the main screen's categories tab and drives it by clicks. A group row switches the item
 * grid, a grid item starts the search results screen with its name, the top-right button starts
 * search, and some items show their own pictures. idle() after a click runs what that click posted
 * to the main looper.
 */
package com.zalralio.youle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.zalralio.youle.activity.SearchActivity;
import com.zalralio.youle.activity.search.SearchRActivity;
import com.zalralio.youle.fragment.ChaohuasuanFragment;

/** The categories tab (second tab of the main screen). */
public class CategoryTest extends AppTestBase {
    @Test
    public void groupsSwitchTheGridAndItemsOpenSearches() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_chooser_page_chaohuasuan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // mContent is the fragment the main screen shows now.
        assertTrue(main.mContent instanceof ChaohuasuanFragment);
        View tab = main.mContent.getView();
        RecyclerView groups = tab.findViewById(R.id.rv_left);
        RecyclerView grid = tab.findViewById(R.id.rv_right);
        assertEquals(7, groups.getAdapter().getItemCount());
        assertTrue(texts(grid), texts(grid).startsWith("红烧肉 | 可乐鸡翅 | 糖醋排骨 | "));

        groups.findViewHolderForAdapterPosition(2).itemView.performClick(); // 肉类大全
        shadowOf(Looper.getMainLooper()).idle();
        // The grid now holds the 28 items of this group instead of the first group's.
        assertEquals(28, grid.getAdapter().getItemCount());
        assertTrue(texts(grid), texts(grid).startsWith("五花肉 | 排骨 | 里脊 | "));

        // Position 1 in 肉类大全 is 排骨, as the grid texts above show.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so the call below sees only the
        // search screen's intent.
        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchRActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("排骨", results.getStringExtra("name"));

        tab.findViewById(R.id.right_btn).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        groups.findViewHolderForAdapterPosition(1).itemView.performClick(); // 烘焙: 纸杯蛋糕 has its own picture
        shadowOf(Looper.getMainLooper()).idle();
        // In the 烘焙 grid, position 9 is 纸杯蛋糕; getCreatedFromResId names the resource the drawable
        // came from.
        ImageView picture = grid.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.image_view);
        assertEquals(R.drawable.zhibeidangao, shadowOf(picture.getDrawable()).getCreatedFromResId());
        groups.findViewHolderForAdapterPosition(3).itemView.performClick(); // 水产海鲜: 草虾 is no 草鱼
        shadowOf(Looper.getMainLooper()).idle();
        picture = grid.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.image_view);
        assertEquals(R.drawable.caoxia, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}
