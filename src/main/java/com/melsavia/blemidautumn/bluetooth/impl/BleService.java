/*
 * Wraps one BLE implementation, chosen by a stored SDK type, and turns its events into intents for
 * the rest of the app. onCreate reads the type from BleFactory and setSDKType saves and applies a
 * new one, storing the pick in mBle for getBle. The ble* methods each build an intent with one
 * action from the constants below, attach extras under the EXTRA_* keys and send it. Every send
 * goes through the overridden sendBroadcast, so delivery is in-process via LocalBroadcastManager
 * and receivers should register with getIntentFilter there.
 */
package com.melsavia.blemidautumn.bluetooth.impl;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jieli_ble.JLBluetoothHelper;
import com.melsavia.blemidautumn.Constants;
import com.melsavia.blemidautumn.bluetooth.BleFactory;
import com.melsavia.blemidautumn.bluetooth.IBle;
import com.melsavia.blemidautumn.library.KLog;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;

import java.util.UUID;

public class BleService extends Service {

	private final static String TAG = "blelib";

	// ---------------------------custom action start---------------------------

	public final static String BLE_NOT_SUPPORTED = "com.melsavia.sdk.ble.not_supported";
	public final static String BLE_NO_BT_ADAPTER = "com.melsavia.sdk.ble.no_bt_adapter";
	public final static String BLE_STATUS_ABNORMAL = "com.melsavia.sdk.ble.status_abnormal";
	public final static String BLE_DEVICE_FOUND = "com.melsavia.sdk.ble.device_found";
	public final static String BLE_GATT_CONNECTED = "com.melsavia.sdk.ble.gatt_connected";
	public final static String BLE_GATT_DISCONNECTED = "com.melsavia.sdk.ble.gatt_disconnected";
	public final static String BLE_SERVICE_DISCOVERED = "com.melsavia.sdk.ble.service_discovered";
	public final static String BLE_CHARACTERISTIC_READ = "com.melsavia.sdk.ble.characteristic_read";
	public final static String BLE_CHARACTERISTIC_DISCOVERED = "com.melsavia.sdk.ble.characteristic_notification";
	public final static String BLE_CHARACTERISTIC_WRITE = "com.melsavia.sdk.ble.characteristic_write";
	public final static String BLE_CHARACTERISTIC_CHANGED = "com.melsavia.sdk.ble.characteristic_changed";
	public final static String BLE_CHARACTERISTIC_INDICATION = "com.melsavia.sdk.ble.characteristic_indication";
	/**
	 * The two connect-error actions are sent by bleConnectError257 and bleConnectError133 with the
	 * device address under EXTRA_ADDR.
	 */
	public final static String BLE_CONNECT_ERROR_257 = "com.melsavia.sdk.ble.BLE_CONNECT_ERROR_257";//连接异常了
	public final static String BLE_CONNECT_ERROR_133 = "com.melsavia.sdk.ble.BLE_CONNECT_ERROR_133";//连接异常了
	public final static String BLE_START_CONNECT = "com.melsavia.sdk.ble.start_connect";//开始连接了
	public final static String BLE_NO_CALLBACK = "com.melsavia.sdk.ble.BLE_NO_CALLBACK";
	public final static String BLE_CONNECTION_STATE_CHANGE = "com.melsavia.sdk.ble.BLE_CONNECTION_STATE_CHANGE";//连接状态发生变化
	public final static String BLE_RECONNECT_TIMES_OUT = "com.melsavia.sdk.ble.BLE_RECONNECT_TIMES_OUT";//重连次数超出

	// ---------------------------custom action end---------------------------

	public final static String EXTRA_DEVICE = "DEVICE";
	public final static String EXTRA_RSSI = "RSSI";
	public final static String EXTRA_SCAN_RECORD = "SCAN_RECORD";
	public final static String EXTRA_ADDR = "ADDRESS";
	public final static String EXTRA_SERVICEUUID = "SERVICE_UUID";
	public final static String EXTRA_CHARACTER_UUID = "CHARACTER_UUID";
	public final static String EXTRA_CONNECTED = "CONNECTED";
	public final static String EXTRA_STATUS = "STATUS";
	/**
	 * The extra's type depends on the action: the read and changed broadcasts store a byte array
	 * here, while bleStatusAbnormal stores the address String.
	 */
	public final static String EXTRA_VALUE = "VALUE";
	public final static String EXTRA_DATA = "DATA";
	public final static String EXTRA_SOURCE = "SOURCE";
	public static final String EXTRA_NEW_STATUS = "NEW_STATUS";
	/**
	 * Holds a heart rate as a decimal String, set only by the two heart-rate parsing paths.
	 */
	public static final String EXTRA_HEART = "EXTRA_HEART";

	public static final int DEVICE_SOURCE_SCAN = 0;
	/**
	 * Standard Bluetooth Client Characteristic Configuration descriptor UUID (0x2902).
	 */
	public static final UUID DESC_CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	// ---------------------------------

	private final IBinder mBinder = new LocalBinder();
	/**
	 * Null until onCreate runs, then replaced whenever setSDKType picks a different
	 * implementation; callers that kept an old getBle result keep the old object.
	 */
	private IBle mBle;
	/**
	 * Last address passed to the notification or indication callbacks.
	 */
	private String mNotificationAddress;

	/**
	 * Cache used by addPackageName; stays empty if the package lookup in onCreate fails.
	 */
	private String packageName = "";

	/**
	 * Handed out by onBind so a client in the same process can call the service directly.
	 */
	public class LocalBinder extends Binder {
		public BleService getService() {
			return BleService.this;
		}
	}
	/**
	 * Static handle set in onCreate; it points at the most recently created service.
	 */
	public static BleService instance;


	// ------------------------------------------

	public static IntentFilter getIntentFilter() {


		// A receiver registered with this filter gets only the actions listed here.
		// BLE_CONNECT_ERROR_133 and BLE_CHARACTERISTIC_INDICATION are among them.
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BLE_NOT_SUPPORTED);
		intentFilter.addAction(BLE_NO_BT_ADAPTER);
		intentFilter.addAction(BLE_STATUS_ABNORMAL);

		intentFilter.addAction(BLE_DEVICE_FOUND);
		intentFilter.addAction(BLE_GATT_CONNECTED);
		intentFilter.addAction(BLE_GATT_DISCONNECTED);

		intentFilter.addAction(BLE_SERVICE_DISCOVERED);
		intentFilter.addAction(BLE_CHARACTERISTIC_READ);
		intentFilter.addAction(BLE_CHARACTERISTIC_DISCOVERED);
		intentFilter.addAction(BLE_CHARACTERISTIC_WRITE);

		intentFilter.addAction(BLE_CHARACTERISTIC_CHANGED);
		intentFilter.addAction(BLE_CONNECT_ERROR_257);
		intentFilter.addAction(BLE_CONNECT_ERROR_133);
		intentFilter.addAction(BLE_CHARACTERISTIC_INDICATION);
		intentFilter.addAction(BLE_START_CONNECT);
		intentFilter.addAction(BLE_NO_CALLBACK);
		intentFilter.addAction(BLE_CONNECTION_STATE_CHANGE);

		intentFilter.addAction(BLE_RECONNECT_TIMES_OUT);

		return intentFilter;
	}

	/**
	 * System adapter on/off changes; registered with the platform receiver API in onCreate, not
	 * the local manager.
	 */
	protected IntentFilter getDeviceIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

		return intentFilter;
	}

	// custom interaction by broadcasts^ -------------------------
	// ------------------------------------------------------------

	@Override
	public IBinder onBind(Intent intent) {
		// The same binder object is returned to every client.
		return mBinder;
	}

	@Override
	public void onCreate() {
		KLog.i("onStartCommand===我执行了");
		// Resolved before anything is broadcast so addPackageName finds a cached value.
		try {
			ApplicationInfo info;
			info = getPackageManager().getApplicationInfo(getPackageName(), 0);
			packageName = info.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Published before the implementation is created, so code reached from getInstance(this)
		// can already see the service.
		instance = this;
		// sdk types as stored by BleFactory
		int sdkType = BleFactory.readSdkType(this);
		// The stored type picks the implementation: 1 and unknown values use MelsaviaBle, 2 MTKBle,
		// 3 ZGBle, 4 and 5 share ProtoBle with type 0 or 1, and 6 JLBluetoothHelper.
		switch (sdkType) {
			case 1:
				mBle = MelsaviaBle.getInstance(this);
				break;
			case 2:
				mBle = MTKBle.getInstance(this);
				break;
			case 3:
				if (mBle != null && mBle instanceof ZGBle) {
					return;
				}
				mBle = ZGBle.getInstance(this);
				break;
			case 4:
				mBle = ProtoBle.getInstance(this);
				((ProtoBle) mBle).setType(0);
				break;
			case 5:
				mBle = ProtoBle.getInstance(this);
				((ProtoBle) mBle).setType(1);
				break;
			case 6:
				mBle = JLBluetoothHelper.getInstance();
				break;

			default:
				if (mBle != null && mBle instanceof MelsaviaBle) {
					return;
				}
				mBle = MelsaviaBle.getInstance(this);
				break;
		}

		// ACTION_STATE_CHANGED is sent by the system, so it needs Context.registerReceiver; the
		// local manager used by sendBroadcast would never deliver it.
		final IntentFilter deviceintentFilter = getDeviceIntentFilter();
		final BluetoothDeviceReceiver deviceReceiver = new BluetoothDeviceReceiver();
		registerReceiver(deviceReceiver, deviceintentFilter);
	}

	/**
	 * 设置当前的sdk类型
	 */
	public void setSDKType(Context context, int sdkType) {
		// Saved first so a later onCreate, via readSdkType, rebuilds the same implementation.
		BleFactory.saveSdkType(context, sdkType);
		// Same type-to-implementation mapping as onCreate.
		switch (sdkType) {
			case 1:
				mBle = MelsaviaBle.getInstance(this);
				break;
			case 2:
				mBle = MTKBle.getInstance(this);
				break;
			case 3:
				if (mBle != null && mBle instanceof ZGBle) {
					return;
				}
				mBle = ZGBle.getInstance(this);
				break;
			case 4:
				mBle = ProtoBle.getInstance(this);
				((ProtoBle) mBle).setType(0);
				break;
			case 5:
				mBle = ProtoBle.getInstance(this);
				((ProtoBle) mBle).setType(1);
				break;
			case 6:
				mBle = JLBluetoothHelper.getInstance();
				break;
			default:
				if (mBle != null && mBle instanceof MelsaviaBle) {
					return;
				}
				mBle = MelsaviaBle.getInstance(this);
				break;
		}
		// Reached only when the switch breaks; the early returns for an unchanged ZGBle or
		// MelsaviaBle leave the queue as it is.
		BackgroundThreadManager.getInstance().clearQueue();
	}

	// ---------------custom event by Broadcast-------------------
	protected void bleNotSupported() {
		// No package is set here, unlike most events below.
		final Intent intent = new Intent(BLE_NOT_SUPPORTED);
		sendBroadcast(intent);

	}

	protected void bleNoBtAdapter() {
		final Intent intent = new Intent(BLE_NO_BT_ADAPTER);
		sendBroadcast(intent);

	}

	public IBle getBle() {
		return mBle;
	}

	// ---------------------------------------------------

	private void addPackageName(Intent intent) {
		// When the cache is filled, the intent is limited to this package. When it is empty, the
		// lookup only fills the cache, so this intent goes out unrestricted and later intents get
		// the package.
		if (!TextUtils.isEmpty(packageName)) {
			intent.setPackage(packageName);
		} else {
			try {
				ApplicationInfo info;
				info = getPackageManager().getApplicationInfo(getPackageName(), 0);
				packageName = info.packageName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * source tells receivers where the device came from, e.g. DEVICE_SOURCE_SCAN (0).
	 */
	protected void bleDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord, int source) {
		final Intent intent = new Intent(BLE_DEVICE_FOUND);
		addPackageName(intent);
		intent.putExtra(EXTRA_DEVICE, device);
		intent.putExtra(EXTRA_RSSI, rssi);
		intent.putExtra(EXTRA_SCAN_RECORD, scanRecord);
		intent.putExtra(EXTRA_SOURCE, source);
		sendBroadcast(intent);

	}

	public void bleGattConnected(BluetoothDevice device) {
		final Intent intent = new Intent(BLE_GATT_CONNECTED);
		addPackageName(intent);
		intent.putExtra(EXTRA_DEVICE, device);
		// device must be non-null because its address is read here.
		intent.putExtra(EXTRA_ADDR, device.getAddress());
		sendBroadcast(intent);
	}

	/**
	 * 蓝牙设备连接状态发生改变
	 */
	protected void bleConnectionStateChanged(int status, int newState) {
		final Intent intent = new Intent(BLE_CONNECTION_STATE_CHANGE);
		addPackageName(intent);
		// status and newState are passed through as raw ints without interpretation.
		intent.putExtra(EXTRA_STATUS, status);
		intent.putExtra(EXTRA_NEW_STATUS, newState);
		sendBroadcast(intent);
	}

	/**
	 * 重连次数超出
	 */
	protected void sdkAutoReconnectTimesOut() {
		// Sent without addPackageName.
		final Intent intent = new Intent(BLE_RECONNECT_TIMES_OUT);
		sendBroadcast(intent);
	}

	public void bleGattDisConnected(String address) {
		final Intent intent = new Intent(BLE_GATT_DISCONNECTED);
		addPackageName(intent);
		intent.putExtra(EXTRA_ADDR, address);
		sendBroadcast(intent);
	}

	protected void bleServiceDiscovered(String address, UUID serviceUUID) {
		KLog.d("bleServiceDiscovered : " + address);
		final Intent intent = new Intent(BLE_SERVICE_DISCOVERED);
		addPackageName(intent);
		intent.putExtra(EXTRA_ADDR, address);
		// serviceUUID must be non-null; it is stored as a String, not a UUID.
		intent.putExtra(EXTRA_SERVICEUUID, serviceUUID.toString());
		sendBroadcast(intent);
	}

	protected void bleConnectError257(String address) {
		KLog.d("bleConnectedError257 : " + address);
		final Intent intent = new Intent(BLE_CONNECT_ERROR_257);
		addPackageName(intent);
		intent.putExtra(EXTRA_ADDR, address);
		sendBroadcast(intent);
	}

	protected void bleConnectError133(String address) {
		KLog.d("bleConnectedError257 : " + address);
		final Intent intent = new Intent(BLE_CONNECT_ERROR_133);
		addPackageName(intent);
		intent.putExtra(EXTRA_ADDR, address);
		sendBroadcast(intent);
	}

	protected void bleCharacteristicRead(String address, String characterUuid, int status,
	                                     byte[] value, BluetoothGattCharacteristic characteristic) {
		final Intent intent = new Intent(BLE_CHARACTERISTIC_READ);
		addPackageName(intent);
		// The heart-rate characteristic gets only EXTRA_HEART; address, UUID, status and raw value
		// are attached only in the other branch, so receivers must check which extras are present.
		if (Constants.R1UUID.BAND_CHARACTERISTIC_NEW_NOTIFY.equals(characteristic.getUuid())) {
			int flag = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
			int format;
			int offset;
			// Bit 0x01 of the flags byte (byte 0 of the value) chooses the width. Both branches read from
			// offset 1, so byte 0 is never part of the result.
			if ((flag & 0x01) != 0) {
				format = BluetoothGattCharacteristic.FORMAT_UINT16;
				offset = 1;
				KLog.d("Heart rate format UINT16.");
			} else {
				format = BluetoothGattCharacteristic.FORMAT_UINT8;
				offset = 1;
				KLog.d("Heart rate format UINT8.");
			}
			// Example: value 0x01 0x48 0x00 gives flag 1, so UINT16 at offset 1 is 0x0048 = 72;
			// value 0x00 0x48 gives UINT8 72. If the value is too short, getIntValue returns null
			// and unboxing it into int throws.
			final int heartRate = characteristic.getIntValue(format, offset);
			KLog.d(String.format("Received heart rate: %d", heartRate));
			intent.putExtra(EXTRA_HEART, String.valueOf(heartRate));
		} else {
			intent.putExtra(EXTRA_ADDR, address);
			intent.putExtra(EXTRA_CHARACTER_UUID, characterUuid);
			intent.putExtra(EXTRA_STATUS, status);
			intent.putExtra(EXTRA_VALUE, value);
		}
		sendBroadcast(intent);
	}

	public void bleStartConnect() {
		final Intent intent = new Intent(BLE_START_CONNECT);
		addPackageName(intent);
		sendBroadcast(intent);
	}

	protected void bleCharacteristicNotification(String address, UUID characterUuid,
	                                             boolean connected) {
		// Receivers match on the action string, which ends in "characteristic_notification"
		// despite the constant's name.
		final Intent intent = new Intent(BLE_CHARACTERISTIC_DISCOVERED);
		addPackageName(intent);
		intent.putExtra(EXTRA_ADDR, address);
		intent.putExtra(EXTRA_CHARACTER_UUID, characterUuid.toString());
		intent.putExtra(EXTRA_CONNECTED, connected);
		sendBroadcast(intent);
		// Recorded after sending, so getNotificationAddress reflects the last notification event.
		setNotificationAddress(address);
	}

	protected void bleCharacteristicIndication(String address, String uuid, int status) {
		final Intent intent = new Intent(BLE_CHARACTERISTIC_INDICATION);
		// Sent without addPackageName.
		intent.putExtra(EXTRA_ADDR, address);
		intent.putExtra(EXTRA_CHARACTER_UUID, uuid);
		intent.putExtra(EXTRA_STATUS, status);
		sendBroadcast(intent);
		setNotificationAddress(address);
	}

	protected void bleCharacteristicWrite(String address, String characterUuid, int status,
	                                      byte[] value) {
		final Intent intent = new Intent(BLE_CHARACTERISTIC_WRITE);
		addPackageName(intent);
		intent.putExtra(EXTRA_ADDR, address);
		intent.putExtra(EXTRA_CHARACTER_UUID, characterUuid);
		intent.putExtra(EXTRA_STATUS, status);
		// Written bytes go under EXTRA_DATA, not EXTRA_VALUE as in read and changed events.
		intent.putExtra(EXTRA_DATA, value);
		sendBroadcast(intent);
	}

	public void bleCharacteristicChanged(String address, String characterUuid, byte[] value) {
		final Intent intent = new Intent(BLE_CHARACTERISTIC_CHANGED);
		addPackageName(intent);
		intent.putExtra(EXTRA_ADDR, address);
		intent.putExtra(EXTRA_CHARACTER_UUID, characterUuid);
		intent.putExtra(EXTRA_VALUE, value);
		sendBroadcast(intent);
	}

	/**
	 * Shares the BLE_CHARACTERISTIC_CHANGED action with bleCharacteristicChanged but carries
	 * EXTRA_HEART instead of EXTRA_VALUE, so receivers tell them apart by the extras.
	 */
	public void bleCharacteristicChangedR1Heart(String address, BluetoothGattCharacteristic characteristic) {
		final Intent intent = new Intent(BLE_CHARACTERISTIC_CHANGED);
		addPackageName(intent);
		intent.putExtra(EXTRA_ADDR, address);
		// The UUID is stored here as a String, as bleCharacteristicChanged does under the same
		// key.
		intent.putExtra(EXTRA_CHARACTER_UUID, characteristic.getUuid().toString());

		// Byte 0 is the flags byte; only bit 0x01 matters and picks an 8-bit or 16-bit reading.
		int flag = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
		int format;
		int offset;
		if ((flag & 0x01) != 0) {
			format = BluetoothGattCharacteristic.FORMAT_UINT16;
			offset = 1;
			KLog.d("Heart rate format UINT16.");
		} else {
			format = BluetoothGattCharacteristic.FORMAT_UINT8;
			offset = 1;
			KLog.d("Heart rate format UINT8.");
		}
		// Example: flag 0x01 with bytes 0x2C 0x01 at offsets 1 and 2 reads as little-endian 0x012C
		// = 300; with flag 0x00 only byte 1 is read.
		final int heartRate = characteristic.getIntValue(format, offset);
		KLog.d(String.format("Received heart rate: %d", heartRate));
		intent.putExtra(EXTRA_HEART, String.valueOf(heartRate));

		sendBroadcast(intent);
	}


	public void onDataArriveJL(int dataType, String arrivedData) {
		// This action is not in getIntentFilter, so a receiver needs its own filter for it.
		final Intent intent = new Intent("com.melsavia.app.ON_DATA_ARRIVED");
		addPackageName(intent);
		// 6 is the same SDK type that selects JLBluetoothHelper in onCreate and setSDKType.
		intent.putExtra("com.melsavia.app.BLE_SDK_TYPE", 6);
		intent.putExtra("com.melsavia.app.BLE_DATA_TYPE", dataType);
		intent.putExtra("com.melsavia.app.BLE_ARRIVED_DATA", arrivedData);
		sendBroadcast(intent);
	}

	protected void bleStatusAbnormal(String address) {
		final Intent intent = new Intent(BLE_STATUS_ABNORMAL);
		// The address goes under EXTRA_VALUE as a String, not EXTRA_ADDR.
		intent.putExtra(EXTRA_VALUE, address);
		sendBroadcast(intent);
	}

	public void bleNoCallback() {
		final Intent intent = new Intent(BLE_NO_CALLBACK);
		addPackageName(intent);
		sendBroadcast(intent);
	}

	/**
	 * Returns null until a notification or indication callback has run.
	 */
	protected String getNotificationAddress() {
		return mNotificationAddress;
	}

	protected void setNotificationAddress(String address) {
		mNotificationAddress = address;
	}

	@Override
	public void sendBroadcast(Intent intent) {
		// Every send in this class, including the ones without a package, ends up here, so events
		// reach only receivers registered with LocalBroadcastManager in this process and never the
		// system-wide broadcast bus.
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
}
