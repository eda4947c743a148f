/*
 * Writes a coin count through the repository; a null argument throws NullPointerException
 * immediately, before any Single exists.
 */
package com.dalritix.wear_core.domain.usecase.coin

import com.dalritix.wear_core.domain.repository.coin.CoinRepository
import io.reactivex.Single

class UpdateCoinUseCase(private val coinRepository: CoinRepository) : (Int?) -> Single<Boolean> {

    override operator fun invoke(coin: Int?): Single<Boolean> =
            coinRepository.updateCoin(coin ?: throw NullPointerException("Received Coin is Null"))

}
