/*
 * Wraps one BaseVideoView made in the constructor and turns its play-state codes into calls on two
 * optional listeners: PlayListener hears each mapped state first, then PlayerListener hears its
 * subset. play releases the view, sets the URL and starts it. It clears the prepared flag, which
 * STATE_PREPARED sets again. stop and seekTo report onPlaybackStopped to PlayerListener directly,
 * not from an engine state. The view shows nothing until setPlayerContainer adds it to a
 * container.
 */
package common;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jx.global.engine.player.core.BaseVideoView;

import core.Subtitle;
import core.VideoScaleType;

/**
 * The older VOD players' controller over the player engine's video view: puts the view into a
 * container, plays a URL and turns the engine's states into {@link PlayerListener} calls.
 */
public class LivePlayController {

    public interface PlayerListener {
        void onBufferingStart();

        void onBufferingEnd();

        void onVolumeChanged(int percent);

        void onPlayError(int what, int extra, String origin);

        void onPlayerReleased();

        void onPlayerReset();

        void onPrepared(String from);

        void onPlaybackStopped();

        void onPlayCompletion();

        void onSubtitleChanged(Subtitle subtitle);
    }

    /** The second listener form (the detail page, VodVideoInfoActivity). */
    public interface PlayListener {
        void onBufferingStart();

        void onBufferingEnd();

        void onPrepared(String url);

        void onPlayStart();

        void onStateChanged(PlayerState state);

        void onBufferingUpdate(int percent);

        void onError(int cause, int extra, String url);

        void onCompletion();

        void onPlayPause();
    }

    /**
     * The one engine view for the controller's life; it moves between containers rather than being
     * recreated.
     */
    private final BaseVideoView<Object> videoView;
    private PlayerListener listener;
    private PlayListener playListener;
    /**
     * True from STATE_PREPARED until the next play or stop. Reading it does not ask the engine.
     */
    private boolean prepared;
    private String url;

    public LivePlayController(Context context) {
        videoView = new BaseVideoView<>(context);
        videoView.setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int state) {
                // The flag is set before any listener runs, so isPrepared already returns true
                // inside onPrepared.
                if (state == BaseVideoView.STATE_PREPARED) {
                    prepared = true;
                }
                if (playListener != null) {
                    tell(playListener, state);
                }
                if (listener == null) {
                    return;
                }
                switch (state) {
                    case BaseVideoView.STATE_PREPARED:
                        listener.onPrepared(url);
                        break;
                    case BaseVideoView.STATE_BUFFERING:
                        listener.onBufferingStart();
                        break;
                    case BaseVideoView.STATE_BUFFERED:
                        listener.onBufferingEnd();
                        break;
                    case BaseVideoView.STATE_ERROR:
                        // The state change carries only an int, so errors report STATE_ERROR
                        // itself as the what code and 0 as extra.
                        listener.onPlayError(BaseVideoView.STATE_ERROR, 0, url);
                        break;
                    case BaseVideoView.STATE_PLAYBACK_COMPLETED:
                        listener.onPlayCompletion();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCustomizeStateChanged(int customizeState) {
            }
        });
    }

    /**
     * Maps an engine state to PlayListener calls, with onStateChanged before the specific call
     * where both apply. Buffering gives only the specific call, and other states are dropped.
     */
    private void tell(PlayListener l, int state) {
        switch (state) {
            case BaseVideoView.STATE_PREPARED:
                l.onStateChanged(PlayerState.PREPARED);
                l.onPrepared(url);
                break;
            case BaseVideoView.STATE_PLAYING:
                l.onStateChanged(PlayerState.PLAYING);
                l.onPlayStart();
                break;
            case BaseVideoView.STATE_PAUSED:
                l.onStateChanged(PlayerState.PAUSED);
                l.onPlayPause();
                break;
            case BaseVideoView.STATE_BUFFERING:
                l.onBufferingStart();
                break;
            case BaseVideoView.STATE_BUFFERED:
                l.onBufferingEnd();
                break;
            case BaseVideoView.STATE_ERROR:
                l.onStateChanged(PlayerState.ERROR);
                l.onError(BaseVideoView.STATE_ERROR, 0, url);
                break;
            case BaseVideoView.STATE_PLAYBACK_COMPLETED:
                l.onStateChanged(PlayerState.COMPLETED);
                l.onCompletion();
                break;
            default:
                break;
        }
    }

    /** Puts the video view behind everything else in the container. */
    public void setPlayerContainer(FrameLayout container) {
        // Detaching from any earlier parent first avoids the exception addView throws for a view
        // that already has one.
        if (videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        // Index 0 puts the video under the container's existing children, filling it in both
        // directions.
        container.addView(videoView, 0, new FrameLayout.LayoutParams(-1, -1));
    }

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setPlayListener(PlayListener listener) {
        this.playListener = listener;
    }

    public BaseVideoView<Object> getVideoView() {
        return videoView;
    }

    /** Plays the URL from its start. */
    public void setStreamUrl(String url) {
        play(url);
    }

    public void play(String url) {
        this.url = url;
        prepared = false;
        // Releasing first drops the earlier stream, so the new URL starts fresh.
        videoView.release();
        videoView.setUrl(url);
        videoView.start();
    }

    public void setScaleType(VideoScaleType type) {
        // The enum's ordinal is passed, so VideoScaleType's constant order must match the engine's
        // scale codes.
        videoView.setScreenScaleType(type.ordinal());
    }

    public void pause() {
        videoView.pause();
    }

    public void resume() {
        videoView.resume();
    }

    /** Ends playback; the listener hears onPlaybackStopped. */
    public void stop() {
        prepared = false;
        videoView.release();
        if (listener != null) {
            listener.onPlaybackStopped();
        }
    }

    /** Seeks; while playing, the listener then hears onPlaybackStopped, which ends the seek's buffering. */
    public void seekTo(int position) {
        videoView.seekTo(position);
        // isPlaying is read after the seek; while paused, nothing is reported.
        if (listener != null && isPlaying()) {
            listener.onPlaybackStopped();
        }
    }

    public int getCurrentPosition() {
        // The engine's long value is narrowed to int, and values past Integer.MAX_VALUE would
        // wrap.
        return (int) videoView.getCurrentPosition();
    }

    public int getDuration() {
        return (int) videoView.getDuration();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return videoView.getCurrentPlayState() == BaseVideoView.STATE_PAUSED;
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }
}
