package com.zensatro.livestream.iptv.base.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.tv.core.net.constant.HostSetting;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ui.SessionManager;
import stub.ApiStub;

/** The boot broadcast starts BootService, which starts the launcher 5 s later; only with auto-start on. */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    private static ApiStub stub;
    private Application app;
    private Intent launcherIntent;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = ApiStub.start();
        System.setProperty(HostSetting.KEY, stub.baseUrl());
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        launcherIntent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private Intent bootAndStartedService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootWithAutoStartOnStartsServiceThenLauncher() {
        SessionManager.getInstance().setAutoStart(true);
        Intent service = bootAndStartedService();
        assertEquals(BootService.class.getName(), service.getComponent().getClassName());

        Robolectric.buildService(BootService.class, service).create().startCommand(0, 1);
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(launcherIntent.getComponent(), started.getComponent());
    }

    @Test
    public void bootWithAutoStartOffStartsNothing() {
        SessionManager.getInstance().setAutoStart(false);
        assertNull(bootAndStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
