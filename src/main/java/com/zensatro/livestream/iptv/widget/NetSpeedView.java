/*
 * Polls TrafficStats every second for the bytes received by this app's uid, using a Runnable that
 * reposts itself while running is set. Each update divides the byte difference by the elapsed
 * time, scales it to one second and shows it as KB/s or MB/s. start resets the baseline and shows
 * zero; stop, or detaching from the window, ends the loop.
 */
package com.zensatro.livestream.iptv.widget;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Shows the app's download speed (bytes received per second), refreshed every second between
 * start and stop.
 */
public class NetSpeedView extends AppCompatTextView {

    private static final long PERIOD = 1000L;
    /**
     * -1 means there is no baseline yet, so the first update only records a sample.
     */
    private long lastBytes = -1;
    private long lastTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            if (running) {
                // It reposts only while running, so clearing the flag also ends a loop whose tick
                // is already executing.
                postDelayed(this, PERIOD);
            }
        }
    };

    public NetSpeedView(Context context) {
        this(context, null);
    }

    public NetSpeedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        // Resetting the baseline keeps bytes received while stopped from showing as a single
        // burst.
        lastBytes = -1;
        setText(format(0));
        post(tick);
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    private void update() {
        long bytes = TrafficStats.getUidRxBytes(Process.myUid());
        long now = System.currentTimeMillis();
        // getUidRxBytes returns a negative value when the count is unavailable, and it is treated
        // as 0.
        if (bytes < 0) {
            bytes = 0;
        }
        // Requiring a later time avoids dividing by zero or using a clock that went backwards.
        if (lastBytes >= 0 && now > lastTime) {
            // For example, 512000 bytes over 1000 ms is 512000 B/s, shown as "500KB/s".
            setText(format((bytes - lastBytes) * 1000 / (now - lastTime)));
        }
        lastBytes = bytes;
        lastTime = now;
    }

    static String format(long bytesPerSecond) {
        if (bytesPerSecond < 0) {
            bytesPerSecond = 0;
        }
        // For example, 1572864 B/s shows as "1.5MB/s". Anything under 1024 B/s shows "0KB/s"
        // because of integer division.
        if (bytesPerSecond >= 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB/s", bytesPerSecond / (1024f * 1024f));
        }
        // Locale.US keeps the number format the same whatever the device language.
        return String.format(Locale.US, "%dKB/s", bytesPerSecond / 1024);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
