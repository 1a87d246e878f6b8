/*
 * Checks that the test application is an App and that a request through TGNetManager's client to a
 * named test host gets a 200 answer from the stub that TvTest set through HostSetting.KEY.
 */
package com.zensatro.livestream.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.tv.core.net.TGNetManager;

import org.junit.Test;

import okhttp3.Request;
import okhttp3.Response;

public class AppStartTest extends TvTest {
    @Test
    public void appSetsUpTheNetworkLayerAgainstTheConfiguredHost() throws Exception {
        assertTrue(ApplicationProvider.getApplicationContext() instanceof App);
        Request request = new Request.Builder().url("https://test.api.tvapp.example/ping").build();
        try (Response response = TGNetManager.getInstance().getOkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
        // The stub's own log shows that the request reached it.
        assertTrue(stub.log.contains("GET /ping"));
    }
}
