/*
 * Checks two personal screens under Robolectric by sending D-pad keys and reading the views they
 * produce. The history test first reports two watched titles and one channel for alice, then waits
 * until stub.log shows the title reports and the channel upload has succeeded. It then opens
 * HistoryActivity, moves between the titles and channels tabs with key presses, and deletes the
 * channels history. A second, fresh activity confirms that the deletion reached the server. The
 * self-built tests type codes on the on-screen number keyboard to import channel groups, then
 * hide, delete or play them through the manage dialog and the grid of group rows.
 */
package com.zensatro.livestream.iptv.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.zensatro.livestream.iptv.activity.LiveActivity;
import com.zensatro.livestream.iptv.common.view.CodeInputView;
import com.zensatro.livestream.iptv.common.view.NumKeyboardView;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;
import com.zensatro.livestream.iptv.personal.history.HistoryActivity;
import com.zensatro.livestream.iptv.personal.selfbuilt.SelfBuiltLiveActivity;
import com.zensatro.livestream.iptv.player.bean.VodReportHistoryParams;

import com.zensatro.livestream.iptv.TvTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.ui.AppUtils;
import app.ui.HistoryLiveFragment;
import app.ui.HistoryVodFragment;
import app.ui.LineHelper;
import app.ui.SessionManager;

/** The history page (titles and a channel on their tabs, by keys, delete all) and the self-built page. */
@Config(qualifiers = "w1920dp-h1080dp-land")
public class HistorySelfBuiltTest extends TvTest {
    /**
     * Returns the grid of the given page fragment, or null while that fragment has no view yet,
     * which is why the waits below test for null first. Both history pages use the same grid id,
     * so the fragment class, not the id, decides which grid is returned.
     */
    private static RecyclerView grid(FragmentActivity activity, Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) return f.requireView().findViewById(R.id.grid_vod_content);
        }
        return null;
    }

    /**
     * Reads the name in the i-th child that is currently laid out, which is not necessarily
     * adapter position i.
     */
    private static String name(RecyclerView grid, int i) {
        return ((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void historyListsEachOnItsTabAndDeletesAll() throws Exception {
        SessionManager.getInstance().setToken(login("alice@tvapp.example", "alice123"));
        // What the players report: the VOD player on leaving a title, the live player for a channel.
        LineHelper.reportHistory(AppUtils.toJsonBody(new VodReportHistoryParams(1, 1, 5001, 0, 12, 1500, 1, "", "", "Harbour Lights")));
        LineHelper.reportHistory(AppUtils.toJsonBody(new VodReportHistoryParams(1, 1, 5002, 0, 12, 1500, 1, "", "", "Paper Kites")));
        // A one-element array, so that the anonymous callback can set the flag that the wait below
        // reads.
        boolean[] reported = new boolean[1];
        ULiveTvDataRepository.getInstance().uploadLiveRecord(AppUtils.toJsonRequestBody("{\"cid\":\"101\",\"name\":\"News One\"}"),
                new DataCallback<Object>() {
                    @Override public void onSuccess(Object data) { reported[0] = true; }
                    @Override public void onFail(int code, String message) { }
                });
        // Waits both for the channel upload to succeed and for two VOD record requests in
        // stub.log, so the history page opened next has all three entries to show.
        waitFor("the reports", () -> reported[0] && stub.log.stream().filter(l -> l.contains("/user/v1/dianbo/record")).count() == 2);

        // setup() runs create, start and resume; visible and windowFocusChanged(true) give the
        // window focus, so key presses reach its views.
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().visible().windowFocusChanged(true).get();
        waitFor("the titles", () -> grid(activity, HistoryVodFragment.class) != null
                && grid(activity, HistoryVodFragment.class).getChildCount() == 2);
        // Compared as sets, because only which titles are listed is checked, not their order.
        assertEquals(Set.of("Harbour Lights", "Paper Kites"),
                Set.of(name(grid(activity, HistoryVodFragment.class), 0), name(grid(activity, HistoryVodFragment.class), 1)));

        // Tabs and delete all sit in one row above the grid: from the grid UP, then RIGHT and OK
        // on the channels tab shows them.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // Focus has to be inside the grid first, so that UP and then RIGHT reach the tab row from
        // a known place.
        assertTrue(grid(activity, HistoryVodFragment.class).hasFocus());
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(activity.findViewById(R.id.v_tab_vod).isFocused());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // The channels page must show exactly the one channel uploaded above; isShown rules out a
        // grid that exists but is still hidden.
        waitFor("the channel", () -> grid(activity, HistoryLiveFragment.class) != null
                && grid(activity, HistoryLiveFragment.class).isShown()
                && grid(activity, HistoryLiveFragment.class).getChildCount() == 1);

        // Delete all (the tab chosen is the channels one) empties that tab, on the server too.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // The same DOWN, UP, RIGHT path from the channels grid now ends on sv_content, which OK
        // then triggers as delete all.
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(activity.findViewById(R.id.sv_content).isFocused());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // The channels grid is hidden once its last entry is gone.
        waitFor("the channels tab emptied", () -> !grid(activity, HistoryLiveFragment.class).isShown());
        // A new activity reloads its data, so the titles that are still listed and the empty
        // channels page show that only the channels history was cleared on the server.
        HistoryActivity again = Robolectric.buildActivity(HistoryActivity.class).setup().visible().windowFocusChanged(true).get();
        waitFor("the titles still listed", () -> grid(again, HistoryVodFragment.class) != null
                && grid(again, HistoryVodFragment.class).getChildCount() == 2);
        // In this fresh activity, RIGHT and then OK alone open the channels tab, with no DOWN and
        // UP to place the focus first.
        press(again, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(again, KeyEvent.KEYCODE_DPAD_CENTER);
        // The empty view is looked up in the grid's parent, so it must be the channels page's own
        // empty view that is shown.
        waitFor("no channel", () -> grid(again, HistoryLiveFragment.class) != null
                && ((View) grid(again, HistoryLiveFragment.class).getParent()).findViewById(R.id.fl_empty).isShown());
    }

    /**
     * Feeds each character to the keyboard's input callback as if its key had been pressed, then
     * idles the main looper once so that the work posted by the input runs.
     */
    private static void typeCode(SelfBuiltLiveActivity activity, String code) {
        NumKeyboardView keyboard = activity.findViewById(R.id.keyboard_view);
        for (char c : code.toCharArray()) keyboard.getInputCallback().invoke(String.valueOf(c));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the i-th laid-out row of the groups grid, or null when there are fewer children; for
     * example, a row with 5 children is a header followed by four channels.
     */
    private static ViewGroup row(SelfBuiltLiveActivity activity, int i) {
        return (ViewGroup) ((RecyclerView) activity.findViewById(R.id.grid_channels)).getChildAt(i);
    }

    /**
     * Clicks a button in the manage dialog, found by its fragment tag once OK or MENU has opened
     * it; the cast and requireView fail if the dialog is not showing.
     */
    private static void manage(SelfBuiltLiveActivity activity, int buttonId) {
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("DeleteManageDialogFragment");
        dialog.requireView().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selfBuiltImportHideAndDelete() throws Exception {
        SessionManager.getInstance().setToken(login("alice@tvapp.example", "alice123"));
        SelfBuiltLiveActivity activity = Robolectric.buildActivity(SelfBuiltLiveActivity.class).setup().visible().windowFocusChanged(true).get();
        TextView error = activity.findViewById(R.id.tv_import_error);
        CodeInputView input = activity.findViewById(R.id.number_input_view);
        ViewGroup menu = activity.findViewById(R.id.ll_left_menu);
        View manage = activity.findViewById(R.id.ll_manage);
        RecyclerView groups = activity.findViewById(R.id.grid_channels);

        // A wrong code shows the error; two listed codes import their groups.
        typeCode(activity, "111111");
        // A code the server does not list leaves the error text shown; the two codes imported next
        // are matched in stub.log by their import path.
        waitFor("the error", () -> error.isShown() && error.getText().toString().equals("编码不存在，请检查后重试"));
        typeCode(activity, "123456");
        // The input is cleared after a successful import, so also waiting for empty text keeps the
        // next code from being typed onto the previous one.
        waitFor("the first import", () -> stub.log.stream().anyMatch(l -> l.contains("/selfbuild/import/123456")) && input.getText().isEmpty());
        typeCode(activity, "654321");
        waitFor("the second import", () -> stub.log.stream().anyMatch(l -> l.contains("/selfbuild/import/654321")));

        // Down the left menu to manage: a row a group, its header then its channels.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // Two DOWN presses reach the left menu's third entry (child 2), which shows the groups
        // grid and is checked as focused below.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // Row 0, with 5 children, is the first code's group: a header and four channels. Row 1,
        // with 3 children, is the second code's group: a header and two channels.
        waitFor("two groups", () -> row(activity, 1) != null && row(activity, 0).getChildCount() == 5
                && row(activity, 1).getChildCount() == 3);
        assertEquals("自建新闻台", ((TextView) row(activity, 0).getChildAt(1)).getText().toString());
        // LEFT at a row's start returns to the left menu.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(menu.getChildAt(2).isFocused());

        // OK on a group's header, then shield: its channels are hidden; the groups stay, focused.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // RIGHT re-enters row 0 and DOWN moves to row 1, so OK and shield act on the second group.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        manage(activity, R.id.btn_shield);
        // Hidden channels are drawn with alpha below 1, so row 1's first channel dims while row
        // 0's keeps full alpha.
        waitFor("the group hidden", () -> row(activity, 1).getChildAt(1).getAlpha() < 1f);
        assertEquals(1f, row(activity, 0).getChildAt(1).getAlpha(), 0f);
        assertTrue(manage.isShown() && row(activity, 1).hasFocus());

        // MENU on a channel, then delete: its group goes; the other stays shown and focused.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // MENU on a channel opens the dialog with the same tag that OK on a header opened.
        press(activity, KeyEvent.KEYCODE_MENU);
        manage(activity, R.id.btn_del);
        // Focus is still in row 1, so that group is the one deleted: one item is left and row 1's
        // view is gone.
        waitFor("one group left", () -> groups.getAdapter().getItemCount() == 1 && row(activity, 1) == null);
        assertTrue(manage.isShown() && row(activity, 0).hasFocus());
    }

    @Test
    public void importedSelfBuiltChannelPlays() throws Exception {
        SessionManager.getInstance().setToken(login("bob@tvapp.example", "bob123"));
        SelfBuiltLiveActivity activity = Robolectric.buildActivity(SelfBuiltLiveActivity.class).setup().visible().windowFocusChanged(true).get();
        CodeInputView input = activity.findViewById(R.id.number_input_view);
        typeCode(activity, "123456");
        waitFor("the import", () -> stub.log.stream().anyMatch(l -> l.contains("/selfbuild/import/123456")) && input.getText().isEmpty());
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // Only one group is imported here, so row 0 alone holds its header and four channels.
        waitFor("the group", () -> row(activity, 0) != null && row(activity, 0).getChildCount() == 5);

        // OK on its first channel plays it, from the stream stand-in.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The first RIGHT reaches the group header and the second reaches its first channel, which
        // OK then plays.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent intent = started(activity, "com.zensatro.livestream.iptv.activity.LiveActivity");
        // Robolectric does not launch the started activity on its own, so LiveActivity is built
        // here from the intent that OK fired.
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().visible().windowFocusChanged(true).get();
        // contentEquals compares the text shown in playState with STATE_PLAYING without turning
        // either into a String.
        waitFor("it plays", () -> LiveActivity.STATE_PLAYING.contentEquals(live.playState.getText()));
        assertEquals("自建新闻台", live.channelName.getText().toString());
    }
}
