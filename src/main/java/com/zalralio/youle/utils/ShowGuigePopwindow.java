/*
 * Shows a bottom-anchored specification picker popup over a FragmentActivity and dims the activity
 * window while it is open. Callers fill list1 and list2 with the option rows and list3 with every
 * specification combination, then call showRiskAreaPopupWindow, and only after that setTvGuige1 or
 * setTvGuige2, because the views those write are looked up there. Clicking an option updates bean1
 * or bean2, builds the combination title and looks it up in list3 to show its title and price. The
 * plus and minus buttons adjust the visible count for the selected combination, and each choice,
 * add and delete is reported to the PopListener.
 */
package com.zalralio.youle.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalralio.youle.R;
import com.zalralio.youle.adapter.GoodsGuigeAdapter;
import com.zalralio.youle.bean.GoodsSpecificationsBean;
import com.zalralio.youle.bean.GuigeItemBean;
import com.zalralio.youle.listener.GoodsGuigeListener;
import com.zalralio.youle.listener.PopListener;
import com.zalralio.youle.view.Solve7PopupWindow;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ShowGuigePopwindow {
    private View view;
    private Context context;
    private Solve7PopupWindow mPopWindow;

    private ImageView tv_add, tv_delete;
    TextView tv_goods_count, sel_tv;
    TextView tv_guige_1, tv_guige_2, tv_price_count;
    TextView tv_title;
    /**
     * All specification combinations, looked up by comparing getSpecificationTitle with a
     * first-row title alone, with "first-second" titles, or with the text in sel_tv.
     */
    private List<GoodsSpecificationsBean> list3
            ;
    /**
     * First-row options shown by adapter1; list2 holds the second row, which takes part in
     * matching only when it is non-empty.
     */
    List<GuigeItemBean> list1;
    List<GuigeItemBean> list2;
    GoodsGuigeAdapter adapter1;
    GoodsGuigeAdapter adapter2;
    /**
     * Currently chosen first- and second-row options; setList1 and setList2 preselect index 0 and
     * item clicks replace them.
     */
    GuigeItemBean bean1;
    GuigeItemBean bean2;
    private void registerLoginBroadcast() {
    }


    /**
     * Releases the receiver created in showRiskAreaPopupWindow; it is called from the dismiss
     * listener.
     */
    private void unRegisterLoginBroadcast() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }


    /**
     * Only this constructor sets context and the anchor view, which showRiskAreaPopupWindow and
     * getAccurateScreenDpi both need; context must be a FragmentActivity because it is cast to
     * one.
     */
    public ShowGuigePopwindow(Context context, View view) {
        list3 = new ArrayList<>();
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        this.context = context;
        this.view = view;
    }

    public ShowGuigePopwindow() {
        list3 = new ArrayList<>();
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
    }


    /**
     * Message what 0 refreshes the first-row adapter and 1 the second; other codes are ignored,
     * and the adapters exist only after the popup is shown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    adapter1.notifyDataSetChanged();
                    break;
                case 1:
                    adapter2.notifyDataSetChanged();
                    break;
            }
        }

    };

    /**
     * Receives add, delete and change callbacks with a specification title; set it before the
     * popup is used, since every click handler calls it directly.
     */
    PopListener popListener;

    public void setListener(PopListener popListener) {
        this.popListener = popListener;
    }

    /**
     * Builds, wires and shows the popup; list1 and list2 must already be set, because the adapters
     * capture those list references here and a later setList call replaces only the field.
     */
    public void showRiskAreaPopupWindow() {
        receiver = new LoginBroadcastReceiver();
        registerLoginBroadcast();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        View contentView = LayoutInflater.from(context).inflate(R.layout.show_guige_layout, null);

        //实例化
        mPopWindow = new Solve7PopupWindow(contentView,
                getAccurateScreenDpi()[0] - 200, ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置activity透明度
        WindowManager.LayoutParams params = ((FragmentActivity) context).getWindow().getAttributes();
        // Dims the activity behind the popup to half opacity; closePopWindow restores it on
        // dismiss.
        params.alpha = 0.5f;
        ((FragmentActivity) context).getWindow().setAttributes(params);

        mPopWindow.setContentView(contentView);

        //设置PopupWindow可出去
        mPopWindow.setFocusable(true);
        // Being focusable and outside-touchable lets a tap outside or the back key close the
        // popup, which runs the dismiss listener.
        mPopWindow.setOutsideTouchable(true);

        RecyclerView recycler = contentView.findViewById(R.id.guige_recycle_1);

        tv_title = contentView.findViewById(R.id.tv_title);
        tv_delete = contentView.findViewById(R.id.iv_delete);
        tv_goods_count = contentView.findViewById(R.id.tv_goods_count);
        tv_add = contentView.findViewById(R.id.iv_add);
        tv_guige_1 = contentView.findViewById(R.id.tv_guige_1);
        tv_guige_2 = contentView.findViewById(R.id.tv_guige_2);
        sel_tv = contentView.findViewById(R.id.sel_tv);
        tv_price_count = contentView.findViewById(R.id.tv_price_count);
        RecyclerView recycler2 = contentView.findViewById(R.id.guige_recycle_2);
        // The first row lays options out three per row; the second row below uses four.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);
        adapter1 = new GoodsGuigeAdapter(list1, context);
        recycler.setLayoutManager(layoutManager);
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(adapter1);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the combination currently named in sel_tv; if none matches nothing
                // happens, and duplicate titles would add once per match.
                for (GoodsSpecificationsBean bean : list3) {
                    if (bean.getSpecificationTitle().equals(sel_tv.getText().toString())) {
                        popListener.add(bean.getSpecificationTitle());
                        // parseInt throws NumberFormatException if the count text is not a plain
                        // integer.
                        int count = Integer.parseInt(tv_goods_count.getText().toString());
                        count = count + 1;
                        tv_goods_count.setText(count + "");
                    }
                }
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at "0" so the minus button does not drive the count negative.
                if (tv_goods_count.getText().equals("0")) {
                    return;
                }
                for (GoodsSpecificationsBean bean : list3) {
                    if (bean.getSpecificationTitle().equals(sel_tv.getText().toString())) {
                        popListener.delete(bean.getSpecificationTitle());
                        int count = Integer.parseInt(tv_goods_count.getText().toString());
                        count = count - 1;
                        tv_goods_count.setText(count + "");
                    }
                }
            }
        });
        adapter1.setOnitemClickLintener(new GoodsGuigeListener() {
            @Override
            public void click(GuigeItemBean gb) {
                bean1 = gb;
                // Without a second row the first-row title alone is the key; otherwise it is
                // joined with the current second choice, so "Red" and "L" give "Red-L".
                if (list2.size() == 0) {
                    for (GoodsSpecificationsBean bean : list3) {
                        if (bean.getSpecificationTitle().equals(gb.getTitle())) {
                            setdata(bean);
                            popListener.change(gb.getTitle());
                        }
                    }
                } else {
                    for (GoodsSpecificationsBean bean : list3) {
                        if (bean.getSpecificationTitle().equals(bean1.getTitle() + "-" + bean2.getTitle())) {
                            setdata(bean);

                            popListener.change(bean.getSpecificationTitle());
                        }
                    }
                }
            }
        });
        GridLayoutManager layoutManager2 = new GridLayoutManager(context, 4, LinearLayoutManager.VERTICAL, false);
        adapter2 = new GoodsGuigeAdapter(list2, context);
        recycler2.setLayoutManager(layoutManager2);
        recycler2.setNestedScrollingEnabled(false);
        recycler2.setAdapter(adapter2);
        adapter2.setOnitemClickLintener(new GoodsGuigeListener() {
            @Override
            public void click(GuigeItemBean gb) {
                bean2 = gb;
                // bean1 is non-null here once setList1 has preselected index 0; change is reported
                // before the lookup, so it fires even if no combination matches.
                String ss = bean1.getTitle() + "-" + bean2.getTitle();
                popListener.change(ss);
                for (GoodsSpecificationsBean bean : list3) {
                    if (bean.getSpecificationTitle().equals(ss)) {
                        setdata(bean);
                    }
                }
            }
        });
        // A non-null background lets outside touches dismiss the popup on older Android versions.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This call replaces the mode set on the previous line, so the soft input mode ends up as
        // ADJUST_RESIZE.
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchors bottom-left, 100 px from the left and height/3+200 px up, which is 1000 px on a
        // 2400 px tall screen; with width set to screen width minus 200 (880 on a 1080 px screen),
        // the popup sits 100 px in from each side.
        mPopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 100, getAccurateScreenDpi()[1] / 3 + 200);

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Unregisters the receiver, then undoes the dimming.
                unRegisterLoginBroadcast();
                closePopWindow();
            }
        });
    }

    /**
     * Shows the chosen combination's title in sel_tv and its price prefixed with ￥; add and delete
     * later match against this sel_tv text.
     */
    private void setdata(GoodsSpecificationsBean bean) {
        sel_tv.setText(bean.getSpecificationTitle());
        tv_price_count.setText("￥" + bean.getPrice());
    }

    /**
     * Undoes the 0.5 dimming by setting the window alpha back to 1.
     */
    private void closePopWindow() {

        //设置activity透明度
        WindowManager.LayoutParams params = ((FragmentActivity) context).getWindow().getAttributes();
        params.alpha = 1f;
        ((FragmentActivity) context).getWindow().setAttributes(params);
    }

    //判断是否登陆的广播
    private LoginBroadcastReceiver receiver;

    private class LoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * Calls Display.getRealMetrics through reflection, so the size includes system bars; returns
     * {width, height} in pixels, or {0, 0} if the lookup or the call fails.
     */
    public int[] getAccurateScreenDpi() {
        int[] screenWidthHeight = new int[2];
        Display display = ((FragmentActivity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            screenWidthHeight[0] = dm.widthPixels;
            screenWidthHeight[1] = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return screenWidthHeight;
    }

    /**
     * Needs the popup already shown, since the views are bound there, and list3 non-empty, since
     * it shows the first combination's title and price.
     */
    public void setTvGuige1(String s, String title) {
        tv_guige_1.setText(s);
        tv_title.setText(title);
        setdata(list3.get(0));
    }

    /**
     * Makes the second-row label visible and sets its text; call only after showing.
     */
    public void setTvGuige2(String s) {
        tv_guige_2.setVisibility(View.VISIBLE);
        tv_guige_2.setText(s);
    }

    /**
     * The list must hold at least one item, because index 0 is marked selected and becomes bean1;
     * call before showRiskAreaPopupWindow so adapter1 uses this list.
     */
    public void setList1(List<GuigeItemBean> list1) {
        this.list1 = list1;
        list1.get(0).setSelect(true);
        bean1 = list1.get(0);
    }

    /**
     * The list must hold at least one item, because index 0 is marked selected and becomes bean2;
     * call before showing so adapter2 uses this list.
     */
    public void setList2(List<GuigeItemBean> list2) {
        this.list2 = list2;
        list2.get(0).setSelect(true);
        bean2 = list2.get(0);
    }


    /**
     * Click handlers read this field at click time, so the combinations can be set before or after
     * showing.
     */
    public void setList3(List<GoodsSpecificationsBean> data) {
        list3 = data;
    }
}
