package com.dalritix.dalritix.v2.data.repository.location.collector.local

import java.time.LocalDateTime
import java.time.ZonedDateTime

/**
 * Getters return null when the value was never set. The end date is read back in UTC, whatever
 * zone it was stored with.
 */
interface LocationCollectorLocalDataSource {
    /**
     * 마지막으로 위치정보를 수집한 시간
     */
    fun getLastLocationCollectTime(): LocalDateTime?

    fun setLastLocationCollectTime(collectTime: LocalDateTime)

    /**
     * 위치정보 수집 종료 날짜 (UTC 기준 ISO instant 형식으로 저장)
     */
    fun getLocationCollectionEndDate(): ZonedDateTime?

    fun setLocationCollectionEndDate(endDate: ZonedDateTime)
}
