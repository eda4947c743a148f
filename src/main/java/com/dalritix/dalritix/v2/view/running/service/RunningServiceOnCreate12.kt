/*
 * Handles one MetaData item: location items are stored, sent as events and passed to a location
 * process, while other items refresh the notification and send a time event.
 */
package com.dalritix.dalritix.v2.view.running.service

import com.dalritix.dalritix.v2.data.model.runningCrew.MetaData
import com.dalritix.dalritix.v2.view.running.base.ServiceIntent

suspend fun RunningService.onCreateMetaData(data: MetaData) {
    when {
       data.isReceiveLocation -> {
           viewModel.insertLocation(data)
           sendFirstLocationEvent(data.location)
           sendLocationChangeEvent(data.location)
           // Plan runs use planLocationProcess and other runs use locationProcess; both get the
           // same CheckSavedLocation intent.
           when(viewModel.isPlanType()) {
               false -> locationProcess.push(ServiceIntent.CheckSavedLocation)
               true -> planLocationProcess.push(ServiceIntent.CheckSavedLocation)
           }
       }
        else -> {
            val totalTime = viewModel.getTotalCurrentMillis(data)
            updateNotifyInfo(this, totalTime)
            sendTimeChangeEvent(data.timeMilliseconds)
        }
    }
}
