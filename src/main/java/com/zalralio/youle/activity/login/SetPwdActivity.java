/*
 * Final step of setting a password for a phone number passed in through init. The user enters the
 * password twice, and once both entries pass the length and equality checks the screen posts a
 * registration request. A successful response stores the returned token, mobile and user id in App
 * and shared preferences and opens MainActivity, adding a "first" marker for server code 203.
 * Failures and server messages are routed through a Handler as toast codes.
 */
package com.zalralio.youle.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class SetPwdActivity extends BaseActivity {
    private ImageView back;
    private TextView sure;
    private String phone;
    /**
     * Created as a field, so it is bound to the thread constructing the activity; code 1 is the
     * generic failure, and code 3 shows the server message carried in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    MyToast.makeText("密码设置失败");
                    Toast toast= Toast.makeText(SetPwdActivity.this,"",Toast.LENGTH_SHORT);
                    break;
                case 2:
                    MyToast.makeText("自定登录失败");
                    break;
                case 3:
                    MyToast.makeText((String) msg.obj);
                    break;
            }
        }
    };
    private EditText et1;
    private EditText et2;

    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_set_pwd);
    }

    @Override
    public void bindView() {
        back = findViewById(R.id.back);
        // The confirm button uses the login id, which is why widgetClicker matches R.id.login.
        sure = findViewById(R.id.login);
        et1 = findViewById(R.id.et_pwd);
        // The second field is the confirmation entry compared against et1.
        et2 = findViewById(R.id.yanzheng_tv);
    }

    @Override
    public void bindListener() {
        back.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    public void widgetClicker(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login:
                String ets1=et1.getText().toString();
                String ets2=et2.getText().toString();
                // Both entries must be 8 to 16 characters before they are compared, e.g.
                // "abc12345" (8) passes while "abc1234" (7) or a 17-character entry is rejected.
                if (ets1.length()<8||ets1.length()>16){
                    MyToast.makeText("密码不少于8位，不多于16位");
                    return;
                }
                if (ets2.length()<8||ets2.length()>16){
                    MyToast.makeText("密码不少于8位，不多于16位");
                    return;
                }
                // Checked after the lengths, so the length message wins when both checks fail.
                if (!ets1.equals(ets2)){
                    MyToast.makeText("请确认两次输入密码一致");
                    return;
                }
                loginyz();
                break;
        }
    }

    @Override
    public void init(IntentParameter intentParameter) {
        // Supplies the mobile number sent with the registration request.
        phone = intentParameter.getString("phone");
    }

    private void loginyz() {
        // ConcurrentHashMap rejects null values, so a null phone makes put throw
        // NullPointerException.
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("mobile", phone);
        params.put("password", et1.getText().toString());
        // Registration is sent with the fixed type "buyer" and the first entry as the password.
        params.put("type", "buyer");
        getlogin(new RequestParams(params));
    }

    private void getlogin(RequestParams params) {
        CommonOkHttpClient.sendRequest(CommonOkhttpRequest.createPostRequest("/people/user/register", params), new CommonJSONCallBack(new CallBackListener<String>() {
            @Override
            public void onSuccess(Response response) {
                Log.i("datas", response.toString());
                // Only HTTP 200 is parsed; any other status shows the generic failure.
                if (response.code() == 200) {
                    String json = "";
                    try {
                        // An IO error while reading the body reports failure and stops here.
                        json = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    try {
                        // Parses the envelope with its data typed as NewLoginBean; a parse error,
                        // or a null code or data, lands in the catch below and shows the generic
                        // failure.
                        AllBaseBean<NewLoginBean> allBaseBean = JSON.parseObject(json, new TypeReference<AllBaseBean<NewLoginBean>>() {
                        });
                        // Server code 200 saves the session and opens MainActivity.
                        if (allBaseBean.getCode().equals("200")) {
                            NewLoginBean newLoginBean = allBaseBean.getData();
                            String token = newLoginBean.getToken();
                            App.token = token;
                            App.islogin = "havelogin";
                            SharedPreferencesUtis.setParam(SetPwdActivity.this, "token", token);
                            SharedPreferencesUtis.setParam(SetPwdActivity.this, "phone", newLoginBean.getMobile());
                            SharedPreferencesUtis.setParam(SetPwdActivity.this, "userid", newLoginBean.getId() + "");
                            SharedPreferencesUtis.setParam(SetPwdActivity.this, "login", "havelogin");
                            SetPwdActivity.this.startActivity(new Intent(SetPwdActivity.this, MainActivity.class));
                            finish();
                        } else if (allBaseBean.getCode().equals("203")) {
                            NewLoginBean newLoginBean = allBaseBean.getData();
                            String token = newLoginBean.getToken();
                            App.token = token;
                            App.islogin = "havelogin";
                            SharedPreferencesUtis.setParam(SetPwdActivity.this, "token", token);
                            SharedPreferencesUtis.setParam(SetPwdActivity.this, "phone", newLoginBean.getMobile());
                            SharedPreferencesUtis.setParam(SetPwdActivity.this, "userid", newLoginBean.getId() + "");
                            SharedPreferencesUtis.setParam(SetPwdActivity.this, "login", "havelogin");
                            Intent intent = new Intent(SetPwdActivity.this, MainActivity.class);
                            intent.putExtra("type", "first");
                            SetPwdActivity.this.startActivity(intent);
                            finish();
                        } else {
                            Message message = new Message();
                            message.what = 3;
                            message.obj = allBaseBean.getMessage();
                            handler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Transport failures report the generic failure.
                handler.sendEmptyMessage(1);
            }
        }));
    }
}
