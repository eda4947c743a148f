/*
 * Declares one-off, periodic and cancel calls for the step-and-coin sending work.
 */
package com.dalritix.dalritix.worker.usecase

interface StepCoinWorkRequestBaseUseCase {
    fun sendStepArrayAndCoinCount(isTimeoutRecovery: Boolean = false)
    fun periodicStepArrayAndCoinCount()
    fun workRequestStepCancel()
}
