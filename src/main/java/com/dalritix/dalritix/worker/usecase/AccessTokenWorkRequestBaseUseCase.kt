/*
 * Declares the one entry point that schedules recurring access-token worker runs.
 */
package com.dalritix.dalritix.worker.usecase

interface AccessTokenWorkRequestBaseUseCase {
    fun workPeriodicAccessToken()
}
