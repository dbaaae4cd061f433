/*
 * Adds no behaviour: both constructors only pass through to AppCompatImageView, for use from code
 * or XML.
 */
package com.zalralio.youle.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

// 列表里的商品/菜谱图片（Glide加载的目标）
public class MyImageView extends AppCompatImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
