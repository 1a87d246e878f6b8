/*
 * Base activity that wraps its context through BaseContextWrapper, announces itself on creation
 * and sends incoming intents to overridable hooks. onCreate posts the local class name on the
 * EVENT_PAGE_ROUTER channel, adds the activity to ActivityStack, then passes the launch intent to
 * dispatchIntent. onNewIntent routes later intents the same way. Each callback from start to stop
 * calls trackLifecycle after super, and pause and resume also notify Analytics.
 */
package com.zensatro.livestream.iptv.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.ui.Analytics;
import app.ui.LogUtil;

import support.ActivityStack;
import support.BaseContextWrapper;
import support.EventCenter;

public class BaseActivity extends FragmentActivity {

    /**
     * One value for each of the four lifecycle callbacks that call trackLifecycle.
     */
    public enum TrackEvent {
        TRACK_START, TRACK_PAUSE, TRACK_STOP, TRACK_RESUME
    }

    /**
     * Set to this in onCreate, so it is null before creation.
     */
    public Context activity;

    public String pageName = "";

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(BaseContextWrapper.wrap(newBase));
    }

    public void logMessage(String msg) {
        LogUtil.log(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // 发送页面路由事件
        EventCenter.getInstance().getChannel().post("EVENT_PAGE_ROUTER", getLocalClassName());
        ActivityStack.getInstance().add(this);
        // This runs inside a subclass's super.onCreate call, so handleIntent and handlePageBundle
        // fire before the subclass's own onCreate body, for example before BaseDBActivity builds
        // its binding.
        if (getIntent() != null) {
            dispatchIntent(getIntent());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * handleIntent always runs first. handlePageBundle follows only when the intent carries a
     * bundle extra under "page_bundle".
     */
    public final void dispatchIntent(Intent intent) {
        handleIntent(intent);
        Bundle bundle = intent.getBundleExtra("page_bundle");
        if (bundle != null) {
            handlePageBundle(bundle);
        }
    }

    public void handleIntent(Intent intent) {
    }

    public void handlePageBundle(Bundle pageBundle) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // getIntent() still returns the launch intent here, because setIntent is not called.
            dispatchIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Subclasses get the event after super has run and before Analytics is told.
        trackLifecycle(BaseActivity.TrackEvent.TRACK_PAUSE, this);
        Analytics.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackLifecycle(BaseActivity.TrackEvent.TRACK_RESUME, this);
        Analytics.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        trackLifecycle(BaseActivity.TrackEvent.TRACK_START, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        trackLifecycle(BaseActivity.TrackEvent.TRACK_STOP, this);
    }

    /**
     * Empty hook that receives this activity as the second argument, called once per start,
     * resume, pause and stop.
     */
    public void trackLifecycle(BaseActivity.TrackEvent event, Activity activity) {
    }
}
