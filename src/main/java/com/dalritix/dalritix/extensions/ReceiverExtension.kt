package com.dalritix.dalritix.extensions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * Registers a receiver that only this app can reach (RECEIVER_NOT_EXPORTED on every API level).
 */
fun Context.registerReceiverNotExportedFlag(receiver: BroadcastReceiver, filter: IntentFilter): Intent? =
    ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
