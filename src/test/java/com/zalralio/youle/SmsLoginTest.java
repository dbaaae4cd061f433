/*
 * Covers SMS code login on YanzhengActivity and password setting on SetPwdActivity against the
 * test server. loginByCode requests a code, polls the server for the code it recorded for that
 * number, types it, and waits for the screen the activity starts. started polls because those
 * starts follow network replies. A new number goes on to SetPwdActivity while the demo number logs
 * straight in, and the other tests cover the password rules, wrong codes, an already registered
 * number and an unreachable server.
 */
package com.zalralio.youle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zalralio.youle.activity.SettingActivity;
import com.zalralio.youle.activity.YanzhengActivity;
import com.zalralio.youle.activity.login.SetPwdActivity;
import com.zalralio.youle.utils.SharedPreferencesUtis;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** SMS code login (YanzhengActivity), and registering a new number (SetPwdActivity). */
public class SmsLoginTest extends AppTestBase {

    static Intent started(Activity a) {
        Intent[] next = new Intent[1];
        // The lambda both stores and tests the intent, so the value returned is the one seen.
        // getNextStartedActivity consumes it, so it could not be fetched a second time.
        waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Asks for a code on the code screen for this phone and types it; returns the screen it opens. */
    private static Intent loginByCode(String phone) {
        Activity a = Robolectric.buildActivity(YanzhengActivity.class,
                new Intent(App.context, YanzhengActivity.class).putExtra("phone", phone)).setup().get();
        // Requests a code for this phone.
        a.findViewById(R.id.tv_reget_code).performClick();
        // The server records the code it sent; the test reads it from there and does not have to
        // guess it.
        waitUntil(() -> server.smsCode(phone) != null);
        ((EditText) a.findViewById(R.id.edit_text)).setText(server.smsCode(phone));
        // No button is clicked: typing the code alone leads to the next screen.
        return started(a);
    }

    @Test
    public void newNumberSetsPasswordAndStartsAsNewUser() {
        // A number the server does not know, so the code leads to registration.
        String phone = "13900000151";
        Intent setPwd = loginByCode(phone);
        assertEquals(SetPwdActivity.class.getName(), setPwd.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(SetPwdActivity.class, setPwd).setup().get();
        ((EditText) a.findViewById(R.id.et_pwd)).setText("abc12345");
        ((EditText) a.findViewById(R.id.yanzheng_tv)).setText("abc12345");
        a.findViewById(R.id.login).performClick();
        Intent main = started(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The type extra "first" marks the start that follows registering.
        assertEquals("first", main.getStringExtra("type"));
        // The server now holds the chosen password.
        assertEquals("abc12345", server.password(phone));
        assertEquals("havelogin", App.islogin);
        assertEquals("havelogin", SharedPreferencesUtis.getParam(a, "login", ""));
    }

    @Test
    public void knownNumberLogsIn() {
        Intent main = loginByCode("18612345678");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A known user starts MainActivity without the type extra.
        assertNull(main.getStringExtra("type"));
        assertEquals("1", SharedPreferencesUtis.getParam(App.context, "userid", ""));
        assertEquals("havelogin", App.islogin);
        assertEquals("havelogin", SharedPreferencesUtis.getParam(App.context, "login", ""));
        // The token in memory equals the stored one.
        assertEquals(SharedPreferencesUtis.getParam(App.context, "token", ""), App.token);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        home.findViewById(R.id.activity_chooser_page_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.set_iv).performClick();
        assertEquals(SettingActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void passwordMustHave8To16CharsTwiceEqual() {
        String phone = "13900000152";
        Activity a = Robolectric.buildActivity(SetPwdActivity.class,
                new Intent(App.context, SetPwdActivity.class).putExtra("phone", phone)).setup().get();
        // abc1234 has seven characters, one too few. In the second case the first entry is valid
        // but the confirmation is too short, and that still gets the length message, not the
        // mismatch one.
        String[][] cases = {{"abc1234", "abc1234", "密码不少于8位，不多于16位"},
                {"abc12345", "abc1234", "密码不少于8位，不多于16位"},
                {"abc12345", "abc12346", "请确认两次输入密码一致"}};
        for (String[] c : cases) {
            ((EditText) a.findViewById(R.id.et_pwd)).setText(c[0]);
            ((EditText) a.findViewById(R.id.yanzheng_tv)).setText(c[1]);
            a.findViewById(R.id.login).performClick();
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused attempts starts a screen or stores a password.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(server.password(phone));
    }

    @Test
    public void failuresShowMessagesAndCountdownEndsWithScreen() throws Exception {
        ActivityController<YanzhengActivity> c = Robolectric.buildActivity(YanzhengActivity.class,
                new Intent(App.context, YanzhengActivity.class).putExtra("phone", "13900000153")).setup();
        ((EditText) c.get().findViewById(R.id.edit_text)).setText("000000");  // no code was sent to this number
        // Typing a code that was never sent gets the error toast, with no button clicked.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        Activity b = Robolectric.buildActivity(SetPwdActivity.class,
                new Intent(App.context, SetPwdActivity.class).putExtra("phone", "18612345678")).setup().get();
        ((EditText) b.findViewById(R.id.et_pwd)).setText("abc12345");
        ((EditText) b.findViewById(R.id.yanzheng_tv)).setText("abc12345");
        b.findViewById(R.id.login).performClick();
        // The demo number is already registered.
        waitUntil(() -> "该手机号已经注册".equals(ShadowToast.getTextOfLatestToast()));
        // This changes the API address, not the recipe one, so the password and code requests
        // below fail.
        System.setProperty("youle.api.url", "http://127.0.0.1:1/");  // server unreachable
        try {
            b.findViewById(R.id.login).performClick();
            waitUntil(() -> "密码设置失败".equals(ShadowToast.getTextOfLatestToast()));
            ((EditText) c.get().findViewById(R.id.edit_text)).setText("000001");
            // The code screen's login request fails against the same address.
            waitUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.useForApp();
        }
        // Runs after the server is restored; tv shows this screen's countdown.
        assertCountdownEndsWithScreen(c, c.get().findViewById(R.id.tv));
    }
}
