package com.zensatro.livestream.iptv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import com.jx.global.engine.player.core.BaseVideoView;
import com.zensatro.livestream.iptv.player.vod.VodActivity;

import com.zensatro.livestream.iptv.TvTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.ui.VodPlayerViewModel;


/** The VOD player as a user drives it: it opens on episode 1 with 播放 focused and plays, episode 3 can be chosen, a dead stream shows the error view, arrows seek, the menu opens the lines and the speeds on the current one and switches the line, collect toggles, a VIP title asks for VIP. */
public class VodPlayerTest extends TvTest {
    static VodActivity open(long cid) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VodActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("key_from", "首页");
        intent.putExtra("key_tab_name", "Featured");
        return Robolectric.buildActivity(VodActivity.class, intent).setup().visible().windowFocusChanged(true).get();
    }

    @Test
    public void opensOnEpisodeOneThenPlaysEpisodeThree() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VodActivity.class);
        intent.putExtra("cid", 5002L);
        // The window shows the views only after the detail panel has opened, as on a busy first frame.
        ActivityController<VodActivity> controller = Robolectric.buildActivity(VodActivity.class, intent).create().start().postCreate(null).resume();
        VodActivity activity = controller.get();
        BaseVideoView<?> video = activity.findViewById(R.id.player);
        View floatView = activity.findViewById(R.id.float_view);
        // The detail panel opens over episode 1, which starts playing and advances; 播放 has the focus, not the hidden seek bar.
        waitFor(() -> video.getUrl() != null && floatView.getVisibility() == View.VISIBLE);
        controller.visible().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(activity.getWindow().getDecorView().findFocus()), floatView.findViewById(R.id.btn_play).isFocused());
        assertTrue(video.getUrl(), video.getUrl().contains("/hls/vod-5002-1-"));
        waitFor(() -> video.isPlaying() && video.getCurrentPosition() > 0);

        // In the panel's episode list, OK on episode 3 plays it and closes the panel.
        androidx.leanback.widget.HorizontalGridView episodes = floatView.findViewById(R.id.rv_episode);
        assertEquals(3, episodes.getAdapter().getItemCount());
        episodes.setSelectedPosition(2);
        waitFor(() -> episodes.findViewHolderForAdapterPosition(2) != null);
        episodes.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.focus_view).performClick();
        waitFor(() -> video.getUrl().contains("/hls/vod-5002-3-"));
        assertEquals(View.GONE, floatView.getVisibility());
    }

    @Test
    public void aDeadStreamShowsTheErrorViewAndRetryTriesAgain() throws Exception {
        VodActivity activity = open(5101);
        BaseVideoView<?> video = activity.findViewById(R.id.player);
        View floatView = activity.findViewById(R.id.float_view);
        waitFor(() -> video.getUrl() != null && floatView.getVisibility() == View.VISIBLE);
        floatView.findViewById(R.id.btn_play).performClick(); // closes the detail panel
        View error = activity.findViewById(R.id.tv_retry);
        waitFor(() -> video.getCurrentPlayState() == BaseVideoView.STATE_ERROR && ((View) error.getParent()).getVisibility() == View.VISIBLE);
        int requests = stub.log.size();
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> stub.log.size() > requests && stub.log.get(stub.log.size() - 1).contains("/hls/broken-5101-"));
    }

    @Test
    public void resumesWhereTheUserLeftOff() throws Exception {
        app.ui.SessionManager.getInstance().setToken(login("alice@tvapp.example", "alice123"));
        // What the player reports on leaving: episode 2 of 5002 at 40 s.
        int requests = stub.log.size();
        app.ui.LineHelper.reportHistory(app.ui.AppUtils.toJsonBody(new com.zensatro.livestream.iptv.player.bean
                .VodReportHistoryParams(2, 2, 5002, 0, 40, 1500, 2, "", "", "Paper Kites")));
        waitFor(() -> stub.log.subList(requests, stub.log.size()).stream().anyMatch(l -> l.contains("/user/v1/dianbo/record")));
        VodActivity activity = open(5002);
        BaseVideoView<?> video = activity.findViewById(R.id.player);
        waitFor(() -> video.getUrl() != null && video.isPlaying());
        assertTrue(video.getUrl(), video.getUrl().contains("/hls/vod-5002-2-"));
        assertTrue(String.valueOf(video.getCurrentPosition()), video.getCurrentPosition() >= 40_000);
    }

    @Test
    public void arrowsSeekAndTheMenuSwitchesTheLine() throws Exception {
        VodActivity activity = open(5001);
        BaseVideoView<?> video = activity.findViewById(R.id.player);
        View floatView = activity.findViewById(R.id.float_view);
        waitFor(() -> video.getUrl() != null && floatView.getVisibility() == View.VISIBLE);
        floatView.findViewById(R.id.btn_play).performClick();
        waitFor(() -> video.isPlaying() && video.getCurrentPosition() > 0);
        // The first key shows the seek bar; then right and left move 10 s.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        long at = video.getCurrentPosition();
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(at + 10_000, video.getCurrentPosition(), 1000);
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(at, video.getCurrentPosition(), 1000);

        // Up to the menu; OK on its line entry lists the lines on the one playing (高清), and the second one plays.
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        ViewGroup lines = (ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("LineSelectDialog").getView();
        assertEquals(2, lines.getChildCount());
        assertTrue(lines.getChildAt(0).isFocused());
        lines.getChildAt(1).performClick();
        waitFor(() -> video.getUrl().contains("/hls/vod-5001-1-sd.") && video.isPlaying());

        // Back to the bar, up to the menu: the line entry now opens on 标清; its speed entry lists the speeds with the current one (1.0X) focused.
        toMenu(activity);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        lines = (ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("LineSelectDialog").getView();
        assertTrue(lines.getChildAt(1).isFocused());
        lines.getChildAt(1).performClick();
        toMenu(activity);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        ViewGroup speeds = (ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("LineSelectDialog").getView();
        assertEquals("1.0X", ((TextView) speeds.getChildAt(1)).getText().toString());
        assertTrue(speeds.getChildAt(1).isFocused());

        // 标清 failing again after it was picked once more leaves 高清 to try.
        VodPlayerViewModel model = new ViewModelProvider(activity).get(VodPlayerViewModel.class);
        model.markLinePlayError();
        model.markLinePlayError();
        assertTrue(model.getNextUnplayedLine().getPurl().contains("/hls/vod-5001-1-hd."));
    }

    static void toMenu(VodActivity activity) throws Exception {
        View bar = activity.findViewById(R.id.progress_bar);
        for (int i = 0; i < 3 && !bar.isFocused(); i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_UP);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
    }

    static String watchlist(String token) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(stub.baseUrl() + "/user/v1/dianbo/collect").openConnection();
        c.setRequestProperty("token", token);
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    @Test
    public void collectTogglesTheWatchlistAndAVipTitleAsksForVip() throws Exception {
        String alice = login("alice@tvapp.example", "alice123");
        app.ui.SessionManager.getInstance().setToken(alice);
        VodActivity activity = open(5002);
        View collect = activity.findViewById(R.id.float_view).findViewById(R.id.btn_collect);
        waitFor(() -> collect.isShown());
        collect.performClick();
        waitFor(collect::isSelected);
        assertTrue(watchlist(alice).contains("\"cid\":5002"));
        collect.performClick();
        waitFor(() -> !collect.isSelected());
        assertFalse(watchlist(alice).contains("\"cid\":5002"));

        // Every line of 5003 is a VIP line: a non-VIP user gets the open-VIP view.
        VodActivity vip = open(5003);
        TextView button = vip.findViewById(R.id.button);
        waitFor(() -> button.isShown());
        assertEquals(vip.getString(R.string.open_vip), button.getText().toString());
    }
}
