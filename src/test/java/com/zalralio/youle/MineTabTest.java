/*
 * Tests MineFragment as MainActivity shows it while logged out. openMineTab builds the activity,
 * clicks the mine tab and returns the root view of the visible MineFragment. click taps a row on
 * that view and checks the class of the activity it started. One test puts a file of known size in
 * the cache directory to check the size row and clearing it, then walks every row; the other
 * builds the feedback, about and agreement screens from the intents those rows produced.
 */
package com.zalralio.youle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalralio.youle.activity.AboutLegouActivity;
import com.zalralio.youle.activity.FankuiActivity;
import com.zalralio.youle.activity.MyWebviewActivity;
import com.zalralio.youle.activity.login.LoginActivity;
import com.zalralio.youle.activity.xieyi.XieyiActivity;
import com.zalralio.youle.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class MineTabTest extends AppTestBase {

    /**
     * Set by openMineTab; click reads the intents started from it.
     */
    private MainActivity main;

    private View openMineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_chooser_page_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Searches the fragment manager instead of mContent and requires the MineFragment to be
        // visible, so a hidden instance is skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.isVisible()) return f.getView();
        }
        // Fails the test instead of returning null.
        throw new AssertionError("mine tab not shown");
    }

    /** Clicks a row and returns the intent of the screen it started. */
    private Intent click(View tab, int id, Class<? extends Activity> expected) {
        tab.findViewById(id).performClick();
        // Idled so the start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Throws a NullPointerException when nothing was started, which fails the test at this
        // point.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void mineTabLoggedOut() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // Writes 2048 zero bytes, so the size row has a known value to show.
        try (FileOutputStream out = new FileOutputStream(new File(cache, "pic.tmp"))) {
            out.write(new byte[2048]);
        }
        View tab = openMineTab();
        assertEquals("登录/注册", ((TextView) tab.findViewById(R.id.user_name)).getText().toString());

        View cacheRow = tab.findViewById(R.id.ic_phone);
        TextView size = cacheRow.findViewById(R.id.look_more_order);
        // 2048 / 1024 = 2, shown with the kb suffix.
        assertEquals("2kb", size.getText().toString());
        cacheRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing deletes the file, and the row then reads 0kb.
        assertFalse(new File(cache, "pic.tmp").exists());
        assertEquals("0kb", size.getText().toString());

        tab.findViewById(R.id.ic_pwd).performClick();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        click(tab, R.id.yonghuxieyi, XieyiActivity.class);
        Intent privacy = click(tab, R.id.yinsizhengce, MyWebviewActivity.class);
        assertEquals("隐私协议", privacy.getStringExtra("title"));
        assertTrue(privacy.getStringExtra("url").startsWith("http"));
        click(tab, R.id.guanyu, AboutLegouActivity.class);
        click(tab, R.id.ic_name, FankuiActivity.class);
        // While logged out, these three different rows all open the login screen.
        click(tab, R.id.set_iv, LoginActivity.class);
        click(tab, R.id.set_iv_login, LoginActivity.class);
        click(tab, R.id.logo, LoginActivity.class);
    }

    @Test
    public void feedbackAboutAndAgreement() {
        View tab = openMineTab();
        FankuiActivity fankui = Robolectric.buildActivity(FankuiActivity.class,
                click(tab, R.id.ic_name, FankuiActivity.class)).setup().get();
        // An empty submission gives a toast and keeps the screen open.
        fankui.findViewById(R.id.login).performClick();
        assertEquals("请输入提交内容", ShadowToast.getTextOfLatestToast());
        assertFalse(fankui.isFinishing());
        ((EditText) fankui.findViewById(R.id.edit_name)).setText("菜谱再多一些");
        fankui.findViewById(R.id.login).performClick();
        assertEquals("感谢您的反馈，我们会及时处理", ShadowToast.getTextOfLatestToast());
        assertTrue(fankui.isFinishing());

        Activity about = Robolectric.buildActivity(AboutLegouActivity.class,
                click(tab, R.id.guanyu, AboutLegouActivity.class)).setup().get();
        // Collects all text under the content view, so the check does not depend on the screen's
        // view IDs.
        String aboutText = texts(about.findViewById(android.R.id.content));
        // The message argument prints the collected text if the check fails.
        assertTrue(aboutText, aboutText.contains("关于我们") && aboutText.contains("优乐是一款菜谱应用"));
        Activity xieyi = Robolectric.buildActivity(XieyiActivity.class,
                click(tab, R.id.yonghuxieyi, XieyiActivity.class)).setup().get();
        assertTrue(texts(xieyi.findViewById(android.R.id.content)).contains("优乐用户协议"));
    }
}
