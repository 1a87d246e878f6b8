/*
 * Runs the home screen: a header row of three entry items sits above a tab bar and a ViewPager of
 * HomeTabFragment pages, with ad and app-update handling alongside. initViews sets up
 * focus-overstep behaviour and builds the header. loadTabs then either reuses tab data from
 * HomeDataCache or fetches the tab list and the first page, and showTabData builds the tab bar and
 * the pager in matching order. One second after the tabs appear an update check runs; a successful
 * check opens the update dialog, whose buttons pass through a storage permission check to
 * UpdateDownloader, and handler messages can lead to installUpdate. currentTabData,
 * currentTabIndex and tabLoadStartTime are shared with onPageLoaded, which reports tab display
 * analytics.
 */
package com.zensatro.livestream.iptv.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.leanback.widget.Presenter;
import androidx.viewpager.widget.ViewPager;

import com.zensatro.livestream.iptv.activity.HistoryCollectActivity;
import com.zensatro.livestream.iptv.activity.SearchActivity;
import com.zensatro.livestream.iptv.activity.SelfActivity;
import com.zensatro.livestream.iptv.common.base.BaseDBActivity;
import com.zensatro.livestream.iptv.entity.HomeHeaderInfo;
import com.zensatro.livestream.iptv.common.model.bean.AdConfig;
import com.zensatro.livestream.iptv.common.bean.HomePageData;
import com.zensatro.livestream.iptv.common.model.bean.HomeTabData;
import com.zensatro.livestream.iptv.common.model.bean.UpdateInfo;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.ActivityHomeBinding;
import common.AdImageLoader;
import common.AppPreferences;
import common.BorderAnimator;
import common.CleanupManager;
import app.ui.Analytics;
import app.ui.LogUtil;
import common.ExitDialog;
import common.HomeDataCache;
import common.HomeHeaderAdapter;
import common.HomeTabAdapter;
import common.HomeTabFragment;
import common.BaseListAdapter;
import common.OnItemClickListener;
import common.OverstepBorderListener;
import support.ScaleAdapter;
import shared.UpdateDialog;
import shared.UpdateDownloader;

/**
 * Acts as the page-load listener for every tab fragment it creates, so each fragment's load report
 * arrives in onPageLoaded here.
 */
public class HomeActivity extends BaseDBActivity<ActivityHomeBinding> implements HomeTabFragment.OnPageLoadListener {

    /**
     * Null until setupTabPager runs; onKeyDown checks for null before asking the current page to
     * handle back.
     */
    public TabPagerAdapter tabAdapter = null;

    public ExitDialog exitDialog = null;
    public UpdateDialog updateDialog;

    /**
     * Position chosen by the tab data when the tabs are built; pressing back on the tab bar
     * returns the selection here before the exit dialog is offered.
     */
    public int initialTabIndex = 0;
    /**
     * Updated by onPageSelected and by showTabData, and used by onPageLoaded to index into
     * currentTabData's tab list.
     */
    public int currentTabIndex = 0;

    /**
     * Requested together before an update download starts; all of them must be granted for the
     * download to begin.
     */
    public final String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Matched in onRequestPermissionsResult to tell this request apart from others.
     */
    public final int permissionRequestCode = 1;

    // Handles progress and error messages sent by the update manager
    public static class MessageHandler extends Handler {

        /**
         * A weak reference lets a pending message avoid holding a destroyed activity in memory;
         * once the activity is collected, handleMessage drops the message.
         */
        public final WeakReference<HomeActivity> activityRef;

        public MessageHandler(HomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeActivity activity = activityRef.get();
            if (activity != null) {
                // Only code 3 acts on the activity, by calling installUpdate; code 2 logs arg1,
                // each other listed code logs one fixed resource string, and unlisted codes are
                // ignored.
                switch (msg.what) {
                    case 1:
                        LogUtil.logWithTag("HomeActivity", activity.getResources().getString(2131624253));
                        break;
                    case 2:
                        LogUtil.logWithTag("HomeActivity", msg.arg1 + "");
                        break;
                    case 3:
                        activity.installUpdate();
                        break;
                    case 4:
                        LogUtil.logWithTag("HomeActivity", activity.getResources().getString(2131624242));
                        break;
                    case 5:
                        LogUtil.logWithTag("HomeActivity", activity.getResources().getString(2131624256));
                        break;
                    case 11:
                        LogUtil.logWithTag("HomeActivity", activity.getResources().getString(2131624254));
                        break;
                    case 20:
                        LogUtil.logWithTag("HomeActivity", activity.getResources().getString(2131624242));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Recreated on every showUpdateDialog call and null before the first successful update check,
     * so the permission and install paths depend on that check having succeeded first.
     */
    public MessageHandler messageHandler;
    public UpdateDownloader updateManager;

    /**
     * Intent extra key that initViews reads to fill sourceFrom.
     */
    public static String fromExtraKey = "KEY_FROM";
    /**
     * Set when tabs are first shown and on each page change; onPageLoaded subtracts it from the
     * finish time, e.g. start 10000 ms and finish 12500 ms give load_time "2", because integer
     * division drops the fraction.
     */
    public long tabLoadStartTime;
    public HomeTabData currentTabData;
    public String sourceFrom;

    /**
     * Becomes true only after an update check succeeds, and is passed to the self screen as the
     * "hasUpdate" extra.
     */
    public boolean updateChecked;

    /**
     * A null or empty array counts as granted. Otherwise every permission is checked without
     * stopping early, and the results are ANDed, so with two permissions where only the first is
     * granted the result is false.
     */
    public final boolean hasAllPermissions(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return true;
        }

        boolean flag = true;
        for (String p : permissions) {
            flag &= ContextCompat.checkSelfPermission(this, p) == PackageManager.PERMISSION_GRANTED;
        }

        return flag;
    }

    public final void checkForUpdate() {
        // A failed check is ignored, so updateChecked stays false and no dialog appears.
        ULiveTvDataRepository.getInstance().update(new DataCallback<UpdateInfo>() {
            @Override
            public void onSuccess(UpdateInfo updateInfo) {
                LogUtil.logMessage("update info:" + updateInfo.toString());
                updateChecked = true;
                showUpdateDialog(updateInfo);
            }

            @Override
            public void onFail(int code, String errorMessage) {

            }

        });
    }

    @Override
    public ActivityHomeBinding createBinding() {
        return ActivityHomeBinding.inflate(getLayoutInflater());
    }

    /**
     * Null or empty tab data falls back to the empty state. The page listener and both adapters
     * are set before the initial index is applied, so the selection has pages to land on and the
     * tab bar matches the pager.
     */
    public final void showTabData(HomeTabData tabData) {
        if (tabData == null || tabData.getTabs() == null || tabData.getTabs().size() <= 0) {
            showEmptyState();
            return;
        }
        // Keeps two pages on each side of the current one alive, so moving one tab does not
        // rebuild the neighbouring fragment.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            // Keeps the tab bar selection in step with swipes, and restarts the load timer so the
            // next onPageLoaded measures from this switch.
            @Override
            public void onPageSelected(int position) {
                binding.tabList.setSelectedPosition(position);
                currentTabIndex = position;
                tabLoadStartTime = System.currentTimeMillis();

            }
        });
        setupTabBar(tabData);
        setupTabPager(tabData.getTabs(), tabData.getSelected());

        // 设置默认的索引
        initialTabIndex = tabData.getInitSelectPosition();
        // Set directly here as well, so the index is correct even before any page change is
        // reported through onPageSelected.
        currentTabIndex = initialTabIndex;
        binding.tabList.setSelectedPosition(initialTabIndex);
        binding.viewPager.setCurrentItem(initialTabIndex);
        // Posted so the pager has run a layout pass and created its fragments before content focus
        // is requested.
        binding.viewPager.post(new Runnable() {
            @Override
            public void run() {
                tabAdapter.getItem(binding.tabList.getSelectedPosition()).focusContent();
            }
        });
        // The update check runs 1000 ms after each call that reaches this point, so it is
        // triggered again whenever the tabs are rebuilt.
        binding.tabList.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkForUpdate();
            }
        }, 1000);
    }

    /**
     * Tabs sit with no spacing, and a focus change on any tab item drives the pager to that tab's
     * page.
     */
    public final void setupTabBar(HomeTabData tabData) {
        binding.tabList.setHorizontalSpacing(0);
        BaseListAdapter adapter = new HomeTabAdapter();
        // onTabItemSelected ignores hasFocus, so focus events of either kind move the pager to the
        // item's position.
        adapter.setOnItemFocusChangeListener((view, viewType, obj, position, hasFocus) -> onTabItemSelected(view, viewType, obj, position, hasFocus));
        binding.tabList.setAdapter(adapter);
        adapter.setData(tabData.getTabs());
    }


    private void onTabItemSelected(View view, Presenter.ViewHolder viewType, Object obj, int position, boolean hasFocus) {
        binding.viewPager.setCurrentItem(position);
    }

    /**
     * Builds one fragment per tab in the same order as the tab bar, so a tab position and a page
     * position refer to the same entry. Each fragment gets the tab list, the selected value and
     * this activity as its load listener.
     */
    public final void setupTabPager(List<HomeTabData.HomeTab> tabs, String selected) {
        List<HomeTabFragment> tabItems = new ArrayList<>();
        for (HomeTabData.HomeTab tab : tabs) {
            HomeTabFragment tabItem = new HomeTabFragment();
            tabItem.setTab(tab);
            tabItem.setTabListView(binding.tabList);
            tabItem.setSelected(selected);
            tabItem.setOnPageLoadListener(this);
            tabItems.add(tabItem);
        }
        // The adapter holds these prebuilt instances and hands them back from getItem instead of
        // creating new fragments.
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabItems);
        binding.viewPager.setAdapter(tabAdapter);
    }

    public final void loadTabs() {

        // Cache path: no loading view and no network call. The timer starts before the tabs are
        // shown, and currentTabData is filled from the same cached object.
        if (HomeDataCache.getInstance().getTabData() != null) {
            binding.emptyView.setVisibility(View.GONE);
            tabLoadStartTime = System.currentTimeMillis();
            showTabData(HomeDataCache.getInstance().getTabData());
            currentTabData = HomeDataCache.getInstance().getTabData();
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.loadingView.setVisibility(View.VISIBLE);
            // Network path: the loading view stays up while the tab list is fetched and then the
            // initially selected page is fetched, and the tabs are shown only after that second
            // call ends.
            ULiveTvDataRepository.getInstance().tabList(new DataCallback<HomeTabData>() {
                @Override
                public void onSuccess(HomeTabData tabData) {
                    if (tabData != null && tabData.getTabs() != null && tabData.getTabs().size() > 0) {
                        // When the tab list has no initial item, the empty state is shown.
                        if (tabData.getInitSelectItem() != null) {
                            currentTabData = tabData;
                            tabLoadStartTime = System.currentTimeMillis();
                            ULiveTvDataRepository.getInstance().pageData(tabData.getInitSelectItem().getPageId(), new DataCallback<HomePageData>() {
                                @Override
                                public void onSuccess(HomePageData data) {
                                    // The fetched page data goes into HomeDataCache before the
                                    // tabs are built, then the load is reported with "true".
                                    binding.loadingView.setVisibility(View.GONE);
                                    HomeDataCache.getInstance().setPageData(data);
                                    showTabData(tabData);
                                    onPageLoaded(tabData.getInitSelectItem().getPageId(), System.currentTimeMillis(), "true");
                                }

                                @Override
                                public void onFail(int code, String errorMessage) {
                                    // A failed page fetch still shows the tabs; the reported
                                    // isSuccess carries the code, e.g. code 500 gives
                                    // "falseerrCode:500".
                                    binding.loadingView.setVisibility(View.GONE);
                                    showTabData(tabData);
                                    onPageLoaded(tabData.getInitSelectItem().getPageId(), System.currentTimeMillis(), "false" + "errCode:" + code);

                                }
                            });
                        } else {
                            showEmptyState();
                        }
                    } else {
                        // 默认展示空界面
                        showEmptyState();
                    }
                }

                @Override
                public void onFail(int code, String errorMessage) {
                    // A failed tab list fetch shows the empty state, which also hides the loading
                    // view.
                    showEmptyState();
                }
            });
        }

    }

    /**
     * Posted to the header list's queue so it runs after pending layout; it swaps the loading view
     * for the empty view and moves focus to the header row, leaving the user a reachable focus
     * target.
     */
    public final void showEmptyState() {
        binding.headerList.post(new Runnable() {
            @Override
            public void run() {
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.loadingView.setVisibility(View.GONE);
                binding.headerList.requestFocus();
            }
        });
    }

    @Override
    public void initViews() {
        Map<String, String> pageView = new HashMap<>();
        pageView.put("page_name", "\u9996\u9875");
        Analytics.trackEvent("page_view", pageView);
        binding.headerList.setOverstepBorderListener(new OverstepBorderListener() {

            @Override
            public boolean onOverstepBorder(View focused, int direction) {
                // Direction 3 hands focus to the tab bar only when the bar has children, yet still
                // reports the move as handled; directions 0 and 2 shake horizontally and any other
                // direction shakes vertically, so the header row never lets the default focus
                // search run.
                if (direction == 3) {
                    if (binding.tabList.getChildCount() > 0) {
                        binding.tabList.requestFocus();
                    }
                    return true;
                }
                if (direction == 0 || direction == 2) {
                    BorderAnimator.shakeHorizontal(focused);
                    return true;
                }
                BorderAnimator.shakeVertical(focused);
                return true;
            }
        });
        binding.tabList.setOverstepBorderListener(new OverstepBorderListener() {

            @Override
            public boolean onOverstepBorder(View focused, int direction) {
                // Direction 3 moves focus into the current page's content; directions 0 and 2
                // shake; any other direction returns false so the default focus search proceeds.
                if (direction == 3) {
                    tabAdapter.getItem(binding.tabList.getSelectedPosition()).focusContent();
                    return true;
                }
                if (direction == 0 || direction == 2) {
                    BorderAnimator.shakeHorizontal(focused);
                    return true;
                }
                return false;
            }
        });

        // The header is built before the tabs load, so showEmptyState always has a header row to
        // focus.
        setupHeaderList();
        loadTabs();
        loadAd();

        // sourceFrom is filled only when the intent carries a non-empty value under fromExtraKey.
        if (getIntent() != null) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra(fromExtraKey))) {
                sourceFrom = getIntent().getStringExtra(fromExtraKey);
                if (sourceFrom.equals("ad")) {
                }
            }
        }
    }


    /**
     * Compares each returned ad image with the one saved in AppPreferences for its slot, so an
     * unchanged image does not trigger a new load or a new save. A failed request leaves the saved
     * state as it is.
     */
    public final void loadAd() {

        ULiveTvDataRepository.getInstance().getAd(new DataCallback<AdConfig>() {

            @Override
            public void onSuccess(AdConfig adVideoConfig) {
                String savedPositionOneImg = AppPreferences.getInstance().getPositionOneAdImg();
                String savedPositionTwoImg = AppPreferences.getInstance().getPositionTwoAdImg();
                if (!adVideoConfig.getAd().isEmpty()) {
                    // With exactly one ad the other slot is cleared. Slot 1 with an image loads it
                    // only when it differs from the saved one and clears slot two; slot 2 with an
                    // image saves it when changed and clears slot one and the loaded image. An
                    // empty image clears its own slot.
                    if (adVideoConfig.getAd().size() == 1) {
                        AdConfig.Advertise advertise = adVideoConfig.getAd().get(0);
                        if (advertise.getPosition() == 1) {
                            if (!TextUtils.isEmpty(advertise.getImg())) {
                                if (!advertise.getImg().equals(savedPositionOneImg)) {
                                    AdImageLoader.getInstance().load(HomeActivity.this, advertise.getImg(), null);
                                }
                                AppPreferences.getInstance().setPositionTwoAdImg("");
                            } else {
                                AppPreferences.getInstance().setPositionOneAdImg("");
                                AdImageLoader.getInstance().clear(HomeActivity.this);
                            }

                        }
                        if (advertise.getPosition() == 2) {
                            if (!TextUtils.isEmpty(advertise.getImg())) {
                                if (!advertise.getImg().equals(savedPositionTwoImg)) {
                                    AppPreferences.getInstance().setPositionTwoAdImg(advertise.getImg());
                                }
                                AppPreferences.getInstance().setPositionOneAdImg("");
                                AdImageLoader.getInstance().clear(HomeActivity.this);
                            } else {
                                AppPreferences.getInstance().setPositionTwoAdImg("");
                            }
                        }
                    } else {
                        // With several ads each slot is updated on its own and the other slot is
                        // left alone; entries with a position other than 1 or 2 are skipped, and
                        // if two entries share a slot both are applied in list order.
                        for (AdConfig.Advertise advertise : adVideoConfig.getAd()) {
                            if (advertise.getPosition() == 1) {
                                if (!TextUtils.isEmpty(advertise.getImg())) {
                                    if (!advertise.getImg().equals(savedPositionOneImg)) {
                                        AdImageLoader.getInstance().load(HomeActivity.this, advertise.getImg(), null);
                                    }
                                } else {
                                    AppPreferences.getInstance().setPositionOneAdImg("");
                                    AdImageLoader.getInstance().clear(HomeActivity.this);
                                }
                            } else if (advertise.getPosition() == 2) {
                                if (!TextUtils.isEmpty(advertise.getImg())) {
                                    if (!advertise.getImg().equals(savedPositionTwoImg)) {
                                        AppPreferences.getInstance().setPositionTwoAdImg(advertise.getImg());
                                    }
                                } else {
                                    AppPreferences.getInstance().setPositionTwoAdImg("");
                                }
                            }
                        }
                    }
                } else {
                    // An empty ad list clears both slots and the loaded image.
                    AppPreferences.getInstance().setPositionOneAdImg("");
                    AdImageLoader.getInstance().clear(HomeActivity.this);
                    AppPreferences.getInstance().setPositionTwoAdImg("");
                }

            }

            @Override
            public void onFail(int code, String errorMessage) {

            }
        });

    }

    public final void setupHeaderList() {
        // Item spacing goes through ScaleAdapter so the 24-unit gap scales with the screen.
        binding.headerList.setHorizontalSpacing(ScaleAdapter.getInstance().scale(24));

        BaseListAdapter adapter = new HomeHeaderAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Presenter.ViewHolder viewType, Object obj) {

            }
        });

        // Search, history and self entries
        List<HomeHeaderInfo> infos = new ArrayList<>();
        // Each entry takes two drawable resource ids and a title string; the title is also the key
        // the click handler matches on.
        infos.add(new HomeHeaderInfo(2131165511, 2131165512, getString(2131624053)));
        infos.add(new HomeHeaderInfo(2131165506, 2131165507, getString(2131624051)));
        infos.add(new HomeHeaderInfo(2131165508, 2131165509, getString(2131624052)));


        binding.headerList.setAdapter(adapter);
        adapter.setData(infos);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Presenter.ViewHolder viewType, Object obj) {
                if (obj instanceof HomeHeaderInfo) {
                    HomeHeaderInfo headerInfo = (HomeHeaderInfo) obj;
                    if (headerInfo == null) return;
                    // Routing compares titles against the same string resources used to build the
                    // entries, so the two sides stay matched as long as both read the same
                    // resource.
                    if (TextUtils.equals(headerInfo.title, getString(2131624053))) {
                        startActivity(new Intent(context, SearchActivity.class));
                    } else if (TextUtils.equals(headerInfo.title, getString(2131624051))) {
                        HistoryCollectActivity.launch(context, 0);
                    } else if (TextUtils.equals(headerInfo.title, getString(2131624052))) {
                        // Tells the self screen whether an update check succeeded in this session.
                        startActivity(new Intent(context, SelfActivity.class).putExtra("hasUpdate", updateChecked));
                    }

                }
            }
        });

    }

    /**
     * If any storage permission is missing, all of them are requested and the flow continues in
     * onRequestPermissionsResult; otherwise the download starts at once.
     */
    public final void requestStoragePermissionOrUpdate() {
        if (!hasAllPermissions(storagePermissions)) {
            LogUtil.logWithTag("HomeActivity", "没有权限");
            ActivityCompat.requestPermissions(this, storagePermissions, permissionRequestCode);
        } else {
            updateManager.start();
        }
    }

    /**
     * Toggles the exit dialog and reuses one instance. Returns true only when it dismissed a
     * showing dialog; returns false when it showed the dialog or when the activity is finishing.
     */
    public boolean showExitDialog() {
        if (isFinishing()) {
            return false;
        }

        boolean result = true;
        if (exitDialog != null && exitDialog.isAdded()) {
            exitDialog.dismiss();
        } else {
            if (exitDialog == null) {
                exitDialog = ExitDialog.newInstance();
            }
            exitDialog.show(getSupportFragmentManager(), "ExitDialog");
            result = false;
        }

        return result;
    }

    public boolean showUpdateDialog(UpdateInfo updateInfo) {
        if (isFinishing()) {
            return false;
        }
        // The handler and downloader are replaced before the dialog check, so even a call that
        // only dismisses the dialog swaps in a downloader built for the new update info.
        messageHandler = new MessageHandler(this);
        updateManager = new UpdateDownloader(this, updateInfo, messageHandler);
        if (updateDialog != null && updateDialog.isAdded()) {
            updateDialog.dismiss();
            return true;
        }
        // Update info is set only when the dialog is first created; a reused dialog keeps the info
        // it was created with.
        if (updateDialog == null) {
            updateDialog = UpdateDialog.newInstance();
            updateDialog.setUpdateInfo(updateInfo);
        }
        updateDialog.show(getSupportFragmentManager(), "ExitDialog");
        // Confirm and retry both go through the permission check, so neither starts a download
        // without the storage permissions.
        updateDialog.setOnUpdateClickListener(new UpdateDialog.OnUpdateClickListener() {
            @Override
            public void onConfirm() {
                requestStoragePermissionOrUpdate();
            }

            @Override
            public void onRetry() {
                requestStoragePermissionOrUpdate();
            }

            @Override
            public void cancel() {

            }
        });

        return false;
    }

    @Override
    public void onPageLoaded(String pageId, long finishTime, String isSuccess) {
        // A success event is logged only when tab data with at least one tab exists; otherwise a
        // failure event is logged. The tab name, icon flag and order are taken from the tab at
        // currentTabIndex.
        if (currentTabData != null && !currentTabData.getTabs().isEmpty()) {
            Analytics.logEvent("ev_tabapi_rate", "成功");
            Map<String, String> params = new HashMap<>();
            params.put("load_time", (finishTime - tabLoadStartTime) / 1000 + "");
            params.put("suc_display", isSuccess + "");

            if (!TextUtils.isEmpty(currentTabData.getTabs().get(currentTabIndex).getName())) {
                params.put("tab_name", currentTabData.getTabs().get(currentTabIndex).getName());
            }
            if (!TextUtils.isEmpty(currentTabData.getTabs().get(currentTabIndex).getDefaultIcon())) {
                params.put("tab_icon", "true");
            } else {
                params.put("tab_icon", "false");
            }
            // The order is 1-based, e.g. index 0 is reported as "1".
            params.put("tab_order", (currentTabIndex + 1) + "");

            Analytics.trackEvent("tab_display", params);
        } else {
            Analytics.logEvent("ev_tabapi_rate", "失败");

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logWithTag("HomeActivity", "requestCode:" + requestCode + "resultCode:" + resultCode);
        // 55555 is the request code installUpdate uses for the unknown-sources settings screen;
        // install is retried on return whatever the result code.
        if (requestCode == 55555) {
            if (updateManager != null) {
                updateManager.install();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the framework teardown to release shared resources held by CleanupManager.
        CleanupManager.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:

                    // The current page gets the back key first. If it does not handle it and the
                    // focused tab bar is off the initial tab, back reselects the initial tab;
                    // otherwise it toggles the exit dialog. Back is always consumed.
                    if (tabAdapter == null || !tabAdapter.getItem(binding.viewPager.getCurrentItem()).handleBack()) {
                        if (binding.tabList.hasFocus() && binding.tabList.getSelectedPosition() != initialTabIndex) {
                            binding.tabList.setSelectedPosition(initialTabIndex);
                        } else {
                            showExitDialog();
                        }
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The result starts at 1 and is ANDed with every grant, so one denial blocks the download.
        // An empty grantResults array starts it at 0, so the download does not start.
        if (requestCode == permissionRequestCode) {
            int result = grantResults.length > 0 ? 1 : 0;
            for (int r : grantResults) {
                result &= r == PackageManager.PERMISSION_GRANTED ? 1 : 0;
            }
            if (result == 1) {
                updateManager.start();
            } else {
                // On denial the download does not start, and confirm or retry in the update dialog
                // asks again.
                Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * From API 26, installing needs the install-unknown-apps permission; without it the settings
     * screen for this package opens and onActivityResult resumes the install. Older versions
     * install directly.
     */
    public void installUpdate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                updateManager.install();
            } else {
                //请求安装未知应用来源的权限
                Intent launcher = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
                startActivityForResult(launcher, 55555);
            }
        } else {
            updateManager.install();
        }
    }


    /**
     * Serves the fixed fragment list built in setupTabPager. An index out of range yields null and
     * a null list counts as zero pages; FragmentPagerAdapter calls getItem only for positions
     * whose fragment it has not created yet.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        public List<HomeTabFragment> tabs;

        public TabPagerAdapter(FragmentManager fm, List<HomeTabFragment> tabs) {
            super(fm);
            this.tabs = tabs;
        }

        @Override
        public HomeTabFragment getItem(int position) {
            if (tabs != null && position >= 0 && position < tabs.size()) {
                return tabs.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            return tabs == null ? 0 : tabs.size();
        }

    }


}
