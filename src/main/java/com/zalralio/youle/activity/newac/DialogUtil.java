/*
 * Builds the modal loading dialog from a layout resource; WebBaseActivity creates it once and then
 * reuses it.
 */
package com.zalralio.youle.activity.newac;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalralio.youle.R;

public class DialogUtil {
    /**
     * 加载耗时提示框
     */
    public static Dialog createDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so its root layout params are dropped; the
        // content view gets explicit MATCH_PARENT params below instead.
        View loadingLayout = inflater.inflate(R.layout.dialog_loadingdata_layout, null);
        LinearLayout all = loadingLayout.findViewById(R.id.linearLayout_all);
        Dialog dialog = new Dialog(context, R.style.loadingDialogStyle);
        dialog.setCanceledOnTouchOutside(false);// 点击外部不可取消
        dialog.setContentView(all, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }
}
