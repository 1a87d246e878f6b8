package core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Automatic source switching of the older players while a stream loads: every few seconds it
 * moves to the next source and names it to the listener, until stopped.
 */
public final class LiveChannelPlaybackHelper {
    private static final LiveChannelPlaybackHelper INSTANCE = new LiveChannelPlaybackHelper();
    private static final long SWITCH_MS = 5000;

    public interface OnSourceChangedListener {
        void onSourceChanged(String sourceName);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnSourceChangedListener listener;
    private int source;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            source++;
            if (listener != null) {
                listener.onSourceChanged("源" + (source + 1));
            }
            handler.postDelayed(this, SWITCH_MS);
        }
    };

    public static LiveChannelPlaybackHelper getInstance() {
        return INSTANCE;
    }

    public void setOnSourceChangedListener(OnSourceChangedListener listener) {
        this.listener = listener;
    }

    public void startAutoSwitch(Context context) {
        handler.removeCallbacks(next);
        source = 0;
        handler.postDelayed(next, SWITCH_MS);
    }

    public void stopAutoSwitch() {
        handler.removeCallbacks(next);
    }
}
