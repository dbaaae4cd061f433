/*
 * Edits the display name kept in the static App.username field. init puts the current name in the
 * EditText and its length in the tv counter, and a TextWatcher keeps that count up to date while
 * the user types. Tapping tv_sure checks the trimmed text, stores it in App.username and returns a
 * name to the caller with result code 1 before closing.
 */
package com.zalralio.youle.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalralio.youle.App;
import com.zalralio.youle.R;
import com.zalralio.youle.base.BaseActivity;
import com.zalralio.youle.base.IntentParameter;
import com.zalralio.youle.view.TitleView;

public class EditNameActivity extends BaseActivity {
    /**
     * 标题栏
     */
    private TitleView titleView;
    /**
     * 完成
     */
    private TextView tv_sure;
    /**
     * 提示
     */
    private TextView tv;
    /**
     * 用户名
     */
    private EditText editText;


    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_edit_name);
    }

    @Override
    public void bindView() {
        tv_sure = findViewById(R.id.tv_sure);
        editText = findViewById(R.id.edit_name);
        tv = findViewById(R.id.tv_lint);
        titleView = findViewById(R.id.title_view);
        titleView.setTitleName("我的名称");
        titleView.setRightname("");


    }

    @Override
    public void widgetClicker(View v) {

        // Only the confirm button is handled, and other clicks sent here are ignored.
        if (v.getId() == R.id.tv_sure) {
            String name = editText.getText().toString().trim();
            // Because the text is trimmed first, a name made only of spaces counts as empty. It is
            // refused with a toast and App.username stays unchanged.
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, "请输入正确用户名", Toast.LENGTH_SHORT).show();
                return;
            }
            App.username = name;
            Intent intent = new Intent();
            intent.putExtra("name", editText.getText().toString());
            // Result code 1 and the "name" extra reach the launching activity's onActivityResult.
            this.setResult(1, intent);
            finish();
        }
    }

    @Override
    public void init(IntentParameter intent) {
        editText.setText(App.username);
        // Adding "" makes the int length a String. setText(int) would treat the number as a
        // resource id.
        tv.setText(App.username.length() + "");


    }

    @Override
    public void bindListener() {
        tv_sure.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reads the whole field's length, not the count argument, so pasting or deleting
                // several characters at once still shows the right total. For example, typing
                // "abc" shows 3.
                int length = editText.getText().length();
                tv.setText(length + "");
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
    }
}
