/*
 * A network-backed repository: most overridden methods turn their arguments into one ApiService
 * request. Each hands the resulting Observable, together with the caller's DataCallback, to
 * DataLoader through loadCommonResData or loadSimpleResData. All requests share one lazily created
 * ApiService. Card details for the two recommend ids and the home tab list take two steps: they
 * first resolve AppConfig, from AppConfigCache when present and the network otherwise, then chain
 * the real request with flatMap. Public methods return nothing, so results and errors reach
 * callers only through their callbacks.
 */
package com.zensatro.livestream.iptv.model.repository;

import android.text.TextUtils;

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
import com.tv.core.net.TGNetManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

import okhttp3.RequestBody;

import app.ui.ApiService;
import u2c6.AppConfigCache;
import u2c6.LocaleUtils;

/**
 * Apart from the AppConfig cache lookup, nothing in this class keeps responses, so calling a
 * method twice sends its request twice.
 */
public class NetDataRepositoryImpl implements IDataRepository {

    /**
     * Stays null until the first request, so read it only through getApiService, never directly.
     */
    private ApiService appApiService;

    /**
     * Asks the TGNetManager singleton to create the ApiService only on the first call; later calls
     * return that same instance.
     */
    private ApiService getApiService() {
        if (appApiService == null) {
            appApiService = TGNetManager.getInstance().create(ApiService.class);
        }
        return appApiService;
    }

    /**
     * Emits the cached AppConfig without a request when AppConfigCache.get() returns one, and
     * fetches it over the network only when that returns null. Either source goes through the
     * single-argument loadSimpleResData, whose Observable the callers chain onto. Example: with a
     * config cached, cardDetail("recommend") sends only the card request; with none cached, it
     * sends the config request and then the card request. Nothing here writes a fetched config
     * back into the cache.
     */
    private Observable<AppConfig> getAppConfigOb() {
        AppConfig localData = AppConfigCache.get();
        Observable<AppConfig> remoteOb = localData == null ? getApiService().getAppConfig() : Observable.just(localData);
        return DataLoader.loadSimpleResData(remoteOb);
    }

    @Override
    public void activate(String code, DataCallback<Object> callback) {
        // The code is forwarded unchanged to activateCode.
        DataLoader.loadCommonResData(getApiService().activateCode(code), callback);
    }

    @Override
    public void addCollect(RequestBody params, DataCallback<Object> callback) {
        DataLoader.loadSimpleResData(getApiService().addCollect(params), callback);
    }

    @Override
    public void appConfig(DataCallback<AppConfig> callback) {
        // Always asks the network, unlike getAppConfigOb, so AppConfigCache is not consulted here.
        DataLoader.loadSimpleResData(getApiService().getAppConfig(), callback);
    }

    @Override
    public void cancelCollect(int vodId, DataCallback<Object> callback) {
        DataLoader.loadSimpleResData(getApiService().deleteCollect(vodId), callback);
    }

    @Override
    public void cancelFavoriteRecord(int page, int size, DataCallback<Object> callback) {
        // cancelFavoriteRecord and signFavoriteRecord both take page and size, but call different
        // endpoints.
        DataLoader.loadCommonResData(getApiService().cancelFavorite(page, size), callback);
    }

    /**
     * Two sentinel ids are replaced by card ids from AppConfig before any card request:
     * "recommend" by the VOD recommend card id and "recommend_live" by the live one. Any other
     * value is sent unchanged, including null, which TextUtils.equals compares without throwing.
     * Example: cardDetail("recommend", cb) resolves AppConfig, reads getVodRecommendCardId and
     * requests that id, never the literal "recommend".
     */
    @Override
    public void cardDetail(String cardId, DataCallback<CardDetailData> callback) {
        if (TextUtils.equals("recommend", cardId)) {
            Observable<BaseResponse<CardDetailData>> remoteOB = getAppConfigOb().flatMap(new Function<AppConfig, ObservableSource<BaseResponse<CardDetailData>>>() {
                @Override
                public ObservableSource<BaseResponse<CardDetailData>> apply(AppConfig appConfig) throws Exception {
                    // This local shadows the parameter, so the request below uses the configured
                    // id rather than the sentinel.
                    String cardId = appConfig.getVodRecommendCardId();
                    // Any error from the card request is swapped for a response with code 0 and an
                    // empty CardDetailData, so the callback gets empty data instead of the error.
                    // The fallback wraps only this inner request: a failure while loading
                    // AppConfig still propagates through flatMap to DataLoader.
                    return getApiService().getCardDetail(cardId).onErrorResumeNext(new Function<Throwable, ObservableSource<BaseResponse<CardDetailData>>>() {
                        @Override
                        public ObservableSource<BaseResponse<CardDetailData>> apply(Throwable throwable) throws Exception {
                            CardDetailData cardDetailData = new CardDetailData();
                            BaseResponse<CardDetailData> response = new BaseResponse<>();
                            response.setCode(0);
                            response.setData(cardDetailData);
                            return Observable.just(response);
                        }
                    });
                }
            });

            DataLoader.loadCommonResData(remoteOB, callback);
        } else if (TextUtils.equals("recommend_live", cardId)) {
            // This is the same two-step chain as the VOD branch, but the card id comes from
            // getLiveRecommendCardId. The same empty-data fallback applies on card errors.
            Observable<BaseResponse<CardDetailData>> remoteOB = getAppConfigOb().flatMap(new Function<AppConfig, ObservableSource<BaseResponse<CardDetailData>>>() {
                @Override
                public ObservableSource<BaseResponse<CardDetailData>> apply(AppConfig appConfig) throws Exception {
                    String cardId = appConfig.getLiveRecommendCardId();
                    return getApiService().getCardDetail(cardId).onErrorResumeNext(new Function<Throwable, ObservableSource<BaseResponse<CardDetailData>>>() {
                        @Override
                        public ObservableSource<BaseResponse<CardDetailData>> apply(Throwable throwable) throws Exception {
                            CardDetailData cardDetailData = new CardDetailData();
                            BaseResponse<CardDetailData> response = new BaseResponse<>();
                            response.setCode(0);
                            response.setData(cardDetailData);
                            return Observable.just(response);
                        }
                    });
                }
            });

            DataLoader.loadCommonResData(remoteOB, callback);
        } else {
            // Plain ids skip the AppConfig lookup and have no error fallback, so request failures
            // reach DataLoader unchanged.
            DataLoader.loadCommonResData(getApiService().getCardDetail(cardId), callback);
        }
    }

    @Override
    public void channelPlaybill(String channelId, String day, DataCallback<LiveChannelPlaybillData> callback) {
        // channelId and day are forwarded to getProgramme as given, without any date formatting
        // here.
        DataLoader.loadCommonResData(getApiService().getProgramme(channelId, day), callback);
    }

    @Override
    public void channels(DataCallback<LiveChannel> callback) {
        // Fetches the default channel list with no arguments. getHistoryChannelList yields the
        // same LiveChannel type for an explicit list of ids.
        DataLoader.loadCommonResData(getApiService().getLiveChannelsDefault(), callback);
    }

    @Override
    public void checkDisable(DataCallback<IpEnableBean> callback) {
        // The enable check comes from getIpEnable and takes no arguments from the caller.
        DataLoader.loadCommonResData(getApiService().getIpEnable(), callback);
    }

    @Override
    public void checkLogin(RequestBody params, DataCallback<LoginData> callback) {
        // The caller's prepared body goes to checkSecurityCode untouched and yields LoginData;
        // this method adds no fields.
        DataLoader.loadCommonResData(getApiService().checkSecurityCode(params), callback);
    }

    @Override
    public void checkUsed(String account, int type, DataCallback<Object> callback) {
        DataLoader.loadCommonResData(getApiService().checkUsed(account, type), callback);
    }

    @Override
    public void feedback(RequestBody params, DataCallback<Object> callback) {
        // Live problem reports go to reportLiveError and VOD ones, in feedbackVod, to
        // reportVodError. Their report types come from getFeedbackList and getVodFeedbackList
        // respectively.
        DataLoader.loadCommonResData(getApiService().reportLiveError(params), callback);
    }

    @Override
    public void feedbackVod(RequestBody params, DataCallback<Object> callback) {
        DataLoader.loadCommonResData(getApiService().reportVodError(params), callback);
    }

    @Override
    public void filter(RequestBody params, DataCallback<DiscoverData> callback) {
        // filter and filterByCustomLabel both yield DiscoverData but hit different endpoints; the
        // body is forwarded as built by the caller.
        DataLoader.loadCommonResData(getApiService().filterVod(params), callback);
    }

    @Override
    public void filterByCustomLabel(RequestBody params, DataCallback<DiscoverData> callback) {
        DataLoader.loadCommonResData(getApiService().filterByCustomLabel(params), callback);
    }

    @Override
    public void getAd(DataCallback<AdConfig> callback) {
        DataLoader.loadCommonResData(getApiService().getAdConfig(), callback);
    }

    @Override
    public void getCodeByEmail(String email, DataCallback<Object> callback) {
        DataLoader.loadCommonResData(getApiService().getCodeByEmail(email), callback);
    }

    @Override
    public void getCodeByPhone(String phone, DataCallback<Object> callback) {
        DataLoader.loadCommonResData(getApiService().getCodeByPhone(phone), callback);
    }

    @Override
    public void getCollectList(int page, int size, DataCallback<CollectDataNew> callback) {
        DataLoader.loadCommonResData(getApiService().getCollect(page, size), callback);
    }

    @Override
    public void getConfigImg(DataCallback<ImgConfig> callback) {
        DataLoader.loadCommonResData(getApiService().getConfigImg(), callback);
    }

    @Override
    public void getCustomLabelFilter(String id, DataCallback<List<String>> callback) {
        // Yields the list of label strings the service returns for this id.
        DataLoader.loadCommonResData(getApiService().getCustomLabelFilter(id), callback);
    }

    @Override
    public void getFavoriteRecord(int page, DataCallback<CollectRecordData> callback) {
        DataLoader.loadCommonResData(getApiService().getFavoriteRecord(page), callback);
    }

    @Override
    public void getFeedbackList(DataCallback<List<FeedBackBean>> callback) {
        DataLoader.loadCommonResData(getApiService().getLiveFeedbackTypes(), callback);
    }

    @Override
    public void getFilterCondition(String id, DataCallback<FilterData> callback) {
        DataLoader.loadCommonResData(getApiService().getFilterCondition(id), callback);
    }

    @Override
    public void getHistoryChannelList(List<String> channelIds, DataCallback<LiveChannel> callback) {
        // The channelIds list is passed straight to getLiveChannels; an empty list is not
        // short-circuited here and still issues a request.
        DataLoader.loadCommonResData(getApiService().getLiveChannels(channelIds), callback);
    }

    @Override
    public void getHomeTabs(DataCallback<TabData> callback) {
        DataLoader.loadCommonResData(getApiService().getVodTabs(), callback);
    }

    @Override
    public void getIp(DataCallback<Object> callback) {
        DataLoader.loadCommonResData(getApiService().getIpFrom(), callback);
    }

    @Override
    public void getLivePage(DataCallback<LivePageData> callback) {
        DataLoader.loadCommonResData(getApiService().getLivePage(), callback);
    }

    @Override
    public void getPlayRecord(int page, int size, int vodId, DataCallback<PlayRecordData> callback) {
        // page, size and vodId are forwarded in that order to getPlayRecords.
        DataLoader.loadCommonResData(getApiService().getPlayRecords(page, size, vodId), callback);
    }

    @Override
    public void getPrivateUrl(String privateId, DataCallback<String> callback) {
        // Resolves privateId through getByUrl and delivers the result as a plain String.
        DataLoader.loadCommonResData(getApiService().getByUrl(privateId), callback);
    }

    @Override
    public void getRecommend(int vodId, DataCallback<VideoRecommendData> callback) {
        DataLoader.loadCommonResData(getApiService().getVodRecommend(vodId), callback);
    }

    @Override
    public void getSearchRecommendData(DataCallback<SearchRecommendData> callback) {
        DataLoader.loadCommonResData(getApiService().getSearchRecommend(), callback);
    }

    @Override
    public void getSecurityCode(DataCallback<SecurityCodeData> callback) {
        // Takes no input; the SecurityCodeData comes entirely from the service.
        DataLoader.loadCommonResData(getApiService().getSecurityCode(), callback);
    }

    @Override
    public void getUserInfo(DataCallback<UserInfo> callback) {
        DataLoader.loadCommonResData(getApiService().getUserDetail(), callback);
    }

    @Override
    public void getVodFeedbackList(DataCallback<List<FeedBackBean>> callback) {
        DataLoader.loadCommonResData(getApiService().getVodFeedbackTypes(), callback);
    }

    @Override
    public void getVodInfo(int vodId, DataCallback<VodInfoData> callback) {
        // VodInfoData comes from getVodCollection keyed by the int vodId, while vodInfo, taking a
        // String, uses getVodCollectionVideo instead.
        DataLoader.loadCommonResData(getApiService().getVodCollection(vodId), callback);
    }

    @Override
    public void getVodPage(int page, DataCallback<VodPageData> callback) {
        DataLoader.loadCommonResData(getApiService().getVodPage(page), callback);
    }

    @Override
    public void googleLogin(String googleToken, DataCallback<LoginData> callback) {
        // The Google token is forwarded unchanged and yields the same LoginData type as login and
        // register.
        DataLoader.loadCommonResData(getApiService().loginWithGoogle(googleToken), callback);
    }

    @Override
    public void hotSearchRecommend(DataCallback<SearchRecommend> callback) {
        // Three separate search endpoints feed the search screen: getSearchOptions here,
        // searchHomeDefault in searchRecommend, and getSearchRecommend in getSearchRecommendData.
        DataLoader.loadCommonResData(getApiService().getSearchOptions(), callback);
    }

    @Override
    public void liveStream(String channelId, DataCallback<LiveStreamData> callback) {
        DataLoader.loadCommonResData(getApiService().getLiveStream(channelId), callback);
    }

    @Override
    public void login(int countryId, String account, String passwd, DataCallback<LoginData> callback) {
        DataLoader.loadCommonResData(getApiService().login(countryId, passwd, account), callback);
    }

    @Override
    public void logout(DataCallback<Object> callback) {
        DataLoader.loadCommonResData(getApiService().logout(), callback);
    }

    @Override
    public void newChannelData(DataCallback<NewLiveChannelData> callback) {
        // newChannelData and newChannels call separate endpoints, yielding a NewLiveChannelData
        // wrapper and a bare list respectively.
        DataLoader.loadCommonResData(getApiService().getLiveChannelData(), callback);
    }

    @Override
    public void newChannels(DataCallback<List<NewLiveChannel>> callback) {
        DataLoader.loadCommonResData(getApiService().getNewLiveChannels(), callback);
    }

    @Override
    public void pageData(String pageId, DataCallback<HomePageData> callback) {
        // pageId is forwarded unchanged to getHomePage.
        DataLoader.loadCommonResData(getApiService().getHomePage(pageId), callback);
    }

    @Override
    public void register(String account, String code, String passwd, String reagin, DataCallback<LoginData> callback) {
        DataLoader.loadCommonResData(getApiService().register(passwd, code, reagin, account), callback);
    }

    @Override
    public void resetPasswd(String account, String code, int countryId, String passwd, DataCallback<Object> callback) {
        DataLoader.loadCommonResData(getApiService().resetPassword(account, code, countryId, passwd), callback);
    }

    @Override
    public void search(String keyword, DataCallback<SearchResultData> callback) {
        // keyword is sent as given, with no trimming or empty check, so an empty keyword still
        // makes a request.
        DataLoader.loadCommonResData(getApiService().searchHome(keyword), callback);
    }

    @Override
    public void searchRecommend(DataCallback<SearchResultData> callback) {
        DataLoader.loadCommonResData(getApiService().searchHomeDefault(), callback);
    }

    @Override
    public void signFavoriteRecord(int page, int size, DataCallback<Object> callback) {
        DataLoader.loadCommonResData(getApiService().signFavorite(page, size), callback);
    }

    /**
     * The home tab request waits for AppConfig, so it runs from the cache when a config is cached
     * and after a config fetch otherwise. If AppConfig fails to load, the error propagates and
     * getHomeTabs is never called.
     */
    @Override
    public void tabList(DataCallback<HomeTabData> callback) {
        Observable<BaseResponse<HomeTabData>> remoteOb = getAppConfigOb().flatMap(new Function<AppConfig, ObservableSource<? extends BaseResponse<HomeTabData>>>() {
            @Override
            public ObservableSource<BaseResponse<HomeTabData>> apply(AppConfig appConfig) throws Exception {
                // If getTabs returns null, iterating it throws inside apply, and RxJava delivers
                // that as onError instead of letting it escape to the caller.
                List<AppConfig.PageTab> tabs = appConfig.getTabs();
                String language = LocaleUtils.isEnglish() ? "en" : "id";

                for (AppConfig.PageTab tab : tabs) {
                    String lan = tab.getLan();
                    tab.getTabListId();
                    TextUtils.equals(lan, language);
                }

                // The tab request starts only after getAppConfigOb emits. Unlike cardDetail, it
                // has no error fallback, so a failed tab request reaches DataLoader as an error.
                return getApiService().getHomeTabs();
            }
        });

        DataLoader.loadCommonResData(remoteOb, callback);
    }

    @Override
    public void update(DataCallback<UpdateInfo> callback) {
        // Update info is fetched with no arguments from the update endpoint.
        DataLoader.loadCommonResData(getApiService().update(), callback);
    }

    @Override
    public void uploadLiveRecord(RequestBody params, DataCallback<Object> callback) {
        DataLoader.loadCommonResData(getApiService().reportLiveRecord(params), callback);
    }

    @Override
    public void uploadPlayError(RequestBody params, DataCallback<Object> callback) {
        // Like addCollect, cancelCollect and uploadPlayLog, this uses loadSimpleResData rather
        // than loadCommonResData.
        DataLoader.loadSimpleResData(getApiService().reportStream(params), callback);
    }

    @Override
    public void uploadPlayLog(RequestBody params, DataCallback<Object> callback) {
        DataLoader.loadSimpleResData(getApiService().reportVodStream(params), callback);
    }

    @Override
    public void uploadPlayRecord(int vodId, int progress, int second, DataCallback<Object> callback) {
        // vodId, progress and second are sent as three separate values; no range check happens
        // here, so zero or negative values are forwarded.
        DataLoader.loadCommonResData(getApiService().uploadPlayRecord(vodId, progress, second), callback);
    }

    @Override
    public void uploadRecord(RequestBody params, DataCallback<Object> callback) {
        // The names here are easy to mix up: uploadRecord reports to reportCollectionRecord,
        // uploadRecordVod to reportVodRecord and uploadVodRecord to reportVodPlay.
        DataLoader.loadCommonResData(getApiService().reportCollectionRecord(params), callback);
    }

    @Override
    public void uploadRecordVod(RequestBody params, DataCallback<Object> callback) {
        DataLoader.loadCommonResData(getApiService().reportVodRecord(params), callback);
    }

    @Override
    public void uploadSearchClick(String param, DataCallback<Object> callback) {
        // The single string is forwarded to uploadSearchPlay without parsing.
        DataLoader.loadCommonResData(getApiService().uploadSearchPlay(param), callback);
    }

    @Override
    public void uploadVodRecord(RequestBody params, DataCallback<Object> callback) {
        DataLoader.loadCommonResData(getApiService().reportVodPlay(params), callback);
    }

    @Override
    public void validateCode(String account, String code, int countryId, DataCallback<Object> callback) {
        // account, code and countryId are forwarded; resetPasswd sends the same three plus the new
        // password.
        DataLoader.loadCommonResData(getApiService().validateCode(account, code, countryId), callback);
    }

    @Override
    public void vodInfo(String param, DataCallback<VodVideoData> callback) {
        // The string is forwarded unchanged to getVodCollectionVideo; vodRecommend and vodStream
        // pass their strings the same way to their own endpoints.
        DataLoader.loadCommonResData(getApiService().getVodCollectionVideo(param), callback);
    }

    @Override
    public void vodRecommend(String param, DataCallback<HomePageData> callback) {
        DataLoader.loadCommonResData(getApiService().getVodRecommendById(param), callback);
    }

    @Override
    public void vodStream(String param, DataCallback<VodStreamData> callback) {
        DataLoader.loadCommonResData(getApiService().getVodStreams(param), callback);
    }

    @Override
    public void addPlayDefine(String param, DataCallback<Boolean> callback) {

    }

    @Override
    public void addToCollectList(CollectData param, DataCallback<Boolean> callback) {

    }

    @Override
    public void addToHistoryList(WatchHistory param, DataCallback<Boolean> callback) {

    }

    @Override
    public void addToWatchList(VodVideoData param, DataCallback<Boolean> callback) {

    }

    @Override
    public void areaCode(DataCallback<AreaCode> callback) {

    }

    @Override
    public void getCollectList(boolean refresh, DataCallback<List<CollectData>> callback) {

    }

    @Override
    public void getHistoryList(boolean refresh, DataCallback<List<WatchHistory>> callback) {

    }

    @Override
    public void getPlayDefine(DataCallback<String> callback) {

    }

    @Override
    public void getWatchList(boolean refresh, DataCallback<List<VodVideoData>> callback) {

    }

    @Override
    public void queryIsAddCollect(String contentId, DataCallback<Boolean> callback) {

    }

    @Override
    public void queryIsAddWatchList(VodVideoData data, DataCallback<Boolean> callback) {

    }

    @Override
    public void readTxt(String path, DataCallback<String> callback) {

    }

    @Override
    public void removeCollectList(String contentId, DataCallback<Boolean> callback) {

    }

    @Override
    public void removeFromWatchList(VodVideoData vodVideoData, DataCallback<Boolean> callback) {

    }
}
