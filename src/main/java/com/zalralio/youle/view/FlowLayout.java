/*
 * Arranges children left to right and starts a new row when the next child would pass the padded
 * width. One routine serves both measuring and placing, so the two passes agree.
 */
package com.zalralio.youle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

// 流式布局：子View一行放不下时自动换行（搜索历史、热门搜索）
public class FlowLayout extends ViewGroup {

    /**
     * 10dp in pixels, rounded; at density 3 this is (int) 30.5 = 30. Used both between items and
     * between rows.
     */
    private final int spacing = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = placeChildren(width - getPaddingLeft() - getPaddingRight(), false);
        // The width is taken from the spec as is. The height is the rows' total plus padding,
        // limited by resolveSize to what the spec allows.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    // 从左到右排列子View，放不下就换行；layout为true时摆放子View；返回占用的高度
    private int placeChildren(int maxWidth, boolean layout) {
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x > 0 lets a child wider than the row start its own row instead of leaving an empty
            // one. Example: maxWidth 300, spacing 30 and widths of 100 give x = 0, 130, 260; since
            // 260 + 100 > 300, the third child wraps.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
        // With no children this is 0.
        return y + lineHeight;
    }
}
