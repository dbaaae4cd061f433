/*
 * Base activity that gives subclasses one shared Gson instance and a single, lazily built loading
 * dialog, which is shown and dismissed through paired helpers.
 */
package com.zalralio.youle.activity.newac;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

public class WebBaseActivity extends AppCompatActivity {

    Dialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Holder class: the Gson is created the first time this class is touched and is shared by all
     * callers of getGson.
     */
    public static class GsonSingleton {
        private static final Gson gson = new Gson();
    }

    public Gson getGson() {
        return GsonSingleton.gson;
    }

    /**
     * Context and tips are ignored; the call only delegates to showProgressLoading.
     */
    public void showLoadingView(Context context, String tips){
        showProgressLoading();
    }

    public void dissmissLoadingView(){
        dissProgressLoading();

    }

    public void showProgressLoading() {
        if (isFinishing()) {
            return;
        }

        // Created on the first show and reused after that, so repeated calls show the same dialog
        // instead of stacking new ones.
        if (mLoading == null) {
            mLoading = DialogUtil.createDialog(this);
        }
        mLoading.show();

    }

    public void dissProgressLoading() {
        if (isFinishing()) {
            return;
        }

        if (mLoading == null) {
            return;
        }

        if (mLoading.isShowing()) {
            mLoading.dismiss();
        }


    }
}
