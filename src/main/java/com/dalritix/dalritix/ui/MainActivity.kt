/*
 * Hosts the watch app's main screen: it wires startup work, permission requests, step-sensor
 * observing, coin-fragment paging and a bound message service into the activity lifecycle.
 * onCreate binds WearMessageClientService, whose binder hands over two event channels that are
 * collected while the activity is started. The lifecycle observer schedules work, checks whether
 * the phone app is nearby and asks for permissions. Step observing starts once activity
 * recognition is granted, either by the permission result or by a device-settings event, and stops
 * on destroy. The coin fragment is added to or removed from the pager when the combined
 * fragment-active and device-state flows change.
 */
package com.dalritix.dalritix.ui

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.FragmentAdapter
import com.dalritix.dalritix.common.repeatOnStarted
import com.dalritix.dalritix.databinding.ActivityMainBinding
import com.dalritix.dalritix.service.WearMessageClientService
import com.dalritix.dalritix.ui.dialog.NotInstallInPhoneDialog
import com.dalritix.dalritix.util.ObserverManager
import com.dalritix.dalritix.worker.usecase.StepCoinWorkRequestBaseUseCase
import com.dalritix.dalritix.worker.usecase.WakeUpServiceWorkRequestBaseUseCase
import com.dalritix.wear_core.base.BaseActivity
import com.dalritix.wear_core.base.util.DeviceState
import com.dalritix.wear_core.common.EventBooleanTrueObserver
import com.dalritix.wear_core.common.EventObserver
import com.dalritix.wear_core.domain.usecase.account.ReadAccountReferralUseCase
import com.dalritix.wear_core.presentation.servicemodel.StepSensorServiceModel
import com.dalritix.wear_core.presentation.viewmodel.DevicesStatusViewModel
import com.dalritix.wear_core.presentation.viewmodel.StepCountViewModel
import com.dalritix.wear_core.presentation.viewmodel.coin.CoinViewModel
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseActivity<ActivityMainBinding>() {
    override val layoutResource: Int = R.layout.activity_main

    // UseCase
    private val readAccountReferralUseCase: ReadAccountReferralUseCase by inject()
    private val stepWorkRequestUseCase: StepCoinWorkRequestBaseUseCase by inject()
    private val wakeUpServiceWorkRequestUseCase: WakeUpServiceWorkRequestBaseUseCase by inject()
    // Device status
    private val deviceStatusViewModel: DevicesStatusViewModel by viewModel()
    // 폰 설치 여부 확인 리소스
    private val capabilityClient by inject<CapabilityClient>()
    // SensorModel
    private val stepSensorModel by inject<StepSensorServiceModel>()
    // 코인 뷰모델
    private val coinViewModel: CoinViewModel by viewModel()
    //step count
    private val stepCountViewModel: StepCountViewModel by viewModel()
    // 액티비티 권한 수락 여부
    private var activityRecognitionStatus = false

    // ViewPager2
    private val adapter by lazy { FragmentAdapter(this) }

    // Permission
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // Only a granted ACTIVITY_RECOGNITION result acts: it sets the flag and starts step
        // observing. A denial leaves the flag unchanged, and the location result is ignored.
        for ((permission, value) in it.entries) {
            when (permission) {
                Manifest.permission.ACTIVITY_RECOGNITION -> {
                    if (value) {
                        activityRecognitionStatus = value
                        startStepObserve()
                    }
                }
                else -> { }
            }
        }
    }

    // Install Status
    private var isAppInstalled = false

    // Wear Coin Collect Error Service Connector
    private var isWearMessageClientServiceBindRequested = false
    private var isWearMessageClientServiceBound = false
    private val wearMessageClientServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A binder of another type still marks the connection bound, but no collectors are
            // started.
            val binder = service as? WearMessageClientService.CoinCollectErrorDialogBinder
            isWearMessageClientServiceBound = true
            binder?.let {
                observeCoinCollectErrorEventHolder(it.getErrorEventHolder().receiveAsFlow())
                observeLogoutEventHolder(it.getLogoutEventHolder().receiveAsFlow())
            }
        }
        override fun onServiceDisconnected(name: ComponentName?) {
            isWearMessageClientServiceBound = false
            removeObserveCoinCollectErrorEventHolder()
            removeObserveLogoutEventHolder()
        }
    }

    // Wear Coin Collect Error Event Holder Observer
    private var coinCollectErrorEventHolderObserveJob: Job? = null
    /**
     * Cancelling the previous job first means a reconnect leaves only one collector on the
     * channel. The returned Job is kept so that disconnect or a later reconnect can cancel it.
     */
    private fun observeCoinCollectErrorEventHolder(coinCollectErrorEventHolder: Flow<Class<out Activity>>) {
        removeObserveCoinCollectErrorEventHolder()
        coinCollectErrorEventHolderObserveJob = repeatOnStarted {
            coinCollectErrorEventHolder.collect {
                // The bound flag is cleared on disconnect and unbind, so events received after
                // that are dropped rather than opening a screen.
                if (isWearMessageClientServiceBound)
                    // Each event carries an Activity class, which is launched directly from this
                    // activity.
                    startActivity(Intent(this@MainActivity, it))
            }
        }
    }
    private fun removeObserveCoinCollectErrorEventHolder() {
        coinCollectErrorEventHolderObserveJob?.cancel()
        coinCollectErrorEventHolderObserveJob = null
    }

    // Wear Logout Event Holder Observer
    private var logoutEventHolderObserveJob: Job? = null
    /**
     * Works the same way as the error collector, cancelling any earlier job before collecting the
     * logout channel.
     */
    private fun observeLogoutEventHolder(logoutEventHolder: Flow<Unit>) {
        removeObserveLogoutEventHolder()
        logoutEventHolderObserveJob = repeatOnStarted {
            logoutEventHolder.collect {
                if (isWearMessageClientServiceBound)
                    // A logout event triggers a single refresh of the daily step count.
                    stepCountViewModel.updateStepDailyCountOneTime()
            }
        }
    }
    private fun removeObserveLogoutEventHolder() {
        logoutEventHolderObserveJob?.cancel()
        logoutEventHolderObserveJob = null
    }

    /**
     * Because this observer is added during onCreate, the lifecycle registry still delivers
     * ON_CREATE to it, followed by every later event.
     */
    private val lcEvent = LifecycleEventObserver { _, event ->
        when (event) {
            // onCreate
            Lifecycle.Event.ON_CREATE -> {
                checkAppInstalled()
                // Periodic work is scheduled once per creation; ON_RESUME below only adds one-time
                // requests.
                stepWorkRequestUseCase.periodicStepArrayAndCoinCount()
                wakeUpServiceWorkRequestUseCase.periodicWakeUpService()
                // The step observer must exist before onPermissionCheck, because the permission
                // callback calls startStepObserve, which only registers a non-null
                // ObserverManager.stepObserverMain.
                setStepObserver()
                onPermissionCheck()
                applyFireBaseUserID()
            }
            // onResume
            Lifecycle.Event.ON_RESUME -> {
                // Runs on every resume, so returning to the app sends step and coin data again and
                // restarts the coin subscriptions.
                wakeUpServiceWorkRequestUseCase.oneTimeWakeUpService()
                stepWorkRequestUseCase.sendStepArrayAndCoinCount()
                coinViewModel.onUiCoinSubscribe()
                coinViewModel.onCoinFragmentActiveSubscribe()
                stepCountViewModel.readStepCount()
            }
            // onDestroy
            Lifecycle.Event.ON_DESTROY -> {
                // endStepObserve must run before clearStepObserver, since it needs the stored
                // observer to remove it from the LiveData.
                coinViewModel.onCoinSubscribeEnd()
                endStepObserve()
                clearStepObserver()
            }
            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before super.onCreate, as the splash screen library
        // requires.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(lcEvent)
        // Bound here and unbound in onDestroy, so the connection lives as long as this activity.
        bindWearMessageClientService()
    }

    // Wear Coin Collect Error Service Binding
    private fun bindWearMessageClientService() {
        bindService(Intent(this, WearMessageClientService::class.java), wearMessageClientServiceConnection, Context.BIND_AUTO_CREATE)
        // The request flag is set whatever bindService returns, and unbindWearMessageClientService
        // relies on it.
        isWearMessageClientServiceBindRequested = true
    }

    // App Info to Check App Installed
    private fun checkAppInstalled() {
        // Tasks.await blocks the thread and throws on the main thread, so the lookup runs on
        // Dispatchers.Default.
        lifecycleScope.launch(Dispatchers.Default) {
            val info = try {
                Tasks.await(capabilityClient.getCapability("dalritix_android_app", CapabilityClient.FILTER_ALL))
            } catch (e: Exception) {
                // On failure isAppInstalled stays false: no dialog is shown and the coin fragment
                // is never inserted or removed.
                return@launch
            }
            with(info.nodes) {
                // Any nearby node counts. For example, two nodes with one nearby give true, while
                // an empty node set gives false and opens NotInstallInPhoneDialog.
                isAppInstalled = any { it.isNearby }.also {
                    if (!it) startActivity(Intent(this@MainActivity, NotInstallInPhoneDialog::class.java))
                }
            }
        }
    }

    // StepSensor Observer
    private fun setStepObserver() {
        // The observer is kept in the shared ObserverManager so that start and end observing add
        // and remove the same instance.
        ObserverManager.stepObserverMain = Observer {
            stepSensorModel.onSystemStepPublish(it)
        }
    }

    private fun clearStepObserver() {
        ObserverManager.stepObserverMain = null
    }

    private fun startStepObserve() {
        stepSensorModel.stepSubscribeStart()
        // observeForever is not tied to the lifecycle, so this registration stays until
        // endStepObserve removes it.
        ObserverManager.stepObserverMain?.let { stepSensorModel.sensorLiveData.observeForever(it) }
    }

    private fun endStepObserve() {
        stepSensorModel.stepSubscribeEnd()
        ObserverManager.stepObserverMain?.let { stepSensorModel.sensorLiveData.removeObserver(it) }
    }

    /**
     * distinctUntilChanged on the LiveData below skips repeated equal values, so pager setup and
     * pushes run only on real changes.
     */
    override fun observeData() {
        // Attach ViewPager adapter and tabs once the coin view is active
        coinViewModel.coinViewActive.distinctUntilChanged().observe(this, EventBooleanTrueObserver {
            // The adapter and tab mediator are attached only from this callback, so the pager
            // stays empty until the coin view becomes active.
            viewDataBinding.vpMain.adapter = adapter
            TabLayoutMediator(viewDataBinding.tlMain, viewDataBinding.vpMain, true, false) { _, _ ->  }.attach()
        })

        // Push Coin Fragment Coin Count
        coinViewModel.coinCount.distinctUntilChanged().observe(this) {
            // Every distinct coin count is forwarded to the coin fragment.
            coinViewModel.coinFragmentActivePush(it)
        }

        // ViewPager Coin Fragment Show or Hide Action
        observeCoinFragmentDisplayAction()

        // Action Recognize Observer
        deviceStatusViewModel.settingResultEvent.distinctUntilChanged().observe(this, EventObserver {
            // The flag stops start or end from running twice for the same state. A null value
            // matches neither branch and changes nothing.
            if (it == true) {
                if (!activityRecognitionStatus) {
                    startStepObserve()
                    activityRecognitionStatus = true
                }
            } else if (it == false) {
                if (activityRecognitionStatus) {
                    endStepObserve()
                    activityRecognitionStatus = false
                }
            }
        })
    }

    private fun observeCoinFragmentDisplayAction() {
        val coinFragmentActiveFlow = coinViewModel.coinFragmentActive.asFlow()
        val coinFragmentDeviceStateFlow = deviceStatusViewModel.coinViewDeviceState.asFlow()
        // combine emits only after both LiveData flows have produced a value, then again on each
        // change to either one.
        lifecycleScope.launch {
            coinFragmentActiveFlow.combine(coinFragmentDeviceStateFlow) { active, deviceState ->
                return@combine Pair(active, deviceState)
            }.collect {
                val (coinFragmentActive, coinViewInfoDeviceState) = it
                // While the device is in CoinHarvestingState, changes to the pager are skipped.
                // peekContent reads the event without marking it handled.
                if (isAppInstalled && coinViewInfoDeviceState != DeviceState.CoinHarvestingState) {
                    if (coinFragmentActive.peekContent()) adapter.insert()
                    else adapter.remove()
                }
            }
        }
    }

    // Permission Check
    private fun onPermissionCheck() {
        // Location is requested alongside activity recognition, but only the activity recognition
        // result is acted on in the launcher callback.
        val permissions = arrayOf(
            Manifest.permission.ACTIVITY_RECOGNITION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        activityResultLauncher.launch(permissions)
    }

    private fun applyFireBaseUserID() {
        // Both the result and any error are discarded. The subscription goes into
        // compositeDisposable so it belongs to the activity.
        readAccountReferralUseCase().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {}, onSuccess = {})
            .addTo(compositeDisposable)
    }

    override fun onDestroy() {
        // The service is unbound before the base class finishes destruction, which pairs with
        // binding in onCreate.
        unbindWearMessageClientService()
        super.onDestroy()
    }

    // Unbind Wear Coin Collect Error Service
    private fun unbindWearMessageClientService() {
        // Returning early matters because unbindService throws IllegalArgumentException for a
        // connection that is not bound. The bound flag is cleared before unbinding so that both
        // collectors drop any event still arriving afterwards.
        if (!isWearMessageClientServiceBindRequested) return
        isWearMessageClientServiceBindRequested = false
        isWearMessageClientServiceBound = false
        unbindService(wearMessageClientServiceConnection)
    }
}
