package com.melsavia.android_melsavia_ble.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.melsavia.android_melsavia_ble.common.Constants;
import com.melsavia.android_melsavia_ble.model.Result;
import com.melsavia.android_melsavia_ble.model.WristBand;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The band's protocol over a shadowed GATT: commands are framed and written in turn, replies are
 * notified (in fragments) and decoded into the results that CashBandManager reads as JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class WristBandDeviceTest {
    private static final String ADDRESS = "AA:BB:CC:DD:EE:01";

    private final List<Integer> types = new ArrayList<>();
    private final List<Result> results = new ArrayList<>();
    private WristBandDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;

    private void connect() {
        Application app = ApplicationProvider.getApplicationContext();
        new BluetoothDataParseBiz(app) {
            @Override
            public void getData(int type, Result result) {
                types.add(type);
                results.add(result);
            }
        };
        device = WristBandDevice.getInstance(app);
        device.setLeDevice(new WristBand("I6HR", ADDRESS, -40));
        assertTrue(device.connect());

        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        gatt = shadowOf(adapter.getRemoteDevice(ADDRESS)).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(Constants.BAND_SERVICE_MAIN_NEW, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(Constants.BAND_CHARACTERISTIC_NEW_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        notify = new BluetoothGattCharacteristic(Constants.BAND_CHARACTERISTIC_NEW_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(Constants.BAND_DES_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);

        device.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // Discovery runs 2 s after the connection; the version and battery reads 5 s after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(device.isConnected());
    }

    /** The queue writes on its own thread: waits up to 3 s for the expected frame. */
    private byte[] awaitWritten(byte[] expected) throws InterruptedException {
        byte[] written = shadowOf(gatt).getLatestWrittenBytes();
        for (int i = 0; i < 150 && !Arrays.equals(expected, written); i++) {
            Thread.sleep(20);
            written = shadowOf(gatt).getLatestWrittenBytes();
        }
        return written;
    }

    private void feed(int... bytes) {
        byte[] value = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) value[i] = (byte) bytes[i];
        notify.setValue(value);
        device.onCharacteristicChanged(gatt, notify);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject lastJson(int type) throws Exception {
        int i = types.lastIndexOf(type);
        return new JSONObject(new Gson().toJson(results.get(i)));
    }

    @Test
    public void alarmIsFramedWrittenAndReadBack() throws Exception {
        connect();
        // CashBandManager.writeAlarm(1, BAND_ALARM_ALL, 7, 30) with its title.
        device.writeAlarm(1, 0xff, 7, 30, "\u3000 알람");
        byte[] title = "\u3000 알람".getBytes("UTF-8");
        byte[] expected = new byte[4 + 6 + title.length];
        System.arraycopy(new byte[]{0x21, (byte) 0xFF, 0x14, (byte) (6 + title.length), 1, 0, (byte) 0xff, 7, 30, (byte) title.length}, 0, expected, 0, 10);
        System.arraycopy(title, 0, expected, 10, title.length);
        assertArrayEquals(expected, awaitWritten(expected));

        byte[] read = device.readWristBandClock(1);
        assertArrayEquals(new byte[]{0x21, (byte) 0xFF, 0x15, 1, 1}, read);

        // The band answers with the slot: id, flag, repeat, hour, minute.
        feed(0x23, 0xFF, 0x15, 5, 1, 0, 0xff, 7, 30);
        JSONObject alarm = lastJson(0x15);
        assertEquals(1, alarm.getInt("id"));
        assertEquals(0xff, alarm.getInt("repeat"));
        assertEquals(7, alarm.getInt("hour"));
        assertEquals(30, alarm.getInt("min"));
    }

    @Test
    public void stepHeartRateAndSleepRepliesAreDecoded() throws Exception {
        connect();
        // Daily totals, split over two notifications: 12345 steps, 8200 m, 410 kcal.
        feed(0x23, 0xFF, 0x29, 13, 0, 0x39, 0x30, 0, 0);
        assertEquals(-1, types.indexOf(0x29));
        feed(0x08, 0x20, 0, 0, 0x9A, 0x01, 0, 0);
        JSONObject daily = lastJson(0x29);
        assertEquals(12345, daily.getInt("steps"));
        assertEquals(8200, daily.getInt("distances"));
        assertEquals(410, daily.getInt("calories"));

        // Sleep segment of 2024-03-10 (zero-based month and day), 23:00 to 06:30, type 2.
        feed(0x23, 0xFF, 0x28, 12, 0, 0, 24, 2, 9, 0, 1, 1380 & 0xFF, 1380 >> 8, 390 & 0xFF, 390 >> 8, 2);
        JSONObject sleep = lastJson(0x28);
        assertEquals(2024, sleep.getInt("year"));
        assertEquals(3, sleep.getInt("month"));
        assertEquals(10, sleep.getInt("day"));
        assertEquals(1380, sleep.getInt("start_time"));
        assertEquals(390, sleep.getInt("end_time"));
        assertEquals(2, sleep.getInt("sleep_type"));

        // An hour of heart rate: 60 readings a minute from byte 10.
        int[] frame = new int[70];
        frame[0] = 0x23;
        frame[1] = 0xFF;
        frame[2] = 0x53;
        frame[3] = 66;
        frame[6] = 24;
        frame[7] = 2;
        frame[8] = 9;
        frame[9] = 13;
        for (int i = 0; i < 60; i++) frame[10 + i] = 60 + i % 30;
        feed(frame);
        JSONObject heart = lastJson(0x53);
        assertEquals(2024, heart.getInt("year"));
        assertEquals(13, heart.getInt("hour"));
        assertEquals(60, heart.getJSONArray("detail_data").length());
        assertEquals(89, heart.getJSONArray("detail_data").getInt(29));
    }

    @Test
    public void truncatedReplyIsReportedAsType255() {
        connect();
        // Heart-rate hour with its date but no readings.
        feed(0x23, 0xFF, 0x53, 8, 0, 0, 24, 2, 9, 13, 60, 61);
        assertEquals(255, (int) types.get(types.size() - 1));
        assertNull(results.get(results.size() - 1));
    }
}
