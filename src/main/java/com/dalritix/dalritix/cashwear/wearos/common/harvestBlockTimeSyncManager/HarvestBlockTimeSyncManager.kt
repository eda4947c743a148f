/*
 * Decides whether a harvest block time sync may run, from a stored last-sync timestamp string. The
 * companion produces the current time in the same yyyy-MM-dd HH:mm:ss pattern, so callers can
 * store it and pass it back later.
 */
package com.dalritix.dalritix.cashwear.wearos.common.harvestBlockTimeSyncManager

import org.joda.time.Days
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

class HarvestBlockTimeSyncManager {

    fun isSyncAvailable(lastSyncDateTime: String): Boolean {
        return when {
            // An empty string means no sync was recorded, so a sync is allowed at once.
            this.validateLastSyncDateTime(lastSyncDateTime).not() -> true
            else -> {
                val lastSyncDate =
                    LocalDateTime.parse(lastSyncDateTime, harvestBlockTimeSyncDateTimeFormat)
                val currentDate = LocalDateTime.now()
                // daysBetween counts only whole days, so a sync at 10:00 yesterday allows another
                // from 10:00 today.
                val diffDay = Days.daysBetween(lastSyncDate, currentDate).days

                diffDay >= 1
            }
        }
    }

    private fun validateLastSyncDateTime(lastSyncDateTime: String): Boolean {
        return lastSyncDateTime.isNotEmpty()
    }

    companion object {
        private val harvestBlockTimeSyncDateTimeFormat =
            DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")

        fun getCurrentDateTime(): String {
            return LocalDateTime.now().toString(harvestBlockTimeSyncDateTimeFormat)
        }
    }
}
