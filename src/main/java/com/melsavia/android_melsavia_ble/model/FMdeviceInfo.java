package com.melsavia.android_melsavia_ble.model;

/** Reply 0x00: the band's model, OAD mode, firmware version and MAC address. */
public class FMdeviceInfo extends Result {
    private String model;
    private int oadMode;
    private String swVersion;
    private int intSwversion;
    private String macId;

    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public void setOadmode(int oadMode) { this.oadMode = oadMode; }
    public String getSwversion() { return swVersion; }
    public void setSwversion(String swVersion) { this.swVersion = swVersion; }
    public int getIntSwversion() { return intSwversion; }
    public void setIntSwversion(int intSwversion) { this.intSwversion = intSwversion; }
    public String getBleAddr() { return macId; }
    public void setBleAddr(String macId) { this.macId = macId; }
}
