/*
 * Events that CoinUploadWorker logs; HARVEST_SUCCESS follows each successful putPoint call.
 */
package com.dalritix.dalritix.cashwear.wearos.worker.coinUpload

enum class WearCoinFirebaseEventType {
    HARVEST_SUCCESS
}
