// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) ProtoBle link, one per
// process (see AbsBle).
package com.melsavia.blemidautumn.bluetooth.impl;

import android.content.Context;

public class ProtoBle extends AbsBle {
    private static ProtoBle instance;

    private ProtoBle(Context context) {
        super(context);
    }

    public static synchronized ProtoBle getInstance(Context context) {
        if (instance == null) {
            instance = new ProtoBle(context);
        }
        return instance;
    }

    private int type;

    /** 0 for the protobuf watch (SDK type 4), 1 for its second model (SDK type 5). */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
