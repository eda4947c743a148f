/*
 * Events sent to the UI after a coin collect, stating whether it was allowed.
 */
package com.dalritix.wear_core.presentation.viewmodel.coin

sealed interface CoinEvent {
    data class CoinCollectEvent(
        val isCoinCollectAvailable: Boolean
    ) : CoinEvent
}
