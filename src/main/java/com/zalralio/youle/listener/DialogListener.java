/*
 * Dialog callback with two no-argument methods, neg and pos.
 */
package com.zalralio.youle.listener;

public interface DialogListener {
    void neg();
    void pos();
}
