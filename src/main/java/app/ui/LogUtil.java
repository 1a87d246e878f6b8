/*
 * The d, i and e methods do the logging. Each short-named alias (debug, info, error, log,
 * logMessage, logWithTag, print, trace) forwards to one of them, and logError goes straight to
 * Log.e with the throwable.
 */
package app.ui;

import android.util.Log;

/**
 * The app's logger over android.util.Log (logcat, which LogReport collects). Calls without a tag
 * use "LogUtil". setEnabled(false) silences debug and info output; warnings and errors always log.
 */
public final class LogUtil {
    private static final String TAG = "LogUtil";
    /**
     * Volatile so that a setEnabled call on one thread is seen by logging on other threads.
     */
    private static volatile boolean enabled = true;

    private LogUtil() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void logMessage(String msg) {
        d(msg);
    }

    public static void logWithTag(String tag, String msg) {
        d(tag, msg);
    }

    public static void print(String msg) {
        d(msg);
    }

    public static void trace(String msg) {
        d(msg);
    }

    public static void logError(Throwable t) {
        // Passing t as the last argument adds its stack trace to the entry, after its toString as
        // the message.
        Log.e(TAG, String.valueOf(t), t);
    }
}
