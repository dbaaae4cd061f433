/*
 * Verifies a phone number by SMS code for the account identified by the unionid passed in with a
 * type, then either hands off to WechatSetPwdActivity or logs the user in and links the unionid to
 * that account. Tapping the get-code view checks the number, posts it to the SMS endpoint and
 * starts a 60-second countdown thread. Tapping login checks both fields and posts them to the
 * verify endpoint, whose result code picks the path. Code "200" forwards phone, unionid and type
 * to the password screen; code "202" stores the returned token and user data and then calls
 * bindUser, which opens MainActivity on success. Toasts and view updates from the network
 * callbacks and the countdown thread all go through one Handler keyed by message number, and
 * isWork and countdown are shared between that Handler and the thread.
 */
package com.zalralio.youle.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalralio.youle.App;
import com.zalralio.youle.MainActivity;
import com.zalralio.youle.R;
import com.zalralio.youle.activity.MyWebviewActivity;
import com.zalralio.youle.base.BaseActivity;
import com.zalralio.youle.base.IntentParameter;
import com.zalralio.youle.bean.AllBaseBean;
import com.zalralio.youle.bean.NewLoginBean;
import com.zalralio.youle.http.CallBackListener;
import com.zalralio.youle.http.CommonJSONCallBack;
import com.zalralio.youle.http.CommonOkHttpClient;
import com.zalralio.youle.http.CommonOkhttpRequest;
import com.zalralio.youle.http.RequestParams;
import com.zalralio.youle.utils.MyToast;
import com.zalralio.youle.utils.QuitUtils;
import com.zalralio.youle.utils.SharedPreferencesUtis;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;

public class WechartPhoneActivity extends BaseActivity {
    private TextView login;
    private ImageView back;
    private TextView yinsi_text;
    private TextView tv_status;
    private TextView tv_getcode;
    private TextView forgit_text;
    private EditText etphone;
    private EditText etpwd;
    /**
     * Both are read from the launching intent in init. unionid is sent as openId in bindUser and
     * forwarded with type to the password screen, and type must be "bind" or "regist" for a "200"
     * verify result to lead anywhere.
     */
    String unionid;
    String type;
    /**
     * Built while the activity is constructed, so messages from the countdown thread and the
     * network callbacks are handled on that thread. The what codes are: 1 generic failure, 2
     * server text in obj, 3 wrong code, 4 countdown tick with seconds left in arg1, 5 SMS failure,
     * 6 login button style with 1 or 2 in obj, and 7 number already bound.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    MyToast.makeText("绑定失败，请稍后再试");
                    break;
                case 2:
                    MyToast.makeText((String) msg.obj);
                    break;
                case 3:
                    MyToast.makeText("验证码输入错误");
                    break;
                case 4:
                    // Each tick shows the seconds left. At 0 the countdown loop stops sleeping,
                    // and the view becomes tappable and selected again with its first label.
                    tv_getcode.setText("已发送(" + msg.arg1 + "s)");
                    if (msg.arg1 == 0) {
                        isWork = false;
                        tv_getcode.setClickable(true);
                        tv_getcode.setSelected(true);
                        tv_getcode.setText("获取验证码");
                        tv_getcode.setTextColor(getResources().getColor(R.color.color_guige_sel));
                    }
                    break;
                case 6:
                    // The senders box an int literal into obj, so the Integer cast holds; 1 is
                    // sent when either field is empty and 2 when both have text.
                    int state = (Integer) msg.obj;
                    if (state == 1) {
                        login.setBackgroundColor(getResources().getColor(R.color.color_logins));
                    } else if (state == 2) {
                        login.setBackground(getResources().getDrawable(R.drawable.juxing));
                    }
                    break;
                case 7:
                    MyToast.makeText("该手机号已绑定该微信,请更换手机号");

                    break;
                case 5:
                    MyToast.makeText("获取验证码失败");
                    // The interrupt wakes the countdown thread from sleep so it breaks out of its
                    // loop. The forced tick with arg1 0 then resets the get-code view at once
                    // instead of after the full 60 seconds.
                    countdown.interrupt();
                    handler.sendMessage(handler.obtainMessage(4, 0, 0));//结束倒计时
                    break;

            }
        }
    };
    private boolean isshoow = false;
    /**
     * Latest text of the phone field, kept by its watcher so that the code field's watcher can
     * tell whether both fields are filled.
     */
    private String phonenum;
    /**
     * Volatile because the countdown thread reads it while the Handler clears it on the main
     * thread; each startTime sets it back to true.
     */
    private volatile boolean isWork = true;
    private Thread countdown;

    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_wechart_phone);
    }

    @Override
    public void bindView() {
        back = findViewById(R.id.back);
        yinsi_text = findViewById(R.id.yinsi_text);
        tv_status = findViewById(R.id.tv_status);
        tv_getcode = findViewById(R.id.tv_getcode);
        // The selected state marks the get-code view as available. It is cleared while a countdown
        // runs and restored when the countdown reaches 0.
        tv_getcode.setSelected(true);
        forgit_text = findViewById(R.id.forgit_text);
        login = findViewById(R.id.login);
        etphone = findViewById(R.id.etphone);
        etpwd = findViewById(R.id.et_pwd);
        // The span applies only to the hint string, so the hint shows at 18sp while typed text
        // keeps the field's own size.
        SpannableString ss = new SpannableString("请输入手机号");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(18, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (etphone != null) {
            etphone.setHint(new SpannedString(ss));
        }
    }

    @Override
    public void bindListener() {
        SpannableString ss = new SpannableString("请输入验证码");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(18, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (etpwd != null) {
            etpwd.setHint(new SpannedString(ss));
        }
        back.setOnClickListener(this);
        login.setOnClickListener(this);
        forgit_text.setOnClickListener(this);
        tv_status.setOnClickListener(this);
        yinsi_text.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
        etphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phonenum = s.toString();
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
                // The button style is recomputed only when the code field changes, using the last
                // phone text seen. Both strings must be non-empty for state 2; for example, a
                // filled phone with the code erased gives state 1.
                String verification = s.toString();
                if (!TextUtils.isEmpty(verification) && !TextUtils.isEmpty(phonenum)) {
                    if (verification.length() > 0 && phonenum.length() > 0) {
                        Message message = new Message();
                        message.what = 6;
                        message.obj = 2;
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = 6;
                    message.obj = 1;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 正则匹配手机号
     */
    public boolean isMobileNO(String mobiles) {
        // The pattern needs exactly 11 digits, starting with 1 followed by 3 to 9. For example,
        // "13812345678" matches, while "12812345678" or a 10-digit number does not.
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches("^(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9])\\d{8}$");
    }

    @Override
    public void widgetClicker(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.yinsi_text:
                Intent intent2 = new Intent(this, MyWebviewActivity.class);
                intent2.putExtra("title", "隐私协议");
                intent2.putExtra("url", "https://app.example/agreement/privacy.html");
                startActivity(intent2);
                break;
            case R.id.tv_getcode:
                // An invalid number stops here, before any request or countdown. After getCode,
                // the view is deselected and made unclickable until the countdown reaches 0.
                if (!isMobileNO(etphone.getText().toString())) {
                    MyToast.makeText("请输入手机号码或者输入正确的手机号");
                    return;
                }
                getCode();
                tv_getcode.setSelected(false);
                startTime();
                tv_getcode.setClickable(false);
                break;
            case R.id.forgit_text:
                Intent intent = new Intent(this, MyWebviewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://app.example/agreement/userAgreement.html");
                startActivity(intent);
                break;
            case R.id.yanzheng:
                etpwd.setVisibility(View.GONE);
                login.setText("获取验证码");
                break;
            case R.id.login:
                if (!isMobileNO(etphone.getText().toString())) {
                    MyToast.makeText("请输入手机号码或者输入正确的手机号");
                    return;
                }
                // Only emptiness is checked for the code; its content is left to the verify
                // endpoint.
                if (TextUtils.isEmpty(etpwd.getText().toString())) {
                    MyToast.makeText("请输入验证码");
                    return;
                }
                wechatCode();
                break;
        }
    }

    /**
     * Posts the phone field as "phone". Only an HTTP 200 whose body equals the expected success
     * text counts as sent. A 401 calls QuitUtils.quitLogin, and every other outcome sends message
     * 5, which also ends the countdown.
     */
    private void getCode() {
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("phone", etphone.getText().toString());
        CommonOkHttpClient.sendRequest(CommonOkhttpRequest
                .createPostRequest("/message/sendSMS171915788", new RequestParams(params)), new CommonJSONCallBack(new CallBackListener() {
            @Override
            public void onSuccess(Response response) {
                Log.i("datas", response.toString());
                if (response.code() == 200) {
                    try {
                        // The body is read once here and compared as exact text, so any other
                        // wording, including extra whitespace, counts as a failure.
                        if (!response.body().string().equals("短信发送成功")) {
                            handler.sendEmptyMessage(5);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(5);
                    }
                } else if (response.code() == 401) {
                    QuitUtils.quitLogin(WechartPhoneActivity.this);
                } else {
                    handler.sendEmptyMessage(5);
                }
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(5);
            }
        }));
    }


    @Override
    public void init(IntentParameter parameter) {
        unionid = parameter.getString("unionid");
        type = parameter.getString("type");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from reaching the handler after the activity is gone.
        if (countdown != null) countdown.interrupt();
    }

    /**
     * Interrupting any earlier thread first leaves only one countdown sending ticks. The loop
     * sleeps before each send, so the first tick shows 60 after about one second and the last
     * shows 0 after about 61 seconds. An interrupt during sleep lands in the catch and ends the
     * loop.
     */
    private void startTime() {
        isWork = true;
        tv_getcode.setTextColor(getResources().getColor(R.color.color_get_code));
        if (countdown != null) countdown.interrupt();
        countdown = new Thread(new Runnable() {
            @Override
            public void run() {
                // 60 秒倒计时，每秒通知一次界面
                for (int i = 60; i >= 0; i--) {
                    try {
                        if (isWork) {
                            Thread.sleep(1000);
                            Message message = new Message();
                            message.what = 4;
                            message.arg1 = i;
                            handler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }

            }
        });
        countdown.start();
    }


    /**
     * Posts mobile, smsCode and a fixed type "buyer". A 401 calls quitLogin, while other non-200
     * statuses, unreadable bodies and transport failures send message 1. Inside a 200 body, the
     * bean code decides the path, and a code other than "200", "201", "202" or "203" leaves the
     * screen unchanged.
     */
    private void wechatCode() {
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("mobile", etphone.getText().toString());
        params.put("smsCode", etpwd.getText().toString());
        params.put("type", "buyer");
        CommonOkHttpClient.sendRequest(CommonOkhttpRequest
                .createPostRequest("/people/weChat/verifySmsCode", new RequestParams(params)), new CommonJSONCallBack(new CallBackListener() {
            @Override
            public void onSuccess(Response response) {
                if (response.code() == 200) {

                    String datas = "";
                    try {
                        datas = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    AllBaseBean<NewLoginBean> bean = JSON.parseObject(datas, new TypeReference<AllBaseBean<NewLoginBean>>() {
                    });
                    if (bean.getCode().equals("200")) {

                        // Both accepted types open the same password screen with the same extras
                        // and finish this one, so going back does not return here.
                        if (type.equals("bind")) {
                            Intent intent = new Intent(WechartPhoneActivity.this, WechatSetPwdActivity.class);
                            intent.putExtra("phone", etphone.getText().toString());
                            intent.putExtra("unionid", unionid);
                            intent.putExtra("type", type);
                            startActivity(intent);
                            WechartPhoneActivity.this.finish();
                        } else if (type.equals("regist")) {
                            Intent intent = new Intent(WechartPhoneActivity.this, WechatSetPwdActivity.class);
                            intent.putExtra("phone", etphone.getText().toString());
                            intent.putExtra("unionid", unionid);
                            intent.putExtra("type", type);
                            startActivity(intent);
                            WechartPhoneActivity.this.finish();
                        }

                    } else if (bean.getCode().equals("201")) {
                        handler.sendEmptyMessage(3);
                    } else if (bean.getCode().equals("202")) {
                        NewLoginBean loginBean = bean.getData();
                        // The token, mobile, id and login flag are stored in App and preferences
                        // before bindUser runs, so the login stays saved even if linking then
                        // fails.
                        String token = App.token = loginBean.getToken();
                        App.islogin = "havelogin";
                        SharedPreferencesUtis.setParam(WechartPhoneActivity.this, "token", token);
                        SharedPreferencesUtis.setParam(WechartPhoneActivity.this, "phone", loginBean.getMobile());
                        SharedPreferencesUtis.setParam(WechartPhoneActivity.this, "userid", loginBean.getId() + "");
                        SharedPreferencesUtis.setParam(WechartPhoneActivity.this, "login", "havelogin");
                        bindUser(loginBean.getId() + "");
                    } else if (bean.getCode().equals("203")) {
                        handler.sendEmptyMessage(7);
                    }

                } else if (response.code() == 401) {
                    QuitUtils.quitLogin(WechartPhoneActivity.this);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
            }
        }));
    }

    /**
     * Links the unionid, sent as openId, to the given user id. Bean code "200" opens MainActivity
     * without finishing this screen. Any other bean code shows the server's message, and non-200
     * statuses, unreadable bodies and failures send message 1.
     */
    private void bindUser(String userid) {
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("userId", userid);
        params.put("openId", unionid);
        CommonOkHttpClient.sendRequest(CommonOkhttpRequest
                .createPostRequest("/people/weChat/bound", new RequestParams(params)), new CommonJSONCallBack(new CallBackListener() {
            @Override
            public void onSuccess(Response response) {
                if (response.code() == 200) {

                    String datas = "";
                    try {
                        datas = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    AllBaseBean bean = JSON.parseObject(datas, new TypeReference<AllBaseBean>() {
                    });
                    if (bean.getCode().equals("200")) {

                        Intent intent = new Intent(WechartPhoneActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = bean.getMessage();
                        handler.sendMessage(message);
                    }

                } else {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
            }
        }));
    }
}
