// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) entry point: the SDK
// type, the app's listener, the current link and its command encoder.
package com.melsavia.blemidautumn.bluetooth;

import android.content.Context;

import com.jieli_ble.JLBluetoothHelper;
import com.melsavia.blemidautumn.bluetooth.cmdimpl.BaseSendBluetoothCmdImpl;
import com.melsavia.blemidautumn.bluetooth.cmdimpl.ProtoBufSendBluetoothCmdImpl;
import com.melsavia.blemidautumn.bluetooth.impl.AbsBle;
import com.melsavia.blemidautumn.bluetooth.impl.BleService;
import com.melsavia.blemidautumn.bluetooth.impl.MTKBle;
import com.melsavia.blemidautumn.bluetooth.impl.MelsaviaBle;
import com.melsavia.blemidautumn.bluetooth.impl.ProtoBle;
import com.melsavia.blemidautumn.bluetooth.impl.ZGBle;

public class SuperBleSDK {

    public static void switchSDKTYpe(Context context, int type) {
        if (BleService.instance != null) {
            BleService.instance.setSDKType(context, type);
        } else {
            BleFactory.saveSdkType(context, type);
        }
    }

    public static void addBleListener(Context context, IDataReceiveHandler handler) {
        AbsBle.setListener(handler);
    }

    /** The link of the running BleService, else the one the saved SDK type names. */
    public static IBle createInstance(Context context) {
        if (BleService.instance != null && BleService.instance.getBle() != null) {
            return BleService.instance.getBle();
        }
        switch (BleFactory.readSdkType(context)) {
            case 2:
                return MTKBle.getInstance(context);
            case 3:
                return ZGBle.getInstance(context);
            case 4:
            case 5:
                return ProtoBle.getInstance(context);
            case 6:
                return JLBluetoothHelper.getInstance();
            default:
                return MelsaviaBle.getInstance(context);
        }
    }

    /** Only the protobuf watch's encoder stands in here; it serves every SDK type. */
    public static BaseSendBluetoothCmdImpl getSDKSendBluetoothCmdImpl(Context context) {
        return ProtoBufSendBluetoothCmdImpl.getInstance();
    }
}
