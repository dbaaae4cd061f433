/*
 * Callback for order rows: an item click, plus pay, cancle, sure and quit actions chosen by
 * position.
 */
package com.zalralio.youle.listener;

import android.view.View;

public interface OrderStausAdapterListener {
    void onItemClick(View view, int position);
    void pay(int postion);
    void cancle(int postion);
    void sure(int postion);
    void quit(int postion);
}
