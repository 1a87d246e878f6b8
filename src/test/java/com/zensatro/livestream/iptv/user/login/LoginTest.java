/*
 * Drives the login activities through Robolectric against the stub HTTP server from TvTest. It
 * covers password login with a refusal first, login by a phone confirming a QR code, code pages
 * recovering from a failed request, registration and reset using a code read from captured console
 * output, and the notice shown when a token is refused. Each flow starts from a cleared
 * SessionManager and uses waitFor, because server replies arrive off the main thread. Assertions
 * check what is on screen, SessionManager fields, and stub.log, the list of requests the server
 * received.
 */
package com.zensatro.livestream.iptv.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zensatro.livestream.iptv.user.R;

import com.zensatro.livestream.iptv.TvTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.SessionManager;
import com.tv.core.net.constant.HostSetting;
import com.zensatro.livestream.iptv.common.global.TokenOutActivity;
import com.zensatro.livestream.iptv.user.setting.UserCenterActivity;

/** The login screen against the API stand-in: password login (wrong, then right) and the QR path. */
public class LoginTest extends TvTest {
    /**
     * Clears the session first so that a login left from an earlier test cannot skip the email
     * page. It returns only once the email field exists and holds focus, which callers rely on
     * before they type.
     */
    private static Activity open() throws InterruptedException {
        SessionManager.getInstance().clear();
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup().visible();
        Activity a = c.get();
        waitFor("the email page", () -> a.findViewById(R.id.et_email) != null && a.findViewById(R.id.et_email).hasFocus());
        return a;
    }

    /**
     * Fires the view's click listener directly rather than sending key events; it throws a
     * NullPointerException if the id is not in the activity's layout.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * The wrong password must leave the activity open, focus back in the password field and the
     * session logged out. Only then is the right password tried, so the refusal path is checked
     * from a known state.
     */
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
        // findText searches only the password view, and the wait is needed because the refusal
        // comes back from the server asynchronously.
        waitFor("the refusal on the page", () -> findText(pwdView, "账号或密码错误") != null);
        assertTrue(pwd.hasFocus());
        assertFalse(a.isFinishing());
        assertFalse(SessionManager.getInstance().isLogin());

        pwd.setText("alice123");
        pwdView.findViewById(R.id.btn_login).performClick();
        // Success finishes the activity with RESULT_OK and sets the user name at once. The email
        // is filled only by a later sync, which is why it has its own wait.
        waitFor("the login", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(SessionManager.getInstance().isLogin());
        assertEquals("Alice", SessionManager.getInstance().getUserName());
        waitFor("the account synced", () -> "alice@tvapp.example".equals(SessionManager.getInstance().getEmail()));
        // Fails the test if any login request carries password= in its query string, so the
        // password must be sent outside the URL.
        assertTrue("no password in an address", stub.log.stream().noneMatch(l -> l.contains("/user/login?") && l.contains("password=")));
    }

    @Test
    public void qrCodeLogin() throws Exception {
        Activity a = open();
        // Focusing the mobile tab is what switches the page to the QR login; the code is read once
        // six characters appear.
        a.findViewById(R.id.tab_mobile_login).requestFocus();
        TextView code = a.findViewById(R.id.tv_code);
        waitFor("the security code", () -> code != null && code.getText().length() == 6);
        // Three seconds of main-looper time let any polling run while nothing has been confirmed,
        // showing that the page does not finish on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse("not confirmed yet", a.isFinishing());

        // What the phone does: it opens the QR code's address and confirms with its account.
        String url = ((TextView) a.findViewById(R.id.tv_url)).getText() + "?code=" + code.getText()
                + "&account=bob@tvapp.example&password=bob123";
        // Acts as the phone: it POSTs to the address shown on screen with the code and the other
        // account's credentials. The server must answer 200 before the TV page's polling can see
        // the confirmation.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        assertEquals(200, conn.getResponseCode());

        waitFor("the QR login", a::isFinishing);
        assertTrue(SessionManager.getInstance().isLogin());
        assertEquals("Bob", SessionManager.getInstance().getUserName());
        waitFor("the account synced", () -> "bob@tvapp.example".equals(SessionManager.getInstance().getEmail()));
    }
    /**
     * The code login pages: a code request that fails shows the page as expired and refresh asks
     * again; a page left before its code arrives starts no countdown.
     */
    @Test
    public void codeLoginPagesRecoverFromAFailedRequest() throws Exception {
        // A port read from a ServerSocket that is then closed has nothing listening, so requests
        // to it fail fast with a connection error.
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        // Pointing HostSetting at the closed port makes the first request of both code pages fail.
        // The finally block restores the stub's base URL so that later requests and tests reach
        // the server again.
        System.setProperty(HostSetting.KEY, "http://127.0.0.1:" + closedPort);
        CodeLoginActivity page;
        com.zensatro.livestream.iptv.activity.CodeLoginActivity older;
        try {
            page = Robolectric.buildActivity(CodeLoginActivity.class).setup().visible().get();
            older = Robolectric.buildActivity(com.zensatro.livestream.iptv.activity.CodeLoginActivity.class).setup().visible().get();
            waitFor("both pages expired", () -> page.expired && older.expired);
        } finally {
            System.setProperty(HostSetting.KEY, stub.baseUrl());
        }
        assertEquals(View.VISIBLE, page.refreshButton.getVisibility());
        // Refresh now runs against the working server and must clear expired and fetch a loginCode
        // on both the current and the older page.
        page.refreshButton.performClick();
        older.refreshButton.performClick();
        waitFor("new codes", () -> !page.expired && page.loginCode != null && !older.expired && older.loginCode != null);

        // Counts the security-code requests so far. The next wait needs a higher count to know the
        // destroyed page's request really reached the server.
        long asked = stub.log.stream().filter(l -> l.contains("/securityCode")).count();
        // create followed by destroy leaves the page gone before its code reply can arrive.
        CodeLoginActivity left = Robolectric.buildActivity(CodeLoginActivity.class).create().destroy().get();
        waitFor("the code sent", () -> stub.log.stream().filter(l -> l.contains("/securityCode")).count() > asked);
        // Twenty rounds of 100 ms looper time plus 50 ms of real sleep give the background reply
        // time to be posted and run. countDownTimer must still be null afterwards because the page
        // was already destroyed.
        for (int i = 0; i < 20; i++) { // the answer's time to reach the main thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertNull(left.countDownTimer);
    }

    /** The stand-in's console (its mail): the last code sent to the address. */
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();

    /**
     * Quoting the email makes its dots match literally. The loop keeps the last match, so after a
     * resend the newest code wins. The one-element array lets the lambda hand back the result.
     * Resetting the console stops the next call from reading this code again.
     */
    private static String mailedCode(String email) throws InterruptedException {
        Pattern p = Pattern.compile("\\[mail\\] to " + Pattern.quote(email) + ": your verification code is (\\d+)");
        String[] code = new String[1];
        waitFor("the mail to " + email, () -> {
            Matcher m = p.matcher(console.toString());
            while (m.find()) code[0] = m.group(1);
            return code[0] != null;
        });
        console.reset();
        return code[0];
    }

    /** Enters the email, then on the set-password page the mailed code and a password. */
    private static Activity setPassword(String email, boolean forgot, String password) throws Exception {
        // With forgot false, the email must lead straight to the set-password page. With forgot
        // true, the path goes through the password page and its forget button first.
        Activity a = open();
        ((EditText) a.findViewById(R.id.et_email)).setText(email);
        click(a, R.id.btn_next);
        if (forgot) {
            View pwdView = a.findViewById(R.id.pwd_view);
            waitFor("the password page", () -> pwdView.getVisibility() == View.VISIBLE);
            pwdView.findViewById(R.id.btn_forget).performClick();
        }
        View setView = a.findViewById(R.id.set_pwd_view);
        waitFor("the set-password page", () -> setView.getVisibility() == View.VISIBLE);
        ((EditText) setView.findViewById(R.id.et_code)).setText("000000");
        ((EditText) setView.findViewById(R.id.et_pwd)).setText(password);
        // A made-up code is submitted first and must be refused on the page. Then both fields are
        // filled again, with the mailed code this time.
        setView.findViewById(R.id.btn_confirm).performClick();
        waitFor("the refused code on the page", () -> findText(setView, "验证码错误或已过期") != null);
        ((EditText) setView.findViewById(R.id.et_code)).setText(mailedCode(email));
        ((EditText) setView.findViewById(R.id.et_pwd)).setText(password);
        setView.findViewById(R.id.btn_confirm).performClick();
        waitFor("the login", a::isFinishing);
        // The method returns only after login has finished the activity and the sync has stored
        // this email in the session.
        waitFor("the account synced", () -> email.equals(SessionManager.getInstance().getEmail()));
        return a;
    }

    @Test
    public void registerThenResetPassword() throws Exception {
        // Redirects System.out into console because the server prints its mail lines there.
        // Autoflush puts each line in the buffer before mailedCode reads it, and the finally block
        // restores the original stream.
        PrintStream out = System.out;
        System.setOut(new PrintStream(console, true));
        try {
            setPassword("carol@tvapp.example", false, "carol123");
            assertEquals("carol", SessionManager.getInstance().getUserName());
            setPassword("carol@tvapp.example", true, "carol456");
            assertTrue(SessionManager.getInstance().isLogin());
            // The regex fails the test if any register or resetPasswd request URL contains
            // password= or code= after that path.
            assertTrue("no password or code in an address", stub.log.stream().noneMatch(l -> l.matches(".*/user/(register|resetPasswd).*(password|code)=.*")));
        } finally {
            System.setOut(out);
        }
    }

    @Test
    public void refusedTokenOffersLogin() throws Exception {
        // Alice's token is replaced by her login on another device; the user centre's points call (coroutine API) is refused.
        SessionManager.getInstance().setToken(login("alice@tvapp.example", "alice123"));
        // A second login with the same account replaces the token just stored, so the session now
        // holds a token the server refuses.
        login("alice@tvapp.example", "alice123");
        Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().visible().get();
        Intent[] next = new Intent[1];
        // The started activity is read from the application's shadow. The assignment inside the
        // lambda keeps the intent for the checks that follow.
        waitFor("the token notice", () -> (next[0] = shadowOf(center.getApplication()).getNextStartedActivity()) != null);
        assertEquals(TokenOutActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(SessionManager.getInstance().isLogin());

        Activity notice = Robolectric.buildActivity(TokenOutActivity.class, next[0]).setup().get();
        // Retry must finish the notice and start LoginActivity.
        click(notice, com.zensatro.livestream.iptv.common.R.id.btn_retry_login);
        assertTrue(notice.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
    }
}
