/*
 * Reads launch values from an Intent. When the intent carries a data URI, the typed getters read
 * its query parameters; otherwise they read the extras. Serializable and parcelable values always
 * come from the extras.
 */
package com.zalralio.youle.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import java.io.Serializable;

public class IntentParameter {

    private Intent intent;

    private Uri uri;

    /**
     * The intent must not be null, because getData is called on it at once.
     */
    public IntentParameter(Intent intent){
        this.intent = intent;
        if (intent.getData() != null) {
            uri = Uri.parse(intent.getData().toString());
        }
    }

    public String getString(String key){
        // Returns null when the key is missing from whichever source is in use.
        return uri == null ? intent.getStringExtra(key) : uri.getQueryParameter(key);
    }

    public int getInt(String key){
        if (uri == null) {
            return intent.getIntExtra(key, -1);
        } else {
            try {
                // A missing or non-numeric query parameter makes parsing throw. The exception is
                // caught and the method returns -1, while a query of id=12 gives 12.
                return Integer.parseInt(uri.getQueryParameter(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public double getDouble(String key){
        if (uri == null) {
            return intent.getDoubleExtra(key, -1);
        } else {
            try {
                return Double.parseDouble(uri.getQueryParameter(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public boolean getBoolean(String key){
        if (uri == null) {
            return intent.getBooleanExtra(key, false);
        } else {
            try {
                // parseBoolean ignores case and never throws, so a missing key or any text other
                // than true gives false.
                return Boolean.parseBoolean(uri.getQueryParameter(key));
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
        return false;
    }

    public Serializable getSerializableExtra(String key){
        return intent.getSerializableExtra(key);
    }

    public Parcelable getParcelableExtra(String key){
        return intent.getParcelableExtra(key);
    }

    public long getLong(String key) {
        if (uri == null) {
            return intent.getLongExtra(key, -1);
        } else {
            try {
                return Long.parseLong(uri.getQueryParameter(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }
}
