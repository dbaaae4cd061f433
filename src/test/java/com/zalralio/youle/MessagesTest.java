package com.zalralio.youle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalralio.youle.activity.message.MessageActivity;
import com.zalralio.youle.activity.message.MessageTongzhiActivity;
import com.zalralio.youle.activity.message.MessageXitongActivity;
import com.zalralio.youle.utils.SharedPreferencesUtis;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The message centre of demo user 1, its two lists with paging, and all-read (last: it marks user 1's notifications read). */
public class MessagesTest extends AppTestBase {

    @Test
    public void messageCentreOpensPagedListsAndAllReadClearsCounts() {
        // Set before the screen is built, so the centre asks for user 1's messages.
        SharedPreferencesUtis.setParam(RuntimeEnvironment.getApplication(), "userid", "1");
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        View tongzhi = a.findViewById(R.id.layout_message_tongzhi);
        View xitong = a.findViewById(R.id.layout_message_xitong);
        // The visible count on the second row signals that the reply has been bound.
        waitUntil(() -> xitong.findViewById(R.id.tv_count).getVisibility() == View.VISIBLE);
        assertEquals("交易通知 | 2021-06-18 10:12 | 您的订单20210618012已签收，感谢您的购买 | 3 | ", texts(tongzhi));
        assertEquals("系统通知 | 2021-06-15 09:00 | 优乐新版本已发布，新增菜谱搜索历史功能 | 1 | ", texts(xitong));

        // 交易通知: newest first, unread dot on the 3 unread ones; pull up adds page 2, pull down goes back to page 1
        RecyclerView rv = openList(a, tongzhi, MessageTongzhiActivity.class, "1");
        // Ten rows is page 1; more than three children makes sure rows 2 and 3 are laid out for
        // the dot checks.
        waitUntil(() -> rv.getAdapter().getItemCount() == 10 && rv.getChildCount() > 3);
        assertTrue(texts(rv), texts(rv).startsWith("订单已签收 | 您的订单20210618012已签收，感谢您的购买 | 订单已发货 | 您的订单20210617011"));
        // The third row still shows its unread dot and the fourth does not, matching the 3 unread.
        assertEquals(View.VISIBLE, rv.getChildAt(2).findViewById(R.id.iv_read).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(3).findViewById(R.id.iv_read).getVisibility());
        View srl = (View) rv.getParent();
        rv.scrollToPosition(9);
        // Wait until the list is at its bottom, or the drag scrolls the list instead of loading
        // more.
        waitUntil(() -> !rv.canScrollVertically(1));
        pull(srl, -srl.getHeight() / 3);
        // Page 2 adds 2 rows: 10 becomes 12.
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        rv.scrollToPosition(0);
        waitUntil(() -> !rv.canScrollVertically(-1));
        pull(srl, srl.getHeight() / 3);
        // Pulling down goes back to 10: page 1 replaces the rows.
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);

        RecyclerView rv2 = openList(a, xitong, MessageXitongActivity.class, "2");
        waitUntil(() -> rv2.getChildCount() == 3);
        assertTrue(texts(rv2), texts(rv2).startsWith("版本更新提醒 | 2021-06-15 09:00:00 | "));

        // all read: both rows show "暂无消息" with count and time hidden
        a.findViewById(R.id.right_btn).performClick();
        waitUntil(() -> tongzhi.findViewById(R.id.tv_count).getVisibility() == View.GONE
                && xitong.findViewById(R.id.tv_count).getVisibility() == View.GONE);
        assertEquals("交易通知 | 暂无消息 | ", texts(tongzhi));
        assertEquals("系统通知 | 暂无消息 | ", texts(xitong));
    }

    @Test
    public void emptyCentreShowsNoMessageAndFailedLoadMoreKeepsThePage() {
        // user 2 has no notifications: the centre lists no type, and both rows show "暂无消息"
        SharedPreferencesUtis.setParam(RuntimeEnvironment.getApplication(), "userid", "2");
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        View tongzhi = a.findViewById(R.id.layout_message_tongzhi);
        View xitong = a.findViewById(R.id.layout_message_xitong);
        waitUntil(() -> tongzhi.findViewById(R.id.tv_count).getVisibility() == View.GONE
                && xitong.findViewById(R.id.tv_count).getVisibility() == View.GONE);
        assertEquals("交易通知 | 暂无消息 | ", texts(tongzhi));
        assertEquals("系统通知 | 暂无消息 | ", texts(xitong));

        // both lists: "正在加载..." stays until the reply; a failed load-more gives its page back
        SharedPreferencesUtis.setParam(RuntimeEnvironment.getApplication(), "userid", "1");
        for (Class<? extends Activity> c : Arrays.asList(MessageTongzhiActivity.class, MessageXitongActivity.class)) {
            RecyclerView rv = Robolectric.buildActivity(c, new Intent().putExtra("notifyTypeId", "1")).setup().get().findViewById(R.id.recycle_view);
            waitUntil(() -> rv.getAdapter().getItemCount() == 10);
            View srl = (View) rv.getParent();
            rv.scrollToPosition(9);
            waitUntil(() -> !rv.canScrollVertically(1));
            ShadowToast.reset();
            // Redirected only after page 1 is shown, so only the load-more fails.
            System.setProperty("youle.api.url", "http://127.0.0.1:1/");  // server unreachable
            try {
                pull(srl, -srl.getHeight() / 3);
                // The loading text is checked right after the pull, before the failure arrives.
                assertTrue(texts(srl), texts(srl).contains("正在加载..."));
                waitUntil(() -> "网络请求失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(texts(srl).contains("正在加载..."));
            } finally {
                server.useForApp();
            }
            // After the server is back, the retry still reaches 12: the failed page was not
            // counted.
            pull(srl, -srl.getHeight() / 3);
            waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        }
    }

    /**
     * Checks the row opens the given list with this type id, then builds that list from the same
     * intent.
     */
    private static RecyclerView openList(Activity from, View row, Class<? extends Activity> list, String typeId) {
        row.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(list.getName(), intent.getComponent().getClassName());
        assertEquals(typeId, intent.getStringExtra("notifyTypeId"));
        return Robolectric.buildActivity(list, intent).setup().get().findViewById(R.id.recycle_view);
    }
}
