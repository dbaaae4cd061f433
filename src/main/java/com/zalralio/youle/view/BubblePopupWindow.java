/*
 * Each show builds its content anew: a white rounded box with two text items below a small upward
 * triangle, placed under the anchor with showAsDropDown. A tap on an item first dismisses the
 * popup, then calls the listener: pos for the first item, neg for the second. setListener must be
 * called before a tap, because the click handler calls listener directly.
 */
package com.zalralio.youle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalralio.youle.listener.DialogListener;

// 气泡弹窗（显示在anchor下方，小三角朝上）：选择搜索“商品”(pos)还是“店铺”(neg)
public class BubblePopupWindow extends PopupWindow {

    private final Context context;
    private DialogListener listener;

    public BubblePopupWindow(Context context) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        // Focusable, so a tap outside or the back key closes it; the transparent background lets
        // outside touches dismiss it on older Android versions, which need a non-null background
        // for that.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    // gravity: 调用方只用Gravity.BOTTOM（显示在下方）
    public void show(View anchor, int gravity) {
        // Views are created fresh on every call, so repeated shows never reuse old content.
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp2px(4));
        // The stroke width of 1 is raw pixels, not dp.
        bg.setStroke(1, Color.parseColor("#dddddd"));
        box.setBackground(bg);
        box.addView(createItem("商品", true));
        box.addView(createItem("店铺", false));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(dp2px(12), dp2px(6));
        // A 16 dp left margin puts the arrow near the box's left edge, under the anchor's left
        // side.
        arrowParams.leftMargin = dp2px(16);
        root.addView(new ArrowView(context), arrowParams);
        root.addView(box);
        setContentView(root);
        // showAsDropDown puts the popup's top-left at the anchor's bottom-left, so the arrow
        // points up at the anchor.
        showAsDropDown(anchor);
    }

    private TextView createItem(String text, boolean isGoods) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(14);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp2px(20), dp2px(10), dp2px(20), dp2px(10));
        tv.setOnClickListener(v -> {
            // Dismissing first closes the popup before the listener reacts to the choice.
            dismiss();
            if (isGoods) {
                listener.pos();
            } else {
                listener.neg();
            }
        });
        return tv;
    }

    private int dp2px(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: 6 dp at density 2.75 is 16.5,
        // plus 0.5 gives 17.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // 气泡朝上的小三角
    private static class ArrowView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ArrowView(Context context) {
            super(context);
            paint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            // Apex at the top middle and base along the bottom edge, filling the 12 by 6 dp area
            // set by arrowParams in white.
            path.moveTo(getWidth() / 2f, 0);
            path.lineTo(getWidth(), getHeight());
            path.lineTo(0, getHeight());
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
