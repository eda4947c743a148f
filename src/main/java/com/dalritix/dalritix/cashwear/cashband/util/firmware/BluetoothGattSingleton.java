package com.dalritix.dalritix.cashwear.cashband.util.firmware;

import android.bluetooth.BluetoothGatt;

/** The band's open GATT connection, shared so the firmware screen can close it before an update. */
public class BluetoothGattSingleton {
    private static BluetoothGatt gatt;

    public static BluetoothGatt getGatt() {
        return gatt;
    }

    public static void setGatt(BluetoothGatt bluetoothGatt) {
        gatt = bluetoothGatt;
    }
}
