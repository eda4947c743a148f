// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) MTKBle link, one per
// process (see AbsBle).
package com.melsavia.blemidautumn.bluetooth.impl;

import android.content.Context;

public class MTKBle extends AbsBle {
    private static MTKBle instance;

    private MTKBle(Context context) {
        super(context);
    }

    public static synchronized MTKBle getInstance(Context context) {
        if (instance == null) {
            instance = new MTKBle(context);
        }
        return instance;
    }
}
