package app.ui;

import android.app.ActivityManager;
import android.content.Context;

/** The device's play mode: 2 when it can run the live page's preview player, 1 on a low-memory device. */
public final class DeviceModeManager {
    private static final DeviceModeManager INSTANCE = new DeviceModeManager();

    public static DeviceModeManager getInstance() {
        return INSTANCE;
    }

    public int getMode() {
        ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice() ? 1 : 2;
    }
}
