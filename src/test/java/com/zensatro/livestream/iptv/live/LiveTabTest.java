package com.zensatro.livestream.iptv.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.core.net.constant.HostSetting;
import com.zensatro.livestream.iptv.activity.LiveActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.ui.LiveFragment;
import stub.ApiStub;

/** The live tab: the header with the first channel group, then a title and a row per group; OK on a channel opens the player. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {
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
    public void rowsShowAndOkOnAChannelOpensThePlayer() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        LiveFragment live = new LiveFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();

        // header (group "News"), then title and card row of each later group
        RecyclerView rows = live.gridView;
        waitFor(() -> live.channelGroups != null && rows.getAdapter().getItemCount() == 1 + 2 * (live.channelGroups.size() - 1)
                && rows.getChildCount() >= 2);
        View header = rows.getChildAt(0);
        assertEquals("News", ((TextView) header.findViewById(R.id.tv_live_square_group_name)).getText().toString());
        assertEquals("Movies", ((TextView) rows.getChildAt(1)).getText().toString());

        RecyclerView channels = header.findViewById(R.id.rv_live_square_channel_list);
        waitFor(() -> channels.getChildCount() == 2);
        channels.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LiveActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("cid"));
    }
}
