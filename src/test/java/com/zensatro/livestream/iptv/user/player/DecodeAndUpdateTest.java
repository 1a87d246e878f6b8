package com.zensatro.livestream.iptv.user.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zensatro.livestream.iptv.common.model.bean.UpdateInfo;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;
import com.zensatro.livestream.iptv.user.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shared.UpdateDownloader;
import stub.ApiStub;

/** The decoder page keeps both choices; the update check finds the stand-in's newer version and downloads it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land")
public class DecodeAndUpdateTest {
    private static ApiStub stub;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = ApiStub.start();
        System.setProperty("tvapp.host", stub.baseUrl());
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The row of the grid whose name is shown, and whether it is marked chosen. */
    private static View row(Activity a, int grid, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) a.findViewById(grid)).getChildAt(index);
    }

    private static boolean chosen(View row) {
        return row.findViewById(R.id.tv_decode_selected).getVisibility() == View.VISIBLE;
    }

    @Test
    public void decoderChoiceIsKept() throws Exception {
        Activity a = Robolectric.buildActivity(VideoDecodeActivity.class).setup().visible().get();
        assertTrue(chosen(row(a, R.id.vod_decode_vgv, 0)));
        row(a, R.id.vod_decode_vgv, 2).performClick();           // 系统解码
        assertTrue(a.isFinishing());

        a = Robolectric.buildActivity(VideoDecodeActivity.class).setup().visible().get();
        assertTrue(chosen(row(a, R.id.vod_decode_vgv, 2)));
        row(a, R.id.live_decode_vgv, 1).performClick();           // 智能硬解
        assertTrue(a.isFinishing());

        a = Robolectric.buildActivity(VideoDecodeActivity.class).setup().visible().get();
        assertTrue(chosen(row(a, R.id.vod_decode_vgv, 2)));
        assertTrue(chosen(row(a, R.id.live_decode_vgv, 1)));
    }

    @Test
    public void updateCheckAndDownload() throws Exception {
        UpdateInfo[] found = new UpdateInfo[1];
        ULiveTvDataRepository.getInstance().update(new DataCallback<UpdateInfo>() {
            @Override
            public void onSuccess(UpdateInfo data) {
                found[0] = data;
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
        waitFor("the update check", () -> found[0] != null);
        assertTrue(found[0].getAppPath().endsWith(".apk"));

        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), m -> messages.add(m.what));
        UpdateDownloader downloader = new UpdateDownloader(a, found[0], handler);
        downloader.start();
        waitFor("the download", () -> messages.contains(3) || messages.contains(4) || messages.contains(11));
        assertEquals(3, (int) messages.get(messages.size() - 1));
        assertTrue(downloader.getApkFile().length() > 0);
    }
}
