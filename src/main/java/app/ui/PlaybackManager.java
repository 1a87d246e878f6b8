/*
 * A process-wide preview player. A page binds a listener and container with bindView; reportPlay
 * then fetches the channel's stream list and plays the first URL in a VideoView, created on first
 * use and placed at the back of that container. onState maps the player's play-state changes to
 * listener calls; stop and resume pause and resume the same player, and release discards it. The
 * seq counter ties each stream request to the latest play or release, so an answer that arrives
 * after a newer play, or after release, is ignored.
 */
package app.ui;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jx.global.engine.player.core.BaseVideoView;
import com.tv.core.play.VideoView;
import com.zensatro.livestream.iptv.common.model.bean.LiveStreamData;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;

/**
 * The live page's preview player: plays a channel (the last one played) in the header's video
 * container and tells the header of its states. PreviewPlayer is this class.
 */
public final class PlaybackManager {

    /** Told of the preview's states. */
    public interface PlaybackListener {
        void onVideoReady();

        void onVideoStopped();

        void onPrepared();

        void onRenderStart();

        void onLoadingChanged(boolean loading);

        void onProgress(int percent);

        void onStart();

        void onPause();

        void onStop();

        void onResume();
    }

    private static final PlaybackManager INSTANCE = new PlaybackManager();

    /**
     * Replaced on every bindView, even for the same container; while it is null, state changes are
     * not reported.
     */
    private PlaybackListener listener;
    private FrameLayout container;
    private VideoView player;
    /** Bumped on every play, so a stream answer for an earlier channel is dropped. */
    private int seq;

    public static PlaybackManager getInstance() {
        return INSTANCE;
    }

    public VideoView getPlayer() {
        return player;
    }

    /** The header that shows the preview, and the container the player goes in. */
    public void bindView(PlaybackListener listener, FrameLayout container) {
        this.listener = listener;
        // Switching to a different container releases the player, which also drops any pending
        // stream answer; rebinding the same container keeps the current playback.
        if (this.container != container) {
            release();
            this.container = container;
        }
    }

    /** Plays the channel's first stream in the bound container. */
    public void reportPlay(String cid) {
        if (container == null) {
            return;
        }
        // For example, if seq is 4, this request holds 5; a second reportPlay makes seq 6, so the
        // first answer sees 5 != 6 and returns.
        final int mine = ++seq;
        ULiveTvDataRepository.getInstance().liveStream(cid, new DataCallback<LiveStreamData>() {
            @Override
            public void onSuccess(LiveStreamData data) {
                // A missing or empty stream list is dropped quietly, without telling the listener.
                if (mine != seq || container == null || data == null || data.getList() == null || data.getList().isEmpty()) {
                    return;
                }
                if (player == null) {
                    // Created once and kept across channels until release; only play-state changes
                    // reach onState, and the other two callbacks are ignored.
                    player = new VideoView(container.getContext());
                    player.setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
                        @Override
                        public void onPlayerStateChanged(int state) {
                        }

                        @Override
                        public void onPlayStateChanged(int state) {
                            onState(state);
                        }

                        @Override
                        public void onCustomizeStateChanged(int state) {
                        }
                    });
                    // Index 0 puts the player behind the container's other children.
                    container.addView(player, 0, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                // The previous stream is released before the new URL is set on the same view.
                player.release();
                player.setUrl(data.getList().get(0).getUrl());
                player.start();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // A failure for a superseded request must not stop the newer channel's playback.
                if (mine != seq) {
                    return;
                }
                if (player != null) {
                    player.release();
                }
                if (listener != null) {
                    listener.onVideoStopped();
                }
            }
        });
    }

    private void onState(int state) {
        if (listener == null) {
            return;
        }
        switch (state) {
            case BaseVideoView.STATE_PREPARING:
                listener.onLoadingChanged(true);
                break;
            case BaseVideoView.STATE_PREPARED:
                listener.onPrepared();
                break;
            // PLAYING clears loading and then reports onRenderStart and onVideoReady, in that
            // order.
            case BaseVideoView.STATE_PLAYING:
                listener.onLoadingChanged(false);
                listener.onRenderStart();
                listener.onVideoReady();
                break;
            case BaseVideoView.STATE_PAUSED:
                listener.onPause();
                break;
            // An error is reported the same way as a failed stream request.
            case BaseVideoView.STATE_ERROR:
                listener.onVideoStopped();
                break;
            // Other states are not forwarded; nothing in this class calls onProgress, onStart,
            // onStop or onResume.
            default:
                break;
        }
    }

    /** Pauses the preview (another row is shown). */
    public void stop() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    /** Ends the preview and takes the player out of its container. */
    public void release() {
        // Incremented even when there is no player, so an in-flight stream answer is dropped after
        // release.
        seq++;
        if (player != null) {
            player.release();
            // Removed from whichever parent holds it, so the next play creates a fresh view in the
            // container bound at that time.
            if (player.getParent() instanceof ViewGroup) {
                ((ViewGroup) player.getParent()).removeView(player);
            }
            player = null;
        }
    }
}
