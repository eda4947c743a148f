/*
 * Shows a running plan's steps with a progress button, and lets the run begin only after a chain
 * of device checks passes. initView binds the view model, attaches the list scroll listener and a
 * broadcast receiver, then reads the plan id from the intent; from then on the view model drives
 * the screen through events handled in onViewEvent. A tap on the progress text calls startRunning,
 * which runs six validations in order and stops at the first that fails. The failing validation
 * routes its event to handleValidEvent, which opens a dialog, a settings screen or a permission
 * request; once the user fixes the cause, startRunning is called again and the chain restarts from
 * the first check. When every check passes, clickDownloadBtn hands control to the view model.
 */
package com.dalritix.dalritix.v2.view.running.view.plan

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityRunningPlanBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.SpannableStyle
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.extensions.scrollToPositionTop
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.permission.withPermissions
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.healthCare.component.validation.BackgroundLocationValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.BatteryOptimizationValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.GpsEnabledValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.LocationSettingsValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.PermissionGrantedValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.PowerSaveModeValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.RunningValidationEvent
import com.dalritix.dalritix.v2.view.running.view.running.RunningActivity
import com.dalritix.dalritix.view.runningCrew.agreement.LocationAgreementActivity
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Besides the screen itself, this implements the app bar, status bar and edge-to-edge colour
 * interfaces; the overridden properties below supply their layout id, app bar binding, status bar
 * colour and light-status-bar flag.
 */
class RunningPlanActivity : BindViewModelActivity<ActivityRunningPlanBinding, RunningPlanViewModel>(), AppBarLayout,
    StatusBarLayout, HandleEdgeToEdgeWithColor {
    companion object {
        /**
         * Request code passed to ActivityCompat.requestPermissions in
         * requestBackgroundLocationPermission; that method learns about the grant by polling
         * checkSelfPermission, not by reading this code.
         */
        const val REQUEST_ACCESS_BACKGROUND_LOCATION_CODE = 0
    }

    override val layoutId: Int
        get() = R.layout.activity_running_plan

    override val appBarBinding: LayoutCommonAppbarBinding
        get() = binding.appBar

    override val viewModel: RunningPlanViewModel by viewModels()

    /**
     * The legacy system bar style only delegates to initStatusBarLayout, which paints the status
     * bar white.
     */
    override val applyLegacySystemBarStyle: () -> Unit = { initStatusBarLayout() }

    override val statusBarColorResId: Int?
        get() = R.color.white

    override val isStatusBarLight: Boolean?
        get() = true

    /**
     * -1 stands for "no plan"; loadData treats any negative value read from the intent as a
     * missing record.
     */
    private var planId: Int = -1

    /**
     * Attached to every polling coroutine launched on Dispatchers.IO, so an exception thrown
     * inside those loops is logged rather than passed to the default uncaught-exception handling.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        CLog.e(throwable.message, throwable)
    }

    /**
     * The fine and coarse location pair is checked and requested together in
     * requestLocationPermissions, and is also passed with the reason bottom sheet event.
     */
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * Kept so that removeOnScrollListener can detach exactly the instance added in
     * initScrollListener.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Kept so that unregisterBroadcastReceiver can unregister exactly the instance registered in
     * initBroadcastReceiver; it stays null until that registration happens.
     */
    private var broadcastReceiver: BroadcastReceiver? = null

    /**
     * Set to true by the power-saving dialog whichever button is pressed, and passed into
     * PowerSaveModeValidation on every later startRunning pass.
     */
    private var isSuggestPowerSaveOff = false
    /**
     * Set to true as soon as the battery optimization screen is requested; it is passed into
     * BatteryOptimizationValidation on every later pass.
     */
    private var isSuggestIgnoreBatteryOptimization = false

    /**
     * loadData runs last, after the binding variables, the scroll listener and the receiver are in
     * place, so events the view model emits while loading reach a fully wired screen.
     */
    override fun initView() {
        binding.vm = viewModel
        // With a lifecycle owner set, data binding expressions that read LiveData from vm update
        // themselves while this activity is active.
        binding.lifecycleOwner = this
        binding.layoutManager = object : LinearLayoutManager(this@RunningPlanActivity) {}

        // Gives the custom progress button this activity as its view tree lifecycle owner, so code
        // inside the button that looks one up from the view tree finds a valid owner.
        binding.btnProgress.setViewTreeLifecycleOwner(this)

        initAppBarLayout()
        initScrollListener()
        initBroadcastReceiver()

        loadData()
    }

    private fun initScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the change to SCROLL_STATE_DRAGGING, which comes from a user's touch drag,
                // calls cancelListScroll. The settling and idle states that follow a programmatic
                // scroll, such as scrollToPosition, do not.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    viewModel.cancelListScroll()
                }
            }
        }
        // scrollListener was assigned just above, so the non-null assertion holds at this point.
        binding.rvPlanSteps.addOnScrollListener(scrollListener!!)
    }

    private fun initBroadcastReceiver() {
        // The null check means a second call to this method registers nothing new, so only one
        // receiver is ever held and unregistered.
        if (broadcastReceiver == null) {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                }
            }
            broadcastReceiver = receiver
            // The filter's action string is the one that requestLocationPermissions passes to
            // setReasonBottomSheetShownEvent. With RECEIVER_NOT_EXPORTED, broadcasts from other
            // apps are not delivered to this receiver.
            ContextCompat.registerReceiver(
                this,
                receiver,
                IntentFilter("LOCATION_REASON_BOTTOM_SHEET_SHOWN"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    private fun loadData() {
        // getIntExtra returns -1 when the extra is absent, so a missing plan id falls into the
        // branch for negative ids below.
        this.planId = intent.getIntExtra("EXTRA_PLAN_ID", -1)

        // For a negative id the user gets a toast and the screen closes; no plan data is
        // requested. initLocationAgreementState on the view model still runs in both branches.
        if (this.planId < 0) {
            DalriTixApp.string(R.string.running_crew_not_found_record).toToast(this)
            onBackPressed()
        } else {
            // The sub plan id also defaults to -1 and is passed on unchanged; the view model
            // decides what -1 means.
            val subPlanId: Int = intent.getIntExtra("EXTRA_SUB_PLAN_ID", -1)
            viewModel.loadRunningPlanData(this, planId, subPlanId)
        }

        viewModel.initLocationAgreementState()
    }

    override fun initStatusBarLayout() {
        setStatusBarColorWhite(this, window)
    }

    override fun initAppBarLayout() {
        setAppBarHeight(40)
        setAppBar(
            backgroundColor = R.color.c_ffffff,
            title = R.string.running_crew_title,
            titleColor = R.color.c_111111,
            backIcon = R.drawable.hc_ic_back_black,
            onBackClick = { onBackPressed() }
        )
    }

    override fun onPause() {
        // The current type detail is cleared each time the screen leaves the foreground. This
        // includes the moments when the validation chain opens a system settings screen or
        // permission dialog.
        super.onPause()
        viewModel.clearCurrentTypeDetail()
    }

    /**
     * Routes view-model events to handlers. An event type not listed in the when block is ignored,
     * because the when is a statement with no else branch.
     */
    override fun onViewEvent(event: Any) {
        when (event) {
            is RunningPlanEvent.InitLocationAgreementState -> initLocationAgreementState()

            is RunningPlanEvent.WorkerObserve -> viewModel.createWorkerObserver(this, this, event.typeDetail)

            is RunningPlanEvent.ProgressEnable -> binding.btnProgress.setProgressEnable(event.isEnable, event.text)
            is RunningPlanEvent.Progress -> binding.btnProgress.setProgress(event.progress)

            is RunningPlanEvent.Toast -> event.message.toToast(this)

            is RunningPlanEvent.CurrentRunningExists -> showCurrentRunningStopPopup()
            is RunningPlanEvent.AlreadyRunningExists -> showContinueRunningPopup(event.type)

            is RunningPlanEvent.ShowChangeTimePopup -> showChangeTimePopup()

            is RunningPlanEvent.MoveToRunningActivity -> moveToRunningActivity(event)

            is RunningPlanEvent.ShowNetworkUsageBilling -> showNetworkUsageBillingPopup(event)

            is RunningPlanEvent.ShowNetworkNotConnected -> showNetworkNotConnectPopup()

            is RunningPlanEvent.ScrollToPosition -> scrollToPosition(event)

            is RunningPlanEvent.CallFirebaseEvent -> sendFirebaseEvent(event.tag, event.params)
        }
    }

    /**
     * Sets the terms text, then styles two ranges found with indexOf: the title text in bold at
     * 13dp with a dark colour, and the highlight text as a clickable link. For example, with
     * content "Agree to Location Terms" and highlight "Location Terms", highlightStart is 9 and
     * highlightEnd is 9 + 14 = 23.
     */
    private fun initLocationAgreementState() {
        val content = getString(R.string.health_care_location_terms_guide_message)
        val title = getString(R.string.health_care_location_terms_guide_title)
        val highlight = getString(R.string.health_care_location_terms_guide_highlight)

        binding.tvLocationTerms.text = content

        val titleStart = content.indexOf(title)
        val titleEnd = titleStart + title.length

        val highlightStart = content.indexOf(highlight)
        val highlightEnd = highlightStart + highlight.length

        val styles = listOf(
            SpannableStyle(
                typeface = Typeface.BOLD,
                textDpSize = 13,
                color = getColor(R.color.c_383838),
                startIdx = titleStart,
                endIdx = titleEnd
            ),
            SpannableStyle(
                click = locationTermsSpan(),
                startIdx = highlightStart,
                endIdx = highlightEnd
            )
        )

        binding.tvLocationTerms.applyStyle(*styles.toTypedArray())
        // A ClickableSpan only gets taps when the TextView uses LinkMovementMethod, so without
        // this line the highlighted text would not open the agreement screen.
        binding.tvLocationTerms.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun locationTermsSpan() = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(this@RunningPlanActivity, LocationAgreementActivity::class.java)
            startActivity(intent)
        }

        // Sets the link's drawn colour and underline here, so the highlight looks like a link
        // whatever colour the TextView uses.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = DalriTixApp.color(R.color.c_007aff)
            ds.isUnderlineText = true
        }
    }

    override fun onClick(v: View?) {
        // Only the view with id tvProgressText starts the flow; clicks from any other view passed
        // to this listener do nothing.
        if (v?.id == R.id.tvProgressText) startRunning()
    }

    /**
     * Each call builds a fresh list, so the two suggestion flags are read at their current values.
     * The order sets the priority: power saving, battery optimization, GPS, location permission,
     * background location, then location settings. Every validation is given handleValidEvent as
     * its callback, together with the event it reports. LocationSettingsValidation gets only the
     * callback; the StartResolutionForResult event carries its own request.
     */
    private fun startRunning() {
        // The validations are checked against the application context, not this activity.
        val context = DalriTixApp.getGlobalApplicationContext()

        lifecycleScope.launch {
            val validations = listOf(
                PowerSaveModeValidation(
                    isSuggestPowerSaveOff,
                    this@RunningPlanActivity::handleValidEvent,
                    RunningValidationEvent.OpenPowerSavingSettings
                ),
                BatteryOptimizationValidation(
                    isSuggestIgnoreBatteryOptimization,
                    this@RunningPlanActivity::handleValidEvent,
                    RunningValidationEvent.OpenBatteryOptimizationSettings
                ),
                GpsEnabledValidation(
                    this@RunningPlanActivity::handleValidEvent,
                    RunningValidationEvent.CheckGpsEnabled
                ),
                PermissionGrantedValidation(
                    this@RunningPlanActivity::handleValidEvent,
                    RunningValidationEvent.RequestLocationPermissions
                ),
                BackgroundLocationValidation(
                    this@RunningPlanActivity::handleValidEvent,
                    RunningValidationEvent.RequestBackgroundLocationPermission
                ),
                LocationSettingsValidation(
                    this@RunningPlanActivity::handleValidEvent
                )
            )

            for (validation in validations) {
                val check = validation.isValid(context)

                CLog.e("validation: $validation[$check]")

                // The first failing check ends this coroutine, so later checks are not run on this
                // pass and clickDownloadBtn is not reached.
                if (!check) return@launch
            }

            // Reached only when all six isValid calls returned true on this pass.
            viewModel.clickDownloadBtn(this@RunningPlanActivity)
        }
    }

    /**
     * Each remedy either calls startRunning again when the user succeeds, or leaves the flow
     * stopped. A restart always begins with the first validation, so checks that passed before are
     * checked again.
     */
    private fun handleValidEvent(event: Any?) {
        when (event) {
            is RunningValidationEvent.OpenPowerSavingSettings -> openPowerSavingSettings()

            is RunningValidationEvent.OpenBatteryOptimizationSettings -> openBatteryOptimizationSettings()

            is RunningValidationEvent.CheckGpsEnabled -> checkGpsEnabled()

            is RunningValidationEvent.RequestLocationPermissions -> requestLocationPermissions()

            is RunningValidationEvent.RequestBackgroundLocationPermission -> requestBackgroundLocationPermission()

            is RunningValidationEvent.StartResolutionForResult -> locationLauncher.launch(event.request)
        }
    }

    private fun showChangeTimePopup() {
        DialogUtils.showAllowLossDialog(
            fm = supportFragmentManager,
            title = DalriTixApp.string(R.string.running_crew_service_guide_title),
            description = DalriTixApp.string(R.string.running_crew_time_setting_message),
            buttonText = DalriTixApp.string(R.string.running_crew_permission_do_setting),
            clickListener = object : CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    val intent = Intent(Settings.ACTION_DATE_SETTINGS)
                    // NEW_TASK starts the system date settings as its own task; the dialog is then
                    // dismissed.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    dialog.dismissAllowingStateLoss()
                }
            }
        )
    }

    /**
     * RunningActivity is not started here. The intent only carries the result extras back to the
     * caller through setResult, and onBackPressed then finishes this screen so the caller can act
     * on RESULT_OK.
     */
    private fun moveToRunningActivity(event: RunningPlanEvent.MoveToRunningActivity) {
        val intent = Intent(this@RunningPlanActivity, RunningActivity::class.java).apply {
            putExtra("EXTRA_IS_GOING_TO_RUN", true)
            putExtra("EXTRA_GOAL_TYPE", event.type())
            putExtra("EXTRA_RUNNING_START", event.isAutoStart)
        }
        setResult(Activity.RESULT_OK, intent)
        onBackPressed()
    }

    private fun showNetworkUsageBillingPopup(event: RunningPlanEvent.ShowNetworkUsageBilling) {
        DialogUtils.showAllowLossDialog(
            fm = supportFragmentManager,
            description = DalriTixApp.string(R.string.running_crew_network_billing_message),
            negativeButtonText = DalriTixApp.string(R.string.cancel),
            positiveButtonText = DalriTixApp.string(R.string.confirm),
            clickListener = object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    // Only the positive button downloads the plan resource, using the planInfo
                    // carried by the event; both buttons dismiss the dialog.
                    if (!isNegative) {
                        viewModel.downloadPlanResource(this@RunningPlanActivity, event.planInfo)
                    }
                    dialog.dismissAllowingStateLoss()
                }
            }
        )
    }

    private fun showNetworkNotConnectPopup() {
        DialogUtils.showAllowLossDialog(
            fm = supportFragmentManager,
            description = DalriTixApp.string(R.string.s_error_network_off),
            buttonText = DalriTixApp.string(R.string.confirm),
            clickListener = object : CommonDialog.OneButtonClickListener {
                // The network error dialog has a single button, which dismisses it and also leaves
                // the screen.
                override fun onClick(dialog: CommonDialog) {
                    dialog.dismissAllowingStateLoss()
                    onBackPressed()
                }
            }
        )
    }

    private fun scrollToPosition(event: RunningPlanEvent.ScrollToPosition) {
        // post delays the scroll until after the current message on the main thread, so a pending
        // layout of the list has usually run before scrollToPositionTop looks up the position.
        binding.rvPlanSteps.post {
            val rv = binding.rvPlanSteps
            rv.scrollToPositionTop(event.position)
        }
    }

    private fun openPowerSavingSettings() {
        CLog.i("openPowerSavingSettings")

        DialogUtils.showAllowLossDialog(
            fm = supportFragmentManager,
            title = DalriTixApp.string(R.string.running_crew_power_saving_setting_title),
            description = DalriTixApp.string(R.string.running_crew_power_saving_setting_description),
            negativeButtonText = DalriTixApp.string(R.string.no),
            positiveButtonText = DalriTixApp.string(R.string.yes),
            clickListener = object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    // The flag is set before the branch, so either answer stops the next pass from
                    // offering this dialog with the flag still false.
                    isSuggestPowerSaveOff = true

                    // 예: 절전모드 설정
                    if (!isNegative) {
                        startActivity(Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })

                        // Polls 40 times at 500 ms intervals, which is up to 20 seconds. If power
                        // saving is still on after the last check, the loop ends without
                        // restarting the chain.
                        lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                            // 설정 화면에서 절전모드가 꺼질 때까지 확인
                            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
                            for (i in 0 until 40) {
                                delay(500)
                                if (!powerManager.isPowerSaveMode) {
                                    startRunning()
                                    // cancel() cancels this coroutine, so the next delay throws
                                    // CancellationException and the loop ends; startRunning
                                    // therefore runs at most once from this poll.
                                    cancel() // scope 탈출
                                }
                            }
                        }
                    } else {
                        // 현재는 다시 직접 호출함.
                        startRunning() // power save menu close
                    }
                    dialog.dismissAllowingStateLoss()
                }
            }
        )
    }

    private fun openBatteryOptimizationSettings() {
        CLog.i("openBatteryOptimizationSettings")

        // The flag is set before the settings screen opens, so a restarted pass already sees it as
        // true.
        isSuggestIgnoreBatteryOptimization = true

        val activity = this@RunningPlanActivity
        lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
            // Waits 300 ms on the IO dispatcher, then switches to Main, because startActivity has
            // to run on the main thread.
            delay(300)
            withContext(Dispatchers.Main + exceptionHandler) {
                activity.startActivity(
                    Intent(
                        Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                        Uri.parse("package:${activity.packageName}")
                    )
                )
            }
            // Polls up to 40 times at 500 ms for the exemption. Once it is granted, the loop waits
            // another 500 ms before restarting the chain, and cancel() stops any further
            // iterations.
            for (i in 0 until 40) {
                delay(500)
                if (KotlinUtils.isIgnoringBatteryOptimizations(activity)) {
                    delay(500)
                    startRunning()
                    cancel() // scope 탈출
                }
            }
        }
    }

    private fun requestLocationPermissions() {
        val context = this
        // isGranted is captured before the request, so the analytics call below reports the state
        // before the request next to the result after it.
        val isGranted = PermissionUtils.isGranted(context, permissions.toList())

        context.withPermissions(*permissions) { result ->
            val isSucceeded = result.isGranted()
            // Only a granted result restarts the chain. The Firebase event is sent for every
            // result, granted or not.
            if (result.isGranted()) {
                startRunning()
            }

            viewModel.sendLocationPermissionFirebaseEvent(isGranted, isSucceeded)
        }.check {
            setReasonTitle(R.string.common_permission_title)
            setReasonMessage(R.string.common_permission_description)
            setReasonConfirmText(R.string.confirm)

            setDeniedTitle(R.string.running_crew_permission_denied_title)
            setDeniedMessage(R.string.running_crew_permission_denied_message)

            setGotoSettingButton(true)
            setGotoSettingButtonText(R.string.running_crew_permission_do_setting)

            setDeniedCloseButtonText(R.string.close)

            setReasonBottomSheetShownEvent(
                "LOCATION_REASON_BOTTOM_SHEET_SHOWN",
                *permissions
            )
        }
    }

    private fun requestBackgroundLocationPermission() {
        CLog.i("requestBackgroundLocationPermission")

        DialogUtils.showAllowLossDialog(
            fm = supportFragmentManager,
            title = DalriTixApp.string(R.string.running_crew_background_permission_title),
            description = DalriTixApp.string(R.string.running_crew_background_permission_description),
            negativeButtonText = DalriTixApp.string(R.string.cancel),
            positiveButtonText = DalriTixApp.string(R.string.confirm),
            clickListener = object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    // The system permission request and the 20-second poll start only after the
                    // user presses confirm; cancel only dismisses the dialog.
                    if (!isNegative) {
                        ActivityCompat.requestPermissions(
                            this@RunningPlanActivity,
                            arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                            REQUEST_ACCESS_BACKGROUND_LOCATION_CODE
                        )

                        lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                            // 백그라운드 위치 권한이 허용될 때까지 확인
                            for (i in 0 until 40) {
                                delay(500)
                                // The grant is detected by polling checkSelfPermission every 500
                                // ms, up to 40 times. The first positive check restarts the chain,
                                // and cancel() ends the loop.
                                if (ContextCompat.checkSelfPermission(
                                        this@RunningPlanActivity,
                                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) {
                                    startRunning()
                                    cancel() // scope 탈출
                                }
                            }
                        }
                    }
                    dialog.dismissAllowingStateLoss()
                }
            }
        )
    }

    private fun checkGpsEnabled() {
        CLog.i("checkGpsEnabled")

        // The dialog has a single button, so any confirm opens the location source settings and
        // starts the poll.
        DialogUtils.showAllowLossDialog(
            fm = supportFragmentManager,
            title = DalriTixApp.string(R.string.running_crew_gps_enable_title),
            description = DalriTixApp.string(R.string.running_crew_gps_enable_message),
            buttonText = DalriTixApp.string(R.string.running_crew_gps_enable_btn),
            clickListener = object : CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })

                    lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                        // GPS가 켜질 때까지 확인
                        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        for (i in 0 until 40) {
                            delay(500)
                            // GPS_PROVIDER is checked every 500 ms, up to 40 times, which is about
                            // 20 seconds. If GPS is still off at the end, the chain is not
                            // restarted.
                            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                startRunning()
                                cancel() // scope 탈출
                            }
                        }
                    }

                    dialog.dismissAllowingStateLoss()
                }
            }
        )
    }

    /**
     * Registered in a property initializer, that is while the activity is being constructed;
     * registerForActivityResult has to be called before the activity reaches STARTED.
     */
    private val locationLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                startRunning()
            } // else 설정에서 사용자 취소시 별도의 메시지 없음
        }

    private fun showCurrentRunningStopPopup() {
        DialogUtils.showAllowLossDialog(
            fm = supportFragmentManager,
            description = DalriTixApp.string(R.string.running_crew_running_status_warning_msg),
            negativeButtonText = DalriTixApp.string(R.string.no),
            positiveButtonText = DalriTixApp.string(R.string.yes),
            clickListener = object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    if (!isNegative) {
                        // Yes stops the current record with the second argument true; No only
                        // dismisses the dialog.
                        viewModel.stopRunningRecord(this@RunningPlanActivity, true)
                    }
                    dialog.dismissAllowingStateLoss()
                }
            },
            tag = "already_running_exists_dialog"
        )
    }

    private fun showContinueRunningPopup(runningType: RunningType) {
        DialogUtils.showAllowLossDialog(
            fm = supportFragmentManager,
            description = DalriTixApp.string(R.string.running_crew_running_already_exists),
            negativeButtonText = DalriTixApp.string(R.string.no),
            positiveButtonText = DalriTixApp.string(R.string.yes),
            clickListener = object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    if (!isNegative) {
                        // Yes continues the existing run of the given type; No stops the record,
                        // using stopRunningRecord's default for the second argument.
                        viewModel.continueRunning(this@RunningPlanActivity, runningType)
                    } else {
                        viewModel.stopRunningRecord(this@RunningPlanActivity)
                    }
                    dialog.dismissAllowingStateLoss()
                }
            },
            tag = "already_running_exists_dialog"
        )
    }

    private fun sendFirebaseEvent(tag: String, params: Bundle) {
        // Forwards the tag and parameter bundle unchanged to DalriTixApp.firebase.
        DalriTixApp.firebase(tag, params)
    }

    private fun removeOnScrollListener() {
        try {
            // Any exception from the removal is logged and swallowed. Nulling the field afterwards
            // makes a repeated call do nothing.
            scrollListener?.let(binding.rvPlanSteps::removeOnScrollListener)
            scrollListener = null
        } catch (e: Exception) {
            CLog.e(e.message, e)
        }
    }

    private fun unregisterBroadcastReceiver() {
        try {
            // Unregisters only if a receiver was registered. Because the field is cleared, a
            // second call does not unregister the receiver again.
            broadcastReceiver?.let(::unregisterReceiver)
            broadcastReceiver = null
        } catch (e: Exception) {
            CLog.e(e.message, e)
        }
    }

    override fun onDestroy() {
        // The listener and receiver are released before super.onDestroy, while binding and the
        // context are still usable.
        removeOnScrollListener()
        unregisterBroadcastReceiver()
        super.onDestroy()
    }

    override fun initObserve() {}
}
