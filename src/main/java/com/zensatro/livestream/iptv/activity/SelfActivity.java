/*
 * Builds a TV "profile" page as a vertical list of rows: an account row, then a watch history
 * section, a favorites section and a settings section, each with a title row. refresh() clears the
 * adapter and adds the account row and history title at once. The history fetch then calls
 * loadCollection, whose callback adds the settings rows, so each step starts only after the
 * previous one has answered. Each fetch path depends on whether SessionManager holds a token. The
 * activity listens on the event bus from onStart to onStop: for login changes, which trigger a
 * refresh, and for "next" requests, which move focus two rows down.
 */
package com.zensatro.livestream.iptv.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dianshijia.tvrecyclerview.widget.TvHorizontalGridView;
import com.dianshijia.tvrecyclerview.widget.TvVerticalGridView;
import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.base.BaseActivity;
import com.zensatro.livestream.iptv.entity.SelfEmptyType;
import com.zensatro.livestream.iptv.entity.SettingsData;
import com.zensatro.livestream.iptv.entity.SettingsNormalType;
import com.zensatro.livestream.iptv.common.event.TitleType;
import com.zensatro.livestream.iptv.common.event.LoginStatusChangeEvent;
import com.zensatro.livestream.iptv.event.SelfNextRequest;
import com.zensatro.livestream.iptv.common.model.bean.CollectData;
import com.zensatro.livestream.iptv.common.model.bean.CollectRecordData;
import com.zensatro.livestream.iptv.common.model.bean.PlayRecordData;
import com.zensatro.livestream.iptv.model.pagedata.WatchHistory;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildSelectedListener;
import app.ui.EventBusHelper;
import app.ui.Analytics;
import app.ui.LogUtil;
import org.greenrobot.eventbus.Subscribe;
import app.ui.SessionManager;
import common.SelfEmptyPresenter;
import common.SettingsNormalPresenter;
import app.ui.TitlePresenter;
import app.ui.MultiTypeAdapter;

public class SelfActivity extends BaseActivity {

    public TvVerticalGridView listView;
    public View focusView;
    /**
     * True from the start of each refresh until a history or favorites list with at least one item
     * arrives; onStop moves focus to focusView only when this is false.
     */
    public boolean emptyState;
    /**
     * Read from the launching intent in onCreate and passed as a flag to the second settings
     * entry.
     */
    public boolean hasUpdate;
    /**
     * Adapter position of the selected row, kept up to date by the child-selected listener. A full
     * refresh lays rows out as 0 account, 1 history title, 2 history, 3 favorites title, 4
     * favorites, 5 settings title, 6 settings. A value of 6 means the settings row, and onResume
     * and onStop treat it specially.
     */
    public int currentPosition = 0;
    /** Counts refresh() calls; the fetches of an earlier call add no rows. */
    private int refreshId;
    /**
     * Backing list of row objects; refresh clears it and every row goes in through addRow.
     */
    public ArrayObjectAdapter adapter;

    /**
     * Maps each row class to the presenter that draws it; only the three registered classes can be
     * rendered.
     */
    public class SelfAdapter extends MultiTypeAdapter {

        public SelfAdapter() {
            register(SettingsNormalType.class, new SettingsNormalPresenter());
            register(TitleType.class, new TitlePresenter());
            // 注册数据类型以及对应的 Presenter
            register(SelfEmptyType.class, new SelfEmptyPresenter());
        }
    }

    /**
     * Placeholder favorites row holding a single entry flagged as "more", used when the favorites
     * list is empty or its fetch fails.
     */
    public final void addCollectSection() {
        List<CollectData> collectDataList = new ArrayList<>();
        CollectData collectData = new CollectData();
        collectData.setMore(true);
        collectDataList.add(collectData);

        SettingsNormalType settingsNormalType = new SettingsNormalType();
        settingsNormalType.setSettingsDataList(collectDataList);
        settingsNormalType.setType(3);

        addRow(settingsNormalType);
    }

    /**
     * Placeholder history row with one "more" entry, added when the history list is empty, null or
     * failed.
     */
    public final void addHistorySection() {
        SettingsNormalType settingsNormalTypeHist = new SettingsNormalType();
        List<WatchHistory> watchHistoryList = new ArrayList<>();
        WatchHistory watchHistory = new WatchHistory();
        watchHistory.setMore(true);
        watchHistoryList.add(watchHistory);
        settingsNormalTypeHist.setSettingsDataList(watchHistoryList);
        settingsNormalTypeHist.setType(2);

        addRow(settingsNormalTypeHist);
    }

    /**
     * Last step of every refresh chain: appends the settings title and a type-1 row of four
     * entries, with ids 1, 2, 4, 3 in display order.
     */
    public final void addSettingsSection() {

        addRow(new TitleType("常用功能"));
        List<SettingsData> settingsDataList = new ArrayList<>();
        SettingsData settingsData = new SettingsData(1, 2131165529, 2131165530, "设置", false, false, "");
        SettingsData aboutData = new SettingsData(2, 2131165523, 2131165524, "关于", hasUpdate, false, "");
        SettingsData serviceData = new SettingsData(4, 2131165525, 2131165526, "联系我们", false, false, "");
        SettingsData networkData = new SettingsData(3, 2131165527, 2131165528, "网络诊断", false, false, "");
        settingsDataList.add(settingsData);
        settingsDataList.add(aboutData);
        settingsDataList.add(serviceData);
        settingsDataList.add(networkData);

        SettingsNormalType settingsNormalType = new SettingsNormalType();
        settingsNormalType.setSettingsDataList(settingsDataList);
        settingsNormalType.setType(1);

        addRow(settingsNormalType);

        // After 200 ms the selection returns to row 0, the account row, and the grid takes focus,
        // so each completed rebuild starts at the top.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelectedPosition(0);
                listView.requestFocus();
            }
        }, 200);
    }

    /**
     * Always adds exactly one type-4 entry, which lands at row 0. With a token the entry shows the
     * phone and proxy text, each falling back to an empty string, and its sixth flag is true.
     * Without a token the entry is a login prompt with that flag false.
     */
    public final void addAccountSection() {
        List<SettingsData> settingsDataList = new ArrayList<>();
        SettingsData settingsData;
        if (!TextUtils.isEmpty(SessionManager.getInstance().getToken())) {
            String phoneText = "";
            if (!TextUtils.isEmpty(SessionManager.getInstance().getPhone())) {
                phoneText = SessionManager.getInstance().getPhone();
            }
            String proxyText = "";
            if (!TextUtils.isEmpty(SessionManager.getInstance().getProxy())) {
                proxyText = SessionManager.getInstance().getProxy();
            }
            settingsData = new SettingsData(5, 2131165410, 0,
                    phoneText, false, true, proxyText);
        } else {
            settingsData = new SettingsData(5, 2131165411, 0,
                    "登录同步观看历史", false, false, "");
        }
        settingsDataList.add(settingsData);
        SettingsNormalType settingsNormalType = new SettingsNormalType();
        settingsNormalType.setSettingsDataList(settingsDataList);
        settingsNormalType.setType(4);

        addRow(settingsNormalType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492903);
        // Defaults to false when the intent carries no such extra.
        hasUpdate = getIntent().getBooleanExtra("hasUpdate", false);
        listView = findViewById(R.id.list_view);
        focusView = findViewById(R.id.focus_view);
        // The adapter must exist before onResume, because refresh calls adapter.clear() and addRow
        // uses it.
        setupAdapter();
        listView.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                currentPosition = position;
                LogUtil.logWithTag("SelfActivity", "currentPosition:" + currentPosition);
            }
        });
        Map<String, Object> params = new HashMap<>();
        params.put("page_name",  "我的");
        Analytics.report("page_view",params);
    }

    // 列表滚动事件：跳过标题行，聚焦下一内容行（6 为最后一行）
    @Subscribe
    public void onMessage(SelfNextRequest request) {
        int sel = listView.getSelectedPosition();
        // Selection steps from one content row to the next, skipping the title between them. For
        // example, 0 goes to 2, 2 to 4 and 4 to 6. At 6, the settings row, there is nothing below,
        // so the request is ignored.
        if (sel != 6) {
            try {
                listView.setSelectedPosition(sel + 2);
                // The row view is looked up by adapter position. A null or non-grid view throws
                // here, and the catch ignores it, so only the outer selection moves.
                TvHorizontalGridView me = (TvHorizontalGridView) listView.getLayoutManager().findViewByPosition(sel + 2);
                me.setSelectedPosition(0);
                me.requestFocus();

            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * A sticky event is handed over as soon as register runs in onStart, even if it was posted
     * earlier. Removing it stops the same change from causing another refresh on the next start.
     * onResume may also call refresh right after; the refreshId check makes the later call the
     * only one that adds rows.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(LoginStatusChangeEvent event) {
        EventBusHelper.removeStickyEvent(LoginStatusChangeEvent.class);
        refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the visible
        // period.
        EventBusHelper.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the settings row the existing rows and selection are kept, not rebuilt.
        if (currentPosition == 6) {
            return;
        }
        refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Focus is parked on focusView only when the list has content and the settings row is not
        // selected.
        if (currentPosition != 6 && !emptyState) {
            focusView.requestFocus();
        }
        EventBusHelper.unregister(this);
    }

    /**
     * While the grid is computing layout the row is dropped, not queued for later, so that section
     * is missing until the next refresh. Adapter exceptions are printed and swallowed.
     */
    public final void addRow(Object object) {
        try {
            if (!listView.isComputingLayout()) {
                adapter.add(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows flow from the ArrayObjectAdapter through an ItemBridgeAdapter, which asks SelfAdapter
     * for presenters, into the grid.
     */
    public final void setupAdapter() {
        SelfAdapter selfAdapter = new SelfAdapter();
        adapter = new ArrayObjectAdapter(selfAdapter);
        ItemBridgeAdapter mWrapperAdapter = new ItemBridgeAdapter(adapter);
        listView.setAdapter(mWrapperAdapter);
    }

    public final void loadCollection() {
        // Captured when the history callback calls this method. If a newer refresh starts before
        // the favorites reply, both callbacks return without adding rows.
        final int id = refreshId;
        // Logged-in users get favorites from getFavoriteRecord; otherwise getCollectList is used.
        // Both branches append the title, one favorites row and then the settings section.
        if (!TextUtils.isEmpty(SessionManager.getInstance().getToken())) {
            ULiveTvDataRepository.getInstance().getFavoriteRecord(2, new DataCallback<CollectRecordData>() {
                @Override
                public void onSuccess(CollectRecordData collectRecordData) {
                    if (id != refreshId) return;
                    addRow(new TitleType("我的收藏"));
                    List<CollectRecordData.Collect> collectList = collectRecordData.getData();
                    if (collectList == null || collectList.isEmpty()) {
                        addCollectSection();
                    } else {
                        emptyState = false;
                        List<CollectRecordData.Collect> list = new ArrayList<>();

                        // At most three items are shown, plus a "more" entry when there are more.
                        // Five favorites give four entries; exactly three give three and no
                        // "more".
                        if (collectList.size() > 3) {
                            list.addAll(collectList.subList(0, 3));
                            CollectRecordData.Collect item = new CollectRecordData.Collect();
                            item.setMore(true);
                            list.add(item);
                        } else {
                            list.addAll(collectList);
                        }
                        SettingsNormalType settingsNormalType = new SettingsNormalType();
                        settingsNormalType.setSettingsDataList(list);
                        settingsNormalType.setType(3);

                        addRow(settingsNormalType);
                    }
                    addSettingsSection();
                }

                @Override
                public void onFail(int code, String info) {
                    if (id != refreshId) return;
                    addRow(new TitleType("我的收藏"));
                    addCollectSection();
                    addSettingsSection();
                }
            });
        } else {
            ULiveTvDataRepository.getInstance().getCollectList(true, new DataCallback<List<CollectData>>() {
                @Override
                public void onSuccess(List<CollectData> collectDataList) {
                    if (id != refreshId) return;
                    addRow(new TitleType("我的收藏"));
                    if (collectDataList == null || collectDataList.isEmpty()) {
                        addCollectSection();
                    } else {
                        emptyState = false;
                        List<CollectData> list = new ArrayList<>();

                        if (collectDataList.size() > 3) {
                            list.addAll(collectDataList.subList(0, 3));
                            CollectData item = new CollectData();
                            item.setMore(true);
                            list.add(item);
                        } else {
                            list.addAll(collectDataList);
                        }
                        SettingsNormalType settingsNormalType = new SettingsNormalType();
                        settingsNormalType.setSettingsDataList(list);
                        settingsNormalType.setType(3);

                        addRow(settingsNormalType);
                    }
                    addSettingsSection();
                }

                @Override
                public void onFail(int code, String info) {
                    if (id != refreshId) return;
                    addRow(new TitleType("我的收藏"));
                    addCollectSection();
                    addSettingsSection();
                }
            });
        }
    }

    /**
     * Rebuilds every row. Each row is appended from the callback of the fetch before it (history,
     * then loadCollection, then settings), so the order holds even though the calls are
     * asynchronous; the callbacks of an earlier refresh return without adding rows.
     */
    public final void refresh() {
        // Incrementing before anything else makes every callback still pending from an earlier
        // call see a different id and return.
        final int id = ++refreshId;
        currentPosition = 0;
        adapter.clear();
        emptyState = true;
        // The account row and history title are added at once, so they always take positions 0 and
        // 1; the rest arrive from the callbacks.
        addAccountSection();
        addRow(new TitleType("观看历史"));
        if (!TextUtils.isEmpty(SessionManager.getInstance().getToken())) {

            ULiveTvDataRepository.getInstance().getPlayRecord(1, 2000, 1, new DataCallback<PlayRecordData>() {
                @Override
                public void onSuccess(PlayRecordData playRecordData) {
                    if (id != refreshId) return;
                    // A null reply, null list or empty list is handled like a failure: a
                    // placeholder history row, then the favorites step.
                    if (playRecordData == null || playRecordData.getData() == null || playRecordData.getData().size() <= 0) {

                        addHistorySection();

                        loadCollection();
                        return;
                    }
                    List<PlayRecordData.PlayRecord> allPlayRecordList = playRecordData.getData();


                    emptyState = false;

                    SettingsNormalType settingsNormalTypeHist = new SettingsNormalType();
                    List<PlayRecordData.PlayRecord> list = new ArrayList<>();

                    // Same trimming as favorites: ten records become the first three plus one
                    // "more" entry.
                    if (allPlayRecordList.size() > 3) {
                        list.addAll(allPlayRecordList.subList(0, 3));
                        PlayRecordData.PlayRecord watchHistory = new PlayRecordData.PlayRecord();
                        watchHistory.setMore(true);
                        list.add(watchHistory);
                    } else {
                        list.addAll(allPlayRecordList);
                    }
                    settingsNormalTypeHist.setSettingsDataList(list);
                    settingsNormalTypeHist.setType(2);

                    addRow(settingsNormalTypeHist);
                    loadCollection();

                }

                @Override
                public void onFail(int code, String info) {
                    if (id != refreshId) return;
                    addHistorySection();
                    loadCollection();
                }
            });
        } else {
            // Without a token, history comes from getHistoryList, and this branch follows the same
            // placeholder, trimming and chaining rules as the logged-in one.
            ULiveTvDataRepository.getInstance().getHistoryList(true, new DataCallback<List<WatchHistory>>() {
                @Override
                public void onSuccess(List<WatchHistory> watchHistoryList) {
                    if (id != refreshId) return;
                    if (watchHistoryList == null || watchHistoryList.isEmpty()) {
                        addHistorySection();
                    } else {
                        emptyState = false;

                        SettingsNormalType settingsNormalTypeHist = new SettingsNormalType();
                        List<WatchHistory> list = new ArrayList<>();

                        if (watchHistoryList.size() > 3) {
                            list.addAll(watchHistoryList.subList(0, 3));
                            WatchHistory watchHistory = new WatchHistory();
                            watchHistory.setMore(true);
                            list.add(watchHistory);
                        } else {
                            list.addAll(watchHistoryList);
                        }
                        settingsNormalTypeHist.setSettingsDataList(list);
                        settingsNormalTypeHist.setType(2);

                        addRow(settingsNormalTypeHist);
                    }
                    loadCollection();
                }

                @Override
                public void onFail(int code, String info) {
                    if (id != refreshId) return;
                    addHistorySection();
                    loadCollection();
                }
            });
        }
    }
}
