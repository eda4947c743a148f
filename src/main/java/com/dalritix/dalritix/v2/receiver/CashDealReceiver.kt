/*
 * Broadcast receiver that reads a cart badge count from the intent of one specific action and
 * passes it to an optional callback; other actions, a null intent and a null callback do nothing.
 */
package com.dalritix.dalritix.v2.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class CashDealReceiver(private val cashDealCartBadgeUpdate: ((Int) -> Unit)? = null): BroadcastReceiver() {

    companion object {
        const val CASH_DEAL_CART_BADGE_COUNT = "CASH_DEAL_CART_BADGE_COUNT"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when(intent?.action) {
            "com.dalritix.dalritix.ACTION_CASH_DEAL_CART_BADGE_UPDATE" -> {
                // A missing extra yields 0, so the callback still runs and receives 0.
                val badgeCount = intent.getIntExtra(CASH_DEAL_CART_BADGE_COUNT, 0)
                cashDealCartBadgeUpdate?.invoke(badgeCount)
            }
        }
    }
}
