/*
 * Declares how callers start and cancel the one-time coin harvest prevent time work.
 */
package com.dalritix.dalritix.cashwear.wearos.usecase.worker

interface CoinHarvestPreventTimeWorkRequestBaseUseCase {
    fun workOneTimeCoinHarvestPreventTime()
    fun workRequestCancel()
}
