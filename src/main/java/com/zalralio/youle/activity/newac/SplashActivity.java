/*
 * Splash screen that picks the next screen from a LeanCloud "app" record whose appid equals a
 * channel value read from manifest metadata. The record's switch_type sets the route: 0 opens
 * MainActivity after a two-second delay, 1 opens WebViewActivity with the record's url, and any
 * other value hands the url to an ACTION_VIEW intent. A query error, an empty result or an
 * unreadable record all fall back to the same delayed MainActivity launch, which goes through the
 * shared handler.
 */
package com.zalralio.youle.activity.newac;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.leancloud.AVObject;
import cn.leancloud.AVQuery;

import com.zalralio.youle.MainActivity;
import com.zalralio.youle.R;
import com.zalralio.youle.base.BaseActivity;
import com.zalralio.youle.base.IntentParameter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.ConcurrentMap;

public class SplashActivity extends BaseActivity {
    public static final String TAG = "SplashActivity";
    /**
     * Runs on the looper of the thread that builds the activity; only message what 1 is acted on,
     * and returning false leaves the message to default handling.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==1){
                Intent intent=new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
            return false;
        }
    });
    /**
     * Posts message 1 after 2000 ms, so each caller keeps the splash on screen for two seconds
     * before MainActivity opens.
     */
    private void tiMain(){
        handler.sendEmptyMessageDelayed(1,2000);
    }
    @Override
    public void bindLayout() {
        setContentView(R.layout.splash_activity);
    }

    @Override
    public void bindView() {

    }

    @Override
    public void init(IntentParameter intentParameter) {


        initData();


    }
    public String getAppInfo(Context context) {
        // Kept when the lookup throws, for example when the application has no metadata bundle; a
        // bundle that lacks the key yields null instead.
        String value = "12";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString("UMENG_CHANNEL");
            Log.i("value", "getAppInfo    value" + value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
    public void initData(){
        AVQuery<AVObject> query = new AVQuery<>("app");
        query.whereEqualTo("appid", getAppInfo(this));
        query.findInBackground().subscribe(new Observer<List<AVObject>>() {
            public void onSubscribe(Disposable disposable) {}
            public void onNext(List<AVObject> apps) {
                try{
                    // An empty result makes get(0) throw, and a null switch_type makes the Integer
                    // unboxing below throw; both land in the catch and fall back to the delayed
                    // launch.
                    ConcurrentMap myMap=apps.get(0).getServerData();
                    Integer type= (Integer) myMap.get("switch_type");
                    String url= (String) myMap.get("url");
                    if(type==0){
                        tiMain();
                    }else {
                        if(type==1){
                            Intent intent=new Intent(SplashActivity.this,WebViewActivity.class);
                            intent.putExtra("url",url);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }
                    // Runs after all three branches, so for type 0 the activity finishes at once
                    // while the queued handler message still starts MainActivity two seconds
                    // later.
                    finish();
                }catch (Exception e){
                    tiMain();
                }
            }
            public void onError(Throwable throwable) {
                tiMain();
            }
            public void onComplete() {}
        });
    }
    @Override
    public void bindListener() {

    }

    @Override
    public void widgetClicker(View v) {

    }

}
