/*
 * Builds a Dialog whose content is an inflated layout. The Builder collects the context, layout,
 * pixel size, theme and touch-outside setting, and build() passes them to the private constructor,
 * which applies them in order. getView() returns the inflated root, so callers can reach views
 * inside it after building.
 */
package com.zalralio.youle.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

// 自定义布局的弹窗，用Builder设置布局、宽高、样式和按钮点击
public class CustomDialog extends Dialog {

    private final View view;

    /**
     * Fields never set on the Builder keep Java defaults: 0 for width, height and style, and false
     * for cancelTouchout. The window size is set only after setContentView.
     */
    private CustomDialog(Builder builder) {
        super(builder.context, builder.resStyle);
        view = builder.view;
        setContentView(view);
        setCanceledOnTouchOutside(builder.cancelTouchout);
        getWindow().setLayout(builder.width, builder.height);
    }

    public View getView() {
        return view;
    }

    public static final class Builder {

        private final Context context;
        private View view;
        private int width;
        private int height;
        private int resStyle;
        private boolean cancelTouchout;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder view(int resView) {
            view = LayoutInflater.from(context).inflate(resView, null);
            return this;
        }

        public Builder widthpx(int val) {
            width = val;
            return this;
        }

        public Builder heightpx(int val) {
            height = val;
            return this;
        }

        public Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }

        public Builder cancelTouchout(boolean val) {
            cancelTouchout = val;
            return this;
        }

        /**
         * view(int) must be called first, because the listener goes on a child of the already
         * inflated layout, found by id.
         */
        public Builder addViewOnclick(int viewRes, View.OnClickListener listener) {
            view.findViewById(viewRes).setOnClickListener(listener);
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
