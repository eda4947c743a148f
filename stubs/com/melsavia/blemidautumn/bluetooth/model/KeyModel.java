// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) model of a key pressed
// on the watch (data type 2), as the SDK hands it on in JSON.
package com.melsavia.blemidautumn.bluetooth.model;

public class KeyModel {
    private int keyCode;

    public int getKeyCode() {
        return keyCode;
    }
}
