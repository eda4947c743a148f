package com.dalritix.dalritix.cashwear.wearos.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData

/**
 * The broadcasts that match filter, as LiveData: the receiver is registered while the LiveData has
 * active observers, and each received intent becomes its value.
 */
class BroadcastReceiverLiveData(
    private val context: Context,
    private val filter: IntentFilter
) : LiveData<Intent?>() {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            value = intent
        }
    }

    override fun onActive() {
        super.onActive()
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onInactive() {
        context.unregisterReceiver(receiver)
        super.onInactive()
    }
}
