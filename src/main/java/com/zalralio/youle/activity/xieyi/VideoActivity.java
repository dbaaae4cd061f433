/*
 * Plays the video at the url extra in a VideoView as soon as the activity initialises. There are
 * no controls and no listeners.
 */
package com.zalralio.youle.activity.xieyi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.zalralio.youle.R;
import com.zalralio.youle.base.BaseActivity;
import com.zalralio.youle.base.IntentParameter;

// 播放extra "url"的视频
public class VideoActivity extends BaseActivity {

    private VideoView videoView;

    /**
     * Unlike MyWebviewActivity.startMyWeb, no NEW_TASK flag is added, so callers should pass an
     * Activity context.
     */
    public static void startVideoAc(Context context, String videoUrl) {
        context.startActivity(new Intent(context, VideoActivity.class).putExtra("url", videoUrl));
    }

    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_video);
    }

    @Override
    public void bindView() {
        videoView = findViewById(R.id.video_view);
    }

    @Override
    public void init(IntentParameter intent) {
        // start right after setVideoURI is allowed; VideoView begins playback once the stream is
        // prepared.
        videoView.setVideoURI(Uri.parse(intent.getString("url")));
        videoView.start();
    }

    @Override
    public void bindListener() {
    }

    @Override
    public void widgetClicker(View v) {
    }
}
