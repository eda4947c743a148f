package com.dalritix.dalritix.cashwear.cashwatch2.base.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the watch link's broadcasts that CashWatch2BluetoothManager sends (see
 * WatchActionUtils) and hands the connection state and the arrived data to the subclass.
 */
open class BluetoothCallbackReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        when (intent.action) {
            "com.melsavia.app.ON_CONNECT_STATUE" ->
                connectStatue(intent.getBooleanExtra("com.melsavia.app.BLE_CONNECT_STAUE", false))
            "com.melsavia.app.ON_DATA_ARRIVED" ->
                onDataArrived(
                    context,
                    intent.getIntExtra("com.melsavia.app.BLE_SDK_TYPE", 0),
                    intent.getIntExtra("com.melsavia.app.BLE_DATA_TYPE", 0),
                    intent.getStringExtra("com.melsavia.app.BLE_ARRIVED_DATA")
                )
        }
    }

    open fun connectStatue(isConnect: Boolean) {
    }

    open fun onDataArrived(context: Context?, ble_sdk_type: Int, dataType: Int, data: String?) {
    }
}
