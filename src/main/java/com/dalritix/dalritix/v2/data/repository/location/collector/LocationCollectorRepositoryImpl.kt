/*
 * Acts as one shared entry point for location collection by splitting the work between two
 * sources. The four timestamp methods pass straight to a local data source. The post call goes to
 * a remote data source, and unitRemoteResult turns the raw response into a result/error pair. Both
 * sources are created lazily, on first use.
 */
package com.dalritix.dalritix.v2.data.repository.location.collector

import com.dalritix.dalritix.v2.data.api.common.unitRemoteResult
import com.dalritix.dalritix.v2.data.repository.location.collector.local.LocationCollectorLocalDataSource
import com.dalritix.dalritix.v2.data.repository.location.collector.local.LocationCollectorLocalDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.location.collector.remote.LocationCollectorRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.location.collector.remote.LocationCollectorRemoteDataSourceImpl
import java.time.LocalDateTime
import java.time.ZonedDateTime

class LocationCollectorRepositoryImpl: LocationCollectorRepository {

    companion object {
        @Volatile
        private var INSTANCE : LocationCollectorRepository ? = null


        @JvmStatic
        fun getInstance() : LocationCollectorRepository {
            // Double-checked locking: the unlocked read is the fast path, and the second check
            // inside the lock stops two threads that both saw null from each creating an instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: LocationCollectorRepositoryImpl().also { INSTANCE = it }
            }
        }
    }

    private val localDataSource: LocationCollectorLocalDataSource by lazy {
        LocationCollectorLocalDataSourceImpl()
    }

    private val remoteDataSource: LocationCollectorRemoteDataSource by lazy {
        LocationCollectorRemoteDataSourceImpl()
    }


    override fun setLastLocationCollectTime(collectTime: LocalDateTime) {
        localDataSource.setLastLocationCollectTime(collectTime)
    }

    override fun getLastLocationCollectTime(): LocalDateTime? = localDataSource.getLastLocationCollectTime()

    override fun setLocationCollectionEndDate(endDate: ZonedDateTime) {
        localDataSource.setLocationCollectionEndDate(endDate)
    }

    override fun getLocationCollectionEndDate(): ZonedDateTime? = localDataSource.getLocationCollectionEndDate()

    /**
     * The return type is inferred from unitRemoteResult and must match the interface's Pair<Unit?,
     * ErrorResponse?>.
     */
    override suspend fun postLocationCollect(
        bearerToken: String?,
        createdAt: String?,
        location: String?
    ) = remoteDataSource.postLocationCollect(bearerToken, createdAt, location).unitRemoteResult()
}
