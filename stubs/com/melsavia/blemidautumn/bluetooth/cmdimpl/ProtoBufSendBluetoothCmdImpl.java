// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) protobuf watch encoder
// (see BaseSendBluetoothCmdImpl for the form of a command).
package com.melsavia.blemidautumn.bluetooth.cmdimpl;

import com.melsavia.blemidautumn.bluetooth.IBle;
import com.melsavia.blemidautumn.bluetooth.impl.BleService;

public class ProtoBufSendBluetoothCmdImpl extends BaseSendBluetoothCmdImpl {
    private static final ProtoBufSendBluetoothCmdImpl INSTANCE = new ProtoBufSendBluetoothCmdImpl();

    public static ProtoBufSendBluetoothCmdImpl getInstance() {
        return INSTANCE;
    }

    public byte[] setTime() {
        return command("time", System.currentTimeMillis() / 1000);
    }

    public byte[] setHourFormat(boolean twelveHour) {
        return command("hourFormat", twelveHour);
    }

    public byte[] setDistenceUnit(boolean imperial) {
        return command("distanceUnit", imperial);
    }

    public byte[] setTemperatureUnit(boolean fahrenheit) {
        return command("temperatureUnit", fahrenheit);
    }

    public byte[] setDateFormat(boolean dayFirst) {
        return command("dateFormat", dayFirst);
    }

    public byte[] setSmartShotData(int state) {
        return command("smartShot", state);
    }

    public byte[] setMsgNotificationNotifyByCall(int id, int type, boolean muted, boolean hangUp, boolean answer, String number, String name) {
        return command("call", id, type, muted, hangUp, answer, number, name);
    }

    public byte[] setMsgNotificationNotifyBySMS(int id, String title, String text) {
        return command("sms", id, title, text);
    }

    public byte[] stopHisData(int type) {
        return command("stopHisData", type);
    }

    public byte[] setAqi(int value) {
        return command("aqi", value);
    }

    /** Tells the watch an upgrade follows; false when no watch takes it. */
    public boolean setUpgradeNotification() {
        return write(command("upgradeNotification"));
    }

    /** Sends the watch into its firmware-update (DFU) mode. */
    public boolean setUpgradeCmd() {
        return write(command("upgrade"));
    }

    private static boolean write(byte[] data) {
        IBle ble = BleService.instance == null ? null : BleService.instance.getBle();
        return ble != null && ble.writeData(data);
    }
}
