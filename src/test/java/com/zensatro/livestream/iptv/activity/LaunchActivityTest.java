package com.zensatro.livestream.iptv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zensatro.livestream.iptv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.TimeUnit;

import app.ui.NotSupportDialog;
import stub.ApiStub;

/** The splash: from this machine's address it opens the main screen; from a China address it stops. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LaunchActivityTest {
    private ApiStub stub;

    @Before
    public void startStub() throws Exception {
        stub = ApiStub.start();
        System.setProperty("tvapp.host", stub.baseUrl());
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /** Lets app time pass in 100 ms steps (with real time for the network) until the splash starts something. */
    private static Intent runUntilStarted(LaunchActivity activity, long appMillis) throws InterruptedException {
        for (long t = 0; t < appMillis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void splashOpensTheMainScreen() throws Exception {
        ActivityController<LaunchActivity> c = Robolectric.buildActivity(LaunchActivity.class).setup();
        Intent next = runUntilStarted(c.get(), 20_000);
        assertNotNull("the splash opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("splash", next.getStringExtra(MainActivity.fromKey));
    }

    @Test
    public void chinaAddressShowsNotSupported() throws Exception {
        JsonObject catalog = stub.data("catalog").getAsJsonObject().deepCopy();
        catalog.getAsJsonArray("regions").get(0).getAsJsonObject().addProperty("country", "CN");
        stub.putData("catalog", catalog);
        ActivityController<LaunchActivity> c = Robolectric.buildActivity(LaunchActivity.class).setup();
        assertNull(runUntilStarted(c.get(), 5_000));
        NotSupportDialog dialog = (NotSupportDialog) c.get().getSupportFragmentManager().findFragmentByTag("NotSupportDialog");
        assertNotNull(dialog);
        TextView message = dialog.requireView().findViewById(R.id.tv_not_support_message);
        assertEquals(c.get().getString(R.string.not_support), message.getText().toString());
    }
}
