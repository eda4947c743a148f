// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) model of the watch's
// hardware info (data type 0), as the SDK hands it on in JSON.
package com.melsavia.blemidautumn.bluetooth.model;

public class ProtoBufHardwareInfo {
    private String version;
    private String model;
    private int fotaType;

    public String getVersion() {
        return version;
    }

    public String getModel() {
        return model;
    }

    public int getFotaType() {
        return fotaType;
    }
}
