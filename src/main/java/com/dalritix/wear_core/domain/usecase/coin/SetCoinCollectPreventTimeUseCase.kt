/*
 * Stores the given prevent time directly on the repository's property; no validation or conversion
 * happens here.
 */
package com.dalritix.wear_core.domain.usecase.coin

import com.dalritix.wear_core.domain.repository.coin.CoinRepository

class SetCoinCollectPreventTimeUseCase(private val coinRepository: CoinRepository) : (Int) -> Unit {

    override fun invoke(preventTime: Int) {
        coinRepository.coinCollectPreventTime = preventTime
    }

}
