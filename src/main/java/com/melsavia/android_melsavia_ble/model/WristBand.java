/*
 * One scan result: the band's advertised name, address and signal strength in public fields, with
 * getters only for name and address.
 */
package com.melsavia.android_melsavia_ble.model;

/** A band found by the scan. */
public class WristBand {
    public String name;
    public String address;
    public int rssi;

    public WristBand(String name, String address, int rssi) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
    }

    public String getName() { return name; }
    public String getAddress() { return address; }
}
