/*
 * Wraps a LineNewsRemoteDataSource so its suspend results pass through remoteResult into
 * value/error Pairs, while log posting goes straight through with its callback. A companion keeps
 * one shared instance built on LineNewsRemoteDataSourceImpl.
 */
package com.dalritix.dalritix.v2.data.repository.lineNews

import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.repository.lineNews.remote.LineNewsRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.lineNews.remote.LineNewsRemoteDataSourceImpl
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.model.ReturnBoolean

import org.json.JSONArray

class LineNewsRepositoryImpl(private val lineNewsRemoteDataSource: LineNewsRemoteDataSource) :
    LineNewsRepository {

    companion object {

        private var instanceCache: LineNewsRepository? = null

        /**
         * Returns the cached repository, building and storing one on the first call.
         */
        fun getInstance(): LineNewsRepository =
            instanceCache ?: LineNewsRepositoryImpl(LineNewsRemoteDataSourceImpl()).also {
                instanceCache = it
            }
    }

    override suspend fun getLineNewsS3Url(position: String?) =
        lineNewsRemoteDataSource.getLineNewsS3Url(position).run {
            // The mapping lambda hands on only the url field of the response.
            remoteResult(this) { it?.url }
        }

    override suspend fun getLineNews(s3Url: String) =
        lineNewsRemoteDataSource.getLineNews(s3Url).run {
            // The LineNews is handed on unchanged.
            remoteResult(this) { it }
        }

    override fun postLineNewsLogs(
        appVersion: String,
        device: String,
        data: JSONArray,
        listener: CallbackListener<ReturnBoolean>
    ) {
        // Results arrive only through the listener; nothing is returned here.
        lineNewsRemoteDataSource.postLineNewsLogs(appVersion, device, data, listener)
    }
}
