// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) callback interface, the
// events the SDK hands the app: decoded data as JSON, scan results and link state.
package com.melsavia.blemidautumn.bluetooth;

import com.melsavia.blemidautumn.bean.WristBand;

public interface IDataReceiveHandler {
    void onDataArrived(int ble_sdk_type, int dataType, String data);

    void onScanResult(WristBand wristBand);

    void onBluetoothInit();

    void connectStatue(boolean isConnect);

    void onDiscoverService(String serviceUUID);

    void onDiscoverCharacter(String characterUUID);

    void onCommonSend(byte[] data);

    void onCmdReceive(byte[] data);

    void onCharacteristicChange(String address);

    void onBluetoothError();

    void onPreConnect();

    void noCallback();

    void onSdkAutoReconnectTimesOut();

    void onConnectionStateChanged(int state, int newState);
}
