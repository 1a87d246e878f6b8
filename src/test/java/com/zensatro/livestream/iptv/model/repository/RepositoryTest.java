/*
 * Drives ULiveTvDataRepository's asynchronous calls through one helper that pumps the main looper
 * until a DataCallback answers, then checks the data or failure code a screen would receive. The
 * tests run in name order because they share the repository singleton and its cache: a_ fills the
 * cache that b_ and c_ rely on when they break the catalog data that stub serves. b_ and c_ each
 * swap in a modified deep copy of the catalog and put the original back in finally, so the tests
 * that follow see unchanged data.
 */
package com.zensatro.livestream.iptv.model.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zensatro.livestream.iptv.common.bean.IpEnableBean;
import com.zensatro.livestream.iptv.common.bean.VodPageData;
import com.zensatro.livestream.iptv.common.model.bean.NewLiveChannel;
import com.zensatro.livestream.iptv.common.model.bean.TabData;
import com.zensatro.livestream.iptv.common.model.bean.UserInfo;
import com.zensatro.livestream.iptv.common.model.bean.VodStreamData;

import com.zensatro.livestream.iptv.TvTest;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.List;
import java.util.function.Consumer;

import app.ui.SessionManager;
import stub.VipModule;
import u2c6.CacheUtils;

/** The repository against the API stand-in: what the screens' callbacks receive. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RepositoryTest extends TvTest {
    /** What a callback got: data on success, else the failure code. */
    static final class Got<T> {
        /**
         * onSuccess writes data and onFail writes failCode, so a null failCode means no failure
         * was reported.
         */
        T data;
        Integer failCode;
        /**
         * Set by either callback, so a success whose data is null still ends the wait.
         */
        boolean done;
    }

    /**
     * Hands request a fresh callback, then alternates idling the main looper with 10 ms sleeps for
     * up to 10 s, and fails with "no answer" if neither callback ran in that time.
     */
    static <T> Got<T> call(Consumer<DataCallback<T>> request) throws InterruptedException {
        Got<T> got = new Got<>();
        request.accept(new DataCallback<T>() {
            @Override
            public void onSuccess(T data) {
                got.data = data;
                got.done = true;
            }

            @Override
            public void onFail(int code, String message) {
                got.failCode = code;
                got.done = true;
            }
        });
        long end = System.currentTimeMillis() + 10_000;
        while (!got.done && System.currentTimeMillis() < end) {
            // Runs what has been posted to the main looper; the callbacks are delivered there, and
            // without this step the loop would only time out.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", got.done);
        return got;
    }

    @Test
    public void a_screensReadTheirData() throws Exception {
        ULiveTvDataRepository repo = ULiveTvDataRepository.getInstance();

        IpEnableBean ip = call(repo::checkDisable).data;   // the test calls from 127.0.0.1: MY
        assertFalse(ip.isChina());
        assertTrue(ip.isMalaysia());

        // The type argument is given explicitly so that T is fixed before the method reference or
        // lambda is matched to Consumer<DataCallback<T>>.
        TabData tabs = RepositoryTest.<TabData>call(repo::getHomeTabs).data;
        assertEquals("Series", tabs.getTabs().get(1).getName());

        // Uses the id of the first tab from the previous answer, so this request depends on
        // getHomeTabs having succeeded.
        VodPageData page = RepositoryTest.<VodPageData>call(cb -> repo.getVodPage(tabs.getTabs().get(0).getId(), cb)).data;
        assertEquals("Popular", page.getCards().get(0).getName());
        assertEquals("Paper Kites", page.getCards().get(0).getCard().get(1).getName());
        assertEquals("Harbour Lights", page.getHeaders().get(0).getName());

        List<NewLiveChannel> groups = RepositoryTest.<List<NewLiveChannel>>call(repo::newChannels).data;
        assertEquals(3, groups.size());
        assertEquals(2, groups.get(1).getChannels().size());
        assertEquals("Cinema Plus", groups.get(1).getChannels().get(0).getName());
        assertEquals("Movies", groups.get(1).getChannels().get(0).getGroupId());

        // A VIP-only title: refused without a session, streamed for a VIP user (made by the test's own code).
        assertEquals(Integer.valueOf(403), RepositoryTest.<VodStreamData>call(cb -> repo.vodStream("5003-1", cb)).failCode);
        // With no token set yet, the user-info call fails with 401; after the login on the next
        // line the same call returns Bob's profile.
        assertEquals(Integer.valueOf(401), RepositoryTest.<UserInfo>call(repo::getUserInfo).failCode);
        SessionManager.getInstance().setToken(login("bob@tvapp.example", "bob123"));
        assertEquals("Bob", RepositoryTest.<UserInfo>call(repo::getUserInfo).data.getName());
        // Registers the code with VipModule, and activating it must report no failure code; that
        // makes Bob a VIP, so the 5003-1 stream that failed with 403 above is now returned.
        VipModule.addCode("100020003000", 30);
        assertEquals(null, RepositoryTest.<Object>call(cb -> repo.activate("100020003000", cb)).failCode);
        VodStreamData streams = RepositoryTest.<VodStreamData>call(cb -> repo.vodStream("5003-1", cb)).data;
        // The expected URL is built from stub.baseUrl() rather than from a fixed host.
        assertEquals(stub.baseUrl() + "/hls/vod-5003-1-hd.m3u8", streams.getList().get(0).getPurl());
    }

    @Test
    public void b_failedTabsComeFromCacheThenAsset() throws Exception {
        ULiveTvDataRepository repo = ULiveTvDataRepository.getInstance();
        // Relies on a_ having run first; this successful call leaves the tabs in the cache that
        // the next steps read.
        assertEquals(2, RepositoryTest.<TabData>call(repo::getHomeTabs).data.getTabs().size());  // cached

        JsonObject catalog = stub.data("catalog").getAsJsonObject();
        JsonObject broken = catalog.deepCopy();
        broken.remove("vodTabs");                // the tabs endpoint now fails (HTTP 500)
        stub.putData("catalog", broken);
        try {
            // With the tabs endpoint failing, getHomeTabs still answers with success, using the
            // tabs cached by the call above.
            TabData fromCache = RepositoryTest.<TabData>call(repo::getHomeTabs).data;
            assertEquals("Series", fromCache.getTabs().get(1).getName());

            // Emptying the cache entry makes the repository fall back to the bundled tab list,
            // which has a single Featured tab.
            CacheUtils.put("CACHE_HOME_TAB_DATA", "");
            TabData fromAsset = RepositoryTest.<TabData>call(repo::getHomeTabs).data;
            assertEquals(1, fromAsset.getTabs().size());   // tab_list.json
            assertEquals("Featured", fromAsset.getTabs().get(0).getName());
        } finally {
            stub.putData("catalog", catalog);
        }
    }

    @Test
    public void c_anAnswerWithNoChannelGroupsGivesTheCachedChannels() throws Exception {
        ULiveTvDataRepository repo = ULiveTvDataRepository.getInstance();
        // Fills the channel cache with the three groups from the normal catalog.
        RepositoryTest.<List<NewLiveChannel>>call(repo::newChannels);   // cached
        JsonObject catalog = stub.data("catalog").getAsJsonObject();
        JsonObject empty = catalog.deepCopy();
        // An empty channelGroups array still gives a successful answer, but one with no groups;
        // the repository answers with the three cached groups instead of an empty list.
        empty.add("channelGroups", new JsonArray());
        stub.putData("catalog", empty);
        try {
            assertEquals(3, RepositoryTest.<List<NewLiveChannel>>call(repo::newChannels).data.size());
        } finally {
            stub.putData("catalog", catalog);
        }
    }
}
