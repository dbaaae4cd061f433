/*
 * Keeps one shared OkHttpClient, so every request reuses the same connection pool and dispatcher
 * threads.
 */
package com.zalralio.youle.http;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CommonOkHttpClient {

    private static final OkHttpClient client = new OkHttpClient();

    // 异步发送，结果在OkHttp的线程上回调
    public static void sendRequest(Request request, Callback callback) {
        client.newCall(request).enqueue(callback);
    }
}
