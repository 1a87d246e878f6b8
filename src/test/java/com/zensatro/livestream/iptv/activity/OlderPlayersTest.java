package com.zensatro.livestream.iptv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensatro.livestream.iptv.TvTest;
import com.zensatro.livestream.iptv.widget.VodBottomControlViewNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.ui.Analytics;
import app.ui.SessionManager;

/** The older players against the API and stream stand-ins, driven by keys. */
public class OlderPlayersTest extends TvTest {
    /** Lets ms of app time pass, giving the network threads time to answer. */
    static void pump(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** The controller of the last player opened. */
    static ActivityController<?> controller;

    /** The player started with its page bundle, as its callers start it. */
    static <T extends Activity> T open(Class<T> player, Object... extras) {
        Bundle b = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) b.putInt((String) extras[i], (Integer) extras[i + 1]);
            else b.putString((String) extras[i], (String) extras[i + 1]);
        }
        Intent intent = new Intent().setClassName("com.zensatro.livestream.iptv", player.getName()).putExtra("page_bundle", b);
        ActivityController<T> c = Robolectric.buildActivity(player, intent);
        controller = c;
        return c.setup().visible().windowFocusChanged(true).get();
    }

    @Test
    public void videoPlayActivityPlaysVodAndSeeks() throws Exception {
        VideoPlayActivity a = open(VideoPlayActivity.class, "KEY_VIDEO_ID", "5002-1", "KEY_VIDEO_TYPE", 1);
        waitFor("first frame", () -> a.renderStarted);
        long p1 = a.player.getCurrentPosition();
        pump(2000);
        long p2 = a.player.getCurrentPosition();
        assertTrue("position advances " + p1 + " -> " + p2, p2 > p1);
        // With the bar up (1.5 s after the first frame), each Right steps the bar on and its
        // release seeks there; Left steps back.
        assertEquals(View.VISIBLE, a.controlPanel.getVisibility());
        for (int i = 0; i < 10; i++) {
            press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        long ahead = a.player.getCurrentPosition();
        assertTrue("seeked on " + p2 + " -> " + ahead, ahead > p2 + 3000);
        for (int i = 0; i < 10; i++) {
            press(a, KeyEvent.KEYCODE_DPAD_LEFT);
        }
        assertTrue("seeked back to " + a.player.getCurrentPosition(), a.player.getCurrentPosition() < ahead - 3000);
        p2 = a.player.getCurrentPosition();
        // The seek panel (the menu's 进度 tab) focuses the seek bar; pressing right moves it on,
        // and its release seeks to the bar's share of the length.
        a.showSeekPanel();
        for (int i = 0; i < 30; i++) {
            press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        long target = a.player.getDuration() * a.seekBar.getProgress() / 100;
        assertTrue("seek bar moved", target > p2 + 5000);
        long p3 = a.player.getCurrentPosition();
        assertTrue("seeked to " + p3 + ", bar at " + target, p3 >= target && p3 < target + 1000);
        // Left, the page's position is no longer shown.
        controller.pause().stop().destroy();
        a.infoText.setText("");
        pump(1500);
        assertEquals("", a.infoText.getText().toString());
    }

    /**
     * VodInfoPlayActivity started with the extras SearchActivity passes for a VOD result (cid,
     * key_from in the page bundle): it plays the first episode with the focus in its list and no
     * loading view, and picking episode 2 from the menu plays that one.
     */
    @Test
    public void vodInfoPlayActivityPlaysAndSwitchesEpisode() throws Exception {
        Activity a = open(VodInfoPlayActivity.class, "cid", "5002", "key_from", "搜索");
        VodBottomControlViewNew controls = find(a.getWindow().getDecorView());
        waitFor("playing", controls.livePlayController::isPlaying);
        long p1 = controls.livePlayController.getCurrentPosition();
        pump(2000);
        assertTrue("position advances", controls.livePlayController.getCurrentPosition() > p1);
        assertNull(findText(a.getWindow().getDecorView(), "加载中..."));
        // The list has the focus: Right from 收藏 goes to 第1集, Right again to 第2集; OK plays it and hides the list.
        assertEquals("收藏", ((TextView) a.getWindow().getDecorView().findFocus()).getText().toString());
        press(a, KeyEvent.KEYCODE_DPAD_DOWN);
        press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("第2集", ((TextView) a.getWindow().getDecorView().findFocus()).getText().toString());
        press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        pump(3000);
        assertEquals("Paper Kites 02集", controls.titleView.getText().toString());
        assertTrue("episode 2 playing", controls.livePlayController.isPlaying());
        // Down opens the menu on its 选集 tab, focused on 第1集; centre plays episode 1 again.
        press(a, KeyEvent.KEYCODE_DPAD_DOWN);
        press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        pump(3000);
        assertEquals("Paper Kites 01集", controls.titleView.getText().toString());
        assertTrue("episode 1 playing", controls.livePlayController.isPlaying());
        // Right shows the seek bar, Right again focuses it; each seek on or back ends its buffering.
        press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT}) {
            long p = controls.livePlayController.getCurrentPosition();
            press(a, key);
            assertTrue("seeked", Math.abs(controls.livePlayController.getCurrentPosition() - p) > 5000);
            pump(6000);
            assertNull(findText(a.getWindow().getDecorView(), "缓冲中..."));
        }
    }

    /** Covered by another page and back, VodInfoPlayActivity reports only the play time since its return. */
    @Test
    public void vodInfoPlayActivityReportsThePlayTimeSinceItsReturn() throws Exception {
        // Logged in, so the records sent at the last pause are not refused after this test ends.
        SessionManager.getInstance().setToken(login("alice@tvapp.example", "alice123"));
        Activity a = open(VodInfoPlayActivity.class, "cid", "5002", "key_from", "搜索");
        VodBottomControlViewNew controls = find(a.getWindow().getDecorView());
        waitFor("playing", controls.livePlayController::isPlaying);
        Thread.sleep(3000); // the report counts wall-clock time
        controller.pause().stop();
        controller.start().resume();
        pump(1000);
        Analytics.getEvents().clear();
        controller.pause();
        String report = Analytics.getEvents().stream().filter(e -> e.startsWith("vod_play ")).findFirst().orElse("");
        assertTrue(report, report.matches(".*play_time=[01]\\b.*"));
        controller.stop().destroy();
    }

    /**
     * The older detail page (cid in the page bundle): it plays, OK on its window goes full screen,
     * Down opens the menu whose 线路 tab switches the line, leaving records the position (logged
     * in), a new start resumes there, and a title whose only line fails shows the error.
     */
    @Test
    public void vodVideoInfoActivityPlaysSwitchesLineResumesAndFails() throws Exception {
        SessionManager.getInstance().setToken(login("alice@tvapp.example", "alice123"));
        VodVideoInfoActivity a = open(VodVideoInfoActivity.class, "cid", "5001");
        waitFor("playing", () -> a.prepared && a.playerController.isPlaying());
        assertTrue(a.currentLink, a.currentLink.endsWith("/hls/vod-5001-1-hd.m3u8"));
        int p1 = a.playerController.getCurrentPosition();
        pump(2000);
        assertTrue("position advances", a.playerController.getCurrentPosition() > p1);
        View window = a.findViewById(com.zensatro.livestream.iptv.R.id.detail_play_window);
        window.requestFocus();
        press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue("full screen", a.inFullScreen);
        press(a, KeyEvent.KEYCODE_DPAD_DOWN);
        findText(a.bottomControlView, "sd").performClick();
        waitFor("line sd playing", () -> a.playerController.isPlaying()
                && a.playerController.getVideoView().getUrl().endsWith("/hls/vod-5001-1-sd.m3u8"));
        pump(13000);
        int left = a.playerController.getCurrentPosition() / 1000;
        press(a, KeyEvent.KEYCODE_BACK); // leaves full screen
        press(a, KeyEvent.KEYCODE_BACK); // records the position and leaves
        waitFor("recorded", () -> a.isFinishing() && stub.log.stream().anyMatch(l -> l.contains("uploadPlayRecord?label=1&id=5001001")));

        VodVideoInfoActivity again = open(VodVideoInfoActivity.class, "cid", "5001");
        waitFor("playing again", () -> again.prepared && again.playerController.isPlaying());
        int resumed = again.playerController.getCurrentPosition();
        assertTrue(left + " s -> " + resumed + " ms", resumed >= left * 1000 && resumed < left * 1000 + 3000);

        VodVideoInfoActivity broken = open(VodVideoInfoActivity.class, "cid", "5101");
        waitFor("error shown", () -> findText(broken.loadingView, "播放失败，请稍后重试") != null);
        assertEquals(3, broken.retryCount);
    }

    static VodBottomControlViewNew find(View v) {
        for (int i = 0; !(v instanceof VodBottomControlViewNew) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) return (VodBottomControlViewNew) found;
        }
        return v instanceof VodBottomControlViewNew ? (VodBottomControlViewNew) v : null;
    }
}
