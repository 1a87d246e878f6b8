/*
 * Retrofit service for the sports section. It covers categories, video detail, followed and hot
 * matches, the home header races, competition filters, valid dates, and match lists for a date.
 * Every call is a suspend function that returns an ApiCodeResponse with a typed body. Adding and
 * cancelling a follow use the same path and id query and differ only in HTTP method: GET adds,
 * DELETE removes. The paths start with a slash, so Retrofit resolves them from the base URL's host
 * and drops any path the base URL carries.
 */
package app.ui

import com.zensatro.livestream.iptv.network.kt.ApiCodeResponse
import com.zensatro.livestream.iptv.sport.bean.SportClassifyBean
import com.zensatro.livestream.iptv.sport.bean.SportHomeHotBean
import com.zensatro.livestream.iptv.sport.bean.SportHomeRaceBean
import com.zensatro.livestream.iptv.sport.bean.SportRaceContentDateBean
import com.zensatro.livestream.iptv.sport.bean.SportRaceFilterClassifyBean
import com.zensatro.livestream.iptv.sport.bean.SportRaceFilterDateBean
import com.zensatro.livestream.iptv.sport.bean.SportVideoDetailBean
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SportApi {

    /**
     * 获取赛事分类
     */
    @GET("/sport/v1/project")
    suspend fun getProjectClassify(): ApiCodeResponse<SportClassifyBean>

    /**
     * 获取视频详情
     */
    @GET("/sport/v1/detail/{id}")
    suspend fun getVideoDetail(
        @Path("id") id: String
    ): ApiCodeResponse<SportVideoDetailBean>

    /**
     * 获取关注赛事
     */
    @GET("/sport/v1/user/focusMatch")
    suspend fun getFocusMatch(): ApiCodeResponse<SportHomeHotBean>

    /**
     * 获取有效日期
     */
    @GET("/sport/v1/effectiveTime")
    suspend fun getEffectiveDates(
        @Query("projectId") projectId: String,
        @Query("competitionId") competitionId: String,
        @Query("style") style: String,
    ): ApiCodeResponse<SportRaceFilterDateBean>

    /**
     * 获取首页赛事
     */
    @GET("/sport/v1/header")
    suspend fun getHomeRace(): ApiCodeResponse<SportHomeRaceBean>

    /**
     * 获取赛事筛选
     */
    @GET("/sport/v1/competition")
    suspend fun getCompetitionFilter(
        @Query("id") id: String
    ): ApiCodeResponse<SportRaceFilterClassifyBean>

    /**
     * 取消关注
     */
    @DELETE("/sport/v1/user/focus")
    suspend fun cancelFocus(@Query("id") id: String): ApiCodeResponse<Any>

    /**
     * 添加关注
     */
    @GET("/sport/v1/user/focus")
    suspend fun addFocus(@Query("id") id: String): ApiCodeResponse<Any>

    /**
     * 根据日期获取赛事列表
     */
    @GET("/sport/v1/getMatchListByDate")
    suspend fun getMatchListByDate(
        @Query("projectId") projectId: String,
        @Query("competitionId") competitionId: String,
        @Query("date") date: String,
    ): ApiCodeResponse<SportRaceContentDateBean>

    /**
     * Uses the same SportHomeHotBean body as getFocusMatch, so both responses must share one
     * shape.
     */
    @GET("/sport/v1/getHotMatch")
    suspend fun getHotMatch(): ApiCodeResponse<SportHomeHotBean>
}
