// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) model of the link's
// parameters (data type 65535), as the SDK hands it on in JSON.
package com.melsavia.blemidautumn.bluetooth.model;

public class ConnectParmas {
    private int mtu;

    public int getMtu() {
        return mtu;
    }
}
