package com.zensatro.livestream.iptv.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.core.net.constant.HostSetting;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.ui.SearchHomeFragment;
import stub.ApiStub;

/** The search tab as a user drives it: hot list, typed letters, a word without match, OK on a result. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {
    private static ApiStub stub;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = ApiStub.start();
        System.setProperty(HostSetting.KEY, stub.baseUrl());
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    static void search(EditText edit, String word) {
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchShowsHotListMatchesAndEmptyStateAndOpensTheTitle() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        SearchHomeFragment home = new SearchHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        View searchTab = activity.findViewById(R.id.search_tab);
        searchTab.requestFocus();
        searchTab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idle();

        // The hot list, most played first.
        TextView hotName = activity.findViewById(R.id.tv_hot_name);
        waitFor(() -> "Paper Kites".contentEquals(hotName.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.grid_view_hot).getVisibility());

        // Initials "hl" find Harbour Lights.
        EditText edit = activity.findViewById(R.id.search_edit);
        RecyclerView results = activity.findViewById(R.id.grid_search_content);
        search(edit, "hl");
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1 && results.getChildCount() == 1);
        assertEquals("Harbour Lights", ((TextView) results.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // OK on the result opens the VOD player on it and reports the play.
        results.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.zensatro.livestream.iptv.player.vod.VodActivity", started.getComponent().getClassName());
        assertEquals(5001L, started.getLongExtra("cid", 0));
        waitFor(() -> stub.log.contains("GET /v3/api/uploadSearchPlay/5001"));

        // A word without a match shows the empty state.
        search(edit, "zzz");
        waitFor(() -> activity.findViewById(R.id.group_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.GONE, results.getVisibility());
    }
}
