package support;

import android.os.SystemClock;

/**
 * Counts the time a page has been playing, between start and stop.
 */
public class PlayTimer {
    private long startedAt = -1;
    private long total;

    public void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void stop() {
        if (startedAt >= 0) {
            total += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }

    /** Milliseconds played so far. */
    public long getPlayedTime() {
        return total + (startedAt >= 0 ? SystemClock.elapsedRealtime() - startedAt : 0);
    }
}
