/*
 * Splash screen that opens MainActivity after three seconds unless the user skips earlier. Both
 * exits remove pending messages so MainActivity is launched only once, and onDestroy clears
 * anything left. Message 2 replaces the default image with the first ad icon in list, loaded with
 * Glide, and reveals the skip text once the image arrives.
 */
package com.zalralio.youle.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalralio.youle.App;
import com.zalralio.youle.MainActivity;
import com.zalralio.youle.R;
import com.zalralio.youle.base.BaseActivity;
import com.zalralio.youle.base.IntentParameter;
import com.zalralio.youle.bean.AdCategory;

import java.util.List;

public class StartActivity extends BaseActivity {

    private ImageView iv_ad;
    private TextView tv_tiaoguo;
    private ImageView iv_start_ad;
    /**
     * Ad entries. Message 2 reads only element 0, so the list needs at least one entry before that
     * message is handled.
     */
    List<AdCategory> list;

    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_start);
    }


    @Override
    public void bindView() {
        iv_ad =findViewById(R.id.iv_ad);
        tv_tiaoguo = findViewById(R.id.tv_tiaoguo);
        iv_start_ad = findViewById(R.id.iv_start_ad);
        // Delayed message 1 is the automatic exit, 3000 ms after binding.
        handler.sendEmptyMessageDelayed(1, 3000);

    }

    @Override
    public void bindListener() {
        tv_tiaoguo.setOnClickListener(this);
    }

    @Override
    public void widgetClicker(View v) {
        switch (v.getId()) {
            case R.id.tv_tiaoguo:
                // Removing message 1 stops the timer from launching MainActivity a second time
                // after this manual skip.
                handler.removeMessages(1);
                handler.removeMessages(2);
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Drops a pending ad load, since the screen is about to close.
                    handler.removeMessages(2);
                    Intent intent = new Intent(StartActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.mipmap.zhanweitu);
                    // Loads through the application context, so the request is not tied to this
                    // activity's lifecycle. The placeholder shows until the icon arrives.
                    Glide.with(App.context).load(list.get(0).getIcon()).apply(options).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            iv_start_ad.setImageDrawable(resource);
                            iv_ad.setVisibility(View.GONE);
                            iv_start_ad.setVisibility(View.VISIBLE);
                            tv_tiaoguo.setVisibility(View.VISIBLE);
                        }
                    });
                    break;
            }
        }
    };

    @Override
    public void init(IntentParameter intentParameter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears delayed messages so a pending timer cannot start MainActivity after the splash is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }
}
