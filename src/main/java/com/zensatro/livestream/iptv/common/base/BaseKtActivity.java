package com.zensatro.livestream.iptv.common.base;

import android.os.Bundle;
import android.view.View;
import app.ui.BaseKViewModel;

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
        observeData();
        loadData();
    }

    /** The page's loading view, if it has one. */
    public View getLoadView() {
        return null;
    }

    /** The page's view model, if it has one. */
    public BaseKViewModel provideViewModel() {
        return null;
    }

    /** Observes the view model (after initView and initData). */
    public void observeData() {
    }

    /** Starts loading the page's data (after observeData). */
    public void loadData() {
    }

    public void initView() {
    }

    public void initData() {
    }
}
