/*
 * Runs the phone screen that links the app to a Wear OS watch and syncs data to it. initData
 * builds the view model by hand from Wearable node and capability clients and WorkManager-backed
 * use cases, and this happens before super.onCreate. It then requests Bluetooth permissions and
 * starts MessageClientService. initView queries the connected nodes: with zero or one node it
 * resets, and with several it opens a picker sheet fed with JSON. A connect click passes a
 * lock-screen check, a permission check and a Bluetooth-enabled check before
 * viewModel.isConnectWearableDevice runs, and failures surface as dialogs chosen by exception
 * type.
 */
package com.dalritix.dalritix.cashwear.wearos.view

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.cashwear.wearos.adapter.convertKoreaDalriTixLockScreenOffStateToWearOS
import com.dalritix.dalritix.cashwear.wearos.service.MessageClientService
import com.dalritix.dalritix.cashwear.wearos.usecase.general.RemotePlayStoreStartUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.AccessTokenWorkRequestBaseUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.AccessTokenWorkRequestUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.CoinHarvestPreventTimeWorkRequestBaseUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.CoinHarvestPreventTimeWorkRequestUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.LockScreenStatusWorkRequestBaseUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.LockScreenStatusWorkRequestUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.ReferralCodeWorkRequestBaseUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.ReferralCodeWorkRequestUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.WearableConnectStatusWorkRequestBaseUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.WearableConnectStatusWorkRequestUseCase
import com.dalritix.dalritix.cashwear.wearos.view.dialog.WearableMultipleDialog
import com.dalritix.dalritix.cashwear.wearos.view.model.WearableInfo
import com.dalritix.dalritix.databinding.ActivityWearOsBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.permission.withPermissions
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.wear_core.base.exception.WearableAppNotInstallException
import com.dalritix.wear_core.base.exception.WearableServiceTimeOutException
import com.dalritix.wear_core.base.util.startService
import com.dalritix.wear_core.common.EventBooleanTrueObserver
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WearableActivity : BindViewModelActivity<ActivityWearOsBinding, WearableViewModel>(),
    AppBarLayout, StatusBarLayout, HandleEdgeToEdgeWithColor {

    /**
     * Holds the return value of startService, so onCreate skips the call only after a start that
     * reported success; as an instance field it starts false again on every new activity instance,
     * including recreation.
     */
    private var isServiceStarted = false
    /**
     * Backs isStatusBarLight through the property delegate below; nothing in this class assigns
     * it, so the value reported stays false.
     */
    private var statusBarLightState = false
    override val applyLegacySystemBarStyle: () -> Unit = ::initStatusBarLayout
    override val statusBarColorResId: Int? = R.color.colorPrimary
    override val isStatusBarLight: Boolean? by ::statusBarLightState

    /**
     * From API 31 (S), Bluetooth access uses the runtime permissions BLUETOOTH_CONNECT and
     * BLUETOOTH_SCAN; older releases use the legacy BLUETOOTH and BLUETOOTH_ADMIN plus fine
     * location. The same array drives both the request in getBluetoothPermission and the granted
     * check in connectToWearable, so the two always agree.
     */
    private val BLE_PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
    } else {
        arrayOf(Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Holds the node-query subscription from checkConnectedWearable until onDestroy clears it.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Activity result launchers must be registered before the activity reaches STARTED, which is
     * why this is a property initializer. RESULT_OK means the user agreed to turn Bluetooth on;
     * any other result switches the connect toggle off.
     */
    private val blueToothSettingResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            blueToothSettingSuccessResultListener()
        } else {
            viewModel.isWearableConnectOff()
        }
    }

    private fun blueToothSettingSuccessResultListener() {
        // Runs in lifecycleScope, so if the activity is destroyed during the 4000 ms wait the
        // coroutine is cancelled and neither the connect attempt nor the hide happens. The pause
        // gives the freshly enabled adapter time before connecting, with the snackbar visible
        // throughout.
        lifecycleScope.launch {
            binding.topSnackBar.show()
            delay(4000)
            viewModel.isConnectWearableDevice()
            binding.topSnackBar.hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // initData must come first because viewModel is lateinit and is only assigned there;
        // super.onCreate and the binding assignments below read it. Binding is only touched after
        // super.onCreate.
        initData() ; super.onCreate(savedInstanceState) ; initAppBarLayout() ; getBluetoothPermission()
        if (!isServiceStarted) isServiceStarted = startService(this, MessageClientService::class.java)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        FirebaseEventUtils.event("dalritix_event", "dalritix_smartwatch_general_enter")
    }

    /**
     * The permission callback only logs accept or reject; it does not resume a connection attempt,
     * so after granting the user has to press connect again.
     */
    private fun getBluetoothPermission() {
        FirebaseEventUtils.event("dalritix_event", "dalritix_smartwatch_permission_view")
        withPermissions(this, *BLE_PERMISSIONS) { result ->
            if (result.isGranted()) FirebaseEventUtils.event("dalritix_event", "dalritix_smartwatch_permission_accept")
            else FirebaseEventUtils.event("dalritix_event", "dalritix_smartwatch_permission_reject")
        }.check {
            setReasonTitle(R.string.common_permission_title)
            setReasonMessage(R.string.common_permission_description)
            setReasonConfirmText(R.string.confirm)
        }
    }

    /**
     * The dependencies are built from applicationContext so the clients and use cases don't hold
     * this activity. ViewModelProvider returns the existing WearableViewModel across configuration
     * changes, so the factory is only used when none exists yet.
     */
    private fun initData() {
        val workManager = WorkManager.getInstance(applicationContext)
        val nodeClient= Wearable.getNodeClient(applicationContext)
        val capabilityClient=Wearable.getCapabilityClient(applicationContext)

        val accessTokenUseCase:AccessTokenWorkRequestBaseUseCase=AccessTokenWorkRequestUseCase(workManager)
        val referralCodeUseCase: ReferralCodeWorkRequestBaseUseCase=ReferralCodeWorkRequestUseCase(workManager)
        val wearableConnectStatusUseCase:WearableConnectStatusWorkRequestBaseUseCase=WearableConnectStatusWorkRequestUseCase(workManager)
        val lockScreenStatusUseCase: LockScreenStatusWorkRequestBaseUseCase=LockScreenStatusWorkRequestUseCase(workManager)
        val coinHarvestPreventTimeUseCase: CoinHarvestPreventTimeWorkRequestBaseUseCase=CoinHarvestPreventTimeWorkRequestUseCase(workManager)
        val remotePlayStoreStartUseCase= RemotePlayStoreStartUseCase(applicationContext)

        val wearableViewModelFactory=WearableViewModelFactory(
            nodeClient,
            capabilityClient,
            accessTokenUseCase,
            referralCodeUseCase,
            wearableConnectStatusUseCase,
            lockScreenStatusUseCase,
            coinHarvestPreventTimeUseCase,
            remotePlayStoreStartUseCase
        )
        viewModel=ViewModelProvider(this,wearableViewModelFactory).get(WearableViewModel::class.java)
    }

    override fun initAppBarLayout() {
        setAppBarHeight(40)
        // The app bar's back action simply forwards to onBackPressed.
        setAppBar(R.color.c_ffd200,R.string.wear_os_title, titleColor = R.color.c_5e5050) { onBackPressed() }
    }
    override fun initStatusBarLayout()= setStatusBarColor(this, window, true, R.color.c_ffd200)

    /**
     * Only the sync toggle click is handled here; every other view event goes to the base class.
     */
    override fun onViewEvent(event: Any) = when (event) {
        is WearableEvent.SyncToggleButtonClicked -> fireBaseEventByToggleButtonClicked(event)
        else -> super.onViewEvent(event)
    }

    private fun fireBaseEventByToggleButtonClicked(event:WearableEvent.SyncToggleButtonClicked){
        lifecycleScope.launch(Dispatchers.IO)
        {
            // Waits 100 ms on the IO dispatcher before reading isWearableConnect, so the logged
            // type is the value at that moment; a null value counts as false and is logged as 0.
            delay(100)
            FirebaseEventUtils.event(
                "dalritix_event", FirebaseEventUtils.createParams(
                    "dalritix_smartwatch_toggle_click",
                    "type" to getToggleStateToInt(viewModel.isWearableConnect.value?:false)
                )
            )
        }
    }

    /**
     * Observers are registered before the node query starts, so dialogs and toggle updates
     * triggered by the query have listeners.
     */
    override fun initView() {
        observeData()
        checkConnectedWearable()
    }

    private fun observeData() {
        viewModel.isWearableConnectClick.observe(this, EventBooleanTrueObserver {
            // A converted lock-screen state of 0 routes to the lock-screen dialog instead of
            // connecting; any other value goes straight to the permission and Bluetooth checks.
            if (convertKoreaDalriTixLockScreenOffStateToWearOS(viewModel.lockScreenEnabledState)==0) {
                showWearableLockScreenNotActiveDialog()
            } else {
                connectToWearable()
            }
        })
        // The emitted value picks the dialog: the two known exception types get dedicated dialogs,
        // and anything else, including other exceptions, gets the generic disconnect dialog.
        viewModel.isDisconnectPopup.observe(this, {
            when (it) {
                is WearableAppNotInstallException -> showWearableNotInstallDialog()
                is WearableServiceTimeOutException -> showWearableServiceTimeoutDialog()
                else -> showWearableDisconnectDialog()
            }
        })
        // Every change of isWearableConnect, true or false, triggers onSendDeviceData, and so does
        // the current value delivered when this observer is first attached.
        viewModel.isWearableConnect.observe(this,{
            viewModel.onSendDeviceData()
        })
    }

    private fun connectToWearable(){
        // When any Bluetooth permission is missing, this only asks again and does not retry the
        // connection afterwards.
        if(PermissionUtils.isGranted(this,*BLE_PERMISSIONS)){
            checkBluetoothStateAndConnect()
        }
        else{
            getBluetoothPermission()
        }
    }

    private fun checkBluetoothStateAndConnect()
    {
        (getSystemService(BLUETOOTH_SERVICE) as? BluetoothManager)?.run {
            if (adapter.isEnabled) {
                viewModel.isConnectWearableDevice()
            } else {
                // Asks the system to switch Bluetooth on; the outcome arrives in
                // blueToothSettingResult, which waits and connects on success.
                blueToothSettingResult.launch(
                    Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                )
            }
        }
    }

    private fun showWearableLockScreenNotActiveDialog() {
        val message = getString(R.string.wear_os_lockscreen_setting_description)
        val left = getString(R.string.close)
        val right = getString(R.string.confirm)
        DialogUtils.showDialog(supportFragmentManager, message, left, right,
        object : CommonDialog.TwoButtonClickListener {
            // Confirm first turns the lock screen on and sends the data, then connects; close
            // switches the toggle off so it doesn't stay on without a connection.
            override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                if (!isNegative) {
                    viewModel.updateLockScreenStatusToEnableAndWearData()
                    viewModel.isConnectWearableDevice()
                } else {
                    viewModel.isWearableConnectOff()
                }
                dialog.dismiss()
            }
        })
    }

    private fun showWearableNotInstallDialog() {
        val message = getString(R.string.wear_os_app_not_install)
        val left = getString(R.string.close)
        val right = getString(R.string.confirm)
        DialogUtils.showDialog(supportFragmentManager, message, left, right,
        object : CommonDialog.TwoButtonClickListener {
            override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                // Only confirm opens the store; close just dismisses and leaves the toggle state
                // untouched.
                if (!isNegative) {
                    viewModel.openWearAppStore()
                }
                dialog.dismiss()
            }
        })
    }

    private fun showWearableServiceTimeoutDialog() {
        val message = getString(R.string.wear_os_connected_server_timeout)
        val button = getString(R.string.confirm)
        // One-button variant: dismissing is the only action.
        DialogUtils.showDialog(supportFragmentManager, message, button,
        object : CommonDialog.OneButtonClickListener {
            override fun onClick(dialog: CommonDialog) {
                dialog.dismiss()
            }
        })
    }

    private fun showWearableDisconnectDialog() {
        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_smartwatch_popup_view", "type" to "connect"))
        val title = getString(R.string.wear_os_device_disconnect_title)
        val message = getString(R.string.wear_os_device_disconnect_content)
        val left = getString(R.string.close)
        val right = getString(R.string.wear_os_permission_do_setting)
        DialogUtils.showDialog(supportFragmentManager,title,message, left, right,
            object : CommonDialog.TwoButtonClickListener {
            override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                // The click is logged with tab accept or reject before acting on it, so both
                // choices are recorded.
                val tab = if (isNegative) "reject" else "accept"
                FirebaseEventUtils.event(
                    "dalritix_event", FirebaseEventUtils.createParams(
                        "dalritix_smartwatch_popup_click",
                        "type" to "connect", "tab" to tab
                    )
                )
                if (!isNegative) {
                    moveBluetoothSetting()
                }
                dialog.dismiss()
            }
        })
    }

    /**
     * Opens the system Bluetooth settings page; unlike ACTION_REQUEST_ENABLE, no result is awaited
     * and nothing reconnects on return.
     */
    private fun moveBluetoothSetting()
    {
        val intent= Intent()
        intent.action=Settings.ACTION_BLUETOOTH_SETTINGS
        startActivity(intent)
    }

    private fun checkConnectedWearable() {
        // The node lookup runs on the computation scheduler and its result is handled on the main
        // thread, where the dialogs are shown. An error turns the toggle off and shows the
        // disconnect dialog. Zero or one node resets the wearable state, while two or more turn
        // the toggle off and let the user choose.
        viewModel.getConnectNodes()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    viewModel.isWearableConnectOff()
                    showWearableDisconnectDialog()
                },
                onSuccess = {
                    if (it.size <= 1) {
                        viewModel.resetWearable()
                    } else {
                        viewModel.isWearableConnectOff()
                        // Example: nodes A, B, C with saved id B give selection flags false, true,
                        // false; with nothing saved they give true, false, false. If a saved id
                        // matches no current node, no entry is flagged.
                        viewModel.checkNodeId(it) { isSaved, savedNodeId ->
                            // Preselect the saved node, or the first node when none is saved
                            val list = it.mapIndexed { i, nodeInfo ->
                                if (isSaved) WearableInfo(
                                    nodeInfo.displayName,
                                    nodeInfo.id,
                                    savedNodeId == nodeInfo.id
                                )
                                else WearableInfo(
                                    nodeInfo.displayName,
                                    nodeInfo.id,
                                    i == 0
                                )
                            }
                            // The list is serialized to a JSON string because it travels to the
                            // bottom sheet as a String bundle argument.
                            val wearableDevice = Gson().toJson(list)
                            showWearableMultipleDialog(wearableDevice)
                        }
                    }
            }
            ).addTo(compositeDisposable)
    }

    private fun showWearableMultipleDialog(wearableDevice: String) {
        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_smartwatch_popup_view", "type" to "choice"))
        val bottomSheet = WearableMultipleDialog()
        val bundle = Bundle()
        bundle.putString("wearable_device_list", wearableDevice)
        bottomSheet.arguments = bundle
        // The fixed tag names the fragment in supportFragmentManager.
        bottomSheet.show(supportFragmentManager, "WearableMultipleDialog")
    }

    /**
     * clear() disposes the pending node query so its callbacks can't run against a destroyed
     * activity, while the container itself stays reusable.
     */
    override fun onDestroy() = compositeDisposable.clear().also { super.onDestroy() }

    override val layoutId: Int =R.layout.activity_wear_os

    /**
     * Assigned in initData; reading it before that throws UninitializedPropertyAccessException.
     */
    override lateinit var viewModel: WearableViewModel

    /**
     * Read through binding on each access, so it's only valid once binding exists.
     */
    override val appBarBinding: LayoutCommonAppbarBinding get() = binding.appBar

    /**
     * Maps the toggle state for the analytics type parameter: on gives 1, off gives 0.
     */
    private fun getToggleStateToInt(isChecked: Boolean):Int = if (isChecked) 1 else 0
}
