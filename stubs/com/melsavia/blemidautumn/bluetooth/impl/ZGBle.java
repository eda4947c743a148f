// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) ZGBle link, one per
// process (see AbsBle).
package com.melsavia.blemidautumn.bluetooth.impl;

import android.content.Context;

public class ZGBle extends AbsBle {
    private static ZGBle instance;

    private ZGBle(Context context) {
        super(context);
    }

    public static synchronized ZGBle getInstance(Context context) {
        if (instance == null) {
            instance = new ZGBle(context);
        }
        return instance;
    }
}
