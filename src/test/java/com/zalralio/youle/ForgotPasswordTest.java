/*
 * Drives the password reset and change flows screen by screen. next() takes the intent a screen
 * started and builds that screen from it, and codeScreen() submits the phone and waits until the
 * server holds a new SMS code. The tests walk a full reset from login to the main screen, and
 * check the six digit boxes and the wrong-code toast. They also check the phone rules on both
 * entry screens, that each code screen runs one countdown thread that ends with the screen, and
 * the toast when sending fails.
 */
package com.zalralio.youle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.zalralio.youle.activity.SettingActivity;
import com.zalralio.youle.activity.changepwd.CahngeCodeActivity;
import com.zalralio.youle.activity.changepwd.ChangePwdActivity;
import com.zalralio.youle.activity.login.ForgitActivity;
import com.zalralio.youle.activity.login.ForgitCodeActivity;
import com.zalralio.youle.activity.login.ForgitSettingActivity;
import com.zalralio.youle.activity.login.LoginActivity;

/** LoginActivity "忘记密码" → ForgitActivity → CahngeCodeActivity (SMS) → ForgitSettingActivity → MainActivity. */
public class ForgotPasswordTest extends AppTestBase {
    private static final String PHONE = "13800138000";
    /**
     * The six boxes that show the typed code, one digit each, in order.
     */
    private static final int[] BOXES = {R.id.yz_one, R.id.yz_two, R.id.yz_three, R.id.yz_four, R.id.yz_five, R.id.yz_six};

    /**
     * Building from the started intent carries its extras, such as the phone, into the next
     * screen.
     */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(expected.getSimpleName() + " not started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Opens the code screen for PHONE and waits until the stand-in has sent a new code. */
    private static CahngeCodeActivity codeScreen(Activity phoneScreen) {
        // Notes any code already sent to this phone, so the wait below ends only on a fresh one.
        // It is null if no code was sent yet.
        String before = server.smsCode(PHONE);
        ((EditText) phoneScreen.findViewById(R.id.yanzheng_tv)).setText(PHONE);
        phoneScreen.findViewById(R.id.login).performClick();
        CahngeCodeActivity code = next(phoneScreen, CahngeCodeActivity.class);
        waitUntil(() -> server.smsCode(PHONE) != null && !server.smsCode(PHONE).equals(before));
        return code;
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget).performClick();
        CahngeCodeActivity code = codeScreen(next(login, ForgitActivity.class));
        String sms = server.smsCode(PHONE);
        EditText edit = code.findViewById(R.id.edit_text);
        edit.setText(sms.substring(0, 5));  // not verified before the 6th digit
        edit.setText(sms);
        waitUntil(() -> code.isFinishing());

        // "newPass123456789" has 16 characters, the top of the 8-16 range.
        ForgitSettingActivity set = next(code, ForgitSettingActivity.class);
        ((EditText) set.findViewById(R.id.et_pwd)).setText("newPass123456789");
        ((EditText) set.findViewById(R.id.yanzheng_tv)).setText("newPass123456789");
        set.findViewById(R.id.login).performClick();
        waitUntil(() -> set.isFinishing());
        // A completed reset leads to the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertEquals("newPass123456789", server.password(PHONE));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeBoxesFillAndWrongCodeGivesMessage() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ic_pwd).performClick();
        CahngeCodeActivity code = codeScreen(next(setting, ChangePwdActivity.class));
        // The label puts "+" right before the phone number.
        assertEquals("验证码已发送到+" + PHONE, ((TextView) code.findViewById(R.id.yanzheng)).getText().toString());

        EditText edit = code.findViewById(R.id.edit_text);
        // Four digits fill the first four boxes and leave the rest empty, so the joined text is
        // "4321".
        edit.setText("4321");
        assertEquals("4321", boxes(code));
        // Any six digits other than the real code: 111111 only when the code is 000000.
        String wrong = server.smsCode(PHONE).equals("000000") ? "111111" : "000000";
        edit.setText(wrong);
        assertEquals(wrong, boxes(code));
        // The verification answer arrives later, so the test waits for the toast.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    @Test
    public void phoneNumberIsChecked() {
        Activity[] screens = {Robolectric.buildActivity(ForgitActivity.class).setup().get(),
                Robolectric.buildActivity(ChangePwdActivity.class).setup().get()};
        for (Activity a : screens) {
            // Rejected inputs: empty, 11 digits starting with "12", and 10 digits. "19912345678"
            // below is accepted.
            for (String bad : new String[] {"", "12812345678", "1381234567"}) {
                ShadowToast.reset();
                ((EditText) a.findViewById(R.id.yanzheng_tv)).setText(bad);
                a.findViewById(R.id.login).performClick();
                assertEquals(bad, "请输入手机号码或者输入正确的手机号", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(a).getNextStartedActivity());
            }
            ((EditText) a.findViewById(R.id.yanzheng_tv)).setText("19912345678");
            a.findViewById(R.id.login).performClick();
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(CahngeCodeActivity.class.getName(), intent.getComponent().getClassName());
            // The typed number goes to the next screen as the "phone" extra.
            assertEquals("19912345678", intent.getStringExtra("phone"));
        }
    }

    @Test
    public void oneCountdownRunsAndStopsWhenTheScreenCloses() {
        for (Class<? extends Activity> screen : List.of(CahngeCodeActivity.class, ForgitCodeActivity.class)) {
            // Threads alive before the screen opens are left out of the count.
            Set<Thread> old = Thread.getAllStackTraces().keySet();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(screen,
                    new Intent(App.context, screen).putExtra("phone", PHONE)).setup();
            TextView time = c.get().findViewById(R.id.tv);
            // Waits until the countdown has ticked, so its thread is running when counted.
            waitUntil(() -> time.getText().toString().equals("59秒后重新获取验证码"));
            assertEquals(screen.getSimpleName(), 1, countdowns(screen, old));
            // Runs the screen through pause, stop and destroy; the thread must then end.
            c.pause().stop().destroy();
            waitUntil(() -> countdowns(screen, old) == 0);
        }
    }

    @Test
    public void smsFailureInTheBodyIsShown() {
        // All tests in the JVM share the server, so finally turns sending back on for them.
        server.setSmsDown(true);
        try {
            Robolectric.buildActivity(CahngeCodeActivity.class,
                    new Intent(App.context, CahngeCodeActivity.class).putExtra("phone", PHONE)).setup();
            waitUntil(() -> "获取验证码失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.setSmsDown(false);
        }
    }

    /** Live threads, not in old, that run a Runnable of the screen (its countdown). */
    private static long countdowns(Class<?> screen, Set<Thread> old) {
        // Matches a run frame in a nested class of the screen, such as CahngeCodeActivity$1.run,
        // in threads started after old was taken.
        return Thread.getAllStackTraces().entrySet().stream().filter(t -> !old.contains(t.getKey()) && Arrays.stream(t.getValue())
                .anyMatch(e -> e.getClassName().startsWith(screen.getName() + "$") && e.getMethodName().equals("run"))).count();
    }

    /**
     * Joins the box texts; empty boxes add nothing.
     */
    private static String boxes(Activity a) {
        StringBuilder sb = new StringBuilder();
        for (int id : BOXES) sb.append(((TextView) a.findViewById(id)).getText());
        return sb.toString();
    }
}
