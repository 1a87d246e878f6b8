package com.zensatro.livestream.iptv.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensatro.livestream.iptv.user.R;
import com.zensatro.livestream.iptv.user.info.UserInfoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ui.SessionManager;
import stub.ApiStub;
import util.DataSyncManager;

/** The user centre's two menus, and user info with logout, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land")
public class UserCenterTest {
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

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private static List<String> shown(Activity a) {
        return texts(a.findViewById(R.id.fl_content), new ArrayList<>());
    }

    @Test
    public void menusAndLogout() throws Exception {
        SessionManager.getInstance().clear();
        Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().visible().get();
        waitFor("the mine menu", () -> shown(center).contains("激活码兑会员"));
        List<String> mine = shown(center);
        assertTrue(mine.toString(), mine.containsAll(List.of("未登录", "播放历史", "我的自建", "积分兑换会员")));

        center.findViewById(R.id.setting_tab).requestFocus();
        waitFor("the settings menu", () -> shown(center).contains("联系我们"));
        assertTrue(shown(center).containsAll(List.of("开机自启动", "手机版", "解码方式", "网络检测")));

        // Logged in (as the stand-in's VIP user), user info shows the account.
        SessionManager.getInstance().setToken("tok-bob");
        DataSyncManager.getInstance().startSync();
        waitFor("the account details", () -> "bob@tvapp.example".equals(SessionManager.getInstance().getEmail()));
        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().visible().get();
        assertEquals("bob@tvapp.example", ((TextView) info.findViewById(R.id.tv_email)).getText().toString());
        assertEquals("VIP会员 有效期至2030-01-01", ((TextView) info.findViewById(R.id.tv_vip_info)).getText().toString());

        info.findViewById(R.id.tv_login).performClick();
        waitFor("the logout dialog", () -> info.getWindow().getDecorView().getRootView() != null
                && ((androidx.fragment.app.FragmentActivity) info).getSupportFragmentManager().findFragmentByTag("LogoutDialog") != null);
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) info)
                .getSupportFragmentManager().findFragmentByTag("LogoutDialog")).requireView().findViewById(R.id.btn_logout_confirm);
        confirm.performClick();
        waitFor("the logout", info::isFinishing);
        assertFalse(SessionManager.getInstance().isLogin());
    }
    /** The nearest view at or above the one showing text that takes clicks. */
    private static View clickable(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Activity settingsMenu() throws InterruptedException {
        Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().visible().get();
        center.findViewById(R.id.setting_tab).requestFocus();
        waitFor("the settings menu", () -> shown(center).contains("联系我们"));
        return center;
    }

    @Test
    public void versionAndAutoStart() throws Exception {
        // The settings page checks for an update: the stand-in's 2.0.0 is newer than this 1.0.0.
        Activity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().visible().get();
        waitFor("the update check", () -> SessionManager.getInstance().hasNewVersion());
        clickable(settings.getWindow().getDecorView(), "V1.0.0").performClick();
        waitFor("the update dialog", () -> ((androidx.fragment.app.FragmentActivity) settings)
                .getSupportFragmentManager().findFragmentByTag("updateDialog") != null);

        Activity center = settingsMenu();
        assertTrue(shown(center).toString(), shown(center).containsAll(List.of("V1.0.0", "有可用升级")));
        boolean was = SessionManager.getInstance().isAutoStart();
        String now = was ? "开机自启动功能已关闭" : "开机自启动功能已打开";
        clickable(center.findViewById(R.id.fl_content), "开机自启动").performClick();
        waitFor("the switched text", () -> shown(center).contains(now));
        assertTrue(shown(settingsMenu()).contains(now));
    }
}
