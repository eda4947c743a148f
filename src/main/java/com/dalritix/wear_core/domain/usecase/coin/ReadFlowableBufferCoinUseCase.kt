/*
 * Passes through the repository's buffer coin stream; SendTakeCoinUseCase subscribes to it so that
 * each emitted value can trigger a send.
 */
package com.dalritix.wear_core.domain.usecase.coin

import com.dalritix.wear_core.domain.repository.coin.CoinRepository
import io.reactivex.Flowable

class ReadFlowableBufferCoinUseCase(private val coinRepository: CoinRepository) : () -> Flowable<Int> {

    override fun invoke(): Flowable<Int> =
        coinRepository.readFlowableBufferCoin()

}
