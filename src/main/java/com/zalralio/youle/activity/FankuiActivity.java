/*
 * Collects feedback text. bindView gives the input a hint sized to 14sp. Tapping login only checks
 * that the field is not empty, then shows a thank-you toast and closes the screen. Nothing here
 * sends or stores the entered text.
 */
package com.zalralio.youle.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalralio.youle.R;
import com.zalralio.youle.base.BaseActivity;
import com.zalralio.youle.base.IntentParameter;
import com.zalralio.youle.view.TitleView;

public class FankuiActivity extends BaseActivity {
    /**
     * 标题栏
     */
    private TitleView titleView;
    /**
     * 输入框
     */
    private EditText edit_name;
    /**
     * 送出
     */
    private TextView login;

    @Override
    public void widgetClicker(View v) {
        if (v.getId()==R.id.login){
            // The text is not trimmed, so input made only of spaces passes this check.
            if (TextUtils.isEmpty(edit_name.getText().toString())){
                Toast.makeText(this, "请输入提交内容", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this,"感谢您的反馈，我们会及时处理", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_fankui);
    }

    @Override
    public void bindView() {
        titleView=findViewById(R.id.title_view);
        edit_name=findViewById(R.id.edit_name);
        login=findViewById(R.id.login);
        titleView.setTitleName("意见反馈");
        titleView.setRightname("");
        SpannableString ss = new SpannableString("请留下您的意见或者建议，我们将及时反馈");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);//设置字体大小 true表示单位是sp
        // The span runs from index 0 to the string's length, so every hint character gets 14sp.
        // EXCLUSIVE_EXCLUSIVE stops the span from covering text inserted at either end.
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (edit_name != null) {
            // The null check only guards the hint; login and titleView are used without one. The
            // SpannedString keeps the size span, so the hint can be drawn at a different size from
            // the text the user types.
            edit_name.setHint(new SpannedString(ss));
        }

    }

    @Override
    public void init(IntentParameter intent) {

    }

    @Override
    public void bindListener() {
        login.setOnClickListener(this);
    }
}
