// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) GATT constants: only the
// R1 heart-rate notify characteristic that BleService compares against (the standard Heart Rate
// Measurement characteristic).
package com.melsavia.blemidautumn;

import java.util.UUID;

public class Constants {
    public static class R1UUID {
        public static final UUID BAND_CHARACTERISTIC_NEW_NOTIFY = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    }
}
