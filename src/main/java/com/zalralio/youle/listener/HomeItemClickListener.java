/*
 * Callback for item and top-item clicks, each with the clicked view and its position.
 */
package com.zalralio.youle.listener;

import android.view.View;

public interface HomeItemClickListener {
    void onItemClick(View view, int position);
    void topItemClick(View view, int position);

}
