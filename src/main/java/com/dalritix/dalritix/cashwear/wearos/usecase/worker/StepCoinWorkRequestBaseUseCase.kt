/*
 * Declares the two entry points for step array sending; both flags default to false.
 */
package com.dalritix.dalritix.cashwear.wearos.usecase.worker

interface StepCoinWorkRequestBaseUseCase {
    fun sendStepArrayAndCoinCount(isHarvestFinish: Boolean = false, isTimeoutRecovery: Boolean = false)
    fun sendStepArrayAndCoinCountClick()
}
