/*
 * Single shared registry of live activities. finishActivity removes an activity and finishes it
 * unless it is already finishing; the class and all variants reuse that step over a copy of the
 * list.
 */
package com.zalralio.youle.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

// 记录打开着的Activity（BaseActivity创建时加入、销毁时移除），用于一次关闭全部或某一类
public class AppManager {

    /**
     * Created eagerly when the class loads, so getAppManager never returns null.
     */
    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        // Skips finish when the activity is already closing, so a second finish call is avoided.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        // Iterating a copy is needed because finishActivity removes from activities; looping the
        // live list would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match only; subclasses of cls are not finished.
            if (activity.getClass() == cls) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }
}
