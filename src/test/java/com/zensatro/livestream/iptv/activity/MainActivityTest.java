package com.zensatro.livestream.iptv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.zensatro.livestream.iptv.TvTest;
import com.zensatro.livestream.iptv.sport.home.SportHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.ui.LiveFragment;
import app.ui.SearchHomeFragment;
import app.ui.TabHostCallback;

/** The main screen's menu: keys move between the tabs and switch the shown fragment; the watchlist needs a login. */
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

        // The watchlist while logged out: the tab stays, a dialog asks, and confirming opens the login screen.
        menu(1);
        assertTrue(shown() instanceof SportHomeFragment);
        assertTrue(activity.logoutDialog.isAdded());
        activity.logoutDialog.requireView().findViewById(com.zensatro.livestream.iptv.user.R.id.btn_logout_confirm).performClick();
        settle();
        started(activity, "com.zensatro.livestream.iptv.user.login.LoginActivity");

        // The menu opens on the shown tab (sport, 3) again: up to the live tab.
        menu(-1);
        assertTrue(shown() instanceof LiveFragment);
    }
}
