package com.zensatro.livestream.iptv.common.base;

import android.content.Context;
import android.os.Bundle;

/** Base of the current screens: the older BaseActivity plus the context fields they read. */
public class BaseActivity extends com.zensatro.livestream.iptv.base.BaseActivity {
    public Context mContext;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = this;
        context = this;
        super.onCreate(savedInstanceState);
    }
}
