package com.dalritix.wear_core.projects.koreacashwalk.harvestBlockManager

import org.joda.time.LocalDateTime
import org.joda.time.Seconds
import org.joda.time.format.DateTimeFormat

/**
 * Decides whether a device may harvest coins, given when the other device last harvested: not
 * until the block time has passed since then.
 */
class HarvestBlockManager(private val harvestBlockTimeProvider: HarvestBlockTimeProvider) {

    fun isHarvestAvailable(lastHarvestedDateTime: String?): Boolean {
        // An empty time means the other device has not harvested yet.
        if (lastHarvestedDateTime.isNullOrEmpty()) return true
        val lastHarvested = LocalDateTime.parse(lastHarvestedDateTime, harvestBlockDateTimeFormat)
        val elapsed = Seconds.secondsBetween(lastHarvested, LocalDateTime.now()).seconds
        return elapsed >= harvestBlockTimeProvider.getHarvestBlockTime()
    }

    companion object {
        private val harvestBlockDateTimeFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")

        fun getCurrentDateTime(): String = LocalDateTime.now().toString(harvestBlockDateTimeFormat)
    }
}
