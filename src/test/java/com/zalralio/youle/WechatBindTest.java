/*
 * Drives WeChat phone binding against the test server. WechartPhoneActivity takes a type ("regist"
 * or "bind") and a unionid and checks the phone and code. It then either goes to
 * WechatSetPwdActivity to set a password or binds and opens MainActivity. Codes are read back from
 * the server with smsCode, and each test uses its own phone and unionid, so server state left by
 * one test does not change another. Failure cases point the app at an unreachable address and
 * restore the server in finally.
 */
package com.zalralio.youle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalralio.youle.activity.MyWebviewActivity;
import com.zalralio.youle.activity.login.WechartPhoneActivity;
import com.zalralio.youle.activity.login.WechatSetPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** WeChat phone binding (WechartPhoneActivity → WechatSetPwdActivity or bind → MainActivity). */
public class WechatBindTest extends AppTestBase {

    private static Activity phoneScreen(String type, String unionid) {
        return Robolectric.buildActivity(WechartPhoneActivity.class, new Intent(App.context, WechartPhoneActivity.class)
                .putExtra("type", type).putExtra("unionid", unionid)).setup().get();
    }

    private static void submit(Activity a, String phone, String code) {
        ((EditText) a.findViewById(R.id.etphone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_pwd)).setText(code);
        a.findViewById(R.id.login).performClick();
    }

    /**
     * Pressing tv_getcode makes the server record a code for the phone; the helper waits for it
     * and returns it, so submit can send the real code.
     */
    private static String getCode(Activity a, String phone) {
        ((EditText) a.findViewById(R.id.etphone)).setText(phone);
        a.findViewById(R.id.tv_getcode).performClick();
        waitUntil(() -> server.smsCode(phone) != null);
        return server.smsCode(phone);
    }

    /**
     * Waits instead of asserting at once, because these toasts follow a server reply.
     */
    private static void toast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newNumberRegistersWithWechat() {
        String phone = "13900000161";
        Activity a = phoneScreen("regist", "wx_t3_new");
        ((EditText) a.findViewById(R.id.etphone)).setText("1390000016");
        a.findViewById(R.id.tv_getcode).performClick();
        assertEquals("请输入手机号码或者输入正确的手机号", ShadowToast.getTextOfLatestToast());
        submit(a, phone, "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = getCode(a, phone);
        // 12345 is not the code that was sent, so submitting it is refused.
        submit(a, phone, "12345");
        toast("验证码输入错误");
        submit(a, phone, code);
        Intent setPwd = SmsLoginTest.started(a);
        assertEquals(WechatSetPwdActivity.class.getName(), setPwd.getComponent().getClassName());

        Activity b = Robolectric.buildActivity(WechatSetPwdActivity.class, setPwd).setup().get();
        ((EditText) b.findViewById(R.id.etphone)).setText("wx123456");
        ((EditText) b.findViewById(R.id.et_pwd)).setText("wx123456");
        // On this screen etphone and et_pwd hold the password and its repeat, not a phone number.
        b.findViewById(R.id.login).performClick();
        Intent main = SmsLoginTest.started(b);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Type "first" marks a new user for MainActivity; the server now holds the password for
        // the phone and the app is marked havelogin.
        assertEquals("first", main.getStringExtra("type"));
        assertEquals("wx123456", server.password(phone));
        assertEquals("havelogin", App.islogin);
    }

    @Test
    public void passwordMustHave8To16CharsTwiceEqual() {
        String phone = "13900000163";
        Activity b = Robolectric.buildActivity(WechatSetPwdActivity.class, new Intent(App.context, WechatSetPwdActivity.class)
                .putExtra("phone", phone).putExtra("unionid", "wx_t3_pwd").putExtra("type", "regist")).setup().get();
        // wx12345 has 7 characters, one under the minimum of 8; the second pair has 8 characters
        // each but differs in the last one.
        String[][] cases = {{"wx12345", "wx12345", "密码不少于8位，不多于16位"},
                {"wx123456", "wx123457", "请确认两次输入密码一致"}};
        for (String[] c : cases) {
            ((EditText) b.findViewById(R.id.etphone)).setText(c[0]);
            ((EditText) b.findViewById(R.id.et_pwd)).setText(c[1]);
            b.findViewById(R.id.login).performClick();
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // Neither case leaves the screen or stores a password on the server.
        assertNull(shadowOf(b).getNextStartedActivity());
        assertNull(server.password(phone));
    }

    @Test
    public void failedRequestsShowMessagesAndCountdownEndsWithScreen() throws Exception {
        String phone = "13900000164";
        ActivityController<WechartPhoneActivity> c = Robolectric.buildActivity(WechartPhoneActivity.class,
                new Intent(App.context, WechartPhoneActivity.class).putExtra("type", "bind").putExtra("unionid", "wx_t3_fail")).setup();
        TextView getcode = c.get().findViewById(R.id.tv_getcode);
        System.setProperty("youle.api.url", "http://127.0.0.1:1/");  // server unreachable
        try {
            ((EditText) c.get().findViewById(R.id.etphone)).setText(phone);
            getcode.performClick();
            toast("获取验证码失败");
            // After a failed request the button text is back to 获取验证码 instead of counting down.
            assertEquals("获取验证码", getcode.getText().toString());
            submit(c.get(), phone, "123456");
            toast("绑定失败，请稍后再试");
        } finally {
            server.useForApp();
        }
        // With the server restored, a real code starts the countdown, which
        // assertCountdownEndsWithScreen then checks against the screen's lifecycle.
        getCode(c.get(), phone);
        assertCountdownEndsWithScreen(c, getcode);
    }

    @Test
    public void registeredNumberIsBound() throws Exception {
        String phone = "13900000162";
        // Registers the phone directly through the server's register endpoint, so the bind flow
        // meets an existing account and goes straight to MainActivity.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "people/user/register")
                .post(new FormBody.Builder().add("mobile", phone).add("password", "abc12345").build()).build()).execute()) {
            assertEquals(200, r.code());
        }
        Activity a = phoneScreen("bind", "wx_t3_bind");
        String code = getCode(a, phone);
        submit(a, phone, code);
        Intent main = SmsLoginTest.started(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("havelogin", App.islogin);
        // now bound: the number cannot be bound again
        submit(phoneScreen("bind", "wx_t3_other"), phone, code);
        toast("该手机号已绑定该微信,请更换手机号");
    }

    @Test
    public void agreementAndPrivacyLinksOpenWebPages() {
        Activity a = phoneScreen("regist", "wx_t3_links");
        // links and titles are paired by index: forgit_text goes with 用户协议 and yinsi_text with
        // 隐私协议.
        int[] links = {R.id.forgit_text, R.id.yinsi_text};
        String[] titles = {"用户协议", "隐私协议"};
        for (int i = 0; i < 2; i++) {
            a.findViewById(links[i]).performClick();
            Intent web = shadowOf(a).getNextStartedActivity();
            assertEquals(MyWebviewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(titles[i], web.getStringExtra("title"));
            // Only the url's prefix is checked, not the full address.
            assertTrue(web.getStringExtra("url").startsWith("https://app.example/agreement/"));
        }
    }
}
