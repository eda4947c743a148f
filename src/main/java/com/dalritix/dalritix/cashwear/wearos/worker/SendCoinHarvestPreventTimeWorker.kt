/*
 * Worker that synchronously reads a stored harvest-prevent time from SSP and reports it as an Int
 * in its success output under SEND_COIN_HARVEST_PREVENT_TIME_KEY.
 */
package com.dalritix.dalritix.cashwear.wearos.worker

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dalritix.preference.SSP

class SendCoinHarvestPreventTimeWorker(context: Context, workerParameters: WorkerParameters): Worker(context, workerParameters) {

    companion object {
        const val SEND_COIN_HARVEST_PREVENT_TIME_ONETIME_TAG = "sendCoinHarvestPreventTimeOneTimeTag"
        const val SEND_COIN_HARVEST_PREVENT_TIME_KEY = "sendCoinHarvestPreventTimeKey"
    }

    override fun doWork(): Result {
        // The Long read from SSP is narrowed with toInt, so only its low 32 bits reach the output.
        val outputPreventHarvestTime =
            Data.Builder().putInt(SEND_COIN_HARVEST_PREVENT_TIME_KEY, SSP.getLong("REMOTE_WEAR_PREVENT_HARVEST_OTHER_DEVICE_TIME", 4L).toInt()).build()
        return Result.success(outputPreventHarvestTime)
    }
}
