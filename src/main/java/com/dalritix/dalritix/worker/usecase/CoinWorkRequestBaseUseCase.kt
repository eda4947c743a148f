/*
 * Declares the call that hands a buffered coin count to background work.
 */
package com.dalritix.dalritix.worker.usecase

interface CoinWorkRequestBaseUseCase {
    fun sendOneTimeCoinCollecting(bufferCoin: Int)
}
