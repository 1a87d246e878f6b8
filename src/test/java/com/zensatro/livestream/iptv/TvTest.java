package com.zensatro.livestream.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.tv.core.net.constant.HostSetting;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.ui.SessionManager;
import app.ui.TokenOutState;
import stub.ApiStub;
import util.ChannelManager;

/**
 * What the screen tests share: the API stand-in for the class with the app pointed at it, a
 * logged-out TV (no touch mode) for each test, and the remote control.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TvTest {
    protected static ApiStub stub;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = ApiStub.start();
        System.setProperty(HostSetting.KEY, stub.baseUrl());
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    /**
     * Each test gets a new App but keeps the statics of the last: start it as a new process would,
     * with a session on this App (logged out, nothing started), a repository on this stand-in and no
     * earlier test's player listening for a chosen channel.
     */
    @Before
    public void newProcessTv() throws Exception {
        set(SessionManager.class, null, "instance", null);
        set(SessionManager.class, null, "lifecycleWatched", false);
        set(SessionManager.class, null, "startedActivities", 0);
        SessionManager.init(ApplicationProvider.getApplicationContext());
        set(ULiveTvDataRepository.class, ULiveTvDataRepository.getInstance(), "mRemoteDataRepository", null);
        set(ChannelManager.class, ChannelManager.getInstance(), "listeners", new CopyOnWriteArrayList<>());
        TokenOutState.setShowing(false);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    private static void set(Class<?> type, Object on, String field, Object value) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(on, value);
    }

    /** The token the stand-in issues for a password login (as another device would log in). */
    public static String login(String account, String password) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(stub.baseUrl()
                + "/v3/api/user/login?medium=" + account).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(("password=" + password).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String body = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        return com.google.gson.JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
    }

    /** Lets app time pass (and the stand-in answer on its threads) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor("the condition", condition);
    }

    /** A remote key, down then up, through the window's view root (which also moves focus). */
    public static void press(Activity activity, int keyCode) throws Exception {
        Object root = activity.getWindow().getDecorView().getViewRootImpl();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            root.getClass().getMethod("dispatchInputEvent", InputEvent.class).invoke(root, new KeyEvent(now, now, action, keyCode, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A plain activity showing the fragment, as the main screen hosts its tabs. */
    public static FragmentActivity show(Fragment fragment) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().visible().windowFocusChanged(true).get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return a;
    }

    /** The activity that the given one started, checked to be of the named class. */
    public static Intent started(Activity from, String className) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(className, next.getComponent().getClassName());
        return next;
    }

    /** The shown text view at or under v with exactly this text. */
    public static TextView findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** OK on the item showing this text: the nearest view at or above the text that takes clicks. */
    public static void click(View root, String text) {
        View v = findText(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
