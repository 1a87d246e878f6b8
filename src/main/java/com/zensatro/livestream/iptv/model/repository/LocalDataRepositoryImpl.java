/*
 * Serves IDataRepository requests from local sources instead of the network. Some methods read
 * JSON bundled in the app's assets; others keep user lists (collect list, watch list, watch
 * history and a play-definition string) in CacheUtils as JSON text, with history also read from
 * HistoryManager. Each working method builds an RxJava Observable with Observable.create and
 * passes it, together with the caller's DataCallback, to DataLoader. The class has no fields, so
 * all shared state lives in the asset files, the CacheUtils keys and HistoryManager. Every list
 * edit is a read-modify-write on one cache key: parse the stored JSON, start from an empty list
 * when nothing is stored, change the list, then serialize all of it back. Methods that take an
 * item or cid reject null or empty input with onFail(-1, "data null") before any Observable
 * exists, and failures inside the store operations are emitted as a false value rather than as an
 * error.
 */
package com.zensatro.livestream.iptv.model.repository;

import android.text.TextUtils;

import com.zensatro.livestream.iptv.App;
import com.zensatro.livestream.iptv.common.bean.IpEnableBean;
import com.zensatro.livestream.iptv.common.model.bean.AdConfig;
import com.zensatro.livestream.iptv.common.model.bean.AppConfig;
import com.zensatro.livestream.iptv.common.model.bean.AreaCode;
import com.zensatro.livestream.iptv.common.model.bean.CardDetailData;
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
import com.tv.core.net.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import okhttp3.RequestBody;

import u2c6.AssetUtils;
import u2c6.CacheUtils;
import com.google.gson.Gson;
import u2c6.HistoryManager;
import u2c6.JsonUtils;
import com.google.gson.reflect.TypeToken;

/**
 * The asset-backed methods ignore their id and date arguments and always load one fixed file each,
 * so every tab, card or channel gets the same data.
 */
public class LocalDataRepositoryImpl implements IDataRepository {

    /**
     * Used for asset files whose JSON is wrapped in a BaseResponse envelope. The observable goes
     * to DataLoader.loadCommonResData, while plain values such as raw text go through
     * loadSimpleResData instead.
     */
    private <T> void loadCommonDataFromAssets(final String fileName, TypeToken<BaseResponse<T>> typeToken, DataCallback<T> callback) {
        Observable<BaseResponse<T>> obs = getCommonDataObsFromAssets(fileName, typeToken);
        DataLoader.loadCommonResData(obs, callback);
    }

    /**
     * The caller must build typeToken as an anonymous subclass, for example new
     * TypeToken<BaseResponse<HomeTabData>>(){}, so that Gson sees the full parameterized type at
     * runtime. Observable.create is lazy, so the file is read only when DataLoader subscribes, and
     * it is read again on each subscription.
     */
    private <T> Observable<BaseResponse<T>> getCommonDataObsFromAssets(final String fileName, TypeToken<BaseResponse<T>> typeToken) {
        return Observable.create(new ObservableOnSubscribe<BaseResponse<T>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseResponse<T>> emitter) {
                try {
                    // Reads the whole asset file as text through AssetUtils, using the application
                    // context from App.getContext().
                    String read = AssetUtils.readAsset(App.getContext(), fileName);
                    // typeToken.getType() carries the concrete T inside BaseResponse, so Gson
                    // builds the nested data as its real class instead of a generic map.
                    BaseResponse<T> fromJson = new Gson().fromJson(read, typeToken.getType());
                    emitter.onNext(fromJson);
                    emitter.onComplete();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private <T> Observable<T> getDataObsFromAssets(final String fileName) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<T> emitter) {
                try {
                    String strRead = AssetUtils.readAsset(App.getContext(), fileName);
                    T fromJson = new Gson().fromJson(strRead, new TypeToken<T>() {
                    }.getType());
                    emitter.onNext(fromJson);
                    emitter.onComplete();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private <T> void loadDataFromAssets(String fileName, DataCallback<T> callback) {
        Observable<T> dataObsFromAssets = getDataObsFromAssets(fileName);
        DataLoader.loadSimpleResData(dataObsFromAssets, callback);
    }

    /**
     * For asset files holding a bare JSON object with no BaseResponse envelope, such as
     * app_config.json and areas.json. The file is first loaded as raw text, and the text is then
     * turned into clazz with a new Gson. A failure's code and message reach the caller's callback
     * unchanged.
     */
    private <T> void loadBeanFromAssets(final String fileName, final Class<T> clazz, final DataCallback<T> callback) {
        loadDataFromStringAssets(fileName, new DataCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Parsing happens here in the success callback, after DataLoader has delivered the
                // raw text, and not inside the Observable.
                callback.onSuccess(new Gson().fromJson(s, clazz));
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Shared base for loadBeanFromAssets, getLivePage, searchRecommend and readTxt. Each of them
     * gets the unparsed file text and chooses its own parser.
     */
    private void loadDataFromStringAssets(final String fileName,DataCallback<String> callback){
        Observable<String> dataObsFromAssets = getDataObsStringFromAssets(fileName);
        DataLoader.loadSimpleResData(dataObsFromAssets, callback);
    }

    /**
     * Emits the asset's full text once and then completes. No parsing is done here.
     */
    private Observable getDataObsStringFromAssets(final String fileName){
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) {
                try {
                    String read = AssetUtils.readAsset(App.getContext(), fileName);
                    emitter.onNext(read);
                    emitter.onComplete();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getIp(DataCallback<Object> callback) {

    }

    @Override
    public void checkDisable(DataCallback<IpEnableBean> callback) {

    }

    /**
     * app_config.json must hold a bare AppConfig object, because loadBeanFromAssets does not
     * unwrap an envelope.
     */
    @Override
    public void appConfig(DataCallback<AppConfig> callback) {
        loadBeanFromAssets("app_config.json", AppConfig.class, callback);
    }

    @Override
    public void getConfigImg(DataCallback<ImgConfig> callback) {

    }

    /**
     * areas.json is parsed straight into one AreaCode object in the same way as app_config.json.
     */
    @Override
    public void areaCode(DataCallback<AreaCode> callback) {
        loadBeanFromAssets("areas.json", AreaCode.class, callback);
    }

    @Override
    public void tabList(DataCallback<HomeTabData> callback) {
        // The anonymous TypeToken subclass keeps HomeTabData visible inside BaseResponse for Gson.
        loadCommonDataFromAssets("tab_list.json",new TypeToken<BaseResponse<HomeTabData>>(){},callback);
    }

    @Override
    public void pageData(String tabId, DataCallback<HomePageData> callback) {
        // tabId is not read, so every tab receives the contents of page_data.json.
        loadCommonDataFromAssets("page_data.json",new TypeToken<BaseResponse<HomePageData>>(){},callback);
    }

    @Override
    public void cardDetail(String cardId, DataCallback<CardDetailData> callback) {
        // cardId is not read, so every card receives the same recommend_episodes.json data.
        loadCommonDataFromAssets("recommend_episodes.json",new TypeToken<BaseResponse<CardDetailData>>(){}, callback);
    }

    @Override
    public void channels(DataCallback<LiveChannel> callback) {

    }

    @Override
    public void channelPlaybill(String channelId, String date, DataCallback<LiveChannelPlaybillData> callback) {
        // channelId and date are not read, so every channel and day receives the same
        // playbills.json data.
        loadCommonDataFromAssets("playbills.json",new TypeToken<BaseResponse<LiveChannelPlaybillData>>(){},callback);
    }

    @Override
    public void liveStream(String channelId, DataCallback<LiveStreamData> callback) {

    }

    @Override
    public void newChannels(DataCallback<List<NewLiveChannel>> callback) {

    }

    @Override
    public void getLivePage(DataCallback<LivePageData> callback) {
        // Unlike appConfig, the live page text is parsed with the JsonUtils singleton instead of a
        // new Gson instance, and it expects a bare LivePageData object.
        loadDataFromStringAssets("live_page.json", new DataCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LivePageData fromJson = JsonUtils.getInstance().fromJson(s, LivePageData.class);
                callback.onSuccess(fromJson);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    @Override
    public void newChannelData(DataCallback<NewLiveChannelData> callback) {

    }

    @Override
    public void vodInfo(String cid, DataCallback<VodVideoData> callback) {

    }

    @Override
    public void vodStream(String vid, DataCallback<VodStreamData> callback) {

    }

    @Override
    public void getCodeByPhone(String phone, DataCallback callback) {

    }

    @Override
    public void googleLogin(String tokenId, DataCallback<LoginData> callback) {

    }

    @Override
    public void getCodeByEmail(String email, DataCallback callback) {

    }

    @Override
    public void getSecurityCode(DataCallback<SecurityCodeData> callback) {

    }

    @Override
    public void register(String code, String key, String securityCode, String password, DataCallback<LoginData> callback) {

    }

    @Override
    public void uploadRecord(RequestBody requestBody, DataCallback<Object> callback) {

    }

    @Override
    public void uploadRecordVod(RequestBody requestBody, DataCallback<Object> callback) {

    }

    @Override
    public void uploadVodRecord(RequestBody requestBody, DataCallback<Object> callback) {

    }

    @Override
    public void uploadLiveRecord(RequestBody requestBody, DataCallback<Object> callback) {

    }

    @Override
    public void feedback(RequestBody requestBody, DataCallback<Object> callback) {

    }

    @Override
    public void feedbackVod(RequestBody requestBody, DataCallback<Object> callback) {

    }

    @Override
    public void login(int type, String key, String password, DataCallback<LoginData> callback) {

    }

    @Override
    public void checkLogin(RequestBody body, DataCallback<LoginData> callback) {

    }

    @Override
    public void getUserInfo(DataCallback<UserInfo> callback) {

    }

    @Override
    public void logout(DataCallback<Object> callback) {

    }

    @Override
    public void getFeedbackList(DataCallback<List<FeedBackBean>> callback) {

    }

    @Override
    public void getVodFeedbackList(DataCallback<List<FeedBackBean>> callback) {

    }

    @Override
    public void resetPasswd(String account, String password, int checkModel, String code, DataCallback<Object> callback) {

    }

    @Override
    public void checkUsed(String key, int keyType, DataCallback callback) {

    }

    @Override
    public void validateCode(String account, String code, int checkMode, DataCallback callback) {

    }

    @Override
    public void uploadSearchClick(String title, DataCallback<Object> callback) {

    }

    @Override
    public void search(String word, DataCallback<SearchResultData> callback) {

    }

    @Override
    public void searchRecommend(DataCallback<SearchResultData> callback) {

        // Loads raw text and parses it with JsonUtils into SearchResultData. A failure is
        // forwarded to the caller's callback with its code and message unchanged.
        loadDataFromStringAssets("search_recommend.json", new DataCallback<String>() {
            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code,msg);
            }

            @Override
            public void onSuccess(String s) {
                SearchResultData searcResultData = JsonUtils.getInstance().fromJson(s, SearchResultData.class);
                callback.onSuccess(searcResultData);
            }
        });

    }

    @Override
    public void hotSearchRecommend(DataCallback<SearchRecommend> callback) {

    }

    @Override
    public void getSearchRecommendData(DataCallback<SearchRecommendData> callback) {

    }

    @Override
    public void getPrivateUrl(String vu, DataCallback<String> callback) {

    }

    @Override
    public void getAd(DataCallback<AdConfig> callback) {

    }

    @Override
    public void update(DataCallback<UpdateInfo> callback) {

    }

    @Override
    public void getRecommend(int cid, DataCallback<VideoRecommendData> callback) {

    }

    @Override
    public void getHomeTabs(DataCallback<TabData> callback) {

    }

    @Override
    public void filter(RequestBody requestBody, DataCallback<DiscoverData> callback) {

    }

    @Override
    public void getFilterCondition(String param, DataCallback<FilterData> callback) {

    }

    @Override
    public void uploadPlayRecord(int type, int cId, int transfer, DataCallback<Object> callback) {

    }

    @Override
    public void uploadPlayError(RequestBody requestBody, DataCallback<Object> callback) {

    }

    @Override
    public void uploadPlayLog(RequestBody requestBody, DataCallback<Object> callback) {

    }

    @Override
    public void vodRecommend(String cid, DataCallback<HomePageData> callback) {

    }

    @Override
    public void getVodInfo(int cid, DataCallback<VodInfoData> callback) {

    }

    @Override
    public void getPlayRecord(int type, int pageNo, int pageSize, DataCallback<PlayRecordData> callback) {

    }

    @Override
    public void getVodPage(int type, DataCallback<VodPageData> callback) {

    }

    @Override
    public void getHistoryChannelList(List<String> cids, DataCallback<LiveChannel> callback) {

    }

    @Override
    public void getCustomLabelFilter(String type, DataCallback<List<String>> callback) {

    }

    @Override
    public void filterByCustomLabel(RequestBody requestBody, DataCallback<DiscoverData> callback) {

    }

    @Override
    public void getCollectList(int pageNo, int pageSize, DataCallback<CollectDataNew> callback) {

    }

    @Override
    public void cancelCollect(int type, DataCallback<Object> callback) {

    }

    @Override
    public void addCollect(RequestBody requestBody, DataCallback<Object> callback) {

    }

    @Override
    public void activate(String cardNo, DataCallback<Object> callback) {

    }

    @Override
    public void addToHistoryList(WatchHistory item, DataCallback<Boolean> callback) {
        // The null check runs directly on the caller's thread, so onFail is invoked before this
        // method returns and DataLoader is never involved.
        if (item == null) {
            callback.onFail(-1, "data null");
            return;
        }
        DataLoader.loadSimpleResData(
                Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) {
                        try {
                            // Any Throwable from HistoryManager.insert is turned into
                            // onNext(false), so a failed insert arrives as a false value and not
                            // through onFail.
                            HistoryManager.insert(item);
                            emitter.onNext(true);
                            emitter.onComplete();
                        } catch (Throwable e) {
                            emitter.onNext(false);
                            emitter.onComplete();
                        }
                    }
                }),
                callback
        );
    }

    /**
     * Builds the history list from HistoryManager first and falls back to the JSON cached under
     * CACHE_WATCH_HISTORY_LIST. When isReset is true, HistoryManager is skipped and only the cache
     * is used. The list that results is then trimmed to entries newer than the cutoff below, and
     * only the emitted copy is trimmed: neither source is written back.
     */
    @Override
    public void getHistoryList(boolean isReset, DataCallback<List<WatchHistory>> callback) {
        DataLoader.loadSimpleResData(
                Observable.create(new ObservableOnSubscribe<List<WatchHistory>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<List<WatchHistory>> emitter) throws ParseException {
                        List<WatchHistory> all = null;
                        // Only when isReset is false is HistoryManager consulted. Otherwise all
                        // stays null and the cache branch runs.
                        if (!isReset) {
                            all = HistoryManager.getAll();
                        }
                        // Both null and an empty result from HistoryManager trigger the fallback,
                        // so an empty database still shows the cached history.
                        if (all == null || all.isEmpty()) {
                            try {
                                // A parse failure is swallowed, which leaves all at its earlier
                                // null or empty value and leads to the empty-list branch.
                                String str = CacheUtils.get("CACHE_WATCH_HISTORY_LIST");
                                if (!TextUtils.isEmpty(str)) {
                                    all = new Gson().fromJson(str, new TypeToken<List<WatchHistory>>() {
                                    }.getType());
                                }
                            } catch (Throwable e) {

                            }
                        }
                        // Null or empty means neither source produced data. Callers then get an
                        // empty list instead of null.
                        if (all == null || all.isEmpty()) {
                            emitter.onNext(new ArrayList<WatchHistory>());
                            emitter.onComplete();
                        } else {
                            // The pattern keeps only whole minutes, so formatting a time and
                            // parsing it back rounds it down to the minute. A new formatter is
                            // made per subscription, so it is never used by two threads at once.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Iterator<WatchHistory> iterator = all.iterator();
                            while (iterator.hasNext()) {
                                WatchHistory item = iterator.next();
                                // The raw current time is the fallback used only if the round trip
                                // below fails.
                                Date curDate = new Date(System.currentTimeMillis());
                                try {
                                    // This round trip zeroes seconds and milliseconds. For
                                    // example, a current time 42 s and 300 ms past the minute
                                    // comes back as that minute's start, so it matches the
                                    // minute-rounded record time.
                                    String fmDate = sdf.format(new Date(System.currentTimeMillis()));
                                    curDate = sdf.parse(fmDate);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String lastDate = sdf.format(new Date(item.getRecordTime()));//上次播放时间
                                // The parse is not wrapped in a try, so a ParseException leaves
                                // subscribe, which declares it in its throws clause.
                                Date fmLastDate = sdf.parse(lastDate);
                                // The millisecond difference divided by 86,400,000 truncates
                                // toward zero. A gap of 30 days 5 minutes gives 30 and is removed,
                                // while 29 days 23 h 59 min gives 29 and is kept. A record time in
                                // the future gives zero or a negative count and is kept.
                                long days = (curDate.getTime() - fmLastDate.getTime()) / (1000 * 60 * 60 * 24);
                                // drop entries older than 30 days
                                if (30L <= days) {
                                    // Removing through the iterator, rather than through the list,
                                    // is what lets the entry be dropped while the loop is still
                                    // walking the list.
                                    iterator.remove();
                                }
                            }
                            // The list is emitted even if every entry was filtered out, in which
                            // case it is empty and not null.
                            emitter.onNext(all);
                            emitter.onComplete();
                        }
                    }
                }),
                callback
        );
    }

    @Override
    public void getFavoriteRecord(int cid, DataCallback<CollectRecordData> callback) {

    }

    @Override
    public void signFavoriteRecord(int cid, int videoType, DataCallback<Object> callback) {

    }

    @Override
    public void cancelFavoriteRecord(int userId, int product, DataCallback<Object> callback) {

    }

    /**
     * Loads any asset by name and hands back its raw text through loadDataFromStringAssets, with
     * no parsing. The caller's callback receives the result directly.
     */
    @Override
    public void readTxt(String fileName, DataCallback<String> callback) {
        loadDataFromStringAssets(fileName, callback);
    }

    private void loadDataStringFromAssets(final String fileName,DataCallback<String> callback){
        Observable<String> dataObsFromAssets = getDataObsStringFromAssets(fileName);
        DataLoader.loadSimpleResData(dataObsFromAssets, callback);
    }

    /**
     * Adds item to the collect list stored under CACHE_ADD_COLLECT_LIST, unless an entry with the
     * same cid is already there. It emits true both when the item was added and when it was
     * already present.
     */
    @Override
    public void addToCollectList(final CollectData item,DataCallback<Boolean> callback) {
        if (item == null) {
            callback.onFail(-1, "data null");
            return;
        }
        DataLoader.loadSimpleResData(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) {
                try {
                    String js = CacheUtils.get("CACHE_ADD_COLLECT_LIST");
                    List<CollectData> list = null;
                    if (!TextUtils.isEmpty(js)) {
                        list = new Gson().fromJson(js, new TypeToken<List<CollectData>>() {
                        }.getType());
                    }
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    boolean exist = false;
                    // The loop never breaks, so it scans the whole list. TextUtils.equals treats
                    // two null cids as equal, so a null-cid item counts as present if any stored
                    // entry also has a null cid.
                    for (CollectData cd : list) {
                        if (TextUtils.equals(cd.getCid(), item.getCid())) {
                            exist = true;
                        }
                    }
                    if (!exist) {
                        // New entries go to index 0, so the stored collect list is ordered newest
                        // first. This differs from addToWatchList, which appends.
                        list.add(0, item);
                    }
                    // The whole list is serialized and stored again even when nothing was added.
                    js = new Gson().toJson(list);
                    CacheUtils.put("CACHE_ADD_COLLECT_LIST", js);
                    emitter.onNext(true);
                    emitter.onComplete();
                } catch (Throwable e) {
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            }
        }), callback);
    }

    @Override
    public void removeCollectList(final String cid,DataCallback<Boolean> callback) {
        // An empty or null cid is rejected synchronously with code -1.
        if (TextUtils.isEmpty(cid)) {
            callback.onFail(-1, "data null");
            return;
        }
        DataLoader.loadSimpleResData(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) {
                try {
                    String js = CacheUtils.get("CACHE_ADD_COLLECT_LIST");
                    List<CollectData> list = null;
                    if (!TextUtils.isEmpty(js)) {
                        list = new Gson().fromJson(js, new TypeToken<List<CollectData>>() {
                        }.getType());
                    }
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    CollectData exists = null;
                    // Without a break, the last entry whose cid matches is the one chosen.
                    for (CollectData cd : list) {
                        if (TextUtils.equals(cd.getCid(), cid)) {
                            exists = cd;
                        }
                    }
                    if (exists != null) {
                        // List.remove(Object) removes at most one element, so if several entries
                        // share the cid, only one is removed per call.
                        if (list.remove(exists)) {
                            js = new Gson().toJson(list);
                            CacheUtils.put("CACHE_ADD_COLLECT_LIST", js);
                            emitter.onNext(true);
                            emitter.onComplete();
                        } else {
                            emitter.onNext(false);
                            emitter.onComplete();
                        }
                    } else {
                        emitter.onNext(false);
                        emitter.onComplete();
                    }
                } catch (Throwable e) {
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            }
        }), callback);
    }

    /**
     * isReset is not read. The stored order is returned as is, which is newest first because
     * addToCollectList inserts at index 0.
     */
    @Override
    public void getCollectList(boolean isReset,DataCallback<List<CollectData>> callback) {
        DataLoader.loadSimpleResData(Observable.create(new ObservableOnSubscribe<List<CollectData>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<CollectData>> emitter) {
                List<CollectData> list = null;
                try {
                    String js = CacheUtils.get("CACHE_ADD_COLLECT_LIST");
                    if (!TextUtils.isEmpty(js)) {
                        list = new Gson().fromJson(js, new TypeToken<List<CollectData>>() {
                        }.getType());
                    }
                } catch (Throwable e) {
                }
                // A missing key and unparsable JSON both end up here as null, so the caller gets
                // an empty list either way.
                if (null == list) {
                    emitter.onNext(new ArrayList<CollectData>());
                    emitter.onComplete();
                } else {
                    emitter.onNext(list);
                    emitter.onComplete();
                }
            }
        }), callback);
    }

    @Override
    public void queryIsAddCollect(final String cid,DataCallback<Boolean> callback) {
        // Rejects an empty cid synchronously instead of emitting false for it.
        if (TextUtils.isEmpty(cid)) {
            callback.onFail(-1, "data null");
            return;
        }
        DataLoader.loadSimpleResData(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) {
                try {
                    String js = CacheUtils.get("CACHE_ADD_COLLECT_LIST");
                    List<CollectData> list = null;
                    if (!TextUtils.isEmpty(js)) {
                        list = new Gson().fromJson(js, new TypeToken<List<CollectData>>() {
                        }.getType());
                    }
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    boolean isAdded = false;
                    // Emits true if any stored entry's cid equals the argument, using the same
                    // null-safe comparison as the other collect methods.
                    for (CollectData item : list) {
                        if (TextUtils.equals(item.getCid(), cid)) {
                            isAdded = true;
                        }
                    }
                    emitter.onNext(isAdded);
                    emitter.onComplete();
                } catch (Throwable e) {
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            }
        }), callback);
    }

    /**
     * Same read-modify-write as addToCollectList, but on CACHE_ADD_WATCH_LIST with VodVideoData
     * items, and it reports true whether the item is new or already present.
     */
    @Override
    public void addToWatchList(final VodVideoData item,DataCallback<Boolean> callback) {
        if (item == null) {
            callback.onFail(-1, "data null");
            return;
        }
        DataLoader.loadSimpleResData(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) {
                try {
                    String js = CacheUtils.get("CACHE_ADD_WATCH_LIST");
                    List<VodVideoData> list = null;
                    if (!TextUtils.isEmpty(js)) {
                        list = new Gson().fromJson(js, new TypeToken<List<VodVideoData>>() {
                        }.getType());
                    }
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    boolean exist = false;
                    for (VodVideoData cd : list) {
                        if (TextUtils.equals(cd.getCid(), item.getCid())) {
                            exist = true;
                        }
                    }
                    if (!exist) {
                        // Appended at the end, so the watch list is ordered oldest first, unlike
                        // the collect list.
                        list.add(item);
                    }
                    // The full list is saved again even when the cid already existed.
                    js = new Gson().toJson(list);
                    CacheUtils.put("CACHE_ADD_WATCH_LIST", js);
                    emitter.onNext(true);
                    emitter.onComplete();
                } catch (Throwable e) {
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            }
        }), callback);
    }

    /**
     * Matching is done on the cid of the passed item, not on the object itself, so any
     * VodVideoData carrying the same cid removes the stored entry.
     */
    @Override
    public void removeFromWatchList(final VodVideoData item, DataCallback<Boolean> callback) {
        if (item == null) {
            callback.onFail(-1, "data null");
            return;
        }
        DataLoader.loadSimpleResData(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) {
                try {
                    String js = CacheUtils.get("CACHE_ADD_WATCH_LIST");
                    List<VodVideoData> list = null;
                    if (!TextUtils.isEmpty(js)) {
                        list = new Gson().fromJson(js, new TypeToken<List<VodVideoData>>() {
                        }.getType());
                    }
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    VodVideoData exists = null;
                    for (VodVideoData cd : list) {
                        if (TextUtils.equals(cd.getCid(), item.getCid())) {
                            exists = cd;
                        }
                    }
                    if (exists != null) {
                        // At most one entry is removed. The cache is rewritten only after a
                        // successful removal.
                        if (list.remove(exists)) {
                            js = new Gson().toJson(list);
                            CacheUtils.put("CACHE_ADD_WATCH_LIST", js);
                            emitter.onNext(true);
                            emitter.onComplete();
                        } else {
                            emitter.onNext(false);
                            emitter.onComplete();
                        }
                    } else {
                        emitter.onNext(false);
                        emitter.onComplete();
                    }
                } catch (Throwable e) {
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            }
        }), callback);
    }

    /**
     * isReset is not read. The stored list is returned in append order, and an empty list is
     * returned when the key is missing or its JSON cannot be parsed.
     */
    @Override
    public void getWatchList(boolean isReset, DataCallback<List<VodVideoData>> callback) {
        DataLoader.loadSimpleResData(Observable.create(new ObservableOnSubscribe<List<VodVideoData>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<VodVideoData>> emitter) {
                List<VodVideoData> list = null;
                try {
                    String js = CacheUtils.get("CACHE_ADD_WATCH_LIST");
                    if (!TextUtils.isEmpty(js)) {
                        list = new Gson().fromJson(js, new TypeToken<List<VodVideoData>>() {
                        }.getType());
                    }
                } catch (Throwable e) {
                }
                if (null == list) {
                    emitter.onNext(new ArrayList<VodVideoData>());
                    emitter.onComplete();
                } else {
                    emitter.onNext(list);
                    emitter.onComplete();
                }
            }
        }), callback);
    }

    /**
     * Answers by the item's cid alone. Any failure while reading or parsing the cache also answers
     * false.
     */
    @Override
    public void queryIsAddWatchList(final VodVideoData item,DataCallback<Boolean> callback) {
        if (item == null) {
            callback.onFail(-1, "data null");
            return;
        }
        DataLoader.loadSimpleResData(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) {
                try {
                    String js = CacheUtils.get("CACHE_ADD_WATCH_LIST");
                    List<VodVideoData> list = null;
                    if (!TextUtils.isEmpty(js)) {
                        list = new Gson().fromJson(js, new TypeToken<List<VodVideoData>>() {
                        }.getType());
                    }
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    boolean isAdded = false;
                    for (VodVideoData cd : list) {
                        if (TextUtils.equals(cd.getCid(), item.getCid())) {
                            isAdded = true;
                        }
                    }
                    emitter.onNext(isAdded);
                    emitter.onComplete();
                } catch (Throwable e) {
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            }
        }), callback);
    }

    /**
     * Stores newDefine as plain text under CACHE_ADD_PLAY_DEFINE, replacing any earlier value. An
     * empty value is rejected with code -1 before anything is written.
     */
    @Override
    public void addPlayDefine(final String newDefine,DataCallback<Boolean> callback) {
        if (TextUtils.isEmpty(newDefine)) {
            callback.onFail(-1, "data null");
            return;
        }
        DataLoader.loadSimpleResData(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) {
                try {
                    // The value is saved as it is, with no JSON encoding, and getPlayDefine reads
                    // it back the same way.
                    CacheUtils.put("CACHE_ADD_PLAY_DEFINE", newDefine);
                    emitter.onNext(true);
                    emitter.onComplete();
                } catch (Throwable e) {
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            }
        }), callback);
    }

    /**
     * Emits whatever text is stored under CACHE_ADD_PLAY_DEFINE, and emits an empty string if
     * reading the cache throws.
     */
    @Override
    public void getPlayDefine(DataCallback<String> callback) {
        DataLoader.loadSimpleResData(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) {
                try {
                    String js = CacheUtils.get("CACHE_ADD_PLAY_DEFINE");
                    emitter.onNext(js);
                    emitter.onComplete();
                } catch (Throwable e) {
                    // Substituting an empty string keeps the failure on the success path, so
                    // callers have to treat an empty string as having no stored value.
                    emitter.onNext("");
                    emitter.onComplete();
                }
            }
        }), callback);
    }

}
