/*
 * Holds a RunningService and exposes its onReceiveMetaData as a callable object, so it reads as a
 * function call.
 */
package com.dalritix.dalritix.v2.view.running.service

import com.dalritix.dalritix.v2.data.model.runningCrew.MetaData
import com.dalritix.dalritix.v2.view.running.base.ProcessIntent

private class RunningServiceMetaDataRef(
    private val receiver: RunningService
) {
    suspend operator fun invoke(data: MetaData, intent: ProcessIntent): MetaData {
        // The service's result is returned unchanged.
        return receiver.onReceiveMetaData(data, intent)
    }
}
