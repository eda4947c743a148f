package com.dalritix.dalritix.cashwear.cashwatch2.base.utils;

import android.content.IntentFilter;

/**
 * The watch link's broadcast actions (sent by CashWatch2BluetoothManager and BleLifecycleHandler)
 * and whether the app is in the background, which BleLifecycleHandler keeps up to date.
 */
public class WatchActionUtils {
    /** Nordic's (legacy) firmware update service, advertised by a watch waiting for its firmware. */
    public static final String NODIC_UPDATE_SERVICE = "00001530-1212-efde-1523-785feabcd123";
    /** Nordic's secure firmware update service (0xFE59). */
    public static final String UPDATE_SERVICE_MAIN_DFU = "0000fe59-0000-1000-8000-00805f9b34fb";

    private static final String[] ACTIONS = {
            "com.melsavia.app.ON_DATA_ARRIVED",
            "com.melsavia.app.ON_SCAN_RESULT",
            "com.melsavia.app.ON_BLUETOOTH_INIT",
            "com.melsavia.app.ON_CONNECT_STATUE",
            "com.melsavia.app.ON_DISCOVER_SERVICE",
            "com.melsavia.app.ON_DISCOVER_CHARACTER",
            "com.melsavia.app.ON_COMMON_SEND",
            "com.melsavia.app.ON_COMMON_RECEIVER",
            "com.melsavia.app.ON_CHARACTERISTIC_CHANGE",
            "com.melsavia.app.ON_BLUETOOTH_ERROR",
            "com.melsavia.app.BLE_PRE_CONEECT",
            "com.melsavia.app.BLE_NO_CALLBACK",
            "com.melsavia.app.ACTION_CONNECT_TIMEOUT",
    };

    private static volatile boolean background = true;

    public static IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        for (String action : ACTIONS) {
            intentFilter.addAction(action);
        }
        return intentFilter;
    }

    public static void setBackground(boolean isBackground) {
        background = isBackground;
    }

    public static boolean isBackground() {
        return background;
    }
}
