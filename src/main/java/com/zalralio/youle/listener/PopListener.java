/*
 * Callback with change, add and delete methods, each keyed by an sn string.
 */
package com.zalralio.youle.listener;

public interface PopListener {
    void change(String sn);
    void add(String sn);
    void delete(String sn);
}
