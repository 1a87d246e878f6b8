/*
 * A tab's child page that gets a VOD page, flattens its header and card groups into rows of a
 * vertical grid, and opens detail screens on item clicks. Page position 0 can take the data from
 * the first-page cache; otherwise it comes from the repository. onCreateView reads the arguments,
 * takes the tab view and pager from the parent tab host, builds the adapter, then loads; bindData
 * writes through the adapter, so initAdapter must run first. Glide requests pause while the grid
 * moves and resume through a main-thread handler 300 ms after it stops. Row selection toggles the
 * title and, only while the page is visible, reports which group was reached.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.activity.MainActivity;
import com.zensatro.livestream.iptv.common.bean.Card;
import com.zensatro.livestream.iptv.common.bean.VodPageData;
import com.zensatro.livestream.iptv.common.event.FooterType;
import com.zensatro.livestream.iptv.common.event.NormalVodType;
import com.zensatro.livestream.iptv.common.event.TitleType;
import com.zensatro.livestream.iptv.common.loading.PagLoadingView;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;
import com.zensatro.livestream.iptv.entity.FooterFindType;
import com.zensatro.livestream.iptv.entity.HeaderEmptyType;
import com.zensatro.livestream.iptv.entity.HistoryVodType;
import com.zensatro.livestream.iptv.entity.HomeHeaderType;
import com.zensatro.livestream.iptv.entity.HotTopVodType;
import com.zensatro.livestream.iptv.player.vod.VodActivity;
import com.zensatro.livestream.iptv.widget.UtvVerticalGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * tab下的子页面
 */

public class PageTemplateFragment extends BaseFragment implements ItemClickListener {

    /**
     * Receives the show/hide title URIs from row selection and from loadData; while null, no title
     * changes are sent.
     */
    public TitleListener titleListener;
    /**
     * Told the outcome of each repository load, with a timestamp and a status string.
     */
    public ReportListener reportListener;

    public UtvVerticalGridView gridView;
    public HorizontalGridView tabView;
    public ViewPager viewPager;
    public PagLoadingView loadingView;
    public Button retryButton;
    public FrameLayout emptyContainer;
    public NavigationCallback navigationCallback;

    public String tag = "PageTemplateFragment";
    /**
     * Updated on every row selection.
     */
    public int lastSelectedChild;
    public int initialPosition = 0;
    /**
     * Set by requestFocusFirst once data has loaded, even if the grid was not visible to take
     * focus.
     */
    public boolean focusRequested = false;
    /**
     * Whether row 0 holds header slot content. Both the title toggling and the row-to-group math
     * in selectionListener depend on it.
     */
    public boolean hasHeader = true;
    /**
     * Set by bindData when at least one group title row is added; bindData never sets it back to
     * false.
     */
    public boolean hasTitle = false;
    public boolean autoLoad = true;
    /**
     * The tab position from the "position" argument. Position 0 lets loadData try the first-page
     * cache.
     */
    public int pagePosition = 0;
    /**
     * Stays true until a bindData pass completes. For position 0, it limits the cached first-page
     * data to binds made before the first completed one.
     */
    public boolean dataPending = true;
    /**
     * Whether the grid shows content. requestFocusFirst focuses the grid when it is true and the
     * retry button otherwise.
     */
    public boolean dataLoaded = false;
    /**
     * Mirrors setUserVisibleHint; group analytics are sent only while it is true.
     */
    public boolean visibleToUser = false;

    /**
     * Parsed from the string argument "pageId" and cast to int for the repository call.
     */
    public long pageId;
    public String tabName;
    /**
     * Set to the time a repository callback arrives, just before it is passed to reportListener.
     */
    public long loadStartTime;
    /**
     * The groups of the last bound page. selectionListener maps row positions back into this list.
     */
    public List<VodPageData.Cards> cards = new ArrayList<>();

    public ListAdapter adapter;

    public final ChildSelectionListener selectionListener = new ChildSelectionListener() {
        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child,
                      int position, int subposition) {
            super.onChildViewHolderSelected(parent, child, position, subposition);
            // Recorded before the null checks, so it updates even without a grid or title
            // listener.
            lastSelectedChild = position;

            if (gridView != null && titleListener != null) {
                // With a header, the title shows at row 0 and hides from row 2 on. With group
                // titles but no header, it shows at row 2 and hides from row 5. Otherwise it shows
                // at row 1 and hides from row 2. Each change happens only when the grid allows it.
                if (hasHeader) { //若有头部资源位
                    if (gridView.shouldShowTitle() && position == 0) {
                        titleListener.onUriChanged(
                                Uri.parse(PageConstants.URI_SHOW_TITLE));
                    } else if (gridView.shouldHideTitle() && position >= 2) {
                        titleListener.onUriChanged(
                                Uri.parse(PageConstants.URI_HIDE_TITLE));
                    }
                } else if (hasTitle) { //若没有头部资源位，但有分组标题
                    if (gridView.shouldShowTitle() && position == 2) {
                        titleListener.onUriChanged(
                                Uri.parse(PageConstants.URI_SHOW_TITLE));
                    } else if (gridView.shouldHideTitle() && position >= 5) {
                        titleListener.onUriChanged(
                                Uri.parse(PageConstants.URI_HIDE_TITLE));
                    }
                } else {
                    if (gridView.shouldShowTitle() && position == 1) {
                        titleListener.onUriChanged(
                                Uri.parse(PageConstants.URI_SHOW_TITLE));
                    } else if (gridView.shouldHideTitle() && position >= 2) {
                        titleListener.onUriChanged(
                                Uri.parse(PageConstants.URI_HIDE_TITLE));
                    }
                }

                LogUtil.log(tag, "onChildViewHolderSelected: " + position);
                // Without group data there is no group to report.
                if (cards == null || cards.size() == 0) {
                    return;
                }
                int groupIndex = -1;
                String groupName = "";

                // 判断滑动到的分组
                if (hasHeader) { // 头部布局
                    // With a header, only even rows map to a group, at position / 2. For example,
                    // row 4 gives group 2, and row 3 leaves -1 and returns below.
                    if (position % 2 == 0) {
                        groupIndex = position / 2;
                        // An index past the list keeps the name empty, but the event is still
                        // sent.
                        if (groupIndex < cards.size()) {
                            groupName = cards.get(groupIndex).getName();
                        }
                    }
                } else { // 非头部布局
                    // Without a header, position / 2 - 1 gives the group. For example, row 5 gives
                    // 1, row 1 gives -1 and returns, and row 0 skips this block and returns at the
                    // -1 check.
                    if (position > 0) {
                        groupIndex = (position / 2);
                        groupIndex = groupIndex - 1;
                        if (groupIndex == -1) {
                            return;
                        }
                        if (groupIndex < cards.size()) {
                            groupName = cards.get(groupIndex).getName();
                        }
                    }
                }
                if (groupIndex == -1) {
                    return;
                }
                // 只上报当前可见页面的滑动事件
                if (visibleToUser) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("group_name", groupName);
                    map.put("tab_name", tabName);
                    // Reported 1-based, so groupIndex 2 is sent as 3.
                    map.put("group_order", groupIndex + 1);
                    Analytics.onEvent("vod_group_on", map);
                }
            }
        }
    };

    /**
     * Message 1 resumes Glide image requests on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // No resume once the hosting Activity is destroyed.
                if (context != null && context instanceof Activity) {
                    if (((Activity) context).isDestroyed()) {
                        return;
                    }
                    Glide.with(context).resumeRequests();
                }
            }
        }
    };

    /**
     * Images load only after the grid has stayed idle for 300 ms; any movement cancels the pending
     * resume and pauses requests at once.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                // Removing message 1 first keeps a single pending resume, timed from the latest
                // stop.
                case RecyclerView.SCROLL_STATE_IDLE:
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 300);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    handler.removeMessages(1);
                    Glide.with(context).pauseRequests();
                    break;
            }

        }

    };

    /**
     * The index in cards of the group whose cards fill the header row; it is -1 until bindData
     * finds one.
     */
    public int headerGroupIndex = -1; //记录当前广告位数据组的位置

    public PageTemplateFragment() {
        // Required empty public constructor

    }

    /**
     * Requires gridView and adapter. Any exception, including one from calling this before
     * initAdapter, is printed and the item is lost.
     */
    public final void addItem(Object object) {
        try {
            // While the grid is computing layout, the item is skipped and not queued.
            if (!gridView.isComputingLayout()) {
                adapter.add(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs gridView to exist, and must run before bindData or loadData because addItem writes to
     * this adapter.
     */
    public final void initAdapter() {
        adapter = new ListAdapter(new PageAdapter());
        RecyclerAdapterWrapper wrapperAdapter = new RecyclerAdapterWrapper(adapter);
        gridView.setAdapter(wrapperAdapter);
        gridView.addOnChildViewHolderSelectedListener(selectionListener);
        gridView.addOnScrollListener(scrollListener);
    }

    /**
     * Maps each row model class to its presenter. Presenters receive navigationCallback and
     * viewPager as they are when this adapter is built, so setNavigationCallback and the tab-host
     * wiring must come before initAdapter.
     */
    public class PageAdapter extends MultiTypeAdapter {
        public PageAdapter() {
            HeaderPresenter headerPresenter = new HeaderPresenter();
            headerPresenter.setup(navigationCallback, viewPager, PageTemplateFragment.this);
            register(HomeHeaderType.class, headerPresenter);


            HistoryPresenter historyPresenter = new HistoryPresenter();
            historyPresenter.setup(navigationCallback, PageTemplateFragment.this);
            register(HistoryVodType.class, historyPresenter);

            HotTopPresenter hotTopPresenter = new HotTopPresenter();
            hotTopPresenter.setup(navigationCallback, PageTemplateFragment.this);
            register(HotTopVodType.class, hotTopPresenter);

            NormalPresenter normalPresenter = new NormalPresenter();
            normalPresenter.setup(navigationCallback, PageTemplateFragment.this);
            register(NormalVodType.class, normalPresenter);

            register(TitleType.class, new TitlePresenter());
            register(FooterType.class, new FooterPresenter());

            FindPresenter findPresenter = new FindPresenter();
            findPresenter.setup(navigationCallback, PageTemplateFragment.this);
            register(FooterFindType.class, findPresenter);

            register(HeaderEmptyType.class, new EmptyHeaderPresenter());
        }
    }

    /**
     * Row order is: a header row (or an empty-header placeholder), then a title row when named and
     * a content row for each later non-empty group, then a find footer when there are more than
     * three groups, then a footer.
     */
    public void bindData(VodPageData page) {
        try {
            if(adapter != null) {
                // A null adapter is skipped here, but every addItem below then fails and the rows
                // are lost.
                adapter.clear();
            }
            List<VodPageData.Headers> headersList = page.getHeaders();
            cards = page.getCards();

            // No headers means no header slot, so the selection math switches to the non-header
            // layout.
            if (headersList == null || headersList.isEmpty()) {
                hasHeader = false;
                addItem(new HeaderEmptyType());
            } else {
                List<VodPageData.Headers> realHeader = new ArrayList<>();
                // Headers with empty names are dropped before they reach the header row.
                for (VodPageData.Headers header : headersList) {
                    //只保留有名称的头部数据
                    if (!TextUtils.isEmpty(header.getName())){
                        realHeader.add(header);
                    }
                }

                HomeHeaderType headerType = new HomeHeaderType();
                headerType.setHeaderDataList(realHeader);
                // The first group with a non-null, non-empty card list supplies the header's
                // cards. If no group qualifies, hasHeader keeps its earlier value; on a first bind
                // that is true with headerGroupIndex -1, so the loop below starts at group 0.
                if (cards != null && cards.size() > 0) {
                    for (int i = 0; i < cards.size(); i++) {
                        VodPageData.Cards card = cards.get(i);
                        if (card != null){
                            List<Card> cars = card.getCard();
                            if (cars == null || cars.isEmpty()){
                                continue;
                            }
                            headerType.setCards(cards.get(i));
                            headerType.setType(cards.get(i).getType());
                            hasHeader = true;
                            // 找到第i组Cards是资源位
                            headerGroupIndex = i;
                            break;
                        }
                    }
                }
                headerType.setTabName(tabName);
                addItem(headerType);
            }

            // Content rows start after the header group. For example, a header taken from group 1
            // of 4 starts the loop at group 2; without a header, the loop starts at 0.
            if (cards != null && cards.size() > 0) {
                int nowCards = 0;
                if (hasHeader) {
                    nowCards = headerGroupIndex + 1;
                }
                // When the header group is the last group, binding adds the footer row and returns
                // here.
                if (nowCards >= cards.size()) {
                    addItem(new FooterType());
                    dataPending = false;
                    return;
                }
                for (int i = nowCards, length = cards.size(); i < length; i++) {
                    VodPageData.Cards card = cards.get(i);
                    if (card != null){
                        List<Card> cars = card.getCard();
                        if (cars == null || cars.isEmpty()){
                            continue;
                        }
                        String title = card.getName();
                        // A title row is added only for a group with a non-empty name.
                        if (!TextUtils.isEmpty(title)) {
                            hasTitle = true;
                            TitleType bean = new TitleType("");
                            bean.setTitle(title);
                            bean.setCartType(card.getType());
                            addItem(bean);
                        }
                        // Type 1 becomes a history row and type 3 a hot-list row; any other type
                        // is a normal row. The stored group index is the index in cards, which
                        // counts skipped groups.
                        if (card.getType() == PageConstants.HOME_HISTORY) { //历史收看
                            HistoryVodType vodchasedType = new HistoryVodType(
                                    card.getCard(), tabName, card.getName());
                            vodchasedType.setGroupIndex(i);
                            addItem(vodchasedType);
                        } else if (card.getType() == PageConstants.HOME_HOTTOP) {//热门榜单特殊处理
                            HotTopVodType hotTopType = new HotTopVodType(
                                    card.getCard(), tabName, card.getName());
                            hotTopType.setGroupIndex(i);
                            addItem(hotTopType);
                        } else {//普通样式
                            NormalVodType normalType = new NormalVodType();
                            normalType.setCardList(card.getCard());
                            normalType.setTabName(tabName);
                            normalType.setGroupIndex(i);
                            normalType.setGroupName(card.getName());
                            addItem(normalType);
                        }
                    }
                }
                // Counts every group in cards, including the header group and empty ones, so 4
                // groups always add the find footer.
                if (cards.size() > 3) {
                    addItem(new FooterFindType());
                }
            }
            addItem(new FooterType());

            // Reached only on a full pass. An exception caught below leaves dataPending true, so a
            // later loadData on position 0 can still take the cached page.
            dataPending = false;
        } catch (Exception e) {

        }

    }

    /**
     * On position 0, with a bind still pending and a cached first page present, binds that cached
     * page at once; otherwise shows the spinner and requests the page.
     */
    public void loadData() {
        if (pagePosition == 0 && dataPending &&
                PageDataCache.getInstance().getFirstPageData() != null) {
            LogUtil.print("first page data is download");
            emptyContainer.setVisibility(View.GONE);
            loadingView.stop();
            loadingView.setVisibility(View.GONE);
            gridView.setFocusable(true);
            // The cached path binds synchronously and sends no report and no title URI.
            bindData(PageDataCache.getCache().getFirstPageData());
            dataLoaded = true;
        } else {
            LogUtil.print("load page data");
            emptyContainer.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
            // The cast keeps only the low 32 bits of pageId.
            ULiveTvDataRepository.getInstance().getVodPage((int) pageId, new DataCallback<VodPageData>() {
                @Override
                public void onSuccess(VodPageData data) {
                    loadingView.stop();
                    loadingView.setVisibility(View.GONE);
                    emptyContainer.setVisibility(View.GONE);
                    gridView.setFocusable(true);
                    bindData(data);
                    dataLoaded = true;
                    //上报数据
                    if (reportListener != null) {
                        loadStartTime = System.currentTimeMillis();
                        reportListener.onReport(tabName, loadStartTime, "成功");
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    loadingView.stop();
                    loadingView.setVisibility(View.GONE);
                    // Failure shows the retry container and makes the grid unfocusable, so focus
                    // can move to the retry button.
                    emptyContainer.setVisibility(View.VISIBLE);
                    dataLoaded = false;
                    gridView.setFocusable(false);
                    if (reportListener != null) {
                        loadStartTime = System.currentTimeMillis();
                        reportListener.onReport(tabName, loadStartTime, "失败");
                    }
                }
            });

            // Sent right after the request is issued, before either callback runs.
            if (titleListener != null) {
                titleListener.onUriChanged(
                        Uri.parse(PageConstants.URI_SHOW_TITLE));
            }
        }
    }

    /**
     * While a load is still in progress and no error is showing, focus is left unchanged.
     */
    public void requestFocusFirst() {
        if (dataLoaded) {
            if (gridView != null && gridView.getVisibility() == View.VISIBLE) {
                gridView.setSelectedPosition(initialPosition);
                gridView.requestFocus();
            }
            focusRequested = true;
            LogUtil.print(tag + "reqFirst=====:" + initialPosition);
        } else if (emptyContainer != null && emptyContainer.getVisibility() == View.VISIBLE) {
            retryButton.requestFocus();
        }
    }

    /**
     * Jumps to row 0 without animation and shows the tab bar again if it was hidden.
     */
    public final void scrollToTop() {
        if (gridView != null) {
            gridView.scrollToPosition(0);
            if (tabView != null && tabView.getVisibility() != View.VISIBLE) {
                tabView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setNavigationCallback(NavigationCallback navigationCallback) {
        this.navigationCallback = navigationCallback;
    }

    public void setTitleListener(TitleListener listener) {
        this.titleListener = listener;
    }

    public void setReportListener(ReportListener reportListener) {
        this.reportListener = reportListener;
    }

    /**
     * Cards and headers open the detail screen with their id, the home source label and this tab's
     * name. The find footer notifies the parent tab host and returns to the top. Any other object
     * is ignored.
     */
    @Override
    public void onItemSelected(Object object) {
        if (object instanceof Card) {
           Card card = ((Card) object);
            VodActivity.Companion.launch(context, card.getId(), PageConstants.HOME, tabName);
        } else if (object instanceof VodPageData.Headers) {
            VodPageData.Headers headers = ((VodPageData.Headers) object);
            VodActivity.Companion.launch(context, headers.getId(), PageConstants.HOME, tabName);
        } else if (object instanceof FooterFindType) {
            if (getParentFragment() instanceof TabHostCallback) {
                ((TabHostCallback) getParentFragment()).onFooterFindClick();
            }
            scrollToTop();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 创建 Fragment 视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The order below matters: arguments come before loadData, which uses pageId and
        // pagePosition; the tab host wiring comes before initAdapter, which passes viewPager to
        // the header presenter.
        View view = inflater.inflate(R.layout.tv_fragment_home_layout, container, false);
        gridView = view.findViewById(R.id.home_recyclerView);
        // Both interceptors return false, so touch and key events go through normal handling.
        gridView.setOnTouchInterceptListener(new BaseGridView.OnTouchInterceptListener() {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                return false;
            }
        });
        gridView.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                return false;
            }
        });
        loadingView = view.findViewById(R.id.home_pagLoadingView);
        emptyContainer = view.findViewById(R.id.fl_empty_container);
        retryButton = view.findViewById(R.id.layout_top_tip_button);
        // Reloads the page and passes the click time to the parent tab host.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
                //上报数据
                if (getParentFragment() instanceof TabHostCallback) {
                    ((TabHostCallback) getParentFragment())
                            .onRetryClick(System.currentTimeMillis());
                }
            }
        });
        retryButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On D-pad left inside MainActivity, navigation is notified and the side menu
                // opens and takes focus. On D-pad up, the tab bar takes focus; both of these
                // consume the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        FragmentActivity activity = getActivity();
                        if (activity != null && activity instanceof MainActivity) {
                            if (navigationCallback != null) {
                                navigationCallback.onDirectionFocus(View.FOCUS_LEFT, retryButton);
                            }
                            ((MainActivity) activity).showMenuAndFocus(1);
                            return true;
                        }
                        return false;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        tabView.requestFocus();
                        return true;
                    }
                }
                return false;
            }
        });
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing or non-numeric "pageId" argument makes Long.parseLong throw.
            pageId = Long.parseLong(arguments.getString("pageId"));
            tabName = arguments.getString("tabName");
            pagePosition = arguments.getInt("position");
        }
        // Without a tab host parent, tabView and viewPager stay null and the grid gets no
        // back-to-top handler.
        if (getParentFragment() instanceof TabHostCallback) {
            TabHostCallback tabHost = ((TabHostCallback) getParentFragment());
            tabView = tabHost.getTabView();
            viewPager = tabHost.getViewPager();
            gridView.setTabView(tabView);
            gridView.setOnBackTopListener(() -> {
                scrollToTop();
                tabView.requestFocus();
            });
        }
        initAdapter();
        loadData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden, it jumps back to the top and runs any pending image-load
        // resume at once.
        if (!isVisibleToUser) {
            // Clearing the flag before scrolling means any row selection raised by the jump to top
            // sends no group analytics.
            this.visibleToUser = false;
            scrollToTop();
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
            }
        } else {
            this.visibleToUser = true;
        }
    }

    /**
     * Receives either the show-title or the hide-title URI built from PageConstants.
     */
    public interface TitleListener {
        void onUriChanged(Uri uri);
    }

    /**
     * The status is the Chinese word for success or for failure, and requestTime is the time the
     * callback arrived.
     */
    public interface ReportListener {
        void onReport(String tabName, long requestTime, String status);
    }

}
