/*
 * The constructor takes a Context but stores nothing, and the class has no other members.
 */
package com.zalralio.youle.utils;

import android.content.Context;

// MainActivity只创建它，不调用任何方法
public class PermissionPageUtils {

    public PermissionPageUtils(Context context) {
    }
}
