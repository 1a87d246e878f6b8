package com.zensatro.livestream.iptv.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.global.engine.player.core.BaseVideoView;
import com.zensatro.livestream.iptv.sport.home.SportHomeFragment;
import com.zensatro.livestream.iptv.sport.match.SportMatchActivity;

import com.zensatro.livestream.iptv.TvTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;


/** The sport tab as a user drives it: banner, sport types and hot matches; OK opens the live match; a match without stream can be focused. */
public class SportTabTest extends TvTest {
    @Test
    public void homeRowsShowAndOkOnTheBannerPlaysTheLiveMatch() throws Exception {
        FragmentActivity activity = show(new SportHomeFragment());

        // Banner match with the sport types, then the hot matches' title and row.
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3 && rows.getChildCount() == 3);
        View banner = rows.getChildAt(0);
        assertEquals("Harbour FC vs River City", ((android.widget.TextView) banner.findViewById(R.id.tv_banner_title)).getText().toString());
        RecyclerView types = banner.findViewById(R.id.grid_classify);
        assertEquals(2, types.getAdapter().getItemCount());
        RecyclerView hot = (RecyclerView) rows.getChildAt(2);
        assertEquals(4, hot.getAdapter().getItemCount());

        // OK on the banner opens the match page, which plays the live match's stream.
        View more = activity.findViewById(R.id.tv_more_detail);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SportMatchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("m101", started.getStringExtra(SportMatchActivity.KEY_MATCH_ID));

        SportMatchActivity match = Robolectric.buildActivity(SportMatchActivity.class, started).setup().visible().get();
        BaseVideoView<?> video = match.findViewById(R.id.video_view);
        waitFor(() -> video.getUrl() != null);
        assertTrue(video.getUrl(), video.getUrl().endsWith("/hls/live-m101.m3u8"));
        assertEquals(View.GONE, match.findViewById(R.id.not_url_view).getVisibility());
        // the title and score bar at the top, above the control bar at the bottom
        assertTrue(((View) match.findViewById(R.id.title_text).getParent()).getBottom() <= ((View) match.findViewById(R.id.seek_bar).getParent()).getTop());
    }

    @Test
    public void aMatchWithoutStreamShowsTheNotUrlViewAndOkPutsItUnderMyFocus() throws Exception {
        app.ui.SessionManager.getInstance().setToken(login("alice@tvapp.example", "alice123"));
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup().visible();
        home.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SportHomeFragment()).commitNow();
        RecyclerView rows = home.get().findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        home.pause().stop();

        // m102 has no stream: the not-url view shows, and OK there adds it to the focus list.
        Intent intent = new Intent(home.get(), SportMatchActivity.class).putExtra(SportMatchActivity.KEY_MATCH_ID, "m102");
        SportMatchActivity match = Robolectric.buildActivity(SportMatchActivity.class, intent).setup().visible().get();
        View notUrl = match.findViewById(R.id.not_url_view);
        waitFor(() -> notUrl.getVisibility() == View.VISIBLE);
        TextView focus = notUrl.findViewById(R.id.collect_text);
        match.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        waitFor(() -> "已加入焦点赛".contentEquals(focus.getText()));

        // Back on the sport home, "my focus" lists the match.
        home.restart().start().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 6);
        rows.scrollToPosition(4);
        waitFor(() -> rows.findViewHolderForAdapterPosition(4) != null);
        RecyclerView focusRow = (RecyclerView) rows.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("我的焦点赛事", ((TextView) rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, focusRow.getAdapter().getItemCount());
        ViewGroup info = focusRow.getChildAt(0).findViewById(R.id.race_info);
        assertEquals("Hill Town vs Bay United", ((TextView) info.getChildAt(0)).getText().toString());
    }
}
