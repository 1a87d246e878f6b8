package com.zensatro.livestream.iptv.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zensatro.livestream.iptv.user.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ui.SessionManager;
import stub.ApiStub;

/** The login screen against the API stand-in: password login (wrong, then right) and the QR path. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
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

    /** Lets app time and the stand-in's answers pass until the condition holds. */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static Activity open() throws InterruptedException {
        SessionManager.getInstance().clear();
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup().visible();
        Activity a = c.get();
        waitFor("the email page", () -> a.findViewById(R.id.email_view) != null);
        return a;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void passwordLogin() throws Exception {
        Activity a = open();
        ((EditText) a.findViewById(R.id.et_email)).setText("alice@tvapp.example");
        click(a, R.id.btn_next);
        View pwdView = a.findViewById(R.id.pwd_view);
        waitFor("the password page", () -> pwdView.getVisibility() == View.VISIBLE);

        EditText pwd = pwdView.findViewById(R.id.et_pwd);
        pwd.setText("wrong-password");
        pwdView.findViewById(R.id.btn_login).performClick();
        waitFor("the refusal", () -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
        assertFalse(SessionManager.getInstance().isLogin());

        pwd.setText("alice123");
        pwdView.findViewById(R.id.btn_login).performClick();
        waitFor("the login", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(SessionManager.getInstance().isLogin());
        assertEquals("Alice", SessionManager.getInstance().getUserName());
    }

    @Test
    public void qrCodeLogin() throws Exception {
        Activity a = open();
        a.findViewById(R.id.tab_mobile_login).requestFocus();
        TextView code = a.findViewById(R.id.tv_code);
        waitFor("the security code", () -> code != null && code.getText().length() == 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse("not confirmed yet", a.isFinishing());

        // What the phone does: it opens the QR code's address and confirms with its account.
        String url = ((TextView) a.findViewById(R.id.tv_url)).getText() + "?code=" + code.getText()
                + "&account=bob@tvapp.example&password=bob123";
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        assertEquals(200, conn.getResponseCode());

        waitFor("the QR login", a::isFinishing);
        assertTrue(SessionManager.getInstance().isLogin());
        assertEquals("Bob", SessionManager.getInstance().getUserName());
    }
}
