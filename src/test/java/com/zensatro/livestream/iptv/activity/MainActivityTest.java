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

    /** Keys, each followed by half a second of app time. */
    private void keys(int... codes) throws Exception {
        for (int code : codes) {
            press(activity, code);
            settle();
        }
    }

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
        settle();
        assertTrue(shown() instanceof TabHostCallback);
        assertEquals(5, activity.menuAdapter.getItemCount());
        // BACK opens the menu on the shown tab (1); UP and OK go to search, DOWN three times and OK to sport.
        keys(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isMenuShown);
        keys(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shown() instanceof SearchHomeFragment);
        assertFalse(activity.isMenuShown);
        keys(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shown() instanceof SportHomeFragment);

        // The watchlist while logged out: the tab stays, a dialog asks, and confirming opens the login screen.
        keys(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shown() instanceof SportHomeFragment);
        assertTrue(activity.logoutDialog.isAdded());
        activity.logoutDialog.requireView().findViewById(com.zensatro.livestream.iptv.user.R.id.btn_logout_confirm).performClick();
        settle();
        started(activity, "com.zensatro.livestream.iptv.user.login.LoginActivity");

        // The menu opens on the shown tab (sport, 3) again: UP and OK, the live tab.
        keys(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shown() instanceof LiveFragment);
    }
}
