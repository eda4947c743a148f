/*
 * Serves Shinhan event availability from a process-wide instance. The repository passes the token
 * and id to its remote data source. It then hands the raw response to remoteResult along with a
 * mapper that turns it into the domain model.
 */
package com.dalritix.dalritix.v2.data.repository.raffle.shinhan

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.model.lotto.shinhan.ShinhanEventAvaliable
import com.dalritix.dalritix.v2.data.model.lotto.shinhan.toShinhanEventAvaliable
import com.dalritix.dalritix.v2.data.repository.raffle.shinhan.remote.RaffleShinhanRemoteDataSourceImpl

class RaffleShinhanRepositoryImpl : RaffleShinhanRepository {
    private val raffleShinhanRemoteDataSource: RaffleShinhanRemoteDataSourceImpl = RaffleShinhanRemoteDataSourceImpl()

    override suspend fun getShinhanEventAvaliable(
        accessToken: String,
        id: String
    ): Pair<ShinhanEventAvaliable?, ErrorResponse?> {
        // The mapper takes a nullable value, so a null input yields a null model instead of a
        // crash.
        return remoteResult(raffleShinhanRemoteDataSource.getShinhanEventAvaliable(accessToken, id)) {
            it?.toShinhanEventAvaliable()
        }
    }

    companion object {
        private var raffleShinhanRepository: RaffleShinhanRepository? = null

        /**
         * Synchronized so that concurrent first callers share one instance rather than each
         * creating and storing their own.
         */
        @Synchronized
        fun getInstance(): RaffleShinhanRepository {
            return raffleShinhanRepository ?: RaffleShinhanRepositoryImpl().also {
                raffleShinhanRepository = it
            }
        }
    }
}
