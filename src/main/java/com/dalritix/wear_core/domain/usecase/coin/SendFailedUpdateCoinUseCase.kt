/*
 * Puts back coins that were not delivered by adding them to the stored count, then clears the
 * buffer coin value.
 */
package com.dalritix.wear_core.domain.usecase.coin

import com.dalritix.wear_core.domain.repository.coin.CoinRepository
import io.reactivex.Single

class SendFailedUpdateCoinUseCase(private val coinRepository: CoinRepository) : (Int) -> Single<Boolean> {

    /**
     * Example: stored 10 plus failedCoin 3 writes 13. The updateCoin result is ignored, and the
     * result is true only if clearing returns 0.
     */
    override operator fun invoke(failedCoin: Int): Single<Boolean> =
            coinRepository.readSingleCoin()
                    .flatMap { localCoin -> coinRepository.updateCoin(localCoin + failedCoin) }
                    .flatMap { coinRepository.updateBufferCoin(0).map { it == 0 } }

}
