/*
 * Android Service that owns one SceEngine, created in onCreate, and exposes it through an AIDL
 * binder whose methods each forward to that engine. onBind and onStartCommand both pass the
 * incoming intent to the engine, and onStartCommand also attaches the service to it. The lifecycle
 * runs onCreate before any bind or start call, so the engine exists before binder calls arrive.
 * onDestroy stops foreground mode, releases the engine and then kills its own process.
 */
package com.lansario.scloud;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import support.ProcessUtils;
import support.SceEngine;
import app.ui.LogUtil;

public class SceService extends Service {
    public class ServiceBinder extends ISceService.Stub {
        public ServiceBinder() {
        }

        @Override
        public String getPlayUrl(String videoUrl) {
            // The config string is fixed, so every play URL requested through the binder asks for
            // m3u8 media.
            return SceService.getEngine(SceService.this).getPlayUrl(videoUrl, "ext=m3u8&mediatype=m3u8");
        }

        @Override
        public int getServicePort() {
            return SceService.getEngine(SceService.this).getServicePort();
        }

        @Override
        public boolean isOpen() {
            return SceService.getEngine(SceService.this).isOpen();
        }

        @Override
        public long getVersionCode() {
            return SceService.getEngine(SceService.this).getVersionCode();
        }

        @Override
        public String getVersionName() {
            return SceService.getEngine(SceService.this).getVersionName();
        }
    }

    /**
     * Built during construction, before onCreate sets the engine; each binder call reads the
     * engine only when it is made.
     */
    public final ISceService.Stub binder = new ServiceBinder();
    public SceEngine engine;

    public SceService() {
    }

    /**
     * Static accessor through which the inner binder reaches the engine field of its enclosing
     * service.
     */
    public static SceEngine getEngine(SceService service) {
        return service.engine;
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.info("[SceService.onBind]");
        // The intent goes to the engine before the binder is returned, so the engine sees
        // bind-time extras first.
        this.engine.handleIntent(intent);
        return this.binder;
    }

    @Override
    public void onCreate() {
        // Uses the application context, so the engine does not hold a reference to this service
        // instance.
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
        // Removes any foreground notification before the engine is released.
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
        // 1 is START_STICKY, so after a kill the system may restart the service and call this
        // again, possibly with a null intent.
        return 1;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.info("[SceService.onUnbind]");
        return super.onUnbind(intent);
    }
}
