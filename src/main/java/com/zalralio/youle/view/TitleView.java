package com.zalralio.youle.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalralio.youle.R;
import com.zalralio.youle.listener.TitleClickListener;

// 标题栏：左边返回（关闭所在的Activity），中间标题，右边文字
public class TitleView extends RelativeLayout {

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_right;
    private TitleClickListener clickListener;

    public TitleView(Context context) {
        super(context);
        init();
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        findView();
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onRightClick();
                }
            }
        });
    }

    public void findView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_title, this);
        iv_back = (ImageView) findViewById(R.id.iv_title_back);
        tv_title = (TextView) findViewById(R.id.tv_title_name);
        tv_right = (TextView) findViewById(R.id.tv_title_right);
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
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
