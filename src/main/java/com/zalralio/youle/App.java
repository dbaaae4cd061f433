/*
 * Runs once per process start, before any activity: it restores the saved login state into static
 * fields that other code reads, then sets up the LeanCloud SDK with cache folders under the app's
 * cache directory. The login fields are filled only in onCreate, so until then they hold null. The
 * location fields are the exception: they start as empty strings.
 */
package com.zalralio.youle;

import android.app.Application;
import android.content.Context;

import com.zalralio.youle.utils.SharedPreferencesUtis;

import java.io.File;

import cn.leancloud.cache.InMemorySetting;
import cn.leancloud.core.AVOSCloud;
import cn.leancloud.core.AppConfiguration;

public class App extends Application {

    /**
     * The app id and key are passed only to AVOSCloud.initialize in initLeanCloud.
     */
    private static final String LEANCLOUD_APP_ID = "youleAppId0001";
    private static final String LEANCLOUD_APP_KEY = "youleAppKey0001";

    public static Context context;
    // 登录状态（"havelogin"为已登录）和当前用户，onCreate里设置
    public static String islogin;
    public static String token;
    public static String username;
    public static String phone;
    public static int logo;
    // 本应用不定位：商品/店铺搜索发空的经纬度
    public static String latitude = "";
    public static String longitude = "";

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // 恢复上次保存的登录状态
        islogin = (String) SharedPreferencesUtis.getParam(this, "login", "");
        // Only the exact value "havelogin" counts as logged in; an empty or any other stored value
        // means logged out.
        boolean login = islogin.equals("havelogin");
        // The token and phone preferences are read only when logged in, so a logged-out start
        // always leaves both as empty strings.
        token = login ? (String) SharedPreferencesUtis.getParam(this, "token", "") : "";
        phone = login ? (String) SharedPreferencesUtis.getParam(this, "phone", "") : "";
        username = "";
        // Every start begins with the placeholder mipmap as the avatar resource.
        logo = R.mipmap.zhanweitu;
        initLeanCloud();
    }

    private void initLeanCloud() {
        String dir = new File(getCacheDir(), "leancloud").getAbsolutePath();
        // Cache settings are applied before initialize, so the SDK is set up with these folders
        // under the app cache dir.
        AppConfiguration.configCacheSettings(dir + "/persistFiles/", dir + "/data/", dir + "/file/",
                dir + "/PaasKeyValueCache/", dir + "/command/", dir + "/stats/", new InMemorySetting());
        // A system property can point the SDK at another server; without it the default LeanCloud
        // API host is used.
        String serverUrl = System.getProperty("youle.leancloud.url", "https://api.leancloud.cn");
        AVOSCloud.initialize(LEANCLOUD_APP_ID, LEANCLOUD_APP_KEY, serverUrl);
    }
}
