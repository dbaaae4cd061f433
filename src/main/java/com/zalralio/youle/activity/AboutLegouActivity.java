/*
 * Shows a fixed "关于我们" screen: bindView finds the title bar in the layout that bindLayout set and
 * gives it its title and an empty right label, and the click, init and listener hooks do nothing.
 */
package com.zalralio.youle.activity;

import android.view.View;

import com.zalralio.youle.R;
import com.zalralio.youle.base.BaseActivity;
import com.zalralio.youle.base.IntentParameter;
import com.zalralio.youle.view.TitleView;

public class AboutLegouActivity extends BaseActivity {
    /**
     * 标题栏
     */
    private TitleView titleView;

    @Override
    public void widgetClicker(View v) {

    }

    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_about_legou);
    }

    @Override
    public void bindView() {
        titleView=findViewById(R.id.title_view);
        titleView.setTitleName("关于我们");
        titleView.setRightname("");
    }

    @Override
    public void init(IntentParameter intent) {

    }

    @Override
    public void bindListener() {

    }
}
