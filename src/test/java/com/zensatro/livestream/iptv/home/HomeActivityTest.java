package com.zensatro.livestream.iptv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tv.core.net.constant.HostSetting;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import common.HomeTabFragment;
import stub.ApiStub;

/** The older home screen: tabs and the first page from the stand-in, the header's search entry. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static ApiStub stub;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = ApiStub.start();
        System.setProperty(HostSetting.KEY, stub.baseUrl());
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void showsTabsAndPageAndOpensSearch() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();

        // The tab bar lists the catalogue's tabs; the first page shows its titles.
        waitFor(() -> home.tabAdapter != null && home.binding.tabList.getChildCount() == 2);
        assertEquals("Featured", ((TextView) home.binding.tabList.getChildAt(0)).getText().toString());
        HomeTabFragment page = home.tabAdapter.getItem(0);
        waitFor(() -> page.adapter != null && page.adapter.getItemCount() > 0 && page.grid.getChildCount() > 0);
        assertEquals("Harbour Lights", ((TextView) page.grid.getChildAt(0)).getText().toString());

        // OK on the search entry of the header opens the search screen.
        View search = home.binding.headerList.getChildAt(0);
        assertEquals(home.getString(com.zensatro.livestream.iptv.R.string.home_header_search), ((TextView) search).getText().toString());
        search.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.zensatro.livestream.iptv.activity.SearchActivity", started.getComponent().getClassName());
    }
}
