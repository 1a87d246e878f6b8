/*
 * Runs a TV settings screen as a vertical grid holding an account row and a row of main items, and
 * handles logout, app update and page timing from it. onCreate wires the adapter, fills the rows
 * through refreshList and asks the repository for update info, which the update item later hands
 * to showUpdateDialog. Confirming that dialog starts an UpdateDownloader given an UpdateHandler,
 * and one handler message leads to checkInstallPermissionAndExit, which may go through the
 * unknown-sources settings screen and resume in onActivityResult. EventBus subscriptions, live
 * from onStart to onStop, rebuild the list on login changes and move selection on next-row
 * requests.
 */
package com.zensatro.livestream.iptv.settings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dianshijia.player.R;
import com.dianshijia.tvrecyclerview.widget.TvHorizontalGridView;
import com.dianshijia.tvrecyclerview.widget.TvVerticalGridView;
import com.zensatro.livestream.iptv.common.base.BaseActivity;
import com.zensatro.livestream.iptv.common.event.LoginStatusChangeEvent;
import com.zensatro.livestream.iptv.common.model.bean.UpdateInfo;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;
import com.zensatro.livestream.iptv.entity.SettingsData;
import com.zensatro.livestream.iptv.entity.SettingsNormalType;
import com.zensatro.livestream.iptv.event.SelfNextRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.Analytics;
import app.ui.EventBusHelper;
import app.ui.LogUtil;
import org.greenrobot.eventbus.Subscribe;
import app.ui.SessionManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildSelectedListener;
import app.ui.AppVersionKt;
import app.ui.LogoutDialog;
import support.ScaleAdapter;
import common.SettingsNormalPresenter;
import app.ui.MultiTypeAdapter;
import shared.UpdateDialog;
import shared.UpdateDownloader;

public class UserSettingActivity extends BaseActivity {
    public static String TAG = "UserSettingActivity";

    public TvVerticalGridView verticalGrid;
    /**
     * Follows the row the grid reports as selected; refreshList puts it back to 0 before
     * rebuilding.
     */
    public int currentPosition = 0;
    public ArrayObjectAdapter adapter;
    /**
     * Start of the current visit, set in onCreate and again in each onResume; onPause subtracts it
     * from endTime for the duration sent to analytics.
     */
    public long startTime;
    public long endTime;
    /**
     * Created on first use by showLogoutDialog and reused afterwards, so its callback is attached
     * only once.
     */
    public LogoutDialog logoutDialog;
    /**
     * Stays null until the repository answers fetchUpdateInfo; onUpdateClick does nothing while it
     * is null or has an empty app path.
     */
    public UpdateInfo updateInfo;
    /**
     * Comes from the launching intent's hasUpdate extra, false when absent, and is given to the
     * version item in populateMainItems.
     */
    public boolean hasUpdate;
    /**
     * The UpdateDialog, built once by showUpdateDialog and reused on later calls.
     */
    public UpdateDialog exitDialog;
    /**
     * Replaced on each showUpdateDialog call; installIfPermitted, checkInstallPermissionAndExit
     * and onActivityResult all act on the latest one.
     */
    public UpdateDownloader upgradeManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, and initAdapter must run before refreshList
        // because refreshList clears and fills the adapter that initAdapter creates.
        setContentView(R.layout.activity_user_setting);
        startTime = System.currentTimeMillis();
        // Read before refreshList, since populateMainItems builds the version item from it.
        hasUpdate = getIntent().getBooleanExtra("hasUpdate", false);
        verticalGrid = findViewById(R.id.settings_vertical_grid);
        initAdapter();
        verticalGrid.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                currentPosition = position;
                LogUtil.logWithTag("SelfActivity", "currentPosition:" + currentPosition);
            }
        });

        refreshList();
        // The lookup only stores its answer in updateInfo and does not rebuild the list, so the
        // version item keeps the flag taken from the intent.
        fetchUpdateInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so events arrive only while the activity is
        // started; with greenrobot EventBus, a sticky LoginStatusChangeEvent posted in the
        // meantime reaches onMessageEvent once registration happens.
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    public final void fetchUpdateInfo() {
        ULiveTvDataRepository.getInstance().update(new DataCallback<UpdateInfo>() {
            @Override
            public void onSuccess(UpdateInfo updateInfo) {
                LogUtil.log("update info:" + updateInfo.toString());
                UserSettingActivity.this.updateInfo = updateInfo;
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed lookup leaves an empty UpdateInfo rather than null; onUpdateClick still
                // checks its app path before showing any dialog.
                UserSettingActivity.this.updateInfo = new UpdateInfo();
            }
        });
    }

    public final void initAdapter() {
        // One presenter selector serves every row object, mapping SettingsNormalType to a
        // SettingsNormalPresenter; ItemBridgeAdapter connects the leanback ArrayObjectAdapter to
        // the grid.
        SettingsPresenterSelector presenterSelector = new SettingsPresenterSelector();
        adapter = new ArrayObjectAdapter(presenterSelector);
        ItemBridgeAdapter bridgeAdapter = new ItemBridgeAdapter(adapter);
        verticalGrid.setAdapter(bridgeAdapter);
        verticalGrid.setVerticalSpacing(ScaleAdapter.getInstance().scale(56));
    }

    public final void refreshList() {
        // Clears everything, then adds the account row before the main items, so the account row
        // sits at position 0 and the main items at position 1 unless submitData skips one.
        currentPosition = 0;
        adapter.clear();
        populateAccountItem();
        populateMainItems();
    }

    /**
     * Acts as a toggle: a dialog already added is dismissed and true returned; otherwise the
     * dialog is created if needed, shown, and false returned. onAccountClick ignores the result.
     */
    public boolean showLogoutDialog() {
        if (logoutDialog != null && logoutDialog.isAdded()) {
            logoutDialog.dismiss();
            return true;
        }

        if (logoutDialog == null) {
            logoutDialog = LogoutDialog.newInstance();
            logoutDialog.setCallback(new LogoutDialog.Callback() {
                @Override
                public void onConfirm() {
                    // Confirming runs logout, whose success posts the event that rebuilds this
                    // list.
                    logout();
                }

                @Override
                public void cancel() {

                }
            });
        }
        logoutDialog.showDialog(getSupportFragmentManager(), "LogoutDialog");
        return false;
    }

    /**
     * On success the stored token becomes empty, which populateAccountItem reads as logged out,
     * and a LoginStatusChangeEvent is posted so onMessageEvent rebuilds the rows. A failure leaves
     * the token and the list unchanged.
     */
    public final void logout() {
        ULiveTvDataRepository.getInstance().logout(new DataCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                SessionManager.getInstance().setToken("");
                EventBusHelper.post(new LoginStatusChangeEvent());
            }

            @Override
            public void onFail(int i, String s) {

            }
        });
    }

    public final void populateMainItems() {
        List list = new ArrayList();
        // The version item's label is V plus the app's version name; for example, version name 3.2
        // gives V3.2.
        SettingsData updateSetData = new SettingsData(0, R.drawable.ic_setting_update,
                R.drawable.ic_setting_update,  "V" + AppVersionKt.getVersionName(this), this.hasUpdate, false, "");
        SettingsData settingsData1 = new SettingsData(2,
                R.drawable.ic_setting_about, R.drawable.ic_setting_about, "关于", false, false, "");
        SettingsData settingsData2 = new SettingsData(3,
                R.drawable.ic_setting_signal_test, R.drawable.ic_setting_signal_test, "网络检测", false, false, "");
        // Insertion order fixes the on-screen order: the version item first, then the other two.
        list.add(updateSetData);
        list.add(settingsData1);
        list.add(settingsData2);

        SettingsNormalType itemsType = new SettingsNormalType();
        itemsType.setSettingsDataList(list);
        itemsType.setType(1);
        submitData(itemsType);
        // Selecting and focusing the first row happens 200 ms later instead of at once;
        // refreshList adds this row last, so the delayed call comes after both submitData calls.
        verticalGrid.postDelayed(this::focusFirstItem, 200);
    }

    public final void populateAccountItem() {
        List list = new ArrayList();
        SettingsData accountSetItem;
        // A non-empty token counts as logged in; TextUtils.isEmpty treats null as empty, so a null
        // token also gives the logged-out item.
        if (!TextUtils.isEmpty(SessionManager.getInstance().getToken())) {
            // A null or empty nickname or icon URL becomes an empty string, so the item is never
            // given a null from the session.
            String nickName = TextUtils.isEmpty(SessionManager.getInstance().getNickName()) ? "" : SessionManager.getInstance().getNickName();
            String iconUrl = TextUtils.isEmpty(SessionManager.getInstance().getIconUrl()) ? "" : SessionManager.getInstance().getIconUrl();
            accountSetItem = new SettingsData(5, R.drawable.ic_setting_account_logout,
                    0, nickName, false, true, iconUrl);
        } else {
            // Logged out: the login icon and a fixed prompt string, with no icon URL.
            accountSetItem = new SettingsData(5, R.drawable.ic_setting_account_login,
                    0, "登录后将同步多端观看记录", false, false, "");
        }
        list.add(accountSetItem);
        SettingsNormalType accountType = new SettingsNormalType();
        accountType.setSettingsDataList(list);
        accountType.setType(4);
        submitData(accountType);
    }

    private void focusFirstItem() {
        // Position 0 is the account row, since refreshList adds it first.
        verticalGrid.setSelectedPosition(0);
        verticalGrid.requestFocus();
    }

    public final void submitData(Object obj) {
        try {
            // A row offered while the grid is computing layout is dropped, not queued, and any
            // exception from adding is printed and swallowed; either way the caller is not told.
            if (!verticalGrid.isComputingLayout()) {
                adapter.add(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logWithTag(TAG, "requestCode:" + requestCode + "resultCode:" + resultCode);
        // 55555 is the request code checkInstallPermissionAndExit uses for the unknown-sources
        // settings screen. On return the install is attempted whatever resultCode says, then the
        // activity finishes and System.exit(0) ends the process.
        if (requestCode == 55555 && upgradeManager != null) {
            upgradeManager.install();
            UserSettingActivity.this.finish();
            System.exit(0);
        }
    }


    /**
     * Registers a single presenter for SettingsNormalType, so both rows are drawn by it, and its
     * listener reaches this activity's fields and methods.
     */
    public class SettingsPresenterSelector extends MultiTypeAdapter {

        public SettingsPresenterSelector() {
            SettingsNormalPresenter presenter = new SettingsNormalPresenter();
            presenter.setOnItemActionListener(new SettingsNormalPresenter.OnItemActionListener() {
                @Override
                public void onUpdateClick() {
                    // A click before the lookup returns, or when there is no app path, is ignored.
                    if (updateInfo == null || TextUtils.isEmpty(updateInfo.getAppPath())) {
                        return;
                    }
                    showUpdateDialog(updateInfo);
                }

                @Override
                public void onAccountClick() {
                    showLogoutDialog();
                }
            });
            register(SettingsNormalType.class, presenter);
        }
    }

    /**
     * Static and holding the activity only through a WeakReference, so messages still queued do
     * not keep a destroyed activity reachable; each message first checks that the activity is
     * still there.
     */
    public static class UpdateHandler extends Handler {
        public final WeakReference<UserSettingActivity> activityRef;

        public UpdateHandler(UserSettingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UserSettingActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }

            // Only message 3 acts, by starting the install step; the others log a string resource,
            // except message 2, which logs its arg1.
            int what = msg.what;
            switch (what) {
                case 1:
                    LogUtil.logWithTag(TAG, activity.getResources().getString(R.string.upgrade_download_start));
                    break;
                case 2:
                    LogUtil.logWithTag(TAG, msg.arg1 + "");
                    break;
                case 3:
                    activity.checkInstallPermissionAndExit();
                    break;
                case 4:
                    LogUtil.logWithTag(TAG, activity.getResources().getString(R.string.update_download_failed));
                    break;
                case 5:
                    LogUtil.logWithTag(TAG, activity.getResources().getString(R.string.upgrade_storage_invalid));
                    break;
                default:
                    // The nested switch covers codes 11 and 20; any other code passes through
                    // without effect.
                    switch (what) {
                        case 11:
                            LogUtil.logWithTag(TAG, activity.getResources().getString(R.string.upgrade_file_invalid));
                            break;
                        case 20:
                            LogUtil.logWithTag(TAG, activity.getResources().getString(R.string.update_download_failed));
                            break;
                    }
            }

        }
    }

    /**
     * On Android 8.0 (API 26) and later, installing needs the permission to request package
     * installs. With it, the install runs at once; without it, the system screen for unknown
     * sources is opened for this package when some activity can handle it, continuing in
     * onActivityResult with code 55555; if none can, the install runs anyway. Earlier versions
     * install directly. Every install branch finishes the activity and calls System.exit(0).
     */
    public void checkInstallPermissionAndExit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                upgradeManager.install();
                UserSettingActivity.this.finish();
                System.exit(0);
            } else {
                //请求安装未知应用来源的权限
                List<ResolveInfo> infos = getPackageManager().queryIntentActivities(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), 0);
                // queryIntentActivities lists the activities able to handle the settings intent;
                // an empty list means the screen cannot be opened.
                if (!infos.isEmpty()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 55555);
                } else {
                    upgradeManager.install();
                    UserSettingActivity.this.finish();
                    System.exit(0);
                }
            }
        } else {
            upgradeManager.install();
            UserSettingActivity.this.finish();
            System.exit(0);
        }
    }

    /**
     * Recreated by each showUpdateDialog call and passed to that call's UpdateDownloader.
     */
    public UpdateHandler handler;

    /**
     * A new handler and UpdateDownloader are created on every call, including calls that only
     * dismiss the dialog. The dialog keeps the info it was given when first created.
     */
    public boolean showUpdateDialog(UpdateInfo info) {
        // A finishing activity gets nothing created and false returned.
        if (isFinishing()) {
            return false;
        }
        handler = new UpdateHandler(this);
        upgradeManager = new UpdateDownloader(this, info, handler);
        // A call made while the dialog is added dismisses it and returns true, the only path that
        // returns true.
        if (exitDialog != null && exitDialog.isAdded()) {
            exitDialog.dismiss();
            return true;
        }
        if (exitDialog == null) {
            exitDialog = UpdateDialog.newInstance();
            exitDialog.setUpdateInfo(info);
        }
        exitDialog.show(getSupportFragmentManager(), "ExitDialog");
        // The listener is set after show on every call that shows the dialog; confirm and retry
        // both go through installIfPermitted, and cancel does nothing.
        exitDialog.setOnUpdateClickListener(new UpdateDialog.OnUpdateClickListener() {
            @Override
            public void onConfirm() {
                installIfPermitted();
            }

            @Override
            public void onRetry() {
                installIfPermitted();
            }

            @Override
            public void cancel() {
            }

        });
        return false;
    }

    public final void installIfPermitted() {
        // Without both storage permissions, the download is not started on this call and the
        // permissions are requested with code 1, the value also held in permissionRequestCode;
        // with them, the latest upgradeManager starts.
        if (!hasPermissions(permissions)) {
            LogUtil.logWithTag(TAG, "没有权限");
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            upgradeManager.start();
        }
    }

    /**
     * Both storage permissions must be granted before installIfPermitted starts a download.
     */
    public final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public final int permissionRequestCode = 1;


    /**
     * The sticky event is removed first so it is not delivered again at the next registration in
     * onStart, then the rows are rebuilt from the current session.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(LoginStatusChangeEvent event) {
        EventBusHelper.removeStickyEvent(LoginStatusChangeEvent.class);
        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Overwrites the onCreate value, so each reported duration covers only the latest resumed
        // period.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis();
        // Any exception from building or sending the event is swallowed, so analytics never
        // interrupts pausing.
        try {
            Map map = new HashMap();
            map.put("page_name", "personal_center");
            // Time is counted from the last resume. The value is whole seconds rounded up, for
            // example 1500 ms gives 2.
            map.put("druation", (int) Math.ceil((endTime - startTime) / 1000f));
            Analytics.track("page_view", map);
        } catch (Exception e) {

        }

    }

    public final boolean hasPermissions(String[] permissions) {
        // A null or empty array counts as all granted.
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String permission : permissions) {
            // &= checks every permission without stopping early; one denial makes the result
            // false, for example read granted and write denied gives false.
            allGranted &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    @Subscribe
    public void onMessage(SelfNextRequest selfNextRequest) {
        // Moves the selection two rows down unless position 6 is selected. The row view, looked up
        // by adapter position, is expected to be a TvHorizontalGridView; a failed cast or a null
        // view is caught and ignored.
        int position = verticalGrid.getSelectedPosition();
        if (position != 6) {
            try {
                verticalGrid.setSelectedPosition(position + 2);
                TvHorizontalGridView hgv = (TvHorizontalGridView) verticalGrid.getLayoutManager().findViewByPosition(position + 2);
                hgv.setSelectedPosition(0);
                hgv.requestFocus();
            } catch (Exception e) {
                e.getMessage();
            }

        }
    }

}
