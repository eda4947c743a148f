/*
 * Retrofit endpoints for line news. Logs are posted as a form field, while the news itself takes
 * two calls: getLineNewsS3Url returns a storage URL, then getLineNews downloads the document from
 * it.
 */
package com.dalritix.dalritix.v2.data.api.lineNews

import com.dalritix.dalritix.v2.data.api.lineNews.response.GetLineNewsS3UrlResponse
import com.dalritix.dalritix.v2.data.api.lineNews.response.LineNews
import com.dalritix.util.network.model.ReturnBoolean

import org.json.JSONArray

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface LineNewsAPI {
    /**
     * The JSONArray is sent as its string form in the data field.
     */
    @FormUrlEncoded
    @POST("lineNews/logs")
    fun postLineNewsLogs(
        @Header("version") appVersion: String,
        @Header("device") device: String,
        @Field("data") message: JSONArray
    ): Call<ReturnBoolean>

    @GET("line-news")
    suspend fun getLineNewsS3Url(
        @QueryMap query: HashMap<String, Any>
    ): GetLineNewsS3UrlResponse

    @GET
    suspend fun getLineNews(
        @Url s3Url: String
    ): LineNews
}
