/*
 * Sends each data request either to a local IDataRepository or to a network one, both created on
 * first use and held by the one shared instance. Local storage serves collections, the watch list,
 * history, play definitions, area codes, text files and search recommendations; every other
 * request goes to the network repository. Most methods pass the caller's callback through
 * untouched, so results and errors reach the caller as the chosen repository produced them. The
 * page and tab loaders instead pass an inner callback that forwards a good result and then saves
 * it as JSON. If the request fails, that inner callback reads the saved JSON, then sometimes a
 * bundled asset, and reports the original code and message only when neither gives usable data.
 */
package com.zensatro.livestream.iptv.model.repository;

import android.text.TextUtils;

import com.zensatro.livestream.iptv.App;
import com.zensatro.livestream.iptv.common.bean.IpEnableBean;
import com.zensatro.livestream.iptv.common.model.bean.AdConfig;
import com.zensatro.livestream.iptv.common.model.bean.AppConfig;
import com.zensatro.livestream.iptv.common.model.bean.AreaCode;
import com.zensatro.livestream.iptv.common.bean.Card;
import com.zensatro.livestream.iptv.common.model.bean.CardDetailData;
import com.zensatro.livestream.iptv.common.model.bean.ChannelGroups;
import com.zensatro.livestream.iptv.common.model.bean.CollectData;
import com.zensatro.livestream.iptv.common.model.bean.CollectDataNew;
import com.zensatro.livestream.iptv.common.model.bean.CollectRecordData;
import com.zensatro.livestream.iptv.common.model.bean.DiscoverData;
import com.zensatro.livestream.iptv.common.model.bean.FeedBackBean;
import com.zensatro.livestream.iptv.common.model.bean.FilterData;
import com.zensatro.livestream.iptv.common.bean.HomePageData;
import com.zensatro.livestream.iptv.common.model.bean.HomeTabData;
import com.zensatro.livestream.iptv.common.model.bean.ImgConfig;
import com.zensatro.livestream.iptv.common.model.bean.LiveChannel;
import com.zensatro.livestream.iptv.common.model.bean.LiveChannelPlaybillData;
import com.zensatro.livestream.iptv.common.model.bean.LivePageData;
import com.zensatro.livestream.iptv.common.model.bean.LiveStreamData;
import com.zensatro.livestream.iptv.common.model.bean.LoginData;
import com.zensatro.livestream.iptv.common.model.bean.NewLiveChannel;
import com.zensatro.livestream.iptv.common.model.bean.NewLiveChannelData;
import com.zensatro.livestream.iptv.common.model.bean.PlayRecordData;
import com.zensatro.livestream.iptv.common.bean.VideoRecommendData;
import com.zensatro.livestream.iptv.common.model.bean.SearchRecommend;
import com.zensatro.livestream.iptv.common.model.bean.SearchRecommendData;
import com.zensatro.livestream.iptv.common.model.bean.SearchResultData;
import com.zensatro.livestream.iptv.common.model.bean.SecurityCodeData;
import com.zensatro.livestream.iptv.common.model.bean.TabData;
import com.zensatro.livestream.iptv.common.model.bean.UpdateInfo;
import com.zensatro.livestream.iptv.common.model.bean.UserInfo;
import com.zensatro.livestream.iptv.common.bean.VodInfoData;
import com.zensatro.livestream.iptv.common.bean.VodPageData;
import com.zensatro.livestream.iptv.common.model.bean.VodStreamData;
import com.zensatro.livestream.iptv.common.model.bean.VodVideoData;
import com.zensatro.livestream.iptv.model.pagedata.WatchHistory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import u2c6.CacheUtils;
import u2c6.AssetUtils;
import u2c6.JsonUtils;
import u2c6.ListUtils;
import com.google.gson.reflect.TypeToken;

/**
 * Single entry point for data access. Each call goes either to the local repository or the remote
 * one. tabList, getHomeTabs, getLivePage, newChannels and getVodPage also wrap the remote callback
 * so that a failed request can be answered from the CacheUtils cache or a bundled asset.
 */
public class ULiveTvDataRepository implements IDataRepository {

    /**
     * Returns the one shared instance. The JVM initializes SingletonHolder, and so runs the
     * constructor, only when INSTANCE is first read here.
     */
    public static ULiveTvDataRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Stays null until getLocalRepository first runs, so code in this class reads it through that
     * getter rather than directly.
     */
    private IDataRepository mLocalDataRepository;
    /**
     * Stays null until getRemoteRepository first runs; every forwarding method goes through that
     * getter, so the network repository is built by the first call that needs it.
     */
    private IDataRepository mRemoteDataRepository;

    /**
     * Private so that SingletonHolder.INSTANCE is the only instance. It creates neither
     * repository; both are made on demand by their getters.
     */
    private ULiveTvDataRepository() {
    }

    //静态内部类
    public static final class SingletonHolder {
        /**
         * Built during class initialization of the holder, which happens once, on first access to
         * this field.
         */
        private static final ULiveTvDataRepository INSTANCE = new ULiveTvDataRepository();

        private SingletonHolder() {
        }
    }

    /**
     * Creates LocalDataRepositoryImpl on the first call and returns that same object on every
     * later call, so all local reads and writes share one implementation object.
     */
    public IDataRepository getLocalRepository() {
        if (mLocalDataRepository == null) {
            mLocalDataRepository = new LocalDataRepositoryImpl();
        }
        return mLocalDataRepository;
    }

    /**
     * Creates NetDataRepositoryImpl on the first call and returns that same object afterwards. The
     * tabList, getHomeTabs, getLivePage, newChannels and getVodPage fallbacks depend on its
     * callbacks reaching onSuccess or onFail.
     */
    public IDataRepository getRemoteRepository() {
        if (mRemoteDataRepository == null) {
            mRemoteDataRepository = new NetDataRepositoryImpl();
        }
        return mRemoteDataRepository;
    }

    /**
     * This overload, keyed by user and site ids, goes to the network. The getCollectList(boolean,
     * ...) overload further down reads the local collection list instead.
     */
    @Override
    public void getCollectList(int userid, int siteid, DataCallback<CollectDataNew> callback) {
        getRemoteRepository().getCollectList(userid, siteid, callback);
    }

    /**
     * All four strings pass through in the same order. No value is checked or changed here, so
     * empty or null input reaches the network repository as given.
     */
    @Override
    public void register(String username, String passwd, String code, String inviteCode, DataCallback<LoginData> callback) {
        getRemoteRepository().register(username, passwd, code, inviteCode, callback);
    }

    @Override
    public void login(int userid, String username, String passwd, DataCallback<LoginData> callback) {
        getRemoteRepository().login(userid, username, passwd, callback);
    }

    @Override
    public void getSecurityCode(DataCallback<SecurityCodeData> callback) {
        getRemoteRepository().getSecurityCode(callback);
    }

    @Override
    public void getCodeByEmail(String email, DataCallback<Object> callback) {
        getRemoteRepository().getCodeByEmail(email, callback);
    }

    @Override
    public void getCodeByPhone(String phone, DataCallback<Object> callback) {
        getRemoteRepository().getCodeByPhone(phone, callback);
    }

    @Override
    public void checkUsed(String data, int type, DataCallback<Object> callback) {
        getRemoteRepository().checkUsed(data, type, callback);
    }

    @Override
    public void uploadRecord(RequestBody body, DataCallback<Object> callback) {
        getRemoteRepository().uploadRecord(body, callback);
    }

    @Override
    public void addCollect(RequestBody body, DataCallback<Object> callback) {
        getRemoteRepository().addCollect(body, callback);
    }

    @Override
    public void filterByCustomLabel(RequestBody body, DataCallback<DiscoverData> callback) {
        getRemoteRepository().filterByCustomLabel(body, callback);
    }

    /**
     * Unlike filterByCustomLabel just above, the argument here is a plain String, not a
     * RequestBody, and the result is a list of strings.
     */
    @Override
    public void getCustomLabelFilter(String body, DataCallback<List<String>> callback) {
        getRemoteRepository().getCustomLabelFilter(body, callback);
    }

    @Override
    public void checkLogin(RequestBody body, DataCallback<LoginData> callback) {
        getRemoteRepository().checkLogin(body, callback);
    }

    /**
     * The three ints pass through in the same order as getPlayRecord below takes them: user id,
     * site id, then type.
     */
    @Override
    public void uploadPlayRecord(int userid, int siteid, int type, DataCallback<Object> callback) {
        getRemoteRepository().uploadPlayRecord(userid, siteid, type, callback);
    }

    @Override
    public void feedback(RequestBody body, DataCallback<Object> callback) {
        getRemoteRepository().feedback(body, callback);
    }

    @Override
    public void getFeedbackList(DataCallback<List<FeedBackBean>> callback) {
        getRemoteRepository().getFeedbackList(callback);
    }

    @Override
    public void getVodFeedbackList(DataCallback<List<FeedBackBean>> callback) {
        getRemoteRepository().getVodFeedbackList(callback);
    }

    @Override
    public void getPlayRecord(int userid, int siteid, int type, DataCallback<PlayRecordData> callback) {
        getRemoteRepository().getPlayRecord(userid, siteid, type, callback);
    }

    @Override
    public void activate(String mac, DataCallback<Object> callback) {
        getRemoteRepository().activate(mac, callback);
    }

    @Override
    public void logout(DataCallback<Object> callback) {
        getRemoteRepository().logout(callback);
    }

    @Override
    public void getFilterCondition(String tag, DataCallback<FilterData> callback) {
        getRemoteRepository().getFilterCondition(tag, callback);
    }

    @Override
    public void filter(RequestBody body, DataCallback<DiscoverData> callback) {
        getRemoteRepository().filter(body, callback);
    }

    @Override
    public void feedbackVod(RequestBody body, DataCallback<Object> callback) {
        getRemoteRepository().feedbackVod(body, callback);
    }

    @Override
    public void getUserInfo(DataCallback<UserInfo> callback) {
        getRemoteRepository().getUserInfo(callback);
    }

    /**
     * The play definition is kept locally, not on the server. getPlayDefine just below also goes
     * to the local repository.
     */
    @Override
    public void addPlayDefine(String data, DataCallback<Boolean> callback) {
        getLocalRepository().addPlayDefine(data, callback);
    }

    @Override
    public void getPlayDefine(DataCallback<String> callback) {
        getLocalRepository().getPlayDefine(callback);
    }

    @Override
    public void update(DataCallback<UpdateInfo> callback) {
        getRemoteRepository().update(callback);
    }

    @Override
    public void appConfig(DataCallback<AppConfig> callback) {
        getRemoteRepository().appConfig(callback);
    }

    /**
     * Area codes come from the local repository. The neighbouring config calls, appConfig,
     * getConfigImg and getAd, go to the network.
     */
    @Override
    public void areaCode(DataCallback<AreaCode> callback) {
        getLocalRepository().areaCode(callback);
    }

    @Override
    public void getConfigImg(DataCallback<ImgConfig> callback) {
        getRemoteRepository().getConfigImg(callback);
    }

    @Override
    public void getAd(DataCallback<AdConfig> callback) {
        getRemoteRepository().getAd(callback);
    }

    @Override
    public void checkDisable(DataCallback<IpEnableBean> callback) {
        getRemoteRepository().checkDisable(callback);
    }

    /**
     * The String comes first, then the code, the int type and the new password. validateCode below
     * takes the same first three in the same order.
     */
    @Override
    public void resetPasswd(String body, String code, int type, String newPasswd, DataCallback<Object> callback) {
        getRemoteRepository().resetPasswd(body, code, type, newPasswd, callback);
    }

    @Override
    public void validateCode(String body, String code, int type, DataCallback<Object> callback) {
        getRemoteRepository().validateCode(body, code, type, callback);
    }

    /**
     * Falls back on failure in this order: the stored copy under CACHE_HOME_TAB_DATA, then the
     * bundled asset tab_list.json, then the original error. A source counts only if it parses to a
     * HomeTabData with a non-empty tab list.
     */
    @Override
    public void tabList(DataCallback<HomeTabData> callback) {

        getRemoteRepository().tabList(new DataCallback<HomeTabData>() {
            @Override
            public void onSuccess(HomeTabData data) {
                // The result is forwarded before anything is stored, so the caller is not held up
                // by serialization. A null or tab-less result is still forwarded; it is only left
                // out of the cache.
                if (callback != null) {
                    callback.onSuccess(data);
                }
                // Only results with at least one tab are stored. An empty response therefore never
                // overwrites the last good copy the failure path relies on.
                if (data != null && data.getTabs() != null && !data.getTabs().isEmpty()) {
                    // A serialization or storage error is swallowed because the caller has already
                    // received its data and has nothing left to be told.
                    try {
                        String json = new JsonUtils().toJson(data);
                        CacheUtils.put("CACHE_HOME_TAB_DATA", json);
                    } catch (Throwable ignore) {
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                try {
                    // Example: the request fails with code 500 and nothing is stored, so the asset
                    // is read. If the asset also has no tabs, the caller gets onFail(500, message)
                    // with the network values unchanged.
                    String source = CacheUtils.get("CACHE_HOME_TAB_DATA");
                    if (!TextUtils.isEmpty(source)) {
                        HomeTabData data = new JsonUtils().fromJson(source, HomeTabData.class);
                        if (data != null && data.getTabs() != null && !data.getTabs().isEmpty()) {
                            if (callback != null) {
                                callback.onSuccess(data);
                            }

                        } else {
                            // Reached when stored text exists but yields no tabs, for example a
                            // stored object whose tab list is empty. The asset is the last source
                            // tried.
                            String sourceHome = AssetUtils.readAsset(App.getContext(), "tab_list.json");
                            if (!TextUtils.isEmpty(sourceHome)) {
                                HomeTabData dataHome = new JsonUtils().fromJson(sourceHome, HomeTabData.class);
                                if (dataHome != null && dataHome.getTabs() != null && !dataHome.getTabs().isEmpty()) {

                                    if (callback != null) {
                                        callback.onSuccess(dataHome);
                                    }

                                } else {
                                    callback.onFail(code, message);
                                }
                            } else {
                                callback.onFail(code, message);
                            }
                        }
                    } else {
                        // Same asset step as in the branch above, reached when nothing is stored
                        // under the key at all.
                        String sourceHome = AssetUtils.readAsset(App.getContext(), "tab_list.json");
                        if (!TextUtils.isEmpty(sourceHome)) {
                            HomeTabData dataHome = new JsonUtils().fromJson(sourceHome, HomeTabData.class);
                            if (dataHome != null && dataHome.getTabs() != null && !dataHome.getTabs().isEmpty()) {

                                if (callback != null) {
                                    callback.onSuccess(dataHome);
                                }
                            } else {
                                callback.onFail(code, message);
                            }
                        } else {
                            callback.onFail(code, message);
                        }
                    }
                } catch (Throwable ignore) {
                    // Any Throwable while reading or parsing the stored copy or the asset ends
                    // here. The caller then gets the network's own code and message, not the parse
                    // error.
                    if (callback != null) {
                        callback.onFail(code, message);
                    }
                }
            }
        });
    }

    /**
     * Shares the CACHE_HOME_TAB_DATA key and the tab_list.json asset with tabList. The stored text
     * is the last good result of either method, and here it is parsed as TabData.
     */
    @Override
    public void getHomeTabs(DataCallback<TabData> callback) {
        getRemoteRepository().getHomeTabs(new DataCallback<TabData>() {
            @Override
            public void onSuccess(TabData data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
                // As in tabList, only a non-empty tab list is written. The key is shared, so a
                // success here replaces what tabList stored.
                if (data != null && data.getTabs() != null && !data.getTabs().isEmpty()) {
                    try {
                        String json = new JsonUtils().toJson(data);
                        CacheUtils.put("CACHE_HOME_TAB_DATA", json);
                    } catch (Throwable ignore) {
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                try {
                    // The same order as in tabList, from stored copy to asset to error, with each
                    // source accepted only if TabData.getTabs() is non-empty.
                    String source = CacheUtils.get("CACHE_HOME_TAB_DATA");
                    if (!TextUtils.isEmpty(source)) {
                        TabData data = new JsonUtils().fromJson(source, TabData.class);
                        if (data != null && data.getTabs() != null && !data.getTabs().isEmpty()) {
                            if (callback != null) {
                                callback.onSuccess(data);
                            }

                        } else {
                            // Reached when stored text is present but gives no tabs as TabData;
                            // the bundled asset is tried next.
                            String sourceHome = AssetUtils.readAsset(App.getContext(), "tab_list.json");
                            if (!TextUtils.isEmpty(sourceHome)) {
                                TabData dataHome = new JsonUtils().fromJson(sourceHome, TabData.class);
                                if (dataHome != null && dataHome.getTabs() != null && !dataHome.getTabs().isEmpty()) {

                                    if (callback != null) {
                                        callback.onSuccess(dataHome);
                                    }

                                } else {
                                    callback.onFail(code, message);
                                }
                            } else {
                                callback.onFail(code, message);
                            }
                        }
                    } else {
                        String sourceHome = AssetUtils.readAsset(App.getContext(), "tab_list.json");
                        if (!TextUtils.isEmpty(sourceHome)) {
                            TabData dataHome = new JsonUtils().fromJson(sourceHome, TabData.class);
                            if (dataHome != null && dataHome.getTabs() != null && !dataHome.getTabs().isEmpty()) {

                                if (callback != null) {
                                    callback.onSuccess(dataHome);
                                }
                            } else {
                                callback.onFail(code, message);
                            }
                        } else {
                            callback.onFail(code, message);
                        }
                    }
                } catch (Throwable ignore) {
                    // A Throwable from JSON parsing or asset reading becomes onFail with the
                    // original code and message.
                    if (callback != null) {
                        callback.onFail(code, message);
                    }
                }
            }
        });
    }

    @Override
    public void queryIsAddCollect(String id, DataCallback<Boolean> callback) {
        getLocalRepository().queryIsAddCollect(id, callback);
    }

    @Override
    public void addToCollectList(CollectData data, DataCallback<Boolean> callback) {
        getLocalRepository().addToCollectList(data, callback);
    }

    @Override
    public void removeCollectList(String id, DataCallback<Boolean> callback) {
        getLocalRepository().removeCollectList(id, callback);
    }

    @Override
    public void getCollectList(boolean isSort, DataCallback<List<CollectData>> callback) {
        getLocalRepository().getCollectList(isSort, callback);
    }

    @Override
    public void queryIsAddWatchList(VodVideoData data, DataCallback<Boolean> callback) {
        getLocalRepository().queryIsAddWatchList(data, callback);
    }

    @Override
    public void addToWatchList(VodVideoData data, DataCallback<Boolean> callback) {
        getLocalRepository().addToWatchList(data, callback);
    }

    @Override
    public void removeFromWatchList(VodVideoData data, DataCallback<Boolean> callback) {
        getLocalRepository().removeFromWatchList(data, callback);
    }

    @Override
    public void getWatchList(boolean isSort, DataCallback<List<VodVideoData>> callback) {
        getLocalRepository().getWatchList(isSort, callback);
    }

    @Override
    public void addToHistoryList(WatchHistory data, DataCallback<Boolean> callback) {
        getLocalRepository().addToHistoryList(data, callback);
    }

    @Override
    public void getHistoryList(boolean isSort, DataCallback<List<WatchHistory>> callback) {
        getLocalRepository().getHistoryList(isSort, callback);
    }

    /**
     * Uses a separate interface method from uploadLiveRecord's neighbours such as uploadPlayLog;
     * the body is forwarded without being read here.
     */
    @Override
    public void uploadLiveRecord(RequestBody opItems, DataCallback<Object> callback) {
        getRemoteRepository().uploadLiveRecord(opItems, callback);
    }

    /**
     * Works like tabList, but uses the CACHE_LIVE_PAGE_DATA key and the live_page.json asset. Data
     * is accepted only when getChannelGroups() is non-empty.
     */
    @Override
    public void getLivePage(DataCallback<LivePageData> callback) {
        getRemoteRepository().getLivePage(new DataCallback<LivePageData>() {
            @Override
            public void onSuccess(LivePageData data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
                // A page with no channel groups is still forwarded to the caller but never stored,
                // so the last page that had groups stays in the cache.
                if (data != null && data.getChannelGroups() != null && !data.getChannelGroups().isEmpty()) {
                    try {
                        String json = new JsonUtils().toJson(data);
                        CacheUtils.put("CACHE_LIVE_PAGE_DATA", json);
                    } catch (Throwable ignore) {
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                try {
                    // Example: the network fails and the stored page has an empty group list, so
                    // live_page.json is tried. If that also has no groups, the caller gets onFail
                    // with the network's code and message.
                    String source = CacheUtils.get("CACHE_LIVE_PAGE_DATA");
                    if (!TextUtils.isEmpty(source)) {
                        LivePageData data = new JsonUtils().fromJson(source, LivePageData.class);
                        if (data != null && data.getChannelGroups() != null && !data.getChannelGroups().isEmpty()) {
                            if (callback != null) {
                                callback.onSuccess(data);
                            }

                        } else {
                            String sourceHome = AssetUtils.readAsset(App.getContext(), "live_page.json");
                            if (!TextUtils.isEmpty(sourceHome)) {
                                LivePageData dataHome = new JsonUtils().fromJson(sourceHome, LivePageData.class);
                                if (dataHome != null && dataHome.getChannelGroups() != null && !dataHome.getChannelGroups().isEmpty()) {

                                    if (callback != null) {
                                        callback.onSuccess(dataHome);
                                    }

                                } else {
                                    callback.onFail(code, message);
                                }
                            } else {
                                callback.onFail(code, message);
                            }
                        }
                    } else {
                        // Nothing is stored under the key, so the bundled live page is the only
                        // fallback left.
                        String sourceHome = AssetUtils.readAsset(App.getContext(), "live_page.json");
                        if (!TextUtils.isEmpty(sourceHome)) {
                            LivePageData dataHome = new JsonUtils().fromJson(sourceHome, LivePageData.class);
                            if (dataHome != null && dataHome.getChannelGroups() != null && !dataHome.getChannelGroups().isEmpty()) {

                                if (callback != null) {
                                    callback.onSuccess(dataHome);
                                }
                            } else {
                                callback.onFail(code, message);
                            }
                        } else {
                            callback.onFail(code, message);
                        }
                    }
                } catch (Throwable ignore) {
                    // Parsing or asset errors are reported as the network's failure, not as their
                    // own.
                    if (callback != null) {
                        callback.onFail(code, message);
                    }
                }
            }
        });
    }

    /**
     * Passes the raw grouped response straight through with no caching. newChannels below calls
     * the same network method but reshapes and caches the result.
     */
    @Override
    public void newChannelData(DataCallback<NewLiveChannelData> callback) {
        getRemoteRepository().newChannelData(callback);
    }

    /**
     * Turns each ChannelGroups entry into one NewLiveChannel and each of its Card objects into a
     * ChannelInfo. The list form is stored under CACHE_CHANNELS, and that key is the only
     * fallback, as no asset is used.
     */
    @Override
    public void newChannels(DataCallback<List<NewLiveChannel>> callback) {
        getRemoteRepository().newChannelData(new DataCallback<NewLiveChannelData>() {
            @Override
            public void onSuccess(NewLiveChannelData data) {
                if (data!=null&&data.getChannelGroups()!=null&&!data.getChannelGroups().isEmpty()) {
                    ListUtils.prepare(data.getChannelGroups());
                    List<ChannelGroups> channelGroups=data.getChannelGroups();
                    List<NewLiveChannel> newLiveChannels=new ArrayList<>();
                    // The output keeps the groups' order: the i-th NewLiveChannel is built from
                    // the i-th group and is named after that group.
                    for (int i=0;i<channelGroups.size();i++){
                        NewLiveChannel newLiveChannel=new NewLiveChannel();
                        List<NewLiveChannel.ChannelInfo> cards=new ArrayList<>();
                        List<com.zensatro.livestream.iptv.common.bean.Card> tem =channelGroups.get(i).getChannels();
                        // Channels keep their order within a group; each Card gives exactly one
                        // ChannelInfo.
                        for (int j=0;j<tem.size();j++){
                            Card card=tem.get(j);
                            NewLiveChannel.ChannelInfo channelInfo=new NewLiveChannel.ChannelInfo();
                            // The numeric card id becomes its decimal string, for example 42
                            // becomes "42".
                            channelInfo.setChannelId(String.valueOf(card.getId()));
                            channelInfo.setPic(card.getImg());
                            channelInfo.setName(card.getName());
                            // The boolean time-shift flag is stored as an int: true becomes 1 and
                            // false becomes 0.
                            if (card.isTimeShift()){
                                channelInfo.setIsTimeShift(1);
                            }else {
                                channelInfo.setIsTimeShift(0);
                            }
                            // The group id field holds the group's name, which is the same value
                            // set as the NewLiveChannel name further on.
                            channelInfo.setGroupId(channelGroups.get(i).getName());

                            cards.add(channelInfo);
                        }
                        newLiveChannel.setName(channelGroups.get(i).getName());
                        newLiveChannel.setChannels(cards);
                        newLiveChannels.add(newLiveChannel);
                    }
                    // Delivered before caching, so a storage failure cannot delay or block the
                    // list the caller gets.
                    callback.onSuccess(newLiveChannels);
                    if (!newLiveChannels.isEmpty()) {
                        try {
                            // cached as a channel list, the form onFail reads back
                            String json = new JsonUtils().toJson(newLiveChannels);
                            CacheUtils.put("CACHE_CHANNELS", json);
                        } catch (Throwable ignore) {
                        }
                    }
                } else {
                    // No channel groups in the response: the cached list is offered, or an empty list.
                    List<NewLiveChannel> cached = null;
                    try {
                        String source = CacheUtils.get("CACHE_CHANNELS");
                        if (!TextUtils.isEmpty(source)) {
                            cached = new JsonUtils().fromJson(source, new TypeToken<List<NewLiveChannel>>() {  }.getType());
                        }
                    } catch (Throwable ignore) {
                    }
                    if (callback != null) {
                        // Unlike the failure path, this branch never reports onFail. With no
                        // usable stored copy the caller gets an empty list, so an empty response
                        // still counts as a success.
                        callback.onSuccess(cached != null ? cached : new ArrayList<NewLiveChannel>());
                    }
                }
            }


            @Override
            public void onFail(int code, String message) {
                try {
                    // Only the stored channel list is tried. A missing, empty or unparsable copy
                    // reports the network's code and message.
                    String source = CacheUtils.get("CACHE_CHANNELS");
                    if (!TextUtils.isEmpty(source)) {
                        // The anonymous TypeToken subclass carries the full generic type, so the
                        // JSON array is parsed into NewLiveChannel elements. A plain class literal
                        // could not express that element type.
                        List<NewLiveChannel> data = new JsonUtils().fromJson(source,new TypeToken<List<NewLiveChannel>>() {  }.getType());
                        // A stored empty array is treated the same as nothing stored and ends in
                        // onFail.
                        if (data!=null&&!data.isEmpty()) {
                            if (callback != null) {
                                callback.onSuccess(data);
                            }
                        } else {
                            callback.onFail(code, message);
                        }
                    } else {
                        callback.onFail(code, message);
                    }
                } catch (Throwable ignore) {
                    // Any Throwable from reading or parsing the stored JSON is reported with the
                    // original network failure values.
                    if (callback != null) {
                        callback.onFail(code, message);
                    }
                }
            }
        });
    }


    @Override
    public void channels(DataCallback<LiveChannel> callback) {
        getRemoteRepository().channels(callback);
    }

    @Override
    public void liveStream(String channelId, DataCallback<LiveStreamData> callback) {
        getRemoteRepository().liveStream(channelId, callback);
    }

    /**
     * The date string is forwarded as given. Its format is not checked or converted here.
     */
    @Override
    public void channelPlaybill(String channelId, String date, DataCallback<LiveChannelPlaybillData> callback) {
        getRemoteRepository().channelPlaybill(channelId, date, callback);
    }

    /**
     * The id list is passed as is, so an empty or null list reaches the network repository
     * unchanged.
     */
    @Override
    public void getHistoryChannelList(List<String> idList, DataCallback<LiveChannel> callback) {
        getRemoteRepository().getHistoryChannelList(idList, callback);
    }

    @Override
    public void getIp(DataCallback<Object> callback) {
        getRemoteRepository().getIp(callback);
    }

    @Override
    public void getPrivateUrl(String isp, DataCallback<String> callback) {
        getRemoteRepository().getPrivateUrl(isp, callback);
    }

    @Override
    public void cardDetail(String cardId, DataCallback<CardDetailData> callback) {
        getRemoteRepository().cardDetail(cardId, callback);
    }

    @Override
    public void vodStream(String id, DataCallback<VodStreamData> callback) {
        getRemoteRepository().vodStream(id, callback);
    }

    @Override
    public void signFavoriteRecord(int userId, int siteId, DataCallback<Object> callback) {
        getRemoteRepository().signFavoriteRecord(userId, siteId, callback);
    }

    @Override
    public void cancelFavoriteRecord(int userId, int siteId, DataCallback<Object> callback) {
        getRemoteRepository().cancelFavoriteRecord(userId, siteId, callback);
    }

    @Override
    public void getFavoriteRecord(int userId, DataCallback<CollectRecordData> callback) {
        getRemoteRepository().getFavoriteRecord(userId, callback);
    }

    @Override
    public void cancelCollect(int userId, DataCallback<Object> callback) {
        getRemoteRepository().cancelCollect(userId, callback);
    }

    /**
     * The String argument and the DataCallback are forwarded in the same positions: the String
     * first, then the callback that receives the LoginData.
     */
    @Override
    public void googleLogin(String callback, DataCallback<LoginData> userCallback) {
        getRemoteRepository().googleLogin(callback, userCallback);
    }

    @Override
    public void uploadPlayLog(RequestBody opItems, DataCallback<Object> callback) {
        getRemoteRepository().uploadPlayLog(opItems, callback);
    }

    @Override
    public void uploadPlayError(RequestBody opItems, DataCallback<Object> callback) {
        getRemoteRepository().uploadPlayError(opItems, callback);
    }

    /**
     * Takes an int id and yields VodInfoData, while vodInfo below takes a String id and yields
     * VodVideoData. They are separate network calls.
     */
    @Override
    public void getVodInfo(int vodId, DataCallback<VodInfoData> callback) {
        getRemoteRepository().getVodInfo(vodId, callback);
    }

    @Override
    public void pageData(String model, DataCallback<HomePageData> callback) {
        getRemoteRepository().pageData(model, callback);
    }

    /**
     * Reads through the local repository. The fileName is passed unchanged, and no network source
     * is tried.
     */
    @Override
    public void readTxt(String fileName, DataCallback<String> callback) {
        getLocalRepository().readTxt(fileName, callback);
    }

    @Override
    public void vodInfo(String vodId, DataCallback<VodVideoData> callback) {
        getRemoteRepository().vodInfo(vodId, callback);
    }

    @Override
    public void vodRecommend(String vodId, DataCallback<HomePageData> callback) {
        getRemoteRepository().vodRecommend(vodId, callback);
    }

    /**
     * Saves each page under its own key made from "page" and the id, so vodId 12 uses "page12" and
     * pages of different ids never overwrite each other. There is no bundled asset fallback.
     */
    @Override
    public void getVodPage(int vodId, DataCallback<VodPageData> callback) {
        getRemoteRepository().getVodPage(vodId, new DataCallback<VodPageData>() {
            @Override
            public void onSuccess(VodPageData data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
                // A page is stored if it has at least one card or at least one header. A page with
                // only headers still counts, for example headers [h1] and no cards.
                if ((data != null && data.getCards() != null && !data.getCards().isEmpty())
                        || (data != null && data.getHeaders() != null && !data.getHeaders().isEmpty())) {
                    try {
                        String json = new JsonUtils().toJson(data);
                        CacheUtils.put("page" + vodId, json);
                    } catch (Throwable ignore) {
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                try {
                    // The key is rebuilt from the same vodId captured by the inner callback, so
                    // the failure path reads exactly the copy this id's success path wrote.
                    String source = CacheUtils.get("page" + vodId);
                    if (!TextUtils.isEmpty(source)) {
                        VodPageData data = new JsonUtils().fromJson(source, VodPageData.class);
                        // Uses the same cards-or-headers test as the success path. A stored page
                        // with neither ends in onFail with the network's values.
                        if ((data != null && data.getCards() != null && !data.getCards().isEmpty())
                                || (data != null && data.getHeaders() != null && !data.getHeaders().isEmpty())) {
                            if (callback != null) {
                                callback.onSuccess(data);
                            }

                        } else {
                            callback.onFail(code, message);
                        }
                    } else {
                        callback.onFail(code, message);
                    }
                } catch (Throwable ignore) {
                    // Parsing errors of the stored page are reported as the original network
                    // failure.
                    if (callback != null) {
                        callback.onFail(code, message);
                    }
                }
            }
        });
    }

    @Override
    public void getRecommend(int id, DataCallback<VideoRecommendData> callback) {
        getRemoteRepository().getRecommend(id, callback);
    }

    @Override
    public void getSearchRecommendData(DataCallback<SearchRecommendData> callback) {
        getRemoteRepository().getSearchRecommendData(callback);
    }

    /**
     * uploadRecordVod and uploadVodRecord further down are separate interface methods; both
     * forward their RequestBody to the network unchanged.
     */
    @Override
    public void uploadRecordVod(RequestBody body, DataCallback<Object> callback) {
        getRemoteRepository().uploadRecordVod(body, callback);
    }

    @Override
    public void uploadSearchClick(String body, DataCallback<Object> callback) {
        getRemoteRepository().uploadSearchClick(body, callback);
    }

    /**
     * The query string goes to the network with no trimming or empty check here.
     */
    @Override
    public void search(String search, DataCallback<SearchResultData> callback) {
        getRemoteRepository().search(search, callback);
    }

    @Override
    public void uploadVodRecord(RequestBody body, DataCallback<Object> callback) {
        getRemoteRepository().uploadVodRecord(body, callback);
    }

    /**
     * Search recommendations come from local data, while hotSearchRecommend just below and
     * getSearchRecommendData above fetch theirs from the network.
     */
    @Override
    public void searchRecommend(DataCallback<SearchResultData> callback) {
        getLocalRepository().searchRecommend(callback);
    }

    @Override
    public void hotSearchRecommend(DataCallback<SearchRecommend> callback) {
        getRemoteRepository().hotSearchRecommend(callback);
    }

}
