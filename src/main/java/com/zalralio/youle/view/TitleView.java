/*
 * Inflates the title bar layout into this RelativeLayout and wires its two clicks. The back icon
 * finishes the host screen, and the right text forwards to an optional TitleClickListener.
 */
package com.zalralio.youle.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalralio.youle.R;
import com.zalralio.youle.listener.TitleClickListener;

// 标题栏：左边返回（关闭所在的Activity），中间标题，右边文字
public class TitleView extends RelativeLayout {

    private final TextView tv_title;
    private final TextView tv_right;
    private TitleClickListener clickListener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title, this);
        tv_title = findViewById(R.id.tv_title_name);
        tv_right = findViewById(R.id.tv_title_right);
        // Requires the view's context to be an Activity; any other context fails the cast on
        // click.
        findViewById(R.id.iv_title_back).setOnClickListener(v -> ((Activity) getContext()).finish());
        tv_right.setOnClickListener(v -> {
            // Clicks are ignored until a listener is set with setOnitemClickLintener.
            if (clickListener != null) {
                clickListener.onRightClick();
            }
        });
    }

    public void setTitleName(String name) {
        tv_title.setText(name);
    }

    public void setRightname(String name) {
        tv_right.setText(name);
    }

    public void setRightColor(int color) {
        tv_right.setTextColor(color);
    }

    public void setOnitemClickLintener(TitleClickListener onitemClick) {
        this.clickListener = onitemClick;
    }
}
