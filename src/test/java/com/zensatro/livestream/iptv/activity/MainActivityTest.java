package com.zensatro.livestream.iptv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.TimeUnit;

import app.ui.LiveFragment;
import app.ui.LogoutDialog;
import app.ui.SearchHomeFragment;
import app.ui.SessionManager;
import app.ui.TabHostCallback;
import com.zensatro.livestream.iptv.sport.home.SportHomeFragment;
import stub.ApiStub;

/** The main screen's menu: keys move between the tabs and switch the shown fragment; the watchlist needs a login. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityTest {
    private ApiStub stub;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        stub = ApiStub.start();
        System.setProperty("tvapp.host", stub.baseUrl());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        SessionManager.getInstance().setToken("");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup().visible().windowFocusChanged(true);
        activity = c.get();
        settle();
    }

    @After
    public void stop() {
        stub.stop();
    }

    private void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private void key(int code) throws Exception {
        View root = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        Object viewRoot = root.getViewRootImpl();
        for (KeyEvent e : new KeyEvent[]{new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0),
                new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, code, 0)}) {
            viewRoot.getClass().getMethod("dispatchInputEvent", android.view.InputEvent.class).invoke(viewRoot, e);
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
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
        assertTrue(shown() instanceof TabHostCallback);
        assertEquals(5, activity.menuAdapter.getItemCount());
        // BACK opens the menu on the shown tab (1); UP and OK go to search, DOWN twice and OK to sport.
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isMenuShown);
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shown() instanceof SearchHomeFragment);
        assertTrue(!activity.isMenuShown);
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shown() instanceof SportHomeFragment);

        // The watchlist while logged out: the tab stays, a dialog asks, and confirming opens the login screen.
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shown() instanceof SportHomeFragment);
        LogoutDialog dialog = activity.logoutDialog;
        assertNotNull(dialog);
        assertTrue(dialog.isAdded());
        dialog.requireView().findViewById(com.zensatro.livestream.iptv.user.R.id.btn_logout_confirm).performClick();
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.zensatro.livestream.iptv.user.login.LoginActivity", next.getComponent().getClassName());

        // The menu opens on the shown tab (sport, 3) again: UP and OK, the live tab.
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shown() instanceof LiveFragment);
    }
}
