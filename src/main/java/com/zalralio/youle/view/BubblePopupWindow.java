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

// 气泡弹窗：选择搜索“商品”(pos)还是“店铺”(neg)
public class BubblePopupWindow extends PopupWindow {

    private static final int BUBBLE_COLOR = Color.WHITE;

    private Context context;
    private DialogListener listener;

    public BubblePopupWindow(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * @param anchor  弹窗依附的View
     * @param gravity Gravity.TOP 显示在上方，其他显示在下方
     */
    public void show(View anchor, int gravity) {
        boolean isTop = gravity == Gravity.TOP;
        View contentView = createContentView(isTop);
        setContentView(contentView);
        if (isTop) {
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            showAsDropDown(anchor, 0, -(anchor.getHeight() + contentView.getMeasuredHeight()));
        } else {
            showAsDropDown(anchor);
        }
    }

    private View createContentView(boolean isTop) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(BUBBLE_COLOR);
        bg.setCornerRadius(dp2px(4));
        bg.setStroke(1, Color.parseColor("#dddddd"));
        box.setBackground(bg);
        box.addView(createItem("商品", true));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#eeeeee"));
        box.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        box.addView(createItem("店铺", false));

        View arrow = new ArrowView(context, isTop);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(dp2px(12), dp2px(6));
        arrowParams.leftMargin = dp2px(16);
        if (isTop) {
            root.addView(box);
            root.addView(arrow, arrowParams);
        } else {
            root.addView(arrow, arrowParams);
            root.addView(box);
        }
        return root;
    }

    private TextView createItem(String text, final boolean isGoods) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(14);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp2px(20), dp2px(10), dp2px(20), dp2px(10));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener == null) {
                    return;
                }
                if (isGoods) {
                    listener.pos();
                } else {
                    listener.neg();
                }
            }
        });
        return tv;
    }

    private int dp2px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // 气泡的小三角
    private static class ArrowView extends View {

        private final boolean pointDown;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        ArrowView(Context context, boolean pointDown) {
            super(context);
            this.pointDown = pointDown;
            paint.setColor(BUBBLE_COLOR);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int w = getWidth();
            int h = getHeight();
            path.reset();
            if (pointDown) {
                path.moveTo(0, 0);
                path.lineTo(w, 0);
                path.lineTo(w / 2f, h);
            } else {
                path.moveTo(w / 2f, 0);
                path.lineTo(w, h);
                path.lineTo(0, h);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
