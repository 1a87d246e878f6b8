package com.zensatro.livestream.iptv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stub.ApiStub;

/** The older players against the API and stream stand-ins, driven by keys. */
@RunWith(RobolectricTestRunner.class)
public class OlderPlayersTest {
    private static ApiStub stub;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = ApiStub.start();
        System.setProperty("tvapp.host", stub.baseUrl());
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    /** Lets ms of app time pass, giving the network threads time to answer. */
    static void pump(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    static void key(android.app.Activity a, int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoPlayActivityPlaysVodAndSeeks() throws Exception {
        Bundle b = new Bundle();
        b.putString("KEY_VIDEO_ID", "5002-1");
        b.putInt("KEY_VIDEO_TYPE", 1);
        Intent intent = new Intent().setClassName("com.zensatro.livestream.iptv", VideoPlayActivity.class.getName())
                .putExtra("page_bundle", b);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().visible().windowFocusChanged(true);
        VideoPlayActivity a = c.get();
        for (int i = 0; i < 100 && !a.renderStarted; i++) {
            pump(100);
        }
        assertTrue("first frame", a.renderStarted);
        long p1 = a.player.getCurrentPosition();
        pump(2000);
        long p2 = a.player.getCurrentPosition();
        assertTrue("position advances " + p1 + " -> " + p2, p2 > p1);
        // The seek panel (the menu's 进度 tab) focuses the seek bar; pressing right moves it on,
        // and its release seeks to the bar's share of the length.
        a.showSeekPanel();
        for (int i = 0; i < 30; i++) {
            key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        long target = a.player.getDuration() * a.seekBar.getProgress() / 100;
        assertTrue("seek bar moved", target > p2 + 5000);
        long p3 = a.player.getCurrentPosition();
        assertTrue("seeked to " + p3 + ", bar at " + target, p3 >= target && p3 < target + 1000);
    }
}
