package com.tv.core.play;

import android.content.Context;
import android.util.AttributeSet;

import com.jx.global.engine.player.core.BaseVideoView;

/**
 * A preview player over the player engine's video view: plays a path or URL, from the start
 * again at its end when looping.
 */
public class VideoView extends BaseVideoView<Object> {
    private boolean loop;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setVideoPath(String path) {
        setUrl(path);
    }

    /** Stops and goes idle. */
    public void stop() {
        release();
    }

    public void stopPlay() {
        release();
    }

    @Override
    protected void setPlayState(int playState) {
        super.setPlayState(playState);
        if (playState == STATE_PLAYBACK_COMPLETED && loop) {
            seekTo(0);
        }
    }
}
