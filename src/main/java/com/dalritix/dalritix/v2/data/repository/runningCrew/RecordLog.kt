/*
 * Updates log API call states in localDataSource only when called is true.
 */
package com.dalritix.dalritix.v2.data.repository.runningCrew

internal suspend fun RunningRepoImpl.recordLog(called: Boolean) {
    if (called) {
        localDataSource.updateLogApiCallStates()
    }
}
