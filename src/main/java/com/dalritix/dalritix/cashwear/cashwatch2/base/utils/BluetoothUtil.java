package com.dalritix.dalritix.cashwear.cashwatch2.base.utils;

import android.app.Activity;
import android.content.Context;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2BluetoothManager;
import com.dalritix.preference.SSP;
import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.IBle;
import com.melsavia.blemidautumn.bluetooth.impl.AbsBle;

/** The second watch's link through the watch SDK, for the saved watch (name and MAC in SSP). */
public class BluetoothUtil {

    public static Context getContext() {
        return DalriTixApp.getGlobalApplicationContext();
    }

    private static AbsBle getBle() {
        IBle ble = CashWatch2BluetoothManager.iBle;
        return ble instanceof AbsBle ? (AbsBle) ble : null;
    }

    public static boolean isIBleNotNull() {
        return CashWatch2BluetoothManager.isIBleNotNull();
    }

    public static boolean isHaveAddress() {
        return CashWatch2BluetoothManager.isHaveAddress();
    }

    public static boolean isConnected() {
        return CashWatch2BluetoothManager.isConnected();
    }

    public static boolean isEnabledBluetooth(Context context) {
        return CashWatch2BluetoothManager.isEnabledBluetooth(context);
    }

    public static void requestBluetoothEnable(Activity activity, int requestCode) {
        CashWatch2BluetoothManager.requestBluetoothEnable(activity, requestCode);
    }

    /** Connects to the saved watch. */
    public static void connect() {
        AbsBle ble = getBle();
        if (ble == null || !isHaveAddress()) {
            return;
        }
        ble.setWristBand(new WristBand(SSP.getString("CASHWATCH2_NAME", ""), SSP.getString("CASHWATCH2_MAC_ADDRESS", "")));
        ble.setNeedReconnect(true);
        ble.connect();
    }

    /** Drops the link to the saved watch; with removeBand the SDK forgets the watch too. */
    public static void disconnect(boolean removeBand) {
        AbsBle ble = getBle();
        if (ble != null) {
            ble.disconnect(SSP.getString("CASHWATCH2_MAC_ADDRESS", ""), removeBand);
        }
    }

    public static void setNeedReconnect(boolean needReconnect) {
        CashWatch2BluetoothManager.INSTANCE.setNeedReconnect(needReconnect);
    }

    public static boolean isScanning() {
        AbsBle ble = getBle();
        return ble != null && ble.isScanning();
    }

    public static void stopScan() {
        AbsBle ble = getBle();
        if (ble != null) {
            ble.stopScan();
        }
    }

    /**
     * The address a watch takes in its firmware-update mode: the last byte of its MAC plus add,
     * e.g. AA:BB:CC:DD:EE:0F with 1 gives AA:BB:CC:DD:EE:10.
     */
    public static String getNewMac(String mac, int add, String model) {
        int last = (Integer.parseInt(mac.substring(mac.length() - 2), 16) + add) & 0xFF;
        return mac.substring(0, mac.length() - 2) + String.format("%02X", last);
    }
}
