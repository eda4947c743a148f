// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) device bean: a watch's
// name and MAC address.
package com.melsavia.blemidautumn.bean;

import java.io.Serializable;

public class WristBand implements Serializable {
    private final String name;
    private final String address;

    public WristBand(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
