/*
 * Builds OkHttp requests from a path or URL plus RequestParams. POST sends the params as a form
 * body and GET appends them as query parameters. Both pass the URL through resolve first.
 */
package com.zalralio.youle.http;

import com.zalralio.youle.utils.UrlUtils;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class CommonOkhttpRequest {

    public static Request createPostRequest(String url, RequestParams params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(resolve(url)).post(body.build()).build();
    }

    public static Request createGetRequest(String url, RequestParams params) {
        HttpUrl.Builder urlBuilder = resolve(url).newBuilder();
        for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
            // addQueryParameter percent-encodes values, e.g. key q with value "a b" becomes
            // q=a%20b.
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(urlBuilder.build()).build();
    }

    // 完整网址原样使用；"/people/user/login"这样的路径发到API服务器（设置youle.api.url，默认UrlUtils.NET_URL）
    private static HttpUrl resolve(String url) {
        // resolve follows URL rules: a path starting with a slash replaces the base path, and a
        // full URL replaces the base entirely.
        return HttpUrl.get(System.getProperty("youle.api.url", UrlUtils.NET_URL)).resolve(url);
    }
}
