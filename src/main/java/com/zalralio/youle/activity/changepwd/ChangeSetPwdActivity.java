/*
 * Lets the user set a new password for the phone number passed in the intent, then logs in again
 * with that password. A tap on the confirm view checks the two password fields, and getdata posts
 * the phone, the stored user id, the password and the type "buyer" to the updateUser endpoint. A
 * successful update sends message 1 to the handler, which calls loginyz; loginyz and getlogin post
 * the same phone and password to the login endpoint. A successful login stores the returned token
 * and closes the screen. Each failure reaches the handler as message 2, 3 or 4 and is shown as a
 * toast, while HTTP 401 goes to QuitUtils.quitLogin.
 */
package com.zalralio.youle.activity.changepwd;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalralio.youle.App;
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
import com.zalralio.youle.utils.QuitUtils;
import com.zalralio.youle.utils.SharedPreferencesUtis;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;

public class ChangeSetPwdActivity extends BaseActivity {
    private ImageView back;
    private TextView sure;
    private EditText et1, et2;
    private String phone;

    /**
     * Created in a field initializer with no Looper argument, so it is bound to the thread that
     * constructs the activity, and the toasts and the follow-up login run there whatever thread
     * the HTTP callbacks use. Message 1 means the update succeeded and starts the login. Messages
     * 2 and 4 are the generic update and login failures. Message 3 carries the server's own
     * message text in obj.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    loginyz();
                    break;
                case 2:
                    MyToast.makeText("修改密码失败");
                    break;
                case 3:
                    MyToast.makeText((String) msg.obj);
                    break;
                case 4:
                    MyToast.makeText("登录失败");
                    break;
            }
        }
    };


    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_change_set_pwd);
    }

    @Override
    public void bindView() {
        back = findViewById(R.id.back);
        sure = findViewById(R.id.login);
        et1 = findViewById(R.id.et_pwd);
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
                // Both fields are read on each click: the first is the new password and the second
                // is its confirmation.
                String pwd = et1.getText().toString();
                String s = et2.getText().toString();

                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(s)) {
                    MyToast.makeText("请输入新密码");
                    return;
                }
                // Lengths 8 through 16 pass, so a 7-character entry is rejected and a 16-character
                // one is accepted; the confirmation needs no length check of its own because it
                // must equal this value.
                if (pwd.length() < 8 || pwd.length() > 16) {
                    MyToast.makeText("请输入8-16位数字字母组合");
                    return;
                }
                if (!pwd.equals(s)) {
                    MyToast.makeText("两次输入的密码不一致，请重新输入");
                    return;
                }

                getdata();
                break;
        }
    }

    @Override
    public void init(IntentParameter parameter) {
        // phone must be set here before any confirm click, because both requests put it into a
        // ConcurrentHashMap, which throws NullPointerException on a null value.
        phone = parameter.getString("phone");
    }

    private void getdata() {
        // The stored user id defaults to an empty string, so with no saved id the update is still
        // sent, carrying an empty id.
        String id = (String) SharedPreferencesUtis.getParam(ChangeSetPwdActivity.this, "userid", "");
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("mobile", phone);
        params.put("id", id);
        params.put("password", et1.getText().toString());
        params.put("type", "buyer");
        RequestParams params1 = new RequestParams(params);
        CommonOkHttpClient.sendRequest(CommonOkhttpRequest.createPostRequest("/people/user/updateUser", params1),
                new CommonJSONCallBack(new CallBackListener() {
                    @Override
                    public void onSuccess(Response response) {
                        Log.i("datas", response.toString());
                        // Only HTTP 200 leads to reading the body, and the code field inside the
                        // JSON must also be "200" before the login starts.
                        if (response.code() == 200) {
                            String json = "";
                            try {
                                json = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                                return;
                            }
                            AllBaseBean bean = null;
                            // A parse failure is only logged and leaves bean null, which the check
                            // below turns into the generic failure message 2.
                            try {
                                bean = JSON.parseObject(json, new TypeReference<AllBaseBean>() {
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (bean != null && bean.getCode().equals("200")) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(2);
                            }

                        } else if (response.code() == 401) {
                            // HTTP 401 ends the session through QuitUtils instead of showing a
                            // toast.
                            QuitUtils.quitLogin(ChangeSetPwdActivity.this);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A transport failure gets the same toast as an update the server
                        // rejected.
                        handler.sendEmptyMessage(2);
                    }
                }));
    }

    /**
     * Runs on the handler's thread after a successful update and logs in with the same phone and
     * the password still in the first field; no user id is sent.
     */
    private void loginyz() {
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("mobile", phone);
        params.put("password", et1.getText().toString());
        params.put("type", "buyer");
        RequestParams params1 = new RequestParams(params);
        getlogin(params1);
    }

    private void getlogin(RequestParams params) {
        CommonOkHttpClient.sendRequest(CommonOkhttpRequest.createPostRequest("/people/user/login", params),
                new CommonJSONCallBack(new CallBackListener() {
                    @Override
                    public void onSuccess(Response response) {
                        Log.i("datas", response.toString());
                        if (response.code() == 200) {
                            String json = "";
                            try {
                                json = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(4);
                                return;
                            }
                            // Parsing and the token lookup share one try, so a malformed body, a
                            // null bean or null data all end as login failure message 4.
                            try {
                                AllBaseBean<NewLoginBean> bean = JSON.parseObject(json, new TypeReference<AllBaseBean<NewLoginBean>>() {
                                });
                                if (bean.getCode().equals("200")) {
                                    String token = bean.getData().getToken();
                                    // The token is written both to the static App field and to
                                    // preferences under "token".
                                    App.token = token;
                                    SharedPreferencesUtis.setParam(ChangeSetPwdActivity.this, "token", token);
                                   // On success this screen just closes; no other screen is
                                   // started here.
                                   finish();
                                } else {
                                    // A non-200 business code shows the server's message text
                                    // instead of the generic failure.
                                    Message message = new Message();
                                    message.what = 3;
                                    message.obj = bean.getMessage();
                                    handler.sendMessage(message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(4);
                            }
                        } else if (response.code() == 401) {
                            QuitUtils.quitLogin(ChangeSetPwdActivity.this);
                        } else {
                            handler.sendEmptyMessage(4);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        handler.sendEmptyMessage(4);
                    }
                }));
    }


}
