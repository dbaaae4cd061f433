/*
 * Checks both web screens. MyWebviewActivity.startMyWeb starts an intent whose url and title the
 * activity shows. WebViewActivity loads its url extra and keeps a loading dialog up until the page
 * finishes. Robolectric's WebView fetches nothing, so finishing is triggered by calling the
 * client's onPageFinished directly.
 */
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

public class WebPagesTest extends AppTestBase {

    @Test
    public void myWebviewShowsTitleAndPage() {
        Application app = RuntimeEnvironment.getApplication();
        MyWebviewActivity.startMyWeb(app, "http://app.example/privacy.html", "隐私协议");
        // startMyWeb only starts an intent from the application; the activity under test is then
        // built from that intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        MyWebviewActivity a = Robolectric.buildActivity(MyWebviewActivity.class, next).setup().get();
        assertEquals("隐私协议", ((TextView) a.findViewById(R.id.tv_title_name)).getText().toString());
        assertEquals("http://app.example/privacy.html", shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void webViewActivityShowsLoadingUntilPageFinished() {
        String url = server.url() + "juhe/food/detail.do?id=2";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Right after setup, the latest dialog is the loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(loading.isShowing());
    }
}
