/*
 * Verifies a phone number by SMS code before the password-reset screen. init requests an SMS at
 * once, a hidden EditText feeds six digit boxes, and six characters post the code to the login
 * endpoint. On JSON code 200 the login data are stored and ForgitSettingActivity opens with the
 * phone, while other codes toast the server message. A 60-second countdown thread posts ticks to
 * handler; at zero the resend link appears for another getCode call. All view changes from the
 * countdown and the network callbacks go through numbered handler messages.
 */
package com.zalralio.youle.activity.changepwd;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalralio.youle.App;
import com.zalralio.youle.R;
import com.zalralio.youle.activity.login.ForgitSettingActivity;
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

public class CahngeCodeActivity extends BaseActivity {

    private EditText editText;
    private TextView et1;
    private TextView et2;
    private TextView et3;
    private TextView et4;
    private String phone;
    private ImageView back;
    private TextView tv;
    /**
     * Holds the six digit boxes; position i of the code goes to index i, matching the
     * six-character limit applied in afterTextChanged.
     */
    private TextView[] textViews;
    private TextView timetv;
    private TextView tv_reget_code;

    /**
     * Bound to the main looper through the no-argument constructor, so the countdown thread and
     * callbacks change views only by sending it codes: 1 tick with seconds in arg1, 2 SMS send
     * failed, 3 show timer, 4 toast the server text in obj, 5 toast that the code was wrong, 7
     * restart the countdown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    timetv.setText(msg.arg1 + "秒后重新获取验证码");
                    // The tick of zero ends the round: counting stops, the label text is reset for
                    // next time, and the resend link replaces the timer.
                    if (msg.arg1 == 0) {
                        isWork = false;
                        timetv.setText("60秒后重新获取验证码");
                        timetv.setVisibility(View.GONE);
                        tv_reget_code.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    MyToast.makeText("获取验证码失败");
                    break;
                case 3:
                    //发送验证码成功
                    timetv.setVisibility(View.VISIBLE);
                    tv_reget_code.setVisibility(View.GONE);
                    break;
                case 7:
                    isWork = true;
                    startTime();//重新请求倒计时
                    break;
                case 4:
                    MyToast.makeText((String) msg.obj);
                    break;
                case 5:
                    MyToast.makeText("验证码输入错误");
                    break;
            }
        }
    };
    /**
     * Shared between the main thread, which writes it, and the countdown loop, which reads it;
     * volatile keeps the loop seeing the latest value.
     */
    private volatile boolean isWork = true;
    /**
     * Current countdown thread, kept so a restart or onDestroy can interrupt it.
     */
    private Thread countdown;
    String result = "true";
    String id = "";

    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_cahnge_code);
    }

    @Override
    public void bindView() {
        // Views found here are needed by startTime in bindListener and by init, so this must run
        // first.
        textViews = new TextView[6];
        editText = findViewById(R.id.edit_text);
        tv_reget_code = findViewById(R.id.tv_reget_code);
        timetv = findViewById(R.id.tv);
        editText.setCursorVisible(false);
        back = findViewById(R.id.back);
        tv = findViewById(R.id.yanzheng);
        textViews[0] = findViewById(R.id.yz_one);
        textViews[1] = findViewById(R.id.yz_two);
        textViews[2] = findViewById(R.id.yz_three);
        textViews[3] = findViewById(R.id.yz_four);
        textViews[4] = findViewById(R.id.yz_five);
        textViews[5] = findViewById(R.id.yz_six);
    }

    @Override
    public void bindListener() {
        // The count starts here, and init also calls getCode, whose successful reply restarts it
        // from 60 through message 7.
        startTime();
        timetv.setOnClickListener(this);
        tv_reget_code.setOnClickListener(this);
        back.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: pasting "12345678" is cut to "123456", each digit fills its box, the
                // clearing loop runs zero times, and the six-character check below sends it for
                // verification.
                String code = s.toString();
                if (code.length() > 6) {
                    code = code.substring(0, 6);
                }
                for (int i = 0; i < code.length(); i++) {
                    textViews[i].setText(String.valueOf(code.charAt(i)));
                }
                for (int j = code.length(); j <= 5; j++) {
                    textViews[j].setText("");
                }
                // Each change that leaves exactly six characters starts another verification
                // request.
                if (code.length() == 6) {
                    verifySmsCode(code);
                }
            }
        });
    }

    @Override
    public void widgetClicker(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_reget_code:
                getCode();
                break;
            default:
                break;
        }
    }

    /**
     * Requests a new SMS for phone; only an HTTP 200 body equal to the exact success text counts,
     * and any other outcome, an unreadable body included, posts message 2.
     */
    private void getCode() {
        Map<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("phone", phone);
        CommonOkHttpClient.sendRequest(CommonOkhttpRequest.createPostRequest("/message/sendSMS171915788",
                new RequestParams(params)), new CommonJSONCallBack(new CallBackListener() {
            @Override
            public void onSuccess(Response response) {
                Log.i("datas", response.toString());
                if (response.code() == 200) {
                    String body = "";
                    try {
                        body = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (body.equals("短信发送成功")) {
                        // Queued in this order, message 3 shows the timer before message 7
                        // restarts the countdown.
                        handler.sendEmptyMessage(3);
                        handler.sendEmptyMessage(7);//重发验证码成功之后
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } else if (response.code() == 401) {
                    // A 401 reply is handed to QuitUtils.quitLogin with no toast.
                    QuitUtils.quitLogin(CahngeCodeActivity.this);
                } else {
                    handler.sendEmptyMessage(2);
                }

            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(2);
            }
        }));

    }


    @Override
    public void init(IntentParameter parameter) {
        phone = parameter.getString("phone");
        tv.setText("验证码已发送到+" + phone);
        // The SMS request starts on entry using the phone read above, so phone is set before
        // getCode runs.
        getCode();//进入获取验证码
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting throws InterruptedException out of the countdown's sleep, which its catch
        // absorbs, ending the thread so it stops posting ticks.
        if (countdown != null) {
            countdown.interrupt();
        }
    }

    /**
     * 验证验证码
     */
    private void verifySmsCode(String smsCode) {
        // The code is checked by posting to the login endpoint with mobile, smsCode and type
        // buyer, so a correct code both verifies the number and signs the user in.
        Map<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("mobile", phone);
        params.put("smsCode", smsCode);
        params.put("type", "buyer");
        CommonOkHttpClient.sendRequest(CommonOkhttpRequest.createPostRequest("/people/user/login",
                new RequestParams(params)), new CommonJSONCallBack(new CallBackListener() {
            @Override
            public void onSuccess(Response response) {
                Log.i("datas", response.toString());
                if (response.code() == 200) {
                    String json = "";
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(5);
                        return;
                    }
                    // loginBean stays null when parsing throws, and the null check below turns
                    // that into message 5.
                    AllBaseBean<NewLoginBean> loginBean = null;
                    try {
                        loginBean = JSON.parseObject(json, new TypeReference<AllBaseBean<NewLoginBean>>() {
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (loginBean == null) {
                        handler.sendEmptyMessage(5);
                    } else if (loginBean.getCode().equals("200")) {
                        NewLoginBean data = loginBean.getData();
                        // The token and login flag are kept in the App statics and saved to
                        // SharedPreferences under token, phone, userid and login before the next
                        // screen opens.
                        App.token = data.getToken();
                        App.islogin = "havelogin";
                        SharedPreferencesUtis.setParam(CahngeCodeActivity.this, "token", App.token);
                        SharedPreferencesUtis.setParam(CahngeCodeActivity.this, "phone", data.getMobile());
                        SharedPreferencesUtis.setParam(CahngeCodeActivity.this, "userid", data.getId() + "");
                        SharedPreferencesUtis.setParam(CahngeCodeActivity.this, "login", "havelogin");
                        // The phone is passed as the phone extra; this navigation runs directly in
                        // the callback rather than through handler.
                        Intent intent = new Intent(CahngeCodeActivity.this, ForgitSettingActivity.class);
                        intent.putExtra("phone", phone);
                        startActivity(intent);
                        finish();
                    } else {
                        // Every JSON code except 200, 201 included, lands here and toasts the
                        // server's message.
                        Message msg = new Message();
                        msg.what = 4;
                        msg.obj = loginBean.getMessage();
                        handler.sendMessage(msg);
                    }
                } else if (response.code() == 401) {
                    // A 401 reply goes to QuitUtils.quitLogin instead of a toast.
                    QuitUtils.quitLogin(CahngeCodeActivity.this);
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

    /**
     * 倒计时60秒
     */
    private void startTime() {
        // Trace: second counts from 60; each pass sleeps a second and posts its value, so ticks 60
        // down to 0 arrive over about 61 seconds and the loop leaves at -1. Any earlier thread is
        // interrupted first so it ends at its sleep.
        isWork = true;
        timetv.setVisibility(View.VISIBLE);
        tv_reget_code.setVisibility(View.GONE);
        if (countdown != null) {
            countdown.interrupt();
        }
        countdown = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int second = 60;
                    while (second >= 0) {
                        // When isWork is false the loop keeps decrementing second without sleeping
                        // or posting.
                        if (isWork) {
                            Thread.sleep(1000);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.arg1 = second;
                            handler.sendMessage(msg);
                        }
                        second--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        countdown.start();
    }
}
