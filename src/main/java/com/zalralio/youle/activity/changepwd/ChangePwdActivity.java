/*
 * Collects a phone number for the password-change flow: tapping the login view checks it against
 * an 11-digit mobile pattern and, if it matches, opens CahngeCodeActivity with the number; back
 * finishes the screen.
 */
package com.zalralio.youle.activity.changepwd;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalralio.youle.R;
import com.zalralio.youle.base.BaseActivity;
import com.zalralio.youle.base.IntentParameter;
import com.zalralio.youle.utils.MyToast;

import java.util.regex.Pattern;

public class ChangePwdActivity extends BaseActivity {

    private ImageView back;
    private EditText editText;
    private TextView textView;


    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_change_pwd);
    }

    @Override
    public void bindView() {
        back = findViewById(R.id.back);
        editText = findViewById(R.id.yanzheng_tv);
        textView = findViewById(R.id.login);
    }

    @Override
    public void bindListener() {
        textView.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void widgetClicker(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login:
                if (!isMobileNO(editText.getText().toString())) {
                    MyToast.makeText("请输入手机号码或者输入正确的手机号");
                } else {
                    Intent intent = new Intent(this, CahngeCodeActivity.class);
                    // The key phone matches what CahngeCodeActivity.init reads, and that screen
                    // sends its SMS request at once.
                    intent.putExtra("phone", editText.getText().toString());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Null or empty input returns false before the pattern runs. The pattern needs 1, then a digit
     * 3 to 9, then eight more digits, eleven in all: 13800000000 matches, while 12800000000 or a
     * ten-digit number fails.
     */
    public boolean isMobileNO(String mobileNums) {

        if (TextUtils.isEmpty(mobileNums))
            return false;
        else {
            String telRegex = "^(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9])\\d{8}$";//正则
            return Pattern.compile(telRegex).matcher(mobileNums).matches();
        }
    }

    @Override
    public void init(IntentParameter parameter) {

    }
}
