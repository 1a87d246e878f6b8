/*
 * Runs the main screen of a TV app: a collapsible left menu of tabs with exit, account and
 * settings buttons, and a content area that shows one of five tab fragments at a time. onCreate
 * requests storage permissions, builds the menu views, creates the fragments and restores the last
 * saved tab. switchFragment hides every fragment, then shows or adds the chosen one, and tracks it
 * in currentIndex and currentFragment. Remote-control keys reach the current fragment first
 * through dispatchKeyEvent, then the menu key handlers. The BACK key and BackEvent messages toggle
 * the menu, setMenuExpanded records that state in isMenuShown, and hideMenu hands focus back to
 * the current fragment.
 */
package com.zensatro.livestream.iptv.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.widget.VerticalGridView;

import com.evvidor.newtv.liveplugin.HelperAgent;
import com.jx.global.upgrade.XUpdate;
import com.zensatro.livestream.iptv.App;
import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.common.base.BaseActivity;
import com.zensatro.livestream.iptv.common.event.BackEvent;
import com.zensatro.livestream.iptv.common.model.pagedata.SetBean;
import com.zensatro.livestream.iptv.sport.home.SportHomeFragment;
import com.therouter.TheRouter;

import java.util.HashMap;
import java.util.Map;

import app.ui.Analytics;
import support.ScaleAdapter;
import app.ui.LogUtil;
import kotlin.Unit;
import org.greenrobot.eventbus.Subscribe;
import app.ui.AppUtils;
import app.ui.ArgsFragment;
import app.ui.BaseBindingAdapter;
import app.ui.ChannelUtils;
import app.ui.CoroutineLauncher;
import app.ui.DeviceFingerprint;
import app.ui.EventBusHelper;
import app.ui.FocusHelper;
import app.ui.FragmentCallback;
import app.ui.ImageLoader;
import app.ui.LiveFragment;
import app.ui.LoginNavigator;
import app.ui.LogoutDialog;
import app.ui.UiHandler;
import app.ui.MenuMetrics;
import app.ui.MenuTabAdapter;
import app.ui.NoOpListener;
import app.ui.OnItemClickListener;
import app.ui.OnItemFocusChangeListener;
import app.ui.OnItemKeyListener;
import app.ui.PageDataCache;
import app.ui.PermissionRequester;
import app.ui.PermissionUtils;
import app.ui.PreferenceHelper;
import app.ui.SearchHomeFragment;
import app.ui.SessionManager;
import app.ui.SettingsLauncher;
import app.ui.StorageInitializer;
import app.ui.SystemController;
import app.ui.TabHostCallback;
import app.ui.TabStateManager;
import app.ui.ToastUtils;
import app.ui.ViewSizeUtils;
import app.ui.WatchlistFragment;


/** 应用主页面 */
public class MainActivity extends BaseActivity
        implements OnItemClickListener, OnItemFocusChangeListener, OnItemKeyListener {
    public static final String TAG = "MainActivity";
    public static String fromKey = "KEY_FROM";

    public VerticalGridView menuGrid;
    public MenuTabAdapter menuAdapter;
    /**
     * Each tab fragment is created once in initFragments and kept while the activity lives;
     * switchFragment maps menu ids 0 to 4 onto homeFragment, liveFragment, categoryFragment,
     * sportFragment and mineFragment, in that order.
     */
    public TabHostCallback liveFragment;
    public LiveFragment categoryFragment;
    public SportHomeFragment sportFragment;
    public SearchHomeFragment homeFragment;
    public WatchlistFragment mineFragment;
    /**
     * The fragment now shown. It gets key events first in dispatchKeyEvent and the focus hand-back
     * in hideMenu, and stays null until the first switchFragment call.
     */
    public ArgsFragment currentFragment;
    public final int permissionRequestCode = 1;
    public RelativeLayout menuLayout;
    /**
     * The key listeners stack these buttons with the grid in the vertical focus order settings,
     * account, grid, exit.
     */
    public View exitButton;
    public View accountButton;
    public View settingsButton;
    public FrameLayout exitContainer;
    public FrameLayout accountContainer;
    public FrameLayout settingsContainer;
    public TextView exitText;
    public TextView accountName;
    public TextView settingsText;
    public ImageView exitIcon;
    public ImageView accountAvatar;
    public ImageView settingsIcon;
    /**
     * Created the first time showLogoutDialog runs and reused after that.
     */
    public LogoutDialog logoutDialog;

    /**
     * Menu id of the shown tab. Starting at -1 means no real id matches it, so the first
     * switchFragment call always goes ahead instead of just collapsing the menu.
     */
    public int currentIndex = -1;
    /**
     * Matches the last setMenuExpanded call; the BACK key and BackEvent read it to decide whether
     * to hide or show the menu.
     */
    public boolean isMenuShown = false;
    /**
     * Set only when requestStoragePermissions has to ask, so onRequestPermissionsResult sets up
     * storage only for a request started here.
     */
    public boolean permissionRequested = false;
    public final String[] storagePermissions = {
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Posted from initViews so the scroll runs after the grid has laid out its children.
     */
    private void scrollMenuToTop() {
        menuGrid.scrollToPosition(0);
    }

    /**
     * Static accessor that the exit button's anonymous key listener uses to reach the grid.
     */
    public static VerticalGridView getMenuGrid(final MainActivity activity) {
        return activity.menuGrid;
    }

    /**
     * Focus styling for the exit button. On focus it also clears the tab_container background of
     * the grid's fourth child (index 3), but only when the grid holds more than three children.
     * Losing focus restores only the exit button's own dimmed look.
     */
    private void onExitFocusChanged(final View v, final boolean hasFocus) {
        if (hasFocus) {
            exitContainer.setBackgroundResource(R.drawable.selector_bg_mainmenu_focus);
            if (menuGrid.getChildCount() > 3 && menuGrid.getChildAt(3) != null) {
                View child4 = menuGrid.getChildAt(3).findViewById(R.id.tab_container);
                child4.setBackgroundColor(this.getResources().getColor(com.dianshijia.player.R.color.transparent));
            }
            exitIcon.setBackgroundResource(R.drawable.icon_exit_on);
            exitText.setTextColor(context.getResources().getColor(com.dianshijia.player.R.color.white));

        } else {
            exitContainer.setBackgroundResource(com.dianshijia.player.R.color.transparent);
            exitIcon.setBackgroundResource(R.drawable.icon_exit_off);
            exitText.setTextColor(context.getResources().getColor(com.dianshijia.player.R.color.white_50));
        }
    }

    /**
     * Saves the tab index and shuts HelperAgent down, then waits one second on UiHandler before
     * exitApp, which gives the shutdown time to run before the process ends.
     */
    private void onExitClicked(final View view) {
        LogUtil.debug(TAG, "index+set" + currentIndex);
        saveCurrentIndex();
        HelperAgent.shutDown();
        UiHandler.getInstance().postDelayed(
                this::exitApp,
                1000L);
    }

    private void exitApp() {
        // 关闭当前页面
        finish();
        // 完全退出应用程序
        System.exit(0);
    }

    /**
     * Focus styling for settings: while focused it shows the highlighted background, orange text
     * and the "on" icon; otherwise a transparent background, half-white text and the "off" icon.
     */
    private void onSettingsFocusChanged(final View v, final boolean hasFocus) {
        if (hasFocus) {
            settingsContainer.setBackgroundResource(R.drawable.selector_bg_mainmenu_settings_focus);
            settingsText.setTextColor(Color.parseColor("#FFBD8D"));
            settingsIcon.setImageResource(R.drawable.icon_settings_on);
        } else {
            settingsContainer.setBackgroundResource(com.dianshijia.player.R.color.transparent);
            settingsText.setTextColor(context.getResources().getColor(com.dianshijia.player.R.color.white_50));
            settingsIcon.setImageResource(R.drawable.icon_settings_off);
        }
    }

    /**
     * Swaps the account avatar between focused and unfocused variants. With a user id and an
     * avatar URL, the URL image loads in both states. With a user id but no URL, the default "on"
     * or "off" drawable goes through ImageLoader. With no user id, the default is set directly.
     * The container background and name colour depend only on focus.
     */
    private void onAccountFocusChanged(final View v, final boolean hasFocus) {
        if (hasFocus) {
            accountContainer.setBackgroundResource(R.drawable.selector_bg_mainmenu_focus);
            if (!TextUtils.isEmpty(SessionManager.getInstance().getUserId())) {
                String headUrl = SessionManager.getInstance().getAvatarUrl();
                if (!TextUtils.isEmpty(headUrl)) {
                    ImageLoader.loadUrl(this, headUrl, accountAvatar);
                } else {
                    ImageLoader.loadDrawable(
                            this,
                            this.getResources().getDrawable(R.drawable.ic_avatar_default_on),
                            accountAvatar);
                }
            } else {
                accountAvatar.setImageResource(R.drawable.ic_avatar_default_on);
            }
            accountName.setTextColor(context.getResources().getColor(com.dianshijia.player.R.color.white));
        } else {
            accountContainer.setBackgroundResource(com.dianshijia.player.R.color.transparent);
            if (!TextUtils.isEmpty(SessionManager.getInstance().getUserId())) {
                String headUrl = SessionManager.getInstance().getAvatarUrl();
                if (!TextUtils.isEmpty(headUrl)) {
                    ImageLoader.loadUrl(this, headUrl, accountAvatar);
                } else {
                    ImageLoader.loadDrawable(
                            this,
                            this.getResources().getDrawable(R.drawable.ic_avatar_default_off),
                            accountAvatar);
                }
            } else {
                accountAvatar.setImageResource(R.drawable.ic_avatar_default_off);
            }
            accountName.setTextColor(context.getResources().getColor(com.dianshijia.player.R.color.white_50));
        }
    }

    /**
     * Opens the user center with request code 54321. onActivityResult matches that code to fall
     * back to the live tab when the user returns without a user id. The menu collapses right after
     * navigation starts.
     */
    private void onAccountClicked(final View view) {
        Analytics.onEvent(
                "ev_click_tab",
                getString(com.dianshijia.player.R.string.main_tab_login));
        TheRouter.build("user/center")
                .navigation(this, 54321);
        hideMenu();
    }

    /**
     * Settings is the top menu entry. DPAD_UP is consumed so focus cannot leave upward, DPAD_DOWN
     * moves to account, DPAD_RIGHT collapses the menu, and CENTER or ENTER opens settings and
     * collapses the menu. Only ACTION_DOWN is handled; key-up events and other keys return false
     * and get default handling.
     */
    private boolean onSettingsKey(final View v, final int keyCode, final KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                hideMenu();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                accountButton.requestFocus();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                SettingsLauncher.INSTANCE.open("首页&左侧菜单");
                hideMenu();
                return true;
            }
        }
        return false;
    }

    /**
     * Account sits between settings and the tab grid: DPAD_UP goes to settings, DPAD_DOWN goes to
     * the grid and DPAD_RIGHT collapses the menu. Clicks come through the separate click listener
     * instead.
     */
    private boolean onAccountKey(final View v, final int keyCode, final KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                hideMenu();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                settingsButton.requestFocus();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                menuGrid.requestFocus();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        App.restartPending = true;

        // Registering here and unregistering in onStop means BackEvent messages reach onMessage
        // only while the activity is visible.
        EventBusHelper.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    /**
     * Callback for DeviceFingerprint.requestToken. It reports the login with the token, then sets
     * isHasReportOldLogin so reportOldLoginIfNeeded will not request again. It returns null as the
     * Kotlin Unit result.
     */
    private Unit reportOldLogin(final String token) {
        CoroutineLauncher.INSTANCE.reportLogin(6, token);
        new PreferenceHelper(this).putBoolean("isHasReportOldLogin", true);
        return null;
    }

    /**
     * Sends the first-install report with the channel and token, then sets first_install so
     * checkFirstInstall skips on later launches. The flag is written only after a token arrives.
     */
    private Unit reportFirstInstall(final String channel, final String token) {
        Analytics.INSTANCE.report(token, channel, 1);
        new PreferenceHelper(this).putBoolean("first_install", true);
        return null;
    }

    /**
     * Called from a post in showMenuAndFocus, so the selection and focus apply after the expand
     * has made the grid focusable.
     */
    private void selectMenuPosition(final int tabId) {
        menuGrid.setSelectedPosition(tabId);
        menuGrid.requestFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared page cache and stops playback once the activity is gone.
        PageDataCache.getInstance().clear();
        HelperAgent.stopPlay();
    }

    // 不调用 super，不保存页面状态
    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(final Bundle outState) {}

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra reads as -1 and is ignored. Values 0, 1 and 2 switch to the home,
            // live and category tabs and collapse the menu; any other value is ignored.
            final int position = intent.getIntExtra("main_fragment_index", -1);
            if (position == -1) {
                return;
            }
            switch (position) {
                case 0:
                    selectHomeTab();
                    break;
                case 1:
                    selectLiveTab();
                    break;
                case 2:
                    selectCategoryTab();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Expands the menu, then moves focus by index: 7 focuses exit, 444 focuses account, and any
     * other value selects that grid position. For example, the live tab's callback passes 1, which
     * selects and focuses the second row. The grid selection is posted so it runs after the expand
     * has relaid the grid.
     */
    public void showMenuAndFocus(final int index) {
        setMenuExpanded(true);
        if (index == 7) {
            exitButton.requestFocus();
        } else if (index == 444) {
            accountButton.requestFocus();
        } else {
            menuGrid.post(
                    () -> {
                        selectMenuPosition(index);
                    });
        }
    }

    /**
     * Stores the tab for the next launch but skips ids 0 and 444. initFragments also turns a saved
     * 4 into 1, so for example a saved 2 reopens the category tab.
     */
    public final void saveCurrentIndex() {
        if (currentIndex != 0 && currentIndex != 444) {
            SessionManager.getInstance().setLastTabIndex(currentIndex);
        }
    }

    /**
     * 显示登录提示弹窗；弹窗已显示时将其关闭
     *
     * @return true 关闭了已显示的弹窗，false 显示了弹窗
     */
    public boolean showLogoutDialog() {
        if (logoutDialog != null && logoutDialog.isAdded()) {
            logoutDialog.dismissAllowingStateLoss();
            return true;
        }
        // The dialog is built once and kept. Both confirm and cancel collapse the menu through
        // onLogoutDialogDismissed, and confirm first starts login navigation from the watchlist
        // context.
        if (logoutDialog == null) {
            logoutDialog = LogoutDialog.newInstance();
            logoutDialog.setMessage(getString(R.string.watchlist_login_tips));
            logoutDialog.setCallback(
                    new LogoutDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            LoginNavigator.INSTANCE.navigate("首页", "收藏", MainActivity.this);
                            onLogoutDialogDismissed(MainActivity.this);
                        }

                        @Override
                        public void cancel() {
                            onLogoutDialogDismissed(MainActivity.this);
                        }
                    });
        }
        logoutDialog.show(getSupportFragmentManager(), "LogoutDialog");
        return false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("主页");
        setContentView(R.layout.activity_main);
        requestStoragePermissions();
        // initViews must run before initFragments, because restoring the selected tab uses
        // menuGrid and menuAdapter, which initViews assigns.
        initViews();
        initFragments();
        AppUtils.loadDefaultImageConfig();
        checkForUpdate();
        // The SystemController lookup through TheRouter may return null, so reset runs only when
        // an implementation is available.
        final SystemController systemController = TheRouter.get(SystemController.class);
        if (systemController != null) {
            systemController.reset();
        }
    }

    /**
     * Hides every fragment already attached, all in one transaction; fragments never added are
     * skipped. commitAllowingStateLoss lets the commit go ahead even after the activity's state
     * has been saved.
     */
    public final void hideAllFragments() {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (liveFragment != null && liveFragment.isAdded()) {
            transaction.hide(liveFragment);
        }
        if (categoryFragment != null && categoryFragment.isAdded()) {
            transaction.hide(categoryFragment);
        }

        if (sportFragment != null && sportFragment.isAdded()) {
            transaction.hide(sportFragment);
        }

        if (homeFragment != null && homeFragment.isAdded()) {
            transaction.hide(homeFragment);
        }
        if (mineFragment != null && mineFragment.isAdded()) {
            transaction.hide(mineFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Creates the five fragments and wires the four menu callbacks. Each callback reopens the menu
     * on its own tab's id (home 0, live 1, sport 3, watchlist 4), so focus returns to the row the
     * user left from. categoryFragment gets no callback here.
     */
    public final void initFragments() {
        liveFragment = new TabHostCallback();
        categoryFragment = new LiveFragment();
        sportFragment = new SportHomeFragment();
        homeFragment = new SearchHomeFragment();
        mineFragment = new WatchlistFragment();
        homeFragment.setFragmentCallback(
                new FragmentCallback() {
                    @Override
                    public void onShowMenu() {
                        showMenuAndFocus(0);
                    }

                    @Override
                    public void onFocusLeave() {
                        showMenuAndFocus(0);
                    }

                    // From home, onSwitchTab(0) switches to the live tab; other positions are
                    // ignored.
                    @Override
                    public void onSwitchTab(final int position) {
                        if (position == 0) {
                            selectLiveTab();
                        }
                    }
                });
        liveFragment.setFragmentCallback(
                new NoOpListener() {
                    @Override
                    public void onShowMenu() {
                        showMenuAndFocus(1);
                    }
                });
        sportFragment.setFragmentCallback(
                new NoOpListener() {
                    @Override
                    public void onShowMenu() {
                        showMenuAndFocus(3);
                    }
                });

        mineFragment.setFragmentCallback(
                new NoOpListener() {
                    @Override
                    public void onShowMenu() {
                        showMenuAndFocus(4);
                    }

                    @Override
                    public void onFocusLeave() {
                        showMenuAndFocus(4);
                    }

                    // From the watchlist, position 1 opens the category tab and 0 opens the live
                    // tab; other positions do nothing.
                    @Override
                    public void onSwitchTab(final int position) {
                        if (1 == position) {
                            selectCategoryTab();
                        } else if (position == 0) {
                            selectLiveTab();
                        }
                    }
                });

        // Restores the saved tab. A saved 4 becomes 1, and any value of 0 or less falls back to 1.
        // So a saved 3 opens the sport tab, while a saved -1 opens live. After the switch, the
        // grid selection and the adapter highlight are set to the same index.
        int lastTab = SessionManager.getInstance().getLastTabIndex();
        int mainTabIndex = 1;
        // 标签 4 需要登录，启动时改为标签 1
        if (lastTab == 4) {
            lastTab = 1;
        }
        if (lastTab > 0) {
            mainTabIndex = lastTab;
        }
        LogUtil.debug(TAG, "index=" + mainTabIndex);
        switchFragment(mainTabIndex);
        menuGrid.setSelectedPosition(mainTabIndex);
        menuAdapter.setSelectedIndex(mainTabIndex);
    }

    /**
     * Binds the menu views and listeners, sizes the grid, and hides the three buttons until the
     * menu first expands. It then runs the first-launch reports and logs the login state.
     */
    public final void initViews() {
        menuLayout = findViewById(R.id.main_ui_menu);
        menuGrid = findViewById(R.id.tabs);
        settingsIcon = findViewById(R.id.img_settings_on);
        menuAdapter = new MenuTabAdapter(getBaseContext());
        // The activity serves as the click, focus and key listener, so onItemClick,
        // onItemFocusChange and onItemKey handle every tab row.
        menuAdapter.setOnItemClickListener(this);
        menuAdapter.setOnItemFocusChangeListener(this);
        menuAdapter.setOnItemKeyListener(this);
        menuGrid.setVerticalSpacing(ScaleAdapter.getInstance().scaleHeight(24));
        final ViewGroup.LayoutParams menuLayoutParams = menuGrid.getLayoutParams();
        // The grid height fits every tab: 64 per row plus 24 between rows. For example, five tabs
        // give 5*64 + 4*24 = 416.
        final int tabSize = menuAdapter.getTabCount();
        menuLayoutParams.height =
                (64 * tabSize)
                        + (24
                        * (tabSize - 1));
        menuGrid.setLayoutParams(menuLayoutParams);
        menuGrid.post(this::scrollMenuToTop);
        exitButton = findViewById(R.id.main_ui_menu_exit);
        exitText = findViewById(R.id.tv_exit_on);
        exitIcon = findViewById(R.id.img_exit_on);
        exitContainer = findViewById(R.id.exit_container);
        accountButton = findViewById(R.id.main_ui_menu_account);
        settingsButton = findViewById(R.id.main_ui_menu_settings);
        accountName = findViewById(R.id.tv_account_on);
        settingsText = findViewById(R.id.tv_settings_on);
        accountAvatar = findViewById(R.id.img_avatar_on);
        accountContainer = findViewById(R.id.account_container);
        settingsContainer = findViewById(R.id.settings_container);
        // GONE only at start; after this, setMenuExpanded switches the buttons between VISIBLE and
        // INVISIBLE.
        exitButton.setVisibility(View.GONE);
        accountButton.setVisibility(View.GONE);
        settingsButton.setVisibility(View.GONE);
        exitButton.setOnFocusChangeListener(
                (v, hasFocus) -> MainActivity.this.onExitFocusChanged(v, hasFocus));
        exitButton.setOnClickListener(v -> MainActivity.this.onExitClicked(v));
        // From exit, the bottom entry, DPAD_UP returns to the grid; other keys keep default
        // handling.
        exitButton.setOnKeyListener(
                new View.OnKeyListener() {
                    @Override
                    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                getMenuGrid(MainActivity.this).requestFocus();
                                return true;
                            }
                        }
                        return false;
                    }
                });
        settingsButton.setOnFocusChangeListener(
                (v, hasFocus) ->
                        MainActivity.this.onSettingsFocusChanged(v, hasFocus));
        accountButton.setOnFocusChangeListener(
                (v, hasFocus) -> MainActivity.this.onAccountFocusChanged(v, hasFocus));
        accountButton.setOnClickListener(v -> MainActivity.this.onAccountClicked(v));
        settingsButton.setOnKeyListener(
                (v, keyCode, event) ->
                        MainActivity.this.onSettingsKey(v, keyCode, event));
        accountButton.setOnKeyListener(
                (v, keyCode, event) ->
                        MainActivity.this.onAccountKey(v, keyCode, event));
        menuGrid.setAdapter(menuAdapter);
        menuGrid.scrollToPosition(0);
        reportOldLoginIfNeeded();
        checkFirstInstall();
        Map<String, String> map = new HashMap<>();
        map.put("login_state", "" + SessionManager.getInstance().isLogin());
        Analytics.onEventWithParams("user_login", map);
    }

    @Override
    public void onItemClick(
            final View view, final int position, final BaseBindingAdapter.BaseViewHolder holder,
            final Object items) {
        // Items are SetBean tab entries. switchFragment receives setBean.getId(), while the
        // adapter highlight uses the row position. Id 4 needs login: a logged-out user gets the
        // login dialog, and the tab does not change.
        final SetBean setBean =
                (
                        SetBean) items;
        if (!SessionManager.getInstance().isLogin() && setBean.getId()
                == 4) {
            showLogoutDialog();
            return;
        }
        menuAdapter.setSelectedIndex(position);
        switchFragment(setBean.getId());
        menuAdapter.updateItemState(
                holder, true, false, items, position);
        hideMenu();
        // The tab click is logged only when the tab has a name.
        if (!TextUtils.isEmpty(setBean.getName())) {
            Analytics.onEvent("ev_click_tab", setBean.getName());
        }
    }

    @Override
    public void onItemFocusChange(
            final View view, final BaseBindingAdapter.BaseViewHolder holder, final Object items,
            final int position,
            final boolean hasFocus) {
        if (hasFocus) {
            menuAdapter.updateItemState(holder, false, true, items, position);
        } else {
            menuAdapter.updateItemState(holder, false, false, items, position);
        }
    }

    @Override
    public boolean onItemKey(
            final View view, final BaseBindingAdapter.BaseViewHolder holder, final int direction) {
        // Direction codes come from MenuTabAdapter. Code 2 collapses the menu and code 3 moves
        // focus to exit; both return false, so the event keeps going. Code 1 moves focus to
        // account and consumes the event.
        if (direction == 2) {
            hideMenu();
        }
        if (direction == 3) {
            exitButton.requestFocus();
        }
        if (direction == 1) {
            accountButton.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Tells the current fragment that focus is coming from the left, where the menu is, before the
     * menu collapses.
     */
    public final void hideMenu() {
        if (currentFragment != null) {
            currentFragment.onFocusComing(View.FOCUS_LEFT);
        }
        setMenuExpanded(false);
    }

    /**
     * When expanded, the buttons and grid become focusable and visible, and the labels slide in
     * from one parent-width to the left while fading in over 350 ms. Everything then widens to
     * MenuMetrics' expanded width. When collapsed, they become unfocusable and INVISIBLE, keeping
     * their layout slots, and shrink to a scaled width of 60. The adapter highlight also returns
     * to currentIndex, so a row that was only focused does not stay highlighted.
     */
    public final void setMenuExpanded(final boolean expanded) {
        if (expanded) {
            accountButton.setFocusable(true);
            settingsButton.setFocusable(true);
            exitButton.setFocusable(true);
            menuGrid.setFocusable(true);
            exitButton.setVisibility(View.VISIBLE);
            accountButton.setVisibility(View.VISIBLE);
            settingsButton.setVisibility(View.VISIBLE);
            final Animation translateAnim =
                    new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_PARENT,
                            -1.0f,
                            TranslateAnimation.RELATIVE_TO_PARENT,
                            0.0f,
                            TranslateAnimation.RELATIVE_TO_PARENT,
                            0.0f,
                            TranslateAnimation.RELATIVE_TO_PARENT,
                            0.0f);
            translateAnim.setDuration(350L);
            translateAnim.setInterpolator(
                    AnimationUtils.loadInterpolator(context, android.R.anim.accelerate_decelerate_interpolator));
            final Animation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
            alphaAnim.setDuration(350L);
            alphaAnim.setFillAfter(true);
            // One AnimationSet drives all three labels, so they move together; passing false lets
            // each child keep its own interpolator.
            final AnimationSet s = new AnimationSet(false);
            s.addAnimation(translateAnim);
            s.addAnimation(alphaAnim);
            accountName.startAnimation(s);
            exitText.startAnimation(s);
            settingsText.startAnimation(s);
            final int containerWidth = MenuMetrics.getExpandedWidth(this);
            menuLayout.setBackgroundResource(R.drawable.bg_expend_menu);
            ViewSizeUtils.setWidth(exitButton, containerWidth);
            ViewSizeUtils.setWidth(accountButton, containerWidth);
            ViewSizeUtils.setWidth(settingsButton, containerWidth);
            ViewSizeUtils.setWidth(menuGrid, containerWidth);
            isMenuShown = true;
        } else {
            accountButton.setFocusable(false);
            settingsButton.setFocusable(false);
            exitButton.setFocusable(false);
            menuGrid.setFocusable(false);
            exitButton.setVisibility(View.INVISIBLE);
            accountButton.setVisibility(View.INVISIBLE);
            settingsButton.setVisibility(View.INVISIBLE);
            menuLayout.setBackgroundResource(R.drawable.bg_expend_menu);
            ViewSizeUtils.setWidth(exitButton, ScaleAdapter.getInstance().scaleWidth(60));
            ViewSizeUtils.setWidth(accountButton, ScaleAdapter.getInstance().scaleWidth(60));
            ViewSizeUtils.setWidth(settingsButton, ScaleAdapter.getInstance().scaleWidth(60));
            ViewSizeUtils.setWidth(menuGrid, ScaleAdapter.getInstance().scaleWidth(60));
            isMenuShown = false;
            menuAdapter.setSelectedIndex(currentIndex);
        }
        menuAdapter.setExpanded(expanded);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode
                == KeyEvent.KEYCODE_BACK) {
            // BACK is always consumed. When TabStateManager intercepts it, nothing else happens;
            // otherwise it toggles the menu, reopening it on the current tab.
            if (TabStateManager.getInstance().isBackIntercepted()) {
                return true;
            }
            if (isMenuShown) {
                hideMenu();
            } else {
                showMenuAndFocus(currentIndex);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // The current fragment sees every key event first and can consume it before the menu
        // listeners or onKeyDown run.
        if (currentFragment != null && currentFragment.onHandleKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Subscribe
    public void onMessage(final BackEvent event) {
        // Toggles the menu the same way the BACK key does, but for posted BackEvents. When
        // reopening, it first blurs the blur_view inside the event's view, if there is one.
        if (isMenuShown) {
            hideMenu();
        } else {
            final View targetView = event.getView();
            if (targetView != null) {
                FocusHelper.blur(targetView.findViewById(R.id.blur_view));
            }
            showMenuAndFocus(currentIndex);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(TAG, "requestCode:" + requestCode + "resultCode:" + resultCode);
        // 54321 is the user-center request from onAccountClicked; coming back without a user id
        // switches to the live tab.
        if (requestCode == 54321) {
            if (TextUtils.isEmpty(SessionManager.getInstance().getUserId())) {
                selectLiveTab();
            }
        }
    }

    /**
     * Re-selecting the tab already shown only collapses the menu. Otherwise, currentIndex is
     * updated and shared with TabStateManager, the menu collapses, and all fragments are hidden in
     * one transaction. A second transaction then shows the target if it is attached, or adds it to
     * main_fragment tagged with its class name. Because currentIndex changes before
     * setMenuExpanded(false), the new tab gets the highlight. Exceptions are logged, not rethrown.
     */
    public final void switchFragment(final int menuId) {
        if (currentIndex == menuId) {
            hideMenu();
            return;
        }
        currentIndex = menuId;
        TabStateManager.getInstance().setCurrentTab(currentIndex);
        setMenuExpanded(false);
        hideAllFragments();
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        try {
            LogUtil.info(TAG, "==do switchFragment===" + menuId);
            switch (menuId) {
                case 0:
                    currentFragment = homeFragment;
                    break;
                case 1:
                    currentFragment = liveFragment;
                    break;
                case 2:
                    currentFragment = categoryFragment;
                    break;
                case 3:
                    currentFragment = sportFragment;
                    break;
                case 4:
                    currentFragment = mineFragment;
                    break;
                default:
                    break;
            }
            LogUtil.info(TAG, "mCurrFragment===" + currentFragment);
            if (currentFragment != null) {
                if (currentFragment.isAdded()) {
                    transaction.show(currentFragment);
                } else {
                    transaction.add(
                            R.id.main_fragment,
                            currentFragment,
                            currentFragment.getClass().getName());
                }
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            LogUtil.error("fail switchFragment===" + Log.getStackTraceString(e));
        }
    }

    /**
     * Each select helper switches tabs and then calls hideMenu. When the tab changes,
     * switchFragment has already collapsed the menu, so this call mainly hands focus back to the
     * new fragment.
     */
    public void selectHomeTab() {
        switchFragment(0);
        hideMenu();
    }

    public void selectCategoryTab() {
        switchFragment(2);
        hideMenu();
    }

    public void selectLiveTab() {
        switchFragment(1);
        hideMenu();
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(
                requestCode, permissions, grantResults);
        // Code 1 matches the one that requestStoragePermissions passes.
        if (requestCode == 1) {
            boolean hasPermission = grantResults.length > 0;
            // An empty grantResults (a cancelled request) or any single denial makes it false.
            for (final int result : grantResults) {
                hasPermission =
                        hasPermission
                                & (
                                result == PackageManager.PERMISSION_GRANTED);
            }
            // Storage is set up here only for a request this activity made. If any permission is
            // denied, a toast is shown and storage setup is skipped.
            if (hasPermission) {
                if (permissionRequested) {
                    StorageInitializer.getInstance().init(this);
                }
            } else {
                ToastUtils.show("权限被拒绝,无法使用该功能");
            }
        }
    }

    /**
     * A null or empty array counts as granted. The non-short-circuit &= checks every permission,
     * so the result is true only when all are granted; for example, one denied out of two gives
     * false.
     */
    public final boolean hasPermissions(final String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        boolean hasAll = true;
        for (final String permission : permissions) {
            hasAll &= (
                    PermissionUtils.checkPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
        }
        return hasAll;
    }

    /**
     * Returns early when first_install is already set or the channel is empty. The flag is written
     * only in reportFirstInstall, so an empty channel means the check runs again on the next
     * launch.
     */
    public final void checkFirstInstall() {
        if (new PreferenceHelper(this).getBoolean("first_install")) {
            return;
        }
        final String channel = ChannelUtils.getChannel();
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        DeviceFingerprint.INSTANCE.requestToken(
                token -> reportFirstInstall(channel, token));
    }

    public final void checkForUpdate() {
        XUpdate.newBuild(this).updateUrl("upgrade").update();
    }

    /**
     * If any storage permission is missing, both are requested with code 1, and storage setup
     * waits for onRequestPermissionsResult; otherwise setup runs right away.
     */
    public final void requestStoragePermissions() {
        if (!hasPermissions(storagePermissions)) {
            permissionRequested = true;
            LogUtil.debug(TAG, "没有权限");
            PermissionRequester.requestPermissions(this, storagePermissions, 1);
        } else {
            StorageInitializer.getInstance().init(this);
        }
    }

    /**
     * Runs only for a logged-in user and only while isHasReportOldLogin is unset. reportOldLogin
     * sets that flag after reporting, so later launches skip the token request.
     */
    public final void reportOldLoginIfNeeded() {
        if (!SessionManager.getInstance().isLogin()) {
            return;
        }
        final PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        if (!preferenceHelper.getBoolean("isHasReportOldLogin")) {
            DeviceFingerprint.INSTANCE.requestToken(
                    token -> reportOldLogin(token));
        }
    }

    /**
     * Shared by both dialog callbacks; it collapses the menu and hands focus back to the current
     * fragment.
     */
    public static void onLogoutDialogDismissed(final MainActivity activity) {
        activity.hideMenu();
    }
}
