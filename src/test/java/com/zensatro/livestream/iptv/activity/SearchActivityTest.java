package com.zensatro.livestream.iptv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.ApiStub;

/** The older search screen: initials typed on its keyboard find titles; OK opens the VOD player. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private static ApiStub stub;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = ApiStub.start();
        System.setProperty("tvapp.host", stub.baseUrl());
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    @Test
    public void initialsFindTitlesAndOkOpensTheVodPlayer() throws Exception {
        new OlderPlayersTest().freshRemoteRepository();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().visible().windowFocusChanged(true).get();
        // "PK": the initials of Paper Kites, typed on the screen's own keyboard.
        for (String k : new String[]{"P", "K"}) {
            TextView key = OlderPlayersTest.findText(a.mSearchNumView, k);
            key.requestFocus();
            OlderPlayersTest.key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        }
        assertEquals("PK", a.mSearchEt.getText().toString());
        OlderPlayersTest.waitFor(() -> a.mResultAdapter != null && a.mResultRv.getChildCount() > 0, "results");
        assertEquals(1, a.mResultRv.getChildCount());
        TextView match = OlderPlayersTest.findText(a.mResultRv, "Paper Kites");
        assertNotNull(match);
        assertNull(OlderPlayersTest.findText(a.mResultRv, "Harbour Lights"));
        match.requestFocus();
        OlderPlayersTest.key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(VodInfoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5002", started.getBundleExtra("page_bundle").getString("cid"));
    }
}
