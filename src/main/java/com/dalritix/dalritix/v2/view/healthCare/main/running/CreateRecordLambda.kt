/*
 * After a record is created, it broadcasts an event limited to the app's own package, clears
 * RunningUtils' current millis and passes the goal seq and record id to updateCallApiStatus.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running

import android.content.Context
import android.content.Intent
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.running.view.RunningUtils

internal class CreateRecordLambda(private val context: Context?, private val model: HealthCareRunningViewModel, private val goalSeq: Int, private val recordId: Int) : suspend () -> Unit {

    override suspend fun invoke() {
        // A null context skips only the broadcast; the remaining steps still run.
        context?.let {
            it.sendBroadcast(Intent("RUNNING_RECORD_CREATE_EVENT").apply { setPackage(it.packageName) })
        }

        RunningUtils.clearCurrentMillis()

        model.runningRepo.updateCallApiStatus(goalSeq, recordId)

        CLog.e("createRecord, recordId: $recordId")
    }
}
