/*
 * Walks a scan record's length-prefixed AD structures one at a time. Each advertised 16-bit or
 * 128-bit service UUID is expanded to its lowercase string form and compared with the requested
 * UUID, and the search stops at the first match.
 */
package com.dalritix.dalritix.cashwear.cashband.util.firmware;

import java.util.Locale;
import java.util.UUID;

/**
 * Reads the service UUIDs a BLE device advertises (the AD structures of its scan record), to tell
 * a watch waiting in firmware update mode by its update service.
 */
public class ScannerServiceParser {
    private static final int SERVICES_MORE_AVAILABLE_16_BIT = 0x02;
    private static final int SERVICES_COMPLETE_LIST_16_BIT = 0x03;
    private static final int SERVICES_MORE_AVAILABLE_128_BIT = 0x06;
    private static final int SERVICES_COMPLETE_LIST_128_BIT = 0x07;
    private static final String BASE_UUID_SUFFIX = "-0000-1000-8000-00805f9b34fb";

    /** Whether the scan record advertises the service requiredUuid (a full UUID string). */
    public static boolean decodeDeviceAdvData(byte[] data, String requiredUuid) {
        if (data == null || requiredUuid == null) return false;
        // UUID.toString and %04x both produce lowercase, so the requested UUID is lowercased
        // before comparing.
        String required = requiredUuid.toLowerCase(Locale.US);
        int index = 0;
        while (index < data.length) {
            // A structure is a length byte counting the type and data, then the type byte, then
            // the data; the next structure starts length+1 bytes later.
            int length = data[index] & 0xFF;
            // A zero length marks the padding after the last structure; a structure that runs past
            // the array end ends the walk.
            if (length == 0 || index + length >= data.length) break;
            int type = data[index + 1] & 0xFF;
            int start = index + 2;
            int last = index + length;
            if (type == SERVICES_MORE_AVAILABLE_16_BIT || type == SERVICES_COMPLETE_LIST_16_BIT) {
                for (int i = start; i + 1 <= last; i += 2) {
                    // 16-bit UUIDs are little-endian: bytes 59 FE give 0xFE59, which expands with
                    // the Bluetooth base UUID to 0000fe59-0000-1000-8000-00805f9b34fb.
                    int uuid16 = (data[i] & 0xFF) | ((data[i + 1] & 0xFF) << 8);
                    if (required.equals(String.format(Locale.US, "0000%04x", uuid16) + BASE_UUID_SUFFIX)) return true;
                }
            } else if (type == SERVICES_MORE_AVAILABLE_128_BIT || type == SERVICES_COMPLETE_LIST_128_BIT) {
                // 128-bit UUIDs are little-endian as well, so the first eight bytes form the low
                // half.
                for (int i = start; i + 15 <= last; i += 16) {
                    long lsb = 0;
                    long msb = 0;
                    for (int j = 0; j < 8; j++) lsb |= (long) (data[i + j] & 0xFF) << (8 * j);
                    for (int j = 0; j < 8; j++) msb |= (long) (data[i + 8 + j] & 0xFF) << (8 * j);
                    if (required.equals(new UUID(msb, lsb).toString())) return true;
                }
            }
            index += length + 1;
        }
        return false;
    }
}
