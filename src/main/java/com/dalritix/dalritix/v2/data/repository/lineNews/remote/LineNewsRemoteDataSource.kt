/*
 * Declares the raw network calls behind the line-news repository: the S3 URL request with an
 * optional position, the news fetch from that URL, and a callback-based log post. The suspend
 * calls return response bodies directly.
 */
package com.dalritix.dalritix.v2.data.repository.lineNews.remote

import com.dalritix.dalritix.v2.data.api.lineNews.response.GetLineNewsS3UrlResponse
import com.dalritix.dalritix.v2.data.api.lineNews.response.LineNews
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.model.ReturnBoolean

import org.json.JSONArray

interface LineNewsRemoteDataSource {

    suspend fun getLineNewsS3Url(position: String? = null): GetLineNewsS3UrlResponse

    suspend fun getLineNews(s3Url: String): LineNews

    fun postLineNewsLogs(appVersion: String, device: String, data: JSONArray, listener: CallbackListener<ReturnBoolean>)
}
