/*
 * Provides a base for screens. onCreate applies a transparent status bar, registers the activity
 * with AppManager, and then runs a fixed sequence of abstract hooks that subclasses fill in.
 * Clicks on views that use the activity as their OnClickListener go to widgetClicker.
 * showProgressLoading and dissProgressLoading share one lazily created loading dialog. onDestroy
 * dismisses that dialog and passes the activity to AppManager's finishActivity.
 */
package com.zalralio.youle.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.zalralio.youle.activity.newac.DialogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private Dialog mLoading;

    static {
        // Runs once when the class loads and turns on AppCompat's loading of vector drawables from
        // resources for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    protected final String TAG = getClass().getSimpleName();

    protected boolean isState = true;

    /**
     * A subclass can set this to true inside bindLayout so that onCreate stops before bindView and
     * the later hooks.
     */
    protected boolean isStop = false;

    protected Context mContext;


    /**
     * 绑定视图
     */
    public abstract void bindView();

    /**
     * 绑定布局文件
     */
    public abstract void bindLayout();

    /**
     * 业务代码
     */
    public abstract void init(IntentParameter parameter);

    /**
     * 绑定监听器
     */
    public abstract void bindListener();

    /**
     * tap点击事件
     *
     * @param v
     */
    public abstract void widgetClicker(View v);

    /**
     * 将视图代码加入该方法中
     */
    public void addView() {
    }

    public void dialogClicker(DialogInterface dialog, int which) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Activity创建执行方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent(Color.TRANSPARENT,false, View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        bindLayout();
        if (isStop){
            return;
        }
        // Views are bound before addView and init use them, and listeners are attached only after
        // init has run.
        bindView();
        addView();
        init(new IntentParameter(getIntent()));
        bindListener();
        // On M and later this replaces the whole visibility value set earlier, which drops
        // LAYOUT_STABLE and asks for dark status-bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

    }

    /**
     * @param color  状态栏颜色值
     * @param isLightStatusBar  深色还是浅色模式   图标颜色加深
     * @param type   追加到状态栏的系统UI可见性标志
     */

    @SuppressLint("InlinedApi")
    public void setStatusBarTranslucent(@ColorInt int color,boolean isLightStatusBar,int type) {
        Window window = getWindow();
        // Only KitKat uses the translucent flag. Lollipop and later clear it, let content lay out
        // behind the status bar and paint the bar in the given colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //先取消全透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(type
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            //设置状态栏颜色
            window.setStatusBarColor(color);
        }

        if (isXiaomi()){
            setXiaomiStatusBar(window,isLightStatusBar);
        } else if(isMeizu()){
            setMeizuStatusBar(isLightStatusBar);
        }
    }

    public static boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    @SuppressWarnings("unchecked")
    public static void setXiaomiStatusBar(Window window, boolean isLightStatusBar) {
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method method = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The first argument is the flag when isLightStatusBar is true and 0 otherwise, and
            // the second is always the flag. Any reflection failure is caught and printed, and the
            // window stays unchanged.
            method.invoke(window, isLightStatusBar ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isMeizu() {
        String brand = Build.DISPLAY;
        if (!TextUtils.isEmpty(brand)&&brand.contains("Flyme")) {
            String[] strs = brand.split(" ");
            for (String st:strs){
                if (st.matches("^[4-9]\\.(\\d+\\.)+\\S*")) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public void setMeizuStatusBar(boolean isLightStatusBar) {
        try {
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag is read from a static field, hence the null instance.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(winParams);
            if (isLightStatusBar) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(winParams, value);
            // Changed attributes take effect only once they are passed back through setAttributes.
            // Any reflection failure here is silently ignored.
            getWindow().setAttributes(winParams);
        } catch (Exception ignored) {
        }
    }



    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        widgetClicker(v);
    }

    /**
     * activity销毁时执行方法
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed so that it does not outlive the activity's window.
        if (mLoading != null && mLoading.isShowing()) mLoading.dismiss();
        AppManager.getAppManager().finishActivity(this);
    }

    public void onBackClick() {
        finish();
    }

    protected void jumpActivity(Class acitivty) {
        Intent intent = new Intent(this, acitivty);
        startActivity(intent);
    }

    protected void jumpActivity(Class acitivty, Intent intent) {
        // setClass replaces any component already on the intent and keeps its extras.
        intent.setClass(this, acitivty);
        startActivity(intent);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    public void showProgressLoading() {
        // Nothing is shown once the activity is finishing. The same dialog instance is reused
        // across calls.
        if (isFinishing()) return;
        if (mLoading == null) {
            mLoading = DialogUtil.createDialog(this);
        }
        mLoading.show();
    }

    public void dissProgressLoading() {
        if (isFinishing()) return;
        // Does nothing if no dialog was ever created.
        if (mLoading == null) return;
        if (mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

}
