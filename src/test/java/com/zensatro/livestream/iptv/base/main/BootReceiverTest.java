/*
 * Checks the boot path: a boot-completed broadcast starts BootService only when SessionManager has
 * auto-start on, and that service launches the app's launcher activity after a delay. The main
 * looper is idled by hand, so broadcast delivery and the delayed launch happen only when the test
 * advances Robolectric's clock.
 */
package com.zensatro.livestream.iptv.base.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.zensatro.livestream.iptv.TvTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.ui.SessionManager;

/** The boot broadcast starts BootService, which starts the launcher 5 s later; only with auto-start on. */
public class BootReceiverTest extends TvTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Sets the flag before sending, since the receiver reads it on delivery; idling the main
     * looper delivers the broadcast, and the next started service is returned, or null when none
     * was started.
     */
    private Intent bootAndStartedService(boolean autoStart) {
        SessionManager.getInstance().setAutoStart(autoStart);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootWithAutoStartOnStartsServiceThenLauncher() {
        Intent service = bootAndStartedService(true);
        assertEquals(BootService.class.getName(), service.getComponent().getClassName());

        // Robolectric only records the service start, so the service is created and given one
        // start command here.
        Robolectric.buildService(BootService.class, service).create().startCommand(0, 1);
        // Nothing starts at once; the launch waits for the clock.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Advancing the clock 5 s runs the delayed launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void bootWithAutoStartOffStartsNothing() {
        assertNull(bootAndStartedService(false));
        // Ten seconds is twice the launch delay, so a late launch would still be seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
