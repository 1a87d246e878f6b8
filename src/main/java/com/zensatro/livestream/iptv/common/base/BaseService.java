package com.zensatro.livestream.iptv.common.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import support.BaseContextWrapper;

/**
 * Base for services whose context should carry the locale applied by BaseContextWrapper.
 */
public class BaseService extends Service {

    @Override
    public void attachBaseContext(Context newBase) {
        // The wrapped context must be passed to super so resources resolve with it.
        super.attachBaseContext(BaseContextWrapper.wrap(newBase));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
