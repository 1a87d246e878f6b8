package com.zensatro.livestream.iptv.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.zensatro.livestream.iptv.TvTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import common.HomeTabFragment;

/** The older home screen: tabs and the first page from the stand-in, the header's search entry. */
public class HomeActivityTest extends TvTest {
    @Test
    public void showsTabsAndPageAndOpensSearch() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();

        // The tab bar lists the catalogue's tabs; the first page shows its titles.
        waitFor("the tabs", () -> home.tabAdapter != null && home.binding.tabList.getChildCount() == 2);
        assertEquals("Featured", ((TextView) home.binding.tabList.getChildAt(0)).getText().toString());
        HomeTabFragment page = home.tabAdapter.getItem(0);
        waitFor("the page", () -> page.adapter != null && page.adapter.getItemCount() > 0 && page.grid.getChildCount() > 0);
        assertEquals("Harbour Lights", ((TextView) page.grid.getChildAt(0)).getText().toString());

        // OK on the search entry of the header opens the search screen.
        View search = home.binding.headerList.getChildAt(0);
        assertEquals(home.getString(com.zensatro.livestream.iptv.R.string.home_header_search), ((TextView) search).getText().toString());
        search.performClick();
        started(home, "com.zensatro.livestream.iptv.activity.SearchActivity");
    }
}
