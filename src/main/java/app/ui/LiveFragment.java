/*
 * Runs the live-TV tab: a vertical grid gets one header row (last play, recent plays and the first
 * channel group), then for each further group an optional title row and a card row, built from the
 * cached page or a repository request. loadPageData feeds bindPageData, which rebuilds the adapter
 * and restores focus 200 ms later. The selection listener maps grid positions back to groups,
 * switches the header video and sends analytics. Focus leaving to the left hands over to
 * MainActivity's menu, and focusedView, hasData and errorView decide where focus lands when it
 * returns. Lifecycle and hidden-state callbacks stop or resume playback, register the VIP listener
 * and reload the page when it is shown again.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dianshijia.tvrecyclerview.widget.OnOverstepBorderListener;
import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.activity.LiveActivity;
import com.zensatro.livestream.iptv.activity.MainActivity;
import com.zensatro.livestream.iptv.common.bean.Card;
import com.zensatro.livestream.iptv.common.event.TitleType;
import com.zensatro.livestream.iptv.common.model.bean.ChannelGroups;
import com.zensatro.livestream.iptv.common.model.bean.LivePageData;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;
import com.zensatro.livestream.iptv.entity.LiveHeaderType;
import com.zensatro.livestream.iptv.entity.NormalLiveType;
import com.zensatro.livestream.iptv.widget.UtvVerticalGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveFragment extends ArgsFragment implements ItemClickListener, OnOverstepBorderListener, NavigationCallback, VipStateListener {

    public String TAG = "LiveFragment";
    public LiveHeaderPresenter livePresenter;
    public UtvVerticalGridView gridView;
    /**
     * Groups of the last bound page, set by loadPageData; null until a page has been bound, which
     * onHiddenChanged and refreshOnShow use to tell a first load from a reload.
     */
    public List<ChannelGroups> channelGroups;
    public boolean firstLoad = true;//是否为第一次进入
    /**
     * Set true by bindPageData and never cleared here; decides whether returning focus goes to the
     * grid or to the retry button.
     */
    public boolean hasData = false;//网络数据是否加载完成
    public FrameLayout errorView;//网络加载失败界面
    public Button retryButton;
    public long createTime;//页面创建时间
    public long pageEndTime;//页面关闭时间

    /**
     * Time in ms of the last request start or completion; 0 lets the first 3 s throttle check
     * pass.
     */
    public long lastRefreshTime = 0;
    /**
     * Mirrors !hidden from onHiddenChanged, so onPause and onResume act only while this tab is the
     * one showing.
     */
    public boolean visible = true;
    // Row, card row id and card of the focus when the tab was shown again (refreshOnShow).
    public int[] keptFocus;

    /**
     * Message 1 resumes Glide image loading; only the scroll listener queues it, 300 ms after
     * scrolling stops.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Glide.with(getContext()).resumeRequests();
                    break;
            }
        }
    };

    /**
     * Pauses image loading while the grid is dragged or settling, and drops any pending resume so
     * a stale message cannot restart loading during a new scroll.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 300);
                    break;

                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    handler.removeMessages(1);
                    Glide.with(getContext()).pauseRequests();
                    break;
            }
        }
    };

    /**
     * Handles the border at position 0 only: MainActivity is asked to show its menu focused on
     * index 2 and the key counts as consumed; any other position, or another host activity,
     * returns false so the default movement happens.
     */
    private final boolean onOverstepBorder(int pos) {
        LogUtil.log("HomePageFragment===onOverstepBorder===" + "live" + pos);
        switch (pos) {
            case 0:
                FragmentActivity activity = getActivity();
                if (null != activity && activity instanceof MainActivity) {
                    ((MainActivity) activity).showMenuAndFocus(2);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onOverstepBorder(
            View v, BaseBindingAdapter.BaseViewHolder holder, int pos) {
        return onOverstepBorder(pos);
    }

    /**
     * On each selection the header video is shown and playback resumed only on row 0; any lower
     * row hides the video and stops playback.
     */
    public final ChildSelectionListener selectionListener = new ChildSelectionListener() {
        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
            super.onChildViewHolderSelected(parent, child, position, subposition);
            if (null == gridView) {
                return;
            }
            LogUtil.debug(TAG, "childPos:" + position);
            if (position > 0) {
                if (livePresenter != null) {
                    livePresenter.setVideoVisible(false);
                }
                PlaybackManager.getInstance().stop();
            } else {
                if (livePresenter != null) {
                    livePresenter.setVideoVisible(true);
                }
                if (PlaybackManager.getInstance().getPlayer() != null) {
                    PlaybackManager.getInstance().resume();
                }
            }
            if (channelGroups == null || channelGroups.size() == 0) {
                return;
            }
            int groupOrder = -1;
            String groupName = "";
            // Positions of the header and card rows map to their group; title rows are not
            // reported. Only groups after the first with a name add a title row before their cards.
            int row = 0;
            // Example: groups A "Hot", B "News", C "" give rows header=0, title B=1, cards B=2,
            // cards C=3; position 2 yields group 1, while position 1 leaves groupOrder at -1.
            for (int idx = 0; idx < channelGroups.size() && row <= position; idx++) {
                if (idx > 0 && !TextUtils.isEmpty(channelGroups.get(idx).getName())) {
                    row++;
                }
                if (row == position) {
                    groupName = channelGroups.get(idx).getName();
                    groupOrder = idx;
                }
                row++;
            }

            if (groupOrder == -1) {
                return;
            }

            Map<String, Object> data = new HashMap<>();
            data.put("group_name", groupName);
            // group_order is sent 1-based, so the header group reports 1.
            data.put("group_order", groupOrder + 1);
            Analytics.track("channel_group_on", data);
        }
    };
    /**
     * Holds the row items; created by initAdapter, then cleared and refilled by bindPageData.
     */
    public ListAdapter adapter;
    //焦点View
    public View focusedView;

    public LiveFragment() {
        super(R.layout.fragment_live);
    }

    /**
     * Used as the grid's back-to-top action; it moves focus to the header's action button and does
     * nothing before initAdapter has created livePresenter.
     */
    private void scrollToTop() {
        if (livePresenter != null) {
            livePresenter.focusActionButton();
        }
    }

    private void requestGridFocus() {
        gridView.requestFocus();
    }

    private void requestFocusedView() {
        focusedView.requestFocus();
    }

    /**
     * -1 before any VIP callback or stop; onVipStateChanged sets 0 when it starts a reload and 1
     * when it rebinds rows, and onStop sets it from the current VIP state.
     */
    public int loadState = -1;

    /**
     * An item offered while the grid is computing its layout is not added; any exception from the
     * adapter is printed and swallowed.
     */
    public final void addItem(final Object item) {
        try {
            if (!gridView.isComputingLayout()) {
                adapter.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Constructing LiveTypeBinder also creates livePresenter, so this must run after gridView is
     * found and before any page is bound.
     */
    public final void initAdapter() {
        LiveTypeBinder viewTypeBinder = new LiveTypeBinder();
        adapter = new ListAdapter(viewTypeBinder);
        RecyclerAdapterWrapper recyclerAdapter = new RecyclerAdapterWrapper(adapter);
        gridView.setAdapter(recyclerAdapter);
    }

    /**
     * 设置页面数据
     */
    public void bindPageData(LivePageData livePageData) {
        // A null page leaves the current rows in place.
        if (null == livePageData) {
            return;
        }
        try {
            if (null != adapter) {
                adapter.clear();
            }
            hasData = true;
            LiveHeaderType headerType = new LiveHeaderType();
            LivePageData.LastPlay lastPlay = livePageData.getLastPlay();
            if (null != lastPlay) {
                headerType.setLastPlay(lastPlay);
            }
            List<LivePageData.RecentPlay> recentPlayList = livePageData.getRecentPlay();
            if (null != recentPlayList && !recentPlayList.isEmpty()) {
                headerType.setRecentPlayList(recentPlayList);
            }

            // This local list shadows the field; loadPageData sets the field only after binding
            // returns, so the selection listener still sees the previous groups while rows are
            // added.
            List<ChannelGroups> channelGroups = livePageData.getChannelGroups();
            if (null != channelGroups && channelGroups.size() > 0) {
                headerType.setChannelGroups(channelGroups.get(0));
            }
            addItem(headerType);


            // Group 0 lives in the header, so rows start at index 1; a title row is added only
            // when the group has a name, the same rule the selection listener uses to map
            // positions.
            if (channelGroups != null && channelGroups.size() > 0) {
                for (int idx = 1; idx < channelGroups.size(); idx++) {
                    if (!TextUtils.isEmpty(channelGroups.get(idx).getName())) {
                        TitleType titleType = new TitleType("");
                        titleType.setTitle(channelGroups.get(idx).getName());

                        addItem(titleType);
                    }

                    NormalLiveType normalLiveType = new NormalLiveType();
                    normalLiveType.setType(channelGroups.get(idx).getType());
                    normalLiveType.setHeaderDataList(channelGroups.get(idx).getChannels());
                    normalLiveType.setGroupName(channelGroups.get(idx).getName());
                    addItem(normalLiveType);
                }
            }

            // Focus work waits 200 ms so the new rows can be laid out first; every exception
            // inside it is swallowed.
            gridView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // After the header took the focus, the card kept by refreshOnShow gets it back.
                        if (null != keptFocus) {
                            // Cleared before use so a kept position is restored only once.
                            int[] kept = keptFocus;
                            keptFocus = null;
                            gridView.setSelectedPosition(kept[0], holder -> {
                                View cards = holder.itemView.findViewById(kept[1]);
                                // kept[1] is the id of the card grid inside the row; when the row
                                // view has no such child, the row view itself is taken as the
                                // grid.
                                HorizontalGridView row = (HorizontalGridView) (null != cards ? cards : holder.itemView);
                                row.setSelectedPosition(kept[2]);
                                // The recent row, unfocusable once bound, takes the focus through its presenter.
                                if (row == livePresenter.getRecentPlayGrid()) {
                                    livePresenter.setRecentGridFocus(true);
                                } else {
                                    row.requestFocus();
                                }
                            });
                        }
                        // With a header in place, the recent-play row is reset to its first item
                        // and, in device mode 2 only, given the focus after any restore above.
                        if (adapter.get(0) instanceof LiveHeaderType) {
                            LiveHeaderType liveHeaderType = (LiveHeaderType) adapter.get(0);
                            LiveHeaderPresenter liveHeaderPresenter = (LiveHeaderPresenter) adapter.getPresenter(liveHeaderType);
                            if (null != liveHeaderPresenter && liveHeaderPresenter.getRecentPlayGrid() != null) {
                                liveHeaderPresenter.getRecentPlayGrid().setSelectedPosition(0);
                            }
                            if (2 == DeviceModeManager.getInstance().getMode()) {
                                liveHeaderPresenter.getRecentPlayGrid().requestFocus();
                            }
                        } else {
                            // Reached only when the first item is not a header.
                            if (hasData) {
                                gridView.requestFocus();
                            } else {
                                retryButton.requestFocus();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }, 200);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转至播放页面
     *
     * @param cid 频道ID
     */
    public final void openLiveActivity(String cid, String sourceContent) {
        // For a channel that is not free, a non-VIP user gets the VIP page with the channel and
        // its source text, and playback does not start.
        try {
            if (!ChannelUtils.isFreeChannel(cid)) {
                VipManager ins = VipManager.INSTANCE;
                if (!ins.isVip()) {
                    ins.openVipPage("直播&直播首页点击VIP频道", cid, sourceContent);
                    return;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("cid", cid);
            bundle.putString("key_from", "首页");
            Intent intent = new Intent(getContext(), LiveActivity.class);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Goes to the network only on an explicit refresh or when the cache has no channel groups;
     * otherwise the cached page is bound synchronously. lastRefreshTime is stamped at request
     * start and again on completion, which feeds the 3 s throttle in onVipStateChanged.
     */
    public final void loadPageData(boolean refresh) {
        // Example: a cache holding a page with an empty group list counts as missing, so a request
        // is made even when refresh is false.
        if (refresh || null == DataCache.getLivePageData() || null == DataCache.getLivePageData().getChannelGroups() || DataCache.getLivePageData().getChannelGroups().size() <= 0) {
            lastRefreshTime = System.currentTimeMillis();
            ULiveTvDataRepository.getInstance().getLivePage(new DataCallback<LivePageData>() {
                @Override
                public void onSuccess(LivePageData livePageData) {
                    // The page is bound before it is cached and before the field is updated.
                    bindPageData(livePageData);
                    DataCache.setLivePageData(livePageData);
                    channelGroups = livePageData.getChannelGroups();
                    // Only a non-empty group list replaces the shared cached groups.
                    if (null != channelGroups && !channelGroups.isEmpty()) {
                        DataCache.setChannelGroups(channelGroups);
                    }
                    errorView.setVisibility(View.GONE);
                    LogUtil.info(TAG, "refreshPageData SUCCESS");
                    lastRefreshTime = System.currentTimeMillis();
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // On failure the current rows stay and the error view with its retry button is
                    // shown.
                    errorView.setVisibility(View.VISIBLE);
                    lastRefreshTime = System.currentTimeMillis();
                }
            });
        } else {
            // The cached path binds at once and hides the error view without touching
            // lastRefreshTime.
            bindPageData(DataCache.getLivePageData());
            channelGroups = DataCache.getLivePageData().getChannelGroups();
            if (null != channelGroups && !channelGroups.isEmpty()) {
                DataCache.setChannelGroups(channelGroups);
            }
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * One-shot: the stored flag is cleared before the reload, so each time it is set causes one
     * forced request.
     */
    public final void refreshIfBuildSuccess() {
        if (SpUtils.getBoolean("has_self_build_success_recent")) {
            SpUtils.put("has_self_build_success_recent", Boolean.FALSE);
            loadPageData(true);
        }
    }

    @Override
    public void onItemSelected(Object o) {
        if (o instanceof LivePageData.LastPlay) {//播放记录
            LivePageData.LastPlay lastPlay = (LivePageData.LastPlay) o;
            openLiveActivity(lastPlay.getId() + "", lastPlay.getName());
        } else if (o instanceof LivePageData.RecentPlay) {//最近播放
            LivePageData.RecentPlay recentPlay = (LivePageData.RecentPlay) o;
            openLiveActivity(recentPlay.getId() + "", "最近播放");
        } else if (o instanceof Card) {//频道
            Card card = (Card) o;
            openLiveActivity(card.getId() + "", card.getName());
        }
    }

    /**
     * 需要切换侧边栏时通知主界面，使之做出响应
     *
     * @param direction 焦点方向
     * @param focusItem 从该View切换
     */
    @Override
    public void onDirectionFocus(int direction, View focusItem) {
        LogUtil.debug(TAG, "direction:" + direction);
        // Only a move to the left inside MainActivity is handled; the view is remembered so
        // onFocusComing can return to it.
        if (direction == View.FOCUS_LEFT && getContext() instanceof MainActivity) {
            focusedView = focusItem;
            ((MainActivity) getContext()).showMenuAndFocus(2);
        }
    }

    @Override
    public void onVipStateChanged(boolean isVisible) {
        // A true value reloads the page from cache or network unless the last load was under 3 s
        // ago or loadState is already 0; example: lastRefreshTime 10000 ms and now 12500 ms gives
        // 2500 ms, so the call returns.
        if (isVisible) {
            if ((System.currentTimeMillis() - lastRefreshTime) < 3000 || loadState == 0) {
                return;
            }
            loadState = 0;
            loadPageData(false);
        } else {
            try {
                // A false value rebinds every row once, until a true value resets loadState.
                if (loadState == 1) {
                    return;
                }
                loadState = 1;
                adapter.notifyArrayItemRangeChanged(0, adapter.size());
            } catch (Exception e) {
            }
        }
    }

    /**
     * The tab shown again (back from another screen, or chosen again): the page is loaded anew, so
     * the header shows the current login state and recent plays; not within 3 s of the last load.
     * The card that has the focus is kept, to be focused again once the rows are rebuilt.
     */
    public final void refreshOnShow() {
        // channelGroups is non-null only after a page was bound, so the first load is left to
        // initData.
        if (null != channelGroups && System.currentTimeMillis() - lastRefreshTime >= 3000) {
            View focus = gridView.findFocus();
            // Focus counts as being on a card only when the focused view's direct parent is a
            // horizontal card grid; other focus is not kept.
            if (null != focus && focus.getParent() instanceof HorizontalGridView) {
                HorizontalGridView cards = (HorizontalGridView) focus.getParent();
                // Stores the outer row position, the card grid's view id and the card's adapter
                // position, read by bindPageData's delayed task.
                keptFocus = new int[]{gridView.getSelectedPosition(), cards.getId(), cards.getChildAdapterPosition(focus)};
            }
            loadPageData(true);
        }
    }

    @Override
    public void initData() {
        // Uses the cache when it holds groups; the retry button calls this too.
        loadPageData(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle saved) {
        View view = inflater.inflate(R.layout.fragment_live, viewGroup, false);
        // Starts the clock for the page-view duration reported when the tab is hidden.
        createTime = System.currentTimeMillis();
        gridView = view.findViewById(R.id.grid_view);
        gridView.addOnScrollListener(scrollListener);
        gridView.addOnChildViewHolderSelectedListener(selectionListener);
        gridView.setOnBackTopListener(this::scrollToTop);
        errorView = view.findViewById(R.id.loading_error);
        retryButton = view.findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重新加载
                initData();
            }
        });
        retryButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumed = false;
                // Only key-down of DPAD_LEFT is handled: the retry button is remembered as the
                // view to refocus, the menu is opened and the key consumed; every other key is
                // passed on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            //获取焦点
                            FragmentActivity activity = getActivity();
                            if (null != activity && activity instanceof MainActivity) {
                                onDirectionFocus(View.FOCUS_LEFT, retryButton);
                                ((MainActivity) activity).showMenuAndFocus(2);
                                return true;
                            }
                            break;

                    }
                }
                return consumed;
            }
        });
        // The adapter must exist before initData, because a cached page is bound synchronously.
        initAdapter();
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // The pending Glide resume is removed so it cannot run after the fragment is destroyed.
        handler.removeMessages(1);
        ResourceCleaner.clear();
    }

    /**
     * Called when focus returns to this tab; the result is always true.
     */
    @Override
    public boolean onFocusComing(int action) {
        try {
            if (null != focusedView) {
                // A remembered card view sends focus to the header action button, or to the grid
                // after 1 s when no header presenter exists; any other remembered view is
                // refocused in a posted task.
                if (focusedView.getId() == R.id.item_card_view) {
                    if (livePresenter != null) {
                        livePresenter.focusActionButton();
                    } else {
                        gridView.postDelayed(this::requestGridFocus, 1000);
                    }
                } else {
                    focusedView.post(this::requestFocusedView);
                }
            } else {
                // With nothing remembered, the grid takes focus once data is bound, else the retry
                // button if the error view is VISIBLE (value 0).
                if (hasData) {
                    gridView.requestFocus();
                } else if (0 == errorView.getVisibility()) {
                    retryButton.requestFocus();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visible = !hidden;
        if (PlaybackManager.getInstance() == null) {
            return;
        }

        // Hiding stops playback and reports how long the page was shown.
        if (hidden) {
            RouterServiceProxy.INSTANCE.release();
            PlaybackManager.getInstance().stop();
            pageEndTime = System.currentTimeMillis();
            if (pageEndTime - createTime > 0) {
                Map<String, Object> data = new HashMap<>();
                data.put("page_name", "live_page");
                // Duration is rounded up to whole seconds: 1500 ms gives 2.
                data.put("druation", (int) Math.ceil((pageEndTime - createTime) / 1000f));
                Analytics.track("page_view", data);
            }
        } else {
            boolean isInitData = false;
            // Never loaded: load now; otherwise check the one-shot rebuild flag, then reload if 3
            // s have passed since the last load.
            if (null == channelGroups) {
                initData();
                isInitData = true;
            }
            if (!isInitData) {
                refreshIfBuildSuccess();
                refreshOnShow();
            }
            if (PlaybackManager.getInstance().getPlayer() != null) {
                PlaybackManager.getInstance().resume();
            }
            // Restarts the duration clock so the next hide reports only this showing.
            createTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is stopped on pause only when this tab is the one showing.
        if (visible) {
            PlaybackManager.getInstance().stop();
        }
    }

    @Override
    public void onResume() {
        // The VIP listener is registered before the superclass call and removed in onStop.
        VipManager.INSTANCE.register(this);
        super.onResume();
        if (visible) {
            refreshOnShow();
        }
        // Device mode 2 refreshes the header's last play and checks the rebuild flag; any other
        // mode resets the header player.
        if (2 == DeviceModeManager.getInstance().getMode()) {
            if (null != livePresenter) {
                livePresenter.refreshLastPlay();
            }
            refreshIfBuildSuccess();
        } else {
            if (null != livePresenter) {
                livePresenter.resetPlayer();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != livePresenter) {
            livePresenter.hideVideo();
        }
        RouterServiceProxy.INSTANCE.release();

        VipManager ins = VipManager.INSTANCE;
        // Records the VIP state at stop time, so a later onVipStateChanged(true) after a VIP stop,
        // or (false) after a non-VIP stop, returns early.
        loadState = ins.isVip() ? 0 : 1;
        ins.unregister(this);
    }

    /**
     * Maps each row item class to its presenter: header items, card rows and title rows.
     */
    public class LiveTypeBinder extends MultiTypeAdapter {

        public LiveTypeBinder() {
            // Sets the fragment's livePresenter, which is null until this binder is built; the
            // header and card presenters both report clicks and border overstep to the fragment.
            livePresenter = new LiveHeaderPresenter();

            livePresenter.setListeners(LiveFragment.this, LiveFragment.this);
            register(LiveHeaderType.class, livePresenter);
            // Header focus changes update focusedView, the view onFocusComing returns to.
            livePresenter.setFocusListener(this::rememberFocus);

            ChannelCardPresenter cardPresenter = new ChannelCardPresenter();
            cardPresenter.setListeners(LiveFragment.this, LiveFragment.this);
            register(NormalLiveType.class, cardPresenter);
            register(TitleType.class, new TitlePresenter());
        }

        private void rememberFocus(View v) {
            focusedView = v;
        }

    }

}
