/*
 * Declares a suspending fetch of the advantage middle ad response, which may be null.
 */
package com.dalritix.dalritix.v2.data.repository.advantage.ad.remote

import com.dalritix.dalritix.v2.data.api.advantage.response.AdvantageAdInfoResponse

interface AdvantageAdRemoteDataSource {
    suspend fun getAdvantageMiddleAdResponse(): AdvantageAdInfoResponse?
}
