/*
 * Writes a new buffer coin value through the repository; SendTakeCoinUseCase calls it with 0 after
 * each send.
 */
package com.dalritix.wear_core.domain.usecase.coin

import com.dalritix.wear_core.domain.repository.coin.CoinRepository
import io.reactivex.Single

class UpdateBufferCoinUseCase(private val coinRepository: CoinRepository) : (Int) -> Single<Int> {

    override operator fun invoke(bufferCoin: Int): Single<Int> =
            coinRepository.updateBufferCoin(bufferCoin)

}
