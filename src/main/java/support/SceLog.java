package support;

import android.util.Log;

/** Log of the stream engine (SceService, SceAgent), under one tag. */
public final class SceLog {
    private static final String TAG = "SceEngine";

    private SceLog() {
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
