/*
 * Shows one image, whose address comes from the "url" intent extra, under a title bar labelled
 * "查看大图". init reads the extra and starts a Glide load into imageView, so it needs bindView to
 * have found that view first.
 */
package com.zalralio.youle.activity;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalralio.youle.R;
import com.zalralio.youle.base.BaseActivity;
import com.zalralio.youle.base.IntentParameter;
import com.zalralio.youle.view.TitleView;

public class BigImageActivity extends BaseActivity {
    private ImageView imageView;
    String url;
    private TitleView titleView;

    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_big_image);
    }

    @Override
    public void bindView() {
        imageView=findViewById(R.id.iv);
        titleView=findViewById(R.id.title_viewe);
        titleView.setRightname("");
        titleView.setTitleName("查看大图");
    }



    @Override
    public void init(IntentParameter intent) {
        url = intent.getString("url");
        RequestOptions options=new RequestOptions();
        // Corners are rounded by 8 pixels. The same zhanweitu drawable is shown while loading,
        // when the load fails, and as Glide's fallback when url is null, so a missing extra still
        // shows a picture.
        options=options.bitmapTransform(new RoundedCorners(8)).error(R.drawable.zhanweitu).fallback(R.drawable.zhanweitu).placeholder(R.drawable.zhanweitu);
        // Glide.with(this) ties the request to this activity's lifecycle, so Glide cancels the
        // load when the activity is destroyed.
        Glide.with(this).load(url).apply(options).into(imageView);
    }

    @Override
    public void bindListener() {

    }
    @Override
    public void widgetClicker(View v) {

    }

}
