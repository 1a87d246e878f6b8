/*
 * Drives the live player activity under Robolectric on a 1920x1080 landscape screen. Each test
 * opens LiveActivity with a cid and a key_from extra, then sends DPAD, MENU and BACK key events
 * and checks the channel name, the play state, the OK menu and the intents started. Before each
 * test, the live page and the channel list are fetched and cached in DataCache and ChannelManager.
 * The record and collect test also queries the server at stub.baseUrl() with the session token to
 * see what the player reported.
 */
package com.zensatro.livestream.iptv.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.zensatro.livestream.iptv.activity.LiveActivity;
import com.zensatro.livestream.iptv.activity.LivePageCallback;
import com.zensatro.livestream.iptv.common.model.bean.NewLiveChannel;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;

import com.zensatro.livestream.iptv.TvTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.ui.DataCache;
import app.ui.SessionManager;
import util.ChannelManager;

/**
 * The live player as a user drives it: open a free channel, switch with DPAD up/down, pick a
 * channel in the OK menu, BACK out; and the VIP gate for a VIP-only channel.
 */
@Config(qualifiers = "w1920dp-h1080dp-land")
public class LiveActivityTest extends TvTest {
    /** What the start screen loads: the live page (free/VIP channel cards) and the channel list. */
    @Before
    public void loadLiveData() throws Exception {
        // Completion of this load is seen through DataCache in the wait below, not through the
        // callback.
        ULiveTvDataRepository.getInstance().getLivePage(new LivePageCallback());
        ULiveTvDataRepository.getInstance().newChannels(new DataCallback<List<NewLiveChannel>>() {
            @Override
            public void onSuccess(List<NewLiveChannel> data) {
                // ChannelManager builds its groups from this list; the wait below needs at least
                // one.
                ChannelManager.getInstance().setChannels(data);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
        // Both loads run asynchronously, so the tests begin only once the page and a group exist.
        waitFor(() -> DataCache.getLivePageData() != null && !ChannelManager.getInstance().getGroups().isEmpty());
    }

    @Test
    public void freeChannelPlaysSwitchesAndIsChosenFromTheMenu() throws Exception {
        LiveActivity live = open("101");
        // contentEquals compares the shown CharSequence with STATE_PLAYING without converting it
        // to a String.
        waitFor(() -> LiveActivity.STATE_PLAYING.contentEquals(live.playState.getText()));
        assertEquals("News One", live.channelName.getText().toString());

        // With News One (101) playing, Up switches to World Report (102), and Down below switches
        // back.
        press(live, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("World Report", live.channelName.getText().toString());
        // the change-loading view showed the new channel, and goes once it plays
        assertEquals("World Report", live.changeLoading.nameView.getText().toString());
        waitFor(() -> LiveActivity.STATE_PLAYING.contentEquals(live.playState.getText()));
        assertEquals(View.GONE, live.changeLoading.container.getVisibility());
        press(live, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("News One", live.channelName.getText().toString());
        waitFor(() -> LiveActivity.STATE_PLAYING.contentEquals(live.playState.getText()));

        // Centre opens the channel menu; channelsView is non-null only while it is open.
        press(live, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(live.channelsView);
        // groups, channels and today's programmes of the channel playing
        waitFor(() -> findText(live.channelsView, "Sports") != null && findText(live.channelsView, "World Report") != null
                && findText(live.channelsView, "今天") != null && hasProgramme(live.channelsView));
        // RIGHT to the dates (today), RIGHT to the programmes, LEFT back to the dates, then the channels
        press(live, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertNotNull(findText(focused(live), "今天"));
        press(live, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(hasProgramme(focused(live)));
        press(live, KeyEvent.KEYCODE_DPAD_LEFT);
        assertNotNull(findText(focused(live), "今天"));
        press(live, KeyEvent.KEYCODE_DPAD_LEFT);
        assertNotNull(findText(focused(live), "News One"));
        // down to the next channel of the list, OK plays it and closes the menu
        press(live, KeyEvent.KEYCODE_DPAD_DOWN);
        // Down from News One reaches World Report, and OK plays it and sets channelsView back to
        // null.
        press(live, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(live.channelsView);
        assertEquals("World Report", live.channelName.getText().toString());
        waitFor(() -> LiveActivity.STATE_PLAYING.contentEquals(live.playState.getText()));

        press(live, KeyEvent.KEYCODE_DPAD_CENTER);
        // The first BACK closes the reopened menu without leaving; only the second BACK finishes
        // the activity.
        press(live, KeyEvent.KEYCODE_BACK);
        assertNull(live.channelsView);
        assertFalse(live.isFinishing());
        press(live, KeyEvent.KEYCODE_BACK);
        assertTrue(live.isFinishing());
    }

    @Test
    public void playedChannelsAreRecordedAndMenuCollectsTheChannel() throws Exception {
        // With the token of a logged-in account set, the player's record and collect requests run
        // as that user.
        SessionManager.getInstance().setToken(login("alice@tvapp.example", "alice123"));
        LiveActivity live = open("101");
        press(live, KeyEvent.KEYCODE_DPAD_UP);
        // The page's recentPlay must start with the latest play (102), and the record list must
        // name World Report before News One, newest first.
        waitFor("both plays recorded", () -> answer(stub.baseUrl() + "/v3/api/zhibo/page").contains("\"recentPlay\":[{\"id\":\"102\",\"name\":\"World Report\"")
                && answer(stub.baseUrl() + "/user/v1/zhibo/record/list").matches(".*World Report.*News One.*"));

        // MENU toggles collection of the channel playing: the first press collects it and the
        // second undoes it, each confirmed by a toast and by the collect list.
        press(live, KeyEvent.KEYCODE_MENU);
        waitFor("collected", () -> "收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(answer(stub.baseUrl() + "/user/v1/zhibo/collect").contains("World Report"));
        press(live, KeyEvent.KEYCODE_MENU);
        waitFor("uncollected", () -> "已取消收藏".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(answer(stub.baseUrl() + "/user/v1/zhibo/collect").contains("World Report"));
    }

    /** The stand-in's answer at url for the logged-in user. */
    private static String answer(String url) {
        // Sends the token header so the server answers for the logged-in user; a failed read
        // becomes an AssertionError, which fails the test.
        try {
            java.net.URLConnection c = new java.net.URL(url).openConnection();
            c.setRequestProperty("token", SessionManager.getInstance().getToken());
            return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void vipChannelSendsNonVipUserToTheVipPage() throws Exception {
        // Alice is logged in without VIP (a logged-out user is sent to the login screen first)
        SessionManager.getInstance().setToken(login("alice@tvapp.example", "alice123"));
        // Channel 201 is gated for a user without VIP: the activity starts a screen whose class
        // name contains Vip and finishes itself.
        LiveActivity live = open("201");
        Intent next = shadowOf(live).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().contains("Vip"));
        assertTrue(live.isFinishing());
    }

    /**
     * key_from is fixed, and visible plus window focus let key events be dispatched to the
     * activity.
     */
    private static LiveActivity open(String cid) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LiveActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("key_from", "首页");
        return Robolectric.buildActivity(LiveActivity.class, intent).setup().visible().windowFocusChanged(true).get();
    }

    private static View focused(LiveActivity live) {
        // Focus is looked up over the whole window, so a view inside the open menu is found too.
        return live.getWindow().getDecorView().findFocus();
    }

    /** A programme row: its start time (HH:mm) is shown beside its name. */
    private static boolean hasProgramme(View view) {
        // Walks the tree depth first and stops at the first shown TextView whose whole text is two
        // digits, a colon and two digits, such as 08:30; "8:30" or "08:30 News" does not match.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().matches("\\d\\d:\\d\\d")) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasProgramme(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

}
