/*
 * Declares the app's HTTP endpoints as a Retrofit interface, where each method maps to one request
 * and Retrofit builds the implementation at runtime. Every method returns an RxJava Observable, so
 * no request is sent until something subscribes, and each subscription sends a new call. Most
 * replies are decoded into a BaseResponse that wraps the payload type. getAppConfig, the two
 * metrics reports, addCollect and deleteCollect decode straight into their own types. Form methods
 * put password and code in the url-encoded body, while account fields travel in the query string,
 * and tg_net_domain_header_key is sent as an ordinary header.
 */
package app.ui;

import com.zensatro.livestream.iptv.common.bean.HomePageData;
import com.zensatro.livestream.iptv.common.bean.IpEnableBean;
import com.zensatro.livestream.iptv.common.bean.VideoRecommendData;
import com.zensatro.livestream.iptv.common.bean.VodInfoData;
import com.zensatro.livestream.iptv.common.bean.VodPageData;
import com.zensatro.livestream.iptv.common.model.bean.AdConfig;
import com.zensatro.livestream.iptv.common.model.bean.AppConfig;
import com.zensatro.livestream.iptv.common.model.bean.CardDetailData;
import com.zensatro.livestream.iptv.common.model.bean.CollectDataNew;
import com.zensatro.livestream.iptv.common.model.bean.CollectRecordData;
import com.zensatro.livestream.iptv.common.model.bean.DiscoverData;
import com.zensatro.livestream.iptv.common.model.bean.FeedBackBean;
import com.zensatro.livestream.iptv.common.model.bean.FilterData;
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
import com.zensatro.livestream.iptv.common.model.bean.SearchRecommend;
import com.zensatro.livestream.iptv.common.model.bean.SearchRecommendData;
import com.zensatro.livestream.iptv.common.model.bean.SearchResultData;
import com.zensatro.livestream.iptv.common.model.bean.SecurityCodeData;
import com.zensatro.livestream.iptv.common.model.bean.TabData;
import com.zensatro.livestream.iptv.common.model.bean.UpdateInfo;
import com.zensatro.livestream.iptv.common.model.bean.UserInfo;
import com.zensatro.livestream.iptv.common.model.bean.VodStreamData;
import com.zensatro.livestream.iptv.common.model.bean.VodVideoData;
import com.zensatro.livestream.iptv.model.pagedata.WatchHistory;
import com.tv.core.net.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 服务端接口
 */
public interface ApiService {

    /**
     * Retrofit expands the ids list into one ids query parameter per element, in list order, so a
     * list of a and b becomes ids=a&ids=b. A null list or null elements are left out of the URL.
     * The same path is also declared by getLiveChannelsDefault, getLiveChannelData and
     * getNewLiveChannels, each decoding the reply into a different type. The converter therefore
     * succeeds only for the method whose type matches the JSON actually returned.
     */
    @GET("/v3/api/zhibo/channels")
    Observable<BaseResponse<LiveChannel>> getLiveChannels(@Query("ids") List<String> heartIdList);

    /**
     * Sends the same request as getLiveChannels but with no ids parameter, so the URL carries no
     * query string. The reply is decoded into the same LiveChannel wrapper.
     */
    @GET("/v3/api/zhibo/channels")
    Observable<BaseResponse<LiveChannel>> getLiveChannelsDefault();

    /**
     * 上报直播播放记录
     */
    @POST("/user/v1/zhibo/record")
    Observable<BaseResponse<Object>> reportLiveRecord(@Body RequestBody requestBody);

    /**
     * 上报点播播放记录
     */
    @POST("/user/v1/dianbo/record")
    Observable<BaseResponse<Object>> reportVodRecord(@Body RequestBody requestBody);

    /**
     * 通过 cid 获取观看历史
     */
    @GET("/user/v1/dianbo/recordByCid")
    Observable<BaseResponse<WatchHistory>> getWatchHistory(@Query("cid") long cid);

    /**
     * 上报直播播放日志
     */
    @POST("/v3/api/zhibo/play/record")
    Observable<BaseResponse<Object>> reportLivePlay(@Body RequestBody requestBody);

    /**
     * 上报直播播放错误日志
     */
    @POST("/v3/api/zhibo/errlog/report")
    Observable<BaseResponse<Object>> reportLiveError(@Body RequestBody requestBody);

    /**
     * 上报点播播放日志
     */
    @POST("/v3/api/dianbo/play/record")
    Observable<BaseResponse<Object>> reportVodPlay(@Body RequestBody requestBody);


    /**
     * 上报点播播放错误日志
     */
    @POST("/v3/api/dianbo/errlog/report")
    Observable<BaseResponse<Object>> reportVodError(@Body RequestBody requestBody);

    /**
     * 获取点播页面数据
     */
    @GET("/v3/api/dianbo/pages/{id}")
    Observable<BaseResponse<VodPageData>> getVodPage(@Path("id") long id);

    /**
     * 获取点播播放地址
     */
    @GET("/v3/api/dianbo/streams/{vid}")
    Observable<BaseResponse<VodStreamData>> getVodStreams(@Path("vid") String vid);

    /**
     * 获取点播推荐视频
     */
    @GET("/v3/api/dianbo/recommend/{cid}")
    Observable<BaseResponse<VideoRecommendData>> getVodRecommend(@Path("cid") long cid);


    /**
     * 收藏
     */
    @POST("/v3/api/user/signFavoriteRecord")
    Observable<BaseResponse<Object>> signFavorite(@Query("label") int label,@Query("id") int id);

    /**
     * 取消收藏
     */
    @POST("/v3/api/user/cancelFavoriteRecord")
    Observable<BaseResponse<Object>> cancelFavorite(@Query("label") int label,@Query("id") int id);

    /**
     * 获取播放记录
     */
    @POST("/v3/api/user/downloadPlayRecord")
    Observable<BaseResponse<PlayRecordData>> getPlayRecords(@Query("label") int label, @Query(
            "pageSize") int pageSize, @Query("pageNo") int pageNo);

    /**
     * 收藏列表
     */
    @POST("v3/api/user/getFavoriteRecord")
    Observable<BaseResponse<CollectRecordData>> getFavoriteRecord(@Query("label") int label);

    /**
     * 点播tab
     */
    @GET("/v3/api/dianbo/tabs")
    Observable<BaseResponse<TabData>> getVodTabs();


    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("/v3/api/user/register")
    Observable<BaseResponse<LoginData>> register(@Field("password") String password, @Query("email")
            String email, @Field("code") String code, @Query("phone") String phone);


    /**
     * 密码登陆
     */
    @FormUrlEncoded
    @POST("/v3/api/user/login")
    Observable<BaseResponse<LoginData>> login(@Query("from") int from,
                                            @Field("password") String password, @Query("medium")
                                                    String medium);

    /**
     * 检查账号是否已被使用
     */
    @GET("/v3/api/user/CheckUsed")
    Observable<BaseResponse<Object>> checkUsed(@Query("medium") String medium, @Query("from") int from);
    /**
     * google登陆
     */
    @POST("/v3/api/user/google/login")
    Observable<BaseResponse<LoginData>> loginWithGoogle(@Query("idTokenString") String idTokenString);


    /**
     * 退出登陆
     */
    @GET("/user/v1/logout")
    Observable<BaseResponse<Object>> logout();

    /**
     * 获取配置文件接口
     */
    @Headers("tg_net_domain_header_key:cdn")
    @GET("/app/config/appconfig.json")
    Observable<AppConfig> getAppConfig();

    /**
     * 获取安全码
     */
    @GET("/user/v1/securityCode")
    Observable<BaseResponse<SecurityCodeData>> getSecurityCode();
    /**
     * 验证安全码
     */
    @POST("/user/v1/checkSecurityCode")
    Observable<BaseResponse<LoginData>> checkSecurityCode(@Body RequestBody body);

    /**
     * Has no fixed path, so the url argument is used as given. An absolute URL replaces the
     * configured base URL, while a relative one is resolved against it, so "x" and "/x" can reach
     * different paths when the base URL has a path of its own. The reply body is read as a
     * BaseResponse whose data is a String.
     */
    @GET
    Observable<BaseResponse<String>> getByUrl(@Url String url);

    /**
     * 检查更新
     */
    @GET("/v3/api/sys/upgrade")
    Observable<BaseResponse<UpdateInfo>> update();

    /**
     * 获取广告配置
     */
    @GET("/v3/api/ad/get")
    Observable<BaseResponse<AdConfig>> getAdConfig();

    /**
     * 获取直播频道数据
     */
    @GET("/v3/api/zhibo/channels")
    Observable<BaseResponse<NewLiveChannelData>> getLiveChannelData();

    /**
     * 获取直播频道列表
     */
    @GET("/v3/api/zhibo/channels")
    Observable<BaseResponse<List<NewLiveChannel>>> getNewLiveChannels();


    /**
     * Ip or Area
     */
    @GET("/v3/api/sys/getIpFrom")
    Observable<BaseResponse<Object>> getIpFrom();

    /**
     * 获取直播错误反馈类型
     */
    @GET("/v3/api/zhibo/errlog/type")
    Observable<BaseResponse<List<FeedBackBean>>> getLiveFeedbackTypes();

    /**
     * 获取点播错误反馈类型
     */
    @GET("/v3/api/dianbo/errlog/type")
    Observable<BaseResponse<List<FeedBackBean>>> getVodFeedbackTypes();

    /**
     * 直播页面
     */
    @GET("/v3/api/zhibo/page")
    Observable<BaseResponse<LivePageData>> getLivePage();

    /**
     * 直播-节目单
     */
    @GET("/v3/api/programme/get")
    Observable<BaseResponse<LiveChannelPlaybillData>> getProgramme(@Query("channelId") String channelId, @Query("date") String date);


    /**
     * 用户详情
     */
    @GET("/user/v1/detail")
    Observable<BaseResponse<UserInfo>> getUserDetail();


    /**
     * 点播推荐
     */
    @Headers("tg_net_domain_header_key:vod")
    @GET("/v3/api/dianbo/recommend")
    Observable<BaseResponse<HomePageData>> getVodRecommendById(@Query("id") String channelId);

    /**
     * 点播合集
     */
    @GET("/v4/api/dianbo/collection/{cid}")
    Observable<BaseResponse<VodInfoData>> getVodCollection(@Path("cid") long pid);

    /**
     * 点播合集视频
     */
    @Headers({"tg_net_domain_header_key:vod"})
    @GET("/v4/api/dianbo/collection/{cid}")
    Observable<BaseResponse<VodVideoData>> getVodCollectionVideo(@Path("cid") String pid);

    /**
     * 激活码验证
     */
    @GET("/v3/api/code/activate")
    Observable<BaseResponse<Object>> activateCode(@Query("code") String code);

    /**
     * 通过邮箱获取验证码
     */
    @GET("/v3/api/user/getCodeByEmail/{email}")
    Observable<BaseResponse<Object>> getCodeByEmail(@Path("email") String email);

    /**
     * 通过手机号获取验证码
     */
    @GET("/v3/api/user/getCodeByPhone/{phone}")
    Observable<BaseResponse<Object>> getCodeByPhone(@Path("phone") String phone);

    /**
     * 校验验证码
     *
     * @param medium 手机/邮箱
     * @param code   验证码
     * @param from   来源
     */
    @GET("/v3/api/user/validateCode")
    Observable<BaseResponse<Object>> validateCode(@Query("medium") String medium, @Query("code") String code, @Query("from") int from);

    /**
     * 重设密码
     */
    @FormUrlEncoded
    @POST("/v3/api/user/resetPasswd")
    Observable<BaseResponse<Object>> resetPassword(@Query("medium") String medium, @Field("password") String password, @Query("from") int from, @Field("code") String code);

    /**
     * 获取筛选条件
     */
    @GET("/v3/api/discover/getFilterCondition")
    Observable<BaseResponse<FilterData>> getFilterCondition(@Query("chName") String chName);

    /**
     * 按自定义标签筛选
     */
    @POST("/v3/api/discover/filterByCustomLabel")
    Observable<BaseResponse<DiscoverData>> filterByCustomLabel(@Body RequestBody body);

    /**
     *获取自定义筛选标签
     */
    @GET("/v3/api/discover/getCustomLabelFilter")
    Observable<BaseResponse<List<String>>> getCustomLabelFilter(@Query("chName")String parentLabel);

    /**
     * 点播 筛选页 筛选数据
     */
    @POST("/filter/v1/filter")
    Observable<BaseResponse<DiscoverData>> filterVod(@Body RequestBody body);


    /**
     * 获取直播播放地址
     */
    @GET("/v3/api/zhibo/streams/{channelId}")
    Observable<BaseResponse<LiveStreamData>> getLiveStream(@Path("channelId") String channelId);

    /**
     * 获取卡片详情
     */
    @GET("/v3/api/home/card/{cardid}")
    Observable<BaseResponse<CardDetailData>> getCardDetail(@Path("cardid") String cardId);

    /**
     * 播放数据上报
     */
    @POST("/metrics/v1/play")
    Observable<Object> reportStream(@Body RequestBody requestBody);

    /**
     * 播放流数据上报
     */
    @POST("/metrics/v1/stream")
    Observable<Object> reportVodStream(@Body RequestBody requestBody);

    /**
     * 搜索功能
     */
    @GET("/v3/api/home/search")
    Observable<BaseResponse<SearchResultData>> searchHome(@Query("word") String word);

    /**
     * 默认搜索
     */
    @GET("/v3/api/home/search")
    Observable<BaseResponse<SearchResultData>> searchHomeDefault();

    /**
     * 收藏点播信息
     */
    @POST("/user/v1/dianbo/collect")
    Observable<Object> addCollect(@Body RequestBody requestBody);

    /**
     * 取消收藏
     */
    @DELETE("/user/v1/dianbo/collect")
    Observable<Object> deleteCollect(@Query("id") long id);


    /**
     * 获取收藏
     */
    @GET("/user/v1/dianbo/collect")
    Observable<BaseResponse<CollectDataNew>> getCollect(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 上报合集记录
     */
    @POST("/metadata/v1/collection/video/record")
    Observable<BaseResponse<Object>> reportCollectionRecord(@Body RequestBody requestBody);

    /**
     * 获取首页Tab
     */
    @GET("/v3/api/home/tabs")
    Observable<BaseResponse<HomeTabData>> getHomeTabs();


    /**
     * The pageId is inserted into the path URL-encoded because encoded is not set. A value
     * containing a slash therefore becomes %2F and stays one path segment instead of adding a
     * level. The reply uses the same HomePageData type as getVodRecommendById.
     */
    @GET("/v3/api/home/pages/{pageId}")
    Observable<BaseResponse<HomePageData>> getHomePage(@Path("pageId") String pageId);

    /**
     * This POST has no body parameter, so label, id and playProgress all travel in the query
     * string and Retrofit sends an empty request body. Because the three are int they can never be
     * omitted. A call with 1, 42 and 300, for example, always appends
     * label=1&id=42&playProgress=300.
     */
    @POST("/v3/api/user/uploadPlayRecord")
    Observable<BaseResponse<Object>> uploadPlayRecord(@Query("label") int label, @Query("id") int id,@Query("playProgress") int playProgress);

    /**
     * Reports through a GET with cid placed in the path after encoding. The reply is read as a
     * BaseResponse of Object, so callers get no typed data back.
     */
    @GET("/v3/api/uploadSearchPlay/{cid}")
    Observable<BaseResponse<Object>> uploadSearchPlay(@Path("cid") String cid);

    /**
     * Takes no arguments and decodes into SearchRecommend. getSearchRecommend, by contrast, calls
     * a different path and returns SearchRecommendData.
     */
    @GET("/v3/api/home/getSearchOptions")
    Observable<BaseResponse<SearchRecommend>> getSearchOptions();


    /**
     * 搜索名称推荐
     */
    @GET("/v3/api/search/recommend")
    Observable<BaseResponse<SearchRecommendData>> getSearchRecommend();

    /**
     * Takes no arguments and uses the v4 path prefix, like the two collection calls. The returned
     * data is decoded into IpEnableBean.
     */
    @GET("/v4/api/sys/diable")
    Observable<BaseResponse<IpEnableBean>> getIpEnable();

    /**
     * 配置图片
     */
    @GET("/v3/api/sys/configImg")
    Observable<BaseResponse<ImgConfig>> getConfigImg();
}
