/*
 * Service base that wraps its context through BaseContextWrapper and returns null from onBind, so
 * clients can start it but cannot bind to it.
 */
package com.zensatro.livestream.iptv.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import support.BaseContextWrapper;

public class BaseService extends Service {

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(BaseContextWrapper.wrap(newBase));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
