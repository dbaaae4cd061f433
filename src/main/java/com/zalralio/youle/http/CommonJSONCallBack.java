/*
 * Adapts OkHttp's Callback to a CallBackListener and forwards each response or IO failure
 * unchanged, without parsing anything.
 */
package com.zalralio.youle.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CommonJSONCallBack  implements Callback {

    CallBackListener listener;
    public CommonJSONCallBack(CallBackListener listener) {
        this.listener=listener;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        listener.onFailure(e);
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        // OkHttp calls this for any HTTP status, including error codes, so the listener must check
        // the status and read the body itself.
        listener.onSuccess(response);
    }
}
