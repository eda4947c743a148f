/*
 * Declares one-off and recurring calls that schedule WakeUpServiceWorker runs.
 */
package com.dalritix.dalritix.worker.usecase

interface WakeUpServiceWorkRequestBaseUseCase {
    fun oneTimeWakeUpService()
    fun periodicWakeUpService()
}
