/*
 * Decides whether step and coin data may be pushed to a paired wearable and, if so, triggers the
 * send through a WorkManager-backed use case. A combined status is the AND of the repository's
 * wearable-connect flag and a local Bluetooth flag, which is refreshed from the BLUETOOTH_CONNECT
 * permission check, bonded devices, headset profile state and connection-state broadcasts.
 * registerSender must run first so that the lifecycle callbacks, context and use case exist. Each
 * onResume then recomputes the Bluetooth flag and sends, either at once or only after a stored
 * buffer interval has passed. onDestroy drops the context and use case and detaches the forever
 * observers.
 */
package com.dalritix.dalritix.cashwear.wearos.common.datasender

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.work.WorkManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.cashwear.wearos.common.BroadcastReceiverLiveData
import com.dalritix.dalritix.cashwear.wearos.common.asLiveData
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.StepCoinWorkRequestBaseUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.StepCoinWorkRequestUseCase
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.permission.withPermissions
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepository
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepositoryImpl
import org.joda.time.DateTime

/**
 * 연동 및 데이터 전송 여부를 확인하고 이를 기반으로 데이터 전송 처리를 수행하는 일반적인 클래스
 *
 * @property dataSenderBufferIdentifier 데이터 전송 시간 지연 버퍼 타입
 */
class GeneralCheckSyncAndDataSender(
    override val dataSenderBufferIdentifier: DataSenderBufferIdentifier = DataSenderBufferIdentifier.NO_BUFFER
) : CheckSyncAndDataSender, DefaultLifecycleObserver {

    /**
     * Although lazy, this is created during construction, because wearableConnectStateLiveData
     * below reads it while its initializer runs.
     */
    private val wearOsRepository: WearOsRepository by lazy { WearOsRepositoryImpl() }
    /**
     * Starts false, so the combined status stays false until a Bluetooth check or a broadcast sets
     * this to true.
     */
    private val bluetoothStateLiveData = MutableLiveData(false)
    private val wearableConnectStateLiveData = wearOsRepository.isWearableConnect().asLiveData()
    /**
     * Recomputes the AND of both sources whenever either one emits. A MediatorLiveData only
     * listens to its sources while it has an active observer, which
     * registerNoActionObserverToExecute supplies.
     */
    override val integratedConnectStatusLiveData: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().also { data ->
        data.addSource(wearableConnectStateLiveData) {
            data.value = generateIntegratedConnectStatus()
        }
        data.addSource(bluetoothStateLiveData) {
            data.value = generateIntegratedConnectStatus()
        }
    }
    /**
     * Does nothing itself; it only keeps the observed LiveData instances active.
     */
    private val noActionObserver = Observer<Boolean> {}
    private var stepWorkRequestUseCase: StepCoinWorkRequestBaseUseCase? = null
    /**
     * Limits the permission prompt to once per instance and is never reset, so a later resume
     * without the grant is not prompted again.
     */
    private var isPermissionRequested = false
    private var context: Context? = null
    private var connectionStateLiveData: LiveData<*>? = null

    /**
     * If the lifecycle is already resumed, addObserver dispatches onResume at once, before context
     * and the use case are set. That first pass finds no context and sends nothing.
     */
    override fun registerSender(lifecycle: Lifecycle, context: Context) {
        lifecycle.addObserver(this)
        this.context = context
        initUseCase()
        registerNoActionObserverToExecute()
    }

    /**
     * 걸음수, 코인 등 데이터 전송을 처리하는 UseCase 초기화
     */
    private fun initUseCase() {
        // Without a context the use case stays null, and every later send becomes a no-op through
        // the safe calls.
        val context = this.context ?: return
        val workManager = WorkManager.getInstance(context.applicationContext)
        stepWorkRequestUseCase = StepCoinWorkRequestUseCase(workManager)
    }

    /**
     * 선언된 obeserver를 등록하여 즉시 livedata 체크를 포함한 observe가 일어날 수 있도록하여
     * 데이터 갱신을 유도하도록 함
     */
    private fun registerNoActionObserverToExecute() {
        // observeForever is not bound to a lifecycle, so onDestroy must remove these observers.
        wearableConnectStateLiveData.observeForever(noActionObserver)
        integratedConnectStatusLiveData.observeForever(noActionObserver)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Reads the repository flag directly rather than the LiveData value, so the branch
        // reflects the state at resume time.
        val isWearableConnect = wearOsRepository.getIsWearableConnect()
        if (isWearableConnect) {
            wearableConnectStateAction(owner)
        } else {
            wearableDisconnectStateAction()
        }
        // Reads the combined status as it stands after the checks above. Synchronous Bluetooth
        // updates reach the active mediator immediately.
        sendStepAndCoinDataToWear()
    }

    /**
     * isWearableConnect가 true일 경우 실행하는 로직으로
     * 연동 권한 승인 및 블루투스 연동 상태를 각각 체크하는 작업 수행
     */
    private fun wearableConnectStateAction(owner: LifecycleOwner) {
        // The permission path gives a one-time value, while the broadcast path keeps updating the
        // flag for as long as the owner is active.
        updateIntegratedConnectByPermission()
        updateIntegratedConnectByBroadcast(owner)
    }

    /**
     * BLUETOOTH_CONNECT 권한이 부여 되었는지 유무를 통한 연동 상태 체크 방법
     */
    private fun updateIntegratedConnectByPermission() {
        val context = this.context ?: return
        val isPermissionGranted = PermissionUtils.isGranted(context, Manifest.permission.BLUETOOTH_CONNECT)
        if (isPermissionGranted) {
            verifyBluetoothConnect()
        } else {
            checkAndroidVersionAndUpdateConnectState(context)
        }
    }

    /**
     * 안드로이드 버전을 체크해 조건에 따른 연동 상태 확인
     *
     * 1. SDK_INT >= 31 : 별도 권한 요청
     * 2. SDK_INT < 31 : 블루투스 연동 상태 확인
     */
    private fun checkAndroidVersionAndUpdateConnectState(nullCheckedContext: Context) {
        // From API 31, BLUETOOTH_CONNECT is a runtime permission; below that level the adapter can
        // be queried directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // After the first request, a resume without the grant leaves the Bluetooth flag at its
            // previous value.
            if (!isPermissionRequested) {
                isPermissionRequested = true
                nullCheckedContext.withPermissions(Manifest.permission.BLUETOOTH_CONNECT) {
                    if (it.isGranted()) {
                        verifyBluetoothConnect()
                    } else {
                        bluetoothStateLiveData.value = false
                    }
                }.check {
                    setDeniedTitle("")
                }
            }
        } else {
            verifyBluetoothConnect()
        }
    }

    /**
     * 블루투스 연결 상태 변경 브로드캐스트를 통한 연동 상태 갱신
     */
    private fun updateIntegratedConnectByBroadcast(owner: LifecycleOwner) {
        val context = this.context ?: return
        // A new receiver LiveData is bound to the owner on each connected resume, replacing the
        // previous one. An intent without the extra falls back to Int.MIN_VALUE, which never equals
        // STATE_CONNECTED, so it reads as disconnected.
        connectionStateLiveData?.removeObservers(owner)
        val observable = BroadcastReceiverLiveData(context, IntentFilter(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED))
        connectionStateLiveData = observable
        observable.observe(owner) {
            // A null intent is ignored, so the flag keeps its last value.
            if (it != null) {
                bluetoothStateLiveData.value = it.getIntExtra(
                    BluetoothAdapter.EXTRA_CONNECTION_STATE,
                    Int.MIN_VALUE
                ) == BluetoothAdapter.STATE_CONNECTED
            }
        }
    }

    /**
     * Forces the combined value false without touching the Bluetooth flag; the next emission from
     * either source recomputes it.
     */
    private fun wearableDisconnectStateAction() {
        integratedConnectStatusLiveData.value = false
    }

    private fun sendStepAndCoinDataToWear() {
        // NO_BUFFER tries to send on every resume, while LOCK_SCREEN throttles sends by
        // bufferMinute.
        when (dataSenderBufferIdentifier) {
            DataSenderBufferIdentifier.NO_BUFFER -> {
                checkIntegratedConnectStateAndSendData()
            }
            DataSenderBufferIdentifier.LOCK_SCREEN -> {
                checkBufferTimeAndSendData()
            }
        }
    }

    /**
     * 버퍼 시간을 토한 전송 처리
     */
    private fun checkBufferTimeAndSendData() {
        val currentTime = DateTime.now()
        val lastTime = wearOsRepository.getDataSenderLastSendTime(
            dataSenderBufferIdentifier.preferenceKey,
            dataSenderBufferIdentifier.dateTimeFormat
        )
        // With no stored time, as on the first run, the data is sent immediately.
        if (lastTime == null) {
            setLastSendTimeAndSendData(currentTime)
        } else {
            // With bufferMinute 10 and a last send at 12:00, a resume at 12:05 or at exactly 12:10
            // is skipped, and one at 12:11 sends.
            if (currentTime.isAfter(lastTime.plusMinutes(dataSenderBufferIdentifier.bufferMinute))) {
                setLastSendTimeAndSendData(currentTime)
            }
        }
    }

    /**
     * 버퍼 시간 일시 갱신 처리
     */
    private fun setLastSendTimeAndSendData(currentTime: DateTime) {
        // The time is stored before the connection is checked, so a resume that ends up sending
        // nothing because of disconnection still restarts the buffer window.
        wearOsRepository.setDataSenderLastSendTime(
            dataSenderBufferIdentifier.preferenceKey,
            currentTime,
            dataSenderBufferIdentifier.dateTimeFormat
        )
        checkIntegratedConnectStateAndSendData()
    }

    /**
     * 연동 상태가 true 일 경우 wear os 데이터 전송 처리
     */
    private fun checkIntegratedConnectStateAndSendData() {
        // A null value counts as disconnected.
        val isIntegratedConnect = integratedConnectStatusLiveData.value ?: false
        if (isIntegratedConnect) {
            stepWorkRequestUseCase?.sendStepArrayAndCoinCount()
        }
    }

    /**
     * wearableConnect와 incl 상태에 따라 전체 블루투스 연결 상태를 산출
     *
     * @return 연동 상태 true, 미연동 상태 false
     */
    private fun generateIntegratedConnectStatus(): Boolean {
        val wearableConnectState = wearableConnectStateLiveData.value ?: false
        val isIncl = bluetoothStateLiveData.value ?: false
        return wearableConnectState && isIncl
    }

    /**
     * 블루투스 연결 상태 확인
     */
    private fun verifyBluetoothConnect() {
        val ctx = context ?: return
        val bluetoothManager = ctx.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager ?: return
        val bluetoothAdapter = bluetoothManager.adapter

        // A bonded device is a paired one that is not necessarily in range, so either any bond or
        // a connected headset profile sets the flag true.
        val isConnected = hasBondedDevice(bluetoothAdapter) || checkProfileConnectionState(bluetoothAdapter)
        bluetoothStateLiveData.value = isConnected
    }

    /**
     * 시스템에서 어떤 보조 장치가 연결되었는지 확인
     */
    private fun checkProfileConnectionState(bluetoothAdapter: BluetoothAdapter): Boolean {
        return bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
    }

    /**
     * 연결된 디바이스가 있는지 체크 (본딩된 디바이스 체크)
     */
    private fun hasBondedDevice(bluetoothAdapter: BluetoothAdapter): Boolean {
        // return@forEach only moves on to the next device and does not stop the loop; the result
        // is the same, true if any device reports BOND_BONDED.
        var isConnected = false
        val pairedDevices: Set<BluetoothDevice> = bluetoothAdapter.bondedDevices
        if (pairedDevices.isNotEmpty()) {
            pairedDevices.forEach { device ->
                if (device.bondState == BluetoothDevice.BOND_BONDED) {
                    isConnected = true
                    return@forEach
                }
            }
        }
        return isConnected
    }

    /**
     * The click path checks the raw Bluetooth flag and the repository flag rather than the
     * combined status. Only an explicit false shows the error toast.
     */
    override fun sendStepArrayToWearOsWithToast() {
        if (bluetoothStateLiveData.value == false) {
            val errorMessage = context?.getString(R.string.wear_os_unexpected_data_sync_error)
            errorMessage?.toToast(context!!)
        } else {
            if (wearOsRepository.getIsWearableConnect()) {
                stepWorkRequestUseCase?.sendStepArrayAndCoinCountClick()
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // With the context cleared, later checks return early, and with the use case cleared,
        // sends become no-ops.
        context = null
        stepWorkRequestUseCase = null
        wearableConnectStateLiveData.removeObserver(noActionObserver)
        integratedConnectStatusLiveData.removeObserver(noActionObserver)
        super.onDestroy(owner)
    }

}
