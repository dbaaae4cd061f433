/*
 * Loads the url extra in a JavaScript-enabled WebView. The loading dialog from WebBaseActivity is
 * shown just before the load starts and hidden in onPageFinished.
 */
package com.zalralio.youle.activity.newac;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalralio.youle.R;
import com.zalralio.youle.view.MyWeb;

// 启动页配置 switch_type=1 时打开的网页（extra "url"），加载完之前显示加载框
public class WebViewActivity extends WebBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        MyWeb webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire more than once, for example on redirects, so dismissal
                // may be called repeatedly.
                dissProgressLoading();
            }
        });
        showProgressLoading();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
