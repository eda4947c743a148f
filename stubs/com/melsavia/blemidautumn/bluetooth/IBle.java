// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) link to one watch: the
// members the app calls through SuperBleSDK.createInstance.
package com.melsavia.blemidautumn.bluetooth;

import com.melsavia.blemidautumn.bean.WristBand;

public interface IBle {
    WristBand getWristBand();

    void setWristBand(WristBand wristBand);

    boolean isConnected();

    void setNeedReconnect(boolean needReconnect);

    /** Writes one command to the watch; false when it is not connected. */
    boolean writeData(byte[] data);
}
