/*
 * Plays one URL at a time in a single engine video view that can be moved between containers. play
 * resets the view and starts the new URL, and the engine's play states are turned into Listener
 * calls. The url and rendered fields are shared between play and the state callback, so every
 * report carries the URL of the current play and render start fires once per play. With no
 * listener set, states are dropped.
 */
package support;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jx.global.engine.player.core.BaseVideoView;

/**
 * The older live/VOD page's player over the player engine's video view: plays a URL inside a
 * container and turns the engine's states into {@link Listener} calls.
 */
public class VideoPlayer {

    public interface Listener {
        void onUrlParseStart();

        void onUrlParseError(int code);

        void onPrepared(String url);

        void onRenderStart();

        void onBufferingStart();

        void onBufferingEnd();

        void onError(int what, int extra, String url);

        void onComplete();

        void onPlayerIdle();

        void onPlayerEvent(PlayerEvent event);
    }

    /**
     * Created once in the constructor and reused for every URL; it is released between plays.
     */
    private final BaseVideoView<Object> videoView;
    private Listener listener;
    private String url;
    /**
     * Cleared by each play and set by the first STATE_PLAYING after it, so resuming after a pause
     * does not fire onRenderStart again.
     */
    private boolean rendered;

    public VideoPlayer(Context context) {
        videoView = new BaseVideoView<>(context);
        videoView.setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int state) {
                // States that arrive with no listener are dropped, not queued; a listener set
                // later hears only later states.
                if (listener == null) {
                    return;
                }
                // The raw state is always sent first, before the mapped callback, so the listener
                // also sees states that have no method of their own.
                listener.onPlayerEvent(new PlayerEvent(state));
                switch (state) {
                    case BaseVideoView.STATE_IDLE:
                        listener.onPlayerIdle();
                        break;
                    case BaseVideoView.STATE_PREPARED:
                        listener.onPrepared(url);
                        break;
                    case BaseVideoView.STATE_PLAYING:
                        if (!rendered) {
                            rendered = true;
                            listener.onRenderStart();
                        }
                        break;
                    case BaseVideoView.STATE_BUFFERING:
                        listener.onBufferingStart();
                        break;
                    case BaseVideoView.STATE_BUFFERED:
                        listener.onBufferingEnd();
                        break;
                    case BaseVideoView.STATE_ERROR:
                        // The engine gives no detail here, so what is the STATE_ERROR code and
                        // extra is 0.
                        listener.onError(BaseVideoView.STATE_ERROR, 0, url);
                        break;
                    case BaseVideoView.STATE_PLAYBACK_COMPLETED:
                        listener.onComplete();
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

    public void attachTo(FrameLayout container) {
        // A view can have only one parent, so it is detached first; adding it while it still has a
        // parent would throw IllegalStateException.
        if (videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        // -1 is MATCH_PARENT for both width and height.
        container.addView(videoView, new FrameLayout.LayoutParams(-1, -1));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Plays the URL from its start; an empty URL is a parse error. */
    public void play(String url) {
        // The URL is stored before the empty check, so later callbacks report this URL.
        this.url = url;
        rendered = false;
        if (listener != null) {
            listener.onUrlParseStart();
        }
        // A null or empty URL reports error -1 and returns before the video view is touched.
        if (url == null || url.isEmpty()) {
            if (listener != null) {
                listener.onUrlParseError(-1);
            }
            return;
        }
        // The previous playback is released before the new URL is set, so the engine starts fresh
        // from the beginning.
        videoView.release();
        videoView.setUrl(url);
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public void resume() {
        videoView.resume();
    }

    /**
     * After release, play must be called again before any playback.
     */
    public void release() {
        videoView.release();
    }

    public void seekTo(long position) {
        videoView.seekTo(position);
    }

    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public long getDuration() {
        // PlaybackProgressManager treats a length of 0 or less as unknown and skips the seek bar
        // and seeking.
        return videoView.getDuration();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }
}
