/*
 * Tests SearchActivity and SearchRActivity. search types a word, presses the search button and
 * returns the intent it started; history reads the history flow layout; results builds the results
 * screen with an observer attached before resume and waits for its first data change. The history
 * tests check trimming, newest-first order, duplicates, the 20-entry limit, and that deleting
 * needs confirmation. The results test compares the rows shown with the matches worked out from
 * stubs/data/recipes.json.
 */
package com.zalralio.youle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zalralio.youle.activity.MyWebviewActivity;
import com.zalralio.youle.activity.SearchActivity;
import com.zalralio.youle.activity.search.SearchRActivity;

/** The search screen with its history, and the recipe results. */
public class SearchTest extends AppTestBase {

    /**
     * Every call builds a new instance, which is how the tests check that history is stored and
     * read back.
     */
    private static SearchActivity openSearch() {
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    /** Types a word and presses search; returns the started intent. */
    private static Intent search(SearchActivity s, String word) {
        ((EditText) s.findViewById(R.id.et_search)).setText(word);
        // tv_cancle is the button that starts the search here.
        s.findViewById(R.id.tv_cancle).performClick();
        // Null when the word was refused.
        return shadowOf(s).getNextStartedActivity();
    }

    private static String history(SearchActivity s) {
        return texts(s.findViewById(R.id.flow_layout));
    }

    @Test
    public void searchKeepsHistoryAndDeleteAllClearsIt() {
        SearchActivity s = openSearch();
        // The hot words are fixed, in this order.
        assertEquals("糖醋排骨 | 可乐鸡翅 | 茄子 | 土豆 | 红烧肉 | 鸡蛋 | 排骨 | 豆腐 | 鸡翅 | 牛肉 | ", texts(s.findViewById(R.id.flow_layout_1)));
        // The spaces around the word are trimmed before it is passed on and stored.
        Intent results = search(s, " 番茄 ");
        assertEquals(SearchRActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("番茄", results.getStringExtra("name"));

        // A new screen reads the stored history again.
        s = openSearch();
        assertEquals("番茄 | ", history(s));
        s.findViewById(R.id.iv_delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Confirming clears the history; a further new screen shows it is gone from storage as
        // well.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", history(s));
        assertEquals("", history(openSearch()));
    }

    @Test
    public void historyShowsTwentyNewestFirstWithoutDuplicates() {
        SearchActivity s = openSearch();
        // Twenty-two distinct words are searched, then 菜21 again. That repeat neither adds a
        // second entry nor moves ahead of 菜22. With 20 entries kept, the oldest two, 菜1 and 菜2,
        // drop out, leaving 菜22 down to 菜3.
        for (int i = 1; i <= 22; i++) search(s, "菜" + i);
        search(s, "菜21");
        StringBuilder expected = new StringBuilder();
        for (int i = 22; i >= 3; i--) expected.append("菜").append(i).append(" | ");
        assertEquals(expected.toString(), history(openSearch()));
    }

    @Test
    public void emptyWordAndEmptyHistoryAreRefused() {
        SearchActivity s = openSearch();
        // A word of only spaces counts as empty, so nothing is started.
        assertEquals(null, search(s, "  "));
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        s.findViewById(R.id.iv_delete).performClick();
        // Deleting with no history gives a toast instead of the confirmation.
        assertEquals("历史记录为空", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the results screen for the intent, watching its list from before the reply; returns the list. */
    private static RecyclerView results(Intent intent) {
        // Stops after create so the observer is in place before start and resume can trigger the
        // request.
        ActivityController<SearchRActivity> c = Robolectric.buildActivity(SearchRActivity.class, intent).create();
        RecyclerView list = c.get().findViewById(R.id.recycle_view);
        boolean[] answered = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        // start() must follow create(); postCreate and resume then complete the lifecycle.
        c.start().postCreate(null).resume().visible();
        // The last assertion of the results test shows onChanged also fires for an empty result,
        // so this wait ends either way.
        waitUntil(() -> answered[0]);
        return list;
    }

    @Test
    public void resultsAreTheMatchingRecipesAndOpenTheirPages() throws Exception {
        SearchActivity s = openSearch();
        ((ViewGroup) s.findViewById(R.id.flow_layout_1)).getChildAt(3).performClick(); // 土豆
        Intent intent = shadowOf(s).getNextStartedActivity();
        RecyclerView list = results(intent);
        // The list's context is the activity that holds it.
        SearchRActivity r = (SearchRActivity) list.getContext();
        assertTrue(texts(r.findViewById(R.id.title_view)).contains("土豆"));
        // Results are laid out in two columns.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        TreeSet<String> expected = new TreeSet<>();
        for (JSONObject o : recipes()) {
            // A recipe matches when the word appears in its title, its ingredients, or its tags
            // array appended in JSON form.
            if ((o.getString("title") + o.getString("gredient") + o.getJSONArray("tags")).contains("土豆")) {
                expected.add(o.getString("id") + " " + o.getString("title"));
            }
        }
        // Four recipes in the stub data contain the word.
        assertEquals(4, expected.size());
        TreeSet<String> shown = new TreeSet<>();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view and laid out before the click, since a row off screen
            // has no view holder.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent page = shadowOf(r).getNextStartedActivity();
            assertEquals(MyWebviewActivity.class.getName(), page.getComponent().getClassName());
            // Stored in the same "id title" form as expected, so the two sets compare directly
            // regardless of order.
            shown.add(page.getStringExtra("url") + " " + page.getStringExtra("title"));
        }
        assertEquals(expected, shown);

        // A name that no recipe contains gives an empty list.
        Intent none = new Intent(r, SearchRActivity.class).putExtra("name", "不存在的菜名");
        assertEquals(0, results(none).getAdapter().getItemCount());
    }

    @Test
    public void failedSearchSaysSearchFailed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchRActivity.class).putExtra("name", "土豆");
        System.setProperty("youle.recipe.url", "http://127.0.0.1:1/"); // nothing listens there
        try {
            // setup() sends the request itself; the toast is awaited because the reply comes
            // later.
            Robolectric.buildActivity(SearchRActivity.class, intent).setup();
            waitUntil(() -> "搜索失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.useForApp();
        }
    }

    private static List<JSONObject> recipes() throws Exception {
        // A relative path, so the tests must run from the directory that holds stubs/.
        String json = new String(Files.readAllBytes(Paths.get("stubs/data/recipes.json")), StandardCharsets.UTF_8);
        return JSON.parseArray(json, JSONObject.class);
    }
}
