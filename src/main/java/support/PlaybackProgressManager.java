package support;

import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import common.TimeUtils;

/**
 * Shows the older live/VOD page's position ("01:02 / 45:00") once a second while updating, and
 * seeks by a seek bar's share (its progress of its max, 0-100 by default) of the length.
 */
public final class PlaybackProgressManager {
    private static final PlaybackProgressManager INSTANCE = new PlaybackProgressManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoPlayer player;
    private SeekBar seekBar;
    private TextView infoText;
    private TextView hintText;
    private StatisticsListener listener;

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(this, 1000);
        }
    };

    public static PlaybackProgressManager getInstance() {
        return INSTANCE;
    }

    public void bind(VideoPlayer player, SeekBar seekBar, TextView infoText, TextView hintText, boolean showHint,
                     StatisticsListener listener) {
        this.player = player;
        this.seekBar = seekBar;
        this.infoText = infoText;
        this.hintText = hintText;
        this.listener = listener;
        if (hintText != null && showHint) {
            hintText.setText("按左右键快进快退");
        }
    }

    private void refresh() {
        if (player == null) {
            return;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (infoText != null) {
            infoText.setText(duration > 0 ? TimeUtils.formatTime(position) + " / " + TimeUtils.formatTime(duration)
                    : TimeUtils.formatTime(position));
        }
        if (seekBar != null && duration > 0) {
            seekBar.setProgress((int) (position * seekBar.getMax() / duration));
        }
        if (listener != null) {
            listener.onProgress(position, duration);
        }
    }

    public void startUpdating() {
        handler.removeCallbacks(update);
        handler.post(update);
    }

    /** Stops the updates and lets go of the page's player and views. */
    public void stopUpdating() {
        handler.removeCallbacks(update);
        bind(null, null, null, null, false, null);
    }

    /** Holds the shown position while the user seeks, and steps the seek bar's target one key step (direction 1 or -1). */
    public void beginSeek(int direction) {
        handler.removeCallbacks(update);
        if (seekBar != null) {
            seekBar.incrementProgressBy(direction * seekBar.getKeyProgressIncrement());
        }
    }

    /** Seeks to the share progress/100 of the length. */
    public void seekTo(int progress) {
        if (player != null && player.getDuration() > 0) {
            player.seekTo(player.getDuration() * progress / 100);
        }
    }
}
