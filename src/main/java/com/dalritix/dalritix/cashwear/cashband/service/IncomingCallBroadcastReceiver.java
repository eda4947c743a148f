/*
 * Reacts to phone state broadcasts by showing the caller on the enabled wearable. After checking
 * the cash watch user flag, the SMS notification setting and Bluetooth permission, it filters out
 * repeated states using the static lastState. On ringing, it turns the number into a contact name,
 * or keeps the number, and sends it, connecting first if needed. On idle, it clears the watch 2
 * calling display. Watch 1 gets the text through WristBandDevice, while watch 2 only gets
 * requestCallingDisplay(true), so the built text is not used there.
 */
package com.dalritix.dalritix.cashwear.cashband.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.cashwear.cashband.util.BluetoothConnectionManager;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandManager;
import com.dalritix.dalritix.cashwear.cashwatch2.protobuf.CashWatch2DataSync;
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2BluetoothManager;
import com.dalritix.dalritix.util.PermissionUtils;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.preference.SSP;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.blemidautumn.bluetooth.impl.BleService;

public class IncomingCallBroadcastReceiver extends BroadcastReceiver {

    /**
     * This is static so the last state carries across receiver instances. A repeated broadcast of
     * the same state is ignored, unless it is a ringing broadcast that carries the caller number.
     */
    private static String lastState;

    /**
     * Carries the resolved name from onReceive into the connection callbacks; sendMessage clears
     * it after each send.
     */
    private String displayName;

    /**
     * Gives other code the last phone state this receiver accepted.
     */
    public static String getLastState() {
        return lastState;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (!Utils.isCashWatchUser())
            return;

        if (!SSP.getBoolean("CASHBAND_SMS_NOTIFYCATION", true))
            return;

        if (!PermissionUtils.INSTANCE.isGrantedOver12(context, PermissionUtils.INSTANCE.getBLUETOOTH_PERMISSIONS()))
            return;

        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // Example: two OFFHOOK broadcasts in a row leave the second ignored. A RINGING broadcast
        // without a number, followed by one with a number, lets the second through, and every
        // RINGING broadcast that carries a number passes.
        if (state.equals(lastState)
                && !(TelephonyManager.EXTRA_STATE_RINGING.equals(state)
                && !TextUtils.isEmpty(intent.getStringExtra("incoming_number"))))
            return;

        // Stored for every accepted state, including ones such as OFFHOOK that trigger nothing
        // below.
        lastState = state;

        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            // 전화를 거는 사람의 번호를 가져옴
            String phoneNumber = intent.getStringExtra("incoming_number");
            displayName = findContactName(context, phoneNumber);

            // cashwatch 1
            if (SSP.getBoolean("IS_CASHWATCH_USE", false)) {
                boolean isConnected = WristBandDevice.getInstance(context).isConnected();
                if (!isConnected) {
                    BluetoothConnectionManager connectionManager = new BluetoothConnectionManager(context);
                    connectionManager.connect(new BluetoothConnectionManager.OnConnectionFinishListener() {
                        @Override
                        public void onSuccess(CashBandManager bandManager) {
                            sendMessage(displayName, context);
                        }

                        @Override
                        public void onFailed(int error) {

                        }
                    });
                } else {
                    sendMessage(displayName, context);
                }
            }
            // cashwatch 2
            else if (SSP.getBoolean("IS_CASHWATCH2_USE", false)) {
                final boolean isConnectedWatch2 = CashWatch2BluetoothManager.isConnected();
                if (isConnectedWatch2) {
                    sendMessage(displayName, context);
                } else {
                    CashWatch2BluetoothManager.connect(new CashWatch2BluetoothManager.ConnectListener() {
                        @Override
                        public void onSuccess() {
                            sendMessage(displayName, context);
                        }

                        @Override
                        public void onFail(int error) {
                        }
                    });
                }
            }
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            // Only watch 2 has anything to clear when the phone goes idle.
            if (SSP.getBoolean("IS_CASHWATCH2_USE", false)) {
                // The display request is skipped when no BleService instance exists, and any
                // exception from it is printed instead of thrown.
                if (BleService.instance != null) {
                    try {
                        CashWatch2DataSync.requestCallingDisplay(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Without the contacts permission, the number is returned as it is. Otherwise it takes
     * DISPLAY_NAME from the first PhoneLookup row. No row, an empty name or a null cursor all fall
     * back to the number.
     */
    private String findContactName(Context context, String phoneNumber) {
        String displayName;
        if (!Utils.checkPermission(context, DalriTixApp.FRIEND_PERMISSION)) {
            displayName = phoneNumber;
            return displayName;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = context.getContentResolver().query(
                uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME},
                null, null, null
        );

        if (cursor != null) {
            displayName = null;
            if (cursor.moveToFirst()) {
                displayName = cursor.getString(0);
            }
            cursor.close();
            if (TextUtils.isEmpty(displayName))
                displayName = phoneNumber;
        } else {
            // null cursor
            displayName = phoneNumber;
        }

        return displayName;
    }

    /**
     * The parameter receives the resolved display name. An empty value gives the generic call
     * string, and otherwise the name is appended to a prefix that depends on the watch type.
     */
    private void sendMessage(String phoneNumber, Context context) {
        String message = "";

        if (TextUtils.isEmpty(phoneNumber)) {
            message = DalriTixApp.string(R.string.watch_to_get_call);
        } else {
            if (SSP.getBoolean("IS_CASHWATCH_USE", false)) {
                message = DalriTixApp.string(R.string.watch_call_numer_prefix_title) + phoneNumber;
            } else {
                message = DalriTixApp.string(R.string.watch_call_numer) + phoneNumber;
            }
        }

        if (SSP.getBoolean("IS_CASHWATCH_USE", false)) {
            WristBandDevice.getInstance(context).writeWristBandFontLibrary(context, 2, message);
        } else if (SSP.getBoolean("IS_CASHWATCH2_USE", false)) {
            // Watch 2 gets only the display request; the message built above is not sent to it.
            CashWatch2DataSync.requestCallingDisplay(true);
        }

        // Cleared so a later call cannot reuse this caller's name.
        displayName = null;
    }
}
