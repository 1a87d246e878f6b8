package app.ui;

import android.os.Handler;
import android.os.Looper;

/** The one Handler on the main thread, for posting and delaying work there. */
public final class UiHandler extends Handler {
    private static final UiHandler INSTANCE = new UiHandler();

    private UiHandler() {
        super(Looper.getMainLooper());
    }

    public static UiHandler getInstance() {
        return INSTANCE;
    }
}
