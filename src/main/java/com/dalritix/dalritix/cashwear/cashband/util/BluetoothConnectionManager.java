/*
 * Opens the link to the saved band in a single call. connect checks Bluetooth and the saved MAC,
 * and reports success at once when the band is already linked. Otherwise it starts a connection
 * and waits for either the band manager's connect callback or the timeout.
 */
package com.dalritix.dalritix.cashwear.cashband.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalritix.preference.SSP;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.model.WristBand;

/**
 * Connects to the saved cash band (CASHBAND_NAME / CASHBAND_MAC) and hands back a CashBandManager
 * once the band's services are discovered. Failures: -1000 Bluetooth off or missing, -1001 the band
 * could not be reached, -1002 no band saved, -1003 no answer in time.
 */
public class BluetoothConnectionManager {
    /**
     * With no connect callback after 15 seconds, the attempt is reported as -1003.
     */
    private static final long CONNECT_TIMEOUT_MS = 15000;

    private final Context context;
    /**
     * Main-looper handler: it runs the timeout and delivers onSuccess on the main thread, whatever
     * thread the connect callback came on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnConnectionFinishListener {
        void onSuccess(CashBandManager cashBandManager);

        void onFailed(int error);
    }

    public BluetoothConnectionManager(Context context) {
        this.context = context;
    }

    public void connect(final OnConnectionFinishListener listener) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Without a Bluetooth service the adapter is null; a missing adapter and one that is
        // switched off both give -1000.
        BluetoothAdapter adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            listener.onFailed(-1000);
            return;
        }
        String mac = SSP.getString("CASHBAND_MAC", "");
        if (TextUtils.isEmpty(mac)) {
            listener.onFailed(-1002);
            return;
        }
        // A new manager per call; the connect listener below is attached to this instance.
        final CashBandManager cashBandManager = new CashBandManager(context);
        WristBandDevice device = WristBandDevice.getInstance(context);
        // Already linked: no timeout is set and no callback is awaited.
        if (device.isConnected()) {
            listener.onSuccess(cashBandManager);
            return;
        }
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                // Detached first, so a connect callback arriving after the timeout has no listener
                // to reach.
                cashBandManager.setOnConnectFinishListener(null);
                listener.onFailed(-1003);
            }
        };
        // Set before the connection starts, so any connect callback it produces has a listener to
        // reach.
        cashBandManager.setOnConnectFinishListener(new CashBandManager.OnDeviceConnectListener() {
            @Override
            public void onConnect() {
                cashBandManager.setOnConnectFinishListener(null);
                // Cancels the pending timeout so a -1003 does not follow the success.
                handler.removeCallbacks(timeout);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(cashBandManager);
                    }
                });
            }
        });
        // A false return means the connection did not start; the listener is detached and no
        // timeout is scheduled.
        if (!device.connect(new WristBand(SSP.getString("CASHBAND_NAME", ""), mac, 0))) {
            cashBandManager.setOnConnectFinishListener(null);
            listener.onFailed(-1001);
            return;
        }
        // Scheduled only once the connection has started.
        handler.postDelayed(timeout, CONNECT_TIMEOUT_MS);
    }
}
