package com.dalritix.wear_core.projects.koreacashwalk.harvestBlockManager

/**
 * How long, in seconds, a harvest on one device blocks harvesting on the other.
 */
interface HarvestBlockTimeProvider {
    fun getHarvestBlockTime(): Int
}
