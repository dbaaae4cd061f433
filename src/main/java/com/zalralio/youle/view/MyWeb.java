/*
 * A WebView subclass that declines generic motion input, while touch and key events still go
 * through the normal WebView dispatch.
 */
package com.zalralio.youle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

// WebView that swallows all generic motion events (e.g. mouse wheel, joystick).
public class MyWeb extends WebView {

    public MyWeb(Context context) {
        super(context);
    }

    public MyWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWeb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean dispatchGenericFocusedEvent(MotionEvent event) {
        return false;
    }

    /**
     * Returning false without calling super means the WebView never handles the event and reports
     * it to the caller as unhandled.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return false;
    }

    @Override
    protected boolean dispatchGenericPointerEvent(MotionEvent event) {
        return false;
    }
}
