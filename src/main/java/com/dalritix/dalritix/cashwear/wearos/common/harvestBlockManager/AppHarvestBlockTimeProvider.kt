/*
 * Reads the harvest block time as a long from SSP under a fixed key, defaulting to 4, and narrows
 * it to Int.
 */
package com.dalritix.dalritix.cashwear.wearos.common.harvestBlockManager

import com.dalritix.preference.SSP
import com.dalritix.wear_core.projects.koreacashwalk.harvestBlockManager.HarvestBlockTimeProvider

class AppHarvestBlockTimeProvider : HarvestBlockTimeProvider {
    override fun getHarvestBlockTime(): Int {
        return SSP.getLong("REMOTE_WEAR_PREVENT_HARVEST_OTHER_DEVICE_TIME", 4).toInt()
    }
}
