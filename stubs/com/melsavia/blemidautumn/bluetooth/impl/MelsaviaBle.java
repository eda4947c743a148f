// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) MelsaviaBle link, one per
// process (see AbsBle).
package com.melsavia.blemidautumn.bluetooth.impl;

import android.content.Context;

public class MelsaviaBle extends AbsBle {
    private static MelsaviaBle instance;

    private MelsaviaBle(Context context) {
        super(context);
    }

    public static synchronized MelsaviaBle getInstance(Context context) {
        if (instance == null) {
            instance = new MelsaviaBle(context);
        }
        return instance;
    }
}
