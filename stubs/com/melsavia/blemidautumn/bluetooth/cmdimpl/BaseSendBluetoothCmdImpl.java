// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) command encoder. The
// watch's wire format is the SDK's own and is not rebuilt: a command here is its name and its
// arguments as text, "name:arg1,arg2", in UTF-8.
package com.melsavia.blemidautumn.bluetooth.cmdimpl;

import java.nio.charset.StandardCharsets;

public abstract class BaseSendBluetoothCmdImpl {

    protected static byte[] command(String name, Object... args) {
        StringBuilder text = new StringBuilder(name).append(':');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                text.append(',');
            }
            text.append(args[i]);
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    public byte[] getHardwareFeatures() {
        return command("hardwareFeatures");
    }

    public byte[] getBattery() {
        return command("battery");
    }

    public byte[] getRealHealthData() {
        return command("realHealthData");
    }

    /** Asks for the index table of the stored history of one type. */
    public byte[] itHisData(int type) {
        return command("hisIndex", type);
    }

    /** Asks for the stored history records startSeq until endSeq of one type. */
    public byte[] startHisData(int type, int startSeq, int endSeq) {
        return command("hisData", type, startSeq, endSeq);
    }

    public byte[] setWeather(int time, int weatherCode, int weatherType, int temperature, int maxTemperature, int pm2p5) {
        return command("weather", time, weatherCode, weatherType, temperature, maxTemperature, pm2p5);
    }

    public byte[] clearWeather() {
        return command("clearWeather");
    }
}
