/*
 * Connects the app to a BLE watch SDK by binding a BleService, keeping the service's IBle handle
 * as shared state, and turning each SDK callback into a broadcast that only this app's package
 * receives. connect() stores a ConnectListener and starts initWatch2(), and one second later it
 * asks BluetoothUtil to connect. The listener then hears the result through onBluetoothInit or
 * onBluetoothError. The paired watch is known by a name and MAC address kept in SSP: saveWatchInfo
 * writes them, and the service binding, bonded-device lookups and connection checks read them.
 * Watch settings are encoded as protobuf commands and queued for writing, and procSyncWatch2Steps
 * stores and syncs step counts.
 */
package com.dalritix.dalritix.cashwear.cashwatch2.util

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.cashwear.cashband.util.CashBandAuthUtil
import com.dalritix.dalritix.cashwear.cashwatch2.base.utils.BluetoothUtil
import com.dalritix.dalritix.cashwear.cashwatch2.data.WatchSteps
import com.dalritix.dalritix.cashwear.cashwatch2.protobuf.CashWatch2DataParser
import com.dalritix.dalritix.cashwear.cashwatch2.protobuf.CashWatch2DataSync
import com.dalritix.dalritix.extensions.Intent
import com.dalritix.dalritix.extensions.deepCopy
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.db.BandDBHelper
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandlerImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP
import com.melsavia.blemidautumn.bean.WristBand
import com.melsavia.blemidautumn.bluetooth.IBle
import com.melsavia.blemidautumn.bluetooth.IDataReceiveHandler
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK
import com.melsavia.blemidautumn.bluetooth.cmdimpl.ProtoBufSendBluetoothCmdImpl
import com.melsavia.blemidautumn.bluetooth.impl.AbsBle
import com.melsavia.blemidautumn.bluetooth.impl.BleService
import com.melsavia.blemidautumn.task.BackgroundThreadManager

import org.joda.time.DateTime

object CashWatch2BluetoothManager : IDataReceiveHandler {
    /**
     * Default watch name and required name prefix. checkBluetoothName falls back to it, and
     * filterDeviceName requires bonded device names to contain it but not equal it.
     */
    const val BLE_CASHWATCH2 = "cashwatch2"

    private fun getContext(): Context = DalriTixApp.getGlobalApplicationContext()
    private val dataParser by lazy { CashWatch2DataParser() }
    private val bindIntent: Intent by lazy { Intent(getContext(), BleService::class.java) }
    /**
     * Set by connect() and kept until the next connect() call. onBluetoothInit and
     * onBluetoothError report to whichever listener was stored last.
     */
    private var connectListener: ConnectListener? = null

    /**
     * Filled only by the service binding and cleared by releaseWatch2. It is the handle every
     * isIBleNull/isIBleNotNull check depends on.
     */
    @JvmField
    var iBle: IBle? = null

    /**
     * The null checks go through this cast, so an IBle that is not an AbsBle counts as not bound.
     */
    private val absBle: AbsBle?
        get() = iBle as? AbsBle

    @JvmField
    var bleService: BleService? = null

    @JvmStatic
    fun initSDKType(type: Int) {
        SuperBleSDK.switchSDKTYpe(getContext(), type)
    }

    @JvmStatic
    fun initSDKType() {
        if (SSP.getBoolean("IS_CASHWATCH_USE", false)) {
            val cashBandMacAddress = SSP.getString("CASHBAND_MAC", "")
            if (cashBandMacAddress.isNotEmpty()) {
                initSDKType(1)
                return
            }
        }
        if (SSP.getBoolean("IS_CASHWATCH2_USE", false)) {
            val cashWatchMacAddr = SSP.getString("CASHWATCH2_MAC_ADDRESS", "")
            if (cashWatchMacAddr.isNotEmpty()) {
                initSDKType(4)
            }
        }
    }

    @JvmStatic
    fun initWatch2() {
        // It binds only while no handle exists. Stopping the service first means binding with
        // BIND_AUTO_CREATE starts a fresh instance. The listener below is registered on every
        // call, including when the service is already bound.
        if (isIBleNull()) {
            getContext().stopService(bindIntent)
            getContext().bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        }

        SuperBleSDK.addBleListener(getContext(), this)
    }

    @JvmStatic
    fun releaseWatch2() {
        // Does nothing unless a handle exists. Clearing both fields makes the next initWatch2()
        // rebind, and passing null detaches this object from SDK callbacks.
        if (isIBleNotNull()) {
            getContext().unbindService(serviceConnection)
            getContext().stopService(bindIntent)
            iBle = null
            bleService = null
            SuperBleSDK.addBleListener(getContext(), null)
        }
    }

    private fun sendBroadcast(intent: Intent) {
        val context = getContext()
        context.sendBroadcast(intent)
    }

    /**
     * Each callback below rebroadcasts SDK events as intents with setPackage set to this app, so
     * only receivers in the same package get them.
     */
    override fun onDataArrived(ble_sdk_type: Int, dataType: Int, data: String) {
        val intent = Intent("com.melsavia.app.ON_DATA_ARRIVED") {
            setPackage(getContext().packageName)
            putExtra("com.melsavia.app.BLE_SDK_TYPE", ble_sdk_type)
            putExtra("com.melsavia.app.BLE_DATA_TYPE", dataType)
            putExtra("com.melsavia.app.BLE_ARRIVED_DATA", data)
        }
        sendBroadcast(intent)
    }

    override fun onScanResult(wristBand: WristBand) {
        val intent = Intent("com.melsavia.app.ON_SCAN_RESULT") {
            setPackage(getContext().packageName)
            putExtra("com.melsavia.app.BLE_SCAN_RESULT_DEVICE", wristBand)
        }
        sendBroadcast(intent)
    }


    override fun onBluetoothInit() {
        val context = getContext()
        val intent = Intent("com.melsavia.app.ON_BLUETOOTH_INIT").apply {
            setPackage(context.packageName)
        }
        sendBroadcast(intent)
        // Only this SDK event reports success to the ConnectListener. connect() itself never calls
        // onSuccess.
        connectListener?.onSuccess()
    }

    override fun connectStatue(isConnect: Boolean) {
        // When the watch connects, the data request is sent before the broadcast goes out, so
        // receivers may see the connect broadcast while that request is already underway.
        if (isConnect)
            CashWatch2DataSync.requestWatch2Proc()
        val intent =
                Intent("com.melsavia.app.ON_CONNECT_STATUE") {
                    setPackage(getContext().packageName)
                    putExtra("com.melsavia.app.BLE_CONNECT_STAUE", isConnect)
                }
        sendBroadcast(intent)
    }

    override fun onDiscoverService(serviceUUID: String) {
        val intent =
                Intent("com.melsavia.app.ON_DISCOVER_SERVICE") {
                    setPackage(getContext().packageName)
                    putExtra("com.melsavia.app.BLE_SERVICE_UUID", serviceUUID)
                }
        sendBroadcast(intent)
    }

    override fun onDiscoverCharacter(characterUUID: String) {
        val intent = Intent("com.melsavia.app.ON_DISCOVER_CHARACTER") {
            setPackage(getContext().packageName)
            putExtra("com.melsavia.app.CHARACTER_UUID", characterUUID)
        }
        sendBroadcast(intent)
    }

    override fun onCommonSend(data: ByteArray?) {
        // A null payload is only logged, and no broadcast is sent. onCmdReceive below follows the
        // same rule.
        if (data != null) {
            val intent = Intent("com.melsavia.app.ON_COMMON_SEND") {
                setPackage(getContext().packageName)
                putExtra("com.melsavia.app.BLE_COMMON_SEND", data)
            }
            sendBroadcast(intent)
        } else {
            CLog.e("onCommonSend: byteArray data is null")
        }
    }

    override fun onCmdReceive(data: ByteArray?) {
        if (data != null) {
            val intent = Intent("com.melsavia.app.ON_COMMON_RECEIVER") {
                setPackage(getContext().packageName)
                putExtra("com.melsavia.app.ON_COMMON_RECEIVER", data)
            }
            sendBroadcast(intent)
        } else {
            CLog.e("onCmdReceive: byteArray data is null")
        }
    }

    override fun onCharacteristicChange(address: String) {
        val intent = Intent("com.melsavia.app.ON_CHARACTERISTIC_CHANGE") {
            setPackage(getContext().packageName)
            putExtra("com.melsavia.app.BLE_BLUETOOTH_ADDRESS", address)
        }
        sendBroadcast(intent)
    }

    override fun onBluetoothError() {
        val context = getContext()
        val intent = Intent("com.melsavia.app.ON_BLUETOOTH_ERROR").apply {
            setPackage(context.packageName)
        }
        sendBroadcast(intent)
        // -1004 is the failure code for SDK errors. connect() itself uses -1000 and -1002.
        connectListener?.onFail(-1004)
    }

    override fun onPreConnect() {
        val context = getContext()
        val intent = Intent("com.melsavia.app.BLE_PRE_CONEECT").apply {
            setPackage(context.packageName)
        }
        sendBroadcast(intent)
    }

    override fun noCallback() {
        val context = getContext()
        val intent = Intent("com.melsavia.app.BLE_NO_CALLBACK").apply {
            setPackage(context.packageName)
        }
        sendBroadcast(intent)
    }

    override fun onSdkAutoReconnectTimesOut() {

    }

    override fun onConnectionStateChanged(state: Int, newState: Int) {
        CLog.e("licl", "state/newState: $state/$newState")
    }

    private val serviceConnection = object : ServiceConnection {
        // A binder that is not a LocalBinder throws a ClassCastException, which the catch below
        // logs. In that case iBle and bleService keep their previous values.
        override fun onServiceConnected(className: ComponentName, rawBinder: IBinder) {
            try {
                (rawBinder as BleService.LocalBinder).service?.let { service ->
                    service.setSDKType(getContext(), 4)
                    iBle = service.ble
                    CLog.e("블루투스 재연결: 성공적인 바인딩 서비스")
                    // The stored watch is handed to the SDK only when both name and address are
                    // saved. Otherwise the SDK has no wristband until one is set elsewhere.
                    if (deviceName.isNotEmpty() && deviceAddress.isNotEmpty()) {
                        absBle?.setWristBand(WristBand(deviceName, deviceAddress))
                    }
                    bleService = service
                }

            } catch (e: Exception) {
                CLog.e("$e")
                CLog.e("초기화 예외 : ${e.localizedMessage}")
            }
        }

        // Only bleService is cleared here. iBle keeps its old value, so isIBleNotNull() stays true
        // after an unexpected disconnect until releaseWatch2 runs.
        override fun onServiceDisconnected(classname: ComponentName) {
            CLog.i("onServiceDisconnected")
            bleService = null
        }
    }

    @JvmStatic
    fun syncDataClear() {
        dataParser.clearData()
        CashWatch2DataSync.clearData()
    }

    @JvmStatic
    fun isEnabledBluetooth(context: Context): Boolean {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        val bluetoothAdapter = bluetoothManager?.adapter
        if (bluetoothAdapter != null) {
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                    && bluetoothAdapter.isEnabled
            ) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isConnected(): Boolean {
        // Requires the service handle first, so the SDK instance is only asked for its connection
        // state once the service is bound.
        return isIBleNotNull() && SuperBleSDK.createInstance(DalriTixApp.getGlobalApplicationContext()).isConnected
    }

    /**
     * Read from SSP on every access, so values saved by saveWatchInfo take effect at once without
     * a restart.
     */
    private val deviceName: String
        get() = SSP.getString("CASHWATCH2_NAME", "")

    private val deviceAddress: String
        get() = SSP.getString("CASHWATCH2_MAC_ADDRESS", "")

    /**
     * The watch counts as unbound when either the stored name or the stored address is empty.
     */
    @JvmStatic
    fun isUnbind(): Boolean = deviceName.isEmpty() || deviceAddress.isEmpty()

    @JvmStatic
    fun isBind(): Boolean = isUnbind().not()

    @JvmStatic
    fun connect(listener: ConnectListener) {
        this.connectListener = listener
        // The one-second delay gives the service binding from initWatch2() time to fill iBle. If
        // the binding has not finished by then, the listener gets -1002 even if it completes
        // later. If Bluetooth is off, the listener gets -1000 immediately.
        if (isEnabledBluetooth(getContext())) {
            initWatch2()

            Handler(Looper.getMainLooper()).postDelayed({
                if (isHaveAddress() && isIBleNotNull()) {
                    CLog.e("Bluetooth를 통해 다시 연결: 장치 설정")
                    BluetoothUtil.connect()
                } else {
                    CLog.e("isHaveAddress : ${BluetoothUtil.isHaveAddress()}   isIBleNotNull : ${BluetoothUtil.isIBleNotNull()}")
                    connectListener?.onFail(-1002)
                }
            }, 1000)
        } else {
            connectListener?.onFail(-1000)
        }
    }

    @JvmStatic
    fun pairDevice(macAddress: String) {
        val bluetoothManager = getContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // Nothing is paired when the adapter is absent or returns no device for the address.
        bluetoothManager.adapter?.getRemoteDevice(macAddress)?.let {
            PairingUtils.pairDevice(it)
        }
    }

    @JvmStatic
    fun unPairedDevice() {
        // Uses the stored watch address. The overload below skips the call when that address is
        // empty.
        unPairedDevice(deviceAddress)
    }

    @JvmStatic
    fun unPairedDevice(macAddress: String) {
        val bluetoothManager = getContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        val adapter = bluetoothManager?.adapter
        if (adapter != null && macAddress.isNotEmpty()) {
            PairingUtils.unPairedDevice(adapter.getRemoteDevice(macAddress))
        }
    }

    @JvmStatic
    fun getRemoteDevice(macAddress: String): BluetoothDevice? {
        val bluetoothManager = getContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        val adapter = bluetoothManager?.adapter
        // Returns null when there is no Bluetooth manager or adapter. Android's getRemoteDevice
        // throws IllegalArgumentException for a malformed MAC, which checkBluetoothName catches.
        return adapter?.getRemoteDevice(macAddress)
    }

    @JvmStatic
    fun isHaveAddress(): Boolean = deviceName.isNotEmpty() && deviceAddress.isNotEmpty()

    @JvmStatic
    fun isIBleNull(): Boolean = absBle == null

    @JvmStatic
    fun isIBleNotNull(): Boolean = isIBleNull().not()

    @JvmStatic
    fun disconnect(macAddress: String) {
        syncDataClear()
        if (isIBleNotNull()) {
            CashWatch2DataSync.syncStop()
            absBle?.disconnect(macAddress, true)
        }
        // Unpairing runs 500 ms later on the main thread, after the SDK disconnect request has
        // been issued, and it runs whether or not a handle existed.
        Handler(Looper.getMainLooper()).postDelayed({
            unPairedDevice(macAddress)
        }, 500)
    }

    private fun setWristBand(dev: WristBand?) {
        // Does nothing while unbound. The same guard applies to getWristBand, which returns null,
        // and to setNeedReconnect.
        if (isIBleNotNull()) {
            SuperBleSDK.createInstance(getContext()).setWristBand(dev)
        }
    }

    fun getWristBand(): WristBand? {
        return if (isIBleNotNull()) {
            SuperBleSDK.createInstance(DalriTixApp.getGlobalApplicationContext()).wristBand
        } else null
    }

    fun setNeedReconnect(isNeedReconnect: Boolean) {
        if (isIBleNotNull()) {
            SuperBleSDK.createInstance(DalriTixApp.getGlobalApplicationContext()).setNeedReconnect(isNeedReconnect)
        }
    }

    fun isSupportBT(context: Context): Boolean {
        return (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter != null
    }

    fun isBluetoothAdapterOpen(context: Context): Boolean {
        return (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.isEnabled
    }

    fun setWatchTime(context: Context) {
        // Each settings method below builds a protobuf command and queues it for a background
        // write. None of them checks whether the watch is connected first.
        val bytes = ProtoBufSendBluetoothCmdImpl.getInstance().setTime()
        BackgroundThreadManager.getInstance().addWriteData(context, bytes)
    }

    fun setTimeFormat(context: Context, flag: Boolean) {
        val bytes = ProtoBufSendBluetoothCmdImpl.getInstance().setHourFormat(flag)
        BackgroundThreadManager.getInstance().addWriteData(context, bytes)
    }

    fun setDistence(context: Context, flag: Boolean) {
        val bytes = ProtoBufSendBluetoothCmdImpl.getInstance().setDistenceUnit(flag)
        BackgroundThreadManager.getInstance().addWriteData(context, bytes)
    }

    fun setTemperature(context: Context, flag: Boolean) {
        val bytes = ProtoBufSendBluetoothCmdImpl.getInstance().setTemperatureUnit(flag)
        BackgroundThreadManager.getInstance().addWriteData(context, bytes)
    }

    fun setDateFormat(context: Context, flag: Boolean) {
        val bytes = ProtoBufSendBluetoothCmdImpl.getInstance().setDateFormat(flag)
        BackgroundThreadManager.getInstance().addWriteData(context, bytes)
    }

    fun setCamera(context: Context, state: Int) {
        val bytes = ProtoBufSendBluetoothCmdImpl.getInstance().setSmartShotData(state)
        BackgroundThreadManager.getInstance().addWriteData(context, bytes)
    }

    @JvmStatic
    fun checkBluetoothName(device: BluetoothDevice, defaultWatchName: String = BLE_CASHWATCH2): String {
        val address = device.address
        if (!device.name.isNullOrEmpty()) {
            return device.name
        }
        var name = if (deviceName.isNotEmpty()) deviceName else defaultWatchName
        try {
            getRemoteDevice(address)?.let { remoteDevice ->
                name = if (!remoteDevice.name.isNullOrEmpty()) remoteDevice.name else name
            }
        } catch (e: IllegalArgumentException) {
            // invalid MAC address: keep the fallback name
        }
        return name
    }

    private fun findBondedBluetoothDevices(ctx: Context): ArrayList<BluetoothDevice> {
        // Keeps only bonded devices that pass filterDeviceName. The list is empty when there is no
        // Bluetooth manager or adapter.
        val result = arrayListOf<BluetoothDevice>()
        val bluetoothManager = ctx.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        // BT Adapter
        bluetoothManager?.adapter?.let {
            result.addAll(filterDeviceName(it.bondedDevices.toArrayList(), BLE_CASHWATCH2))
        }
        return result
    }

    @JvmStatic
    fun findBondedWatch2Device(ctx: Context): BluetoothDevice? {
        // When several bonded watches match, the first in the bonded set's order is returned.
        return findBondedBluetoothDevices(ctx).firstOrNull()
    }

    @JvmStatic
    fun findBondedWatch2Device(ctx: Context, address: String): BluetoothDevice? {
        // The exact-address overload returns null when no filtered bonded device has that address.
        return findBondedBluetoothDevices(ctx).find { it.address == address }
    }

    fun getConnectedDevices(ctx: Context): ArrayList<BluetoothDevice> {
        val bluetoothManager = ctx.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        // Lists GATT-connected devices, or returns an empty list when no Bluetooth manager is
        // available.
        return bluetoothManager?.getConnectedDevices(BluetoothProfile.GATT)?.deepCopy()?.toArrayList() ?: arrayListOf()
    }

    @JvmStatic
    fun initDefaultSetting(ctx: Context) {
        val mSP = SSP.edit()

        mSP.put("CASHWATCH2_SETTING_SELECT_TIME", false)
        setTimeFormat(ctx, false)

        mSP.put("CASHWATCH2_SETTING_SELECT_TEMP", false)
        setTemperature(ctx, false)

        mSP.put("CASHWATCH2_SETTING_SELECT_DATE", false)
        setDateFormat(ctx, false)

        mSP.put("CASHWATCH2_SETTING_SELECT_METER", false)
        setDistence(ctx, false)

        setWatchTime(ctx)
        mSP.commit()
    }

    @JvmStatic
    fun cancelDiscovery() {
        // Cancels an ongoing scan only when an adapter exists and is turned on.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        if (null != adapter && adapter.isEnabled) adapter.cancelDiscovery()
    }

    @JvmStatic
    fun saveWatchInfo(name: String, address: String, isLogWatchUser: Boolean) {
        val mSP = SSP.edit()
        mSP.putString("CASHWATCH2_NAME", name)
        mSP.putString("CASHWATCH2_MAC_ADDRESS", address)
        mSP.putBoolean("IS_LOG_WATCH_USER", isLogWatchUser)
        mSP.commit()
    }

    @JvmStatic
    fun saveWatchInfo(device: BluetoothDevice) {
        // The name goes through checkBluetoothName, so a device with no name is saved under a
        // fallback name rather than an empty one.
        val name = checkBluetoothName(device)
        val address = device.address
        saveWatchInfo(name, address, true)
    }

    @JvmStatic
    fun requestBluetoothEnable(activity: Activity, requestCode: Int) {
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        activity.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun changeLockScreenWatchIcon(context: Context) {
        val intent = Intent("ACTION_WATCH_CONNECT_STATE").apply {
            setPackage(context.packageName)
        }
        sendBroadcast(intent)
    }

    @SuppressLint("MissingPermission")
    private fun filterDeviceName(arrayList: ArrayList<BluetoothDevice>, prefix: String): List<BluetoothDevice> {
        // Keeps only LE devices. For the stored watch address, the name is resolved through
        // checkBluetoothName; other devices use their raw name. The name must contain the prefix
        // but must not be exactly "cashwatch2". Example: "cashwatch2-01" passes, while a device
        // whose name falls back to "cashwatch2" is dropped.
        return arrayList.filter { it.type == BluetoothDevice.DEVICE_TYPE_LE }
                .filter {
                    val name = if (it.address == deviceAddress) checkBluetoothName(it) else it.name.orEmpty()
                    name.contains(prefix) && name != BLE_CASHWATCH2
                }
    }

    @JvmStatic
    fun procSyncWatch2Steps(context: Context?, watchSteps: WatchSteps?, callback: WatchStepListener? = null) {
        CLog.d("procSyncWatch2Steps")

        context?.let { ctx ->
            watchSteps?.let { steps ->
                val stepCount = steps.steps

                SSP.edit().apply {
                    putInt("CASHBAND_TOTAL_STEPS", stepCount)
                    apply()
                }

                val helper = BandDBHelper(ctx, null, BandDBHelper.DB_VERSION)

                helper.insertStep(stepCount, DateTime())

                val isSynced = Utils.syncLocalDbToBandDb(ctx, DalriTixApp.StepsDBHelper, helper)

                // The analytics event is sent only after a successful sync. The auth time refresh
                // and the callback happen whether or not the sync succeeded.
                if(isSynced) {
                    FirebaseStepCountEventHandlerImpl.getInstance().firebaseStepCountEventWithWatch("CashWatch2BluetoothManager", "procSyncWatch2Steps", stepCount)
                }

                CashBandAuthUtil.getInstance().refreshAuthTime(ctx, "CW2")

                // The watch reports only steps here, so kcal and meter are always passed as 0 and
                // isBandStepHight carries the sync result.
                callback?.onStep(isBandStepHight = isSynced, step = stepCount, kcal = 0, meter = 0)

            } ?: CLog.e("procSyncWatch2Steps, steps is null")
        } ?: CLog.e("procSyncWatch2Steps, ctx is null")
    }

    /**
     * onFail codes used by this object: -1000 when Bluetooth is off, -1002 when there is no stored
     * address or no bound service after the delay, and -1004 when the SDK reports an error.
     */
    interface ConnectListener {
        fun onSuccess()
        fun onFail(code: Int)
    }

    interface ConnectedCheckListener {
        fun onConnected(isConnect: Boolean)
    }

    interface ServiceStateCheckListener {
        fun onServiceState(state: Boolean)
    }

    interface WatchStepListener {
        fun onStep(isBandStepHight: Boolean, step: Int, kcal: Int, meter: Int)
    }

    /**
     * One counter is shared by every connectedCheck call, and each call resets it to 0.
     */
    var checkCnt = 0
    val connectedCheckHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun connectedCheck(deviceAddress: String, checkTryCnt: Int = 3, callback: ConnectedCheckListener) {
        checkCnt = 0
        val runnable = object : Runnable {
            override fun run() {
                if (isHaveAddress()) {
                    if (BluetoothUtil.isConnected()) {
                        callback.onConnected(true)
                    } else {
                        if (checkCnt == 0) {
                            BluetoothUtil.connect()
                        }

                        if (checkCnt <= checkTryCnt) {
                            checkCnt++
                            connectedCheckHandler.postDelayed(this, 1000)
                        } else {
                            CLog.e("연결상태 체크 실패 ) 시도 횟수 : $checkTryCnt")
                            callback.onConnected(false)
                        }
                    }
                } else {
                    CLog.e("바인딩된 기기정보가 존재하지 않습니다. name: $deviceName, address: $deviceAddress")
                    callback.onConnected(false)
                }
            }

        }

        connectedCheckHandler.post(runnable)
    }

    /**
     * Like checkCnt, this counter is shared by all serviceStateCheck calls and reset by each one.
     */
    var serviceCheckCnt: Int = 0
    val serviceStatusCheckHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun serviceStateCheck(checkTryCnt: Int, callback: ServiceStateCheckListener) {
        serviceCheckCnt = 0
        val runnable = object : Runnable {
            override fun run() {

                if (isIBleNotNull()) {
                    callback.onServiceState(true)
                } else {
                    if (serviceCheckCnt <= checkTryCnt) {
                        serviceCheckCnt++
                        serviceStatusCheckHandler.postDelayed(this, 1000)
                    } else {
                        CLog.e("service, not bind")
                        callback.onServiceState(false)
                    }
                }
            }
        }
        serviceStatusCheckHandler.postDelayed(runnable, 1500)

    }
}
