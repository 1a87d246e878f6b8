/*
 * Runs the splash screen against the stub and checks where it leads. With the stub's catalog as it
 * is, it starts MainActivity with "splash" under fromKey. With the catalog's first region set to
 * country CN, it starts nothing and shows NotSupportDialog with the not_support text.
 */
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
import com.zensatro.livestream.iptv.TvTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import app.ui.NotSupportDialog;

/** The splash: from this machine's address it opens the main screen; from a China address it stops. */
public class LaunchActivityTest extends TvTest {
    /** Lets app time pass in 100 ms steps (with real time for the network) until the splash starts something. */
    private static Intent runUntilStarted(LaunchActivity activity, long appMillis) throws InterruptedException {
        // Each pass advances the main looper 100 ms and sleeps 20 ms of real time so network
        // replies from other threads can be posted; 20_000 gives 200 passes.
        for (long t = 0; t < appMillis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        // Null when nothing was started within appMillis of looper time.
        return null;
    }

    @Test
    public void splashOpensTheMainScreen() throws Exception {
        Intent next = runUntilStarted(Robolectric.buildActivity(LaunchActivity.class).setup().get(), 20_000);
        assertNotNull("the splash opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("splash", next.getStringExtra(MainActivity.fromKey));
    }

    @Test
    public void chinaAddressShowsNotSupported() throws Exception {
        JsonObject catalog = stub.data("catalog").getAsJsonObject();
        // The country is changed on a deep copy so the unchanged catalog can be put back in
        // finally, keeping later tests on the original data.
        JsonObject china = catalog.deepCopy();
        china.getAsJsonArray("regions").get(0).getAsJsonObject().addProperty("country", "CN");
        stub.putData("catalog", china);
        try {
            LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            // Five seconds of looper time with nothing started counts as the splash having
            // stopped.
            assertNull(runUntilStarted(splash, 5_000));
            NotSupportDialog dialog = (NotSupportDialog) splash.getSupportFragmentManager().findFragmentByTag("NotSupportDialog");
            TextView message = dialog.requireView().findViewById(R.id.tv_not_support_message);
            assertEquals(splash.getString(R.string.not_support), message.getText().toString());
        } finally {
            stub.putData("catalog", catalog);
        }
    }
}
