package com.zensatro.livestream.iptv.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.livestream.iptv.TvTest;
import com.zensatro.livestream.iptv.activity.LiveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.ui.DataCache;
import app.ui.LiveFragment;
import app.ui.SessionManager;

/** The live tab: the header with the first channel group, then a title and a row per group; OK on a channel opens the player. */
public class LiveTabTest extends TvTest {
    @Test
    public void rowsShowAndOkOnAChannelOpensThePlayer() throws Exception {
        LiveFragment live = new LiveFragment();
        FragmentActivity activity = show(live);

        // header (group "News"), then title and card row of each later group
        RecyclerView rows = live.gridView;
        waitFor("the rows", () -> live.channelGroups != null && rows.getAdapter().getItemCount() == 1 + 2 * (live.channelGroups.size() - 1)
                && rows.getChildCount() >= 2);
        View header = rows.getChildAt(0);
        assertEquals("News", ((TextView) header.findViewById(R.id.tv_live_square_group_name)).getText().toString());
        assertEquals("Movies", ((TextView) rows.getChildAt(1)).getText().toString());

        RecyclerView channels = header.findViewById(R.id.rv_live_square_channel_list);
        waitFor("the channels", () -> channels.getChildCount() == 2);
        // the channel's name inside its card
        assertTrue(channels.getChildAt(0).findViewById(R.id.tv_name).getBottom() <= channels.getChildAt(0).getHeight());
        channels.getChildAt(0).performClick();
        assertEquals("101", started(activity, LiveActivity.class.getName()).getStringExtra("cid"));

        // Leaving within 300 ms of a scroll's end: the pending image resume goes with the page.
        live.scrollListener.onScrollStateChanged(rows, RecyclerView.SCROLL_STATE_IDLE);
        activity.getSupportFragmentManager().beginTransaction().remove(live).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void headerShowsTheLoginStateWhenTheTabIsShownAgain() throws Exception {
        LiveFragment live = new LiveFragment();
        FragmentActivity activity = show(live);
        waitFor("the logged-out header", () -> findText(live.gridView, "立即登录") != null);

        // another tab shown meanwhile, where the user logs in
        activity.getSupportFragmentManager().beginTransaction().hide(live).commitNow();
        SessionManager.getInstance().setToken(login("alice@tvapp.example", "alice123"));
        Thread.sleep(3000); // the page is not loaded again within 3 s
        activity.getSupportFragmentManager().beginTransaction().show(live).commitNow();
        waitFor("the logged-in header", () -> findText(live.gridView, "继续收看") != null);
    }

    @Test
    public void focusStaysOnTheCardAfterReturningFromThePlayer() throws Exception {
        LiveFragment live = new LiveFragment();
        ActivityController<FragmentActivity> main = Robolectric.buildActivity(FragmentActivity.class).setup().visible().windowFocusChanged(true);
        FragmentActivity activity = main.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        waitFor("the header's button focused", () -> findText(live.gridView, "立即登录") != null && findText(live.gridView, "立即登录").isFocused());
        // the second card of the second row
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER}) {
            press(activity, key);
        }
        String cid = started(activity, LiveActivity.class.getName()).getStringExtra("cid");

        Thread.sleep(3000); // the page is loaded again when shown after 3 s
        main.pause().stop().restart().start().resume();
        long loading = live.lastRefreshTime;
        waitFor("the page loaded again", () -> live.lastRefreshTime != loading);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(cid, started(activity, LiveActivity.class.getName()).getStringExtra("cid"));
    }

    @Test
    public void focusIsInTheRecentRowAfterReturningFromARecentPlay() throws Exception {
        String token = login("alice@tvapp.example", "alice123");
        SessionManager.getInstance().setToken(token);
        record(token, "102", "World Report");
        record(token, "101", "News One");
        DataCache.setLivePageData(null); // one load, from the stand-in, not a page cached by an earlier test
        LiveFragment live = new LiveFragment();
        ActivityController<FragmentActivity> main = Robolectric.buildActivity(FragmentActivity.class).setup().visible().windowFocusChanged(true);
        FragmentActivity activity = main.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        waitFor("the recent plays", () -> findText(live.gridView, "继续收看") != null && findText(live.gridView, "继续收看").isFocused()
                && findText(live.gridView, "World Report") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the bind's delayed focus task
        // RIGHT into the recent row, RIGHT to its second card; the player records the play
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER}) {
            press(activity, key);
        }
        assertEquals("102", started(activity, LiveActivity.class.getName()).getStringExtra("cid"));
        record(token, "102", "World Report");

        Thread.sleep(3000); // the page is loaded again when shown after 3 s
        main.pause().stop().restart().start().resume();
        long loading = live.lastRefreshTime;
        waitFor("the page loaded again", () -> live.lastRefreshTime != loading);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the recent row's first card (the channel just played) has the focus
        View focus = activity.getWindow().getDecorView().findFocus();
        assertSame(live.livePresenter.getRecentPlayGrid(), focus.getParent());
        assertEquals("World Report", ((TextView) focus).getText().toString());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("102", started(activity, LiveActivity.class.getName()).getStringExtra("cid"));
    }

    /** A live play reported to the stand-in, as the player reports it. */
    private static void record(String token, String cid, String name) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(stub.baseUrl() + "/user/v1/zhibo/record").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", token);
        c.getOutputStream().write(("{\"cid\":\"" + cid + "\",\"id\":" + cid + ",\"name\":\"" + name + "\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }
}
