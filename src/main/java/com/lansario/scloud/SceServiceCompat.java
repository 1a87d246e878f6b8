/*
 * Second Service with the same behaviour as SceService. It creates one SceEngine in onCreate and
 * forwards every binder call to it. The intent from onBind and onStartCommand goes to the engine,
 * and onStartCommand also attaches this service. On destroy it releases the engine and kills its
 * process. Its log messages still carry the "[SceService." prefix, so log lines alone do not show
 * which of the two classes wrote them.
 */
package com.lansario.scloud;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import support.ProcessUtils;
import support.SceEngine;
import app.ui.LogUtil;

public class SceServiceCompat extends Service {
    public class CompatServiceBinder extends ISceService.Stub {
        public CompatServiceBinder() {
        }

        @Override
        public String getPlayUrl(String videoUrl) {
            // Fixed m3u8 config string, the same one SceService sends, so both services return
            // play URLs of the same type.
            return SceServiceCompat.getEngine(SceServiceCompat.this).getPlayUrl(videoUrl, "ext=m3u8&mediatype=m3u8");
        }

        @Override
        public int getServicePort() {
            return SceServiceCompat.getEngine(SceServiceCompat.this).getServicePort();
        }

        @Override
        public boolean isOpen() {
            return SceServiceCompat.getEngine(SceServiceCompat.this).isOpen();
        }

        @Override
        public long getVersionCode() {
            return SceServiceCompat.getEngine(SceServiceCompat.this).getVersionCode();
        }

        @Override
        public String getVersionName() {
            return SceServiceCompat.getEngine(SceServiceCompat.this).getVersionName();
        }
    }

    /**
     * Created with the instance, before the engine is set; calls resolve the engine only when they
     * run.
     */
    public final ISceService.Stub binder = new CompatServiceBinder();
    public SceEngine engine;

    public SceServiceCompat() {
    }

    /**
     * Static accessor that lets CompatServiceBinder read the enclosing service's engine.
     */
    public static SceEngine getEngine(SceServiceCompat service) {
        return service.engine;
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.info("[SceService.onBind]");
        // The engine handles the bind intent before the binder is handed to the client.
        this.engine.handleIntent(intent);
        return this.binder;
    }

    @Override
    public void onCreate() {
        // The engine gets the application context rather than this service.
        this.engine = new SceEngine(getApplicationContext());
        StringBuilder sb = new StringBuilder();
        sb.append("[SceService.onCreate] process name: ");
        sb.append(ProcessUtils.getProcessName(this, getClass()));
        LogUtil.info(sb.toString());
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves foreground mode and removes its notification before the engine is released.
        stopForeground(true);
        this.engine.release();
        // The service runs in its own process, which ends with it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onRebind(Intent intent) {
        LogUtil.info("[SceService.onRebind]");
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.info("[SceService.onStartCommand]");
        this.engine.handleIntent(intent);
        this.engine.attachService(this);
        // Returns START_STICKY (1): the system may restart the service after killing it, passing a
        // null intent.
        return 1;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.info("[SceService.onUnbind]");
        return super.onUnbind(intent);
    }
}
