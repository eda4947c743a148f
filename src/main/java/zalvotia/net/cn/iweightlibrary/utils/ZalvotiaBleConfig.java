package zalvotia.net.cn.iweightlibrary.utils;

import java.util.UUID;

/**
 * The scale's GATT layout and advertisement check. A scale advertises the manufacturer data
 * record (AD type 0xFF) with company id MANUFACTURER_ID; the byte after the id is its type.
 */
public class ZalvotiaBleConfig {
    public static final UUID SERVICE = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
    public static final UUID CCC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final int MANUFACTURER_ID = 0xC0A1;

    /** The scale type from the advertisement, or Integer.MIN_VALUE when it is not a scale. */
    public static int isZalvotiaDevice(byte[] scanRecord) {
        if (scanRecord == null) return Integer.MIN_VALUE;
        int i = 0;
        while (i + 1 < scanRecord.length) {
            int len = scanRecord[i] & 0xFF;
            if (len == 0) break;
            if (len >= 4 && i + len < scanRecord.length && (scanRecord[i + 1] & 0xFF) == 0xFF) {
                int company = (scanRecord[i + 2] & 0xFF) | (scanRecord[i + 3] & 0xFF) << 8;
                if (company == MANUFACTURER_ID) return scanRecord[i + 4] & 0xFF;
            }
            i += len + 1;
        }
        return Integer.MIN_VALUE;
    }
}
