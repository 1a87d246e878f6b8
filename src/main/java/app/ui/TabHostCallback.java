package app.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.common.model.bean.TabData;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's VOD tab: a row of category tabs (PageDataCache's TabData) over a pager of
 * PageTemplateFragment pages, one per category. Selecting a tab turns the pager to its page.
 */
public class TabHostCallback extends ArgsFragment implements NavigationCallback {
    public HorizontalGridView tabView;
    public ViewPager viewPager;
    public final List<TabData.Tab> tabs = new ArrayList<>();
    /** The view focus left from towards the menu; focus goes back to the page when it returns. */
    public View focusedView;

    public TabHostCallback() {
        super(R.layout.vod_tab_host);
    }

    public HorizontalGridView getTabView() {
        return tabView;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void initView(View view) {
        tabView = view.findViewById(R.id.vod_tab_grid);
        viewPager = view.findViewById(R.id.vod_view_pager);
        TabData tabData = PageDataCache.getInstance().getTabData();
        if (tabData != null && tabData.getTabs() != null) {
            tabs.addAll(tabData.getTabs());
        }
        ListAdapter tabAdapter = new ListAdapter(new TabPresenter());
        tabAdapter.addAll(0, tabs);
        tabView.setAdapter(new RecyclerAdapterWrapper(tabAdapter));
        // DOWN from a tab goes to its page's first row.
        tabView.setOnKeyInterceptListener(event -> {
            PageTemplateFragment page = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN ? currentPage() : null;
            if (page != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                page.requestFocusFirst();
            }
            return page != null;
        });
        tabView.addOnChildViewHolderSelectedListener(new ChildSelectionListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child,
                                                  int position, int subposition) {
                if (position >= 0 && viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                TabData.Tab tab = tabs.get(position);
                PageTemplateFragment page = new PageTemplateFragment();
                Bundle args = new Bundle();
                args.putString("pageId", String.valueOf(tab.getId()));
                args.putString("tabName", tab.getName());
                args.putInt("position", position);
                page.setArguments(args);
                page.setNavigationCallback(TabHostCallback.this);
                page.setTitleListener(uri -> tabView.setVisibility(
                        PageConstants.URI_HIDE_TITLE.equals(uri.toString()) ? View.GONE : View.VISIBLE));
                return page;
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });
    }

    /** The page shown now, if the pager has made it. */
    public PageTemplateFragment currentPage() {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof PageTemplateFragment
                    && ((PageTemplateFragment) f).pagePosition == viewPager.getCurrentItem()) {
                return (PageTemplateFragment) f;
            }
        }
        return null;
    }

    /** Focus leaving a page to the left goes to the main menu. */
    @Override
    public void onDirectionFocus(int direction, View focusItem) {
        if (direction == View.FOCUS_LEFT) {
            focusedView = focusItem;
            if (getFragmentCallback() != null) {
                getFragmentCallback().onShowMenu();
            }
        }
    }

    /** Back from the menu: to the view focus left from, else the page's first row. */
    @Override
    public boolean onFocusComing(int direction) {
        if (focusedView != null && focusedView.isAttachedToWindow()) {
            focusedView.requestFocus();
            return true;
        }
        PageTemplateFragment page = currentPage();
        if (page != null) {
            page.requestFocusFirst();
            return true;
        }
        return tabView != null && tabView.requestFocus();
    }

    /** "Find more" at a page's end: back up to the category tabs. */
    public void onFooterFindClick() {
        tabView.requestFocus();
    }

    public void onRetryClick(long time) {
        Analytics.onEvent("vod_page_retry", String.valueOf(time));
    }

    /** One category tab. */
    public static class TabPresenter extends BaseBindingAdapter {
        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vod_tab_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, Object data) {
            ((TextView) viewHolder.view).setText(((TabData.Tab) data).getName());
        }
    }
}
