/*
 * Callback for clicking a list item and for deleting the item at a position.
 */
package com.zalralio.youle.listener;

import android.view.View;

public interface FavoriteClickListener {
    void onItemClick(View view, int position);
    void delete(int position);
}
