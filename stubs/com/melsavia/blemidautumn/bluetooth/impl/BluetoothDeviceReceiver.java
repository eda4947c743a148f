// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) adapter-state receiver
// that BleService registers: when Bluetooth goes off, the watch link is down.
package com.melsavia.blemidautumn.bluetooth.impl;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melsavia.blemidautumn.bluetooth.IBle;

public class BluetoothDeviceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_OFF && BleService.instance != null) {
            IBle ble = BleService.instance.getBle();
            if (ble instanceof AbsBle && ble.isConnected()) {
                ((AbsBle) ble).setConnected(false);
            }
        }
    }
}
