package com.zensatro.livestream.iptv.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.livestream.iptv.TvTest;

import org.junit.Test;

import app.ui.SearchHomeFragment;

/** The search tab as a user drives it: hot list, typed letters, a word without match, OK on a result, the hot list back after an empty search. */
public class SearchTabTest extends TvTest {
    static void search(EditText edit, String word) {
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchShowsHotListMatchesAndEmptyStateAndOpensTheTitle() throws Exception {
        FragmentActivity activity = show(new SearchHomeFragment());
        activity.findViewById(R.id.search_tab).requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);

        // The hot list, most played first.
        TextView hotName = activity.findViewById(R.id.tv_hot_name);
        waitFor("the hot list", () -> "Paper Kites".contentEquals(hotName.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.grid_view_hot).getVisibility());

        // Initials "hl" find Harbour Lights.
        EditText edit = activity.findViewById(R.id.search_edit);
        RecyclerView results = activity.findViewById(R.id.grid_search_content);
        search(edit, "hl");
        waitFor("one match", () -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1 && results.getChildCount() == 1);
        assertEquals("Harbour Lights", ((TextView) results.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // OK on the result opens the VOD player on it and reports the play.
        results.getChildAt(0).performClick();
        assertEquals(5001L, started(activity, "com.zensatro.livestream.iptv.player.vod.VodActivity").getLongExtra("cid", 0));
        waitFor("the play report", () -> stub.log.contains("GET /v3/api/uploadSearchPlay/5001"));

        // A word without a match shows the empty state.
        search(edit, "zzz");
        waitFor("the empty state", () -> activity.findViewById(R.id.group_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.GONE, results.getVisibility());

        // An empty search brings back the hot cards, which DOWN from the box reaches.
        edit.requestFocus();
        search(edit, "");
        View hot = activity.findViewById(R.id.grid_view_hot);
        assertTrue(hot.isShown());
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(hot.hasFocus());
    }
}
