package com.zensatro.livestream.iptv.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.livestream.iptv.common.bean.VodPageData;
import com.zensatro.livestream.iptv.common.model.bean.TabData;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;
import com.zensatro.livestream.iptv.player.vod.VodActivity;

import com.zensatro.livestream.iptv.TvTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import app.ui.PageDataCache;
import app.ui.PageTemplateFragment;
import app.ui.TabHostCallback;

/** The VOD tab as a user drives it: the first category's rows, another category's page, UP to the tabs and DOWN back, OK on a card opens the player. */
public class VodHomeTest extends TvTest {
    static RecyclerView rows(TabHostCallback host) {
        PageTemplateFragment page = host.currentPage();
        return page == null ? null : page.gridView;
    }

    @Test
    public void showsTheFirstCategoryThenAnotherAndOkOpensTheTitle() throws Exception {
        // What the splash loads: the tabs and the first tab's page.
        ULiveTvDataRepository repo = ULiveTvDataRepository.getInstance();
        repo.getHomeTabs(new DataCallback<TabData>() {
            @Override public void onSuccess(TabData data) {
                PageDataCache.getInstance().setTabData(data);
                repo.getVodPage(data.getTabs().get(0).getId(), new DataCallback<VodPageData>() {
                    @Override public void onSuccess(VodPageData page) { PageDataCache.getInstance().setVodPageData(page); }
                    @Override public void onFail(int code, String message) { }
                });
            }
            @Override public void onFail(int code, String message) { }
        });
        waitFor(() -> PageDataCache.getInstance().getFirstPageData() != null);
        TabHostCallback host = new TabHostCallback();
        FragmentActivity activity = show(host);

        // Featured: the header row (its header, then the Popular cards), the "New" title and row, the footer.
        waitFor(() -> rows(host) != null && rows(host).getAdapter().getItemCount() == 4 && rows(host).getChildCount() >= 3);
        RecyclerView header = (RecyclerView) rows(host).getChildAt(0);
        assertEquals(4, header.getAdapter().getItemCount());
        assertEquals("New", ((TextView) rows(host).getChildAt(1)).getText().toString());
        assertEquals(2, ((RecyclerView) rows(host).getChildAt(2)).getAdapter().getItemCount());

        // RIGHT on the tabs: Series, whose page is loaded from the API: the header row, the footer.
        host.tabView.requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, host.viewPager.getCurrentItem());
        waitFor(() -> rows(host) != null && rows(host).getAdapter().getItemCount() == 2 && rows(host).getChildCount() == 2);
        assertTrue(stub.log.stream().anyMatch(l -> l.contains("/v3/api/dianbo/pages/2")));

        // Into the page (as when the menu closes); UP from its top row returns to the tabs.
        assertTrue(host.onFocusComing(View.FOCUS_LEFT));
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(host.tabView.hasFocus());

        // DOWN back into the page, then OK on the focused card opens its title.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT); // header 5003 -> card 5003
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT); // -> card 5004
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT); // -> card 5101, the title whose stream fails
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(VodActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("首页", started.getStringExtra("key_from"));
        assertEquals("Series", started.getStringExtra("key_tab_name"));
        assertEquals(5101L, started.getLongExtra("cid", 0));
    }
}
