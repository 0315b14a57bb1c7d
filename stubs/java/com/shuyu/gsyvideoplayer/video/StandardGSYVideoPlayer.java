// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a plain player view that hands the URL to
// the platform's VideoView (android.media.MediaPlayer), with a thumbnail shown until the video is
// prepared, a start/pause button, a top bar (back, title, in white over the black video) and a
// full-screen button whose images the activity picks.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final FrameLayout thumbContainer;
    private final ImageView startButton;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView fullscreenButton;
    private int shrinkImageRes;
    private int enlargeImageRes;
    private boolean touchWiget;
    private boolean pausedByLifecycle;
    private String url;
    private String loadedUrl;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        backButton.setColorFilter(Color.WHITE);
        topBar.addView(backButton);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        topBar.addView(titleTextView);
        addView(topBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        fullscreenButton = new ImageView(context);
        addView(fullscreenButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        videoView.setOnPreparedListener(mp -> thumbContainer.setVisibility(GONE));
        videoView.setOnCompletionListener(mp -> startButton.setImageResource(android.R.drawable.ic_media_play));
        startButton.setOnClickListener(v -> {
            if (videoView.isPlaying()) pause();
            else startPlayLogic();
        });
        // with the touch widget on, a tap on the video shows or hides the start button
        setOnClickListener(v -> {
            if (touchWiget) startButton.setVisibility(startButton.getVisibility() == VISIBLE ? GONE : VISIBLE);
        });
        GSYVideoManager.track(this);
    }

    /** cacheWithPlay: the platform player keeps no cache, so it is not used. */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
    }

    public void startPlayLogic() {
        if (url == null || url.isEmpty()) return;
        if (!url.equals(loadedUrl)) {
            loadedUrl = url;
            videoView.setVideoURI(Uri.parse(url));
        }
        videoView.start();
        startButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    private void pause() {
        videoView.pause();
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    /** Pauses for the activity's onPause; onVideoResume plays on only if it was playing then. */
    public void onVideoPause() {
        pausedByLifecycle = videoView.isPlaying();
        pause();
    }

    public void onVideoResume() {
        if (pausedByLifecycle) startPlayLogic();
        pausedByLifecycle = false;
    }

    /** Stops playback and lets go of the video. */
    public void release() {
        videoView.stopPlayback();
        loadedUrl = null;
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The app only ever clears the callbacks, and this player calls none: nothing is kept. */
    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
    }

    public ImageView getStartButton() {
        return startButton;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public int getShrinkImageRes() {
        return shrinkImageRes;
    }

    public void setShrinkImageRes(int shrinkImageRes) {
        this.shrinkImageRes = shrinkImageRes;
    }

    public int getEnlargeImageRes() {
        return enlargeImageRes;
    }

    public void setEnlargeImageRes(int enlargeImageRes) {
        this.enlargeImageRes = enlargeImageRes;
    }

    public boolean isTouchWiget() {
        return touchWiget;
    }

    public void setTouchWiget(boolean touchWiget) {
        this.touchWiget = touchWiget;
    }

    /** The player's event callbacks. */
    public interface VideoAllCallBack {
    }
}
