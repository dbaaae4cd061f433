/*
 * AppCompatRadioButton subclass that adds no behavior; the two-argument constructor lets XML
 * layouts inflate it.
 */
package com.zalralio.youle.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

// 首页底部的tab按钮
public class BadgeRadioButton extends AppCompatRadioButton {

    public BadgeRadioButton(Context context) {
        super(context);
    }

    public BadgeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
