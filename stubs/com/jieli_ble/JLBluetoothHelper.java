// Stand-in for the JieLi BLE watch SDK (com.jieli_ble, not served): the link that BleService picks
// for SDK type 6 (see com.melsavia.blemidautumn.bluetooth.impl.AbsBle).
package com.jieli_ble;

import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.IBle;

public class JLBluetoothHelper implements IBle {
    private static JLBluetoothHelper instance;
    private WristBand wristBand;

    public static synchronized JLBluetoothHelper getInstance() {
        if (instance == null) {
            instance = new JLBluetoothHelper();
        }
        return instance;
    }

    @Override
    public WristBand getWristBand() {
        return wristBand;
    }

    @Override
    public void setWristBand(WristBand wristBand) {
        this.wristBand = wristBand;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void setNeedReconnect(boolean needReconnect) {
    }

    @Override
    public boolean writeData(byte[] data) {
        return false;
    }
}
