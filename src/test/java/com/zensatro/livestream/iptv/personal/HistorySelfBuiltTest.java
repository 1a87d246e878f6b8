package com.zensatro.livestream.iptv.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import java.util.function.BooleanSupplier;

import app.ui.AppUtils;
import app.ui.HistoryLiveFragment;
import app.ui.HistoryVodFragment;
import app.ui.LineHelper;
import app.ui.SessionManager;

/** Issue 16: the history page (a title and a channel on their tabs, delete all) and the self-built page. */
@Config(qualifiers = "w1920dp-h1080dp-land")
public class HistorySelfBuiltTest extends TvTest {
    private static RecyclerView grid(FragmentActivity activity, Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) return f.requireView().findViewById(R.id.grid_vod_content);
        }
        return null;
    }

    private static String name(RecyclerView grid, int i) {
        return ((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void historyListsEachOnItsTabAndDeletesAll() throws Exception {
        SessionManager.getInstance().setToken(login("bob@tvapp.example", "bob123"));
        // What the players report: the VOD player on leaving a title, the live player for a channel.
        LineHelper.reportHistory(AppUtils.toJsonBody(new VodReportHistoryParams(1, 1, 5001, 0, 12, 1500, 1, "", "", "Harbour Lights")));
        boolean[] reported = new boolean[1];
        ULiveTvDataRepository.getInstance().uploadLiveRecord(AppUtils.toJsonRequestBody("{\"cid\":\"101\",\"name\":\"News One\"}"),
                new DataCallback<Object>() {
                    @Override public void onSuccess(Object data) { reported[0] = true; }
                    @Override public void onFail(int code, String message) { }
                });
        waitFor("both reports", () -> reported[0] && stub.log.stream().anyMatch(l -> l.contains("/user/v1/dianbo/record")));

        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().visible().windowFocusChanged(true).get();
        waitFor("the title", () -> grid(activity, HistoryVodFragment.class) != null
                && grid(activity, HistoryVodFragment.class).getChildCount() == 1);
        assertEquals("Harbour Lights", name(grid(activity, HistoryVodFragment.class), 0));

        // OK on the channels tab shows them.
        View liveTab = activity.findViewById(R.id.v_tab_vod);
        liveTab.requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("the channel", () -> grid(activity, HistoryLiveFragment.class) != null
                && grid(activity, HistoryLiveFragment.class).isShown()
                && grid(activity, HistoryLiveFragment.class).getChildCount() == 1);

        // Delete all (the tab chosen is the channels one) empties that tab, on the server too.
        View deleteAll = activity.findViewById(R.id.sv_content);
        deleteAll.requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("the channels tab emptied", () -> !grid(activity, HistoryLiveFragment.class).isShown());
        HistoryActivity again = Robolectric.buildActivity(HistoryActivity.class).setup().visible().windowFocusChanged(true).get();
        waitFor("the title still listed", () -> grid(again, HistoryVodFragment.class) != null
                && grid(again, HistoryVodFragment.class).getChildCount() == 1);
        View againLive = again.findViewById(R.id.v_tab_vod);
        againLive.requestFocus();
        press(again, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("no channel", () -> grid(again, HistoryLiveFragment.class) != null
                && ((View) grid(again, HistoryLiveFragment.class).getParent()).findViewById(R.id.fl_empty).isShown());
    }

    private static void typeCode(SelfBuiltLiveActivity activity, String code) {
        NumKeyboardView keyboard = activity.findViewById(R.id.keyboard_view);
        for (char c : code.toCharArray()) keyboard.getInputCallback().invoke(String.valueOf(c));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ViewGroup row(SelfBuiltLiveActivity activity, int i) {
        return (ViewGroup) ((RecyclerView) activity.findViewById(R.id.grid_channels)).getChildAt(i);
    }

    private static void manage(SelfBuiltLiveActivity activity, int buttonId) {
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("DeleteManageDialogFragment");
        dialog.requireView().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selfBuiltImportHideDeleteAndPlay() throws Exception {
        SessionManager.getInstance().setToken(login("alice@tvapp.example", "alice123"));
        SelfBuiltLiveActivity activity = Robolectric.buildActivity(SelfBuiltLiveActivity.class).setup().visible().windowFocusChanged(true).get();
        TextView error = activity.findViewById(R.id.tv_import_error);
        CodeInputView input = activity.findViewById(R.id.number_input_view);

        // A wrong code shows the error; two listed codes import their groups.
        typeCode(activity, "111111");
        waitFor("the error", () -> error.isShown() && error.getText().toString().equals("编码不存在，请检查后重试"));
        typeCode(activity, "123456");
        waitFor("the first import", () -> stub.log.stream().anyMatch(l -> l.contains("/selfbuild/import/123456")) && input.getText().isEmpty());
        typeCode(activity, "654321");
        waitFor("the second import", () -> stub.log.stream().anyMatch(l -> l.contains("/selfbuild/import/654321")));

        // Manage: a row a group, its header then its channels.
        ((ViewGroup) activity.findViewById(R.id.ll_left_menu)).getChildAt(2).requestFocus();
        waitFor("two groups", () -> row(activity, 1) != null && row(activity, 0).getChildCount() == 5
                && row(activity, 1).getChildCount() == 3);
        assertEquals("自建新闻台", ((TextView) row(activity, 0).getChildAt(1)).getText().toString());

        // OK on a group's header, then shield: its channels are hidden.
        row(activity, 1).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        manage(activity, R.id.btn_shield);
        waitFor("the group hidden", () -> row(activity, 1).getChildAt(1).getAlpha() < 1f);
        assertEquals(1f, row(activity, 0).getChildAt(1).getAlpha(), 0f);

        // MENU on a channel, then delete: its group goes.
        row(activity, 1).getChildAt(1).requestFocus();
        press(activity, KeyEvent.KEYCODE_MENU);
        manage(activity, R.id.btn_del);
        waitFor("one group left", () -> ((RecyclerView) activity.findViewById(R.id.grid_channels)).getAdapter().getItemCount() == 1
                && row(activity, 1) == null);

        // OK on a channel plays it.
        row(activity, 0).getChildAt(2).performClick();
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zensatro.livestream.iptv.activity.LiveActivity", live.getComponent().getClassName());
        assertEquals("自建体育台", live.getStringExtra("name"));
        assertTrue(live.getStringExtra("url"), live.getStringExtra("url").endsWith("/live/self-sport.m3u8"));
        assertFalse(activity.isFinishing());
    }
}
