/*
 * Drives the search screen by DPAD keys under Robolectric in a landscape TV configuration. Letters
 * on the screen's own keyboard are focused and pressed with centre, then the asynchronously filled
 * result and recommendation lists are polled with waitFor. Each test checks the extras of the
 * intent that OK starts. Every test builds its own activity through setup, visible and window
 * focus, so key events reach the focused view.
 */
package com.zensatro.livestream.iptv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zensatro.livestream.iptv.TvTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The older search screen: initials typed on its keyboard find titles; OK opens the VOD player;
 * Up from the results reaches 删除, which takes off the last letter.
 */
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SearchActivityTest extends TvTest {
    @Test
    public void initialsFindTitlesAndOkOpensTheVodPlayer() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().visible().windowFocusChanged(true).get();
        // "PK": the initials of Paper Kites, typed on the screen's own keyboard.
        for (String k : new String[]{"P", "K"}) {
            findText(a.mSearchNumView, k).requestFocus();
            press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        }
        assertEquals("PK", a.mSearchEt.getText().toString());
        // The adapter and rows appear only after the lookup returns, so the test polls instead of
        // asserting at once.
        waitFor("results", () -> a.mResultAdapter != null && a.mResultRv.getChildCount() > 0);
        // Exactly one row, because "PK" matches Paper Kites but not Harbour Lights, whose initials
        // are HL.
        assertEquals(1, a.mResultRv.getChildCount());
        TextView match = findText(a.mResultRv, "Paper Kites");
        assertNull(findText(a.mResultRv, "Harbour Lights"));
        match.requestFocus();
        press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        // The title's cid travels inside the bundle extra page_bundle, not as a top-level extra.
        assertEquals("5002", started(a, VodInfoPlayActivity.class.getName()).getBundleExtra("page_bundle").getString("cid"));
        // Up from the result list must land on the delete control; checking both shown and focused
        // proves the press went there.
        press(a, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(a.mDeleteLay.isShown() && a.mDeleteLay.isFocused());
        press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        // Deleting the last letter of "PK" leaves "P".
        assertEquals("P", a.mSearchEt.getText().toString());
    }

    @Test
    public void aRecommendedChannelOpensTheLivePlayerWithItsSource() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().visible().windowFocusChanged(true).get();
        // Recommendations load with nothing typed, so the list is polled for a known title.
        waitFor("recommendations", () -> findText(a.mRecommendRv, "Harbour Lights") != null);
        findText(a.mRecommendRv, "Harbour Lights").requestFocus();
        press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        // key_from carries the label of the section the live player was opened from.
        assertEquals("热搜推荐", started(a, LiveActivity.class.getName()).getStringExtra("key_from"));
    }
}
