/*
 * Walks one logged-in session through the settings screen. It logs in with the demo account, opens
 * the mine tab and then the settings screen, and checks the extras handed over. It then edits the
 * nickname, checks the phone and password rows, and logs out. Earlier activities stay alive across
 * these steps, so after each change the test pauses and resumes them to make them show the new
 * state.
 */
package com.zalralio.youle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalralio.youle.activity.EditNameActivity;
import com.zalralio.youle.activity.SettingActivity;
import com.zalralio.youle.activity.changepwd.ChangePwdActivity;
import com.zalralio.youle.activity.login.LoginActivity;
import com.zalralio.youle.utils.SharedPreferencesUtis;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings of a logged-in user: nickname, phone row, change password, logout. */
public class SettingsTest extends AppTestBase {

    @Test
    public void settingsOfLoggedInUser() {
        // Demo password login with the demo number and 123456.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etphone)).setText("18612345678");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.login).performClick();
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        MainActivity main = mc.get();
        main.findViewById(R.id.activity_chooser_page_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView userName = main.findViewById(R.id.user_name);
        assertEquals("demo_user", userName.getText().toString());
        main.findViewById(R.id.set_iv).performClick();
        Intent toSettings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), toSettings.getComponent().getClassName());
        assertEquals("demo_user", toSettings.getStringExtra("name"));
        assertEquals("18612345678", toSettings.getStringExtra("phone"));
        // The url extra is App.logo turned into a string.
        assertEquals(String.valueOf(App.logo), toSettings.getStringExtra("url"));
        ActivityController<SettingActivity> sc = Robolectric.buildActivity(SettingActivity.class, toSettings).setup();
        SettingActivity settings = sc.get();
        assertTrue(texts(settings.findViewById(R.id.ic_name)).contains("demo_user"));

        // nickname
        settings.findViewById(R.id.ic_name).performClick();
        Intent toEdit = shadowOf(settings).getNextStartedActivity();
        Activity edit = Robolectric.buildActivity(EditNameActivity.class, toEdit).setup().get();
        EditText name = edit.findViewById(R.id.edit_name);
        assertEquals("demo_user", name.getText().toString());
        assertEquals("9", ((TextView) edit.findViewById(R.id.tv_lint)).getText().toString());
        // A lone space is refused like an empty name, and the screen stays open.
        name.setText(" ");
        edit.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入正确用户名", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        name.setText("小厨");
        edit.findViewById(R.id.tv_sure).performClick();
        assertTrue(edit.isFinishing());
        // Saving writes the new name to App.username.
        assertEquals("小厨", App.username);
        // Pausing and resuming makes the settings screen show the new name.
        sc.pause().resume();
        assertTrue(texts(settings.findViewById(R.id.ic_name)).contains("小厨"));
        // The same for MainActivity; the idle lets the mine tab update its label.
        mc.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小厨", userName.getText().toString());

        // phone row, change password row
        settings.findViewById(R.id.ic_phone).performClick();
        assertEquals("手机号暂不可更改", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.ic_pwd).performClick();
        assertEquals(ChangePwdActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // logout after confirming
        settings.findViewById(R.id.quit).performClick();
        // Logout only happens once the dialog's positive button is pressed.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        // Logging out writes "false" both to App.islogin and to the login preference.
        assertEquals("false", App.islogin);
        assertEquals("false", SharedPreferencesUtis.getParam(settings, "login", ""));
        // The mine tab then shows the logged-out label again.
        mc.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录/注册", userName.getText().toString());
    }
}
