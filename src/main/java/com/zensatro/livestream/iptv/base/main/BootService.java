/*
 * Started by BootReceiver after boot, it logs connectivity, the launched flag and foreground state
 * on each start command. It then asks BootReceiver.relaunchApp to reopen the app when the network
 * is connected and the app is not in the foreground.
 */
package com.zensatro.livestream.iptv.base.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.LogUtil;
import app.NetworkChecker;
import app.ui.SessionManager;

public class BootService extends Service {
    public static AtomicBoolean launched = new AtomicBoolean(false);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean isConnected = NetworkChecker.isConnected(getApplicationContext());
        boolean isLaunched = launched.get();
        boolean sIsInForeground = SessionManager.isInForeground();
        LogUtil.log("DSJHW_BOOT", "onStartCommand, isConnected: " + isConnected + ", isLaunched: " + isLaunched + ", sIsInForeground: " + sIsInForeground);
        if (isConnected && !sIsInForeground) {
            BootReceiver.relaunchApp(getApplicationContext(), "time out");
        }
        // START_NOT_STICKY keeps the system from recreating the service after it is killed, so the
        // check runs once per explicit start.
        return START_NOT_STICKY;
    }
}
