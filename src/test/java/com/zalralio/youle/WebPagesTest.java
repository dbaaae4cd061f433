package com.zalralio.youle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalralio.youle.activity.MyWebviewActivity;
import com.zalralio.youle.activity.newac.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class WebPagesTest extends AppTestBase {

    /** Opens MyWebviewActivity the way its callers do; returns the shown title and the loaded URL. */
    private String[] openMyWeb(String url, String title) {
        Application app = RuntimeEnvironment.getApplication();
        MyWebviewActivity.startMyWeb(app, url, title);
        Intent next = shadowOf(app).getNextStartedActivity();
        MyWebviewActivity a = Robolectric.buildActivity(MyWebviewActivity.class, next).setup().get();
        return new String[]{((TextView) a.findViewById(R.id.tv_title_name)).getText().toString(),
                shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl()};
    }

    @Test
    public void myWebviewShowsTitleAndPageOrRecipe() throws Exception {
        String[] page = openMyWeb("http://app.example/privacy.html", "隐私协议");
        assertEquals("隐私协议", page[0]);
        assertEquals("http://app.example/privacy.html", page[1]);

        // a recipe id (home list, search results) shows that recipe's page from the recipe server
        String[] recipe = openMyWeb("1", "红烧肉");
        assertEquals("红烧肉", recipe[0]);
        try (InputStream in = new URL(recipe[1]).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("红烧肉") && html.contains("五花肉"));
        }
    }

    @Test
    public void webViewActivityShowsLoadingUntilPageFinished() {
        String url = server.url() + "juhe/food/detail.do?id=2";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(loading.isShowing());
    }
}
