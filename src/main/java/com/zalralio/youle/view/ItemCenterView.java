/*
 * A list row that inflates its own layout and lets callers set its label, logo, count text,
 * divider and right-hand icon. Each constructor runs init and then findView, so the child views
 * are looked up before any setter can run.
 */
package com.zalralio.youle.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalralio.youle.R;

public class ItemCenterView extends LinearLayout {

    private TextView mItemName;
    private ImageView mItemLogo;
    private TextView mItemCount;
    private ImageView mRightIcon;
    private View mLine;

    public ItemCenterView(Context context) {
        super(context);
        init();
    }

    public ItemCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public void init() {
        findView();
    }

    public void findView() {
        // Inflating with this as the root attaches the layout's children to this LinearLayout,
        // which is why the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_itemcenter_layout, this);
        mItemName = findViewById(R.id.item_name);
        mItemLogo = findViewById(R.id.item_icon);
        mItemCount = findViewById(R.id.look_more_order);
        mRightIcon = findViewById(R.id.myorder_right_icon);
        mLine = findViewById(R.id.line);
    }

    public void setIsHaveLogo(int visibilityLogo){
        mItemLogo.setVisibility(visibilityLogo);
    }

    public void setLine(int visibity){
        mLine.setVisibility(visibity);
    }


    public void setBackGround(){

    }

    public void setLogo(int src) {
        mItemLogo.setImageResource(src);
    }

    public void setWhiteBg() {
        // Context.getColor exists only from API 23, so on older devices the background is left as
        // it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.setBackgroundColor(this.getContext().getColor(R.color.colorWhite));
        }
    }

    /**
     * A null or empty name is ignored, so the label keeps its previous text instead of being
     * cleared.
     */
    public void setName(String name) {
        if (!TextUtils.isEmpty(name)) {
            mItemName.setText(name);
        }
    }

    /**
     * A null or empty count is ignored in the same way, leaving the earlier count text in place.
     */
    public void setCount(String count) {
        if (!android.text.TextUtils.isEmpty(count)) {
            mItemCount.setText(count);
        }
    }

    public void setCountColor(int color) {
        if (!android.text.TextUtils.isEmpty(color + "")) {
            mItemCount.setTextColor(color);
        }
    }

    /**
     * Hiding the divider uses GONE, so it stops taking up space and the row becomes shorter.
     */
    public void isHaveLine(boolean isHaveLine) {
        if (isHaveLine) {
            mLine.setVisibility(VISIBLE);
        } else {
            mLine.setVisibility(GONE);
        }
    }


    /**
     * The flag controls the count text view, not the right-hand icon; GONE lets neighbouring views
     * take its space.
     */
    public void setRightIsHave(boolean isHaveCount) {
        if (isHaveCount) {
            mItemCount.setVisibility(VISIBLE);
        } else {
            mItemCount.setVisibility(GONE);
        }
    }

    /**
     * Hiding the icon uses INVISIBLE rather than GONE, so it still reserves its space and the
     * other children keep their positions.
     */
    public void setRightIcon(boolean isHaveRightIcon){
        if (isHaveRightIcon) {
            mRightIcon.setVisibility(VISIBLE);
        } else {
            mRightIcon.setVisibility(INVISIBLE);
        }
    }
}
