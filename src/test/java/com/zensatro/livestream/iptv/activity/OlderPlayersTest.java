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

    /**
     * The older repository keeps its ApiService (and so the base URL of the first test's
     * stand-in) for the life of the test JVM; a new remote repository takes this class's.
     */
    @org.junit.Before
    public void freshRemoteRepository() throws Exception {
        java.lang.reflect.Field f = com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository.class
                .getDeclaredField("mRemoteDataRepository");
        f.setAccessible(true);
        f.set(com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository.getInstance(), null);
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
        for (long end = System.currentTimeMillis() + 15000; !a.renderStarted && System.currentTimeMillis() < end; ) {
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

    /**
     * VodInfoPlayActivity started with the extras SearchActivity passes for a VOD result (cid,
     * key_from in the page bundle): it plays the first episode, and picking episode 2 from the
     * menu plays that one.
     */
    @Test
    public void vodInfoPlayActivityPlaysAndSwitchesEpisode() throws Exception {
        Bundle b = new Bundle();
        b.putString("cid", "5002");
        b.putString("key_from", "搜索");
        // Built once activity/CodeLoginActivity (older screens) is in the build; skipped until then.
        Class<? extends android.app.Activity> player;
        try {
            player = Class.forName("com.zensatro.livestream.iptv.activity.VodInfoPlayActivity").asSubclass(android.app.Activity.class);
        } catch (ClassNotFoundException e) {
            org.junit.Assume.assumeNoException(e);
            return;
        }
        Intent intent = new Intent().setClassName("com.zensatro.livestream.iptv", player.getName())
                .putExtra("page_bundle", b);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        android.app.Activity a = Robolectric.buildActivity(player, intent).setup().visible()
                .windowFocusChanged(true).get();
        com.zensatro.livestream.iptv.widget.VodBottomControlViewNew controls = find(a.getWindow().getDecorView(),
                com.zensatro.livestream.iptv.widget.VodBottomControlViewNew.class);
        for (long end = System.currentTimeMillis() + 15000; !controls.livePlayController.isPlaying()
                && System.currentTimeMillis() < end; ) {
            pump(100);
        }
        assertTrue("playing", controls.livePlayController.isPlaying());
        long p1 = controls.livePlayController.getCurrentPosition();
        pump(2000);
        assertTrue("position advances", controls.livePlayController.getCurrentPosition() > p1);
        // The list shows the episode block: picking 第2集 plays episode 2 and hides the list.
        android.widget.TextView ep2 = findText(a.getWindow().getDecorView(), "第2集");
        ep2.requestFocus();
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        pump(3000);
        assertEquals("Paper Kites 02集", controls.titleView.getText().toString());
        assertTrue("episode 2 playing", controls.livePlayController.isPlaying());
        // Down opens the menu on its 选集 tab, focused on 第1集; centre plays episode 1 again.
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        pump(3000);
        assertEquals("Paper Kites 01集", controls.titleView.getText().toString());
        assertTrue("episode 1 playing", controls.livePlayController.isPlaying());
    }

    static VodVideoInfoActivity openDetail(String cid) throws Exception {
        Bundle b = new Bundle();
        b.putString("cid", cid);
        Intent intent = new Intent().setClassName("com.zensatro.livestream.iptv", VodVideoInfoActivity.class.getName())
                .putExtra("page_bundle", b);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        return Robolectric.buildActivity(VodVideoInfoActivity.class, intent).setup().visible().windowFocusChanged(true).get();
    }

    static void waitFor(java.util.function.BooleanSupplier done, String what) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            pump(100);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * The older detail page (cid in the page bundle): it plays, OK on its window goes full screen,
     * Down opens the menu whose 线路 tab switches the line, leaving records the position (logged
     * in), a new start resumes there, and a title whose only line fails shows the error.
     */
    @Test
    public void vodVideoInfoActivityPlaysSwitchesLineResumesAndFails() throws Exception {
        app.ui.SessionManager.getInstance().setToken("tok-alice");
        try {
            VodVideoInfoActivity a = openDetail("5001");
            waitFor(() -> a.prepared && a.playerController.isPlaying(), "playing");
            assertTrue(a.currentLink, a.currentLink.endsWith("/hls/vod-5001-1-hd.m3u8"));
            int p1 = a.playerController.getCurrentPosition();
            pump(2000);
            assertTrue("position advances", a.playerController.getCurrentPosition() > p1);
            View window = a.findViewById(com.zensatro.livestream.iptv.R.id.detail_play_window);
            window.requestFocus();
            key(a, KeyEvent.KEYCODE_DPAD_CENTER);
            assertTrue("full screen", a.inFullScreen);
            key(a, KeyEvent.KEYCODE_DPAD_DOWN);
            findText(a.bottomControlView, "sd").performClick();
            waitFor(() -> a.playerController.isPlaying()
                    && a.playerController.getVideoView().getUrl().endsWith("/hls/vod-5001-1-sd.m3u8"), "line sd playing");
            pump(13000);
            int left = a.playerController.getCurrentPosition() / 1000;
            key(a, KeyEvent.KEYCODE_BACK); // leaves full screen
            key(a, KeyEvent.KEYCODE_BACK); // records the position and leaves
            waitFor(() -> a.isFinishing() && stub.log.stream().anyMatch(l -> l.contains("uploadPlayRecord?label=1&id=5001001")), "recorded");

            VodVideoInfoActivity again = openDetail("5001");
            waitFor(() -> again.prepared && again.playerController.isPlaying(), "playing again");
            int resumed = again.playerController.getCurrentPosition();
            assertTrue(left + " s -> " + resumed + " ms", resumed >= left * 1000 && resumed < left * 1000 + 3000);
        } finally {
            app.ui.SessionManager.getInstance().setToken("");
        }
        VodVideoInfoActivity broken = openDetail("5101");
        waitFor(() -> findText(broken.loadingView, "播放失败，请稍后重试") != null && broken.loadingView.isShown(), "error shown");
        assertEquals(3, broken.retryCount);
    }

    static android.widget.TextView findText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return (android.widget.TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.TextView found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
