/*
 * Retrofit service that sends one file as a multipart POST to the upload path and returns a
 * response wrapping a string.
 */
package app.ui

import com.zensatro.livestream.iptv.network.kt.ApiCodeResponse

import okhttp3.MultipartBody

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface FileUploadApi {
    @Multipart
    @POST("/v3/api/uploadFile")
    suspend fun uploadFile(@Part file: MultipartBody.Part): ApiCodeResponse<String>

}
