/*
 * Single-method callback for an item click that gives the view and the position.
 */
package com.zalralio.youle.listener;

import android.view.View;

public interface MyItemClickListener {
    void onItemClick(View view, int position);
}
