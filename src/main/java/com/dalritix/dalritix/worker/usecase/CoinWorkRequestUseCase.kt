/*
 * Queues one CoinSendingWorker run that carries the given coin count as input data. A unique name
 * means only the newest request stays pending.
 */
package com.dalritix.dalritix.worker.usecase

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dalritix.dalritix.worker.CoinSendingWorker

class CoinWorkRequestUseCase(
    private val workManager: WorkManager,
) : CoinWorkRequestBaseUseCase {

    override fun sendOneTimeCoinCollecting(bufferCoin: Int) {
        // Input data holds one Int under inputDataCoinBufferCount, and zero or negative counts
        // pass through unchecked.
        val request = OneTimeWorkRequestBuilder<CoinSendingWorker>()
            .addTag("coinSendingOneTimeTag")
            .setInputData(
                Data.Builder()
                    .putInt("inputDataCoinBufferCount", bufferCoin)
                    .build()
            )
            .build()

        // REPLACE cancels an unfinished earlier request with this name, so calls with 5 and then 8
        // leave only 8 queued.
        workManager.enqueueUniqueWork(
            "coinSendingOneTimeTag",
            ExistingWorkPolicy.REPLACE,
            request
        )
    }
}
