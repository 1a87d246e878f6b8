/*
 * Keeps the session in the "user_session" preferences file and in one UserInfo held in memory.
 * init opens the store once, reads the saved user JSON and registers callbacks that count started
 * activities; getInstance runs init itself if nothing did. setUserInfo writes the JSON, name,
 * avatar and a VIP flag worked out at save time, then passes any token on to setToken. isVip needs
 * both a token and that stored flag.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zensatro.livestream.iptv.App;
import com.zensatro.livestream.iptv.common.event.LoginStatusChangeEvent;
import com.zensatro.livestream.iptv.common.model.bean.UserInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * The user session: token, user details, VIP state and the per-user switches, kept in
 * SharedPreferences. A change between logged in and logged out posts a sticky
 * LoginStatusChangeEvent.
 */
public final class SessionManager {
    private static final String PREFS = "user_session";
    private static final String KEY_TOKEN = "token";
    /**
     * Name, avatar and VIP are kept under their own keys as well as inside the user JSON, so
     * setUserName, setAvatar and setVip change them without touching the JSON.
     */
    private static final String KEY_USER = "user_info";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_VIP = "vip";
    private static final String KEY_MALAYSIA = "malaysia";
    private static final String KEY_LAST_TAB = "last_tab_index";
    private static final String KEY_AUTO_START = "auto_start";
    private static final String KEY_HAS_UPDATE = "has_update";
    private static final String KEY_VIDEO_SCALE = "video_scale";

    /**
     * volatile so the double-checked init sees a fully built instance.
     */
    private static volatile SessionManager instance;
    /**
     * This is started minus stopped activities, changed only by the callbacks from watchLifecycle.
     * Activities started before registration are not counted.
     */
    private static int startedActivities;
    private static boolean lifecycleWatched;

    private final SharedPreferences prefs;
    /**
     * Read from the stored JSON once, then replaced in memory by setUserInfo and clear. getUserId,
     * getEmail and getPhone read this copy.
     */
    private UserInfo user;

    private SessionManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_USER, "");
        // An empty or missing entry gives an empty UserInfo rather than null.
        user = TextUtils.isEmpty(json) ? new UserInfo() : new Gson().fromJson(json, UserInfo.class);
    }

    /** Opens the session store and starts counting the activities in the foreground. */
    public static void init(Context context) {
        // Double-checked locking: only the first init builds the store, and later calls with other
        // contexts do not rebuild it.
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager(context);
                }
            }
        }
        // This runs on every init, but the flag in watchLifecycle lets it register only once.
        watchLifecycle(context);
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            // A getInstance before any init opens the store with App.getContext().
            init(App.getContext());
        }
        return instance;
    }

    /** True while any activity of the app is started. */
    public static boolean isInForeground() {
        return startedActivities > 0;
    }

    private static synchronized void watchLifecycle(Context context) {
        // When the application context is not an Application, nothing is registered and the flag
        // stays unset, so a later init may still register.
        if (lifecycleWatched || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        lifecycleWatched = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        // For example, two activities started and one stopped gives 1, so
                        // isInForeground is true.
                        startedActivities++;
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        startedActivities--;
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }

    // ---- login ----

    public String getToken() {
        return prefs.getString(KEY_TOKEN, "");
    }

    /** An empty token logs the user out; a change of login state posts LoginStatusChangeEvent. */
    public void setToken(String token) {
        // Read before the write because isLogin reads the stored token. apply updates the
        // in-memory prefs at once, so the check after the write sees the new token.
        boolean wasLogin = isLogin();
        prefs.edit().putString(KEY_TOKEN, token == null ? "" : token).apply();
        // Only a flip posts: setting another non-empty token while logged in posts nothing.
        if (wasLogin != isLogin()) {
            EventBus.getDefault().postSticky(new LoginStatusChangeEvent());
        }
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /** Forgets the token and everything known about the user. */
    public void clear() {
        // Runs first, so the event is posted when a logged-in user is cleared. The keys removed
        // after it leave the region, tab, auto start, update and scale switches in place.
        setToken("");
        user = new UserInfo();
        prefs.edit().remove(KEY_USER).remove(KEY_USER_NAME).remove(KEY_AVATAR).remove(KEY_VIP).apply();
    }

    // ---- user details ----

    public UserInfo getUser() {
        return user;
    }

    /** Stores the user details; a token they carry becomes the session token. Null changes nothing. */
    public void setUserInfo(UserInfo info) {
        if (info == null) {
            return;
        }
        user = info;
        SharedPreferences.Editor editor = prefs.edit().putString(KEY_USER, new Gson().toJson(info));
        // An empty name or avatar leaves the one stored earlier in place.
        if (!TextUtils.isEmpty(info.getName())) {
            editor.putString(KEY_USER_NAME, info.getName());
        }
        if (!TextUtils.isEmpty(info.getAvatar())) {
            editor.putString(KEY_AVATAR, info.getAvatar());
        }
        // The VIP flag is worked out here when the details are stored; isVip does not recompute it
        // later.
        editor.putBoolean(KEY_VIP, computeVip(info));
        editor.apply();
        // Runs after the details are written, so whatever reacts to the login event finds the new
        // user.
        if (!TextUtils.isEmpty(info.getToken())) {
            setToken(info.getToken());
        }
    }

    /** The user details as JSON; an empty string clears them. */
    public void setUserInfo(String json) {
        // Clears only the details and keeps the token, so the login state does not change.
        if (TextUtils.isEmpty(json)) {
            user = new UserInfo();
            prefs.edit().remove(KEY_USER).remove(KEY_USER_NAME).remove(KEY_AVATAR).remove(KEY_VIP).apply();
            return;
        }
        setUserInfo(new Gson().fromJson(json, UserInfo.class));
    }

    public String getUserId() {
        // A null id gives "" so callers such as PluginParams always get a string.
        return user.getId() == null ? "" : user.getId();
    }

    public String getUserName() {
        return prefs.getString(KEY_USER_NAME, "");
    }

    public void setUserName(String name) {
        prefs.edit().putString(KEY_USER_NAME, name).apply();
    }

    public String getNickname() {
        return getUserName();
    }

    public String getNickName() {
        return getUserName();
    }

    public String getEmail() {
        return user.getEmail();
    }

    public String getPhone() {
        return user.getPhone();
    }

    public String getProxy() {
        return getPhone();
    }

    public String getAvatar() {
        return prefs.getString(KEY_AVATAR, "");
    }

    public void setAvatar(String avatar) {
        prefs.edit().putString(KEY_AVATAR, avatar).apply();
    }

    public String getAvatarUrl() {
        return getAvatar();
    }

    public String getUserAvatar() {
        return getAvatar();
    }

    public String getIconUrl() {
        return getAvatar();
    }

    // ---- VIP ----

    private static boolean computeVip(UserInfo info) {
        // Times 1000 turns the seconds into ms, so "100" gives VIP while the clock is at or before
        // 100000. An empty or non-numeric value falls back to the user's own VIP field.
        String expire = info.getExpireTime();
        if (TextUtils.isEmpty(expire)) {
            return info.isVip();
        }
        try {
            return System.currentTimeMillis() <= Long.parseLong(expire) * 1000;
        } catch (NumberFormatException e) {
            return info.isVip();
        }
    }

    public boolean isVip() {
        // The stored flag counts only while a token is present, so a logged-out user is never VIP.
        return isLogin() && prefs.getBoolean(KEY_VIP, false);
    }

    public boolean isVipUser() {
        return isVip();
    }

    public boolean getVipState() {
        return isVip();
    }

    public void setVip(boolean vip) {
        // Overrides the computed flag until the next setUserInfo.
        prefs.edit().putBoolean(KEY_VIP, vip).apply();
    }

    /** VIP expiry in epoch seconds, 0 when unknown. */
    public long getVipExpireTime() {
        return parseLong(user.getExpireTime());
    }

    /** VIP start in epoch seconds, 0 when unknown. */
    public long getVipStartTime() {
        return parseLong(user.getVipStartTime());
    }

    private static long parseLong(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- region and switches ----

    public boolean isMalaysiaUser() {
        return prefs.getBoolean(KEY_MALAYSIA, false);
    }

    public void setMalaysia(boolean malaysia) {
        prefs.edit().putBoolean(KEY_MALAYSIA, malaysia).apply();
    }

    public int getLastTabIndex() {
        // -1 when no tab has been stored yet.
        return prefs.getInt(KEY_LAST_TAB, -1);
    }

    public void setLastTabIndex(int index) {
        prefs.edit().putInt(KEY_LAST_TAB, index).apply();
    }

    /** Start the app when the device boots. */
    public boolean isAutoStart() {
        return prefs.getBoolean(KEY_AUTO_START, false);
    }

    public void setAutoStart(boolean autoStart) {
        prefs.edit().putBoolean(KEY_AUTO_START, autoStart).apply();
    }

    public boolean isAutoStartEnabled() {
        return isAutoStart();
    }

    public boolean isBootEnabled() {
        return isAutoStart();
    }

    /** A newer app version is available (set by the update check). */
    public boolean getHasUpdate() {
        return prefs.getBoolean(KEY_HAS_UPDATE, false);
    }

    public void setHasUpdate(boolean hasUpdate) {
        prefs.edit().putBoolean(KEY_HAS_UPDATE, hasUpdate).apply();
    }

    public boolean hasNewVersion() {
        return getHasUpdate();
    }

    public int getVideoScale() {
        return prefs.getInt(KEY_VIDEO_SCALE, 0);
    }

    public void setVideoScale(int scale) {
        prefs.edit().putInt(KEY_VIDEO_SCALE, scale).apply();
    }
}
