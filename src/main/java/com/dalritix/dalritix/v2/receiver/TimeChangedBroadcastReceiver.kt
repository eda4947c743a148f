package com.dalritix.dalritix.v2.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Calls onTimeChanged for each time broadcast it is registered for (the screen registers
 * ACTION_TIME_TICK, once a minute).
 */
class TimeChangedBroadcastReceiver(private val onTimeChanged: () -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        onTimeChanged()
    }
}
