package com.melsavia.android_melsavia_ble.bluetooth;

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
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;

import com.melsavia.android_melsavia_ble.bluetooth.task.ITask;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;
import com.melsavia.android_melsavia_ble.common.Constants;
import com.melsavia.android_melsavia_ble.model.DateUtil;
import com.melsavia.android_melsavia_ble.model.WristBand;
import com.melsavia.android_melsavia_ble.utils.ByteUtil;
import com.melsavia.android_melsavia_ble.utils.LogUtil;
import com.melsavia.android_melsavia_ble.utils.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Serves as both the LE scan callback and the GATT callback, so startLeScan, connect and the
 * notification setup all pass this same object to the platform, and results come back to the
 * overrides below. The singleton holds one GATT handle, one characteristic list and one reassembly
 * buffer, so connecting a second band replaces the stored gatt.
 */
public class WristBandDevice extends BluetoothGattCallback implements
		BluetoothAdapter.LeScanCallback {

	/**
	 * Band type codes returned by bracelet_type and kept in bandType. A bandType of -1 means no
	 * type has been worked out since the last disconnect, while UNKNOW means a name was checked
	 * and matched no rule.
	 */
	public static final int I5PLUS = 1;
	public static final int I5PRO = 4;
	public static final int I6HR = 7;
	public static final int I6PRO = 5;
	public static final int I7 = 3;
	public static final int R1 = 6;
	public static final int UNKNOW = 100;
	public static final int V6 = 2;
	
	private final String TAG = getClass().getSimpleName();

    /**
     * Log file names under LOG_FILE_DIR. LogUtil.file is called with them only when
     * Constants.Debug.DEBUG is set: scan and connection traces go to BLE_FILE, accepted
     * writeCharacteristicNewAPI data goes to WRITE_FILE and each completed incoming frame goes to
     * NOTIFY_FILE.
     */
    private final String LOG_FILE_DIR = "Melsavia/";
    private final String ERROR_FILE = "error.txt";
    private final String WRITE_FILE = "write.txt";
    private final String NOTIFY_FILE = "notify.txt";
    private final String BLE_FILE = "ble.txt";
	
	
	/** Stops scanning after 10 seconds. */
    private final int SCAN_PERIOD = 10 * 1000;
	
	/**
	 * Context from the first getInstance call; it is used for system services, for every
	 * WriteOneDataTask built here and for the broadcast sent on connection errors.
	 */
	private Context context;
	
	/** 手环类，把手环的一些信息放到这个类中 */
	private WristBand wristband;
	
	/** 连接上的手环的所有特征 */
	private List<BluetoothGattCharacteristic> characteristics = new ArrayList<>();
	/** 连接上的手环的所有HID特征 */
	private List<BluetoothGattCharacteristic> characteristicsHid = new ArrayList<>();
	
	/** 是否连接中 */
	private boolean isConnected = false;
	
	/** 是否正在扫描 */
	private boolean isScanning = false;
	
	/** 是否已接收完一整包数据 */
	private boolean isDataOver = true;
	
	/**
	 * Bytes of the frame being rebuilt from notifications. It is null or empty between frames,
	 * grows through concat in onCharacteristicChanged until the declared length has arrived, and
	 * is then reset to an empty array.
	 */
	private byte[] datas = null;
	
	/**
	 * Fetched from BluetoothManager in the constructor and fetched again by startLeScan when it is
	 * null or disabled; connect and setCharacteristicNotification use it as it stands.
	 */
	private BluetoothAdapter adapter;
	
	/**
	 * Receiver for every result this class reports; each post is skipped while it is null.
	 * Message.what codes: 1 scan result {WristBand}, 2 a write characteristic was found (no obj),
	 * 3 connection change {Boolean}, 4 incoming frame {header byte, frame} or heart-rate progress
	 * {line count, index}, 6 service discovery {Integer status}.
	 */
	private CallbackHandler callbackHandler;
	
	/** 蓝牙库版本号 */
	public int BLUETOOTH_LIB_VERSION = 0;
	/**
	 * Set by both connect overloads and again when the connected state arrives. disconnect closes
	 * it and sets it to null, which makes isConnected false and makes writeCharacteristicNewAPI
	 * skip its writes.
	 */
	private BluetoothGatt gatt;

	/**
	 * Reports 0 until searchCharactericByUUid has subscribed a characteristic and its five-second
	 * delayed task has run; after that it is 2 or 3. Nothing here resets it on disconnect.
	 */
	public int getBLUETOOTH_LIB_VERSION() {
		return BLUETOOTH_LIB_VERSION;
	}

	/** 心率数据标志 */
	private boolean heartrate_flag = false;

	int count1 = 0;
	int count2 = 0;
	
	/**
	 * new Handler() binds mHandler to the Looper of the constructing thread, so every postDelayed
	 * task runs on that thread: scan stop, service discovery, version tagging and the heart-rate
	 * index reset.
	 */
	private WristBandDevice(Context context) {
		super();
		mHandler = new Handler();
		adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		this.context = context;
	}

	private static WristBandDevice instance;

	/*** 得到手环代理实例
	 * @param context
	 * @return
	 */
	public static WristBandDevice getInstance(Context context) {
		// Creates the single instance lazily with the first caller's Context; later calls return
		// that instance, and their context argument is ignored. The constructor builds a Handler,
		// so the first call must come from a thread that has a Looper.
		if (instance == null) {
			synchronized (WristBandDevice.class) {
				if (instance == null)
					instance = new WristBandDevice(context);
			}
		}
		return instance;
	}

	private WristBandDevice(Context context, CallbackHandler callbackHandler) {
		super();
		this.context = context;
		this.callbackHandler = callbackHandler;
	}


	public CallbackHandler getCallbackHandler() {
		return callbackHandler;
	}

	/**
	 * 设置消息处理器。该消息处理器作为回调处理器，是手环API核心。
	 *
	 */
	public void setCallbackHandler(CallbackHandler callbackHandler) {
		// Replaces the receiver for all later posts; passing null silences every callback message,
		// because each post checks for null first.
		this.callbackHandler = callbackHandler;
	}
	
	private Handler mHandler;
	

	
	/**开始扫描设备
	 */
	public void startLeScan() {
		// Starts an LE scan with no service filter, with this object as the callback, and posts
		// stopLeScan SCAN_PERIOD (10000 ms) later. Any exception, such as a null adapter on a
		// device without Bluetooth, is printed and the scan does not start.
		try {
            LogUtil.e(TAG, "+++ START LE SCAN +++");
			if(adapter == null || !adapter.isEnabled()){
				adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
			}
			// Stops scanning after a pre-defined scan period.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					stopLeScan();
				}
			}, SCAN_PERIOD);
			isScanning = true;
			adapter.startLeScan(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 停止扫描设备
	 */
	public void stopLeScan() {
		try {
            LogUtil.e(TAG, "+++ STOP LE SCAN +++");
			// Called by the delayed task from startLeScan and by both connect overloads; it clears
			// isScanning and detaches this callback from the adapter.
			isScanning = false;
			adapter.stopLeScan(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean isScanning() {
		return isScanning;
	}
	
	/**
	 * No filtering or de-duplication is done here: each call builds a new WristBand and sends it
	 * as a what=1 message. A device with no cached name gets a name parsed from its scan record by
	 * isDevNameNULl.
	 */
	@Override
	public void onLeScan(BluetoothDevice device, final int rssi,
			byte[] scanRecord) {
		try {
            LogUtil.e(TAG, "+++ ON LE SCAN +++");
			LogUtil.i(TAG, String.format("手环设备：%s（%s）" + rssi, 
					device.getName(), device.getAddress()));
            if (Constants.Debug.DEBUG) {
                LogUtil.file("SCAN-DEVICE:" + String.format("手环设备：%s（%s）" + rssi,
                        device.getName(), device.getAddress()), BLE_FILE, LOG_FILE_DIR);
            }
            String deviceName = device.getName();

			if (TextUtils.isEmpty(deviceName)) {
				WristBand Wristband = new WristBand(isDevNameNULl(scanRecord), device.getAddress(),
	                    rssi);
				if (callbackHandler != null) {
		            Message msg = Message.obtain();
		            msg.obj = new Object[] { Wristband };
		            msg.what = 1;
					callbackHandler.sendMessage(msg);
		        }
			} else {
				WristBand Wristband = new WristBand(device.getName(), device.getAddress(),
	                    rssi);
				if (callbackHandler != null) {
		            Message msg = Message.obtain();
		            msg.obj = new Object[] { Wristband };
		            msg.what = 1;
					callbackHandler.sendMessage(msg);
		        }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 处理答案为空的设备名字
	 * @param scanRecord
	 * @return
	 */
	private String isDevNameNULl(byte[] scanRecord){
		// Walks the advertising record as a chain of length-prefixed structures: a length byte
		// that counts the type byte plus the data, the type byte, then the data. It returns the
		// text of the first structure of type 0x09, the complete-local-name type in the Bluetooth
		// advertising format, and returns Bracelet-XXXX when the record is null, ends early or
		// holds no such structure.
		if (scanRecord == null) {
			return "Bracelet-XXXX";
		}
		for (int index = 0; index < scanRecord.length; index++) {
			int len = scanRecord[index] & 0xFF;
			// A zero length marks the padding at the end of the record, and a structure that would
			// run past the last byte stops the walk. For example, with a 31-byte record, index 28
			// and len 3, the structure would need index 31, so the loop ends.
			if (len == 0 || index + len >= scanRecord.length) {
				break;
			}
			byte type = scanRecord[index + 1]; // 数据类型
			
			// len counts the type byte, so the data is len-1 bytes starting two after index; for
			// example, the bytes 05 09 41 42 43 44 give type 0x09 and four data bytes.
			byte[] data = new byte[len-1];
			for (int i = 0; i < data.length; i++) {
				data[i] = scanRecord[i + 2 + index];
			}
			
			byte[] src = new byte[data.length];
			int i = 0;
			// 偶数长度时每两个字节翻转顺序,否则原样拷贝
			while (i < data.length) {
				// With the four data bytes above, src becomes 42 41 44 43 before it reaches
				// ascii2String; a three-byte payload would be copied unchanged.
				if (data.length % 2 == 0) {
					src[i] = data[i + 1];
					src[i + 1] = data[i];
					i += 2;
				} else {
					src[i] = data[i];
					i++;
				}
			}
			
			// Together with the loop's own index++, this moves from one length byte to the next,
			// len+1 bytes further on.
			index += len;
			System.out.println("len=" + len + ";type:" + type + " hex:"
					+ bytesToString(src));
			if (type == 0x09) { // 设备名称
				return Util.ascii2String(src);
			}
		}
		
		return "Bracelet-XXXX";
    }
	
	/**
	 * Uppercase hex, two digits per byte, no separators; for example, {0x21, (byte) 0xFF} gives
	 * 21FF. Here it only feeds log text.
	 */
	public String bytesToString(byte[] bytes) {
		StringBuilder stringBuilder = new StringBuilder(bytes.length);
		for (byte byteChar : bytes)
			stringBuilder.append(String.format("%02X", byteChar));
		return stringBuilder.toString();
	}
	
	/** 判断设备是否已经连接 
	 * @return
	 */
	public boolean isConnected() {
		// Reports true only when a GATT handle exists, the main service's characteristics have
		// been stored and the connected flag is set. A fresh connection therefore reads as false
		// until onServicesDiscovered has filled the list.
		try {
			if(gatt == null)return false;
			if(characteristics.size() == 0 )return false;
			return isConnected;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**连接已经有的指定设备
	 * @return
	 */
	public boolean connect() {
		// Reconnects to the band stored by the last connect(WristBand) or setLeDevice. wristband
		// must already be set; otherwise the first log line throws and false is returned. A true
		// result only means connectGatt was started; the outcome arrives in
		// onConnectionStateChange.
		try {
            LogUtil.e(TAG, "无地址 CONNECT 设备:" + wristband.getName() + ":" + wristband.getAddress());
            if (Constants.Debug.DEBUG) {
                LogUtil.file("无地址 CONNECT 设备:" + wristband.getName() + ":" + wristband.getAddress(), BLE_FILE, LOG_FILE_DIR);
            }
			// 如果正在扫描，则停止扫描
			if (isScanning) {
				this.stopLeScan();
			}

			// 根据MAC地址创建远程设备
			BluetoothDevice device = adapter.getRemoteDevice(wristband.getAddress());
            LogUtil.i("connect", "无地址 CONNECT 设备:" + device.getAddress() + device.getName());
			if (device == null) {
				return false;
			}
			// 连接远程设备的GATT服务
			gatt = device.connectGatt(context, false, this);
			LogUtil.i("info", "cnt1");

			refreshDeviceCache(gatt);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
		
	}
	
	
	/**连接指定设备
	 * @param wristBand
	 * @return
	 */
	public boolean connect(WristBand wristBand) {
		// wristBand is stored as the current band only after a remote device has been obtained. A
		// malformed address makes getRemoteDevice throw IllegalArgumentException, which leaves the
		// previous band in place and returns false. connectGatt runs with autoConnect false and
		// this object as the callback.
		try {

			// 如果正在扫描，则停止扫描
			if (isScanning) {
				this.stopLeScan();
			}
			// 根据MAC地址创建远程设备
			BluetoothDevice device = adapter.getRemoteDevice(wristBand.getAddress());

			if (device == null) {
				return false;
			}
			this.wristband = wristBand;
			// 连接远程设备的GATT服务
			gatt = device.connectGatt(context, false, this);
            LogUtil.i("connect", "指定DEVICE CONNECT 设备:" + wristBand.getName() + ":" + wristBand.getAddress());
            if (Constants.Debug.DEBUG) {
                LogUtil.file("指定DEVICE CONNECT 设备:" + wristBand.getName() + ":" + wristBand.getAddress(), BLE_FILE, LOG_FILE_DIR);
            }
			refreshDeviceCache(gatt);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	

    /** 清除GATT过时缓存
     * @param gatt
     * @return
     */
    public boolean refreshDeviceCache(BluetoothGatt gatt){
        // BluetoothGatt.refresh is not part of the public SDK, so it is looked up by name and
        // invoked by reflection. A missing method, a refused call or a null gatt ends in the catch
        // and yields false; otherwise the platform's boolean is returned.
        try {
            Method localMethod = BluetoothGatt.class.getMethod("refresh", new Class[0]);
            if (localMethod != null) {
                boolean bool = ((Boolean) localMethod.invoke(gatt, new Object[0])).booleanValue();
                Log.i(TAG, "Refreshing result: " + bool);
                if (Constants.Debug.DEBUG) {
                    LogUtil.file("Refreshing result: " + bool, BLE_FILE, LOG_FILE_DIR);
                }
                return bool;
            }
        }
        catch (Exception localException) {
            Log.e(TAG, "An exception occured while refreshing device", localException);
            if (Constants.Debug.DEBUG) {
                LogUtil.file("An exception occured while refreshing device", BLE_FILE, LOG_FILE_DIR);
            }
        }
        return false;
    }
	

	/** 断开连接
	 */
	public void disconnect() {
        LogUtil.i(TAG, "执行discnt");
		try {
			// Works on a local copy of the field. It disconnects, clears the cache, closes the
			// handle and then nulls the field, so isConnected and writeCharacteristicNewAPI treat
			// the band as gone. The isConnected flag itself is not changed here.
			BluetoothGatt gatt = this.gatt;
			if (gatt == null) {
				return;
			}

			gatt.disconnect();
            refreshDeviceCache(gatt);
			gatt.close();
			this.gatt = null;
            if (Constants.Debug.DEBUG) {
                LogUtil.file("断开连接:" + gatt.getDevice().getName() + ":" + gatt.getDevice().getAddress(), BLE_FILE, LOG_FILE_DIR);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新硬件字库
	 * @param context
	 * @param type
	 * @param content
	 */
	public void writeWristBandFontLibrary(Context context, int type, String content) {
		writeAlertFontLibrary(context, type, content);
	}
	
	/**
	 * The payload is the type byte, 0xFF and the UTF-8 text, framed under header form_Header(3,1)
	 * = 0x31 and queued as 20-byte packets in one addAllTask call. The length byte keeps only the
	 * low eight bits, so a 300-byte payload is announced as 44.
	 */
	private void writeAlertFontLibrary(Context context, int type, String content) {
		ArrayList<Byte> _data = new ArrayList<Byte>();
		
		_data.add((byte) type);
		_data.add((byte) 0xff);
		try {
			byte[] contentData = content
					.getBytes("utf-8");
			for (byte b : contentData) {
				_data.add(b);
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] data = writeWristBandDataByte(true, form_Header(3, 1),_data);
		ITask task;
		List<ITask> len = new ArrayList<ITask>();
		// 每包最多发送20个字节
		for (int i = 0; i < data.length; i += 20) {
			// For example, a 45-byte frame becomes the packets [0,20), [20,40) and the short tail
			// [40,45), each in its own WriteOneDataTask, in frame order.
			if (i + 20 > data.length) {
				byte[] pack = Arrays.copyOfRange(data, i, data.length);
				task = new WriteOneDataTask(context, pack);
				len.add(task);
			} else {
				byte[] pack = Arrays.copyOfRange(data, i, i + 20);
				task = new WriteOneDataTask(context, pack);
				len.add(task);
			}
		}
		NewAgreementBackgroundThreadManager.getInstance()
		.addAllTask(len);
	}
	
	/**
	 * deCode/加密 transferMode : 1:加密 2:解密
	 * @param desBuf
	 * @param transferMode
	 * @return 其它模式返回null
	 */
	public byte[] romete(final byte[] desBuf, int transferMode) {

		// Mode 1 needs at least 32 input bytes. Even-indexed bytes 0-14 and 16-30 and odd-indexed
		// bytes 1-15 and 17-31 each form an 8-byte block that inputBuf transposes, and the results
		// are laid out in the order even 0-14, odd 1-15, even 16-30, odd 17-31. Mode 2 needs 16
		// bytes; it transposes bytes 0-7 and 8-15 in their own order and leaves bytes 16-31 at
		// zero. Both modes return a new 32-byte array, and any other mode returns null.
		int i;
		byte[] data1 = new byte[8];
		byte[] data2 = new byte[8];
		byte[] data3 = new byte[8];
		byte[] data4 = new byte[8];
		byte[] dataTmp = new byte[32];

		if (transferMode == 1) {
			data4[0] = desBuf[0];
			data4[1] = desBuf[2];
			data4[2] = desBuf[4];
			data4[3] = desBuf[6];
			data4[4] = desBuf[8];
			data4[5] = desBuf[10];
			data4[6] = desBuf[12];
			data4[7] = desBuf[14];

			// data4 can be refilled right after this call because inputBuf builds its result in a
			// new array, so data3 is unaffected.
			data3 = inputBuf(data4);

			data4[0] = desBuf[16];
			data4[1] = desBuf[18];
			data4[2] = desBuf[20];
			data4[3] = desBuf[22];
			data4[4] = desBuf[24];
			data4[5] = desBuf[26];
			data4[6] = desBuf[28];
			data4[7] = desBuf[30];

			data1 = inputBuf(data4);

			data4[0] = desBuf[1];
			data4[1] = desBuf[3];
			data4[2] = desBuf[5];
			data4[3] = desBuf[7];
			data4[4] = desBuf[9];
			data4[5] = desBuf[11];
			data4[6] = desBuf[13];
			data4[7] = desBuf[15];
			data4 = inputBuf(data4);

			data2[0] = desBuf[17];
			data2[1] = desBuf[19];
			data2[2] = desBuf[21];
			data2[3] = desBuf[23];
			data2[4] = desBuf[25];
			data2[5] = desBuf[27];
			data2[6] = desBuf[29];
			data2[7] = desBuf[31];
			data2 = inputBuf(data2);

			i = 0;
			while (i < 8) {
				dataTmp[0 + i] = data3[i];
				dataTmp[8 + i] = data4[i];
				dataTmp[16 + i] = data1[i];
				dataTmp[24 + i] = data2[i];
				i++;
			}
		}else if (transferMode == 2) {
			data4[0] = desBuf[0];
			data4[1] = desBuf[1];
			data4[2] = desBuf[2];
			data4[3] = desBuf[3];
			data4[4] = desBuf[4];
			data4[5] = desBuf[5];
			data4[6] = desBuf[6];
			data4[7] = desBuf[7];

			data1 = inputBuf(data4);

			data4[0] = desBuf[8];
			data4[1] = desBuf[9];
			data4[2] = desBuf[10];
			data4[3] = desBuf[11];
			data4[4] = desBuf[12];
			data4[5] = desBuf[13];
			data4[6] = desBuf[14];
			data4[7] = desBuf[15];

			data2 = inputBuf(data4);

			i = 0;
			while (i < 8) {
				dataTmp[i] = data1[i];
				dataTmp[8 + i] = data2[i];
				i++;
			}
		} else {
			return null;
		}

		return dataTmp;
	}

	/**接受参数
	 * @param tmpBuf
	 * @return
	 */
	public byte[] inputBuf(final byte[] tmpBuf) {
		// Transposes an 8x8 bit matrix: bit j of output byte k is bit 7-k of input byte j. For
		// example, input byte 0 = 0x80 with the rest zero gives output byte 0 = 0x01, and input
		// byte 7 = 0x01 gives output byte 7 = 0x80. It needs at least 8 input bytes and leaves
		// them unchanged.
		int j;
		byte[] data1 = new byte[8];
		byte[] data2 = new byte[8];

		for (j = 7; j >= 0; j--) {
			// Masking before shifting keeps the work in non-negative ints, so a set sign bit in
			// the input byte does not spread ones into the result.
			data1[0] |= (tmpBuf[j] & 0x80) >> (7 - j);
			data1[1] |= ((tmpBuf[j] & 0x40) << 1) >> (7 - j);
			data1[2] |= ((tmpBuf[j] & 0x20) << 2) >> (7 - j);
			data1[3] |= ((tmpBuf[j] & 0x10) << 3) >> (7 - j);
			data1[4] |= ((tmpBuf[j] & 0x08) << 4) >> (7 - j);
			data1[5] |= ((tmpBuf[j] & 0x04) << 5) >> (7 - j);
			data1[6] |= ((tmpBuf[j] & 0x02) << 6) >> (7 - j);
			data1[7] |= ((tmpBuf[j] & 0x01) << 7) >> (7 - j);
			
		}

		data2 = data1;
		
		return data2;
	}
	
	/********************
	 * 同步 计步数据到计步器
	 * 
	 * @param iStepCnt 步数
	 * @param iActiveCalories 活动卡路里
	 * @param iActiveTime 活动时间
	 ********************/
	public void writeDataToPedomater(int iStepCnt, int iActiveCalories, 
			int iActiveTime ) 
	{
		// Sends the seven-byte payload 0, steps, calories, time, 12, 200, 0 under header
		// form_Header(1,6) = 0x16. Each int is cut to its low byte, so 300 steps go out as 44.
		byte[] data = new byte[7];
        byte _iType = 6;
		
		int iOff = 0;
		data[iOff++] = (byte) 0;
		data[iOff++] = (byte)(iStepCnt);
		data[iOff++] = (byte)(iActiveCalories);
		data[iOff++] = (byte)(iActiveTime);
		data[iOff++] = (byte)12;
		data[iOff++] = (byte)(200 & 0xff );
		data[iOff++] = (byte)0;
		ArrayList<byte[]> list = new ArrayList<byte[]>();
		list.add(data);
		byte[] head = writeWristBandData(true, form_Header(1, _iType), list);
		WriteOneDataTask task = new WriteOneDataTask(context, head);
		
		NewAgreementBackgroundThreadManager.getInstance().addTask(task);
	}
	
	/********************
	 * 同步 计步数据到计步器
	 * 
	 * @param iStepCnt 步数
	 * @param iActiveCalories 活动卡路里
	 * @param iActiveTime 活动时间
	 * @param totalDistance 距离
	 ********************/
	public void writeDataToPedomater(int iStepCnt, int iActiveCalories, 
			int iActiveTime, int totalDistance)
	{
		// Builds the same frame as the three-argument form, except that the fifth byte is
		// totalDistance/5 (1234 gives 246, sent as 0xF6) and distances below 5 send 1.
		byte[] data = new byte[7];
        byte _iType = 6;
		int iOff = 0;
		data[iOff++] = 0;

		data[iOff++] = (byte)(iStepCnt);
		data[iOff++] = (byte)(iActiveCalories);
		data[iOff++] = (byte)(iActiveTime);
		if(totalDistance >= 5 && totalDistance >= 0)
		{
			data[iOff++] = (byte) Integer.parseInt(Integer.toHexString(totalDistance/5), 16);
		}else
		{
			data[iOff++] =1;
		}
		
		data[iOff++] = (byte)200;
		data[iOff++] = (byte)0;
		ArrayList<byte[]> list = new ArrayList<byte[]>();
		list.add(data);
		byte[] head = writeWristBandData(true, form_Header(1, _iType), list);
		WriteOneDataTask task = new WriteOneDataTask(context, head);
		
		NewAgreementBackgroundThreadManager.getInstance().addTask(task);
	}

	/********************
	 * 同步 计步数据到计步器
	 * 
	 * @param iStepCnt 步数
	 * @param iActiveCalories 活动卡路里
	 * @param iActiveTime 活动时间
	 * @param totalDistance 距离
	 * @param calories
	 * @param lenPerStep
	 ********************/
	public void writeDataToPedomater(int iStepCnt, int iActiveCalories, 
								int iActiveTime, int totalDistance, int calories, int lenPerStep)
	{
		// This layout has no leading zero. Steps, active calories, active time and distance fill
		// bytes 0-3; byte 4 is calories/5, or 1 when calories is below 5; lenPerStep fills the
		// last two bytes low byte first, so 300 gives 44 then 1.
		byte[] data = new byte[7];
        byte _iType = 6;
		
		int iOff = 0;
		data[iOff++] = (byte)(iStepCnt);
		data[iOff++] = (byte)(iActiveCalories);
		data[iOff++] = (byte)(iActiveTime);
		data[iOff++] = (byte)(totalDistance);
		if(calories >= 5 && calories >= 0)
		{
			data[iOff++] = (byte) Integer.parseInt(Integer.toHexString(calories/5), 16);
		}else
		{
			data[iOff++] =1;
		}
		// 低字节在前,高字节在后
		int iEnergy = lenPerStep % 256;
		int iEnergyHigh = (lenPerStep-iEnergy)/ 256;
		data[iOff++] = (byte)iEnergy;
		data[iOff++] = (byte)iEnergyHigh;
		ArrayList<byte[]> list = new ArrayList<byte[]>();
		list.add(data);
		byte[] head = writeWristBandData(true, form_Header(1, _iType), list);
		WriteOneDataTask task = new WriteOneDataTask(context, head);
		
		NewAgreementBackgroundThreadManager.getInstance().addTask(task);
	}
	
	
	/**读取久坐提示
	 * 
	 */
	public void readSedentaryReminder(){
		// Queues the bare four-byte frame 21 FF 17 00, header form_Header(1,7), with no payload.
		byte[] head = writeWristBandData(true, form_Header(1, 7),
				null);
		WriteOneDataTask task = new WriteOneDataTask(context, head);
		
		NewAgreementBackgroundThreadManager.getInstance().addTask(task);
	}
	
	/**更新闹钟
	 * @param num
	 * @param hour
	 * @param minute
	 * @param week
	 */
	public void writeClock(int num, int hour, int minute, int week) {
		
		// Sends the payload num, 0, hour, minute, week under header form_Header(1,4) = 0x14, the
		// same header that closeAlarm and writeAlarm use; week goes out as a single byte.
		byte[] clock = new byte[5];
		clock[0] = (byte)num;
		clock[1] = (byte)0;
		clock[2] = (byte)hour;
		clock[3] = (byte)minute;
		clock[4] = (byte)week;
        byte _iType = 4;
		ArrayList<byte[]> list = new ArrayList<byte[]>();
		list.add(clock);
		byte[] head = writeWristBandData(true, form_Header(1, _iType), list);
		WriteOneDataTask task = new WriteOneDataTask(context, head);
		
		NewAgreementBackgroundThreadManager.getInstance().addTask(task);
	}
	
	/**计算字符长度，中文字符占两个字节
	 * @param str
	 * @return
	 */
	public int displayNameLength(String str) {
		// Counts 2 for any char from '@' (0x40) to '`' (0x60), a range that covers the capital
		// letters, and for any char at or above 0x80; every other char counts 1. For example,
		// "Ab1" gives 2 + 1 + 1 = 4, because 'b' is 0x62, above '`'. An empty string gives 0.
		int size = 0;

		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) >= '@' && (str.charAt(i) >= 0x80 || str.charAt(i) <= '`')) {
				size += 2;
			} else {
				size += 1;
			}
		}
		return size;
	}

	/** 合并两个byte数组
	 * @param data1
	 * @param data2
	 * @return
	 */
	static byte[] concat(byte[] data1, byte[] data2){
    	// When one side is null, the other array itself is returned rather than a copy, and two
    	// nulls give null; otherwise a new array holds data1 followed by data2.
    	if (data1 == null) {
    		return data2;
		} else if (data2 == null) {
			return data1;
		}
        byte[] data = new byte[data1.length + data2.length];
        System.arraycopy(data1, 0, data, 0, data1.length);
        System.arraycopy(data2, 0, data, data1.length, data2.length);
        return data;
    }

	/** 根据UUID在连接上的手环的所有特征中查找特征
     * @param uuid
     * @return
     */
    public BluetoothGattCharacteristic getCharacteristic(UUID uuid) {
    	// Linear search over the characteristics stored from the main service, so it returns null
    	// before discovery and for any UUID outside that service; the first match wins.
    	try {
    		for (BluetoothGattCharacteristic characteristic : characteristics) {
        		if(characteristic.getUuid().equals(uuid)){
        			return characteristic;
        		}
    		}
    		return null;
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	return null;
    }
    
    /**写入指定数据到某一个特征（根据UUID找到该特征，然后将数据写入）
     * @param uuid
     * @param data
     */
    public void writeCharacteristic(UUID uuid, byte[] data) {
    	
		// Unlike writeCharacteristicNewAPI, this keeps the characteristic's current write type and
		// only logs a rejected write, without disconnecting. A null gatt throws inside the try,
		// and the exception is printed.
		try {
			BluetoothGattCharacteristic characteristic = getCharacteristic(uuid);
			if (null != characteristic) {
				characteristic.setValue(data);
		    	if(gatt.writeCharacteristic(characteristic)){
					LogUtil.i(TAG, "将数据" + bytesToString(data) + "写入特征（UUID:" + uuid.toString() + "）成功，等待回调响应...");
                    if (Constants.Debug.DEBUG) {
                        LogUtil.file("将数据" + bytesToString(data) + "写入特征（UUID:" + uuid.toString() + "）成功，等待回调响应...", BLE_FILE, LOG_FILE_DIR);
                    }
		    	}else {
					LogUtil.e(TAG, "写入失败！UUID：" + uuid.toString() + "，数据为：" + bytesToString(data));
                    if (Constants.Debug.DEBUG) {
                        LogUtil.file("写入失败！UUID：" + uuid.toString() + "，数据为：" + bytesToString(data), BLE_FILE, LOG_FILE_DIR);
                    }
                }
			}else {
				LogUtil.w(TAG, "找不到（UUID" + uuid.toString()+"）特征，写入失败");
                if (Constants.Debug.DEBUG) {
                    LogUtil.file("找不到（UUID" + uuid.toString() + "）特征，写入失败", BLE_FILE, LOG_FILE_DIR);
                }
            }
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**读取指定UUID的特征
	 * @param uuid
	 */
	public void readCharacteristic(UUID uuid) {
		// Starts an asynchronous read; true from the platform only means the request was accepted,
		// and the value is delivered to onCharacteristicRead.
		try {
			BluetoothGattCharacteristic characteristic = getCharacteristic(uuid);
			if (null != characteristic) {
		    	if(gatt.readCharacteristic(characteristic)){
					LogUtil.i(TAG, "读取特征（UUID:" + uuid.toString() + "）成功，等待回调响应...");
                    if (Constants.Debug.DEBUG) {
                        LogUtil.file("读取特征（UUID:" + uuid.toString() + "）成功，等待回调响应...", BLE_FILE, LOG_FILE_DIR);
                    }
		    	}else {
					LogUtil.e(TAG, "读取失败！UUID：" + uuid.toString());
                    if (Constants.Debug.DEBUG) {
                        LogUtil.file("读取失败！UUID：" + uuid.toString(), BLE_FILE, LOG_FILE_DIR);
                    }
                }
			}else {
				LogUtil.w(TAG, "找不到（UUID" + uuid.toString()+"）特征");
                if (Constants.Debug.DEBUG) {
                    LogUtil.file("找不到（UUID" + uuid.toString() + "）特征", BLE_FILE, LOG_FILE_DIR);
                }
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Branches on status first, then on newState. Only a successful status with STATE_CONNECTED
	 * marks the band connected; every other path clears the connected flag and the band type
	 * through whenDisconnecte. Every path except the successful connected and transitional states
	 * posts a what=3 false message.
	 */
	@Override
	public void onConnectionStateChange(final BluetoothGatt gatt, int status,
			int newState) {
		/**
		 * BluetoothProfile.STATE_CONNECTED; BluetoothProfile.STATE_CONNECTING;
		 * BluetoothProfile.STATE_DISCONNECTED;
		 * BluetoothProfile.STATE_DISCONNECTING;
		 */

		try {
            LogUtil.e(TAG, "+++ ON CONNECTION STATE CHANGE +++" + "  status:" + status + "  newState:" + newState);
            if (Constants.Debug.DEBUG) {
                LogUtil.file("+++ ON CONNECTION STATE CHANGE +++" + "  status:" + status + "  newState:" + newState, BLE_FILE, LOG_FILE_DIR);
            }
			if (status == BluetoothGatt.GATT_SUCCESS) {

				if (newState == BluetoothProfile.STATE_CONNECTED) {
					// 存档
					this.gatt = gatt;


					if (wristband != null) {
						// bandType is worked out here from the stored band's name and nowhere
						// else, so a connection without a stored WristBand leaves it at -1. In
						// that case setWristBandGestureAndLight leaves out its language byte.
						bandType = bracelet_type(wristband.getName());
						LogUtil.e("现在连接的设备 :" + wristband.getName());
                        if (Constants.Debug.DEBUG) {
                            LogUtil.file("现在连接的设备 :" + wristband.getName(), BLE_FILE, LOG_FILE_DIR);
                        }
                    }
					// 延迟2秒发现服务
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							gatt.discoverServices();
						}
					}, 2000);
					// The connected flag and a what=3 true message go out at once, before
					// discovery has run, yet isConnected still reports false until
					// onServicesDiscovered has stored the characteristics.
					isConnected = true;
					isDataOver = true;
					if (callbackHandler != null) {
						Message msg = Message.obtain();
						msg.obj = new Object[] { Boolean.valueOf(true) };
						msg.what = 3;
						callbackHandler.sendMessage(msg);
					}
				}
				else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
					LogUtil.i("-----发生了断连------");
                    if (Constants.Debug.DEBUG) {
                        LogUtil.file("-----发生了断连------", BLE_FILE, LOG_FILE_DIR);
                    }
					if (callbackHandler != null) {
						Message msg = Message.obtain();
						msg.obj = new Object[]{Boolean.valueOf(false)};
						msg.what = 3;
						callbackHandler.sendMessage(msg);
					}
					// The callback's own gatt is closed and refreshed here, but this.gatt is left
					// pointing at it, so isConnected depends on the cleared flag rather than on a
					// null handle.
					whenDisconnecte();
					if (gatt == null) {
						return;
					}
					try{
						gatt.close();
						refreshDeviceCache(gatt);
					}catch(Exception e){
						e.printStackTrace();
					}
					isDataOver = true;
				} else {
					// A successful status with a connecting or disconnecting state only clears the
					// flags; no message is posted and the handle stays open.
					whenDisconnecte();
				}
			} else if(status == 8 || status == 19){
				// Statuses 8 and 19 take this branch and 133 takes the next one. These, like any
				// other failure status, end with the flags cleared, the handle closed and
				// refreshed and a what=3 false message; the branches differ only in the order of
				// those steps.
				whenDisconnecte();
				isDataOver = true;
				refreshDeviceCache(gatt);
				gatt.close();
				if (callbackHandler != null) {
					Message msg = Message.obtain();
					msg.obj = new Object[]{Boolean.valueOf(false)};
					msg.what = 3;
					callbackHandler.sendMessage(msg);
				}
			} else if(status == 133){
				gatt.close();
				whenDisconnecte();
				refreshDeviceCache(gatt);
				if (callbackHandler != null) {
					Message msg = Message.obtain();
					msg.obj = new Object[]{Boolean.valueOf(false)};
					msg.what = 3;
					callbackHandler.sendMessage(msg);
				}
			} else {
				whenDisconnecte();
				refreshDeviceCache(gatt);
				gatt.close();
				if (callbackHandler != null) {
					Message msg = Message.obtain();
					msg.obj = new Object[]{Boolean.valueOf(false)};
					msg.what = 3;
					callbackHandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			// Any exception in the branches above lands here: the flags are cleared, a cache
			// refresh is tried, a broadcast Intent goes out through the Context, and what=3 false
			// is posted.
			whenDisconnecte();
			e.printStackTrace();
			refreshDeviceCache(gatt);
			Intent intent = new Intent(
					"com.kunket.healthy.version_v3.ACTION_TIME_SERVICE");
			context.sendBroadcast(intent);
			if (callbackHandler != null) {
				Message msg = Message.obtain();
				msg.obj = new Object[]{Boolean.valueOf(false)};
				msg.what = 3;
				callbackHandler.sendMessage(msg);
			}
		}
	}

	/**发生断连所需要做的一些处理
	 * 
	 */
	private void whenDisconnecte(){
		// Only clears the connected flag and sets bandType back to -1. The gatt field, the stored
		// characteristics, BLUETOOTH_LIB_VERSION and the reassembly buffer are left as they are.
		isConnected = false;
		bandType = -1;
	}
	
	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		try {
            LogUtil.e(TAG, "+++ ON SERVICES DISCOVERED +++");
            if (Constants.Debug.DEBUG) {
                LogUtil.file("+++ ON SERVICES DISCOVERED +++", BLE_FILE, LOG_FILE_DIR);
            }
			// Only the service whose UUID equals Constants.BAND_SERVICE_MAIN_NEW is used; its
			// characteristics replace the stored list, and searchCharactericByUUid then subscribes
			// to them.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				// Services Discovered OK

				for (BluetoothGattService service : gatt.getServices()) {
					if (service.getUuid().equals(Constants.BAND_SERVICE_MAIN_NEW)) {
						LogUtil.i("=======================走新协议============================="+service.getUuid());
                        if (Constants.Debug.DEBUG) {
                            LogUtil.file("走新协议", BLE_FILE, LOG_FILE_DIR);
                        }
                        characteristics = service.getCharacteristics();
						searchCharactericByUUid();
					}
				}

			}else {
				// On failure, this sleeps two seconds on the callback thread, asks for discovery
				// again, and still posts what=6 with the failing status below, so each failed
				// attempt is reported as well as the retried one.
				Thread.sleep(2000);
				gatt.discoverServices();
				LogUtil.w(TAG, String.format("%s：（%s）发现并连接服务失败，状态%d，正在重新发现并连接...", 
						wristband.getName(), wristband.getAddress(), status));
                if (Constants.Debug.DEBUG) {
                    LogUtil.file(String.format("%s：（%s）发现并连接服务失败，状态%d，正在重新发现并连接...",
                            wristband.getName(), wristband.getAddress(), status), BLE_FILE, LOG_FILE_DIR);
                }
            }
			
			if(callbackHandler != null){
				Message msg = Message.obtain();
				msg.obj = new Object[]{Integer.valueOf(status)};
				msg.what = 6;
				callbackHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param characteristics
	 */
	private void searchCharactericByUUidNFC(
			List<BluetoothGattCharacteristic> characteristics) {
		for(BluetoothGattCharacteristic characteristic : characteristics){
			 if(Constants.BAND_CHARACTERISTIC_NFC_INDICATE.equals(characteristic.getUuid())) {
				if (setCharacteristicNotification(characteristic, true)) {
					mHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							BLUETOOTH_LIB_VERSION = 3;
						}
					}, 5*1000);
				}else {
					LogUtil.i(TAG, "特征（UUID:" + characteristic.getUuid().toString() + "）设置成notify失败");
                    if (Constants.Debug.DEBUG) {
                        LogUtil.file("特征（UUID:" + characteristic.getUuid().toString() + "）设置成notify失败", BLE_FILE, LOG_FILE_DIR);
                    }
					setCharacteristicNotification(characteristic, true);
				}
			 }
		}
	}
	/**在可用服务中查找特征
	 * 
	 */
	public void searchCharactericByUUid() {
		
		// Runs once per successful discovery over the stored characteristics. A what=2 message is
		// posted for each write characteristic found (NEW_WRITE or NFC_WRITE), so a band that has
		// both posts it twice. NEW_INDICATE and NEW_NOTIFY are subscribed, and five seconds after
		// a subscription is accepted, BLUETOOTH_LIB_VERSION is set to 3 or 2 respectively.
		for(BluetoothGattCharacteristic characteristic : characteristics){

			if (Constants.BAND_CHARACTERISTIC_NEW_WRITE
					.equals(characteristic.getUuid()) || Constants.BAND_CHARACTERISTIC_NFC_WRITE.equals(characteristic.getUuid())) {
				if (callbackHandler != null) {
					Message msg = Message.obtain();
					msg.what = 2;
					callbackHandler.sendMessage(msg);
				}
			}
			if (Constants.BAND_CHARACTERISTIC_NEW_INDICATE
					.equals(characteristic.getUuid())) {
				
				if (setCharacteristicNotification(characteristic, true)) {
					// When both characteristics exist, the two delayed tasks are posted in list
					// order with the same delay, so the task for the later characteristic normally
					// runs last and decides the final value.
					mHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							BLUETOOTH_LIB_VERSION = 3;
						}
					}, 5*1000);
				}else {
					// A refused descriptor write is tried once more and the second result is not
					// checked, so no version is recorded for this characteristic in that case.
					setCharacteristicNotification(characteristic, true);
					LogUtil.i(TAG, "特征（UUID:" + characteristic.getUuid().toString() + "）设置成notify失败");
                    if (Constants.Debug.DEBUG) {
                        LogUtil.file("特征（UUID:" + characteristic.getUuid().toString() + "）设置成notify失败", BLE_FILE, LOG_FILE_DIR);
                    }
				}
			}
			if (Constants.BAND_CHARACTERISTIC_NEW_NOTIFY
					.equals(characteristic.getUuid())) {
				
				if (setCharacteristicNotification(characteristic, true)) {
					// After five seconds, the notify path also queues a firmware-version request
					// (21 FF 00 00) and a power request (21 FF 01 00). These are built on
					// mHandler's thread and go through the shared task queue like any other
					// command.
					mHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							BLUETOOTH_LIB_VERSION = 2;
							byte[] versionData = getFmVersionInfo();
							WriteOneDataTask versionTask = new WriteOneDataTask(context, versionData);
							NewAgreementBackgroundThreadManager.getInstance().addTask(versionTask);
							byte[] powerData = getPower();
							WriteOneDataTask powerTask = new WriteOneDataTask(context, powerData);
							NewAgreementBackgroundThreadManager.getInstance().addTask(powerTask);
						}
					}, 5*1000);
				}else {
					setCharacteristicNotification(characteristic, true);
					if (Constants.Debug.DEBUG) {
                        LogUtil.file("特征（UUID:" + characteristic.getUuid().toString() + "）设置成notify失败", BLE_FILE, LOG_FILE_DIR);
                    }
				}
			}
		}
	}
	
	/**
	 * Calls a no-argument createBond method, looked up on btClass, against btDevice and unboxes
	 * its Boolean result. Any reflection failure, or a null result, is thrown to the caller.
	 */
	public boolean createBond(Class btClass, BluetoothDevice btDevice) throws Exception { 
		Method createBondMethod = btClass.getMethod("createBond"); 
		Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice); 
		return returnValue.booleanValue(); 
	} 
	
	/**
	 * 对三代手环发送数据的操作方法
	 */
	protected void writeDataToWristBandThreeVersion() {
		// Queues the start-up sequence in this order: current time, firmware version, power, 21 FF
		// 28 01 01, the supported-sports request, 21 FF 29 01 01 and, when the stored band's name
		// contains "i7", 21 FF 51 01 01 followed by 21 FF 50 01 01. A stored band with a null name
		// throws before the last two are queued.
		byte[] data;

		data = writeWristBandDateNew();
		WriteOneDataTask task = new WriteOneDataTask(context, data);
		NewAgreementBackgroundThreadManager.getInstance().addTask(task);

		data = getFmVersionInfo();
		task = new WriteOneDataTask(context, data);
		NewAgreementBackgroundThreadManager.getInstance().addTask(task);

		
		data = getPower();
		task = new WriteOneDataTask(context, data);
		NewAgreementBackgroundThreadManager.getInstance().addTask(task);

		data = setWristBand_3BVersion_Dialydata(1,true, 0);
		task = new WriteOneDataTask(context, data);
		NewAgreementBackgroundThreadManager.getInstance().addTask(task);

		
		// 读取支持列表

		data = get3VersionSupportSports();
		task = new WriteOneDataTask(context, data);
		NewAgreementBackgroundThreadManager.getInstance().addTask(task);

		data = setWristBand_3BVersion_DialydataCurr(1);
		task = new WriteOneDataTask(context, data);
		NewAgreementBackgroundThreadManager.getInstance().addTask(task);

		if (wristband != null && wristband.getName().indexOf("i7") != -1) {
			data = syncHeartRateData(1);
			task = new WriteOneDataTask(context, data);
			NewAgreementBackgroundThreadManager.getInstance().addTask(task);

			data = setHeartRate_params(0, 0, 1);
			task = new WriteOneDataTask(context, data);
			NewAgreementBackgroundThreadManager.getInstance().addTask(task);
		}
	}
	
	/**处理从手环回调过来的数据
	 * @param bytes
	 */
	private void parseData(byte[] bytes) {
		// Frames shorter than three bytes are ignored. Every other frame is posted as what=4 with
		// its third byte as the header and the whole array. A header of 0x52, which is
		// form_Header(5,2) as built by openOrcloseHeartRate and updateHeartRate, also drives the
		// upload of heart-rate lines.
		if (bytes.length >= 3) {

			if (callbackHandler != null) {
				Message msg = Message.obtain();
				msg.obj = new Object[] { bytes[2], bytes };
				msg.what = 4;
				callbackHandler.sendMessage(msg);
			}
			// 开始心率
			if (bytes[2] == 0x52) {
				index++;
				if (index == lineLists.size()) {
					byte[] bCloseData = openOrcloseHeartRate(2);
					WriteOneDataTask wOneTask = new WriteOneDataTask(context,bCloseData);
					NewAgreementBackgroundThreadManager.getInstance().addTask(wOneTask);
					if (callbackHandler != null) {
						Message msg = Message.obtain();
						msg.obj = new Object[] { bytes[2], bytes };
						msg.what = 4;
						callbackHandler.sendMessage(msg);
					}
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							index = 0;
						}
					}, 15*1000);
					
				}

				if (index < lineLists.size()) {
					updateHeartRate(lineLists.get(index));
				}
				// Progress goes out as what=4 with {line count, index} after every 0x52 frame,
				// including the one that finishes the upload.
				if (callbackHandler != null) {
					Message msg = Message.obtain();
					msg.obj = new Object[] { lineLists.size(),index };
					msg.what = 4;
					callbackHandler.sendMessage(msg);
				}
				// Reads the fifth byte; the values 0, 2 and 6 clear heartrate_flag, which lets
				// writeDataToWristBand send frames with other headers again.
				if(bytes[4] == 2 || bytes[4] == 0||bytes[4] == 6){
					heartrate_flag = false;
				}
				LogUtil.i("============>"+index);
			}
		}
	}
	
	/**强制连接
	 * @return
	 */
	public byte[] setWristBandBle(){
		// Payload 0, 1 under header form_Header(1,2) = 0x12; the frame is returned, not queued.
		ArrayList<byte[]> list = new ArrayList<byte[]>();
		list.add(new byte[] { 0, 1 });
		return writeWristBandData(true, form_Header(1, 2), list);
	}
	
	/**重启手环
	 * @return
	 */
	public byte[] setWristBandRestart(){
		// Payload 0 under header form_Header(0,2) = 0x02, returned for the caller to queue.
		ArrayList<byte[]> list = new ArrayList<byte[]>();
		list.add(new byte[] { 0 });
		return writeWristBandData(true, form_Header(0, 2), list);
	}
	
	/**设置自拍
	 * @param enable
	 * @return
	 */
	public byte[] setWristBandSelfie(boolean enable){
		// One-byte payload of 1 or 0 under header form_Header(4,0) = 0x40, the same header
		// setzeronerlib uses for its single byte.
		byte[] ctor = new byte[1];
		if (enable) {
			ctor[0] = 1;
		} else {
			ctor[0] = 0;
		}
		ArrayList<byte[]> list = new ArrayList<byte[]>();
		list.add(ctor);
		return writeWristBandData(true, form_Header(4, 0), list);
	}
	
	/***
	 * 锁屏 设置9宫格
	 * 3B的版本
	 * @param index
	 * @param isSteps
	 * @param step
	 */
	public byte[] setWristBand_3BVersion_Dialydata(int index,boolean isSteps,int step){
		// When isSteps is true, only the index is sent; otherwise step follows as two bytes, low
		// first, so 10000 gives 16 and 39 (39 * 256 + 16). Header form_Header(2,8) = 0x28.
		byte[] ctor = null;
		if (isSteps) {
			ctor = new byte[]{(byte) index};
		}else{
			int lowBit = step%256;
			ctor = new byte[]{(byte)index,(byte)lowBit,(byte)((step-lowBit)/256)};
		}
		
		ArrayList<byte[]> list = new ArrayList<byte[]>();
		list.add(ctor);
		return writeWristBandData(true, form_Header(2, 8), list);
	}
	
	/***
	 * 当前计划数据
	 * 3B的版本
	 * @param index
	 */
	public byte[] setWristBand_3BVersion_DialydataCurr(int index){
		// Header form_Header(2,9) = 0x29, with the index as the only payload byte.
		byte[] ctor = new byte[]{(byte) index};
		ArrayList<byte[]> list = new ArrayList<byte[]>();
		list.add(ctor);
		return writeWristBandData(true, form_Header(2, 9), list);
	}
	
	/***
	 *获取 3接口的 支持列表
	 */
	public byte[] get3VersionSupportSports(){
		// Header form_Header(1,10) = 0x1A with no payload, giving 21 FF 1A 00.
		return writeWristBandData(true, form_Header(1, 10), null);
	}
	
	/***
	 *设置预选 运动目标
	 * @param sports
	 */
	public byte[] setSportGole(ArrayList<Byte> sports){
		// Header 0x1B; each list element becomes one payload byte, and a null list gives a length
		// of 0.
		return writeWristBandDataByte(true, form_Header(1, 11), sports);
	}
	
	/***
	 * 获取预选的 运动目标
	 * @param sport
	 */
	public byte[] getSportGoles(int sport){
		// Header 0x1C; the payload is the sport code cut to one byte.
		ArrayList<Byte> data = new ArrayList<Byte>();
		data.add((byte) sport);
		return writeWristBandDataByte(true, form_Header(1, 12), data);
	}
	
	/***
	 * 抬手 显示 和睡眠设置
	 * @param equipment
	 * @param message
	 * @param charge
	 * @param busuanzi
	 * @param callNumber
	 * @return
	 */
	public byte[] setWristBandGestureAndLight(boolean equipment,boolean message,boolean charge,boolean busuanzi,boolean callNumber){
		// Six-byte payload under header form_Header(1,8) = 0x18: equipment, message, charge,
		// busuanzi, callNumber and a constant 1. busuanzi is the one inverted flag, with true
		// giving 0 and false giving 1; all four overloads share this header and the inverted
		// fourth byte.
		byte[] ctor;
		ArrayList<Byte> clock = new ArrayList<Byte>();
		if (equipment) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		if (message) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		if (charge) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		if (busuanzi) {
			clock.add((byte) 0);
		}else{
			clock.add((byte) 1);
		}
		if (callNumber) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		clock.add((byte) 1);
		ctor = writeWristBandDataByte(true, form_Header(1, 8), clock);
		return ctor;
	}
	
	/***
	 * 抬手 显示 和睡眠设置
	 * @param array
	 * @param starthour
	 * @param endhour
	 * @return
	 */
	public byte[] setWristBandGestureAndLight(SparseBooleanArray array,int starthour,int endhour){
		// Eleven payload bytes: array keys 0-4 as flags (key 3 inverted), a constant 1, starthour,
		// endhour, then keys 5-7. SparseBooleanArray.get returns false for any key that was never
		// put, so a missing key sends 0, or 1 for key 3.
		byte[] ctor;
		ArrayList<Byte> clock = new ArrayList<Byte>();
		if (array.get(0)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		if (array.get(1)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		if (array.get(2)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		if (array.get(3)) {
			clock.add((byte) 0);
		}else{
			clock.add((byte) 1);
		}
		if (array.get(4)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		clock.add((byte) 1);
		clock.add((byte) starthour);//开始小时
		clock.add((byte) endhour);//结束小时
		if (array.get(5)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		if (array.get(6)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		if (array.get(7)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		ctor = writeWristBandDataByte(true, form_Header(1, 8), clock);
		return ctor;
	}
	
	/***
	 * 抬手 显示 和睡眠设置
	 * @param array
	 * @param starthour
	 * @param endhour
	 * @param language
	 * @return
	 */
	public byte[] setWristBandGestureAndLight(SparseBooleanArray array,int starthour,int endhour,int language){
		// Key 6 has no byte in this layout; its place carries the optional language byte, followed
		// by keys 7 and 8. The payload is 11 or 12 bytes, depending on whether a language byte is
		// written.
		byte[] ctor;
		ArrayList<Byte> clock = new ArrayList<Byte>();
		if (array.get(0)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		if (array.get(1)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		if (array.get(2)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		if (array.get(3)) {
			clock.add((byte) 0);
		}else{
			clock.add((byte) 1);
		}
		if (array.get(4)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		clock.add((byte) 1);
		clock.add((byte) starthour);//开始小时
		clock.add((byte) endhour);//结束小时
		if (array.get(5)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		// 仅在已识别手环类型时写入语言设置
		if (bandType != -1) {
			// language 1 gives 0, 0 gives 1, 3 gives 2 and 4 gives 3, while 2 gives 0xFF only when
			// bandType is I6HR. Any other value, including 2 on another band type, writes no byte,
			// and so does a bandType of -1; keys 7 and 8 then move one place earlier.
			if (language == 1) {
				clock.add((byte) 0);
			} else if(language == 0) {
				clock.add((byte) 1);
			} else if(language == 2 && bandType == I6HR) {
				LogUtil.e(TAG, "simple-language changed success");
				clock.add((byte) -1);
			} else if(language == 3) {
				clock.add((byte) 2);
			} else if(language == 4) {
				clock.add((byte) 3);
			}
		}
		if (array.get(7)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		if (array.get(8)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		ctor = writeWristBandDataByte(true, form_Header(1, 8), clock);
		return ctor;
	}
	
	/***
	 * 抬手 显示 和睡眠设置
	 * @param array
	 * @param starthour		抬手亮屏开始的小时数
	 * @param endhour		抬手亮屏结束的小时数
	 * @param language		语言设置
	 * @param hourStartToRaise
	 * @param HourEndTimeToRaise
	 * @return
	 */
	public byte[] setWristBandGestureAndLight(SparseBooleanArray array,int starthour,int endhour,int language,int hourStartToRaise,int HourEndTimeToRaise){
		// Extends the previous layout with hourStartToRaise, HourEndTimeToRaise and array keys 9
		// and 10, giving 15 or 16 payload bytes under the same 0x18 header.
		byte[] ctor;
		ArrayList<Byte> clock = new ArrayList<Byte>();
		LogUtil.e(TAG, "bandType:"+bandType);
		if (array.get(0)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		if (array.get(1)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		if (array.get(2)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		if (array.get(3)) {
			clock.add((byte) 0);
		}else{
			clock.add((byte) 1);
		}
		if (array.get(4)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		clock.add((byte) 1);
		
		clock.add((byte) starthour);//抬手亮屏------开始小时
		clock.add((byte) endhour);//抬手亮屏------结束小时

		if (array.get(5)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		if (bandType != -1) {//设置语言
			if (language == 1) {
				clock.add((byte) 0);
			} else if(language == 0) {
				clock.add((byte) 1);
			} else if(language == 2 && bandType == I6HR) {
				LogUtil.e(TAG, "simple-language changed success");
				clock.add((byte) -1);
			} else if(language == 3) {
				clock.add((byte) 2);
			} else if(language == 4) {
				clock.add((byte) 3);
			}
		}
		
		if (array.get(7)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		
		if (array.get(8)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		if (hourStartToRaise < 0 && hourStartToRaise>23) {
			clock.add((byte) 0);
		}else{
			clock.add((byte) hourStartToRaise);
		}
		if (HourEndTimeToRaise<0 && HourEndTimeToRaise>23) {
			clock.add((byte) 0);
		}else{
			clock.add((byte) HourEndTimeToRaise);
		}
		
		if (array.get(9)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		
		if (array.get(10)) {
			clock.add((byte) 1);
		}else{
			clock.add((byte) 0);
		}
		ctor = writeWristBandDataByte(true, form_Header(1, 8), clock);
		
		return ctor;
	}
	
	/**********
	 * 写入天气预报
	 * @param iWeather
	 * @param iMaxTemper
	 * @param iMinTemper
	 * @param iPM25
	 **********/
	public void writeWeather(int iWeather, int iMaxTemper, int iMinTemper, int iPM25)
	{
		// Six-byte payload under header form_Header(0,7) = 0x07: the maximum temperature as two
		// bytes, low first; the weather code (0 or 1, anything else sent as 0); the minimum
		// temperature only when it is 0-9 (otherwise 0); and PM2.5 as two bytes, low first.
		byte head = form_Header(0, 7);
		byte buffer[] = new byte[6];

		int iOff = 0;
		
		// 负温度置最高位
		if(iMaxTemper < 0) {
			iMaxTemper |= 0x8000;
        }

		// A negative int already has its upper bits set, so -5 (0xFFFFFFFB) goes out as FB FF.
		buffer[iOff++] = (byte)(iMaxTemper & 0xff);
		buffer[iOff++] = (byte)((iMaxTemper>>8) & 0xff);
		
		buffer[iOff++] = (byte)(iWeather==0||iWeather==1? iWeather : 0);
		buffer[iOff++] = (byte)(iMinTemper < 0 || iMinTemper >9?0:iMinTemper);
		buffer[iOff++] = (byte)(iPM25 & 0xff);
		// For example, a PM2.5 of 300 goes out as 2C 01.
		buffer[iOff++] = (byte)((iPM25>>8) & 0xff);
		
		ArrayList<byte[]> list = new ArrayList<byte[]>();
		list.add(buffer);
		// getInstance(context) hands back the singleton, which is this object, so the frame is
		// built exactly as by a direct call.
		byte[] data = getInstance(context).writeWristBandData(true, head, list);
		WriteOneDataTask task = new WriteOneDataTask(context, data);
		NewAgreementBackgroundThreadManager.getInstance().addTask(task);
	}

	/** 设置多个手机信息的开关
	 * @param bCall
	 * @param bSms
	 * @param bQQ
	 * @param arrayList
     */
	public byte[] setPhoneStatue(int bCall, int bSms, int bQQ,ArrayList<Map<String, Integer>> arrayList){
		// Header form_Header(4,1) = 0x41. A bCall of 0 or 1 is sent alone; 2 adds the bSms and bQQ
		// bytes; 3 adds one triple per map, made of the values under the keys "index", "number"
		// and "type", and a map missing one of those keys throws on unboxing. Any other bCall
		// gives an empty payload and a length of 0.
		byte[] ctor = null;
		byte header = form_Header(4, 1);
		ArrayList<Byte> clock = new ArrayList<Byte>();
		if (bCall == 0) {
			clock.add((byte) 0);
		}else if (bCall == 1) {
			clock.add((byte) 1);
		}else if (bCall == 2) {
			clock.add((byte) 2);
			clock.add((byte) bSms);
			clock.add((byte) bQQ);
		}else if (bCall == 3) {
			clock.add((byte) 3);
			for (int i = 0; i < arrayList.size(); i++) {
				Map<String, Integer> s = arrayList.get(i);
				int id = s.get("index");
				int call = s.get("number");
				int vibration = s.get("type");
				clock.add((byte) id);
				clock.add((byte) call);
				clock.add((byte) vibration);
			}
			
		}
		ctor = 	writeWristBandDataByte(true, header, clock);
		return ctor;
	}
	
	/**设置心率监测参数
	 * @param sr
	 * @param er
	 * @param flag 	0或1，其它值返回null
	 * @return
	 */
	public byte[] setHeartRate_params(int sr,int er,int flag){
		// Header form_Header(5,0) = 0x50. Flag 0 sends 0, sr, er; flag 1 sends just 1; any other
		// flag returns null.
		byte[] ctor = null;
		byte header = form_Header(5, 0);
		ArrayList<Byte> clock = new ArrayList<Byte>();
		if (flag == 0) {
		clock.add((byte) flag);
		clock.add((byte) sr);
		clock.add((byte) er);
		ctor = 	writeWristBandDataByte(true, header, clock);
		} else if(flag == 1){
			clock.add((byte) flag);
			ctor = 	writeWristBandDataByte(true, header, clock);
		}
		return ctor;
	}
	
	/**同步心率数据
	 * @param flag
	 * @return
	 */
	public byte[] syncHeartRateData(int flag){
		// Header form_Header(5,1) = 0x51, with flag as the only payload byte.
		byte[] ctor = null;
		byte header = form_Header(5, 1);
		ArrayList<Byte> clock = new ArrayList<Byte>();
		clock.add((byte) flag);
		ctor = 	writeWristBandDataByte(true, header, clock);
		return ctor;
	}
	
	/**同步一个小时的心率
	 * @param flag
	 * @return
	 */
	public byte[] syncHeartRateHoursData(int flag){
		// Header form_Header(5,3) = 0x53, with flag as the only payload byte.
		byte[] ctor = null;
		byte header = form_Header(5, 3);
		ArrayList<Byte> clock = new ArrayList<Byte>();
		clock.add((byte) flag);
		ctor = 	writeWristBandDataByte(true, header, clock);
		return ctor;
	}
	
	/**
	 * parseData moves this on by one for each 0x52 frame, and a delayed task puts it back to 0
	 * fifteen seconds after the last line; startHeartrateUpdate does not reset it.
	 */
	int index = 0;//	当前发送的编号
	/**
	 * Text lines read from the heart-rate file by startHeartrateUpdate, cleared at the start of
	 * each read.
	 */
	ArrayList<String> lineLists = new ArrayList<String>();
	
	/**
	 * Stays true until getQuietModeInfo has filled bytesForQuietMode once.
	 */
	boolean isFirstToGetQuietModeInfo = true;//是否初次获取防打扰信息
	/**
	 * @return
	 */
	public byte[] openOrcloseHeartRate(int flag){
		// Header form_Header(5,2) = 0x52, with flag as the payload. Flag 0 sets heartrate_flag,
		// after which writeDataToWristBand drops every frame whose third byte is not 0x52; flag 2
		// clears it; other flags leave it unchanged. The flag changes when the frame is built, not
		// when it is sent.
		byte[] ctor = null;
		if (flag == 0) {
			heartrate_flag = true;
		}else if (flag == 2) {
			heartrate_flag = false;
		}
		byte header = form_Header(5, 2);
		ArrayList<Byte> clock = new ArrayList<Byte>();
		clock.add((byte) flag);
		ctor = 	writeWristBandDataByte(true, header, clock);
		return ctor;
	}
	
	/**更新心率数据
	 * @param face
	 */
	public void updateHeartRate(String face){
		// The payload is 1 followed by the UTF-8 line, under header 0x52, split into 20-byte
		// packets that are queued one by one. The length byte keeps only the low eight bits, so
		// lines longer than 254 bytes announce a wrapped length.
		ArrayList<Byte> data = new ArrayList<Byte>();
		data.add((byte) 1);
		byte ctor=form_Header(5, 2);
		WriteOneDataTask task = null;
		try {

			byte[] faceBytes = face.getBytes("utf-8");
			for (byte b : faceBytes) {
				data.add(b);
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] picture = writeWristBandDataByte(true, ctor, data);
		List<ITask> len = new ArrayList<ITask>();
		// 每包最多发送20个字节
		for (int i = 0; i < picture.length; i += 20) {
			if (i + 20 > picture.length) {
				byte[] pack = Arrays.copyOfRange(picture, i, picture.length);
				task = new WriteOneDataTask(context, pack);
				// setFlag(false) is applied to every packet of a line and to the open command in
				// startHeartrateUpdate, but not to the close commands.
				task.setFlag(false);
				len.add(task);
			} else {
				byte[] pack = Arrays.copyOfRange(picture, i, i + 20);
				task = new WriteOneDataTask(context, pack);
				task.setFlag(false);
				len.add(task);
			}

		}
		for (int j = 0; j < len.size(); j++) {
			NewAgreementBackgroundThreadManager.getInstance()
			.addTask(len.get(j));
		}
	}

	/**启动心率更新
	 * @param address 外部存储中的文件路径
	 */
	public void startHeartrateUpdate(String address) {
		// The open command is built first, which sets heartrate_flag at once, and it is queued
		// before the file is read. The path is resolved relative to the external storage root.
		byte[] bOpenCloseData = openOrcloseHeartRate(0);
		WriteOneDataTask wOneTask = new WriteOneDataTask(context,bOpenCloseData);
		wOneTask.setFlag(false);
		NewAgreementBackgroundThreadManager.getInstance().addTask(wOneTask);
		File file = new File(Environment.getExternalStorageDirectory(),
				address);
		BufferedReader reader = null;
		try {
			FileInputStream in = new FileInputStream(file.getPath());	
			try {	
				InputStreamReader inputStreamReader = new InputStreamReader(in, "UTF-8");	
				reader = new BufferedReader(inputStreamReader);	
				String tempString = null;	
				// An IOException part way through leaves lineLists holding the lines read so far,
				// and the first of those is still sent below.
				lineLists.clear();
				while ((tempString = reader.readLine()) != null) {	
					lineLists.add(tempString);
				}	
				reader.close();
				inputStreamReader.close();
				in.close();
			} catch (IOException e) {	
				e.printStackTrace();	
			} finally {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			byte[] bCloseData = openOrcloseHeartRate(2);
			WriteOneDataTask closeTask = new WriteOneDataTask(context, bCloseData);
			NewAgreementBackgroundThreadManager.getInstance().addTask(closeTask);
			return;
		}
		// Only the first line is sent here; the rest follow one per 0x52 reply in parseData.
		// lineLists must hold at least one line or get(0) throws. If the file cannot be opened,
		// heart-rate mode is closed again and no line is sent.
		updateHeartRate(lineLists.get(0));
	}

	/***
	 * 播放音乐控制
	 * @param iPlay
	 * @return
	 */
	public byte[] setzeronerlib(byte iPlay){
		ArrayList<Byte> mylist=new ArrayList<Byte>();
		mylist.add(iPlay);
		return writeWristBandDataByte(true, form_Header(4,0 ),mylist);
	}
	

	/**读取电量
	 * @return
	 */
	public byte[] getPower(){
		// Returns 21 FF 01 00: header form_Header(0,1), no payload.
		return writeWristBandData(true, form_Header(0, 1),null);
	}

	/**读取固件版本号
	 * @return
	 */
	public byte[] getFmVersionInfo(){
		// Returns 21 FF 00 00; writeVersion builds the identical frame.
		return writeWristBandData(true, form_Header(0, 0),null);
	}

	/**读取手环当前时间
	 * @return
	 */
	public byte[] readWristBandTime(){
		// Returns 21 FF 11 00.
		return writeWristBandData(true, form_Header(1, 1),null);
	}

	/**读取手环当前闹铃设置信息
	 */
	public byte[] readWristBandClock(int bType){
		// Header form_Header(1,5) = 0x15, with bType as the single payload byte.
		ArrayList<Byte> ctor = new ArrayList<Byte>();
		ctor.add((byte) bType);

		return writeWristBandDataByte(true, form_Header(1, 5), ctor);
	}

	/*------写数据------*/

	/**写手环个人信息
	 * @param  iAge 用户年龄
	 * @param  iCm  身高， 单位CM
	 * @param  boy   性别
	 * @param  Kg   体重,   单位KG
	 * @param  iSteps  目标步数
	 * @return
	 */
	public byte[] writeWristBandUserNew(int iAge, int iCm,boolean boy, int Kg, int iSteps){
		// Payload of age, height, sex, weight and goal under header form_Header(2,0) = 0x20. boy
		// sends 0 and otherwise 1, height and weight are cut to one byte each, and iSteps is two
		// bytes, low first, so 8000 gives 64 then 31.
		byte head[] = new byte[6];
		head[0] = (byte)iAge;
		head[1] = (byte)iCm;
		head[2] = (byte)(boy ? 0 : 1);
		head[3] = (byte)Kg;
		head[4] = (byte)(iSteps & 0xff);
		head[5] = (byte)(iSteps >>> 8);

		ArrayList<byte[]> list = new ArrayList<byte[]>();
		list.add(head);
		byte[] data = writeWristBandData(true,form_Header(2, 0),list);
		return data;
	}


	/**读取个人信息
	 */
	public byte[] readPersonalInformation() {
		// Returns 21 FF 21 00, header form_Header(2,1).
		return writeWristBandData(true, form_Header(2, 1),null);
	}

	/**获取 当前计步器数据
	 */
	public byte[] getDeviceStateDate(){
		// Returns 21 FF 19 00, header form_Header(1,9).
		return writeWristBandData(true, form_Header(1, 9),null);
	}

	/**写入时间（最新）
	 * @return
	 */
	public byte[] writeWristBandDateNew(){
		// Six bytes: year minus 2000, month and day each minus one, then hour, minute and second,
		// under header form_Header(1,0) = 0x10. The values come from a new DateUtil at build time,
		// so a frame queued behind others carries the time at which it was built.
		DateUtil today = new DateUtil();
        LogUtil.i(TAG, today.getYyyyMMdd_HHmmssDate());

		byte[] ctor = new byte[6];
		ctor[0] = (byte)(today.getYear() - 2000);
		ctor[1] = (byte)(today.getMonth() - 1);
		ctor[2] = (byte)(today.getDay() - 1);
		ctor[3] = (byte)today.getHour();
		ctor[4] = (byte)today.getMinute();
		ctor[5] = (byte)today.getSecond();

		ArrayList<byte[]> list = new ArrayList<byte[]>();
		list.add(ctor);
		return writeWristBandData(true, form_Header(1, 0), list);
	}

	//设置防打扰模式
	/**
	 * @param startHour 开始时间 (小时)
	 * @param startMinute 开始时间 （分钟）
	 * @param endHour 结束时间 （小时）
	 * @param endMinute 结束时间 （分钟）
	 * @return
     */
	public byte[] setQuietMode(int startHour,int startMinute,int endHour,int endMinute){
		// Hours must lie in 0-23 and minutes in 0-59, or an IllegalArgumentException is thrown
		// before anything is built. The payload is 0, 1, start hour, start minute, end hour, end
		// minute under header form_Header(0,6) = 0x06.
		if(startHour < 0|| startMinute <0|| endHour<0|| endMinute<0|| startHour > 23 || endHour > 23|| startMinute > 59 ||endMinute > 59){
			throw new IllegalArgumentException("argument is out of range");
		}
		byte head = form_Header(0, 6);
		ArrayList<Byte> arrayList = new ArrayList<>();
		arrayList.add((byte)0);
		arrayList.add((byte)1);
		arrayList.add(int2byte(startHour));
		arrayList.add(int2byte(startMinute));
		arrayList.add(int2byte(endHour));
		arrayList.add(int2byte(endMinute));
		byte[] result = writeWristBandDataByte(true,head, arrayList);
		return result;
	}

	/**
	 *
	 * @param isInteligent 0或1，其它值不带数据
	 * @return bytes
     */
	public byte[] setQuietMode(int isInteligent){
		byte head = form_Header(0, 6);
		ArrayList<Byte> arrayList = new ArrayList<>();
		// 0 and 1 select the mode bytes 2 and 3 with zero times; any other value leaves the list
		// empty and returns the four-byte frame 21 FF 06 00.
		switch (isInteligent){
			case 0:
				arrayList.add((byte)0);
				arrayList.add((byte)2);
				arrayList.add((byte)0);
				arrayList.add((byte)0);
				arrayList.add((byte)0);
				arrayList.add((byte)0);
				break;
			case 1:
				arrayList.add((byte)0);
				arrayList.add((byte)3);
				arrayList.add((byte)0);
				arrayList.add((byte)0);
				arrayList.add((byte)0);
				arrayList.add((byte)0);
				break;
		}
		byte[] result = writeWristBandDataByte(true,head, arrayList);
		return result;
	}


	/**
	 * 关闭防打扰模式
     */
	public void clearQuietMode() {
		// Sends the same 0x06 header with six zero bytes and queues it at once, unlike the
		// setQuietMode forms, which return their frame.
		byte h = form_Header(0, 6);
		ArrayList<Byte> arrayList = new ArrayList<>();
		for(int i=0;i<6;i++){
			arrayList.add((byte)0);
		}
		byte[] head = writeWristBandDataByte(true, h, arrayList);
		WriteOneDataTask task = new WriteOneDataTask(context, head);
		NewAgreementBackgroundThreadManager.getInstance().addTask(task);
	}

	/**
	 * Built once by getQuietModeInfo and then reused; the same array object is handed to every
	 * task it queues.
	 */
	byte[] bytesForQuietMode = new byte[6];
	/**获取防打扰设置
	 *
     */
	public void getQuietModeInfo() {
		byte h = form_Header(0, 6);
		// The first call fills 21 FF 06 01 01 01; later calls skip this block and queue the
		// already-filled array.
		if(isFirstToGetQuietModeInfo){
			bytesForQuietMode[0]=0x21;
			bytesForQuietMode[1]= (byte) 0xFF;
			bytesForQuietMode[2]=h;
			bytesForQuietMode[3] = 1;
			bytesForQuietMode[4] = 1;
			bytesForQuietMode[5] = 1;
			isFirstToGetQuietModeInfo=false;
		}
		WriteOneDataTask task = new WriteOneDataTask(context, bytesForQuietMode);
		NewAgreementBackgroundThreadManager.getInstance().addTask(task);
	}

	
	/**
	 * Handles only the NEW_NOTIFY, NEW_INDICATE and NFC_INDICATE characteristics and rebuilds
	 * frames that span several notifications. A frame opens with 0x22, 0x23 or 0x25: a 0x25 frame
	 * has a five-byte header with a two-byte length at offsets 3-4, and the others have a
	 * four-byte header with a one-byte length at offset 3. Bytes are appended to datas until the
	 * header plus the declared length has arrived, and the frame then goes to parseData.
	 */
	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		//如果UUID是指定的UUID
		if (Constants.BAND_CHARACTERISTIC_NEW_NOTIFY
				.equals(characteristic.getUuid())
				|| Constants.BAND_CHARACTERISTIC_NEW_INDICATE
				.equals(characteristic.getUuid())||Constants.BAND_CHARACTERISTIC_NFC_INDICATE
						.equals(characteristic.getUuid()))
		{
			byte[] value = characteristic.getValue();
			if(value ==null || value.length == 0){
				return;
			}
			// Mid-frame, a notification that opens a new frame (marker, then 0xFF) drops the cut-off
			// frame; other fragments are appended as they come.
			if(isDataOver){
				// While idle, a notification that starts with any other byte leaves dataLength at
				// its previous value and is still appended, so its completion is judged against
				// that old length.
				if (value[0] == 0x23 || value[0] == 0x22||value[0] == 0x25) {
					if (value[0] == 0x25) {
						if(value.length>= 5){
							dataLength = ByteUtil.bytesToInt(Arrays.copyOfRange(value, 3, 5));
						}
					}else{
						dataLength = value[3] & 0xFF;
					}
					LogUtil.i("理论数据的长度--->"+dataLength);
					LogUtil.i("理论接收原始数据--->"+bytesToString(value));
				}
			}else{
				// Mid-frame, a notification counts as a new frame only when its second byte is
				// 0xFF and its third is not; otherwise it is appended as a continuation, even if
				// it starts with a marker value.
				if ((value[0] == 0x23 || value[0] == 0x22 ||value[0] == 0x25) && value[1] == (byte) 0xFF && value[2] != (byte) 0xFF) {
					if (Constants.Debug.DEBUG) {
						try {
							LogUtil.file(datas.length+"---掉包数据:---" + bytesToString(datas),
									BLE_FILE, LOG_FILE_DIR);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The cut-off frame is replaced by three 0xFF bytes, so parseData posts a
					// what=4 message with header byte -1. datas is then cleared and the new
					// frame's length is read, so this notification starts a new frame below.
					byte[] bB = new byte[3];
					bB[0] = -1;
					bB[1] = -1;
					bB[2] = -1;
					datas = bB;
					parseData(datas);
					datas = null;
					if (value[0] == 0x25) {
						if(value.length>= 5){
							dataLength = ByteUtil.bytesToInt(Arrays.copyOfRange(value, 3, 5));
						}
					}else{
						dataLength = value[3] & 0xFF;
					}

					LogUtil.i("发生了蓝牙数据掉包异常,问题数据已剔除.....");
					LogUtil.i("理论数据的长度--->"+dataLength);
					LogUtil.i("理论接收原始数据--->"+bytesToString(value));
				}
			}

			// When datas is null, concat returns value itself, so the first notification becomes
			// the frame without a copy.
			byte[] temp = datas = concat(datas, value);
				try {
				boolean finished = false;
				// For example, a 0x23 frame declaring 30 bytes that arrives as 20 then 14 bytes is
				// unfinished at 20 - 4 = 16 and finished at 34 - 4 = 30. A 0x25 frame subtracts 5
				// instead, so one declaring 300 bytes needs 305.
				if (temp[0] == 0x25) {
					if(temp.length - 5 >= dataLength ){
						finished = true;
					}
				}else{
					if(temp.length - 4>= dataLength){
						finished = true;
					}
				}
				if(finished ){
					isDataOver = true;
					parseData(temp);
					LogUtil.i("接收数据长度--->"+ (datas.length-4));
					LogUtil.i("接收原始数据--->"+bytesToString(datas));
                    if (Constants.Debug.DEBUG) {
						try {
							LogUtil.file(datas.length+ "--" + bytesToString(datas),
									NOTIFY_FILE, LOG_FILE_DIR);
						} catch (Exception e) {
							e.printStackTrace();
						}
                    }
					// Any bytes past the declared length in the last notification stay in the
					// frame given to parseData; datas then restarts empty.
					datas = new byte[0];
				}else{
					isDataOver = false;
				}
			} catch (Exception e) {
				
				// Any exception while checking or parsing drops the partial frame and returns to
				// the idle state, so the next notification starts fresh.
				isDataOver = true;
				datas = new byte[0];
				e.printStackTrace();
			}
		}
	}
	/**
	 * Declared payload length of the frame in progress, taken from the header of its first
	 * notification.
	 */
	private int dataLength;

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
	}

	/**
	 * Returns 21 FF 23 00, header form_Header(2,3).
	 */
	public byte[] writeWristDialy(){
		return writeWristBandData(true, form_Header(2, 3),null);
	}

	public byte[] writeVersion(){
		return writeWristBandData(true, form_Header(0, 0),null);
	}

	/**
	 * Builds a 0x25 frame with header byte 0x00 and a two-byte length, splits it into 20-byte
	 * packets, and queues them with one addAllTask call.
	 */
	public void writeWristBandNFC(ArrayList<Byte> face){
		byte[] message = writeWristBandDataByteNFC(form_Header(0, 0), face);
		ITask task ;
		List<ITask> head = new ArrayList<ITask>();
		for (int i = 0; i < message.length; i += 20) {
			if (i + 20 > message.length) {
				byte[] pack = Arrays.copyOfRange(message, i, message.length);
				task = new WriteOneDataTask(context, pack);
				head.add(task);
			} else {
				byte[] pack = Arrays.copyOfRange(message, i, i + 20);
				task = new WriteOneDataTask(context, pack);
				head.add(task);
			}
		}
		NewAgreementBackgroundThreadManager.getInstance()
		.addAllTask(head);
	}
	/**
	 * 	添加日程。
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 * @param text 最多取前18个字符
	 */
	public void writeSchedule(int year, int month, int day, int hour, int minute, String text) {
		// The payload is 0, year minus 2000, month minus one, day minus one, hour, minute, two
		// zeros, the text length and the UTF-8 text, under header form_Header(1,13) = 0x1D; the
		// frame is queued as 20-byte packets.
		ArrayList<Byte> arrayList = new ArrayList<Byte>();
		arrayList.add((byte) 0);
		arrayList.add(int2byte(year - 2000));//年信息
		arrayList.add(int2byte(month - 1));//月信息
		arrayList.add(int2byte(day - 1));//日信息
		arrayList.add(int2byte(hour));//小时信息
		arrayList.add(int2byte(minute));//分钟信息
		arrayList.add(int2byte(0));
		arrayList.add(int2byte(0));

		// The text is cut by chars, not bytes: 18 three-byte characters give 54 text bytes, a
		// 63-byte payload and a 67-byte frame, sent as four packets.
		if (text.length()>18) {
			text = text.substring(0, 18);
		}
		try {

			byte[] textBytes = text
					.getBytes("utf-8");
			// The length byte counts encoded bytes, not chars, so it matches the bytes that
			// follow.
			arrayList.add(int2byte(textBytes.length));
            LogUtil.d(TAG, "codeText.length = " + textBytes.length);

			for (byte b : textBytes) {
				arrayList.add(b);
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] message = writeWristBandDataByte(true, form_Header(1, 13),arrayList);

		ITask task ;
		List<ITask> head = new ArrayList<ITask>();
		for (int i = 0; i < message.length; i += 20) {
			if (i + 20 > message.length) {
				byte[] pack = Arrays.copyOfRange(message, i, message.length);
				task = new WriteOneDataTask(context, pack);
				head.add(task);
			} else {
				byte[] pack = Arrays.copyOfRange(message, i, i + 20);
				task = new WriteOneDataTask(context, pack);
				head.add(task);
			}
		}
        LogUtil.d(TAG, "开始设置日程：" + "text = " + text
                + ",year = " + year
                + ",month = " + month
                + ",day = " + day
                + ",hour = " + hour
                + ",minute = " + minute);
        NewAgreementBackgroundThreadManager.getInstance().addAllTask(head);
	}

	/**
	 * 清空日程
     */
	public void clearAllSchedule() {
		// Payload 1 under the same 0x1D header as writeSchedule; writeSchedule uses 0 as that
		// first byte, and closeSchedule uses 2 followed by time fields.
		LogUtil.d(TAG,"clearAllSchedule");
		ArrayList<byte[]> bt = new ArrayList<byte[]>();
		byte[] data = new byte[1];
		data[0] = (byte) 1;
		bt.add(data);
		byte[] head = writeWristBandData(true, form_Header(1, 13), bt);
		WriteOneDataTask task = new WriteOneDataTask(context, head);
		NewAgreementBackgroundThreadManager.getInstance().addTask(task);
	}

	/**
	 * 定点删除相对应年月日 小时 分钟的日程
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
     */
	public void closeSchedule(int year, int month, int day, int hour, int minute) {
		// The time fields use the same offsets as writeSchedule (year minus 2000, month and day
		// minus one), so the frame names an entry only when the same values are passed as when it
		// was written.
		ArrayList<byte[]> bt = new ArrayList<byte[]>();
		byte[] data = new byte[6];
		data[0] = (byte) 2;
		data[1] = int2byte(year - 2000);
		data[2] = int2byte(month - 1);
		data[3] = int2byte(day - 1);
		data[4] = int2byte(hour);
		data[5] = int2byte(minute);
		bt.add(data);
		byte[] head = writeWristBandData(true, form_Header(1, 13), bt);
		WriteOneDataTask task = new WriteOneDataTask(context, head);
        LogUtil.d(TAG, "删除 addTask");
        NewAgreementBackgroundThreadManager.getInstance().addTask(task);
	}

	/***
	 * 读取手环上的日程信息。
	 */
	public void readScheduleInfo(){
		// Queues 21 FF 1E 01 00, header form_Header(1,14).
		LogUtil.d(TAG, "readScheduleInfo");
			LogUtil.d(TAG, "readScheduleInfo isBluetoothState");
			ArrayList<byte[]> bt = new ArrayList<byte[]>();
			byte[] data = new byte[1];
			data[0] = (byte)0;
			bt.add(data);
			byte[] head = writeWristBandData(true, form_Header(1, 14), bt);
			WriteOneDataTask task = new WriteOneDataTask(context, head);
			NewAgreementBackgroundThreadManager.getInstance().addTask(task);
	}

	/**
	 * 	关闭闹钟
	 * @param id 闹钟的Id
	 */
	public void closeAlarm(int id) {
		// Payload of the id followed by five zeros under header 0x14, the alarm header that
		// writeClock and writeAlarm also use.
		byte _data [] = new byte[]{(byte) id,0,0,0,0,0};
		ArrayList<byte[]> _bt = new ArrayList<byte[]>();
		_bt.add(_data);
		byte[] head = getInstance(context).writeWristBandData(true, form_Header(1, 4), _bt);
		WriteOneDataTask task = new WriteOneDataTask(context, head);
		NewAgreementBackgroundThreadManager.getInstance().addTask(task);
        LogUtil.d(TAG, "closeAlarm");
    }
	/**
	 * Header 0x14. A key above 5 is followed by five zero bytes; any other key by 0, hour, minute
	 * and flag. A title length and the title bytes follow, or a single 0 when the title is empty,
	 * and the frame is queued as 20-byte packets.
	 */
	public void writeAlarm(int _key, int _hour, int _minute, int _iFlag, String _title){
		ArrayList<Byte> arrayList = new ArrayList<Byte>();
		arrayList.add((byte)_key);
		if (_key > 5) {
			arrayList.add((byte)0);
			arrayList.add((byte)0);
			arrayList.add((byte)0);
			arrayList.add((byte)0);
			arrayList.add((byte)0);
		}else {

			arrayList.add((byte)0);
			arrayList.add((byte)_hour);
			arrayList.add((byte)_minute);
			arrayList.add((byte)_iFlag);
		}

		if (TextUtils.isEmpty(_title) || _title.length() < 1) {
			arrayList.add((byte)0);
		}else {
			// 标题按字符截取，UTF-8编码后最多15个字节
			byte[] _btTitle = null;
			byte[] getByte = null;
			int len = 0;
			int j;
			// Chars are encoded one at a time and kept while the running total stays within 15
			// bytes. For example, five three-byte characters fit exactly, and a sixth (18 bytes)
			// ends the loop, so a character is never split. A non-empty title always keeps its
			// first char, so _btTitle is set before its length is read.
			for (j = 0; j < _title.length(); j++) {
				String char2 = _title.charAt(j)+"";
				try {
					getByte = char2.getBytes("utf-8");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				len += getByte.length;
				if (len > 15) {
					break;
				}

				_btTitle = concat(_btTitle, getByte);
			}

			arrayList.add(int2byte(_btTitle.length));
			for (int i = 0; i < _btTitle.length; i++) {
				arrayList.add(_btTitle[i]);
			}
		}
		byte []temp = writeWristBandDataByte(true, form_Header(1, 4), arrayList);

		ITask task ;
		List<ITask> head = new ArrayList<ITask>();
		for (int i = 0; i < temp.length; i += 20) {
			if (i + 20 > temp.length) {
				byte[] pack = Arrays.copyOfRange(temp, i, temp.length);
				task = new WriteOneDataTask(context, pack);
				head.add(task);
			} else {
				byte[] pack = Arrays.copyOfRange(temp, i, i + 20);
				task = new WriteOneDataTask(context, pack);
				head.add(task);
			}
		}
		NewAgreementBackgroundThreadManager.getInstance()
		.addAllTask(head);
        LogUtil.d(TAG, "writeAlarm");
    }

	/**
	 * Gives the same answer as isConnected().
	 */
	public boolean getIsBluetoothState(){
		return isConnected();
	}

	/**
	 * Returns 21 FF 03 00.
	 */
	public byte[] updateDevice(){
		return writeWristBandData(true, form_Header(0, 3), null);
	}

	
	/**********
	 * 读模式读取当前的步数
	 **********/
	public byte[] readDialyData(){
		// Returns 21 FF 27 00.
		byte[] head=  writeWristBandData(true, form_Header(2, 7),null);
		return head;
	}
	/** 立即解除功能
	 * 
	 */
	public byte[] unbindWristband(){
		// Returns 21 FF 05 00, header form_Header(0,5).
		return writeWristBandData(true, form_Header(0, 5), null);
	}
	
	/*********
	 * 由手环事件生成数据流
	 * 
	 * @param bWrite
	 * @param head 手环事件头
	 * @param bytes
	 * @return
	 ********/
	public byte[] writeWristBandData(boolean bWrite, byte head,
			ArrayList<byte[]> bytes) {
		// The frame is 0x21 when bWrite is true or 0x25 otherwise, then 0xFF, head, a length byte
		// and the first array in bytes; any further arrays are ignored, and every call in this
		// class passes true. The length is cut to eight bits, null gives a four-byte frame with
		// length 0, and an empty list throws on get(0). For example, writeClock's five-byte
		// payload under 0x14 gives 21 FF 14 05 followed by those five bytes.
		byte[] eventHeaders = new byte[4];
		if (bWrite) {
			eventHeaders[0] = 0x21;
		} else {
			eventHeaders[0] = 0x25;
		}
		eventHeaders[1] = (byte) 0xFF;
		eventHeaders[2] = head;
		if (bytes != null) {
			eventHeaders[3] = (byte) bytes.get(0).length;
			byte[] data = new byte[bytes.get(0).length];
			for (int i = 0; i < bytes.get(0).length; i++) {
				data[i] = bytes.get(0)[i];
			}
			byte[] result = concat(eventHeaders, data);
			return result;
		} else {
			eventHeaders[3] = 0;
			return eventHeaders;
		}
	}
	/**
	 * 由手环事件生成数据流
	 * @param bWrite
	 * @param head 手环事件头
	 * @param bytes
	 * @return

	 */
	public byte[] writeWristBandDataByte(boolean bWrite,byte head,
			ArrayList<Byte> bytes) {
		// Same layout as writeWristBandData, but built from a list of Byte values, one payload
		// byte per element; a null element throws on unboxing.
		byte[] eventHeaders = new byte[4];
		if (bWrite) {
			eventHeaders[0] = 0x21;
		} else {
			eventHeaders[0] = 0x25;
		}
		eventHeaders[1] = (byte) 0xFF;
		eventHeaders[2] = head;
		if (bytes != null) {
			eventHeaders[3] = (byte) bytes.size();
			byte[] data = new byte[bytes.size()];
			for (int i = 0; i < bytes.size(); i++) {
				data[i] = bytes.get(i);
			}
			byte[] result = concat(eventHeaders, data);
			return result;
		} else {
			eventHeaders[3] = 0;
			return eventHeaders;
		}
	}

	public byte[] writeWristBandDataByteNFC(byte head,
											ArrayList<Byte> bytes) {
		// The frame always starts with 0x25 and uses a five-byte header whose length takes two
		// bytes, low first, so 300 payload bytes give 2C 01. onCharacteristicChanged reads the
		// length of incoming 0x25 frames from the same offsets 3 and 4.
		byte[] eventHeaders = new byte[5];
		eventHeaders[0] = 0x25;

		eventHeaders[1] = (byte) 0xFF;
		eventHeaders[2] = head;
		if (bytes != null) {
			// 两字节长度，低字节在前
			int tmpInt = bytes.size();
			eventHeaders[3] = (byte)( tmpInt & 0xFF );
			eventHeaders[4] = (byte)( tmpInt >>> 8 );
			byte[] data = new byte[bytes.size()];
			for (int i = 0; i < bytes.size(); i++) {
				data[i] = bytes.get(i);
			}
			byte[] result = concat(eventHeaders, data);
			return result;
		} else {
			eventHeaders[3] = 0;
			eventHeaders[4] = 0;
			return eventHeaders;
		}
	}
	
	
	/**
	 * While heartrate_flag is set, only frames whose third byte is 0x52 are written, and all
	 * others are dropped without any message. Otherwise frames starting with 0x25 go to the NFC
	 * write characteristic and all others to NEW_WRITE.
	 */
	public void writeDataToWristBand(byte[] data) {
		if(heartrate_flag){
			if (data[2] == 0x52) {
				writeCharacteristicNewAPI(Constants.BAND_CHARACTERISTIC_NEW_WRITE, data);
			}
		}else{
			if(data[0] == 0x25){
		        writeCharacteristicNewAPI(Constants.BAND_CHARACTERISTIC_NFC_WRITE, data);
			}else{
				writeCharacteristicNewAPI(Constants.BAND_CHARACTERISTIC_NEW_WRITE, data);
			}
		}
	}
	
	/**
	 * Being synchronized, no two threads run this method's setValue and writeCharacteristic steps
	 * at the same time. Writes use WRITE_TYPE_NO_RESPONSE. When the platform refuses a write, a
	 * connected band is disconnected and the flags are cleared, so later writes find gatt null and
	 * are only logged.
	 */
	public synchronized void writeCharacteristicNewAPI(UUID uuid, byte[] data) {
		try {
			
			BluetoothGattCharacteristic characteristic = getCharacteristic(uuid);
			if (null != characteristic  && gatt != null) {
				characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
				characteristic.setValue(data);
		    	if (gatt.writeCharacteristic(characteristic)) {
					if (Constants.Debug.DEBUG) {
						LogUtil.file(bytesToString(data), WRITE_FILE,
								LOG_FILE_DIR);
					}
					LogUtil.i(TAG, "将数据" + bytesToString(data) + "写入特征（UUID:"
							+ uuid.toString() + "）成功，等待回调响应...");
                    if (Constants.Debug.DEBUG) {
                        LogUtil.file("将数据" + bytesToString(data) + "写入特征（UUID:"
                                + uuid.toString() + "）成功，等待回调响应...", BLE_FILE, LOG_FILE_DIR);
                    }
		    	}else {
					if (isConnected()) {
						disconnect();
					}
					whenDisconnecte();
					LogUtil.e(TAG, "写入失败！UUID：" + uuid.toString() + "，数据为："
							+ bytesToString(data));
                    if (Constants.Debug.DEBUG) {
                        LogUtil.file("写入失败！UUID：" + uuid.toString() + "，数据为："
                                + bytesToString(data), BLE_FILE, LOG_FILE_DIR);
                    }
                }
			}else {
				LogUtil.w(TAG, "找不到（UUID" + uuid.toString()+"）特征，写入失败");
                if (Constants.Debug.DEBUG) {
                    LogUtil.file("找不到（UUID" + uuid.toString() + "）特征，写入失败", BLE_FILE, LOG_FILE_DIR);
                }
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**启用或禁用指定特征的响应notify
	 * @param characteristic
	 * @param enabled
	 * @return
	 */
	public boolean setCharacteristicNotification(
			BluetoothGattCharacteristic characteristic, boolean enabled) {
		// Needs both the adapter and a gatt handle. It enables local delivery and then writes the
		// descriptor Constants.BAND_DES_UUID, which the characteristic must carry: the indication
		// value when the characteristic supports indicate, the notification value otherwise, and
		// two zero bytes when disabling. The result only says whether the descriptor write was
		// accepted.
		if (adapter == null || gatt == null) {
			LogUtil.w(TAG, "BluetoothAdapter not initialized");
			return false;
		}
		gatt.setCharacteristicNotification(characteristic,
				enabled);
		BluetoothGattDescriptor descriptor = characteristic
				.getDescriptor(Constants.BAND_DES_UUID);
		if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0){
			byte value[] = enabled?
					BluetoothGattDescriptor.ENABLE_INDICATION_VALUE:new byte[2];			
			descriptor.setValue(value);
		}else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0){
			byte value[] = enabled?
					BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE:new byte[2];			
			descriptor.setValue(value);
		}else{
			byte value[] = enabled?
					BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE:new byte[2];			
			descriptor.setValue(value);
		}
		
    	boolean result = gatt.writeDescriptor(descriptor);
    	if(result){
			LogUtil.i(TAG, "特征（UUID:" + characteristic.getUuid().toString()+"）设置成notify成功，等待回调响应...");	
            if (Constants.Debug.DEBUG) {
                LogUtil.file("特征（UUID:" + characteristic.getUuid().toString() + "）设置成notify成功，等待回调响应...", BLE_FILE, LOG_FILE_DIR);
            }
		}
		return result;
	}
	

	/**
	 * removeTask is reached whether the write succeeded or failed, and again from the catch if
	 * anything before or during that call throws.
	 */
	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
		try {
            LogUtil.e(TAG, "+++ ON CHARACTERISTIC WRITE +++");
			if (status == BluetoothGatt.GATT_SUCCESS) {
				LogUtil.w(TAG, "写入Characteristic成功："+status);
                if (Constants.Debug.DEBUG) {
                    LogUtil.file("写入Characteristic成功：" + status,BLE_FILE, LOG_FILE_DIR);
                }
			}else {
				LogUtil.w(TAG, "写入Characteristic失败："+status);
                if (Constants.Debug.DEBUG) {
                    LogUtil.file("写入Characteristic失败：" +  status ,BLE_FILE, LOG_FILE_DIR);
                }
			}
			NewAgreementBackgroundThreadManager.getInstance().removeTask();
		} catch (Exception e) {
			NewAgreementBackgroundThreadManager.getInstance().removeTask();
			e.printStackTrace();
		}
	}

	/**
	 * @return wristband
	 */
	public WristBand getLeDevice() {
		return wristband;
	}

	/**
	 * @param mLeDevice
	 */
	public void setLeDevice(WristBand mLeDevice) {
		// Sets the band that connect() with no arguments will use, without connecting.
		this.wristband = mLeDevice;
	}
	/**
	 * Holds -1 until a connection succeeds with a stored band, then the bracelet_type code of its
	 * name; whenDisconnecte sets it back to -1.
	 */
	private int bandType = -1;
	/**
	 * 
	 * @param deviceName
	 * @return
	 */
	public static int bracelet_type(String deviceName){
		// Case-sensitive substring tests in a fixed order, where the first match wins; for
		// example, a name holding both "i7" and "l05" gives I7, because that test comes first.
		// Null or empty names, and names that match nothing, give UNKNOW.
		if (TextUtils.isEmpty(deviceName)) {
			return UNKNOW;
		}
		if (deviceName.contains("i5") || deviceName.contains("l01")) {
			return I5PLUS;
		} else if (deviceName.contains("V6")||deviceName.contains("l02")) {
			return V6;
		} else if (deviceName.contains("i7")||deviceName.contains("l03")) {
			return I7;
		} else if (deviceName.contains("l04")) {
			return I5PRO;
		} else if (deviceName.contains("l05")) {
			return I6PRO;
		} else if (deviceName.contains("l13")) {
			return I6HR;
		} else if (deviceName.contains("l06")) {
			return R1;
		} else {
			return UNKNOW;// 其它名字的蓝牙手环
		}
	}
	
	
	/**
	 * Keeps the low eight bits, so 300 gives 44 and -1 gives 0xFF.
	 */
	private byte int2byte(int a) {
		byte b = (byte) (a & 0xff);
		return b;
	}

	/**
	 * Packs the event into bits 0-3 and the type into bits 4-7, dropping any higher bits of each.
	 * For example, type 5 with event 2 gives 0x52, and type 1 with event 13 gives 0x1D, while an
	 * event of 16 would wrap to 0.
	 */
	public byte form_Header(int _iType, int _iEvent)
	{
		/*bit0-3*/
		int iRet = _iEvent & 0xF;
		/*bit4-7*/
		iRet |= (_iType & 0xF ) << 4;
		return (byte)iRet;
	}
}
