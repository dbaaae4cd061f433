/*
 * Exercises LoginActivity's form. submit fills both fields, clicks the login button, idles the
 * main looper and returns the latest toast, and each test then checks what was started or left
 * unset. The demo password login opens MainActivity and finishes the login screen, and each kind
 * of wrong input gives its own toast. The tishi toggle switches between password and code modes,
 * and the last tests follow the links and pass the code countdown to a shared check.
 */
package com.zalralio.youle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.zalralio.youle.activity.MyWebviewActivity;
import com.zalralio.youle.activity.login.ForgitActivity;
import com.zalralio.youle.activity.login.LoginActivity;

/** LoginActivity (demo password login, its error toasts, code mode, links). */
public class LoginTest extends AppTestBase {

    /**
     * Runs the full lifecycle, so the views are ready for findViewById.
     */
    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static String submit(LoginActivity a, String phone, String pwd) {
        ((EditText) a.findViewById(R.id.etphone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_pwd)).setText(pwd);
        a.findViewById(R.id.login).performClick();
        // Idled so posted work, such as a toast or an activity start, has happened before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowToast keeps the last toast shown, so this returns an older toast if this submit
        // raised none.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void demoAccountLogsInAndMineTabShowsUser() {
        LoginActivity a = login();
        // The demo credentials: an eleven-digit number and the password 123456.
        submit(a, "18612345678", "123456");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());

        // Builds MainActivity from the exact intent the login produced, so any extras it set are
        // carried over.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.findViewById(R.id.activity_chooser_page_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("demo_user", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void wrongInputGivesToastsAndStaysOnLogin() {
        LoginActivity a = login();
        // One toast each for an empty phone, an empty password, and 1234567, which is a non-empty
        // password that is still refused.
        assertEquals("请输入手机号码或者输入正确的手机号", submit(a, "", "123456"));
        assertEquals("请输入密码或者正确的密码", submit(a, "18612345678", ""));
        assertEquals("请输入正确的密码", submit(a, "18612345678", "1234567"));
        assertNull(shadowOf(a).getNextStartedActivity());
        // App.islogin stays the empty string, so no login state was written.
        assertEquals("", App.islogin);
    }

    @Test
    public void codeModeToggleSwitchesForm() {
        LoginActivity a = login();
        TextView tishi = a.findViewById(R.id.tv_tishi);
        tishi.performClick();
        assertEquals("密码登录", tishi.getText().toString());
        assertEquals("新号码自动注册", ((TextView) a.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_getcode).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_forget).getVisibility());
        // code mode checks the number pattern and never logs in (the app's own choice)
        assertEquals("请输入手机号码或者输入正确的手机号", submit(a, "1861234567", "123456"));
        assertEquals("请输入正确的验证码", submit(a, "18612345678", "123456"));
        assertNull(shadowOf(a).getNextStartedActivity());

        tishi.performClick();
        assertEquals("验证码登录/注册", tishi.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.tv_getcode).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_forget).getVisibility());
        // Back in password mode, the same demo input logs in, so the toggle leaves no code-mode
        // state behind.
        submit(a, "18612345678", "123456");
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void codeCountdownEndsWithScreen() throws Exception {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        // Switches to code mode first, since tv_getcode is hidden in password mode.
        c.get().findViewById(R.id.tv_tishi).performClick();
        ((EditText) c.get().findViewById(R.id.etphone)).setText("18612345678");
        TextView getcode = c.get().findViewById(R.id.tv_getcode);
        getcode.performClick();
        // Hands the controller and the countdown view to the shared check.
        assertCountdownEndsWithScreen(c, getcode);
    }

    @Test
    public void privacyAndForgotPasswordLinks() {
        LoginActivity a = login();
        a.findViewById(R.id.yinsi_text).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(MyWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私协议", web.getStringExtra("title"));
        // Only checked to be a web address.
        assertTrue(web.getStringExtra("url").startsWith("http"));

        a.findViewById(R.id.tv_forget).performClick();
        assertEquals(ForgitActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
