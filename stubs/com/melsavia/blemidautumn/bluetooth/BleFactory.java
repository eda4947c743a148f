// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) factory: keeps the
// chosen SDK type (1 band, 4/5 protobuf watch, ...) in the SDK's own preferences.
package com.melsavia.blemidautumn.bluetooth;

import android.content.Context;

public class BleFactory {
    private static final String PREFS = "blemidautumn";
    private static final String KEY_SDK_TYPE = "sdk_type";

    public static int readSdkType(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_SDK_TYPE, 0);
    }

    public static void saveSdkType(Context context, int sdkType) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_SDK_TYPE, sdkType).apply();
    }
}
