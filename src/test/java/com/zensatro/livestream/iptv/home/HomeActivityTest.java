package com.zensatro.livestream.iptv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zensatro.livestream.iptv.TvTest;
import com.zensatro.livestream.iptv.activity.AboutActivity;
import com.zensatro.livestream.iptv.activity.HistoryCollectActivity;
import com.zensatro.livestream.iptv.activity.LoginActivity;
import com.zensatro.livestream.iptv.activity.SelfActivity;
import com.zensatro.livestream.iptv.activity.VodInfoPlayActivity;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;
import com.zensatro.livestream.iptv.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.ui.SessionManager;
import common.HomeTabFragment;

/**
 * The older home screen: tabs and the first page from the stand-in, OK on a title, the header's
 * search entry; and the older screens its header leads to (我的, its login, 历史/收藏).
 */
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class HomeActivityTest extends TvTest {
    static <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().visible().windowFocusChanged(true).get();
    }

    /** Logs in on the older login screen by keys: email, 下一步, password, 登录; it closes with RESULT_OK. */
    public static void logIn(String email, String password) throws Exception {
        LoginActivity a = launch(LoginActivity.class);
        waitFor("the email page", () -> a.findViewById(R.id.et_email) != null && a.findViewById(R.id.et_email).isShown());
        ((EditText) a.findViewById(R.id.et_email)).setText(email);
        a.findViewById(R.id.btn_next).requestFocus();
        press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("the password page", () -> a.findViewById(R.id.pwd_view).isShown());
        ((EditText) a.findViewById(R.id.et_pwd)).setText(password);
        a.findViewById(R.id.btn_login).requestFocus();
        press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("the login", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void showsTabsAndPageAndOpensSearch() throws Exception {
        HomeActivity home = launch(HomeActivity.class);

        // The tab bar lists the catalogue's tabs; the first page shows its titles.
        waitFor("the tabs", () -> home.tabAdapter != null && home.binding.tabList.getChildCount() == 2);
        assertEquals("Featured", ((TextView) home.binding.tabList.getChildAt(0)).getText().toString());
        HomeTabFragment page = home.tabAdapter.getItem(0);
        waitFor("the page", () -> page.adapter != null && page.adapter.getItemCount() > 0 && page.grid.getChildCount() > 0);
        assertEquals("Harbour Lights", ((TextView) page.grid.getChildAt(0)).getText().toString());

        // OK on a title opens it in the older player.
        findText(page.grid, "Paper Kites").requestFocus();
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("5002", started(home, VodInfoPlayActivity.class.getName()).getBundleExtra("page_bundle").getString("cid"));

        // OK on the search entry of the header opens the search screen.
        View search = home.binding.headerList.getChildAt(0);
        assertEquals(home.getString(com.zensatro.livestream.iptv.R.string.home_header_search), ((TextView) search).getText().toString());
        search.performClick();
        started(home, "com.zensatro.livestream.iptv.activity.SearchActivity");
    }

    /** 我的 (logged out): its rows show, Down steps from row to row, and OK on 关于 opens it. */
    @Test
    public void selfRowsTakeFocusAndOpen() throws Exception {
        SelfActivity a = launch(SelfActivity.class);
        View root = a.getWindow().getDecorView();
        waitFor("the account row focused", () -> findText(root, "登录同步观看历史") != null && findText(root, "登录同步观看历史").isFocused());
        for (int i = 0; i < 3; i++) {
            press(a, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertTrue(findText(root, "设置").isFocused());
        press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        started(a, AboutActivity.class.getName());
    }

    /** Logged in by keys on the older login screen, a play record lists in 观看历史, where OK opens it in the older player. */
    @Test
    public void historyEntryOpensInOlderPlayer() throws Exception {
        logIn("alice@tvapp.example", "alice123");
        assertTrue(SessionManager.getInstance().isLogin());
        ULiveTvDataRepository.getInstance().uploadPlayRecord(1, 5002001, 30, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
        waitFor("the record", () -> stub.log.stream().anyMatch(l -> l.contains("uploadPlayRecord?label=1&id=5002001")));
        HistoryCollectActivity a = launch(HistoryCollectActivity.class);
        waitFor("the record", () -> findText(a.historyFragment.grid, "Paper Kites") != null);
        assertTrue(a.favoritesFragment.isHidden()); // the history page alone shows
        press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        waitFor("the record focused", () -> findText(a.historyFragment.grid, "Paper Kites").isFocused());
        press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("5002", started(a, VodInfoPlayActivity.class.getName()).getBundleExtra("page_bundle").getString("cid"));
    }
}
