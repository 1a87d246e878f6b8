/*
 * Mirrors the bound player's position and duration into a seek view, two time texts and an
 * optional progress callback. A single shared instance serves all callers. bind replaces every
 * target at once and draws them immediately. The update runnable then redraws once a second on the
 * main thread until stopProgressUpdate removes it. Seeks go to the bound player, and nothing
 * happens while no player is bound.
 */
package common;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.zensatro.livestream.iptv.widget.SeekView;

/**
 * Keeps a seek view and the position/length texts of the older VOD player in step with a
 * {@link LivePlayController}, once a second while updating, and seeks it.
 */
public final class PlayProgressController {
    private static final PlayProgressController INSTANCE = new PlayProgressController();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LivePlayController player;
    private SeekView seekView;
    private TextView currentView;
    private TextView totalView;
    private ProgressCallback callback;

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            // Redraws first and then reposts itself, so the loop runs until its callbacks are
            // removed.
            refresh();
            handler.postDelayed(this, 1000);
        }
    };

    public static PlayProgressController getInstance() {
        return INSTANCE;
    }

    public void bind(LivePlayController player, SeekView seekView, TextView currentView, TextView totalView,
                     boolean start, ProgressCallback callback) {
        this.player = player;
        this.seekView = seekView;
        this.currentView = currentView;
        this.totalView = totalView;
        this.callback = callback;
        // Draws at once, so the views are current even when start is false.
        refresh();
        if (start) {
            startProgressUpdate();
        }
    }

    private void refresh() {
        if (player == null) {
            return;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (seekView != null) {
            // The range always starts at 0, with the duration as its end and the position as the
            // current point.
            seekView.setTimeRange(0, duration, position);
        }
        if (currentView != null) {
            currentView.setText(TimeUtils.formatTime(position));
        }
        if (totalView != null) {
            totalView.setText(TimeUtils.formatTime(duration));
        }
        if (callback != null) {
            callback.onProgress(position, duration);
        }
    }

    public void startProgressUpdate() {
        // Removing the pending callback first keeps a repeated start from running two loops that
        // each repost themselves.
        handler.removeCallbacks(update);
        handler.post(update);
    }

    public void stopProgressUpdate() {
        handler.removeCallbacks(update);
    }

    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }
}
