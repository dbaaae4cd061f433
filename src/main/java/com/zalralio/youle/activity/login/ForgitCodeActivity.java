/*
 * Shows six boxes for a verification code and a 60-second resend countdown for the phone number
 * passed in the intent. A hidden-cursor EditText takes the typed code, and its text is copied into
 * the six TextViews; once six characters are present, verifySmsCode is called. The countdown runs
 * on a background thread that posts the seconds left to the handler, which updates the timer text
 * and, at zero, swaps it for the resend link. getCode and startTime share the volatile isWork flag
 * and the countdown thread reference, and every new countdown interrupts the previous one.
 */
package com.zalralio.youle.activity.login;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalralio.youle.R;
import com.zalralio.youle.base.BaseActivity;
import com.zalralio.youle.base.IntentParameter;
import com.zalralio.youle.utils.MyToast;

public class ForgitCodeActivity extends BaseActivity {
    private ImageView back;
    private EditText editText;
     private TextView[] textViews;
     private TextView et1,et2,et3,et4,tv,timetv;
     private String phone;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // 倒计时
                    timetv.setText(msg.arg1 + "秒后重新获取验证码");
                    // The final tick, with arg1 equal to 0, clears isWork, restores the 60-second
                    // text for the next round and swaps the timer for the resend link.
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
                    timetv.setVisibility(View.VISIBLE);
                    tv_reget_code.setVisibility(View.GONE);
                    break;
                case 4:
                    MyToast.makeText((String) msg.obj);
                    break;
                case 5:
                     MyToast.makeText("验证码输入错误");
                    break;
                case 7:
                    isWork = true;
                    startTime();
                    break;
            }
        }
    };
    /**
     * volatile because the countdown thread reads this flag while the handler and startTime write
     * it; when it is false the loop stops sleeping and posting.
     */
    private volatile boolean isWork = true;
    private Thread countdown;
    private TextView tv_reget_code;
    String result = "true";
    String id = "";

    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_forgit_code);
    }



    @Override
    public void bindView() {
        // Six boxes, one per code character, indexed 0 to 5 in screen order.
        textViews=new TextView[6];
        editText=findViewById(R.id.edit_text);
        tv_reget_code = findViewById(R.id.tv_reget_code);
        timetv = findViewById(R.id.tv);
        // The field's own cursor is hidden because its text is shown through the six boxes
        // instead.
        editText.setCursorVisible(false);
        back=findViewById(R.id.back);
        tv=findViewById(R.id.yanzheng);
        textViews[0]=findViewById(R.id.yz_one);
        textViews[1]=findViewById(R.id.yz_two);
        textViews[2]=findViewById(R.id.yz_three);
        textViews[3]=findViewById(R.id.yz_four);
        textViews[4]=findViewById(R.id.yz_five);
        textViews[5]=findViewById(R.id.yz_six);
    }

    @Override
    public void bindListener() {
        // Starts a countdown as soon as the listeners are bound; init also reaches startTime
        // through getCode, and each call stops the earlier thread.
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
                String code = s.toString();
                // Only the first six characters are shown and checked, but the field keeps any
                // extra text, so each further keystroke calls verifySmsCode again with the same
                // first six.
                if (code.length() > 6) {
                    code = code.substring(0, 6);
                }
                // With "1234", boxes 0 to 3 get one character each and the second loop clears
                // boxes 4 and 5, so deleting a character blanks its box.
                for (int i = 0; i < code.length(); i++) {
                    textViews[i].setText(String.valueOf(code.charAt(i)));
                }
                for (int i = code.length(); i <= 5; i++) {
                    textViews[i].setText("");
                }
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
                // 重新获取验证码
                getCode();
                break;
        }
    }

    private void getCode() {
        // Both messages are queued in order, so the handler first shows the timer and then, with
        // message 7, sets isWork and restarts the countdown.
        handler.sendEmptyMessage(3);
        handler.sendEmptyMessage(7);
    }

    @Override
    public void init(IntentParameter parameter) {
        phone=parameter.getString("phone");
        // tv is assigned in bindView, so bindView must have run before this; the number is shown
        // after a plus sign.
        tv.setText("验证码已发送到+"+phone);
        getCode();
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
        // Interrupts the countdown thread so that it stops posting ticks once the activity is
        // destroyed.
        if (countdown != null) {
            countdown.interrupt();
        }
    }

    private void startTime() {
        isWork = true;
        timetv.setVisibility(View.VISIBLE);
        tv_reget_code.setVisibility(View.GONE);
        // The earlier thread is interrupted so that it quits at its next sleep, which then throws
        // into the catch and breaks its loop.
        if (countdown != null) {
            countdown.interrupt();
        }
        countdown = new Thread(new Runnable() {
            @Override
            public void run() {
                // Counts from 60 down to 0 and sleeps one second before each tick, so the first
                // message shows 60 after one second and the 0 tick arrives after about 61 seconds.
                for (int i = 60; i >= 0; i--) {
                    try {
                        // Once isWork turns false, the remaining iterations pass without sleeping
                        // or posting.
                        if (isWork) {
                            Thread.sleep(1000);
                            Message message = new Message();
                            message.what = 1;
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

    private void verifySmsCode(String code){

    }
}
