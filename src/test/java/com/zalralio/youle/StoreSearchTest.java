/*
 * Exercises SearchResultActivity against the test server's goods and store data. It covers the
 * first search from the key extra, switching type through the popup, paging by pulling at the ends
 * of the list, the no-data view, the empty-word toast, and dropping failed and out-of-date
 * replies. search types a word into et_search and presses tv_cancle. listed waits until the list
 * both holds and lays out the expected count before reading its texts. The test that points the
 * app at an unreachable address calls server.useForApp in a finally block, so later code talks to
 * the test server again.
 */
package com.zalralio.youle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalralio.youle.activity.SearchResultActivity;
import com.zalralio.youle.utils.MeiziDaoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Goods / store search (SearchResultActivity, started by intent with extras key and type). */
public class StoreSearchTest extends AppTestBase {

    /**
     * The type extra is always "goods", so every screen opened here starts on the 商品 type.
     */
    private SearchResultActivity open(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("key", key).putExtra("type", "goods");
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    private static void search(SearchResultActivity a, String word) {
        ((EditText) a.findViewById(R.id.et_search)).setText(word);
        // tv_cancle serves as the search button: pressing it searches for the typed word.
        a.findViewById(R.id.tv_cancle).performClick();
    }

    /** Taps the type view and picks "商品" or "店铺" in its popup. */
    private static void chooseType(SearchResultActivity a, String label) {
        a.findViewById(R.id.tv_type).performClick();
        // Child 1 of the popup's root holds the option labels; each TextView whose text equals
        // label is clicked, and the assert then checks that the type view shows it.
        ViewGroup box = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(1);
        for (int i = 0; i < box.getChildCount(); i++) {
            View v = box.getChildAt(i);
            if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) v.performClick();
        }
        assertEquals(label, ((TextView) a.findViewById(R.id.tv_type)).getText().toString());
    }

    /** Waits until the list shows count items in its visible refresh layout. */
    private static String listed(SearchResultActivity a, int listId, int count) {
        RecyclerView rv = a.findViewById(listId);
        // All three conditions must hold: the refresh layout is visible (not replaced by the
        // no-data view), the adapter has count items, and as many rows are laid out, so texts
        // reads every row rather than stale or unbound ones.
        waitUntil(() -> ((View) rv.getParent()).getVisibility() == View.VISIBLE
                && rv.getAdapter().getItemCount() == count && rv.getChildCount() == count);
        return texts(rv);
    }

    @Test
    public void findsGoodsAndStoresAndKeepsTheWord() {
        SearchResultActivity a = open("苹果");
        assertEquals("商品", ((TextView) a.findViewById(R.id.tv_type)).getText().toString());
        String goods = listed(a, R.id.recycle_view_goods, 2);
        assertEquals("优选 红富士苹果 5斤装 | 29.90 | 39.90 | 库存120 | 优选 阿克苏冰糖心苹果 10斤 | 59.90 | 79.90 | 库存80 | ", goods);

        chooseType(a, "店铺");
        search(a, "优乐");
        String stores = listed(a, R.id.recycle_view_store, 2);
        // Store rows carry a distance, so only the store names and the start of the distance label
        // are checked.
        assertTrue(stores, stores.startsWith("优乐生鲜超市(朝阳店) | 距离") && stores.contains(" | 优乐生鲜超市(海淀店) | 距离"));
        // The searched word must now be found by MeiziDaoUtils.isExit.
        assertTrue(new MeiziDaoUtils(a).isExit("优乐"));
    }

    @Test
    public void goodsPagesAndNoMatchShowsNoDataView() {
        SearchResultActivity a = open("优选");
        RecyclerView rv = a.findViewById(R.id.recycle_view_goods);
        View srl = (View) rv.getParent();
        // The first page holds 10 items; pulling up at the bottom loads page 2, which adds one
        // more, for 11.
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        rv.scrollToPosition(9);
        waitUntil(() -> !rv.canScrollVertically(1));
        // The list must not be able to scroll further down before this pull, or the gesture would
        // scroll it instead of loading more.
        pull(srl, -srl.getHeight() / 3);
        waitUntil(() -> rv.getAdapter().getItemCount() == 11);
        shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(100)); // the refresh ends 100 ms after the reply
        // Scrolls fully to the top so that the positive pull below refreshes back to page 1,
        // giving 10 items again.
        rv.scrollToPosition(0);
        waitUntil(() -> !rv.canScrollVertically(-1));
        pull(srl, srl.getHeight() / 3);
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);

        View noData = a.findViewById(R.id.iv_nodata_view);
        search(a, "没有这种东西");
        // A search with no match shows the no-data view and hides the refresh layout; the 饼干
        // search below swaps them back.
        waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, srl.getVisibility());
        search(a, "饼干");
        listed(a, R.id.recycle_view_goods, 1);
        assertEquals(View.GONE, noData.getVisibility());

        // An empty word is refused with a toast before any request.
        search(a, "");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedAndStaleRepliesAreNotListed() throws Exception {
        SearchResultActivity a = open("优选");
        RecyclerView rv = a.findViewById(R.id.recycle_view_goods);
        View srl = (View) rv.getParent();
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        try {
            // a failed page 2: "搜索失败", and the next pull asks page 2 again
            System.setProperty("youle.api.url", "http://127.0.0.1:1/");  // nothing listens there
            rv.scrollToPosition(9);
            waitUntil(() -> !rv.canScrollVertically(1));
            pull(srl, -srl.getHeight() / 3);
            waitUntil(() -> "搜索失败".equals(ShadowToast.getTextOfLatestToast()));
            // Lets the refresh from the failed reply end, so the next pull is taken as a new one.
            shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(100));
            server.useForApp();
            pull(srl, -srl.getHeight() / 3);
            // Exactly 11 shows that the retry fetched page 2's single item and did not skip to
            // page 3.
            waitUntil(() -> rv.getAdapter().getItemCount() == 11);
        } finally {
            server.useForApp();
        }

        // a new search, a scroll and another search before the answers: only the last word's goods
        search(a, "优选");
        // A far scroll while the 优选 search is in flight, so a further 优选 page may be asked for
        // before 苹果 is searched.
        rv.scrollBy(0, 3000);
        search(a, "苹果");
        waitUntil(() -> rv.getAdapter().getItemCount() >= 2);
        // Gives late 优选 replies real time to arrive, then drains the looper; the count must still
        // be 2, the 苹果 result alone.
        Thread.sleep(500);
        shadowOf(a.getMainLooper()).idle();
        assertEquals(2, rv.getAdapter().getItemCount());
    }
}
