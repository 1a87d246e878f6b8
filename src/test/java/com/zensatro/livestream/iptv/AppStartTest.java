package com.zensatro.livestream.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.tv.core.net.TGNetManager;
import com.tv.core.net.constant.HostSetting;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Request;
import okhttp3.Response;
import stub.ApiStub;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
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

    @Test
    public void appSetsUpTheNetworkLayerAgainstTheConfiguredHost() throws Exception {
        assertTrue(ApplicationProvider.getApplicationContext() instanceof App);
        Request request = new Request.Builder().url("https://test.api.tvapp.example/ping").build();
        try (Response response = TGNetManager.getInstance().getOkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
        assertTrue(stub.log.contains("GET /ping"));
    }
}
