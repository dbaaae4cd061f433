package com.zalralio.youle.http;

import okhttp3.Response;

public interface CallBackListener {
    void onSuccess(Response response);
    void onFailure(Exception e);
}
