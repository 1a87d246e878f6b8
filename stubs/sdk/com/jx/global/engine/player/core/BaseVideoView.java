// Stand-in for the player engine SDK com.jx.global.engine.player (no registry serves it): BaseVideoView.
package com.jx.global.engine.player.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jx.global.engine.player.control.BaseVideoController;
import com.tv.core.net.constant.HostSetting;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The video view of the player engine, here a plain device with no decoder: it fetches the URL
 * (through {@link HostSetting#resolve}), reads an HLS playlist's segment durations (#EXTINF) for
 * the duration (a playlist without #EXT-X-ENDLIST is live: no duration, no end), then plays by
 * advancing the position with the main looper's clock, scaled by the speed, up to completion.
 * A URL that fails (HTTP error, unreachable) gives {@link #STATE_ERROR}. Every state goes to the
 * controller and the listeners.
 *
 * @param <P> the decoder the real engine plugs in; unused here.
 */
public class BaseVideoView<P> extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    public static final int STATE_START_ABORT = 8;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    public static final int SCREEN_SCALE_DEFAULT = 0;

    private static final String TAG = "BaseVideoView";
    private static final long TICK_MS = 250;
    private static final ExecutorService LOADER = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "player-loader");
        t.setDaemon(true);
        return t;
    });

    /** Told of every state change. */
    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);

        void onCustomizeStateChanged(int customizeState);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnStateChangeListener> listeners = new ArrayList<>();
    private BaseVideoController controller;

    private String url;
    private int playState = STATE_IDLE;
    private int screenScaleType = SCREEN_SCALE_DEFAULT;
    private float speed = 1f;
    /** Total of the playlist's #EXTINF in ms; 0 when unknown or live. */
    private long duration;
    private boolean live;
    /** Position at {@link #clockBase}; while playing the position runs on from there. */
    private long basePosition;
    private long clockBase;
    private boolean running;
    private long pendingSeek = -1;
    /** Counts loads, so the answer of a load that was replaced or released is dropped. */
    private int generation;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (!live && duration > 0 && getCurrentPosition() >= duration) {
                basePosition = duration;
                running = false;
                setPlayState(STATE_PLAYBACK_COMPLETED);
                return;
            }
            main.postDelayed(this, TICK_MS);
        }
    };

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            if (controller.getParent() != null) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Replaces the listeners with this one. */
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        listeners.clear();
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        listeners.add(listener);
    }

    /** Starts the URL from the beginning, or plays on when paused. */
    public void start() {
        if (playState == STATE_PAUSED) {
            resume();
            return;
        }
        load();
    }

    private void load() {
        stopClock();
        final int gen = ++generation;
        duration = 0;
        live = false;
        basePosition = 0;
        pendingSeek = -1;
        final String target = url;
        if (target == null || target.isEmpty()) {
            setPlayState(STATE_ERROR);
            return;
        }
        setPlayState(STATE_PREPARING);
        LOADER.execute(() -> {
            long[] result = null;
            Exception error = null;
            try {
                result = probe(HostSetting.resolve(target), 0);
            } catch (Exception e) {
                error = e;
            }
            final long[] found = result;
            final Exception failed = error;
            main.post(() -> {
                if (gen != generation) {
                    return;
                }
                if (failed != null) {
                    Log.w(TAG, "cannot play " + target + ": " + failed);
                    setPlayState(STATE_ERROR);
                    return;
                }
                duration = found[0];
                live = found[1] != 0;
                setPlayState(STATE_PREPARED);
                if (gen != generation || playState != STATE_PREPARED) {
                    return;
                }
                if (pendingSeek >= 0) {
                    basePosition = clamp(pendingSeek);
                    pendingSeek = -1;
                }
                startClock();
                setPlayState(STATE_PLAYING);
            });
        });
    }

    /**
     * Fetches the URL: {duration ms, live 1/0}. A master playlist is followed to its first
     * variant; a body that is not a playlist counts as media of unknown length.
     */
    private static long[] probe(String address, int depth) throws IOException {
        if (address.startsWith("/") || address.startsWith("file:")) {
            java.io.File file = new java.io.File(address.startsWith("file:") ? java.net.URI.create(address).getPath() : address);
            if (!file.isFile()) {
                throw new IOException("no file " + file);
            }
            return new long[]{0, 0};
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(8000);
        conn.setReadTimeout(8000);
        try {
            int code = conn.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
            String text;
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0 && out.size() < (1 << 20)) {
                    out.write(buf, 0, n);
                }
                text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
            if (!text.startsWith("#EXTM3U")) {
                return new long[]{0, 0};
            }
            String[] lines = text.split("\r?\n");
            if (text.contains("#EXT-X-STREAM-INF") && depth < 3) {
                for (int i = 0; i < lines.length; i++) {
                    if (lines[i].startsWith("#EXT-X-STREAM-INF")) {
                        for (int j = i + 1; j < lines.length; j++) {
                            String uri = lines[j].trim();
                            if (!uri.isEmpty() && !uri.startsWith("#")) {
                                return probe(new URL(new URL(address), uri).toString(), depth + 1);
                            }
                        }
                    }
                }
            }
            double seconds = 0;
            for (String line : lines) {
                if (line.startsWith("#EXTINF:")) {
                    String v = line.substring(8);
                    int comma = v.indexOf(',');
                    seconds += Double.parseDouble((comma < 0 ? v : v.substring(0, comma)).trim());
                }
            }
            boolean isLive = !text.contains("#EXT-X-ENDLIST");
            return new long[]{isLive ? 0 : Math.round(seconds * 1000), isLive ? 1 : 0};
        } finally {
            conn.disconnect();
        }
    }

    public void pause() {
        if (playState == STATE_PLAYING || playState == STATE_BUFFERING || playState == STATE_BUFFERED) {
            stopClock();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED) {
            startClock();
            setPlayState(STATE_PLAYING);
        } else if (playState == STATE_PLAYBACK_COMPLETED) {
            basePosition = 0;
            startClock();
            setPlayState(STATE_PLAYING);
        }
    }

    /** Ends playback and forgets the loaded URL's state; the view goes idle. */
    public void release() {
        generation++;
        stopClock();
        basePosition = 0;
        duration = 0;
        pendingSeek = -1;
        if (playState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        }
    }

    public void seekTo(long position) {
        if (playState == STATE_PREPARING || playState == STATE_IDLE) {
            pendingSeek = Math.max(position, 0);
            return;
        }
        if (playState == STATE_ERROR) {
            return;
        }
        boolean wasRunning = running;
        stopClock();
        basePosition = clamp(position);
        if (playState == STATE_PLAYBACK_COMPLETED) {
            startClock();
            setPlayState(STATE_PLAYING);
        } else if (wasRunning) {
            setPlayState(STATE_BUFFERING);
            startClock();
            setPlayState(STATE_BUFFERED);
        }
    }

    private long clamp(long position) {
        long p = Math.max(position, 0);
        return !live && duration > 0 ? Math.min(p, duration) : p;
    }

    private void startClock() {
        clockBase = SystemClock.uptimeMillis();
        running = true;
        main.removeCallbacks(tick);
        main.postDelayed(tick, TICK_MS);
    }

    private void stopClock() {
        if (running) {
            basePosition = getCurrentPosition();
        }
        running = false;
        main.removeCallbacks(tick);
    }

    public long getCurrentPosition() {
        if (!running) {
            return basePosition;
        }
        long p = basePosition + (long) ((SystemClock.uptimeMillis() - clockBase) * speed);
        return !live && duration > 0 ? Math.min(p, duration) : p;
    }

    public long getDuration() {
        return duration;
    }

    /** The share (0-100) the device has "loaded": all of it once prepared, nothing before. */
    public int getBufferedPercentage() {
        return playState == STATE_IDLE || playState == STATE_PREPARING || playState == STATE_ERROR ? 0 : 100;
    }

    public boolean isPlaying() {
        return running;
    }

    public void setSpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        if (running) {
            basePosition = getCurrentPosition();
            clockBase = SystemClock.uptimeMillis();
        }
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void setScreenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
        requestLayout();
    }

    public int getScreenScaleType() {
        return screenScaleType;
    }

    public int getCurrentPlayState() {
        return playState;
    }

    /** Passes a state the app defines to the controller and the listeners. */
    public void setCustomizeState(int customizeState) {
        if (controller != null) {
            controller.setCustomizeState(customizeState);
        }
        for (OnStateChangeListener l : new ArrayList<>(listeners)) {
            l.onCustomizeStateChanged(customizeState);
        }
    }

    protected void setPlayState(int playState) {
        this.playState = playState;
        if (controller != null) {
            controller.setPlayState(playState);
        }
        for (OnStateChangeListener l : new ArrayList<>(listeners)) {
            l.onPlayStateChanged(playState);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            main.removeCallbacks(tick);
            main.postDelayed(tick, TICK_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        main.removeCallbacks(tick);
    }
}
