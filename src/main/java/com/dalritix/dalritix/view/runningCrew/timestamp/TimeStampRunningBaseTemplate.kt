/*
 * Adds a nullable running record that every running time stamp template can hold.
 */
package com.dalritix.dalritix.view.runningCrew.timestamp

import com.dalritix.dalritix.view.timestamp.TimeStampTemplate
import com.dalritix.util.network.model.RunningRecord

interface TimeStampRunningBaseTemplate : TimeStampTemplate {
    var templateRecord: RunningRecord.Result?
}
