/*
 * Checks that BluetoothConnectionManager reaches the band whose address is saved in SSP and
 * reports through OnConnectionFinishListener, using Robolectric's shadowed adapter. A connect call
 * opens a GATT to the saved address. The test then adds the band's main service to that GATT,
 * calls WristBandDevice's connection callback itself and advances the main looper so discovery and
 * onSuccess can run. One shared listener appends to two lists that the assertions read.
 */
package com.dalritix.dalritix.cashwear.cashband.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.dalritix.preference.SSP;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.common.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Connecting to the saved band, as the band's screens and services ask before each request. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothConnectionManagerTest {
    /**
     * getRemoteDevice accepts only a well-formed colon-separated address, so this value must keep
     * that shape.
     */
    private static final String ADDRESS = "AA:BB:CC:DD:EE:02";

    private Application app;
    private BluetoothAdapter adapter;
    private final List<CashBandManager> connected = new ArrayList<>();
    private final List<Integer> failures = new ArrayList<>();
    /**
     * Successes and failure codes go to separate lists, so each test can check that the right
     * callback fired and that the other one stayed silent.
     */
    private final BluetoothConnectionManager.OnConnectionFinishListener listener = new BluetoothConnectionManager.OnConnectionFinishListener() {
        @Override
        public void onSuccess(CashBandManager cashBandManager) {
            connected.add(cashBandManager);
        }

        @Override
        public void onFailed(int error) {
            failures.add(error);
        }
    };

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        SSP.init(app);
        // No band connected yet: the band's connection outlives earlier tests in this process.
        WristBandDevice.getInstance(app).disconnect();
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Bluetooth starts on for every test; the failure test turns it off itself.
        shadowOf(adapter).setEnabled(true);
    }

    @Test
    public void theSavedBandIsConnectedOnceItsServicesAreFound() {
        SSP.edit().put("CASHBAND_MAC", ADDRESS).put("CASHBAND_NAME", "I6HR").apply();

        new BluetoothConnectionManager(app).connect(listener);
        List<BluetoothGatt> gatts = shadowOf(adapter.getRemoteDevice(ADDRESS)).getBluetoothGatts();
        // The newest GATT recorded for the device is taken as the one this connect opened.
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        // The service has to be discoverable before the connection callback, because discovery
        // follows it.
        shadowOf(gatt).addDiscoverableService(new BluetoothGattService(Constants.BAND_SERVICE_MAIN_NEW, BluetoothGattService.SERVICE_TYPE_PRIMARY));
        assertTrue(connected.isEmpty());

        WristBandDevice.getInstance(app).onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // Three seconds covers the delay before service discovery, which CashBandManagerTest puts
        // at two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(1, connected.size());
        assertNotNull(connected.get(0));
        assertTrue(failures.isEmpty());
    }

    @Test
    public void noBandSavedOrBluetoothOffFails() {
        new BluetoothConnectionManager(app).connect(listener);
        shadowOf(adapter).setEnabled(false);
        SSP.edit().put("CASHBAND_MAC", ADDRESS).apply();
        new BluetoothConnectionManager(app).connect(listener);

        // Codes arrive in call order: the first connect runs with no address saved, and the second
        // runs with one saved but Bluetooth off.
        assertEquals(List.of(-1002, -1000), failures);
    }
}
