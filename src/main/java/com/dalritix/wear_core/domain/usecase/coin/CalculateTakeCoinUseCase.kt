/*
 * Reads the stored coin count once, then writes back that count minus one and emits the update's
 * Boolean result.
 */
package com.dalritix.wear_core.domain.usecase.coin

import com.dalritix.wear_core.domain.repository.coin.CoinRepository
import io.reactivex.Single

class CalculateTakeCoinUseCase(private val coinRepository: CoinRepository) : () -> Single<Boolean> {

    override fun invoke(): Single<Boolean> =
            coinRepository.readSingleCoin()
                    .flatMap { coin -> coinRepository.updateCoin(coin - 1) }

}
