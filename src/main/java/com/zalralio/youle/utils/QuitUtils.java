/*
 * Logs out by clearing stored preferences and session fields, then opening the login screen from
 * the given context.
 */
package com.zalralio.youle.utils;

import android.content.Context;
import android.content.Intent;

import com.zalralio.youle.activity.login.LoginActivity;

public class QuitUtils {

    public static void quitLogin(Context context){
        SharedPreferencesUtis.cleardata(context);
        context.startActivity(new Intent(context, LoginActivity.class));
    }

}
