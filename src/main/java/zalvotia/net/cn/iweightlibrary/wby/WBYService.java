/*
 * A start with an address opens the GATT link; the callbacks then move through discovery,
 * notification setup and readings, and each step is broadcast. onMeasurement decodes each
 * notification and hands stable ones to bodyFat. mGatt, mAddress and mConnected describe the one
 * current link, and disconnect resets them. mUser is set through the binder and is read at
 * measurement time, so it must be synced before a stable reading for FAT_DATA to go out.
 */
package zalvotia.net.cn.iweightlibrary.wby;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import zalvotia.net.cn.iweightlibrary.entity.BodyFatData;
import zalvotia.net.cn.iweightlibrary.entity.User;
import zalvotia.net.cn.iweightlibrary.entity.WeightData;
import zalvotia.net.cn.iweightlibrary.utils.ZalvotiaBleConfig;

/**
 * Connects to the scale named by the DEVICE_ADDRESS extra, reads its weight notifications and
 * broadcasts them in the fatscale actions that BleProfileServiceReadyActivity listens to.
 * A notification is [flag, weight high, weight low, impedance high, impedance low]: flag 1 marks
 * a stable reading, the weight counts 10 g steps, the impedance ohms (0 when not measured, then
 * the synced user's adc stands in). A stable reading with a synced user yields FAT_DATA.
 * The link states that the scale's screens read: 1 connected, 2 services discovered, 3 notifications
 * on (indication success), 0 disconnected; a user synced while connected answers setting status 10.
 */
public class WBYService extends Service {
    public static final String ACTION_CONNECT_STATE_CHANGED = "zalvotia.net.cn.fatscale.action.CONNECT_STATE_CHANGED";
    public static final String ACTION_CONNECT_ERROR = "zalvotia.net.cn.fatscale.action.CONNECT_ERROR";
    public static final String ACTION_WEIGHT_DATA = "zalvotia.net.cn.fatscale.action.WEIGHT_DATA";
    public static final String ACTION_FAT_DATA = "zalvotia.net.cn.fatscale.action.FAT_DATA";
    public static final String EXTRA_DEVICE_ADDRESS = "zalvotia.net.cn.fatscale.extra.DEVICE_ADDRESS";
    public static final String ACTION_SETTING_STATUS_CHANGED = "zalvotia.net.cn.fatscale.action.SETTING_STATUS_CHANGED";
    /**
     * These are the service's own CONNECT_STATE codes: 1 here differs from
     * BluetoothProfile.STATE_CONNECTED (2), while disconnection reuses the profile's 0.
     */
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_SERVICES_DISCOVERED = 2;
    public static final int STATE_INDICATION_SUCCESS = 3;
    public static final int SET_USER_SUCCESS = 10;

    /**
     * The same binder is returned on every bind, so clients in this process call the service
     * directly through it.
     */
    private final WBYBinder mBinder = new WBYBinder();
    private BluetoothGatt mGatt;
    private String mAddress;
    /**
     * Set by the connection-state callback and cleared by disconnect; it decides whether syncUser
     * broadcasts status 10.
     */
    private boolean mConnected;
    /**
     * Survives disconnects and reconnects; without it, stable readings give weight only.
     */
    private User mUser;

    public class WBYBinder extends Binder {
        public void disconnect() {
            WBYService.this.disconnect();
        }

        public boolean isConnected() {
            return mConnected;
        }

        public String getDeviceAddress() {
            return mAddress;
        }

        /**
         * The user is stored even while disconnected and applies to later stable readings; status
         * 10 goes out only while a link is up.
         */
        public void syncUser(User user) {
            mUser = user;
            if (mConnected) {
                sendBroadcast(new Intent(ACTION_SETTING_STATUS_CHANGED)
                        .putExtra("zalvotia.net.cn.fatscale.extra.SETTING_STATUS", SET_USER_SUCCESS)
                        .setPackage(getPackageName()));
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start with no address, or with the address already in use, leaves the current link
        // alone.
        String address = intent == null ? null : intent.getStringExtra(EXTRA_DEVICE_ADDRESS);
        if (address != null && !address.equals(mAddress)) {
            // Drops any earlier link first, so only one BluetoothGatt is open at a time.
            disconnect();
            mAddress = address;
            BluetoothAdapter adapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            try {
                BluetoothDevice device = adapter.getRemoteDevice(address);
                // autoConnect false makes one direct connection attempt; its outcome arrives in
                // mGattCallback.
                mGatt = device.connectGatt(this, false, mGattCallback);
            } catch (RuntimeException e) {
                // An invalid address makes getRemoteDevice throw IllegalArgumentException; that,
                // or any other runtime failure in this block, is broadcast as error code 1 with
                // the exception message.
                sendBroadcast(new Intent(ACTION_CONNECT_ERROR)
                        .putExtra("zalvotia.net.cn.fatscale.extra.ERROR_MSG", e.getMessage())
                        .putExtra("zalvotia.net.cn.fatscale.extra.ERROR_CODE", 1)
                        .setPackage(getPackageName()));
            }
        }
        // The system will not restart the service after killing it, so a new start must supply the
        // address again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        disconnect();
        super.onDestroy();
    }

    private void disconnect() {
        if (mGatt != null) {
            // disconnect ends the link and close frees the client; setting mGatt to null stops a
            // second call from touching the closed object.
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;
        }
        // State 0 is broadcast only if a link was up, and before mAddress is cleared, so the
        // broadcast still carries the address.
        if (mConnected) {
            mConnected = false;
            sendState(BluetoothProfile.STATE_DISCONNECTED);
        }
        mAddress = null;
    }

    private void sendState(int state) {
        sendBroadcast(new Intent(ACTION_CONNECT_STATE_CHANGED)
                .putExtra("zalvotia.net.cn.fatscale.extra.CONNECT_STATE", state)
                .putExtra(EXTRA_DEVICE_ADDRESS, mAddress)
                .setPackage(getPackageName()));
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // mConnected is updated before sendState and disconnect run, so the disconnect that
            // follows finds it false and does not broadcast 0 a second time.
            mConnected = newState == BluetoothProfile.STATE_CONNECTED;
            sendState(mConnected ? STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED);
            // Discovery starts only once connected and reports to onServicesDiscovered; a drop on
            // a gatt that is no longer mGatt is broadcast but tears nothing down.
            if (mConnected) gatt.discoverServices();
            else if (gatt == mGatt) disconnect();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // State 2 is sent before the service lookup, so a device without the service or
            // characteristic stays at 2 and never sends readings.
            sendState(STATE_SERVICES_DISCOVERED);
            BluetoothGattService service = gatt.getService(ZalvotiaBleConfig.SERVICE);
            if (service == null) return;
            BluetoothGattCharacteristic notify = service.getCharacteristic(ZalvotiaBleConfig.NOTIFY);
            if (notify == null) return;
            // This turns on delivery in the local stack only; the CCC descriptor write that
            // follows asks the scale itself to send notifications.
            gatt.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor ccc = notify.getDescriptor(ZalvotiaBleConfig.CCC_DESCRIPTOR);
            if (ccc != null) gatt.writeDescriptor(ccc, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Only a successful CCC write gives state 3; a failed one broadcasts nothing.
            if (status == BluetoothGatt.GATT_SUCCESS) sendState(STATE_INDICATION_SUCCESS);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // One overload receives the value directly and the other reads it from the
            // characteristic; both lead to onMeasurement.
            onMeasurement(value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onMeasurement(characteristic.getValue());
        }
    };

    /** Broadcasts a notification's weight and, for a stable reading with a user, its body composition. */
    void onMeasurement(byte[] value) {
        // A packet shorter than 3 bytes has no weight and is dropped.
        if (value == null || value.length < 3) return;
        // Big-endian 16-bit count of 10 g steps: bytes 0x1C 0x84 give 7300, which is 73.0 kg.
        double weight = ((value[1] & 0xFF) << 8 | (value[2] & 0xFF)) / 100.0;
        // Sent for every packet, stable or not, so screens can show the weight as it settles.
        sendBroadcast(new Intent(ACTION_WEIGHT_DATA)
                .putExtra("zalvotia.net.cn.fatscale.extra.WEIGHT_DATA", new WeightData(weight))
                .setPackage(getPackageName()));
        // Only flag 1 with a synced user goes further; any other packet stops after the weight
        // broadcast.
        if (value[0] != 1 || mUser == null) return;
        // Impedance needs 5 bytes; in a shorter packet it counts as 0, so the user's adc is used.
        int impedance = value.length >= 5 ? ((value[3] & 0xFF) << 8 | (value[4] & 0xFF)) : 0;
        sendBroadcast(new Intent(ACTION_FAT_DATA)
                .putExtra("zalvotia.net.cn.fatscale.extra.IS_HISTORY", false)
                .putExtra("zalvotia.net.cn.fatscale.extra.FAT_DATA", bodyFat(mUser, weight, impedance == 0 ? mUser.getAdc() : impedance))
                .setPackage(getPackageName()));
    }

    /**
     * Body composition from weight (kg), impedance (ohm), height, age and sex: total body water by
     * Kushner and Schoeller, fat-free mass as 73.2 % water, basal rate by Katch-McArdle.
     */
    public static BodyFatData bodyFat(User user, double weight, int impedance) {
        // Any sex value other than 1 gets the female coefficients.
        boolean male = user.getSex() == 1;
        double height = user.getHeight();
        // Height squared over impedance: 175 cm at 500 ohm gives 61.25.
        double index = height * height / impedance;
        // For a 73 kg male: 0.396·61.25 + 0.143·73 + 8.399 ≈ 43.09 kg of water.
        double water = male ? 0.396 * index + 0.143 * weight + 8.399 : 0.382 * index + 0.105 * weight + 8.315;
        // 43.09 / 0.732 ≈ 58.87 kg; the cap at the weight keeps the fat mass from going negative.
        double fatFree = Math.min(water / 0.732, weight);
        double bone = fatFree * 0.05;
        // Protein is what is left of fat-free mass after water and bone (58.87 − 43.09 − 2.94 ≈
        // 12.83 kg), floored at 0.
        double protein = Math.max(fatFree - water - bone, 0);
        // Height is turned from cm into m: 73 / 1.75² ≈ 23.8.
        double bmi = weight / (height / 100 * height / 100);
        // (73 − 58.87) / 73 · 100 ≈ 19.4 %.
        double fatRate = (weight - fatFree) / weight * 100;

        BodyFatData data = new BodyFatData();
        data.setWeight(weight);
        data.setBmi(round(bmi));
        data.setBfr(round(fatRate));
        data.setVwc(round(water / weight * 100));
        data.setRom(round(fatFree - bone));
        data.setBm(round(bone));
        data.setPp(round(protein / weight * 100));
        // Whole kcal: 370 + 21.6·58.87 ≈ 1642.
        data.setBmr(Math.round(370 + 21.6 * fatFree));
        // Half the fat percentage above 10 (male) or 20, plus a tenth of the age, at least 1: at
        // age 30, round(4.68 + 3) = 8.
        data.setUvi((int) Math.max(1, Math.round((fatRate - (male ? 10 : 20)) / 2 + user.getAge() / 10.0)));
        double idealFat = male ? 15 : 23;
        // The age moves by half the distance from 15 % (male) or 23 % fat, at least 18: 30 +
        // (19.36 − 15) / 2 ≈ 32.
        data.setBodyAge((int) Math.max(18, Math.round(user.getAge() + (fatRate - idealFat) / 2)));
        return data;
    }

    private static double round(double value) {
        // Rounds to one decimal, with halves going up: 23.837 becomes 23.8.
        return Math.round(value * 10) / 10.0;
    }
}
