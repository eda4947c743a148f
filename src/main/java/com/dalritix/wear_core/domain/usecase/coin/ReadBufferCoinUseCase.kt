/*
 * Returns the repository's buffer coin count as a one-shot Single read, with no transformation
 * applied.
 */
package com.dalritix.wear_core.domain.usecase.coin

import com.dalritix.wear_core.domain.repository.coin.CoinRepository
import io.reactivex.Single

class ReadBufferCoinUseCase(private val coinRepository: CoinRepository) : () -> Single<Int> {

    override fun invoke(): Single<Int> =
        coinRepository.readBufferCoin()

}
