/*
 * Stores and reads typed values in one private preferences file, choosing the typed put or get
 * call from the runtime class of the value passed in. cleardata also wipes the in-memory session
 * fields on App.
 */
package com.zalralio.youle.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalralio.youle.App;

public class SharedPreferencesUtis {

    private static final String FILE_NAME = "share_dates";

    /**
     * 储存
     */
    public static void setParam(Context context, String key, Object object) {

        // object must be non-null; any type other than the five listed, such as Double, writes
        // nothing, although commit still runs.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }

        // commit writes synchronously and blocks the calling thread until the file is saved.
        editor.commit();
    }

    /**
     * 获取
     */
    public static Object getParam(Context context, String key, Object object){
        // The default value also selects the type: getParam(ctx, "n", 0) autoboxes 0 to Integer
        // and returns getInt with 0 as the fallback.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        if("String".equals(type)){
            return sp.getString(key, (String)object);
        }
        else if("Integer".equals(type)){
            return sp.getInt(key, (Integer)object);
        }
        else if("Boolean".equals(type)){
            return sp.getBoolean(key, (Boolean) object);
        }
        else if("Float".equals(type)){
            return sp.getFloat(key, (Float) object);
        }
        else if("Long".equals(type)){
            return sp.getLong(key, (Long) object);
        }

        // A default of any unsupported type returns null.
        return null;
    }

    /**
     * 清除数据
     */
    public static void cleardata(Context mcontext) {
        // Resets App.token and App.islogin to empty strings, then removes every key in the file.
        App.token = "";
        App.islogin = "";
        SharedPreferences sp = mcontext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }


}
