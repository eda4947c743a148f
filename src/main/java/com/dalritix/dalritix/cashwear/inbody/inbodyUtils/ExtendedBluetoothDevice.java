/*
 * Pairs a scanned BluetoothDevice with its name, RSSI and a flag, and defines equality by hardware
 * address so a list can find the entry for the same device. AddressComparator lets a bare address
 * string be looked up in such a list.
 */
package com.dalritix.dalritix.cashwear.inbody.inbodyUtils;

import android.bluetooth.BluetoothDevice;

public class ExtendedBluetoothDevice {
    public  int flag = 0;
    public BluetoothDevice device;
    public String name;
    public int rssi;
    public ExtendedBluetoothDevice(BluetoothDevice device, String name, int rssi, int flag) {
        this.device = device;
        this.name = name;
        this.rssi = rssi;
        this.flag = flag;
    }


    /**
     * Pass it as the argument to List.indexOf or contains: those call equals on the argument,
     * which compares address with each element's device address.
     */
    public static class AddressComparator {
        public String address;


        @Override
        public boolean equals(Object o) {
            if (o instanceof ExtendedBluetoothDevice) {
                ExtendedBluetoothDevice s = (ExtendedBluetoothDevice) o;
                return address.equals(s.device.getAddress());
            }
            return super.equals(o);
        }

    }
    @Override
    public boolean equals(Object o) {
        if (o instanceof ExtendedBluetoothDevice) {
            ExtendedBluetoothDevice s = (ExtendedBluetoothDevice) o;
            return device.getAddress().equals(s.device.getAddress());

        }
        return super.equals(o);
    }

}
