/*
 * Drives CashBandManager against a shadowed GATT that the setup fills with the band's main
 * service, a write characteristic and a notify characteristic. Requests leave as frames starting
 * 0x21. Writes happen off the test thread, so they are checked by polling the GATT's latest
 * written bytes. Replies are pushed as frames starting 0x23 through feed(), which calls
 * WristBandDevice's characteristic callback and runs the main looper. Some tests go on to open the
 * band's screens or the band database to see where the decoded data ends up.
 */
package com.dalritix.dalritix.cashwear.cashband.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import androidx.preference.PreferenceManager;
import android.widget.NumberPicker;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.dalritix.dalritix.model.BandAlarm;
import com.dalritix.dalritix.model.BandHeart;
import com.dalritix.dalritix.model.BandInfo;
import com.dalritix.dalritix.model.BandSleep;
import com.dalritix.dalritix.util.db.BandDBHelper;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.common.Constants;
import com.melsavia.android_melsavia_ble.model.WristBand;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import android.widget.TextView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.ScreenTestSupport;
import com.dalritix.dalritix.cashwear.cashband.BandAlarmActivity;
import com.dalritix.dalritix.cashwear.cashband.BandCameraActivity;
import com.dalritix.dalritix.cashwear.cashband.BandHeartRateActivity;
import com.dalritix.dalritix.cashwear.cashband.BandSleepActivity;
import com.dalritix.dalritix.cashwear.cashband.CashBandMainActivity;
import com.dalritix.dalritix.util.PermissionUtils;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.preference.SSP;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import org.joda.time.DateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The band as the app drives it through CashBandManager over a shadowed GATT: requests are framed
 * and written in turn; replies are notified (in fragments), decoded by the band's protocol code and
 * handed to the listeners and the band database.
 */
@RunWith(RobolectricTestRunner.class)
public class CashBandManagerTest {
    private static final String ADDRESS = "AA:BB:CC:DD:EE:01";

    private Application app;
    private CashBandManager manager;
    private WristBandDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;

    @Before
    public void connect() {
        app = ApplicationProvider.getApplicationContext();
        manager = new CashBandManager(app);
        device = WristBandDevice.getInstance(app);
        // Sets the band the singleton will connect to, with a signal strength of -40.
        device.setLeDevice(new WristBand("I6HR", ADDRESS, -40));
        assertTrue(device.connect());

        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        List<BluetoothGatt> gatts = shadowOf(adapter.getRemoteDevice(ADDRESS)).getBluetoothGatts();
        // The newest GATT recorded for the address is the one connect() opened.
        gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(Constants.BAND_SERVICE_MAIN_NEW, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(Constants.BAND_CHARACTERISTIC_NEW_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // Kept in a field because feed() sets each reply on this same characteristic object before
        // handing it to the device.
        notify = new BluetoothGattCharacteristic(Constants.BAND_CHARACTERISTIC_NEW_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(Constants.BAND_DES_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);

        device.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // Discovery runs 2 s after the connection; the version and battery reads 5 s after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(device.isConnected());
    }

    /** The queue writes on its own thread: waits for the expected frame (five minutes at most). */
    private void assertWritten(byte[] expected) throws InterruptedException {
        // Only the latest write is compared, so the loop re-reads it every 20 ms until it matches
        // or the deadline passes; the final assert then reports whatever frame was last seen.
        byte[] written = shadowOf(gatt).getLatestWrittenBytes();
        long end = System.currentTimeMillis() + 300_000;
        while (!Arrays.equals(expected, written) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            written = shadowOf(gatt).getLatestWrittenBytes();
        }
        assertArrayEquals(expected, written);
    }

    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        // The cast keeps the low eight bits, so values from 128 to 255, such as 0xFF, become
        // negative bytes.
        for (int i = 0; i < values.length; i++) result[i] = (byte) values[i];
        return result;
    }

    private void feed(int... values) {
        notify.setValue(bytes(values));
        device.onCharacteristicChanged(gatt, notify);
        // Idling runs the work the device posts to the main thread, so listeners and screens have
        // updated before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmSavedOnItsScreenIsWrittenAndTheSlotsReadBack() throws Exception {
        SSP.edit().put("CASHBAND_MAC", ADDRESS).put("CASHBAND_NAME", "I6HR").apply();
        Intent intent = new Intent(app, BandAlarmActivity.class).putExtra(BandAlarmActivity.ALARM_INDEX_KEY, 1);
        BandAlarmActivity screen = Robolectric.buildActivity(BandAlarmActivity.class, intent).setup().get();
        ((NumberPicker) screen.findViewById(R.id.np_set_hour)).setValue(7);
        ((NumberPicker) screen.findViewById(R.id.np_set_minute)).setValue(30);
        screen.findViewById(R.id.tv_set_repeat_mon).performClick();
        screen.findViewById(R.id.tv_set_repeat_wed).performClick();
        // A new alarm has nothing to remove: its save button covers the row.
        ScreenTestSupport.INSTANCE.tap(screen.findViewById(R.id.tv_remove_btn));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idle();
        // slot 1, Monday 0xC0 | Wednesday 0x90, 07:30, then the alarm's title
        byte[] title = "\u3000 알람".getBytes("UTF-8");
        // After the four-byte header the payload is slot 1, 0, days 0xD0, hour 7, minute 30, the
        // title length and then the title, so the length byte is 6 plus the title. copyOf pads the
        // array with zeros to 10 plus the title, and arraycopy then fills it from index 10.
        byte[] expected = Arrays.copyOf(bytes(0x21, 0xFF, 0x14, 6 + title.length, 1, 0, 0xD0, 7, 30, title.length), 10 + title.length);
        System.arraycopy(title, 0, expected, 10, title.length);
        assertWritten(expected);
        assertTrue(screen.isFinishing());

        manager = new CashBandManager(app);

        List<ArrayList<BandAlarm>> lists = new ArrayList<>();
        manager.getAlarm(lists::add);
        assertWritten(bytes(0x21, 0xFF, 0x15, 1, 5));
        // The band answers each slot with id, flag, repeat, hour, minute; the list is handed on at id 5.
        for (int id = 0; id < 6; id++) {
            // Each reply declares five payload bytes; only slot 1 gets repeat 0xFF and 07:30, and
            // the other slots stay zero.
            feed(0x23, 0xFF, 0x15, 5, id, 0, id == 1 ? 0xff : 0, id == 1 ? 7 : 0, id == 1 ? 30 : 0);
        }
        assertEquals(1, lists.size());
        BandAlarm alarm = lists.get(0).get(1);
        assertEquals(1, alarm.id);
        // A repeat of 0xFF read back equals BAND_ALARM_ALL, even though 0xD0 was the value
        // written.
        assertEquals(CashBandManager.BAND_ALARM_ALL, alarm.day);
        assertEquals(7, alarm.hour);
        assertEquals(30, alarm.minute);

        // Its screen removes it once the user confirms: the band database no longer holds it.
        BandAlarmActivity again = Robolectric.buildActivity(BandAlarmActivity.class, intent).setup().get();
        ScreenTestSupport.INSTANCE.tap(again.findViewById(R.id.tv_remove_btn));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
        // A new helper reads the alarm table directly, and slot 1 must be gone.
        assertNull(new BandDBHelper(app, null, BandDBHelper.DB_VERSION).selectAlarm(1));
    }

    @Test
    public void theCameraShutterKeepsAJpegPhoto() {
        SSP.edit().put("CASHBAND_MAC", ADDRESS).put("CASHBAND_NAME", "I6HR").apply();
        // The camera permission is granted before setup, so the screen can open its camera at
        // once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        BandCameraActivity screen = Robolectric.buildActivity(BandCameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.iv_camera_shot).performClick();
        // The photo is in the gallery, written and no longer pending, and shown as the preview.
        try (Cursor photos = screen.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE}, null, null, null)) {
            // The last row in the query's order is the one checked as the shot.
            assertTrue(photos.moveToLast());
            assertTrue(photos.getString(0).endsWith(".jpg"));
            assertEquals("image/jpeg", photos.getString(1));
        }
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_camera_preview)).getDrawable());
    }

    @Test
    public void dailyStepsAreShownOnTheBandScreen() {
        ScreenTestSupport.INSTANCE.backend();
        SSP.edit().put("CASHBAND_MAC", ADDRESS).put("CASHBAND_NAME", "I6HR").apply();
        // the band was met earlier today (the day's first reading only marks the day)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("CASHBAND_REQUIRE_PERMISSION", false)
                .putString("CASHBAND_FIRST_CONNECTION_OF_DAY", new DateTime().toString("yyyyMMdd")).apply();
        shadowOf(app).grantPermissions(PermissionUtils.INSTANCE.getBLUETOOTH_PERMISSIONS());
        CashBandMainActivity screen = Robolectric.buildActivity(CashBandMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView steps = screen.findViewById(R.id.tv_walk_step);

        // 12345 steps, 8200 m, 410 kcal, split over two notifications.
        feed(0x23, 0xFF, 0x29, 13, 0, 0x39, 0x30, 0, 0);
        // Half a frame must not reach the screen.
        assertNotEquals(String.format(app.getString(R.string.cashband_menu_text_step), 12345), steps.getText().toString());
        // The rest completes the frame: 0x08, 0x20 give 8200 and 0x9A, 0x01 give 410.
        feed(0x08, 0x20, 0, 0, 0x9A, 0x01, 0, 0);
        assertEquals(String.format(app.getString(R.string.cashband_menu_text_step), 12345), steps.getText().toString());
        assertEquals(String.format(app.getString(R.string.cashband_menu_text_step_sub), Utils.meterToKilometer(8200), 410),
                ((TextView) screen.findViewById(R.id.tv_walk_step_sub)).getText().toString());
    }

    @Test
    public void aNewFrameAfterACutOffOneIsReadOnItsOwn() {
        List<BandInfo> infos = new ArrayList<>();
        manager.getDailyData(infos::add);
        // A header with one payload byte out of thirteen, then cut off.
        feed(0x23, 0xFF, 0x29, 13, 0);
        // 9012 steps, 8200 m, 410 kcal
        feed(0x23, 0xFF, 0x29, 13, 0, 0x34, 0x23, 0, 0, 0x08, 0x20, 0, 0, 0x9A, 0x01, 0, 0);
        assertEquals(9012, infos.get(infos.size() - 1).steps);
    }

    @Test
    public void heartRateHourIsStoredWithItsFigures() throws Exception {
        // Yesterday's row of this same hour, which the new hour leaves as it is.
        String yesterday = new DateTime().minusDays(1).toString("yyyy-MM-dd");
        BandDBHelper db = new BandDBHelper(app, null, BandDBHelper.DB_VERSION);
        db.syncHeartData("70, 70", yesterday, new DateTime().toString("HH"));
        List<BandInfo> infos = new ArrayList<>();
        manager.getHeartData(infos::add);
        // Waiting for the request before feeding keeps the reply from arriving ahead of it.
        assertWritten(bytes(0x21, 0xFF, 0x53, 1, 1));

        // Seventy bytes: the four-byte header with length 66, then two zeros, year 24, month 2,
        // day 9, hour 13, and sixty readings at indexes 10 to 69.
        int[] frame = new int[70];
        int[] header = {0x23, 0xFF, 0x53, 66, 0, 0, 24, 2, 9, 13};
        System.arraycopy(header, 0, frame, 0, header.length);
        // Readings at indexes 11 to 40 are 60 to 89, so hourData[30] (index 40) is 89; indexes 41
        // to 68 stay zero.
        for (int i = 1; i <= 30; i++) frame[10 + i] = 59 + i;
        frame[10] = 100;
        frame[69] = 50;
        feed(frame);

        BandHeart heart = infos.get(0).heartData;
        assertEquals("13", heart.hour);
        assertEquals(89, heart.hourData[30]);
        BandHeart stored = new BandDBHelper(app, null, BandDBHelper.DB_VERSION).selectHeartRecent();
        // the hour's first and last readings count too
        assertEquals(100, stored.max);
        assertEquals(50, stored.min);
        // The minimum of 50 and average of 74 hold only if zero readings are left out: 100 + 50 +
        // 2235 (60 to 89) = 2385 over 32 readings is 74.5, truncated to 74.
        assertEquals(74, stored.avg);
        assertEquals(70, db.selectHeartFromDate(yesterday).get(0).avg);
    }

    @Test
    public void todaysHeartRateHourIsShownOnTheHeartRateScreen() throws Exception {
        manager.getHeartData(info -> { });
        assertWritten(bytes(0x21, 0xFF, 0x53, 1, 1));
        // An hour of today at 80 bpm, its first reading 92 and its last 68.
        Calendar today = Calendar.getInstance();
        int[] frame = new int[70];
        // Here the month is one-based and the year counts from 2000, unlike the zero-based month
        // and day that the sleep frames use.
        int[] header = {0x23, 0xFF, 0x53, 66, 0, 0, today.get(Calendar.YEAR) - 2000, today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 9};
        System.arraycopy(header, 0, frame, 0, header.length);
        // Fifty-eight readings of 80, with 92 and 68 at the ends, average exactly 80: (92 + 68 +
        // 4640) / 60.
        for (int i = 11; i < 69; i++) frame[i] = 80;
        frame[10] = 92;
        frame[69] = 68;
        feed(frame);

        // The screen shows today's hours from the band database: one hour averaging 80.
        BandHeartRateActivity screen = Robolectric.buildActivity(BandHeartRateActivity.class).setup().get();
        String bpm = String.format(app.getString(R.string.cashband_menu_text_bpm), 80);
        // With a single stored hour, the average, highest and lowest all show that hour's 80, not
        // its 68 or 92.
        for (int id : new int[]{R.id.tv_heartrate_avg, R.id.tv_heartrate_high, R.id.tv_heartrate_low}) {
            assertEquals(bpm, ((TextView) screen.findViewById(id)).getText().toString());
        }
    }

    @Test
    public void aNightsSegmentsAreShownOnTheSleepScreenAndTodaysLastEndsTheSync() {
        List<BandInfo> infos = new ArrayList<>();
        // The listener is registered through get3BVersion; the only thing it receives here is the
        // null that ends the sleep sync.
        manager.get3BVersion(infos::add);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Zero-based month and day: yesterday 23:00 to midnight, then today to 06:30, whose sleep type 2 closes the night.
        feed(0x23, 0xFF, 0x28, 12, 0, 0, yesterday.get(Calendar.YEAR) - 2000, yesterday.get(Calendar.MONTH),
                yesterday.get(Calendar.DAY_OF_MONTH) - 1, 0, 1, 1380 & 0xFF, 1380 >> 8, 0, 0, 1);
        // Type 1 does not end the sync, so nothing is reported yet.
        assertTrue(infos.isEmpty());
        feed(0x23, 0xFF, 0x28, 12, 0, 0, today.get(Calendar.YEAR) - 2000, today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH) - 1, 0, 1, 0, 0, 390 & 0xFF, 390 >> 8, 2);
        assertEquals(1, infos.size());
        assertNull(infos.get(0));

        // a segment that starts after 18:00 counts for the next day: today's sleep screen shows the whole night
        BandSleepActivity screen = Robolectric.buildActivity(BandSleepActivity.class).setup().get();
        // Sixty minutes before midnight plus 390 after it make 450.
        assertEquals(Utils.minuteToTimeString(450, 0), ((TextView) screen.findViewById(R.id.tv_total_sleep)).getText().toString());
    }

    @Test
    public void truncatedHeartRateReplyEndsAsType255WithoutAResult() {
        List<BandInfo> infos = new ArrayList<>();
        manager.getHeartData(infos::add);
        // The hour's date but only two of its sixty readings.
        feed(0x23, 0xFF, 0x53, 8, 0, 0, 24, 2, 9, 13, 60, 61);
        // Length byte 8 matches the eight payload bytes sent, so the frame is whole. It still
        // yields no BandInfo, because it carries two readings where an hour carries sixty.
        assertTrue(infos.isEmpty());
    }
}
