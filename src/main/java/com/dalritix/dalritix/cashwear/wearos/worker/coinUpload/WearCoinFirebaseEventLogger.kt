package com.dalritix.dalritix.cashwear.wearos.worker.coinUpload

import com.dalritix.dalritix.v2.util.FirebaseEventUtils

class WearCoinFirebaseEventLogger {

    /**
     * Adding a WearCoinFirebaseEventType constant requires a branch here. HARVEST_SUCCESS is
     * logged under "dalritix_event".
     */
    fun logEvent(eventType: WearCoinFirebaseEventType) {
        when (eventType) {
            WearCoinFirebaseEventType.HARVEST_SUCCESS -> {
                logHarvestSuccessEvent()
            }
        }
    }

    private fun logHarvestSuccessEvent() {
        FirebaseEventUtils.event(
            "dalritix_event",
            "dalritix_smartwatch_coinbox_click"
        )
    }
}
