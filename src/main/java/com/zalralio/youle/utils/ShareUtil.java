package com.zalralio.youle.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * Holds the data for one share action. Each share overload stores the title, content and image,
 * uses a fixed default address when url is empty, and strips backslashes from the image string.
 * The overloads differ only in the extra value they also keep: a color, a theme flag or a dismiss
 * callback. Instances come from the constructors or from getInstance, and setMiniParam and
 * setmShareListener add optional values afterwards.
 */
public class ShareUtil {

    /**
     * 分享标题
     */
    private String title;
    /**
     * 分享内容
     */
    private String content;
    /**
     * 封面图
     */
    private String image;
    /**
     * 分享连接地址
     */
    private String url;


    private String miniProPath;
    private String miniProUserName;

    /**
     * ARGB int; the default 0xffffffff is opaque white, and only the color overload of share
     * replaces it.
     */
    private int color = 0xffffffff;

    private OnShareStatus mShareListener;
    private static ShareUtil instance;
    /**
     * Static, so each constructor call overwrites one context that all instances share.
     */
    private static Context context;
    /**
     * Set only through the constructors; the getInstance call without the flag passes false.
     */
    private boolean isNeedDynamic = false;
    private boolean isTheme;

    public ShareUtil(Context context) {
        this.context = context;
        isNeedDynamic = false;
    }

    public ShareUtil(Context context, boolean isNeedDynamic) {
        this.context = context;
        this.isNeedDynamic = isNeedDynamic;
    }

    /**
     * Builds a new instance on every call and stores it in the static field, so earlier instances
     * are never reused.
     */
    public static ShareUtil getInstance(Context context, boolean isNeedDynamic) {
        instance = new ShareUtil(context, isNeedDynamic);
        return instance;
    }

    public static ShareUtil getInstance(Context context) {
        instance = new ShareUtil(context, false);
        return instance;
    }

    /**
     * 分享
     */
    public void share(String title, String content, String image, String url, View view) {
        this.title = title;
        this.content = content;
        this.image = image;
        // A null or empty url falls back to the fixed default share address.
        if (TextUtils.isEmpty(url)) {
            this.url = "https://appshare.example/index.aspx";
        } else {
            this.url = url;
        }
        if (!TextUtils.isEmpty(image)) {
            this.image = image.replaceAll("\\\\", "");
        }
    }


    /**
     * 分享
     */
    public void share(String title, String content, String image, String url) {
        this.title = title;
        this.content = content;
        this.image = image;
        if (TextUtils.isEmpty(url)) {
            this.url = "https://appshare.example/index.aspx";
        } else {
            this.url = url;
        }
        if (!TextUtils.isEmpty(image)) {
            this.image = image.replaceAll("\\\\", "");
        }

    }

    /**
     * Stores values for miniProUserName and miniProPath; no share overload changes them.
     */
    public void setMiniParam(String userName, String path) {
        this.miniProUserName = userName;
        this.miniProPath = path;
    }

    /**
     * 分享
     */
    public void share(String title, String content, String image, String url, View view, int color) {
        this.title = title;
        this.content = content;
        this.image = image;
        if (TextUtils.isEmpty(url)) {
            this.url = "https://appshare.example/index.aspx";
        } else {
            this.url = url;
        }
        if (!TextUtils.isEmpty(image)) {
            this.image = image.replaceAll("\\\\", "");
        }
        this.color = color;
    }


    /**
     * 分享
     */
    public void share(String title, String content, String image, String url, View view, boolean theme) {
        this.title = title;
        this.content = content;
        this.image = image;
        if (TextUtils.isEmpty(url)) {
            this.url = "https://appshare.example/index.aspx";
        } else {
            this.url = url;
        }
        if (!TextUtils.isEmpty(image)) {
            this.image = image.replaceAll("\\\\", "");
        }

        this.isTheme = theme;
    }

    /**
     * 分享
     *
     * @param title           分享标题
     * @param content         分享内容
     * @param image           分享图片
     * @param url             分享地址
     * @param onShareDismiss  分享弹窗关闭事件
     */
    public void share(String title, String content, String image, String url, final View view,
                      OnShareDismiss onShareDismiss) {
        this.title = title;
        this.content = content;
        this.image = image;
        if (TextUtils.isEmpty(url)) {
            this.url = "https://appshare.example/index.aspx";
        } else {
            this.url = url;
        }
        if (!TextUtils.isEmpty(image)) {
            this.image = image.replaceAll("\\\\", "");
        }
        // Only this overload sets onShareDismiss; the other overloads leave any earlier value in
        // place.
        this.onShareDismiss = onShareDismiss;
    }

    /**
     * Replaces the status listener, which receives an int flag through shareComplete.
     */
    public void setmShareListener(OnShareStatus mShareListener) {
        this.mShareListener = mShareListener;
    }


    /**
     * 微信朋友圈
     */
    public void shareWeChatMoments() {
    }

    /**
     * 微信好友
     */
    public void shareWeChatFriend() {
    }

    /**
     * Public and mutable; the share overload that takes an OnShareDismiss overwrites it.
     */
    public OnShareDismiss onShareDismiss;

    public interface OnShareDismiss {
        void onDismiss();
    }

    public interface OnShareStatus {
        void shareComplete(int ssFlag);

    }

}
