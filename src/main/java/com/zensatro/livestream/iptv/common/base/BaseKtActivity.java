package com.zensatro.livestream.iptv.common.base;

import android.os.Bundle;

/** A screen with a fixed layout: sets it, then runs initView and initData. */
public abstract class BaseKtActivity extends BaseActivity {
    private final int layoutId;

    public BaseKtActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        initView();
        initData();
    }

    public void initView() {
    }

    public void initData() {
    }
}
