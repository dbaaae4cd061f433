/*
 * Shows a short toast with App.context, so it only works after App.onCreate has run.
 */
package com.zalralio.youle.utils;

import android.widget.Toast;

import com.zalralio.youle.App;

public class MyToast {

    public static void makeText(String msg) {
        Toast.makeText(App.context, msg, Toast.LENGTH_SHORT).show();
    }
}
