/*
 * Activity opened through startMyWeb with url and title extras. init reads both, sets the title
 * bar and loads the page with JavaScript on. A value that does not start with http becomes the id
 * parameter of the recipe server's detail path. The system property youle.recipe.url can replace
 * that server's base address.
 */
package com.zalralio.youle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import com.zalralio.youle.R;
import com.zalralio.youle.base.BaseActivity;
import com.zalralio.youle.base.IntentParameter;
import com.zalralio.youle.view.MyWeb;
import com.zalralio.youle.view.TitleView;

// 带标题的网页（协议、隐私政策）；url不是网址而是菜谱id时显示菜谱服务器上的菜谱详情页
public class MyWebviewActivity extends BaseActivity {

    private TitleView titleView;
    private MyWeb webView;

    public static void startMyWeb(Context context, String url, String title) {
        Intent intent = new Intent(context, MyWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Starting an activity from a non-Activity context such as the Application needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_my_webview);
    }

    @Override
    public void bindView() {
        titleView = findViewById(R.id.title_view);
        webView = findViewById(R.id.web_view);
    }

    @Override
    public void init(IntentParameter intent) {
        // Relies on bindView having already set titleView and webView; the url extra must be
        // non-null for startsWith.
        String url = intent.getString("url");
        // Because "https" also starts with "http", both schemes load as given. Anything else, e.g.
        // "123", becomes the recipe base plus the detail path ending in id=123.
        if (!url.startsWith("http")) {
            url = System.getProperty("youle.recipe.url", "http://203.0.113.10:8095/") + "juhe/food/detail.do?id=" + url;
        }
        titleView.setTitleName(intent.getString("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void bindListener() {
    }

    @Override
    public void widgetClicker(View v) {
    }
}
