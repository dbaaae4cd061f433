/*
 * Only passes the content view and size on to PopupWindow.
 */
package com.zalralio.youle.view;

import android.view.View;
import android.widget.PopupWindow;

// 规格选择弹窗用的PopupWindow
public class Solve7PopupWindow extends PopupWindow {

    public Solve7PopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
