/*
 * Runs one firmware update per service start. onStartCommand registers a progress listener for the
 * band's address and starts the library's update run in DfuService. This service only turns the
 * library's events into app broadcasts. Completion or an error stops the service, and onDestroy
 * then unregisters the listener.
 */
package com.dalritix.dalritix.cashwear.cashband.util.firmware;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalritix.dalritix.AppConstants;
import com.dalritix.dalritix.cashwear.cashwatch2.util.DfuService;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * The band's firmware update: sends the downloaded image (EXTRA_FILE_PATH) to the band
 * (EXTRA_DEVICE_ADDRESS) through the Nordic DFU service, and tells the firmware screen how it goes
 * with the CASHBAND_FW_* broadcasts it listens to (progress as blockCounter of numberOfBlocks).
 */
public class NewDfuService extends Service {

    /**
     * Set by the first start; while it holds a value, later start commands are ignored.
     */
    private String deviceAddress;

    private final DfuProgressListener progressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnected(String address) {
            send(new Intent(AppConstants.CASHBAND_FW_CONNECT));
        }

        @Override
        public void onDeviceDisconnected(String address) {
            send(new Intent(AppConstants.CASHBAND_FW_DISCONNECT));
        }

        @Override
        public void onProgressChanged(String address, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            // The percent is sent as a count out of a fixed 100 blocks, so a screen that divides
            // blockCounter by numberOfBlocks gets the fraction: 42 percent arrives as 42 of 100.
            send(new Intent(AppConstants.CASHBAND_FW_PROGRESS).putExtra("blockCounter", percent).putExtra("numberOfBlocks", 100));
        }

        @Override
        public void onDfuCompleted(String address) {
            send(new Intent(AppConstants.CASHBAND_FW_UPGRADE_COMPLETE));
            // Stopping leads to onDestroy, which unregisters the progress listener.
            stopSelf();
        }

        @Override
        public void onDfuAborted(String address) {
            // An abort is reported as an error with code -1 and the message "aborted", so the
            // screen handles it like any failure and the service stops.
            onError(address, -1, 0, "aborted");
        }

        @Override
        public void onError(String address, int error, int errorType, String message) {
            send(new Intent(AppConstants.CASHBAND_FW_BROADCAST_ERROR).putExtra("error", message).putExtra("errorCode", error));
            stopSelf();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing starts for a null intent or while an update is already under way.
        if (intent == null || deviceAddress != null) return START_NOT_STICKY;
        deviceAddress = intent.getStringExtra(AppConstants.CASHBAND_FW_EXTRA_DEVICE_ADDRESS);
        // Registered before the run starts so its first events, such as the connect, reach this
        // listener; only events for this address are delivered.
        DfuServiceListenerHelper.registerProgressListener(this, progressListener, deviceAddress);
        new DfuServiceInitiator(deviceAddress)
                .setDeviceName(intent.getStringExtra(AppConstants.CASHBAND_FW_EXTRA_DEVICE_NAME))
                .setKeepBond(true)
                .setBinOrHex(DfuBaseService.TYPE_APPLICATION, intent.getStringExtra(AppConstants.CASHBAND_FW_EXTRA_FILE_PATH))
                .start(this, DfuService.class);
        return START_NOT_STICKY;
    }

    private void send(Intent intent) {
        // Tying the broadcast to this app's package keeps the update events inside the app.
        sendBroadcast(intent.setPackage(getPackageName()));
    }

    @Override
    public void onDestroy() {
        DfuServiceListenerHelper.unregisterProgressListener(this, progressListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; never bound.
        return null;
    }
}
