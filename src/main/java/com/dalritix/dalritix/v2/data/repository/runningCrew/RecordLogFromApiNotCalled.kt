/*
 * Updates log API call states in localDataSource when called is true, and otherwise does nothing.
 */
package com.dalritix.dalritix.v2.data.repository.runningCrew

internal suspend fun RunningRepoImpl.recordLogFromApiNotCalled(called: Boolean) {
    if (called) {
        localDataSource.updateLogApiCallStates()
    }
}
