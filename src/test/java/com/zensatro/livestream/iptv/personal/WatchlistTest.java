/*
 * Tests the watchlist tab by seeding collections directly over HTTP, then showing
 * WatchlistFragment in a plain activity and driving it with keys and focus changes. collect posts
 * to stub.baseUrl() with the user's token. openTab sets that same user's token before showing the
 * fragment, so the fragment's own loads list what was collected. The last test drives
 * WatchlistViewModel directly, checking that two back-to-back loads of one page post a single
 * result.
 */
package com.zensatro.livestream.iptv.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.livestream.iptv.TvTest;
import com.zensatro.livestream.iptv.common.model.bean.CollectDataNew;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ui.SessionManager;
import app.ui.WatchlistFragment;
import app.ui.WatchlistViewModel;

/** The watchlist tab (main screen tab 4): collected titles and channels on two pages, OK opens the player; nothing collected shows the empty state. */
public class WatchlistTest extends TvTest {
    /**
     * POSTs {"id": id} as JSON to /user/v1/<kind>/collect with the token header; the tests pass
     * dianbo with title ids and zhibo with a channel id. Any status other than 200 fails the test
     * at once.
     */
    private static void collect(String token, String kind, long id) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(stub.baseUrl() + "/user/v1/" + kind + "/collect").openConnection();
        conn.setRequestMethod("POST");
        conn.setRequestProperty("token", token);
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setDoOutput(true);
        // Writing and closing the body stream before getResponseCode sends the body; reading the
        // response code completes the request.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("{\"id\":" + id + "}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, conn.getResponseCode());
    }

    /** The tab as the main screen shows it, in a plain activity, for the signed-in user of token. */
    private static FragmentActivity openTab(String token) throws InterruptedException {
        // The token is set before the fragment is shown, so the loads it starts run for this user.
        SessionManager.getInstance().setToken(token);
        return show(new WatchlistFragment());
    }

    /**
     * Returns null until the fragment's view holds the grid, which the waits below check for.
     */
    private static RecyclerView grid(FragmentActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void collectedTitlesAndChannelsOpenTheirPlayers() throws Exception {
        String alice = login("alice@tvapp.example", "alice123");
        // 5001 is collected before 5002, so newest first puts Paper Kites (5002) in child 0 and
        // Harbour Lights (5001) in child 1.
        collect(alice, "dianbo", 5001);
        collect(alice, "dianbo", 5002);
        collect(alice, "zhibo", 101);
        FragmentActivity activity = openTab(alice);

        // Titles page: newest first; DOWN from the tab into the grid, OK opens the VOD player.
        waitFor("two collected titles", () -> grid(activity, R.id.grid_vod_content) != null
                && grid(activity, R.id.grid_vod_content).getChildCount() == 2);
        RecyclerView titles = grid(activity, R.id.grid_vod_content);
        assertEquals("Paper Kites", ((TextView) titles.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Harbour Lights", ((TextView) titles.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // Focus is placed on the left tab first, so that a single DOWN enters the grid from a
        // known place.
        activity.findViewById(R.id.left_tab).requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(titles.hasFocus());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // Robolectric records started intents instead of launching them; this takes the one that
        // OK fired.
        Intent vod = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zensatro.livestream.iptv.player.vod.VodActivity", vod.getComponent().getClassName());
        // The cid is the first child's id, 5002, in line with newest first.
        assertEquals(5002L, vod.getLongExtra("cid", 0));

        // Channels page: focus on its tab shows it; OK on the channel opens the live player.
        activity.findViewById(R.id.right_tab).requestFocus();
        // Focusing the right tab switches pages without any OK press; the channels grid then holds
        // the one collected channel, 101.
        waitFor("the collected channel", () -> grid(activity, R.id.grid_live_content) != null
                && grid(activity, R.id.grid_live_content).isShown()
                && grid(activity, R.id.grid_live_content).getChildCount() == 1);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zensatro.livestream.iptv.activity.LiveActivity", live.getComponent().getClassName());
        // The live player gets its cid as a String, while the VOD player above gets a long.
        assertEquals("101", live.getStringExtra("cid"));
    }

    @Test
    public void nothingCollectedShowsTheEmptyState() throws Exception {
        FragmentActivity activity = openTab(login("bob@tvapp.example", "bob123"));
        // bob has collected nothing, so the empty focus view shows and the titles grid is GONE
        // rather than just empty.
        waitFor("the empty titles page", () -> activity.findViewById(R.id.empty_focus_view) != null
                && activity.findViewById(R.id.empty_focus_view).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.grid_vod_content).getVisibility());
    }

    /** An opening after a collect loads page 1 twice: the load that the second cancels posts nothing, not null. */
    @Test
    public void aPageLoadCancelledByANewerOnePostsNothing() throws Exception {
        String alice = login("alice@tvapp.example", "alice123");
        collect(alice, "dianbo", 5001);
        SessionManager.getInstance().setToken(alice);
        WatchlistViewModel model = new WatchlistViewModel();
        List<CollectDataNew> posted = new ArrayList<>();
        // observeForever records every value the page LiveData emits, with no lifecycle owner
        // needed.
        model.getVodPages().getLiveData().observeForever(posted::add);
        model.getVodPages().loadPage(1);
        // The second load cancels the first; a null posted by the cancelled load would show up as
        // a second element in posted.
        model.getVodPages().loadPage(1);
        waitFor("the page", () -> !posted.isEmpty());
        // After the first post, keeps pumping the looper for 20 × 100 ms = 2 s of looper time plus
        // about 1 s of real time, so a late post from the cancelled load would have time to
        // arrive.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Exactly one post, holding the single title collected above.
        assertEquals(1, posted.size());
        assertEquals(1, posted.get(0).getData().size());
    }
}
