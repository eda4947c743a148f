/*
 * Runs a watch firmware update from start to finish. It fetches version info from the repo and
 * compares it with the version stored for the device. It then downloads the firmware file through
 * WorkManager, puts the watch into DFU mode, scans for the DFU device and hands it to DfuService.
 * Control goes loadFirmwareVersions, checkRecentlyFirmware, startFirmwareDownload,
 * startFirmwareUpdate, the characteristic-write broadcast, startScan, onLeScan and then
 * DfuService, whose progress and error broadcasts feed updateProgressBar. initBroadcastReceiver
 * must run before an update and unregisterReceiver undoes it, while scan timeouts and DFU errors
 * draw on one retry counter.
 */
package com.dalritix.dalritix.cashwear.cashwatch2.firmware

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dalritix.dalritix.cashwear.cashband.util.firmware.ScannerServiceParser
import com.dalritix.dalritix.cashwear.cashwatch2.base.receiver.BluetoothCallbackReceiver
import com.dalritix.dalritix.cashwear.cashwatch2.base.utils.BluetoothUtil
import com.dalritix.dalritix.cashwear.cashwatch2.base.utils.WatchActionUtils
import com.dalritix.dalritix.cashwear.cashwatch2.firmware.errorGuide.CashWatch2ErrorGuideActivity
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2BluetoothManager
import com.dalritix.dalritix.cashwear.cashwatch2.util.DfuService
import com.dalritix.dalritix.cashwear.cashwatch2.util.FirmwareDownloadWorker
import com.dalritix.dalritix.extensions.ifTrue
import com.dalritix.dalritix.util.BleScanManager
import com.dalritix.dalritix.util.VersionUtil
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.cashwatch.CashWatch2Repo
import com.dalritix.util.network.model.CashWatch2FirmwareResponse
import com.melsavia.blemidautumn.bluetooth.cmdimpl.ProtoBufSendBluetoothCmdImpl
import org.joda.time.DateTime

/**
 * view defaults to ctx cast to the contract's View, so constructing with a Context that does not
 * implement it throws ClassCastException unless a view is passed explicitly.
 */
class CashWatch2FirmwarePresenter(private val ctx: Context, private val view: CashWatch2FirmwareContract.View = ctx as CashWatch2FirmwareContract.View) : CashWatch2FirmwareContract.Presenter {
    companion object {
        /**
         * Retry budget shared by scan timeouts and DFU errors, consumed through retryChecker.
         */
        private const val UPDATE_RETRY_MAX_COUNT = 2

        /**
         * Delay after startScan before scanTimeOutRunnable fires, unless onLeScan cancels it
         * first.
         */
        private const val SCAN_DURATION = 20L * 1000L// 20sec

        // 업데이트 진행 중 에러
        const val ERROR_API_RESPONSE_FAIL = 100
        /**
         * Message codes handed to view.showMessage by checkRecentlyFirmware when its preconditions
         * are not met.
         */
        const val ERROR_DEVICE_CONNECTION_IS_REQUIRED = 101
        const val ERROR_VERSION_API_CALL_IS_REQUIRED = 102

        const val REQUEST_ENABLE_BT_DOWNLOAD = 100
        const val REQUEST_ENABLE_BT_UPDATE = 200
    }

    /**
     * Read from SSP once on first access and then cached; it selects which firmware version and
     * URL are taken from the API result.
     */
    private val fotaType: Int by lazy { SSP.getInt("com.melsavia.app.Action_device_FotaType", 0) }
    /**
     * Used only by judgeRepeat to derive the alternate MAC that is also accepted.
     */
    private val deviceModel: String by lazy { SSP.getString("com.melsavia.app.Action_device_Model", "") }

    /**
     * Main-looper handler for every delayed step (scan start, scan timeout, stop scan);
     * unregisterReceiver clears all of its pending tasks.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private var bleManager: BleScanManager? = null
    private var bleReceiver: BluetoothCallbackReceiver? = null
    private var dfuUpdateReceiver: BroadcastReceiver? = null
    private var scanCallback: BleScanManager.OnBleScanCallback? = null

    /**
     * Zero means no device has been accepted yet; startScan resets it so an earlier match cannot
     * block a new scan.
     */
    private var lastTime: Long = 0L // 동일한 디바이스의 업데이트 기기가 연속해서 여러 번 검색되어 중복실행되지 않도록 방지

    /**
     * Must be non-null for startFirmwareDownload to enqueue anything.
     */
    private var firmwareResult: CashWatch2FirmwareResponse.Result? = null
    private var firmwareUrl: String? = null
    private var recentlyFirmwareVersion: String = ""
    /**
     * Empty until the download worker succeeds; it is passed to DfuService as the file path.
     */
    private var firmwareFullPath: String = ""
    /**
     * Reset to 0 per download and increased through retryChecker on each retry.
     */
    private var updateTryCount = 0

    /**
     * Removed by onLeScan when a DFU device is found; otherwise it stops the scan and restarts the
     * whole update while retries remain.
     */
    private var scanTimeOutRunnable: Runnable = Runnable {
        stopScan()

        retryChecker { retry ->
            if(retry) {
                CLog.i("----------- ble scan timeout, retry -----------")
                startFirmwareUpdate()
            } else {
                CLog.i("----------- ble scan timeout, fail -----------")
                view.failFirmwareUpdate()
            }
        }
    }

    private fun isDestroyed(): Boolean = view.isDestroy()

    /**
     * Re-read from SSP on every access, unlike the lazily cached fotaType and deviceModel.
     */
    private val deviceAddress: String
        get() = SSP.getString("CASHWATCH2_MAC_ADDRESS", "")

    private val currentFirmwareVersion: String
        get() = SSP.getString("com.melsavia.app.Action_device_version", "")

    private val lastUpdateDt:String?
        get() = SSP.getString("CASHWATCH2_FIRMWARE_UPDATE_DATE", null)

    /**
     * The scan callback is created first because startScan calls bleManager?.startScan(), which
     * does nothing while bleManager is still null.
     */
    override fun initBroadcastReceiver() {
        // dfu service (ble service)
        initBleScanCallback()
        // protobuf (ble command)
        initBluetoothCallbackReceiver()
        // dfu broadcast receiver
        initDfuUpdateReceiver()
    }

    private fun initBleScanCallback() {
        val scanCallback: BleScanManager.OnBleScanCallback = object : BleScanManager.OnBleScanCallback() {
            override fun onLeScan(device: BluetoothDevice?, rssi: Int, scanRecord: ByteArray?) {
                @Suppress("NAME_SHADOWING")
                val device = device ?: return

                // Unnamed devices are skipped, and the name is later passed to DfuService as
                // EXTRA_DEVICE_NAME.
                if(device.name.isNullOrEmpty()) return

                CLog.i("----------- device [ $device ] -----------")

                // An advertisement matches if it carries either of the two update service
                // identifiers.
                if(ScannerServiceParser.decodeDeviceAdvData(scanRecord, WatchActionUtils.NODIC_UPDATE_SERVICE)
                        || ScannerServiceParser.decodeDeviceAdvData(scanRecord, WatchActionUtils.UPDATE_SERVICE_MAIN_DFU)) {
                    CLog.e("onLeScan, name: ${device.name}, address: ${device.address}")
                    CLog.i("----------- onLeScan [ name: ${device.name}, address: ${device.address} ] -----------")

                    // judgeRepeat rejects repeat hits within 60 s and devices whose MAC does not
                    // match the stored watch.
                    if (judgeRepeat(device.address)) return   // 업데이트 중복 실행방지

                    CLog.i("----------- onLeScan start update [ name: ${device.name}, address: ${device.address} ] -----------")

                    // The timeout is cancelled first so it cannot fire a retry while the transfer
                    // is running.
                    handler.removeCallbacks(scanTimeOutRunnable)
                    stopScan()
                    if (!BluetoothUtil.isConnected()) BluetoothUtil.connect()
                    CLog.i("----------- (nordic) DFU　search MAC ：${device.address} -----------")

                    val starter = Intent(ctx, DfuService::class.java)

                    // fg, bg option
                    starter.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FOREGROUND_SERVICE", Build.VERSION.SDK_INT<= Build.VERSION_CODES.TIRAMISU)

                    starter.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS", device.address)
                    starter.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_NAME", device.name)
                    starter.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH", firmwareFullPath)
                    starter.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_TYPE", 0)

                    // DfuService's progress and error broadcasts are handled by the receiver from
                    // initDfuUpdateReceiver.
                    ctx.startService(starter)
                }
            }
        }

        // Both fields hold the same callback; scanCallback is only checked for null in stopScan's
        // logging.
        this.bleManager = BleScanManager(scanCallback)
        this.scanCallback = scanCallback
    }

    private fun initBluetoothCallbackReceiver() {
        val receiver: BluetoothCallbackReceiver = object : BluetoothCallbackReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                // super.onReceive runs first so the base receiver still handles its own actions.
                super.onReceive(context, intent)
                when (intent.action) {
                    "com.melsavia.sdk.ble.characteristic_write" -> {
                        val data = intent.getByteArrayExtra("DATA")
                        // Only a one-byte payload equal to 0x01 counts as success; data!! throws
                        // if the DATA extra is missing.
                        if (data!!.size == 1 && data[0] == 0x01.toByte()) {
                            CLog.i("----------- protobuf write DFU instruction successfully -----------")

                            // Each matching broadcast schedules its own scan 3 s later.
                            handler.postDelayed({
                                CLog.i("----------- startScan -----------")
                                startScan()
                            }, 3000)
                        }
                    }
                }
            }
        }
        val filter = IntentFilter("com.melsavia.sdk.ble.characteristic_write")
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within the app.
        ContextCompat.registerReceiver(ctx, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        bleReceiver = receiver
    }

    private fun initDfuUpdateReceiver() {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when(intent.action) {
                    "no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS" -> {
                        // The value is either a percentage or a negative state code;
                        // updateProgressBar tells them apart.
                        val progress = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", 0)
                        val currentPart = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_PART_CURRENT", 1)
                        val totalParts = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_PARTS_TOTAL", 1)

                        CLog.i("----------- update [ progress : $progress, currentPart: $currentPart, totalParts: $totalParts ] -----------")
                        updateProgressBar(progress, currentPart, totalParts, false)
                    }

                    "no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR" -> {
                        val error = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", 0)
                        CLog.i("----------- update error [ $error ] -----------")
                        // The error code goes in the progress slot with isError set, and
                        // updateProgressBar does not read it on that path.
                        updateProgressBar(error, 0, 0, true)
                    }
                }
            }
        }

        val filter = IntentFilter()
        filter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS")
        filter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR")
        filter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_LOG")
        ContextCompat.registerReceiver(ctx, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        dfuUpdateReceiver = receiver
    }

    /**
     * Pairs with initBroadcastReceiver and also drops pending scan starts and the scan timeout.
     */
    override fun unregisterReceiver() {
        dfuUpdateReceiver?.let { ctx.unregisterReceiver(it) }
        bleReceiver?.let { ctx.unregisterReceiver(it) }
        handler.removeCallbacksAndMessages(null)
        bleManager?.stopScan()
    }

    /**
     * Firmware version info
     */
    override fun loadFirmwareVersions() {
        CashWatch2Repo.getInstance().getFirmwareVersionInfo(object : CallbackListener<CashWatch2FirmwareResponse.Result>() {
            override fun onSuccess(result: CashWatch2FirmwareResponse.Result?) {
                firmwareResult = result

                if(result != null) {
                    // A missing version becomes "", which makes checkRecentlyFirmware report
                    // ERROR_VERSION_API_CALL_IS_REQUIRED.
                    recentlyFirmwareVersion = result.getFrimwareVersion(fotaType) ?: ""
                    firmwareUrl = result.getFirmwareUrl(fotaType)

                    // Passes the stored date of the last successful update so the view can show
                    // it.
                    checkRecentlyFirmware(lastUpdateDt)
                } else onFailed()
            }

            override fun onFailed() {
                view.showMessage(ERROR_API_RESPONSE_FAIL)
            }
        })
    }

    override fun checkRecentlyFirmware(lastUpdateDt:String?) {
        // Each failed check shows one message code and returns before comparing.
        if(currentFirmwareVersion.isEmpty()) {
            // 실행전 블루투스 연결 필요
            view.showMessage(ERROR_DEVICE_CONNECTION_IS_REQUIRED)
            return
        }

        if(recentlyFirmwareVersion.isEmpty()) {
            // 버전 api 호출 후 실행해야 함
            view.showMessage(ERROR_VERSION_API_CALL_IS_REQUIRED)
            return
        }

        // The comparison result goes to the view unchanged; its meaning is defined by VersionUtil.
        val currentStatus  = VersionUtil.compareVersion(currentFirmwareVersion, recentlyFirmwareVersion)
        view.showFirmwareStatus(currentStatus, currentFirmwareVersion, recentlyFirmwareVersion, lastUpdateDt)
    }

    /**
     * debug, currentVersion : 6.0.19.44
     * viewFirmware : 6.0.19.44
     * updateFirmware : 6.0.19.43
     */
    fun versionStateInversion(): Pair<String, String> {
        // Returns this fixed pair and changes no state unless the debug branch below applies.
        var currentVersion = "6.0.19.43"
        var updateVersion = "6.0.19.44"
        
        if(!UrlUtils.isReleaseUrlMode()) {
            if(currentFirmwareVersion == "6.0.19.44") {
                currentVersion = currentFirmwareVersion
                updateVersion = "6.0.19.43"
                firmwareUrl = "https://watch.example/dfu_20210709_6.0.19.43_release.zip"
                recentlyFirmwareVersion = "6.0.19.43"
            }
        }
        return Pair(currentVersion, updateVersion)
    }

    override fun startFirmwareDownload(lifecycleOwner: LifecycleOwner) {
        // With Bluetooth off it returns before resetting the retry count or the progress.
        if(!view.checkBluetoothEnable()) return
        // Each download starts with a full retry budget.
        updateTryCount = 0
        view.firmwareUpdateProgress(0)

        // Requires loadFirmwareVersions to have succeeded; otherwise no work is enqueued.
        if(firmwareResult == null) return

        val inputData = Data.Builder()
            .putString("EXTRA_FILE_URL", firmwareUrl)
            .putBoolean("EXTRA_USE_PROGRESS", true)
            .build()

        val request = OneTimeWorkRequest.Builder(FirmwareDownloadWorker::class.java)
            .setInputData(inputData)
            .build()

        val workManager = WorkManager.getInstance(ctx)
        // The observer is tied to lifecycleOwner, so if that owner is destroyed before the worker
        // finishes, SUCCEEDED is not delivered here and the update does not start.
        workManager.getWorkInfoByIdLiveData(request.id).observe(lifecycleOwner, {
            when (it?.state) {
                WorkInfo.State.SUCCEEDED -> {
                    // The worker's output key holds the local path of the downloaded file.
                    val path = it.outputData.getString("EXTRA_FILE_FULL_PATH")

                    if(path == null) {
                        view.failFirmwareUpdate()
                        return@observe
                    }

                    firmwareFullPath = path
                    // The update starts as soon as the file is available.
                    startFirmwareUpdate()
                }

                WorkInfo.State.FAILED -> view.failFirmwareUpdate()

                else -> {}
            }
        })

        workManager.enqueue(request)
    }

    /**
     * ### start firmware update
     *
     *  - connected: send the upgrade notification, then the DFU instruction (setUpgradeCmd()) and disconnect
     *  - not connected: disconnect, unpair and start scanning for the DFU device (startScan())
     */
    override fun startFirmwareUpdate() {
        if (BluetoothUtil.isConnected()) {
            CLog.i("----------- startFirmwareUpdate, isConnected -----------")

            // connected device
            val isNotification = ProtoBufSendBluetoothCmdImpl.getInstance().setUpgradeNotification()

            // Set back to true only when the notification failed; after the DFU instruction is
            // sent it stays false.
            BluetoothUtil.setNeedReconnect(false) // no reconnect

            // The notification result is already known, but it is checked 3 s later, after which
            // the DFU instruction is sent.
            handler.postDelayed({
                if(!isNotification) {
                    BluetoothUtil.setNeedReconnect(true)
                    view.failFirmwareUpdate()
                    return@postDelayed
                }

                CLog.i("----------- startFirmwareUpdate, setUpgradeCmd -----------")
                // issue DFU instruction
                ProtoBufSendBluetoothCmdImpl.getInstance().setUpgradeCmd()
                // On this path the scan is not started here; it starts from the
                // characteristic-write receiver once the watch acknowledges the write.
                BluetoothUtil.disconnect(false)
                CashWatch2BluetoothManager.unPairedDevice()
            }, 3000)
        } else {
            CLog.i("----------- startFirmwareUpdate, isNotConnected -----------")
            // Without a connection it skips the commands, drops the pairing and scans 1 s later.
            BluetoothUtil.disconnect(false)
            CashWatch2BluetoothManager.unPairedDevice()
            handler.postDelayed({
                // The delayed scan is skipped if the view has been destroyed in the meantime.
                if(isDestroyed()) return@postDelayed
                CLog.i("----------- startScan -----------")
                // 업데이트 시작
                startScan()
            }, 1000)
        }
    }

    override fun moveErrorGuide() = ctx.startActivity(Intent(ctx, CashWatch2ErrorGuideActivity::class.java).apply {
        putExtra("EXTRA_FIRMWARE_URL", firmwareUrl)
    })

    private fun startScan() {
        // BluetoothUtil's own scan is stopped so it does not run alongside bleManager's scan.
        if (BluetoothUtil.isScanning()) {
            BluetoothUtil.stopScan()
        }

        // stopService for another dfu service
        val starter = Intent(ctx, DfuService::class.java)
        // Any running DfuService is stopped so an earlier transfer cannot hold the device.
        ctx.stopService(starter)

        bleManager?.startScan()

        handler.postDelayed(scanTimeOutRunnable, SCAN_DURATION)

        // The repeat filter is cleared so the first matching advertisement of this scan is
        // accepted.
        lastTime = 0L
    }

    private fun stopScan() {
        // The timeout is removed at once, while the actual scan stop is posted to the main thread.
        handler.removeCallbacks(scanTimeOutRunnable)
        handler.post {
            try {
                CLog.e("firmware stopScan    ${Thread.currentThread().id}")
                if (scanCallback == null) {
                    CLog.e("firmware stopScan    mLEScanCallback==null")
                }
                bleManager?.stopScan()
            } catch (e: Exception) {
                CLog.e("firmware error : $e")
            }
        }
    }

    /**
     * Synchronized because onLeScan can report the same device many times in quick succession. A
     * true result means skip. For example, a device accepted at t=0 makes another hit at t=30 s
     * return true, while a hit at t=61 s is accepted again.
     */
    @Synchronized
    private fun judgeRepeat(address: String): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastTime < 60000) return true

        lastTime = now
        // 연결된 기기의 mac 과 맞지 않는 기기는 건너뜀
        if(!TextUtils.isEmpty(address) && !TextUtils.isEmpty(deviceAddress)) {
            // Besides the stored MAC, it also accepts the address BluetoothUtil.getNewMac derives
            // from it using 0x01 and deviceModel.
            if(address != deviceAddress && address != BluetoothUtil.getNewMac(deviceAddress, 0x01, deviceModel)) {
                // lastTime is cleared so a non-matching device does not block the real watch for
                // 60 s.
                lastTime = 0L
                return true
            }
        }

        return false
    }

    private fun updateProgressBar(progress: Int, currentPart: Int, totalParts: Int, isError: Boolean) {
        // Broadcasts arriving after the view is destroyed are ignored, so no retry or UI update
        // happens.
        if(isDestroyed()) return

        // A DFU error spends one retry and restarts the whole update, or fails once the budget is
        // used up.
        if(isError) {
            retryChecker { retry ->
                if(retry) {
                    CLog.i("----------- ble update error, retry -----------")
                    startFirmwareUpdate()
                } else {
                    CLog.i("----------- ble update error, fail -----------")
                    view.failFirmwareUpdate()
                }
            }

            return
        }

        // Zero and any unlisted value fall through with no action.
        when(progress) {
            -1 -> { // connecting
                // The scan is stopped again in case it is still running when the DFU library
                // starts connecting.
                stopScan()
            }

            -4 -> { // validating
                CLog.i("----------- Validating -----------")
            }

            -7 -> { // aborted
                CLog.i("----------- Progress Aborted -----------")
            }

            -6 -> { // completed
                CLog.i("----------- Upgrade Over -----------")

                // Firmware up to date
                val today = DateTime.now().toString("yyyy.MM.dd")
                // The date is stored as yyyy.MM.dd and later passed as lastUpdateDt to
                // checkRecentlyFirmware.
                SSP.edit().put("CASHWATCH2_FIRMWARE_UPDATE_DATE", today).apply()

                view.finishFirmwareUpdate(recentlyFirmwareVersion, today)
                // The budget is reset after success so the next update starts fresh.
                updateTryCount = 0
            }

            -2 -> { // starting
                CLog.i("----------- Starting DFU -----------")
            }

            -5 -> { // disconnecting
                CLog.i("----------- Disconnect -----------")
            }

            in 1..100 -> {
                // in progress
                view.firmwareUpdateProgress(progress)
            }
        }
    }

    /**
     * action receives the result of ifTrue applied to whether updateTryCount is still below
     * UPDATE_RETRY_MAX_COUNT, with the increment passed as the ifTrue block.
     */
    private fun retryChecker(action: (retry:Boolean)->Unit) = action((updateTryCount < UPDATE_RETRY_MAX_COUNT).ifTrue { updateTryCount++ })
}
