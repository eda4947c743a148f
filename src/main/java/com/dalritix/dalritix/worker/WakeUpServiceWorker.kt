/*
 * A WorkManager job that starts three services in order and reports success only if every start
 * call returns true.
 */
package com.dalritix.dalritix.worker

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.dalritix.dalritix.service.SendingWearStepDataService
import com.dalritix.dalritix.service.SensorTileService
import com.dalritix.dalritix.service.WearMessageClientService
import com.dalritix.wear_core.base.util.startService
import io.reactivex.Single

class WakeUpServiceWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : RxWorker(context, workerParameters) {

    companion object {
        const val WAKE_UP_SERVICE_PERIODIC = "wakeUpServicePeriodicTag"
        const val WAKE_UP_SERVICE_ONE_TIME = "wakeUpServiceOneTimeTag"
    }

    override fun createWork(): Single<Result> {
        return Single.just(
            when {
                // The && chain short-circuits: if the tile service start returns false, the other
                // two starts are skipped and the result is failure. The starts run when createWork
                // is called, not on subscription, because Single.just receives an already computed
                // value.
                context.startService(SensorTileService::class.java) &&
                        context.startService(SendingWearStepDataService::class.java) &&
                        context.startService(WearMessageClientService::class.java) -> {
                    Result.success()
                }
                else -> {
                    Result.failure()
                }
            }
        )
    }
}
