// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) base link. No watch is
// reachable here: the link keeps the chosen watch and its state, hands each written command to the
// app's listener as sent (onCommonSend) while connected, and reports the link state. Asked to
// connect with Bluetooth on, its Bluetooth set-up is done and it tells the listener (onBluetoothInit).
package com.melsavia.blemidautumn.bluetooth.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.IBle;
import com.melsavia.blemidautumn.bluetooth.IDataReceiveHandler;

public abstract class AbsBle implements IBle {
    private static IDataReceiveHandler listener;

    protected final Context context;
    private WristBand wristBand;
    private boolean connected;
    private boolean needReconnect = true;

    protected AbsBle(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void setListener(IDataReceiveHandler handler) {
        listener = handler;
    }

    public static IDataReceiveHandler getListener() {
        return listener;
    }

    @Override
    public WristBand getWristBand() {
        return wristBand;
    }

    @Override
    public void setWristBand(WristBand wristBand) {
        this.wristBand = wristBand;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void setNeedReconnect(boolean needReconnect) {
        this.needReconnect = needReconnect;
    }

    public boolean isNeedReconnect() {
        return needReconnect;
    }

    /** No scan is started through the stand-in, so none is ever running. */
    public boolean isScanning() {
        return false;
    }

    public void stopScan() {
    }

    /** Starts connecting to the chosen watch (set-up done while Bluetooth is on); the link comes up when the watch answers. */
    public void connect() {
        if (wristBand != null && listener != null) {
            listener.onPreConnect();
            BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            if (adapter != null && adapter.isEnabled()) {
                listener.onBluetoothInit();
            }
        }
    }

    /** Called when the watch's link comes up or goes down. */
    public void setConnected(boolean connected) {
        this.connected = connected;
        if (listener != null) {
            listener.connectStatue(connected);
        }
    }

    public void disconnect(String address, boolean removeBand) {
        if (wristBand != null && wristBand.getAddress().equals(address)) {
            if (removeBand) {
                wristBand = null;
            }
            if (connected) {
                setConnected(false);
            }
        }
    }

    @Override
    public boolean writeData(byte[] data) {
        if (!connected) {
            return false;
        }
        if (listener != null) {
            listener.onCommonSend(data);
        }
        return true;
    }
}
