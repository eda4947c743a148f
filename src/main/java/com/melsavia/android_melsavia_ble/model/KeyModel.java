package com.melsavia.android_melsavia_ble.model;

/** Reply 0x40: the key pressed on the band (1 camera shutter, 2 find phone, 9 reject call). */
public class KeyModel extends Result {
    private int keyCode;

    public KeyModel(int keyCode) { this.keyCode = keyCode; }
}
