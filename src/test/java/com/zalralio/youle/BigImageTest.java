/*
 * Checks that BigImageActivity shows the image at its url extra, or keeps the placeholder when
 * loading fails. It tells the two apart by bitmap width.
 */
package com.zalralio.youle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.zalralio.youle.activity.BigImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BigImageTest extends AppTestBase {

    /** Opens the screen for a URL, waits until Glide has finished, returns the image view. */
    private ImageView show(String url, boolean loads) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigImageActivity.class).putExtra("url", url);
        BigImageActivity a = Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
        ImageView iv = a.findViewById(R.id.iv);
        // A fresh target on the same view returns the request Glide stored on that view.
        Request request = new DrawableImageViewTarget(iv).getRequest();
        waitUntil(() -> !request.isRunning());
        // loads says which outcome is expected: a complete request on success, an incomplete one
        // on failure.
        assertEquals(loads, request.isComplete());
        return iv;
    }

    private static int width(Drawable d) {
        return ((BitmapDrawable) d).getBitmap().getWidth();
    }

    @Test
    public void showsImageOrPlaceholder() {
        // The loaded image must differ in width from zhanweitu for this check to tell them apart.
        int placeholder = width(RuntimeEnvironment.getApplication().getDrawable(R.drawable.zhanweitu));
        ImageView shown = show(server.url() + "img/1.png", true);
        assertNotEquals(placeholder, width(shown.getDrawable()));

        // A path whose load is expected to fail.
        ImageView failed = show(server.url() + "nothing/here.png", false);
        assertEquals(placeholder, width(failed.getDrawable()));
    }
}
