/*
 * Declares the suspend Retrofit calls for self-built channel groups, reached through
 * RetrofitClient.getApiService2. They check whether a code is imported, list the channels, import
 * or delete by code, and set the alive state of all channels or of one.
 */
package app.ui

import com.zensatro.livestream.iptv.network.kt.ApiCodeResponse
import com.zensatro.livestream.iptv.personal.bean.SelfBuildIsImportBean
import com.zensatro.livestream.iptv.personal.bean.SelfBuiltChannelBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** Self-built channel groups, imported by a 6-digit code. */
interface SelfBuildApi {
    /**
     * Each path starts with "/", so Retrofit resolves it against the host root of the base URL and
     * drops any path the base URL has.
     */
    @GET("/user/v1/selfbuild/imported/{code}")
    suspend fun isImported(@Path("code") code: String): ApiCodeResponse<SelfBuildIsImportBean>

    @GET("/user/v1/selfbuild/channels")
    suspend fun selfBuildChannel(): ApiCodeResponse<SelfBuiltChannelBean>

    @POST("/user/v1/selfbuild/import/{code}")
    suspend fun importSelfBuild(@Path("code") code: String): ApiCodeResponse<Any>

    @DELETE("/user/v1/selfbuild/{code}")
    suspend fun deleteAllSelfBuild(@Path("code") code: String): ApiCodeResponse<Any>

    /**
     * The caller builds the request body, and the reply's data is typed Any.
     */
    @POST("/user/v1/selfbuild/alive/all")
    suspend fun hideShowAllSelfBuild(@Body body: RequestBody): ApiCodeResponse<Any>

    @POST("/user/v1/selfbuild/alive/one")
    suspend fun hideShowSelfBuildOne(@Body body: RequestBody): ApiCodeResponse<Any>
}
