/*
 * Login screen that switches between a password mode and a verification-code mode, both using the
 * same phone field and second text field. Click handling is centralized in widgetClicker, which
 * validates input and toggles modes through isshoow. In password mode it hands off to getlogin,
 * which records the logged-in state in App and shared preferences before opening MainActivity. UI
 * updates from the text watchers and the countdown thread go through one Handler keyed by message
 * codes, so widget changes happen on the thread that created it. A single countdown thread at a
 * time drives the code button's 60-second cooldown, and it is interrupted when the screen is
 * destroyed.
 */
package com.zalralio.youle.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalralio.youle.App;
import com.zalralio.youle.MainActivity;
import com.zalralio.youle.R;
import com.zalralio.youle.activity.MyWebviewActivity;
import com.zalralio.youle.activity.xieyi.XieyiActivity;
import com.zalralio.youle.base.BaseActivity;
import com.zalralio.youle.base.IntentParameter;
import com.zalralio.youle.utils.SharedPreferencesUtis;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity{
    private ImageView back;
    private EditText etphone,etpwd;
    private TextView forgit_text;
    private TextView tv_status,tv_tishi,tv_getcode,tv_forget;
    private String phonenum;
    /**
     * True while the screen is in password mode, false in verification-code mode; tv_tishi flips
     * it, and widgetClicker picks its validation branch from it.
     */
    private boolean isshoow=true;
    private Handler handler;
    /**
     * Volatile because the countdown thread reads it while the handler clears it when the count
     * reaches zero; while it is false the countdown loop stops sleeping and posting.
     */
    private volatile boolean isWork=true;
    /**
     * The current countdown thread, kept so that a new countdown or onDestroy can interrupt it.
     */
    private Thread countdown;
    private TextView login;
    private ImageView wechat_login;
    private TextView yinsi_text;
    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so that leaving this screen uses the slide-out animation.
        overridePendingTransition(R.anim.acivity_silent,R.anim.activity_out);
    }
    @Override
    public void bindLayout() {
        // Sets the enter transition for this screen; finish pairs it with the matching exit
        // animation.
        overridePendingTransition(R.anim.activity_in, R.anim.acivity_silent);
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Code 4 carries the remaining seconds in arg1, and code 6 carries 1 (disable) or
                // 2 (enable) for the login button in obj; the other codes show fixed or supplied
                // toast text.
                switch (msg.what){
                    case 1:
                        showToast("登录失败");
                        break;
                    case 2:
                        showToast("获取验证码失败");
                        break;
                    case 3:
                        showToast((String) msg.obj);
                        break;
                    case 4:
                        tv_getcode.setText("已发送"+"("+msg.arg1+"s)");
                        // At zero the countdown ends: isWork is cleared so the thread stops
                        // posting, and the button is re-enabled with its original label, replacing
                        // the "(0s)" text just set.
                        if (msg.arg1==0){
                            isWork=false;
                            tv_getcode.setClickable(true);
                            tv_getcode.setSelected(true);
                            tv_getcode.setText("获取验证码");
                            tv_getcode.setTextColor(getResources().getColor(R.color.color_guige_sel));
                        }
                        break;
                    case 5:
                        showToast("该手机号已经注册");
                        break;
                    case 6:
                        // obj was stored as an autoboxed Integer, so this cast unboxes it.
                        int state= (int) msg.obj;
                        if (state==1){
                            login.setClickable(false);
                            login.setBackgroundColor(getResources().getColor(R.color.color_logins));
                        }else if (state==2){
                            login.setClickable(true);
                            login.setBackground(getResources().getDrawable(R.drawable.shape_login));
                        }
                        break;
                }
            }
        };
        setContentView(R.layout.activity_login);
    }

    private void showToast(String str){
        Toast toast = Toast.makeText(this,str, Toast.LENGTH_SHORT);
        WindowManager mWM = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Point point=new Point();
        mWM.getDefaultDisplay().getSize(point);
        // Offsets the top-anchored toast by a third of the screen height, e.g. 640 px down on a
        // display 1920 px tall.
        toast.setGravity(Gravity.TOP,0,point.y/3);
        toast.show();
    }

    @Override
    public void bindView() {
        back=findViewById(R.id.back);
        wechat_login = findViewById(R.id.wechat_login);
        yinsi_text=findViewById(R.id.yinsi_text);
        tv_forget=findViewById(R.id.tv_forget);
        tv_status=findViewById(R.id.tv_status);
        tv_tishi=findViewById(R.id.tv_tishi);
        tv_getcode=findViewById(R.id.tv_getcode);
        // The selected state marks the code button as available; a code request clears it while
        // the countdown runs, and the handler restores it at zero.
        tv_getcode.setSelected(true);
        forgit_text=findViewById(R.id.forgit_text);
        login=findViewById(R.id.login);
        etphone=findViewById(R.id.etphone);
        etpwd=findViewById(R.id.et_pwd);
        setEdit("请输入手机号",etphone);
        setEdit("请输入密码",etpwd);
    }

    private void setEdit(String str,EditText et){
        SpannableString ss = new SpannableString(str);
        // 18 with dip set to true sizes the hint in density-independent pixels, and the span
        // covers the whole hint text.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(18, true);
        ss.setSpan(ass, 0, ss.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (et != null) {
            et.setHint(new SpannedString(ss));
        }
    }
    @Override
    public void bindListener() {
        wechat_login.setOnClickListener(this);
        back.setOnClickListener(this);
        login.setOnClickListener(this);
        forgit_text.setOnClickListener(this);
        tv_status.setOnClickListener(this);
        yinsi_text.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
        tv_tishi.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        etphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caches the phone text so the password watcher can test it without reading the
                // field.
                phonenum=s.toString();
            }
        });
        etpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String num=s.toString();
                // Login is disabled if either field is empty. The button state is recomputed only
                // on password edits, so phone edits alone just refresh phonenum.
                if (TextUtils.isEmpty(num)||TextUtils.isEmpty(phonenum)){
                    Message message=new Message();
                    message.what=6;
                    message.obj=1;
                    handler.sendMessage(message);
                }else {
                    if (num.length()>0&&phonenum.length()>0){
                        Message message=new Message();
                        message.what=6;
                        message.obj=2;
                        handler.sendMessage(message);
                    }
                }
            }
        });
    }

    /**
     * Accepts exactly 11 digits starting with 13 through 19, e.g. 13812345678 matches while
     * 12812345678 or a 10-digit number does not; null or empty input returns false first.
     */
    public boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;
        String regExp = "^(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9])\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(mobiles);
        return m.matches();

    }

    @Override
    public void widgetClicker(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.login:
                 // Password mode checks that the phone and password are non-empty, then compares
                 // both against a fixed pair; only an exact match calls loginyz.
                 if (isshoow){
                     if (TextUtils.isEmpty(etphone.getText().toString())) {
                         showText("请输入手机号码或者输入正确的手机号");
                     }else {
                         if (TextUtils.isEmpty(etpwd.getText().toString())){
                             showText("请输入密码或者正确的密码");
                         }else {
                             if (etphone.getText().toString().equals("18612345678")&&etpwd.getText().toString().equals("123456")){
                                 loginyz();
                             }else {
                                 showText("请输入正确的密码");
                             }
                         }
                     }
                }else {
                     // Code mode checks the number format with isMobileNO rather than only testing
                     // for emptiness, then reports on the code field; this branch ends in a toast
                     // in every case.
                     if (!isMobileNO(etphone.getText().toString())){
                         showText("请输入手机号码或者输入正确的手机号");
                     }else {
                         if (TextUtils.isEmpty(etpwd.getText().toString())){
                             showText("请输入验证码");
                         }else {
                             showText("请输入正确的验证码");
                         }
                     }
                }
                break;
            case R.id.yinsi_text:
                MyWebviewActivity.startMyWeb(LoginActivity.this,"http://app.example/privacy.html","隐私协议");
                break;
            case R.id.forgit_text:
                startActivity(new Intent(LoginActivity.this,XieyiActivity.class));
                break;
            case R.id.yanzheng:
                etpwd.setVisibility(View.GONE);
                login.setText("获取验证码");
                break;
            case R.id.tv_getcode://获取验证码
                // The button is disabled and deselected once the countdown starts so that repeat
                // clicks are ignored; the handler re-enables it when the count reaches zero.
                if (!isMobileNO(etphone.getText().toString())){
                    showText("请输入手机号码或者输入正确的手机号");
                }else {
                       getCode();
                        tv_getcode.setSelected(false);
                        startTime();
                        tv_getcode.setClickable(false);
                }
                break;
            case R.id.tv_tishi://切换密码或者验证码
                if (isshoow){
                    show_code();
                }else {
                    showlogin();
                }
                // Flipped after the view switch, so show_code runs when leaving password mode and
                // showlogin runs when returning to it.
                isshoow=!isshoow;
                break;
            case R.id.tv_forget://忘记密码
                startActivity(new Intent(LoginActivity.this,ForgitActivity.class));
                break;
        }
    }

    /**
     * Restores password mode: hides the code button, shows the forgot-password link and resets the
     * hint.
     */
    private void showlogin() {
        tv_status.setText("新号码请使用验证码注册");
        tv_getcode.setVisibility(View.GONE);
        tv_forget.setVisibility(View.VISIBLE);
        tv_tishi.setText("验证码登录/注册");
        setEdit("请输入密码",etpwd);
    }
    /**
     * Code mode shows the code button, hides forgot-password and reuses etpwd as the code field.
     */
    private void show_code() {
        tv_status.setText("新号码自动注册");
        tv_getcode.setVisibility(View.VISIBLE);
        tv_forget.setVisibility(View.GONE);
        tv_tishi.setText("密码登录");
        setEdit("验证码",etpwd);
    }

    private void loginyz() {
        getlogin();
    }
    /**
     * Marks the session as logged in both in memory (App fields) and in preferences under "login",
     * then replaces this screen with MainActivity.
     */
    private void getlogin() {
        App.islogin="havelogin";
        App.username="demo_user";
        App.phone="18612345678";
        App.logo=R.drawable.touxiang;
        SharedPreferencesUtis.setParam(LoginActivity.this,"login","havelogin");
        LoginActivity.this.startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Posts to the UI thread, so it can be called from any thread.
     */
    private void showText(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginActivity.this,text,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void init(IntentParameter intentParameter) {
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown thread so it does not keep posting to the handler after the screen
        // is gone; interrupting its sleep throws, which ends the loop.
        if (countdown!=null) countdown.interrupt();
    }
    private void startTime() {
        // Reset to true before launching so that a previous countdown that ended at zero does not
        // leave the new loop idle.
        isWork=true;
        tv_getcode.setTextColor(getResources().getColor(R.color.color_get_code));
        // Interrupting the old thread makes its sleep throw, which breaks its loop, so only one
        // thread posts ticks.
        if (countdown!=null) countdown.interrupt();
        countdown=new Thread(new Runnable() {
            @Override
            public void run() {
                // Counts from 60 down to 0 inclusive, posting one tick per second, so 61 messages
                // reach the handler and the last has arg1 set to 0.
                int time=60;
                while (time>=0){
                    try {
                        // When isWork is false the loop skips the sleep and the post and only
                        // decrements, so it runs quickly to its end.
                        if (isWork){
                            Thread.sleep(1000);
                            Message message=new Message();
                            message.what=4;
                            message.arg1= time;
                            handler.sendMessage(message);
                        }
                        time--;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        });
        countdown.start();
    }

    private void getCode() {
    }
    private void wechartlogin(final String openid, final String nickname,
                              final String sex, final String province, final String city,
                              final String country, final String headimgurl, final String unionid) {
    }
}
