/*
 * Carries the fields of reply 0x00, each filled by its setter: the model, the OAD mode, the
 * firmware version both as text and as an int, and the MAC address.
 */
package com.melsavia.android_melsavia_ble.model;

/** Reply 0x00: the band's model, OAD mode, firmware version and MAC address. */
public class FMdeviceInfo extends Result {
    private String model;
    private int oadmode;
    private String swversion;
    private int intSwversion;
    private String bleAddr;

    public void setModel(String model) { this.model = model; }
    public void setOadmode(int oadMode) { this.oadmode = oadMode; }
    public void setSwversion(String swVersion) { this.swversion = swVersion; }
    public void setIntSwversion(int intSwversion) { this.intSwversion = intSwversion; }
    public void setBleAddr(String macId) { this.bleAddr = macId; }
}
