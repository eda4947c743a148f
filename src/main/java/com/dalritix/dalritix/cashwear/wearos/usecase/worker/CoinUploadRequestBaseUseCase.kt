/*
 * Declares how callers start and cancel the one-time coin upload work.
 */
package com.dalritix.dalritix.cashwear.wearos.usecase.worker

interface CoinUploadRequestBaseUseCase {
    fun workOneTimeCoinUpload()
    fun workRequestCancel()
}
