package com.zensatro.livestream.iptv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.zensatro.livestream.iptv.TvTest;
import com.zensatro.livestream.iptv.sport.home.SportHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.ui.LiveFragment;
import app.ui.LoginViewModel;
import app.ui.PageDataCache;
import app.ui.SearchHomeFragment;
import app.ui.SessionManager;
import app.ui.TabHostCallback;

/** The main screen's menu: keys move between the tabs and switch the shown fragment; the watchlist needs a login; LEFT out of a tab's content brings the menu back; DOWN from a VOD category tab reaches its page. */
public class MainActivityTest extends TvTest {
    private MainActivity activity;

    /**
     * BACK opens the menu on the shown tab; the remote moves down (up if negative) that many tabs,
     * then OK. A move within the focused menu is waited for; after the login dialog the menu shows
     * unfocused and the first move finds the focus.
     */
    private void menu(int moves) throws Exception {
        press(activity, KeyEvent.KEYCODE_BACK);
        waitFor("the menu", () -> activity.isMenuShown);
        settle();
        for (int i = 0; i < Math.abs(moves); i++) {
            boolean inMenu = activity.menuGrid.hasFocus();
            int next = activity.menuGrid.getSelectedPosition() + Integer.signum(moves);
            press(activity, moves < 0 ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_DOWN);
            waitFor("the next tab", () -> !inMenu || activity.menuGrid.getSelectedPosition() == next);
            settle();
        }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
    }

    /** Half a second of app time. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private Fragment shown() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == com.zensatro.livestream.iptv.R.id.main_fragment) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void keysSwitchTabsAndWatchlistNeedsLogin() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().windowFocusChanged(true).get();
        waitFor("the VOD home", () -> shown() instanceof TabHostCallback);
        assertEquals(5, activity.menuAdapter.getItemCount());
        // The menu opens on the shown tab (1): up to search, then three down to sport.
        menu(-1);
        assertTrue(shown() instanceof SearchHomeFragment);
        assertFalse(activity.isMenuShown);
        menu(3);
        assertTrue(shown() instanceof SportHomeFragment);
        // Its rows come from the stand-in and take the focus as they arrive: the menu waits for them.
        androidx.recyclerview.widget.RecyclerView rows = shown().requireView().findViewById(com.zensatro.livestream.iptv.sport.R.id.recycler_view);
        waitFor("the sport rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3 && rows.getChildCount() == 3);
        settle(); // the focus that the rows' arrival gives the page's button, 200 ms later

        // The watchlist while logged out: the tab stays, a dialog asks, and confirming opens the login screen.
        menu(1);
        waitFor("the login prompt", () -> activity.logoutDialog != null && activity.logoutDialog.isAdded());
        assertTrue(shown() instanceof SportHomeFragment);
        assertNotNull(findText(activity.logoutDialog.requireView(), activity.getString(com.zensatro.livestream.iptv.R.string.watchlist_login_tips)));
        activity.logoutDialog.requireView().findViewById(com.zensatro.livestream.iptv.user.R.id.btn_logout_confirm).performClick();
        settle();
        started(activity, "com.zensatro.livestream.iptv.user.login.LoginActivity");

        // The menu opens on the shown tab (sport, 3) again: up to the live tab.
        menu(-1);
        assertTrue(shown() instanceof LiveFragment);
    }

    /** LEFT at the content's left edge: the menu shows with the focus on the shown tab. */
    private void leftOpensTheMenuOn(int tab) throws Exception {
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(activity.isMenuShown);
        waitFor("the focused menu", () -> activity.menuGrid.hasFocus() && activity.menuGrid.getSelectedPosition() == tab);
        press(activity, KeyEvent.KEYCODE_BACK);
        settle();
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    public void vodTabsLeadDownAndLeftFromSearchResultsAndTheWatchlistOpensTheMenu() throws Exception {
        new LoginViewModel().login("alice@tvapp.example", "alice123");
        waitFor("the login", () -> SessionManager.getInstance().isLogin());
        Robolectric.buildActivity(LaunchActivity.class).setup(); // the splash loads the VOD tabs
        waitFor("the VOD tabs", () -> PageDataCache.getInstance().getFirstPageData() != null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().windowFocusChanged(true).get();
        waitFor("the VOD home", () -> shown() instanceof TabHostCallback);

        // DOWN from the Series tab reaches its page, not the menu icon beside the pager still turning to it.
        TabHostCallback vod = (TabHostCallback) shown();
        vod.tabView.requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        waitFor("the Series page", () -> vod.currentPage() != null && vod.currentPage().gridView.getChildCount() == 2);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(vod.currentPage().gridView.hasFocus());

        // Search: its tab, the box, a word; the results take the focus.
        menu(-1);
        activity.findViewById(com.zensatro.livestream.iptv.search.R.id.search_tab).requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        android.widget.EditText edit = activity.findViewById(com.zensatro.livestream.iptv.search.R.id.search_edit);
        edit.setText("hl");
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        androidx.recyclerview.widget.RecyclerView results = activity.findViewById(com.zensatro.livestream.iptv.search.R.id.grid_search_content);
        waitFor("the result", () -> results.getChildCount() == 1 && results.hasFocus());
        leftOpensTheMenuOn(0);

        // The watchlist of the signed-in user: LEFT from its first tab.
        menu(4);
        waitFor("the watchlist tabs", () -> activity.findViewById(com.zensatro.livestream.iptv.personal.R.id.left_tab) != null
                && activity.findViewById(com.zensatro.livestream.iptv.personal.R.id.left_tab).hasFocus());
        leftOpensTheMenuOn(4);
    }
}
