/*
 * Drives MainActivity's home list under Robolectric against the test server. It opens the screen,
 * counts the adapter's change notifications, pulls the refresh layout to load the next page or
 * reload the first, and taps rows to check which activity each one starts and with which extras.
 * The `updates` counter is shared by `openHome`, `awaitUpdate` and the tests: each test reads it
 * just before a pull and then waits for it to pass that value. A separate test builds MainActivity
 * with `setup()` to check the first-run privacy dialog, its two links, and that agreeing is
 * stored.
 */
package com.zalralio.youle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import ezy.ui.view.BannerView;

import com.zalralio.youle.activity.MyWebviewActivity;
import com.zalralio.youle.activity.SearchActivity;
import com.zalralio.youle.activity.search.SearchRActivity;
import com.zalralio.youle.activity.xieyi.XieyiActivity;
import com.zalralio.youle.adapter.GoodsAdapter;
import com.zalralio.youle.bean.AdCategory;
import com.zalralio.youle.utils.SharedPreferencesUtis;

/** The home list (paging by pull gestures, recipe and category taps) and the first-run privacy dialog. */
public class HomeTest extends AppTestBase {
    /**
     * Set by openHome, or directly by the privacy test; tap reads the intents started from it.
     */
    private MainActivity main;
    private RecyclerView list;
    /**
     * A one-element array, so the anonymous observer in openHome can increment it. It counts only
     * onChanged calls, not range notifications. It starts at zero in every test because JUnit
     * builds a new instance per test method, and it is never reset, so callers compare against a
     * snapshot.
     */
    private final int[] updates = {0};

    /** Opens the main screen, watching the home list from before its first load is answered. */
    private void openHome() {
        // Stops after start() so the observer can be attached before postCreate and resume. If it
        // were registered after setup(), a first-page reply that arrived early would go unseen and
        // awaitUpdate(0) would never see a change.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create().start();
        main = c.get();
        list = main.findViewById(R.id.rv_right);
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updates[0]++;
            }
        });
        c.postCreate(null).resume().visible();
        // Returns once at least one onChanged has arrived, meaning the first page is in.
        awaitUpdate(0);
    }

    /** Waits until the list adapter was told of new data (after `before` updates); returns the recipe rows. */
    private int awaitUpdate(int before) {
        // The test is strictly greater, so a caller that passes the count it read just before a
        // pull waits for a new notification, not an old one.
        waitUntil(() -> updates[0] > before);
        // Running queued main-looper work lets the RecyclerView lay out the new rows before the
        // item count is read.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getAdapter().getItemCount() - 1; // row 0 is the header
    }

    private void scrollTo(int position) {
        // Idling the looper runs the layout pass, so findViewHolderForAdapterPosition in tap can
        // find the row.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent tap(int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would throw here; that is why every tap is preceded by scrollTo.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Null when the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void listPagesAndOpensRecipesAndCategories() {
        openHome();
        // The first page has 50 recipe rows after the header.
        assertEquals(50, list.getAdapter().getItemCount() - 1);

        // header category grid: "饼干" opens its search results
        RecyclerView categories = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycle_view);
        // Eight categories; index 2 is the one whose search is checked below.
        assertEquals(8, categories.getAdapter().getItemCount());
        categories.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchRActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("饼干", search.getStringExtra("name"));

        // header banner: its three pictures, or the ads a caller supplies
        GoodsAdapter home = (GoodsAdapter) list.getAdapter();
        RecyclerView.ViewHolder header = list.findViewHolderForAdapterPosition(0);
        ViewPager banner = ((BannerView<?>) header.itemView.findViewById(R.id.bannerView)).getViewPager();
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals("油焖大虾 | ", texts(banner.getChildAt(0))); // its picture is a plain shape: the page says what it shows
        // New ads only reach the banner when the header is bound again, so the test rebinds it by
        // hand; one ad then gives one banner page.
        home.setAdList(Collections.singletonList(new AdCategory(R.drawable.shala, "沙拉")));
        home.onBindViewHolder(header, 0);
        assertEquals(1, banner.getAdapter().getCount());

        // pull up at the end of the list appends page 2
        scrollTo(50);
        int before = updates[0];
        pull(main.findViewById(R.id.right_srl), -300);
        // 50 rows from page 1 plus 13 from page 2 gives 63 recipe rows.
        assertEquals(63, awaitUpdate(before));

        // recipe 51 (香椿炒鸡蛋) opens its page on the recipe server
        scrollTo(51);
        Intent page = tap(51);
        assertEquals(MyWebviewActivity.class.getName(), page.getComponent().getClassName());
        // The url extra carries only the recipe id; the web screen turns it into a full address on
        // the test server, as the last assertion shows.
        assertEquals("51", page.getStringExtra("url"));
        assertEquals("香椿炒鸡蛋", page.getStringExtra("title"));
        // setup() runs the full lifecycle, so the WebView has been given its URL before the shadow
        // is asked for it.
        MyWebviewActivity web = Robolectric.buildActivity(MyWebviewActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(server.url() + "juhe/food/detail.do?id=51", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void pullDownReplacesTheListWithPageOne() {
        openHome();
        // Page 2 is loaded first so the pull-down has something to shrink: 63 rows go back to 50.
        scrollTo(50);
        int before = updates[0];
        pull(main.findViewById(R.id.right_srl), -300);
        assertEquals(63, awaitUpdate(before));
        scrollTo(0);
        before = updates[0];
        // A positive distance pulls down, which asks for page 1 again and replaces the rows
        // instead of appending to them.
        pull(main.findViewById(R.id.right_srl), 300);
        assertEquals(50, awaitUpdate(before));
        scrollTo(1);
        // Row 1 shows page 1's first recipe again.
        assertEquals("红烧肉", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.store_send_tv)).getText().toString());
    }

    @Test
    public void searchBoxOpensSearchAndFailedRepliesKeepThePage() {
        openHome();
        main.findViewById(R.id.home_search_layout).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        View srl = main.findViewById(R.id.right_srl);
        String down = "http://127.0.0.1:1/";  // nothing listens there
        try {
            // a failed page 2: failure toast, and the next pull asks page 2 again
            System.setProperty("youle.recipe.url", down);
            scrollTo(50);
            pull(srl, -300);
            // The failure arrives asynchronously, so the test polls for the toast instead of
            // asserting at once.
            waitUntil(() -> "获取商铺失败".equals(ShadowToast.getTextOfLatestToast()));
            // Once the server is back, one more pull-up still gives 63 rows, so the failed request
            // did not advance the page number.
            server.useForApp();
            int before = updates[0];
            pull(srl, -300);
            assertEquals(63, awaitUpdate(before));

            // pull down, then a scroll before page 1 is answered: the old rows are gone
            ShadowToast.reset();
            System.setProperty("youle.recipe.url", down);
            scrollTo(0);
            pull(srl, 300);
            // Scrolling 3000 px before page 1 is answered would reveal row 1 if the old rows were
            // still held; a null holder at position 1 shows they were dropped when the pull-down
            // began.
            list.scrollBy(0, 3000);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(list.findViewHolderForAdapterPosition(1));
            waitUntil(() -> "获取商铺失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // In finally, so the reset also runs when a wait above fails.
            server.useForApp();
        }
    }

    @Test
    public void privacyDialogLinksAndAgreeOnce() {
        // Built with setup() rather than openHome, because no list load is awaited here.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        main = c.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView links = dialog.findViewById(R.id.tv_detais_1);
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.getText().length(), ClickableSpan.class);
        // Two clickable spans: first the user agreement, then the privacy policy.
        assertEquals(2, spans.length);
        spans[0].onClick(links);
        assertEquals(XieyiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        spans[1].onClick(links);
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWebviewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私协议", privacy.getStringExtra("title"));
        // Leaving for the link and coming back runs the lifecycle again; the latest dialog must
        // still be the same object, so no second dialog was created.
        c.pause().stop().restart().start().resume(); // back from the link: still the one dialog
        assertSame(dialog, ShadowDialog.getLatestDialog());

        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing stores "2" under isyinsi; reading back the default "1" would mean nothing was
        // stored.
        assertEquals("2", SharedPreferencesUtis.getParam(main, "isyinsi", "1"));
        // A fresh MainActivity after agreeing shows no dialog, so the latest dialog is still the
        // old one.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
