/*
 * Activity that only sets the activity_xieyi layout; its binding, init, listener and click hooks
 * are empty, so all of its content comes from the layout.
 */
package com.zalralio.youle.activity.xieyi;

import android.view.View;

import com.zalralio.youle.R;
import com.zalralio.youle.base.BaseActivity;
import com.zalralio.youle.base.IntentParameter;

public class XieyiActivity extends BaseActivity {
    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_xieyi);
    }

    @Override
    public void bindView() {

    }

    @Override
    public void init(IntentParameter intentParameter) {

    }

    @Override
    public void bindListener() {

    }

    @Override
    public void widgetClicker(View v) {

    }
}
