/*
 * Reads the current coin count once from the repository and returns it as a Single, unchanged.
 */
package com.dalritix.wear_core.domain.usecase.coin

import com.dalritix.wear_core.domain.repository.coin.CoinRepository
import io.reactivex.Single

class ReadSingleCoinUseCase(private val coinRepository: CoinRepository) : () -> Single<Int> {

    override fun invoke(): Single<Int> =
            coinRepository.readSingleCoin()

}
