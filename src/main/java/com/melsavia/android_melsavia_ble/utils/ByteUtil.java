package com.melsavia.android_melsavia_ble.utils;

/** Numbers in the band's frames: counts low byte first, versions high byte first. */
public class ByteUtil {
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (int i = bytes.length - 1; i >= 0; i--) {
            value = value << 8 | (bytes[i] & 0xFF);
        }
        return value;
    }

    public static int bytesToIntForVersion(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = value << 8 | (b & 0xFF);
        }
        return value;
    }

    /** The bytes as bare hex pairs in the order sent ("FFEEDDCCBBAA"), which the firmware screen reads from the end into a MAC address. */
    public static String byteArrayToString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
