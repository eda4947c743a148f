/*
 * Returns the coin count stream from the injected repository unchanged, so subscribers see every
 * value the repository emits.
 */
package com.dalritix.wear_core.domain.usecase.coin

import com.dalritix.wear_core.domain.repository.coin.CoinRepository
import io.reactivex.Flowable

class ReadFlowableCoinUseCase(
    private val cacheCoinRepository: CoinRepository
) : () -> Flowable<Int> {

    override fun invoke(): Flowable<Int> =
        cacheCoinRepository.readFlowableCoin()

}
