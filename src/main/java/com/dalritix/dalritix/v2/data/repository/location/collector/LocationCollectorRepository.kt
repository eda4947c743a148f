/*
 * Declares the location-collection contract: two stored timestamps, the last collection time and
 * the collection end date, each with a nullable getter and a setter, plus a suspend call that
 * posts one collection log to the server.
 */
package com.dalritix.dalritix.v2.data.repository.location.collector

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import java.time.LocalDateTime
import java.time.ZonedDateTime

interface LocationCollectorRepository {
    /**
     * 마지막으로 위치정보를 수집한 시간
     */
    fun getLastLocationCollectTime(): LocalDateTime?

    fun setLastLocationCollectTime(collectTime: LocalDateTime)

    /**
     * 위치정보 수집 종료 날짜
     */
    fun getLocationCollectionEndDate(): ZonedDateTime?

    fun setLocationCollectionEndDate(endDate: ZonedDateTime)

    /**
     * 서버에 위치정보 수집 로그를 전송한다.
     */
    suspend fun postLocationCollect(
        bearerToken: String?,
        createdAt: String?,
        location: String?
    ): Pair<Unit?, ErrorResponse?>
}
