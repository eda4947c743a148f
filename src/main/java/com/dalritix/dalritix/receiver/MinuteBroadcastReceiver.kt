/*
 * Runs an optional callback once per minute tick; ACTION_TIME_TICK only reaches receivers
 * registered in code, so doFilter supplies the filter for that registration.
 */
package com.dalritix.dalritix.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class MinuteBroadcastReceiver(
    private val block: (() -> Unit)?
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action is ignored, and a null block turns ticks into no-ops.
        when (intent?.action) {
            Intent.ACTION_TIME_TICK -> {
                block?.invoke()
            }
        }
    }

    fun doFilter(): IntentFilter {
        return IntentFilter().apply {
            addAction(Intent.ACTION_TIME_TICK)
        }
    }
}
