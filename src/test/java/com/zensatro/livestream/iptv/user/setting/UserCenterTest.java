/*
 * Exercises UserCenterActivity's two menus, its auto-start switch, and UserInfoActivity's account
 * details and logout. texts walks the visible view tree and collects non-empty TextView text, and
 * shown applies it to the content frame, so assertions compare what a user would read rather than
 * specific view ids. Account state is built through the stub server: a login, a VIP code activated
 * by a direct HTTP call, points added through VipModule, then a sync.
 */
package com.zensatro.livestream.iptv.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.zensatro.livestream.iptv.TvTest;
import com.zensatro.livestream.iptv.user.R;
import com.zensatro.livestream.iptv.user.info.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.ui.SessionManager;
import stub.VipModule;
import util.DataSyncManager;

/** The user centre's two menus (auto-start kept), and user info with logout, against the API stand-in. */
@Config(qualifiers = "w1920dp-h1080dp-land")
public class UserCenterTest extends TvTest {
    private static List<String> texts(View v, List<String> out) {
        // Returning at a non-visible view drops its whole subtree, since a hidden parent hides its
        // children.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        // The loop's instanceof test ends it at once for plain views. Recursion is depth-first, so
        // texts come out in layout order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static List<String> shown(Activity a) {
        return texts(a.findViewById(R.id.fl_content), new ArrayList<>());
    }

    private static Activity settingsMenu(Activity center) throws InterruptedException {
        // Focusing the settings tab switches the content frame; waiting for one known entry shows
        // the menu has been drawn.
        center.findViewById(R.id.setting_tab).requestFocus();
        waitFor("the settings menu", () -> shown(center).contains("联系我们"));
        return center;
    }

    @Test
    public void menusAndLogout() throws Exception {
        Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().visible().get();
        waitFor("the mine menu", () -> shown(center).contains("激活码兑会员"));
        List<String> mine = shown(center);
        assertTrue(mine.toString(), mine.containsAll(List.of("立即登录", "播放历史", "我的自建", "积分兑换会员")));

        settingsMenu(center);
        assertTrue(shown(center).containsAll(List.of("开机自启动", "手机版", "解码方式", "网络检测")));
        // Auto-start switches and keeps its state on the next visit.
        String now = SessionManager.getInstance().isAutoStart() ? "开机自启动功能已关闭" : "开机自启动功能已打开";
        // The expected text is chosen from the auto-start flag before the click, so the test works
        // whichever way the flag starts.
        click(center.findViewById(R.id.fl_content), "开机自启动");
        waitFor("the switched text", () -> shown(center).contains(now));
        // A fresh user centre opened on its settings menu must show the same text, which proves
        // the state was stored.
        assertTrue(shown(settingsMenu(Robolectric.buildActivity(UserCenterActivity.class).setup().visible().get())).contains(now));

        // Logged in, VIP by a code the test registers, user info shows the account.
        String bob = login("bob@tvapp.example", "bob123");
        VipModule.addCode("135713571357", 30);
        // Activates the registered 30-day code with a direct request carrying the token, without
        // going through the UI.
        new java.net.URL(stub.baseUrl() + "/v3/api/code/activate?code=135713571357&token=" + bob).openStream().close();
        SessionManager.getInstance().setToken(bob);
        // setToken alone does not fill in the email; startSync loads the account details awaited
        // next.
        DataSyncManager.getInstance().startSync();
        waitFor("the account details", () -> "bob@tvapp.example".equals(SessionManager.getInstance().getEmail()));
        // A user centre opened anew shows his VIP line and the points the test gave him.
        VipModule.addPoints("1002", 7, "test");
        Activity mineAgain = Robolectric.buildActivity(UserCenterActivity.class).setup().visible().get();
        // The expected VIP line ends with today's date plus 30 days, the length given to the code.
        waitFor("bob's rows", () -> shown(mineAgain).containsAll(List.of("VIP会员 有效期至" + java.time.LocalDate.now().plusDays(30), "7积分")));
        FragmentActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().visible().get();
        assertEquals("bob@tvapp.example", ((TextView) info.findViewById(R.id.tv_email)).getText().toString());
        assertEquals("VIP会员 有效期至" + java.time.LocalDate.now().plusDays(30), ((TextView) info.findViewById(R.id.tv_vip_info)).getText().toString());

        // tv_login on the info page opens the logout dialog; confirming it must finish the page
        // and clear the session.
        info.findViewById(R.id.tv_login).performClick();
        waitFor("the logout dialog", () -> info.getSupportFragmentManager().findFragmentByTag("LogoutDialog") != null);
        ((DialogFragment) info.getSupportFragmentManager().findFragmentByTag("LogoutDialog")).requireView()
                .findViewById(R.id.btn_logout_confirm).performClick();
        waitFor("the logout", info::isFinishing);
        assertFalse(SessionManager.getInstance().isLogin());
    }
}
