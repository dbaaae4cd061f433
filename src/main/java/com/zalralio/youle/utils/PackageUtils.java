/*
 * Reads this app's versionName from the PackageManager.
 */
package com.zalralio.youle.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    // 本应用的versionName，如"1.0"
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, callers get an empty string instead of an exception.
            return "";
        }
    }
}
