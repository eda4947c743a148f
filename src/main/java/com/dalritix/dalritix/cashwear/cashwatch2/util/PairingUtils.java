/*
 * Starts or removes Bluetooth bonding with a device by calling BluetoothDevice's createBond or
 * removeBond through reflection. Each method is looked up by name with no parameters. Any failure,
 * such as a missing method or an exception thrown inside the call, is only logged. The boolean
 * each call returns is discarded, so callers cannot tell whether bonding started.
 */
package com.dalritix.dalritix.cashwear.cashwatch2.util;

import android.bluetooth.BluetoothDevice;

import com.dalritix.dalritix.v2.util.CLog;

import java.lang.reflect.Method;

public class PairingUtils {
    /**
     * Pairs device by invoking {@link BluetoothDevice#createBond()} method.
     *
     * @param device the device to be paired
     */
    static void pairDevice(final BluetoothDevice device) {
        try {
            final Method method = device.getClass().getMethod("createBond", (Class[]) null);
            method.invoke(device, (Object[]) null);
        } catch (final Exception e) {
            CLog.e("WatchBleTest","PairingUtils pairDevice error : " +e.getLocalizedMessage());
        }
    }

    static void unPairedDevice(final BluetoothDevice device) {
        try {

            final Method method = device.getClass().getMethod("removeBond", (Class[]) null);
            method.invoke(device, (Object[]) null);
        } catch (final Exception e) {
            CLog.e("WatchBleTest","unPairedDevice pairDevice error : " +e.getLocalizedMessage());
        }
    }
}
