/*
 * Callback for item clicks carrying two ints, and for top-item clicks carrying a view and a
 * position.
 */
package com.zalralio.youle.listener;

import android.view.View;

public interface CarListListener {
    void onItemClick(int position, int num);
    void topItemClick(View view, int position);
}
