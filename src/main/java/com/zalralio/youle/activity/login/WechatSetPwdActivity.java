/*
 * Lets the user choose a password for the phone and unionid verified on the previous screen, and
 * registers them together. init reads phone, unionid and type from the intent. The login tap
 * checks that both fields hold 8 to 16 characters and match, then wechatRegist posts openId,
 * mobile and password. Bean code "203" stores the returned token and user data, opens MainActivity
 * marked as a first visit and finishes this screen; other outcomes are shown as toasts through the
 * Handler.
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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalralio.youle.App;
import com.zalralio.youle.MainActivity;
import com.zalralio.youle.R;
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
import com.zalralio.youle.utils.SharedPreferencesUtis;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;

public class WechatSetPwdActivity extends BaseActivity {
    private TextView login;
    String phone;
    String type;
    String openId;
    /**
     * Judging by the hints set in bindView and the checks in widgetClicker, etphone holds the new
     * password and etpwd its confirmation. phonenum mirrors the first field's text.
     */
    private EditText etphone;
    private EditText etpwd;
    private String phonenum;
    /**
     * The what codes are: 1 network failure toast, 2 toast with text in obj, and 6 login button
     * style with 1 (a field is empty) or 2 (both are filled).
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    MyToast.makeText("网络请求失败，请检查网络或稍后再试");
                    break;
                case 2:
                    MyToast.makeText((String) msg.obj);
                    break;
                case 6:
                    int state = (Integer) msg.obj;
                    if (state == 1) {
                        login.setBackgroundColor(getResources().getColor(R.color.color_logins));
                    } else if (state == 2) {
                        login.setBackground(getResources().getDrawable(R.drawable.juxing));
                    }
                    break;
            }
        }
    };

    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_wechat_set_pwd);
    }

    @Override
    public void bindView() {
        login = findViewById(R.id.login);
        etphone = findViewById(R.id.etphone);
        etpwd = findViewById(R.id.et_pwd);
        setEdit("请输入新密码，为不少于8个字符的数字、字符", etphone);
        setEdit("再次输入密码", etpwd);
    }

    /**
     * Wraps the hint in an 18sp span so only the hint is enlarged; a null field is skipped.
     */
    private void setEdit(String contetnt, EditText et) {
        SpannableString ss = new SpannableString(contetnt);//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(18, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (et != null) {
            et.setHint(new SpannedString(ss));
        }
    }

    @Override
    public void bindListener() {
        login.setOnClickListener(this);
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
                // The style is recomputed only when the confirmation field changes, using the last
                // text seen in the first field.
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

    @Override
    public void widgetClicker(View v) {
        switch (v.getId()) {
            case R.id.login:
                String ets1 = etphone.getText().toString();
                String ets2 = etpwd.getText().toString();
                // The range is inclusive and checked for each field. For example, "abcd1234" (8
                // characters) passes, while "abc1234" (7) or a 17-character entry is rejected
                // before the equality check.
                if (ets1.length() < 8 || ets1.length() > 16 || ets2.length() < 8 || ets2.length() > 16) {
                    MyToast.makeText("密码不少于8位，不多于16位");
                    return;
                }
                if (!ets1.equals(ets2)) {
                    MyToast.makeText("请确认两次输入密码一致");
                    return;
                }
                wechatRegist();
                break;
        }
    }

    @Override
    public void init(IntentParameter parameter) {
        phone = parameter.getString("phone");
        // The unionid extra is kept as openId, the key the register request sends.
        openId = parameter.getString("unionid");
        type = parameter.getString("type");

    }

    /**
     * Sends the password from etpwd, which equals the first field once the click checks pass. Only
     * bean code "203" counts as success here.
     */
    private void wechatRegist() {
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("openId", openId);
        params.put("mobile", phone);
        params.put("password", etpwd.getText().toString());
        CommonOkHttpClient.sendRequest(CommonOkhttpRequest
                .createPostRequest("/people/weChat/register", new RequestParams(params)), new CommonJSONCallBack(new CallBackListener() {
            @Override
            public void onSuccess(Response response) {
                // Non-200 statuses get a generic toast through message 2, while transport failures
                // and unreadable bodies use message 1.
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
                    if (bean.getCode().equals("203")) {
                        NewLoginBean loginBean = bean.getData();
                        // The chained assignment sets App.token and the local token together. The
                        // same four preference keys as the login path are written before
                        // MainActivity opens with type "first".
                        String token = App.token = loginBean.getToken();
                        App.islogin = "havelogin";
                        SharedPreferencesUtis.setParam(WechatSetPwdActivity.this, "token", token);
                        SharedPreferencesUtis.setParam(WechatSetPwdActivity.this, "phone", loginBean.getMobile());
                        SharedPreferencesUtis.setParam(WechatSetPwdActivity.this, "userid", loginBean.getId() + "");
                        SharedPreferencesUtis.setParam(WechatSetPwdActivity.this, "login", "havelogin");
                        Intent intent = new Intent(WechatSetPwdActivity.this, MainActivity.class);
                        intent.putExtra("type", "first");
                        startActivity(intent);
                        WechatSetPwdActivity.this.finish();
                    } else {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = bean.getMessage();
                        handler.sendMessage(message);
                    }

                } else {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = "网络请求失败，请稍后再试";
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
            }
        }));
    }

}
