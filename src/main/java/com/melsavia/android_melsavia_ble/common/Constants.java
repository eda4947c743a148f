package com.melsavia.android_melsavia_ble.common;

import java.util.UUID;

/** The band's GATT layout: the new-protocol service, its write, notify and indicate characteristics, the NFC pair and the notification descriptor. */
public class Constants {
    public static final UUID BAND_SERVICE_MAIN_NEW = UUID.fromString("0000ff20-0000-1000-8000-00805f9b34fb");
    public static final UUID BAND_CHARACTERISTIC_NEW_WRITE = UUID.fromString("0000ff21-0000-1000-8000-00805f9b34fb");
    public static final UUID BAND_CHARACTERISTIC_NEW_NOTIFY = UUID.fromString("0000ff22-0000-1000-8000-00805f9b34fb");
    public static final UUID BAND_CHARACTERISTIC_NEW_INDICATE = UUID.fromString("0000ff23-0000-1000-8000-00805f9b34fb");
    public static final UUID BAND_CHARACTERISTIC_NFC_WRITE = UUID.fromString("0000ff24-0000-1000-8000-00805f9b34fb");
    public static final UUID BAND_CHARACTERISTIC_NFC_INDICATE = UUID.fromString("0000ff25-0000-1000-8000-00805f9b34fb");
    public static final UUID BAND_DES_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static class Debug {
        /** Writes the BLE trace files when true. */
        public static final boolean DEBUG = false;
    }
}
