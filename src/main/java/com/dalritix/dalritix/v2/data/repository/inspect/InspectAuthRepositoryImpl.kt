/*
 * Implements the inspect-auth repository by handing each call straight to a remote data source.
 * The companion object keeps one repository, built on first request with a new
 * InspectAuthRemoteDataSourceImpl. Callers reach it through getInstance instead of the
 * constructor.
 */
package com.dalritix.dalritix.v2.data.repository.inspect

import com.dalritix.dalritix.v2.data.repository.inspect.remote.InspectAuthRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.inspect.remote.InspectAuthRemoteDataSourceImpl
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.model.ReturnBoolean

class InspectAuthRepositoryImpl(
    private val inspectAuthRemoteDataSource: InspectAuthRemoteDataSource
) : InspectAuthRepository {
    /**
     * Adds no logic: the code and listener go unchanged to the remote source, which alone decides
     * which listener method runs.
     */
    override fun postInspectAuth(code: String, listener: CallbackListener<ReturnBoolean>) =
        inspectAuthRemoteDataSource.postInspectAuth(code, listener)

    companion object {
        private lateinit var instanceCache: InspectAuthRepository

        // The first call creates and stores the repository; every later call returns that same
        // stored object.
        fun getInstance(): InspectAuthRepository {
            if (!::instanceCache.isInitialized) {
                instanceCache = InspectAuthRepositoryImpl(
                    InspectAuthRemoteDataSourceImpl()
                )
            }
            return instanceCache
        }
    }
}
