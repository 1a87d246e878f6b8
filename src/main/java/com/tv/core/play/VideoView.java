/*
 * Routes every play state the engine view sets through the setPlayState override. That override
 * first lets the base record the state, then calls at most one matching MediaPlayer-style
 * listener. setVideoPath only hands the path to the engine's setUrl, and stop and stopPlay both
 * just release the engine's player.
 */
package com.tv.core.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.jx.global.engine.player.core.BaseVideoView;

/**
 * A preview player over the player engine's video view: plays a path or URL, from the start
 * again at its end when looping.
 */
public class VideoView extends BaseVideoView<Object> {
    /**
     * Read only when playback completes: true skips the completion listener and seeks back to 0
     * instead.
     */
    private boolean loop;
    private MediaPlayer.OnPreparedListener onPrepared;
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdate;
    private MediaPlayer.OnErrorListener onError;
    private MediaPlayer.OnCompletionListener onCompletion;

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

    /** MediaPlayer-style listeners of the older screens; they get no MediaPlayer (null). */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        // The listeners are only stored here; they fire later, from setPlayState.
        onPrepared = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        onBufferingUpdate = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        onError = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletion = l;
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
        // The branches are exclusive, so one state change calls at most one listener, and a null
        // listener is skipped.
        if (playState == STATE_PREPARED && onPrepared != null) {
            onPrepared.onPrepared(null);
        } else if (playState == STATE_BUFFERED && onBufferingUpdate != null) {
            onBufferingUpdate.onBufferingUpdate(null, getBufferedPercentage());
        } else if (playState == STATE_ERROR && onError != null) {
            // onError gets the engine's STATE_ERROR as its what code and 0 as extra, not a
            // MediaPlayer error code.
            onError.onError(null, STATE_ERROR, 0);
        } else if (playState == STATE_PLAYBACK_COMPLETED && onCompletion != null && !loop) {
            onCompletion.onCompletion(null);
        }
        // This sits outside the chain above, so the rewind happens even when no completion
        // listener is set.
        if (playState == STATE_PLAYBACK_COMPLETED && loop) {
            seekTo(0);
        }
    }
}
