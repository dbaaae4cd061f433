/*
 * Callback contract that delivers either a raw OkHttp Response or an Exception.
 */
package com.zalralio.youle.http;

import okhttp3.Response;

public interface CallBackListener<T> {
    void onSuccess(Response response);
    void onFailure(Exception e);
}
