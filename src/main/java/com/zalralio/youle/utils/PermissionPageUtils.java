package com.zalralio.youle.utils;

import android.content.Context;

public class PermissionPageUtils {

    private Context mContext;

    public PermissionPageUtils(Context context) {
        this.mContext = context;
    }
}
