/*
 * Delayed dialog kinds; data is a var on each single enum instance, so a value set there stays for
 * every reader.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model

enum class ShoppingLiveViewerDelayedDialogEvent(var data: Any? = null) {
    TIME_MACHINE_FINISH,
    PROMOTION_WINNER,
}
