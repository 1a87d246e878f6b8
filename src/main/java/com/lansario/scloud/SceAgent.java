/*
 * Wraps a native service library behind Java calls. startService stores whatever handle the native
 * start returns in serviceHandle. getPlayUrl and getServicePort reach native code only while that
 * handle is positive, and otherwise return null or 0. Any Exception or Error from those two calls
 * is logged and turned into the same fallback. The version queries and stopService call straight
 * through with no guard.
 */
package com.lansario.scloud;

import app.ui.LogUtil;

public class SceAgent {
    /**
     * Written only by startService. stopService does not reset it, so the positive check keeps
     * passing after a stop.
     */
    public long serviceHandle;

    private native String nGetPlayUrl(String videoUrl, String config);

    private native long nGetServicePort(long serviceHandle);

    private native long nGetVersionCode();

    private native String nGetVersionName();

    private native long nStartService(String serviceName);

    private native long nStopService(long serviceHandle);

    public String getPlayUrl(String videoUrl, String config) {
        try {
            if (this.serviceHandle > 0) {
                return nGetPlayUrl(videoUrl, config);
            }
            return null;
        } catch (Exception ex) {
            LogUtil.error("[SceAgent.getPlayUrl] exception: " + ex.toString());
            return null;
        } catch (Error err) {
            LogUtil.error("[SceAgent.getPlayUrl] error: " + err.toString());
            return null;
        }
    }

    public long getServicePort() {
        try {
            if (this.serviceHandle > 0) {
                return nGetServicePort(this.serviceHandle);
            }
            return 0;
        } catch (Exception ex) {
            LogUtil.error("[SceAgent.getServicePort] exception: " + ex.toString());
            return 0;
        } catch (Error err) {
            LogUtil.error("[SceAgent.getServicePort] error: " + err.toString());
            return 0;
        }
    }

    /**
     * Has no handle check and no catch, so a native failure reaches the caller directly.
     */
    public long getVersionCode() {
        return nGetVersionCode();
    }

    public String getVersionName() {
        return nGetVersionName();
    }

    /**
     * The result is stored whatever its sign; a zero or negative handle leaves getPlayUrl
     * returning null and getServicePort returning 0.
     */
    public long startService(String libPath) {
        long ret = nStartService(libPath);
        this.serviceHandle = ret;
        return ret;
    }

    public long stopService() {
        return nStopService(this.serviceHandle);
    }
}
