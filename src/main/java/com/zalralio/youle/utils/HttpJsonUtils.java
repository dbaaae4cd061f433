/*
 * Turns a server error code into a UI action: code 401 logs the user out to the login screen, and
 * any other code shows msg as a short toast.
 */
package com.zalralio.youle.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalralio.youle.MainActivity;
import com.zalralio.youle.activity.login.LoginActivity;
import com.zalralio.youle.base.AppManager;

public class HttpJsonUtils {
    /**
     * 解析errno
     */

    public static void resolve(Context context, String errno, String msg) {
        // errno must be non-null; on the 401 path context must also be an Activity, or the cast
        // below throws.
        if (errno.equals("401")) {
            // Stored values and session fields are wiped first, so the login screen starts with no
            // token.
            SharedPreferencesUtis.cleardata(context);
            context.startActivity(new Intent(context, LoginActivity.class));
            AppManager.getAppManager().finishActivity(MainActivity.class);
            ((Activity) context).finish();
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
