/*
 * A compact menu row that pairs an image with a label. Each constructor inflates view_item_layout
 * into this RelativeLayout and looks up both children, so setBase can be called right after
 * construction.
 */
package com.zalralio.youle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalralio.youle.R;

public class MineItemView extends RelativeLayout {

    private ImageView iv_mine_item;
    private TextView tv_item_name;

    public MineItemView(Context context) {
        super(context);
        init();
    }

    public MineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        findView();
    }

    public void findView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_item_layout, this);
        iv_mine_item = findViewById(R.id.iv_mine_item);
        tv_item_name = findViewById(R.id.tv_item_name);
    }

    /**
     * Sets the label text and the image together; src is passed to setImageResource, so it must be
     * a drawable resource id.
     */
    public void setBase(int src, String name){
        tv_item_name.setText(name);
        iv_mine_item.setImageResource(src);
    }

}
