/*
 * Shows the signed-in user's profile rows (nickname, phone, change-password) and handles logout.
 * Row values are read from the App global fields in onResume, so changes made elsewhere appear
 * when the screen returns. Logout is confirmed in a dialog whose positive button posts message 1
 * to handler. The handler clears the global user state and the stored login flag, then closes the
 * screen.
 */
package com.zalralio.youle.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zalralio.youle.App;
import com.zalralio.youle.R;
import com.zalralio.youle.activity.changepwd.ChangePwdActivity;
import com.zalralio.youle.base.BaseActivity;
import com.zalralio.youle.base.IntentParameter;
import com.zalralio.youle.utils.MyToast;
import com.zalralio.youle.utils.SharedPreferencesUtis;
import com.zalralio.youle.view.ItemCenterView;
import com.zalralio.youle.view.TitleView;

public class SettingActivity extends BaseActivity {


    private ItemCenterView ic_name;
    private ItemCenterView ic_phone;
    private TextView quit;
    private TitleView titleView;
    private RelativeLayout logo_rl;
    private ImageView iv_logo;
    private ItemCenterView ic_pwd;
    private String name;
    private String phone;
    private String url;


    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_setting);
    }


    @Override
    public void bindView() {
        logo_rl = findViewById(R.id.logo_rl);
        titleView = findViewById(R.id.title_view);
        iv_logo = findViewById(R.id.myorder_right_icon);
        quit = findViewById(R.id.quit);
        ic_name = findViewById(R.id.ic_name);
        ic_phone = findViewById(R.id.ic_phone);
        ic_pwd = findViewById(R.id.ic_pwd);
        // The nickname and phone rows hide their logo, and the phone row also hides its right icon
        // because the number cannot be edited here.
        ic_name.setIsHaveLogo(View.GONE);
        ic_phone.setIsHaveLogo(View.GONE);
        ic_name.setName("昵称");
        ic_phone.setName("手机号");
        ic_phone.setRightIcon(false);
        titleView.setTitleName("个人资料");
        // An empty right text leaves the title bar showing only its title.
        titleView.setRightname("");
        ic_pwd.setName("修改密码");
        ic_pwd.setIsHaveLogo(View.GONE);
    }


    @Override
    public void bindListener() {
        quit.setOnClickListener(this);
        ic_name.setOnClickListener(this);
        ic_phone.setOnClickListener(this);
        logo_rl.setOnClickListener(this);
        ic_pwd.setOnClickListener(this);
    }

    @Override
    public void widgetClicker(View v) {
        switch (v.getId()) {
            case R.id.quit:
                new AlertDialog.Builder(this).setMessage("是否确认退出？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Logout goes through the handler; message 1 does the clearing and
                        // closing.
                        handler.sendEmptyMessage(1);
                    }
                }).show();
                break;

            case R.id.ic_name:
                Intent intent = new Intent(SettingActivity.this, EditNameActivity.class);
                // The current global name is passed in for editing, with request code 0.
                // onActivityResult only calls super, so any change shown afterwards comes from
                // App.username read in onResume.
                intent.putExtra("name", App.username);
                startActivityForResult(intent, 0);
                break;
            case R.id.ic_phone:
                MyToast.makeText("手机号暂不可更改");
                break;
            case R.id.ic_pwd:
                startActivity(new Intent(SettingActivity.this, ChangePwdActivity.class));
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://退出登录
                    // Resets the globals to logged-out values: empty name and phone, the
                    // placeholder logo, and islogin "false", which the search screen compares
                    // against "havelogin".
                    App.username = "";
                    App.phone = "";
                    App.logo = R.mipmap.zhanweitu;
                    App.islogin = "false";
                    // Also writes "false" under the "login" key in shared preferences, so the
                    // logout is stored and not only held in memory.
                    SharedPreferencesUtis.setParam(SettingActivity.this, "login", "false");
                    finish();
                    break;
                case 2://头像更换失败
                    Toast.makeText(SettingActivity.this, "头像更换失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        ic_phone.setCount(App.phone);
        ic_name.setCount(App.username);
        iv_logo.setImageResource(App.logo);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void init(IntentParameter intentParameter) {

    }
}
