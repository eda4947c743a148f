/*
 * Stores the two location-collection timestamps as strings in SSP under fixed keys and parses them
 * back, giving null when a key is absent; each getter must match its own setter's format.
 */
package com.dalritix.dalritix.v2.data.repository.location.collector.local

import com.dalritix.preference.SSP
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class LocationCollectorLocalDataSourceImpl: LocationCollectorLocalDataSource {

    companion object {
        private const val LAST_LOCATION_COLLECT_TIME_KEY = "LAST_LOCATION_COLLECT_TIME_KEY"
        private const val LOCATION_COLLECTION_END_DATE_KEY = "LOCATION_COLLECTION_END_DATE_KEY"
        /**
         * Whole seconds only: any fraction is dropped, so the read-back time can trail the written
         * one by under a second.
         */
        private val localDateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    }

    override fun setLastLocationCollectTime(collectTime: LocalDateTime) {
        SSP.edit().putString(LAST_LOCATION_COLLECT_TIME_KEY, collectTime.format(localDateTimeFormatter)).apply()
    }

    override fun getLastLocationCollectTime(): LocalDateTime? {
        return SSP.getString(LAST_LOCATION_COLLECT_TIME_KEY, null)?.let {
            LocalDateTime.parse(it, localDateTimeFormatter)
        }
    }

    override fun setLocationCollectionEndDate(endDate: ZonedDateTime) {
        SSP.edit().putString(LOCATION_COLLECTION_END_DATE_KEY, DateTimeFormatter.ISO_INSTANT.format(endDate)).apply()
    }

    override fun getLocationCollectionEndDate(): ZonedDateTime? {
        return SSP.getString(LOCATION_COLLECTION_END_DATE_KEY, null)?.let {
            // The zone is not kept: a value saved at 21:00 +09:00 comes back as 12:00 UTC, the
            // same instant.
            Instant.parse(it).atZone(ZoneOffset.UTC)
        }
    }
}
