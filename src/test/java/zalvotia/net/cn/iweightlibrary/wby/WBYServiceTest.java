/*
 * Drives WBYService under Robolectric against a shadow GATT. Before each test, the service is
 * started with a scale address, its binder is taken, and the BluetoothGatt it opened for that
 * device is reported connected through its callback. feed passes raw notification bytes to that
 * callback, and last picks the newest broadcast of an action, which is how each test reads the
 * WeightData and BodyFatData results. A frame is five bytes: a flag (1 or 0), the weight in
 * hundredths of a kilogram as a big-endian 16-bit value, and a second big-endian 16-bit value.
 * When that second value is zero, the user's adc is used in its place.
 */
package zalvotia.net.cn.iweightlibrary.wby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import zalvotia.net.cn.iweightlibrary.entity.BodyFatData;
import zalvotia.net.cn.iweightlibrary.entity.User;
import zalvotia.net.cn.iweightlibrary.entity.WeightData;
import zalvotia.net.cn.iweightlibrary.utils.ZalvotiaBleConfig;

/** The scale: a reading fed through the GATT comes back as weight and body-composition broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class WBYServiceTest {
    /**
     * The same address goes into the start intent and is used to find the device's shadow, so the
     * two must agree.
     */
    private static final String ADDRESS = "C0:A1:00:00:00:01";

    private Application app;
    private WBYService service;
    private WBYService.WBYBinder binder;
    private BluetoothGatt gatt;
    private BluetoothGattCallback callback;

    @Before
    public void connect() {
        app = ApplicationProvider.getApplicationContext();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        service = Robolectric.buildService(WBYService.class,
                new Intent(app, WBYService.class).putExtra(WBYService.EXTRA_DEVICE_ADDRESS, ADDRESS)).create().startCommand(0, 1).get();
        binder = (WBYService.WBYBinder) service.onBind(null);
        // Index 0 is the first GATT the service opened for the device; the reconnect test expects
        // a second one after a restart.
        gatt = shadowOf(adapter.getRemoteDevice(ADDRESS)).getBluetoothGatts().get(0);
        callback = shadowOf(gatt).getGattCallback();
        // Every test starts from a scale already reported connected, which is why isConnected
        // holds in the first test without further setup.
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    private void feed(int... bytes) {
        byte[] value = new byte[bytes.length];
        // Java bytes are signed, so values above 127 wrap: 500 splits into 1 and 244, and 244 is
        // sent as -12.
        for (int i = 0; i < bytes.length; i++) value[i] = (byte) bytes[i];
        // The characteristic carries the NOTIFY UUID. The value goes through the three-argument
        // onCharacteristicChanged instead of being stored on the characteristic.
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(ZalvotiaBleConfig.NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        callback.onCharacteristicChanged(gatt, notify, value);
    }

    private Intent last(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The walk runs from the newest broadcast backwards, and null means the action was never
        // sent. The weight-only test relies on that null.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) return sent.get(i);
        }
        return null;
    }

    private static User user(int sex) {
        // As CashInbodyPresenter syncs the user: id 0 and adc 550.
        User user = new User();
        user.setAge(30);
        // The tests use sex 1 and 2 as the two values compared for body fat, treating 1 as male
        // and 2 as female.
        user.setSex(sex);
        // With height 175 and weight 70, BMI is 70 / 1.75² ≈ 22.86, which the first test expects
        // rounded to 22.9.
        user.setHeight(175);
        user.setId(0);
        user.setAdc(550);
        return user;
    }

    @Test
    public void stableReadingOfSyncedUserGivesBodyComposition() {
        assertTrue(binder.isConnected());
        assertEquals(ADDRESS, binder.getDeviceAddress());
        binder.syncUser(user(1));

        // Flag 1 with 7000 (70.00 kg) split into 27 and 88, then 500 split into 1 and 244.
        feed(1, 70_00 >> 8, 70_00 & 0xFF, 500 >> 8, 500 & 0xFF);

        WeightData weight = (WeightData) last(WBYService.ACTION_WEIGHT_DATA).getSerializableExtra("zalvotia.net.cn.fatscale.extra.WEIGHT_DATA");
        assertEquals(70.0, weight.getWeight(), 0);
        BodyFatData fat = (BodyFatData) last(WBYService.ACTION_FAT_DATA).getSerializableExtra("zalvotia.net.cn.fatscale.extra.FAT_DATA");
        assertEquals(70.0, fat.getWeight(), 0);
        assertEquals(22.9, fat.getBmi(), 0);
        assertEquals(16.7, fat.getBfr(), 0);
        assertEquals(60.9, fat.getVwc(), 0);
        assertEquals(55.4, fat.getRom(), 0);
        assertEquals(2.9, fat.getBm(), 0);
        assertEquals(18.2, fat.getPp(), 0);
        assertEquals(1629, fat.getBmr(), 0);
        assertEquals(6, fat.getUvi());
        assertEquals(31, fat.getBodyAge());
    }

    @Test
    public void unmeasuredImpedanceFallsBackToAdcAndSexChangesTheFigures() {
        binder.syncUser(user(1));
        // Both last bytes are zero here, so the expected figures come from bodyFat with the synced
        // user's adc of 550.
        feed(1, 70_00 >> 8, 70_00 & 0xFF, 0, 0);
        BodyFatData male = (BodyFatData) last(WBYService.ACTION_FAT_DATA).getSerializableExtra("zalvotia.net.cn.fatscale.extra.FAT_DATA");
        assertEquals(WBYService.bodyFat(user(1), 70, 550).getBfr(), male.getBfr(), 0);

        binder.syncUser(user(2));
        feed(1, 70_00 >> 8, 70_00 & 0xFF, 0, 0);
        BodyFatData female = (BodyFatData) last(WBYService.ACTION_FAT_DATA).getSerializableExtra("zalvotia.net.cn.fatscale.extra.FAT_DATA");
        // Only the ordering is asserted for the female user: her body-fat rate must exceed the
        // male one.
        assertTrue(female.getBfr() > male.getBfr());
    }

    @Test
    public void unstableReadingOrNoUserGivesWeightOnly() {
        // A flag-1 frame arrives before any user is synced, and then a flag-0 frame arrives after
        // one is. Neither may produce a body-composition broadcast.
        feed(1, 60_00 >> 8, 60_00 & 0xFF, 500 >> 8, 500 & 0xFF);
        binder.syncUser(user(1));
        feed(0, 61_00 >> 8, 61_00 & 0xFF, 500 >> 8, 500 & 0xFF);

        // 61.0 comes from the flag-0 frame, so an unstable reading still broadcasts its weight.
        assertEquals(61.0, ((WeightData) last(WBYService.ACTION_WEIGHT_DATA).getSerializableExtra("zalvotia.net.cn.fatscale.extra.WEIGHT_DATA")).getWeight(), 0);
        assertEquals(null, last(WBYService.ACTION_FAT_DATA));

        binder.disconnect();
        assertFalse(binder.isConnected());
        assertEquals(BluetoothProfile.STATE_DISCONNECTED,
                last(WBYService.ACTION_CONNECT_STATE_CHANGED).getIntExtra("zalvotia.net.cn.fatscale.extra.CONNECT_STATE", -1));
    }

    @Test
    public void lostScaleIsConnectedAgainWhenStartedWithItsAddress() {
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        // The start is repeated with the same address and startId 2, as the system would after the
        // link dropped.
        service.onStartCommand(new Intent(app, WBYService.class).putExtra(WBYService.EXTRA_DEVICE_ADDRESS, ADDRESS), 0, 2);

        List<BluetoothGatt> gatts = shadowOf(gatt.getDevice()).getBluetoothGatts();
        // Two GATTs on the device means the service opened a new connection instead of reusing the
        // lost one.
        assertEquals(2, gatts.size());
        shadowOf(gatts.get(1)).getGattCallback().onConnectionStateChange(gatts.get(1), BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        assertTrue(binder.isConnected());
    }
}
