/*
 * Shows one home tab's page as a four-column grid of Card names, flattening the data items of
 * every card block into one list. setTab must run before the view is created. onViewCreated reads
 * the tab to choose between the cached page in HomeDataCache, matched by page id, and a repository
 * fetch. Only fetched pages are reported to the load listener. focusContent and handleBack move
 * focus between the grid and the tab bar.
 */
package common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;

import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.common.bean.Card;
import com.zensatro.livestream.iptv.common.bean.HomePageData;
import com.zensatro.livestream.iptv.common.model.bean.HomeTabData;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the older home screen: the titles of its tab's page, card by card (OK opens one in
 * the older player). The first page comes from HomeDataCache when the home screen stored it; the
 * others are fetched.
 */
public class HomeTabFragment extends Fragment {

    /** Told when a page's data has arrived ("true") or failed. */
    public interface OnPageLoadListener {
        void onPageLoaded(String pageId, long finishTime, String isSuccess);
    }

    public HomeTabData.HomeTab tab;
    public View tabListView;
    public String selected;
    public OnPageLoadListener onPageLoadListener;
    public VerticalGridView grid;
    public View emptyView;
    public BaseListAdapter adapter;

    public void setTab(HomeTabData.HomeTab tab) {
        this.tab = tab;
    }

    public void setTabListView(View tabListView) {
        this.tabListView = tabListView;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setOnPageLoadListener(OnPageLoadListener listener) {
        this.onPageLoadListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.older_home_tab_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        grid = view.findViewById(R.id.page_grid);
        emptyView = view.findViewById(R.id.page_empty);
        grid.setNumColumns(4);
        adapter = new BaseListAdapter(new TextPresenter(item -> ((Card) item).getName()));
        // OK on a card opens it through RecordListFragment.play with its id as text and a fixed
        // source label.
        adapter.setOnItemClickListener((v, position, vh, item) -> RecordListFragment.play(v.getContext(), String.valueOf(((Card) item).getId()), "首页"));
        grid.setAdapter(adapter);
        HomePageData cached = HomeDataCache.getInstance().getPageData();
        // With no tab set, show is never called, so the grid stays empty and the empty view keeps
        // its layout visibility.
        if (tab == null) {
            return;
        }
        // The cache is used only when its page id equals the tab's, and a null tab page id always
        // fetches. A cached page is shown without telling the load listener.
        if (cached != null && tab.getPageId() != null && tab.getPageId().equals(cached.getId())) {
            show(cached);
            return;
        }
        ULiveTvDataRepository.getInstance().pageData(tab.getPageId(), new DataCallback<HomePageData>() {
            @Override
            public void onSuccess(HomePageData data) {
                show(data);
                if (onPageLoadListener != null) {
                    onPageLoadListener.onPageLoaded(tab.getPageId(), System.currentTimeMillis(), "true");
                }
            }

            @Override
            public void onFail(int code, String message) {
                show(null);
                if (onPageLoadListener != null) {
                    // The code is appended straight after "false", so code 404 reports
                    // "falseerrCode:404".
                    onPageLoadListener.onPageLoaded(tab.getPageId(), System.currentTimeMillis(), "false" + "errCode:" + code);
                }
            }
        });
    }

    public void show(HomePageData data) {
        // show is public and can run before onViewCreated has built the adapter and views.
        if (adapter == null) {
            return;
        }
        // For example, two card blocks with 3 and 5 items give 8 cells, and a block with no data
        // source adds none. Null data gives an empty list and shows the empty view.
        List<Card> items = new ArrayList<>();
        if (data != null && data.getCards() != null) {
            for (HomePageData.CardInfo card : data.getCards()) {
                if (card.getDataSource() != null && card.getDataSource().getDataItems() != null) {
                    items.addAll(card.getDataSource().getDataItems());
                }
            }
        }
        adapter.setData(items);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Moves focus into the page's content, if it has any. */
    public void focusContent() {
        // An empty grid takes no focus, so focus stays where it was.
        if (grid != null && adapter != null && adapter.getItemCount() > 0) {
            grid.requestFocus();
        }
    }

    /** Back inside the content returns focus to the tab bar; true when it did. */
    public boolean handleBack() {
        // Acts only while focus is inside the grid; otherwise false leaves back to the caller.
        if (grid != null && grid.hasFocus() && tabListView != null) {
            tabListView.requestFocus();
            return true;
        }
        return false;
    }
}
