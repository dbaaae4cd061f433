/*
 * Single callback, onRightClick, with no arguments and no result.
 */
package com.zalralio.youle.listener;

public interface TitleClickListener {
    void onRightClick();
}
