/*
 * Opens each password screen with a fixed phone extra and submits through submit(), then checks
 * the saved result or the toast each rule gives. A valid submit must change the password on the
 * test server and store a 32-character token both in preferences and in App.token. Invalid submits
 * must leave the screen open, start nothing and change nothing on the server.
 */
package com.zalralio.youle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.zalralio.youle.activity.changepwd.ChangeSetPwdActivity;
import com.zalralio.youle.activity.login.ForgitSettingActivity;
import com.zalralio.youle.utils.SharedPreferencesUtis;

/** ChangeSetPwdActivity (extra "phone") sets a new password, and the password rules it shares with ForgitSettingActivity. */
public class ChangePasswordTest extends AppTestBase {
    private static final String PHONE = "13800138000";

    private static <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(App.context, screen).putExtra("phone", PHONE);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void submit(Activity a, String pwd, String again) {
        // Reset, so the latest toast read after this call comes from this submit only.
        ShadowToast.reset();
        ((EditText) a.findViewById(R.id.et_pwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.yanzheng_tv)).setText(again);
        a.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newPasswordIsSavedAndScreenCloses() {
        ChangeSetPwdActivity a = open(ChangeSetPwdActivity.class);
        // 8 characters, the lowest length the rule accepts.
        submit(a, "pw8chars", "pw8chars");
        waitUntil(() -> a.isFinishing());
        assertEquals("pw8chars", server.password(PHONE));
        String token = (String) SharedPreferencesUtis.getParam(a, "token", "");
        assertEquals(32, token.length());
        assertEquals(token, App.token);
    }

    @Test
    public void badPasswordsGiveTheirToasts() {
        String before = server.password(PHONE);
        for (Class<? extends Activity> screen : List.of(ChangeSetPwdActivity.class, ForgitSettingActivity.class)) {
            Activity a = open(screen);
            // Length bounds: "abc1234" has 7 characters and "abcdefgh123456789" has 17, one
            // outside each end of 8-16. An empty field in either box gives the same toast.
            String[][] cases = {
                {"", "abcd12345", "请输入新密码"},
                {"abcd12345", "", "请输入新密码"},
                {"abc1234", "abc1234", "请输入8-16位数字字母组合"},
                {"abcdefgh123456789", "abcdefgh123456789", "请输入8-16位数字字母组合"},
                {"abcd12345", "abcd12346", "两次输入的密码不一致，请重新输入"},
            };
            for (String[] c : cases) {
                submit(a, c[0], c[1]);
                assertEquals(screen.getSimpleName() + " " + c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
            }
            assertFalse(a.isFinishing());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        // Ten rejected submits over both screens left the stored password unchanged.
        assertEquals(before, server.password(PHONE));
    }
}
