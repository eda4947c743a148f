/*
 * Declares how callers start and cancel the one-time wearable connect status work.
 */
package com.dalritix.dalritix.cashwear.wearos.usecase.worker

interface WearableConnectStatusWorkRequestBaseUseCase {
    fun workOneTimeWearableConnectStatus()
    fun workRequestCancel()
}
