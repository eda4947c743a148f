/*
 * Supplies the harvest block time by reading coinCollectPreventTime from the coin repository on
 * every call, so later changes to it are seen.
 */
package com.dalritix.dalritix.common

import com.dalritix.wear_core.domain.repository.coin.CoinRepository
import com.dalritix.wear_core.projects.koreacashwalk.harvestBlockManager.HarvestBlockTimeProvider

class WearHarvestBlockTimeProvider(private val coinRepository: CoinRepository) : HarvestBlockTimeProvider {
    override fun getHarvestBlockTime(): Int {
        return coinRepository.coinCollectPreventTime
    }
}
