/*
 * Samples the device's total received bytes once a second on the main thread and turns the
 * difference between two samples into a KB/s text for one listener. A single shared instance
 * serves all callers. start posts the sampling runnable, which reposts itself until stop removes
 * it. A lastBytes of -1 marks that there is no earlier sample, so the first tick only records a
 * baseline.
 */
package common;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

/**
 * Reports the download speed of the device once a second (as "123KB/s") while started, for the
 * loading texts of the players.
 */
public final class NetSpeedMonitor {
    private static final NetSpeedMonitor INSTANCE = new NetSpeedMonitor();

    public interface SpeedListener {
        void onSpeedChanged(String speed);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SpeedListener listener;
    private long lastBytes = -1;
    private long lastTime;
    private boolean running;

    private final Runnable sample = new Runnable() {
        @Override
        public void run() {
            // Math.max turns a negative result into 0; TrafficStats reports UNSUPPORTED as -1.
            long bytes = Math.max(TrafficStats.getTotalRxBytes(), 0);
            long now = System.currentTimeMillis();
            // Skips the first tick, and any tick where the clock did not move forward, because the
            // span would be zero or negative.
            if (lastBytes >= 0 && now > lastTime && listener != null) {
                // Bytes per second in whole KB, truncated: 512000 bytes over 1000 ms gives
                // 512000*1000/1000/1024 = 500, shown as "500KB/s".
                listener.onSpeedChanged((bytes - lastBytes) * 1000 / (now - lastTime) / 1024 + "KB/s");
            }
            lastBytes = bytes;
            lastTime = now;
            handler.postDelayed(this, 1000);
        }
    };

    public static NetSpeedMonitor getInstance() {
        return INSTANCE;
    }

    public void setSpeedListener(SpeedListener listener) {
        this.listener = listener;
    }

    public void start(Context context) {
        if (running) {
            return;
        }
        running = true;
        // Resetting lastBytes makes the first sample after a restart a baseline, so no delta spans
        // the stopped time.
        lastBytes = -1;
        handler.post(sample);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(sample);
    }
}
