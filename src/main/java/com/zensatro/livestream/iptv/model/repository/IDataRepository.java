/*
 * Declares every data operation of the app as a void method that takes its inputs plus a
 * DataCallback, which later receives either the typed result or an int code and a message. The
 * operations span app config and home tabs, account login, registration and verification codes,
 * search, VOD details, streams and recommendations, live channels and playbills, favourites, watch
 * history and watch list, feedback, play and log uploads, ads and images.
 */
package com.zensatro.livestream.iptv.model.repository;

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

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * app模块基本数据加载接口，注意区分请求后服务器的返回值BaseResponse格式的处理
 */
public interface IDataRepository {
    void appConfig(DataCallback<AppConfig> callback);

    void tabList(DataCallback<HomeTabData> callback);

    /**
     * tabType picks which tab's HomePageData to load; nothing here limits its values.
     */
    void pageData(String tabType, DataCallback<HomePageData> callback);

    void checkDisable(DataCallback<IpEnableBean> callback);

    void areaCode(DataCallback<AreaCode> callback);

    /**
     * Takes phone and email as separate strings alongside the password and a code, and answers
     * with LoginData like the login calls.
     */
    void register(String phone, String email, String password, String code, DataCallback<LoginData> callback);

    @GET("/user/v1/securityCode")
    void getSecurityCode(DataCallback<SecurityCodeData> callback);

    @POST("/user/v1/checkSecurityCode")
    void checkLogin(RequestBody body, DataCallback<LoginData> callback);

    /**
     * Calls whose DataCallback is typed Object, like this one, signal success or failure; callers
     * should not rely on the data value.
     */
    void getCodeByPhone(String phone, DataCallback<Object> callback);

    void getCodeByEmail(String email, DataCallback<Object> callback);

    /**
     * key is the value to check, and type is an int selector whose meanings are not defined here.
     */
    void checkUsed(String key, int type, DataCallback<Object> callback);

    void getUserInfo(DataCallback<UserInfo> callback);

    void search(String key, DataCallback<SearchResultData> callback);

    void searchRecommend(DataCallback<SearchResultData> callback);

    void vodRecommend(String vid, DataCallback<HomePageData> callback);

    /**
     * vodInfo takes the id as a String and yields VodVideoData, while getVodInfo takes an int and
     * yields VodInfoData.
     */
    void vodInfo(String vid, DataCallback<VodVideoData> callback);

    void vodStream(String vid, DataCallback<VodStreamData> callback);

    void uploadPlayError(RequestBody body, DataCallback<Object> callback);

    void channels(DataCallback<LiveChannel> callback);

    /**
     * Unlike channels, which yields one LiveChannel, this yields a list of NewLiveChannel.
     */
    void newChannels(DataCallback<List<NewLiveChannel>> callback);

    void liveStream(String cid, DataCallback<LiveStreamData> callback);

    /**
     * date is a String, so its format is settled between caller and implementation, not here.
     */
    void channelPlaybill(String cid, String date, DataCallback<LiveChannelPlaybillData> callback);

    void queryIsAddCollect(String cid, DataCallback<Boolean> callback);

    void addCollect(RequestBody body, DataCallback<Object> callback);

    /**
     * Removes by an int likeId here, whereas removeCollectList removes by a String cid.
     */
    void cancelCollect(int likeId, DataCallback<Object> callback);

    void hotSearchRecommend(DataCallback<SearchRecommend> callback);

    void cardDetail(String cid, DataCallback<CardDetailData> callback);

    void update(DataCallback<UpdateInfo> callback);

    /**
     * forceLoad is a flag whose effect is left to the implementation; getCollectList and
     * getWatchList take the same flag.
     */
    void getHistoryList(boolean forceLoad, DataCallback<List<WatchHistory>> callback);

    /**
     * Answers with a Boolean, as do the other list add, remove and query calls.
     */
    void addToHistoryList(WatchHistory history, DataCallback<Boolean> callback);

    /**
     * getCollectList is overloaded: this form takes forceLoad and yields List<CollectData>, the
     * other takes recordId and page and yields CollectDataNew.
     */
    void getCollectList(boolean forceLoad, DataCallback<List<CollectData>> callback);

    void addToCollectList(CollectData collect, DataCallback<Boolean> callback);

    void removeCollectList(String cid, DataCallback<Boolean> callback);

    /**
     * The watch-list calls are keyed by a whole VodVideoData object rather than by an id.
     */
    void queryIsAddWatchList(VodVideoData vodInfoData, DataCallback<Boolean> callback);

    void removeFromWatchList(VodVideoData vodInfoData, DataCallback<Boolean> callback);

    void addToWatchList(VodVideoData vodInfoData, DataCallback<Boolean> callback);

    void getWatchList(boolean forceLoad, DataCallback<List<VodVideoData>> callback);

    void getIp(DataCallback<Object> callback);

    void googleLogin(String token, DataCallback<LoginData> callback);

    void getPrivateUrl(String url, DataCallback<String> callback);

    /**
     * loginType is an int whose values are not defined here; account and passwd are passed as
     * plain strings.
     */
    void login(int loginType, String account, String passwd, DataCallback<LoginData> callback);

    /**
     * Paged by a page number, as are getCollectList(recordId, page) and getFavoriteRecord; type is
     * an int selector.
     */
    void getPlayRecord(int vodId, int type, int page, DataCallback<PlayRecordData> callback);

    void getLivePage(DataCallback<LivePageData> callback);

    void getVodPage(int pageType, DataCallback<VodPageData> callback);

    void getCollectList(int recordId, int page, DataCallback<CollectDataNew> callback);

    void signFavoriteRecord(int recordId, int videoId, DataCallback<Object> callback);

    void cancelFavoriteRecord(int recordId, int videoId, DataCallback<Object> callback);

    void getFavoriteRecord(int page, DataCallback<CollectRecordData> callback);

    void getFeedbackList(DataCallback<List<FeedBackBean>> callback);

    void getVodInfo(int vodId, DataCallback<VodInfoData> callback);

    void uploadRecord(RequestBody body, DataCallback<Object> callback);

    void getSearchRecommendData(DataCallback<SearchRecommendData> callback);

    /**
     * resetPasswd and validateCode share the modeType int and a code string.
     */
    void resetPasswd(String account, String passwd, int modeType, String code, DataCallback<Object> callback);

    void validateCode(String account, String code, int modeType, DataCallback<Object> callback);

    /**
     * filter and filterByCustomLabel both take a caller-built RequestBody and yield DiscoverData;
     * getCustomLabelFilter yields the label strings for a table name.
     */
    void filter(RequestBody body, DataCallback<DiscoverData> callback);

    void filterByCustomLabel(RequestBody body, DataCallback<DiscoverData> callback);

    void getCustomLabelFilter(String table, DataCallback<List<String>> callback);

    void logout(DataCallback<Object> callback);

    void getFilterCondition(String key, DataCallback<FilterData> callback);

    void getRecommend(int id, DataCallback<VideoRecommendData> callback);

    /**
     * Unlike the other upload calls, this takes source, id and position as ints rather than a
     * RequestBody.
     */
    void uploadPlayRecord(int source, int id, int position, DataCallback<Object> callback);

    void uploadPlayLog(RequestBody body, DataCallback<Object> callback);

    void feedback(RequestBody body, DataCallback<Object> callback);

    void getVodFeedbackList(DataCallback<List<FeedBackBean>> callback);

    void feedbackVod(RequestBody body, DataCallback<Object> callback);

    void uploadLiveRecord(RequestBody body, DataCallback<Object> callback);

    void uploadRecordVod(RequestBody body, DataCallback<Object> callback);

    void uploadVodRecord(RequestBody body, DataCallback<Object> callback);

    void uploadSearchClick(String key, DataCallback<Object> callback);

    void getAd(DataCallback<AdConfig> callback);

    void newChannelData(DataCallback<NewLiveChannelData> callback);

    void getHomeTabs(DataCallback<TabData> callback);

    /**
     * The play setting is passed as a String: addPlayDefine answers with a Boolean, getPlayDefine
     * with a String.
     */
    void addPlayDefine(String value, DataCallback<Boolean> callback);

    void getPlayDefine(DataCallback<String> callback);

    void readTxt(String name, DataCallback<String> callback);

    void activate(String code, DataCallback<Object> callback);

    void getConfigImg(DataCallback<ImgConfig> callback);

    /**
     * Takes a list of id strings and yields a single LiveChannel result for them.
     */
    void getHistoryChannelList(List<String> idList, DataCallback<LiveChannel> callback);

}
