/*
 * Declares line-news operations: finding an S3 URL for an optional position, loading news from
 * that URL, and posting logs. The suspend calls give back a Pair of either a value or an
 * ErrorResponse.
 */
package com.dalritix.dalritix.v2.data.repository.lineNews

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.lineNews.response.LineNews
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.model.ReturnBoolean

import org.json.JSONArray

interface LineNewsRepository {

    suspend fun getLineNewsS3Url(position: String? = null): Pair<String?, ErrorResponse?>

    suspend fun getLineNews(s3Url: String): Pair<LineNews?, ErrorResponse?>

    fun postLineNewsLogs(appVersion: String, device: String, data: JSONArray, listener: CallbackListener<ReturnBoolean>)
}
