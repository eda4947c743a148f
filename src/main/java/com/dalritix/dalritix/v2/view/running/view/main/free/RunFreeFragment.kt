/*
 * Shows the free-running start screen and allows a run to start only after a chain of device
 * checks passes. Clicks and view-model events lead to goal setting, the intro, the running screen
 * or the audio guide; all but the audio guide go through the host activity's launcher, and their
 * results come back through onActivityResult. startRunning runs the validations in a fixed order
 * and stops at the first one that fails. The handler for that failure shows a dialog, opens a
 * settings screen or asks for a permission, then polls or waits for a result and calls
 * startRunning again. The view model's clickRunningStart runs only after every check passes.
 */
package com.dalritix.dalritix.v2.view.running.view.main.free

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.os.postDelayed
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentRunningFreeBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.viewLifeCycleScope
import com.dalritix.dalritix.permission.withPermissions
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.v2.base.fragment.BindViewModelFragment
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.extension.repeatOnStarted
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.healthCare.component.validation.AgreeTermsAndCommonSoundValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.AutoTimeValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.BackgroundLocationValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.BatteryOptimizationValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.GpsEnabledValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.LocationSettingsValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.PermissionGrantedValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.PowerSaveModeValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.RunningValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.RunningValidationEvent
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivityLauncher
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareRunViewModel
import com.dalritix.dalritix.v2.view.running.view.goal.GoalSettingActivity
import com.dalritix.dalritix.v2.view.running.view.guide.RunningAudioGuideActivity
import com.dalritix.dalritix.v2.view.running.view.intro.RunningIntroActivity
import com.dalritix.dalritix.v2.view.running.view.main.HealthCareResultReceiver
import com.dalritix.dalritix.v2.view.running.view.running.RunningActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts both as a bound view-model fragment and as a HealthCareResultReceiver, so the host
 * activity's results for the request codes set in moveToActivityResult arrive in onActivityResult
 * here.
 */
class RunFreeFragment : BindViewModelFragment<FragmentRunningFreeBinding, RunFreeViewModel>(), HealthCareResultReceiver {
    companion object {
        /**
         * The bundle may be null. In that case idx falls back to -1, because arguments is null.
         */
        fun getInstance(bundle: Bundle? = null): RunFreeFragment {
            return RunFreeFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Created and registered in initView and unregistered in onDestroyView, so it lives for the
     * view's lifetime.
     */
    private var broadcastReceiver: BroadcastReceiver? = null
    /**
     * Registered in onStart and unregistered in onStop. Its action string matches the one given to
     * setReasonBottomSheetShownEvent in requestLocationPermissions.
     */
    private var startScopedReceiver: BroadcastReceiver? = null
    /**
     * Read once on first use. It is -1 only when arguments is null; Bundle.getInt returns 0 when
     * the bundle exists but lacks the key. It is sent back as EXTRA_PAGE_SUB_INDEX.
     */
    private val idx: Int by lazy { arguments?.getInt("EXTRA_PAGE_INDEX") ?: -1 }
    /**
     * Shared with the host activity through activityViewModels, unlike viewModel, which is scoped
     * to this fragment.
     */
    private val runningViewModel: HealthCareRunViewModel by activityViewModels()
    override val viewModel: RunFreeViewModel by viewModels()
    /**
     * Null when the host activity does not implement HealthCareActivityLauncher. Every safe call
     * through it then launches nothing.
     */
    private val activityLauncher: HealthCareActivityLauncher? by lazy {
        activity as? HealthCareActivityLauncher
    }

    // 위치 권한
    private val permissions = arrayOf(
        android.Manifest.permission.ACCESS_FINE_LOCATION,
        android.Manifest.permission.ACCESS_COARSE_LOCATION
    )
    /**
     * Passed into PowerSaveModeValidation each time startRunning rebuilds its list. It becomes
     * true as soon as either power-save dialog button is pressed.
     */
    private var isSuggestPowerSaveOff = false // 파워세이브 모드 해제 가이드 노출을 여러번 하지 않음
    /**
     * Set to true when openBatteryOptimizationSettings runs, so later validation lists are built
     * with true.
     */
    private var isSuggestIgnoreBatteryOptimization = false // 배터리 최적화 해제 권장 체크
    /**
     * Holds the power-save polling loop so startRunning can cancel it before a new round of
     * checks. The loop also calls startRunning itself, which cancels this job.
     */
    private var powerSaveJob: Job? = null
    /**
     * Same role as powerSaveJob, for the GPS polling loop in checkGpsEnabled.
     */
    private var gpsJob: Job? = null

    // GPS
    private val locationLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only an accepted resolution restarts the checks. A cancelled one leaves the user
                // on this screen.
                startRunning()
            }
        }

    override val layoutId: Int
        get() = R.layout.fragment_running_free

    /**
     * Binds the layout to the view lifecycle and the view model, then wires clicks and the
     * record-created receiver. It runs once per view creation.
     */
    override fun initView() {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = viewModel
        initClickListener()
        initReceiver()
    }

    private fun initClickListener() {
        // The fragment itself is the click listener; onClick maps each view id to a view-model
        // call.
        binding.tvInfinityRunningBtn.setOnClickListener(this)
        binding.tvNotInfinityRunningBtn.setOnClickListener(this)
        binding.cbDistanceTypeTab.setOnClickListener(this)
        binding.cbTimeTypeTab.setOnClickListener(this)
    }

    private fun initReceiver() {
        context?.let {
            // The null check stops a second registration if initView runs again before
            // onDestroyView clears the field.
            if (broadcastReceiver == null) {
                broadcastReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        // A record-created broadcast makes the view model re-check the running
                        // status, as onResume also does.
                        if (intent?.action == "RUNNING_RECORD_CREATE_EVENT") {
                            viewModel.checkRunningStatus()
                        }
                    }
                }

                val filter = IntentFilter()
                filter.addAction("RUNNING_RECORD_CREATE_EVENT")
                // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent by this app.
                ContextCompat.registerReceiver(it, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // true selects the infinity (no goal) mode and false the goal mode. For the tabs, true
            // selects distance and false selects time.
            R.id.tvInfinityRunningBtn -> viewModel.changeMainType(true)
            R.id.tvNotInfinityRunningBtn -> viewModel.changeMainType(false)
            R.id.cbDistanceTypeTab -> viewModel.changeRunningType(true)
            R.id.cbTimeTypeTab -> viewModel.changeRunningType(false)
        }
    }

    private fun unregisterReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The exception is logged rather than allowed to crash teardown.
        try {
            broadcastReceiver?.let {
                context?.unregisterReceiver(broadcastReceiver)
                broadcastReceiver = null
            }
        } catch (e: Exception) {
            CLog.e(e.message, e)
        }
    }

    override fun onStart() {
        super.onStart()
        initStartScopedReceiver()
    }

    override fun onStop() {
        super.onStop()
        unregisterStartScopedReceiver()
    }

    private fun initStartScopedReceiver() {
        context?.let {
            // The null check keeps onStart from registering twice. onStop clears the field, so
            // each start/stop cycle registers it exactly once.
            if (startScopedReceiver == null) {
                startScopedReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                    }
                }
                val filter = IntentFilter()
                filter.addAction("LOCATION_REASON_BOTTOM_SHEET_SHOWN")
                ContextCompat.registerReceiver(it, startScopedReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            }
        }
    }

    private fun unregisterStartScopedReceiver() {
        try {
            startScopedReceiver?.let {
                context?.unregisterReceiver(startScopedReceiver)
                startScopedReceiver = null
            }
        } catch (e: Exception) {
            CLog.e(e.message, e)
        }
    }

    /**
     * Re-checks for an existing run on every resume, for example after returning from
     * RunningActivity or a settings screen, and logs a page view.
     */
    override fun onResume() {
        super.onResume()
        viewModel.apply {
            checkRunningStatus()
            sendPageViewEvent()
        }
    }

    override fun initObserve() {
        // View-model events are collected on the view lifecycle scope through repeatOnStarted, and
        // each one goes to handleViewEvent.
        viewLifeCycleScope.launch {
            this@RunFreeFragment.repeatOnStarted {
                viewModel.eventFlow.collect { event -> handleViewEvent(event) }
            }
        }
    }

    /**
     * Does nothing when the fragment has no context, so events that arrive while detached are
     * dropped. Event types not listed are ignored.
     */
    override fun handleViewEvent(event: Any) {
        context?.let {
            when (event) {
                is RunFreeEvent.Toast -> {
                    event.message.toToast(it)
                }
                is RunFreeEvent.AlreadyRunningExists -> {
                    showContinueRunningPopup(event.type, event.value)
                }
                // 러닝 설정 화면 이동
                is RunFreeEvent.MoveToGoalSetting -> {
                    moveToGoalSetting(event.type, event.value)
                }
                // 러닝 진행 화면 이동
                is RunFreeEvent.MoveToRunningActivity -> {
                    // goalType is invoked to get the string stored as EXTRA_GOAL_TYPE; value may
                    // be null.
                    moveToRunningActivity(event.goalType.invoke(), event.value, event.isAutoStart)
                }
                // 오디오 설정 화면 이동
                is RunFreeEvent.MoveToAudioSettingActivity -> {
                    moveToAudioGuideActivity()
                }
                is RunFreeEvent.StartFreeRunning -> {
                    startRunning()
                }

                is RunFreeEvent.CurrentRunningExists -> {
                    showCurrentRunningStopPopup()
                }

                is RunFreeEvent.ShowChangeTimePopup -> {
                    showChangeTimePopup()
                }
            }
        }
    }

    /**
     * The intro's result comes back under REQUEST_RUNNING_INTRO_ACTIVITY, and onActivityResult
     * then calls startRunning to re-run the checks.
     */
    private fun launchRunningAfterIntro() {
        moveToActivityResult(
            Intent(context, RunningIntroActivity::class.java),
            HealthCareActivity.REQUEST_RUNNING_INTRO_ACTIVITY
        )
    }

    // Activity Result로 이동
    private fun moveToActivityResult(intent: Intent, intentKey: Int) {
        // The host launcher receives the page index, this fragment's sub-index and the request
        // code. The request codes used here are the constants that onActivityResult switches on.
        val extras = bundleOf(
            "EXTRA_PAGE_INDEX" to HealthCarePage.RUNNING.ordinal,
            "EXTRA_PAGE_SUB_INDEX" to idx,
            "EXTRA_REQUEST_CODE" to intentKey
        )
        activityLauncher?.launchActivityForResult(intent, extras)
    }

    // 목표 설정 화면으로 이동
    private fun moveToGoalSetting(type: RunningType, value: String) {
        moveToActivityResult(
            Intent(context, GoalSettingActivity::class.java).apply {
                // The same two extras are read back from GoalSettingActivity's result in
                // onActivityResult.
                putExtra("EXTRA_GOAL_TYPE", type.invoke())
                putExtra("EXTRA_GOAL_VALUE", value)
            },
            HealthCareActivity.REQUEST_GOAL_SETTING_ACTIVITY
        )
    }

    /**
     * Any result other than RESULT_OK is ignored for every request code. REQUEST_RUNNING_ACTIVITY
     * has no branch here.
     */
    override fun onActivityResult(requestCode: Int, result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            // 목표 설정 후 화면 처리
            HealthCareActivity.REQUEST_GOAL_SETTING_ACTIVITY -> {
                val goalValue = result.data?.getStringExtra("EXTRA_GOAL_VALUE")
                val validationMessage =
                    result.data?.getStringExtra("EXTRA_VALIDATION_MESSAGE")
                // goalValue is passed on even when the result has no such extra, in which case it
                // is null.
                viewModel.changeRunningGoalValue(goalValue)
                validationMessage?.let { message ->
                    Handler(Looper.getMainLooper()).postDelayed(500) {
                        context?.let { ctx -> message.toToast(ctx) }
                    }
                }
            }
            HealthCareActivity.REQUEST_RUNNING_INTRO_ACTIVITY -> {
                startRunning()
            }
        }
    }

    /**
     * Any uncaught exception in a coroutine launched with this handler is consumed without
     * logging. The polling loops use it.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    // 러닝 시작 검증 및 처리
    private fun startRunning() {
        // Cancelling both polling jobs first stops an older loop from calling startRunning again
        // while this round runs.
        powerSaveJob?.cancel()
        gpsJob?.cancel()
        // The application context keeps the checks independent of whether this fragment is still
        // attached when the coroutine resumes.
        val context: Context = DalriTixApp.getGlobalApplicationContext()
        val handler = CoroutineExceptionHandler { _, _ -> }
        viewLifeCycleScope.launch(handler) {
            // The list is rebuilt on every call, so the two suggestion flags are read at call
            // time. Each validation gets handleValidEvent and the event for its failure.
            // LocationSettingsValidation is given no event; its resolution arrives as
            // StartResolutionForResult.
            val validations: List<RunningValidation<*>> = listOf(
                AgreeTermsAndCommonSoundValidation(
                    { handleValidEvent(it) },
                    RunningValidationEvent.LaunchRunningAfterIntro
                ),
                AutoTimeValidation(
                    { handleValidEvent(it) },
                    RunningValidationEvent.ShowChangeTimePopup
                ),
                PowerSaveModeValidation(
                    isSuggestPowerSaveOff,
                    { handleValidEvent(it) },
                    RunningValidationEvent.OpenPowerSavingSettings
                ),
                BatteryOptimizationValidation(
                    isSuggestIgnoreBatteryOptimization,
                    { handleValidEvent(it) },
                    RunningValidationEvent.OpenBatteryOptimizationSettings
                ),
                GpsEnabledValidation(
                    { handleValidEvent(it) },
                    RunningValidationEvent.CheckGpsEnabled
                ),
                PermissionGrantedValidation(
                    { handleValidEvent(it) },
                    RunningValidationEvent.RequestLocationPermissions
                ),
                BackgroundLocationValidation(
                    { handleValidEvent(it) },
                    RunningValidationEvent.RequestBackgroundLocationPermission
                ),
                LocationSettingsValidation(
                    { handleValidEvent(it) }
                )
            )

            // 순차적 검증
            for (validation in validations) {
                // The checks run in list order, and the first one that returns false ends this
                // round. Every handler reached through handleValidEvent, except the time-setting
                // popup, later calls startRunning again, so the chain restarts from the terms
                // check. Example: with GPS off, the first four pass, GpsEnabledValidation fails,
                // and once polling sees GPS on, all checks run again.
                val isPassed = validation.isValid(context)
                CLog.e("validation: $validation[$isPassed]")
                if (!isPassed) return@launch
            }

            // 모든 검증 통과 시 러닝 시작
            viewModel.clickRunningStart()
        }
    }

    // 검증 결과 이벤트 처리
    internal fun handleValidEvent(event: Any?) {
        // Maps each validation event to its UI flow. Anything else, including null, is ignored.
        when (event) {
            // 인트로 이후 러닝 설정 화면과 연결
            is RunningValidationEvent.LaunchRunningAfterIntro -> {
                launchRunningAfterIntro()
            }
            // 자동시간 설정 팝업 노출
            is RunningValidationEvent.ShowChangeTimePopup -> {
                showChangeTimePopup()
            }
            //  파워세이브 모드 해제
            is RunningValidationEvent.OpenPowerSavingSettings -> {
                openPowerSavingSettings()
            }
            // 배터리 최적화 해제
            is RunningValidationEvent.OpenBatteryOptimizationSettings -> {
                openBatteryOptimizationSettings()
            }
            // GPS 활성화
            is RunningValidationEvent.CheckGpsEnabled -> {
                checkGpsEnabled()
            }
            // 위치 권한
            is RunningValidationEvent.RequestLocationPermissions -> {
                requestLocationPermissions()
            }
            // 백그라운드 권한
            is RunningValidationEvent.RequestBackgroundLocationPermission -> {
                requestBackgroundLocationPermission()
            }
            is RunningValidationEvent.StartResolutionForResult -> {
                // The request is handed to locationLauncher, whose RESULT_OK callback calls
                // startRunning.
                locationLauncher.launch(event.request)
            }
        }
    }

    /**
     * Opens the system date settings in a new task. This flow does not restart the checks, so the
     * user must tap start again.
     */
    private fun showChangeTimePopup() {
        DialogUtils.showAllowLossDialog(
            parentFragmentManager,
            DalriTixApp.string(R.string.running_crew_service_guide_title),
            DalriTixApp.string(R.string.running_crew_time_setting_message),
            DalriTixApp.string(R.string.running_crew_permission_do_setting),
            object : CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    val intent = Intent(Settings.ACTION_DATE_SETTINGS).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    startActivity(intent)
                    dialog.dismissAllowingStateLoss()
                }
            }
        )
    }


    /**
     * Either button sets isSuggestPowerSaveOff, so the next validation list is built with true.
     */
    private fun openPowerSavingSettings() {
        DialogUtils.showAllowLossDialog(
            parentFragmentManager,
            DalriTixApp.string(R.string.running_crew_power_saving_setting_title),
            DalriTixApp.string(R.string.running_crew_power_saving_setting_description),
            DalriTixApp.string(R.string.no),
            DalriTixApp.string(R.string.yes),
            object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    isSuggestPowerSaveOff = true
                    if (!isNegative) {
                        val intent = Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        startActivity(intent)
                        // It runs on lifecycleScope rather than the view scope, so it survives
                        // view destruction until the fragment's lifecycle ends or the job is
                        // cancelled.
                        powerSaveJob = lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                            // 파워세이브 모드가 해제되면 러닝 시작
                            val powerManager =
                                context?.getSystemService(Context.POWER_SERVICE) as? PowerManager
                                    ?: return@launch
                            // This loop polls every 500 ms with no upper bound. It ends when
                            // power save mode turns off, startRunning() is called again, or the
                            // fragment's lifecycle scope is cancelled. cancel() stops the loop at
                            // the next isActive check.
                            while (isActive) {
                                delay(500)
                                if (!powerManager.isPowerSaveMode) {
                                    startRunning()
                                    cancel()
                                }
                            }
                        }
                    } else {
                        // Declining leaves power save on, but the checks restart at once with
                        // isSuggestPowerSaveOff now true.
                        startRunning()
                    }

                    dialog.dismissAllowingStateLoss()
                }
            }
        )
    }

    private fun openBatteryOptimizationSettings() {
        context?.let { ctx ->
            isSuggestIgnoreBatteryOptimization = true
            // The 300 ms delay comes before the settings screen opens, and the screen is started
            // on the Main dispatcher.
            viewLifeCycleScope.launch(Dispatchers.IO + exceptionHandler) {
                delay(300)

                //  UI 전환
                withContext(Dispatchers.Main + exceptionHandler) {
                    ctx.startActivity(
                        Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }

                // 최대 20초 동안 0.5초마다 최적화 해제 여부를 확인
                repeat(40) {
                    delay(500)

                    // Once optimization is ignored, it waits another 500 ms, restarts the checks
                    // and cancels this loop. If all 40 polls (20 s) fail, the coroutine ends
                    // without restarting anything.
                    if (KotlinUtils.isIgnoringBatteryOptimizations(ctx)) {
                        delay(500)
                        startRunning()
                        cancel()
                    }
                }
            }
        }
    }

    // GPS 활성화 설정 화면 이동
    private fun checkGpsEnabled() {
        DialogUtils.showAllowLossDialog(
            parentFragmentManager,
            DalriTixApp.string(R.string.running_crew_gps_enable_title),
            DalriTixApp.string(R.string.running_crew_gps_enable_message),
            DalriTixApp.string(R.string.running_crew_gps_enable_btn),
            object : CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(intent)
                    // Cancelling any earlier GPS poll before storing the new one keeps at most one
                    // GPS loop in gpsJob.
                    gpsJob?.cancel()
                    gpsJob = viewLifeCycleScope.launch(Dispatchers.IO + exceptionHandler) {
                        // GPS가 켜지면 러닝 시작
                        val locationManager =
                            context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                                ?: return@launch
                        // Polls every 500 ms until the GPS provider reports enabled, or until
                        // startRunning or the scope cancels the job.
                        while (isActive) {
                            delay(500)
                            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                startRunning()
                                cancel()
                            }
                        }
                    }
                    dialog.dismissAllowingStateLoss()
                }
            }
        )
    }

    // 위치 권한 요청
    private fun requestLocationPermissions() {
        // Without a context, nothing is requested and the checks stay stopped.
        val context = context ?: return

        // Snapshot of the grant state before asking. sendLocationPermissionFirebaseEvent compares
        // it with the result.
        val wasGranted = PermissionUtils.isGranted(context, permissions.toList())
        // The callback restarts the checks only when permission is granted, but it sends the
        // analytics event in both cases.
        withPermissions(context, *permissions) { permission ->
            if (permission.isGranted()) {
                startRunning()
            }
            sendLocationPermissionFirebaseEvent(wasGranted, permission.isGranted())
        }.check {
            setReasonTitle(R.string.common_permission_title)
            setReasonMessage(R.string.common_permission_description)
            setReasonConfirmText(R.string.confirm)
            setDeniedTitle(R.string.running_crew_permission_denied_title)
            setDeniedMessage(R.string.running_crew_permission_denied_message)
            setGotoSettingButton(true)
            setGotoSettingButtonText(R.string.running_crew_permission_do_setting)
            setDeniedCloseButtonText(R.string.close)
            // The action string passed here is the one startScopedReceiver is registered for
            // between onStart and onStop.
            setReasonBottomSheetShownEvent(
                "LOCATION_REASON_BOTTOM_SHEET_SHOWN",
                *this@RunFreeFragment.permissions
            )
        }
    }

    private fun sendLocationPermissionFirebaseEvent(
        isGrantedBeforeRequest: Boolean,
        isGranted: Boolean
    ) {
        // Example: not granted before and granted now sends accept; not granted now sends reject;
        // granted before and still granted sends nothing.
        val name = when {
            !isGrantedBeforeRequest && isGranted ->
                "healthcare_runningcrew_permission_accept"
            !isGranted ->
                "healthcare_runningcrew_permission_reject"
            else -> return
        }

        FirebaseEventUtils.event(
            "healthcare_event",
            FirebaseEventUtils.createParams(name)
        )
    }

    // 백그라운드 위치 권한 요청
    private fun requestBackgroundLocationPermission() {
        DialogUtils.showAllowLossDialog(
            parentFragmentManager,
            DalriTixApp.string(R.string.running_crew_background_permission_title),
            DalriTixApp.string(R.string.running_crew_background_permission_description),
            DalriTixApp.string(R.string.cancel),
            DalriTixApp.string(R.string.confirm),
            object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    // Without an activity, the dialog is only dismissed and no permission is
                    // requested.
                    val currentActivity = activity
                    if (currentActivity == null) {
                        dialog.dismissAllowingStateLoss()
                        return
                    }

                    if (!isNegative) {
                        // The background permission is requested only on API 29 (Q) and above.
                        // Below that, confirming just closes the dialog without restarting the
                        // checks.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ActivityCompat.requestPermissions(
                                currentActivity,
                                arrayOf(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                                0
                            )
                            // This loop is stored in no job, so startRunning cannot cancel it. It
                            // ends only when the permission is granted or when lifecycleScope is
                            // cancelled.
                            lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                                // 백그라운드 위치 권한이 허용되면 러닝 시작
                                while (isActive) {
                                    delay(500)
                                    if (PermissionUtils.isGranted(
                                            currentActivity,
                                            android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                        )
                                    ) {
                                        startRunning()
                                        cancel()
                                    }
                                }
                            }
                        }
                    }
                    dialog.dismissAllowingStateLoss()
                }
            }
        )
    }

    // 이미 진행중인 러닝이 있을 경우 러닝 중단에 대한 팝업
    private fun showCurrentRunningStopPopup() {
        // Shares its tag with showContinueRunningPopup. Only the positive button acts: it stops
        // the current record with the extra true argument.
        DialogUtils.showAllowLossDialog(
            parentFragmentManager,
            DalriTixApp.string(R.string.running_crew_running_status_warning_msg),
            DalriTixApp.string(R.string.no),
            DalriTixApp.string(R.string.yes),
            object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    if (!isNegative) {
                        viewModel.stopRunningRecord(context, true)
                    }
                    dialog.dismissAllowingStateLoss()
                }
            },
            "already_running_exists_dialog"
        )
    }

    // 진행중인 러닝이 있을 경우 러닝 이어하기 여부 확인
    private fun showContinueRunningPopup(type: RunningType, value: String?) {
        // Yes continues the existing run with the given type and value. No stops the record using
        // stopRunningRecord's default second argument.
        DialogUtils.showAllowLossDialog(
            parentFragmentManager,
            DalriTixApp.string(R.string.running_crew_running_already_exists),
            DalriTixApp.string(R.string.no),
            DalriTixApp.string(R.string.yes),
            object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    if (!isNegative) {
                        viewModel.continueRunning(context, type, value)
                    } else {
                        viewModel.stopRunningRecord(context)
                    }
                    dialog.dismissAllowingStateLoss()
                }
            },
            "already_running_exists_dialog"
        )
    }

    // 러닝 진행 화면 이동 ActivityResult로
    private fun moveToRunningActivity(goalType: String, goalValue: String?, isAutoStart: Boolean) {
        // isAutoStart is passed as EXTRA_RUNNING_START. The result returns under
        // REQUEST_RUNNING_ACTIVITY, which onActivityResult does not handle.
        moveToActivityResult(
            Intent(context, RunningActivity::class.java).apply {
                putExtra("EXTRA_GOAL_TYPE", goalType)
                putExtra("EXTRA_GOAL_VALUE", goalValue)
                putExtra("EXTRA_RUNNING_START", isAutoStart)
            },
            HealthCareActivity.REQUEST_RUNNING_ACTIVITY
        )
    }

    // 오디오 설정 화면 이동
    private fun moveToAudioGuideActivity() {
        // Started directly, with no extras and no result, rather than through the host launcher.
        startActivity(Intent(context, RunningAudioGuideActivity::class.java))
    }

    override fun onDestroyView() {
        // Unregistered before super.onDestroyView, matching initView's registration on each view
        // creation.
        unregisterReceiver()

        super.onDestroyView()
    }
}
