/*
 * Starts BootService, or relaunches the app directly, in response to broadcasts after the device
 * starts up. onReceive goes ahead only when SessionManager reports boot launch enabled and
 * isBootTrigger accepts the action. startBootService then picks between starting the service and
 * relaunching at once. relaunchApp, which BootService also calls, does nothing while the app is in
 * the foreground. Otherwise it posts the package's launch intent to start 5 seconds later through
 * startActivitySafely, which logs a failure instead of throwing it.
 */
package com.zensatro.livestream.iptv.base.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import app.ui.LogUtil;
import app.NetworkChecker;
import app.ui.SessionManager;

/**
 * boot广播接收器
 */
public class BootReceiver extends BroadcastReceiver {

    public BootReceiver() {}

    /**
     * Logs and prints any exception from startActivity, so a failure inside the delayed runnable
     * does not escape to the handler's thread.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.logError(e);
            e.printStackTrace();
        }
    }

    public static void relaunchApp(Context context, String from) {
        if (SessionManager.isInForeground()) return;
        try {
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the context here is a receiver or
                // service context, not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Handler handler = new Handler();
                handler.postDelayed(() -> startActivitySafely(context, intent), 5000);
            }
        } catch (Throwable e) {
            LogUtil.logError(e);
        }
    }

    /**
     * Any other action passes only while uptime lies between 20000 and 90000 ms inclusive. For
     * example, 45000 ms passes, while 15000 or 95000 ms fails.
     */
    public boolean isBootTrigger(String action) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            return true;
        }
        // 非开机广播时，仅在开机后 20s ~ 90s 内视为开机触发
        return SystemClock.uptimeMillis() <= 90000 && SystemClock.uptimeMillis() >= 20000;
    }

    public final void startBootService(Context context) {
        // On this one model and brand pair no service is started; the app is relaunched at once,
        // and only when the network is connected.
        if (Build.MODEL.equals("AOSP on p332") && Build.BRAND.equals("Android")) {
            if (NetworkChecker.isConnected(context)) {
                relaunchApp(context, "no service");
            }
        } else {
            try {
                Intent intent = new Intent();
                intent.setClass(context, BootService.class);
                context.startService(intent);
            } catch (Throwable e) {
                // If starting the service throws, the app is relaunched directly instead, so the
                // boot launch still happens.
                relaunchApp(context, "service fail");
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Any Throwable is swallowed here, including one from a null intent, so the receiver
            // never fails the broadcast.
            if (SessionManager.getInstance().isBootEnabled() && isBootTrigger(intent.getAction())) {
                startBootService(context);
            }
        } catch (Throwable ignored) {}
    }
}
