/*
 * Callback for item and top-item clicks, each with a view and a position, plus six no-argument
 * action methods, one per control.
 */
package com.zalralio.youle.listener;

import android.view.View;

public interface HomeNewItemClickListener {
    void onItemClick(View view, int position);
    void topItemClick(View view, int position);
    void clickSearch();
    void clickCode();
    void clickMessage();
    void clickzonghe();
    void clickJuli();
    void clickaddress();
}
