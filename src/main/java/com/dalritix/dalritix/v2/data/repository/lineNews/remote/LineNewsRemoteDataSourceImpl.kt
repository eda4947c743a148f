/*
 * Makes the line-news network calls with three Retrofit clients from API: the V3 client looks up
 * the S3 URL, the setting-bucket client fetches news by that URL, and the default client posts
 * logs. The suspend calls return parsed bodies, and Retrofit raises exceptions on failure. The log
 * post is enqueued and reports its outcome only to the listener.
 */
package com.dalritix.dalritix.v2.data.repository.lineNews.remote

import com.dalritix.dalritix.v2.data.api.lineNews.LineNewsAPI
import com.dalritix.dalritix.v2.data.api.lineNews.response.GetLineNewsS3UrlResponse
import com.dalritix.dalritix.v2.data.api.lineNews.response.LineNews
import com.dalritix.util.common.ObjectUtils
import com.dalritix.util.network.api.API
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.model.ReturnBoolean

import org.json.JSONArray

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LineNewsRemoteDataSourceImpl : LineNewsRemoteDataSource {

    override suspend fun getLineNewsS3Url(position: String?): GetLineNewsS3UrlResponse {
        return HashMap<String, Any>().apply {
            // A null or empty position leaves the key out, so the map sent is empty.
            if (!position.isNullOrEmpty()) put("position", position)
        }.let {
            API.getRetrofitV3().create(LineNewsAPI::class.java).getLineNewsS3Url(it)
        }
    }

    override suspend fun getLineNews(s3Url: String): LineNews {
        return API.getSettingBucketRetrofit().create(LineNewsAPI::class.java).getLineNews(s3Url)
    }

    override fun postLineNewsLogs(
        appVersion: String,
        device: String,
        data: JSONArray,
        listener: CallbackListener<ReturnBoolean>
    ) {
        API.getRetrofit().create(LineNewsAPI::class.java).let {
            it.postLineNewsLogs(appVersion, device, data).enqueue(object :
                Callback<ReturnBoolean> {
                override fun onResponse(
                    call: Call<ReturnBoolean>,
                    response: Response<ReturnBoolean>
                ) {
                    // A non-2xx response fails before the body is read.
                    if (!response.isSuccessful) {
                        listener.onFailed()
                        return
                    }
                    val rb = response.body()
                    // A body that is null or that ObjectUtils counts as empty fails; a body with a
                    // non-empty error goes to onError; otherwise onSuccess gets the body.
                    if (ObjectUtils.isEmpty(rb)) listener.onFailed()
                    else if (rb == null) listener.onFailed()
                    else if (!ObjectUtils.isEmpty(rb.error)) listener.onError(rb.error)
                    else listener.onSuccess(rb)
                }

                // Network or conversion errors also end in onFailed, and the Throwable is not
                // passed on.
                override fun onFailure(call: Call<ReturnBoolean>, t: Throwable) {
                    listener.onFailed()
                }
            })
        }
    }
}
