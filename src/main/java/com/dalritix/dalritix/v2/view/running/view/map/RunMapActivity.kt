/*
 * Shows a running session live on a Naver map: the recorded path, a start marker and the current
 * position sit above a bottom sheet that holds the controls and the running record. Updates arrive
 * as broadcast actions that this activity registers for. The receiver passes each one to a
 * view-model refresh method, and the view model answers with RunMapEvent values that onViewEvent
 * applies to the views and the map. initView runs the one-time setup, and each onResume installs a
 * one-shot sheet callback that onPause removes. Finish or failure broadcasts set a result and
 * leave through onBackPressed, and checkPermissions chains the GPS, location and background checks
 * by re-running itself after each one passes.
 */
package com.dalritix.dalritix.v2.view.running.view.map

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityRunningMapBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.OnVeryLongClickListener
import com.dalritix.dalritix.extensions.setOnVeryLongClickListener
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.permission.withPermissions
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.LocationUtils
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.activity.BindViewModelMapActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.running.service.RunningService
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.view.runningCrew.guide.RunningGPSGuideActivity
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.CameraAnimation
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.overlay.Align
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.OverlayImage
import com.naver.maps.map.overlay.PathOverlay
import com.naver.maps.map.util.MarkerIcons
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RunMapActivity : BindViewModelMapActivity<ActivityRunningMapBinding, RunMapViewModel>(),
    OnMapReadyCallback, View.OnClickListener, OnVeryLongClickListener, AppBarLayout, StatusBarLayout, HandleEdgeToEdgeWithColor {

    /**
     * Scoped to this activity by viewModels(), so the same RunMapViewModel outlives configuration
     * changes and keeps the session state between them.
     */
    override val viewModel: RunMapViewModel by viewModels()

    /**
     * Lazy because the bottom sheet view only exists once the binding is inflated. The first
     * access is in initBottomSheet, called from initView.
     */
    private val sheetBehavior by lazy {
        BottomSheetBehavior.from(binding.clControlSheet)
    }

    /**
     * Both entries must be granted for the second step of checkPermissions to pass. The same array
     * is handed to withPermissions when asking the user.
     */
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    )

    /**
     * Edge-to-edge hooks: the legacy style path runs initStatusBarLayout, and the status bar is
     * white and flagged as light.
     */
    override val applyLegacySystemBarStyle: () -> Unit = ::initStatusBarLayout
    override val statusBarColorResId: Int? = R.color.white
    override val isStatusBarLight: Boolean? = true


    override val layoutId: Int =  R.layout.activity_running_map

    override fun initStatusBarLayout() {
        setStatusBarColorWhite(this, window)
    }

    override val appBarBinding: LayoutCommonAppbarBinding
        get() = binding.appBar

    /**
     * The close icon calls onBackPressed, so closing follows the same task-root rule as the back
     * key and the broadcast exits.
     */
    override fun initAppBarLayout() {
        setAppBarHeight(40)

        setAppBar(
            backgroundColor = R.color.c_ffffff,
            title = R.string.running_crew_title,
            titleColor = R.color.c_111111,
            backIcon = R.drawable.ic_close_darkgray,
            onBackClick = ::onBackPressed
        )
    }

    /**
     * When this activity is the root of its task, for example when opened on its own, the main
     * activity is started instead of handing back to the system. In that branch
     * super.onBackPressed is not called.
     */
    override fun onBackPressed() {
        if (isTaskRoot) {
            startActivity(Utils.getMainActivityIntent(this))
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Binds the view model to the layout before any refresh, so LiveData-style bindings observe
     * with this lifecycle. The two refresh calls also run again on every onResume.
     */
    override fun initView() {
        binding.lifecycleOwner = this
        binding.vm = viewModel

        initAppBarLayout()
        initBottomSheet()
        initBroadcastReceiver()
        initData()

        viewModel.refreshControlView()
        viewModel.refreshRunningRecord()

        // The stop control needs a held press of 1000 before onTouch fires. onTouchStart shows a
        // hint toast as the press begins.
        binding.tvRunningStop.setOnVeryLongClickListener(1000, this)
    }

    /**
     * Runs on the map once it is ready. The location marker gets a 60dp custom icon, and
     * circleRadius 0 hides the accuracy circle. The stored path is requested last and comes back
     * as RunMapEvent.Locations, which is drawn by showLocationPaths.
     */
    override fun NaverMap.initNaverMap() {
        locationOverlay.apply {
            icon = OverlayImage.fromResource(R.drawable.ic_ds_currentlocation)
            iconWidth = Utils.dpToPx(60)
            iconHeight = Utils.dpToPx(60)
            circleRadius = 0
        }
        viewModel.selectLocationPaths()
    }

    // ------------------------------------------------------------------------------------------------
    // init
    // ------------------------------------------------------------------------------------------------
    override fun initObserve() {
    }

    /**
     * Reads the goal from the launching intent. A missing goal value becomes "0" and a missing
     * start-button flag becomes false. The fused location client comes from the base class, and
     * the view model uses it.
     */
    private fun initData() {
        viewModel.initGoalSetting(
            RunningType.toRunningType(intent.getStringExtra("EXTRA_GOAL_TYPE")),
            intent.getStringExtra("EXTRA_GOAL_VALUE") ?: "0",
            intent.getBooleanExtra("EXTRA_IS_START_BTN", false),
            fusedLocationClient
        )
    }


    // ------------------------------------------------------------------------------------------------
    // lifecycle
    // ------------------------------------------------------------------------------------------------
    override fun onResume() {
        super.onResume()
        // Each resume installs a fresh one-shot callback and forces the sheet open. onPause
        // removes that callback so repeated resumes do not stack callbacks.
        initBottomSheetCallback()
        viewModel.refreshControlView()
        viewModel.refreshRunningRecord()
        // Runs after the two refreshes so the status check sees the latest record.
        viewModel.checkRunningStatus()
    }

    override fun onPause() {
        super.onPause()
        // Removes the one-shot callback if it has not fired yet. Clearing the field lets the next
        // onResume start from null.
        bottomSheetCallback?.let { sheetBehavior.removeBottomSheetCallback(it) }
        bottomSheetCallback = null
    }


    // ------------------------------------------------------------------------------------------------
    // broadcast
    // ------------------------------------------------------------------------------------------------
    private var broadcastReceiver: BroadcastReceiver? = null

    /**
     * Created once, from the first point of the first non-empty path. clearMap detaches it and
     * resets it to null so the next session gets a new one.
     */
    private var startMarker: Marker? = null

    /**
     * A single overlay is reused. Each showLocationPaths call replaces its coordinates instead of
     * adding overlays.
     */
    private val pathOverlay: PathOverlay by lazy {
        PathOverlay()
    }

    /**
     * The receiver object is built only once, guarded by the null check, while registration
     * happens on every call. initView is the only caller. onDestroy unregisters it.
     */
    private fun initBroadcastReceiver() {
        if (broadcastReceiver == null) {
            broadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // Broadcasts without an action are ignored.
                    val action = intent?.action ?: return
                    intent?.let {
                        when (action) {
                            "RUNNING_START_EVENT" -> {
                                // Start and pause are handled the same way: the pause/restart
                                // control is made clickable again through a
                                // PauseOrRestartClickable event, then the controls and the record
                                // are redrawn.
                                viewModel.setRunningPauseOrRestartClickable(true)
                                viewModel.refreshControlView()
                                viewModel.refreshRunningRecord()
                            }
                            "RUNNING_PAUSE_EVENT" -> {
                                viewModel.setRunningPauseOrRestartClickable(true)
                                viewModel.refreshControlView()
                                viewModel.refreshRunningRecord()
                            }
                            "RUNNING_CHANGE_EVENT" -> {
                                // A new recorded point refreshes the numbers and reloads the whole
                                // path, which returns as a Locations event and is redrawn.
                                viewModel.refreshRunningRecord()
                                viewModel.selectLocationPaths()
                            }
                            "RUNNING_SATELLITE_CHANGE_EVENT" -> {
                                // A missing extra counts as 0 satellites. Through
                                // ChangeSatelliteCount, a count of 0 or less shows the top
                                // snackbar.
                                val count = intent.getIntExtra("EXTRA_SATELLITE_COUNT", 0)
                                viewModel.changeSatelliteCount(count)
                            }
                            "RUNNING_TIME_EVENT" -> {
                                // The elapsed time in milliseconds is handed over as is, and a
                                // missing extra becomes 0.
                                val mills = intent.getLongExtra("EXTRA_RUNNING_MILLISECONDS", 0)
                                viewModel.refreshRunningTime(mills)
                            }
                            "RUNNING_CHECK_LOCATION_EVENT" -> {
                                // Location-check, mock-location, abnormal-case, network-error and
                                // time-unsync actions all end the screen the same way:
                                // RESULT_CANCELED, then the back path.
                                setResult(Activity.RESULT_CANCELED)
                                onBackPressed()
                            }
                            "RUNNING_MOCK_LOCATION_EVENT" -> {
                                setResult(Activity.RESULT_CANCELED)
                                onBackPressed()
                            }
                            "RUNNING_FINISH_EVENT" -> {
                                viewModel.refreshControlView()
                                // Hides the no-signal snackbar before leaving.
                                showTopSnackbar(false)

                                // The map is cleared first. Then the received broadcast intent
                                // becomes the RESULT_OK data, so its extras reach the caller.
                                clearMap {
                                    setResult(Activity.RESULT_OK, intent)
                                    onBackPressed()
                                }
                            }
                            "RUNNING_ABNORMAL_CASE_EVENT" -> {
                                setResult(Activity.RESULT_CANCELED)
                                onBackPressed()
                            }
                            "NETWORK_ERROR_EVENT" -> {
                                setResult(Activity.RESULT_CANCELED)
                                onBackPressed()
                            }
                            "RUNNING_TIME_UNSYNC_EVENT" -> {
                                setResult(Activity.RESULT_CANCELED)
                                onBackPressed()
                            }
                        }
                    }
                }
            }
        }


        // Every action handled in onReceive must be added here, or it never reaches the receiver.
        // There are 10 actions, one of them passed to the constructor.
        val filter = IntentFilter("NETWORK_ERROR_EVENT")
        filter.apply {
            addAction("RUNNING_CHECK_LOCATION_EVENT")
            addAction("RUNNING_MOCK_LOCATION_EVENT")
            addAction("RUNNING_TIME_UNSYNC_EVENT")
            addAction("RUNNING_SATELLITE_CHANGE_EVENT")
            addAction("RUNNING_TIME_EVENT")
            addAction("RUNNING_CHANGE_EVENT")
            addAction("RUNNING_START_EVENT")
            addAction("RUNNING_PAUSE_EVENT")
            addAction("RUNNING_FINISH_EVENT")
            addAction("RUNNING_ABNORMAL_CASE_EVENT")
        }
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to this receiver.
        ContextCompat.registerReceiver(this, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }


    // ------------------------------------------------------------------------------------------------
    // bottom sheet
    // ------------------------------------------------------------------------------------------------
    private var bottomSheetCallback: BottomSheetCallback? = null

    /**
     * This callback is never removed. Whenever the sheet settles fully open or fully closed, the
     * last location is requested and comes back as a LastLocation event that moves the camera.
     */
    private fun initBottomSheet() {
        sheetBehavior.addBottomSheetCallback(object : BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    viewModel.requestLastLocation(this@RunMapActivity)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Keep the map content above the visible part of the sheet
                lifecycleScope.launch(Dispatchers.Main) {
                    // The padding equals the visible height of the sheet. For example, a root
                    // 2000px tall with the sheet top at 1400px gives a bottom padding of 600px.
                    setMapContentPadding(bottom = binding.root.height - bottomSheet.top)
                }
            }
        })

        // Tapping the GPS indicator is handled in onClick and opens the GPS guide.
        binding.gpsStatus.setOnClickListener(this)
    }

    private fun initBottomSheetCallback() {
        // Guards against a resume racing with destruction. Touching the sheet then could act on
        // torn-down views.
        if (isDestroyed) return
        bottomSheetCallback = object : BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Fires only on the first full expansion after a resume, requests the location
                // once, and then unregisters itself.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    viewModel.requestLastLocation(this@RunMapActivity)
                    sheetBehavior.removeBottomSheetCallback(this)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        }

        sheetBehavior.addBottomSheetCallback(bottomSheetCallback!!)

        // Dispatchers.Main posts the expansion instead of running it inline. If the sheet is
        // already expanded, no state change happens, so the one-shot callback stays registered
        // until onPause.
        lifecycleScope.launch(Dispatchers.Main) {
            if (sheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    // ------------------------------------------------------------------------------------------------
    // observe
    // ------------------------------------------------------------------------------------------------
    override fun onViewEvent(event: Any) {
        // Applies the events that RunMapViewModel emits in answer to the refresh and location
        // requests above.
        when (event) {
            is RunMapEvent.PauseOrRestartClickable -> {
                binding.tvRunningPause.isClickable = event.isClickable
            }
            is RunMapEvent.ChangeSatelliteCount -> {
                onGpsStatues(event.satelliteCount)
                // Zero or fewer satellites means there is no fix, so the warning is shown. Any
                // positive count hides it.
                showTopSnackbar(event.satelliteCount <= 0)
            }
            is RunMapEvent.LastLocation -> {
                // naverMap is null until the map is ready, and a location that arrives earlier is
                // dropped.
                naverMap?.apply {
                    locationOverlay.apply {
                        isVisible = true
                        position = LatLng(event.location)
                    }
                    // Flies to the point at zoom 21, close to street level, so the runner's
                    // position fills the view.
                    moveCamera(CameraUpdate.scrollAndZoomTo(LatLng(event.location), 21.0).animate(CameraAnimation.Fly))
                }
            }
            is RunMapEvent.Locations -> {
                showLocationPaths(event.locations)
            }
            is RunMapEvent.OnBackPressed -> {
                onBackPressed()
            }
        }
    }

    // ------------------------------------------------------------------------------------------------
    // event
    // ------------------------------------------------------------------------------------------------
    private fun showTopSnackbar(isShow: Boolean) {
        if (isDestroyed) return
        // The snackbar only changes above Android 10 (Q). On older versions it is left as it is.
        // post defers the toggle until the view has been laid out.
        if (SDK_INT > Build.VERSION_CODES.Q) {
            binding.topSnackBar.apply {
                post {
                    toggle(isShow)
                }
            }
        }
    }

    /**
     * Called with the full recorded path each time. The overlay is attached to the map on every
     * call, and assigning the same map again keeps it in place.
     */
    private fun showLocationPaths(locations: List<LatLng>) {
        pathOverlay.apply {
            coords = locations
            isVisible = true
            color = ContextCompat.getColor(this@RunMapActivity, R.color.c_ff5b37)
            width = Utils.dpToPx(8)
            outlineWidth = 0
            map = naverMap
        }

        // The marker goes on the first recorded point and is only created when none exists yet, so
        // later updates leave it where it is.
        if (startMarker == null) {
            locations.firstOrNull()?.let {
                Marker(it).apply {
                    captionText = DalriTixApp.string(R.string.start)
                    setCaptionAligns(Align.Top)
                    captionColor = DalriTixApp.color(R.color.c_999999)
                    captionHaloColor = Color.WHITE
                    icon = MarkerIcons.BLACK
                    iconTintColor = DalriTixApp.color(R.color.c_999999)
                    width = Utils.dpToPx(25)
                    height = Utils.dpToPx(35)
                    startMarker = this
                }.also {
                    it.map = naverMap
                }
            }
        }

        // The camera and the location marker follow the newest point, zoomed to the map's maximum
        // with an easing animation.
        naverMap?.apply {
            locations.last().apply last@{
                locationOverlay.apply {
                    isVisible = true
                    position = this@last
                }
                moveCamera(CameraUpdate.scrollAndZoomTo(this@last, maxZoom).animate(CameraAnimation.Easing))
            }
        }
    }

    /**
     * Both callers use the default delay of 0, yet the callback is still posted through the main
     * Handler. It therefore runs on a later main-thread pass, after the view model's locations are
     * reset and the marker and path are detached.
     */
    private fun clearMap(
        delay: Long = 0,
        callback: (() -> Unit)? = null
    ) {
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.initLocations()
            startMarker?.map = null
            startMarker = null
            pathOverlay.map = null
            callback?.let {
                Handler(Looper.getMainLooper()).apply {
                    postDelayed({
                        it()
                    }, delay)
                }
            }
        }
    }

    // ------------------------------------------------------------------------------------------------
    // gps status
    // ------------------------------------------------------------------------------------------------
    private fun onGpsStatues(value: Int) {
        if (isDestroyed) return
        // Above Android 10 the real satellite count is passed on. On older versions the count is
        // ignored, and the fixed value 6 or 0 is shown depending on RunningUtils.isLocationCheck.
        binding.gpsStatus.changeStatus(if (SDK_INT > Build.VERSION_CODES.Q) value else if (RunningUtils.isLocationCheck(this)) 6 else 0)
    }

    // ------------------------------------------------------------------------------------------------
    // permission
    // ------------------------------------------------------------------------------------------------
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        CLog.e("RunMapActivity", throwable.message, throwable)
    }

    /**
     * Checks run in order, and only the first failing one shows its prompt. Each prompt calls back
     * into checkPermissions once its condition holds, so the later checks still run. The callback
     * fires only when GPS, both location permissions and background access are all in place.
     * Errors in this coroutine are logged by exceptionHandler.
     */
    fun checkPermissions(
        callback: () -> Unit = {}
    ) {
        lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
            if (!LocationUtils.isGPSEnabled(this@RunMapActivity)) {
                checkGpsEnabled(callback)
            } else if (!PermissionUtils.isGranted(this@RunMapActivity, *permissions)) {
                requestPermissions(callback)
            } else if (!RunningUtils.isBackgroundEnable(this@RunMapActivity)) {
                requestBackgroundLocationPermission(callback)
            } else {
                callback()
            }
        }
    }

    private fun checkGpsEnabled(callback: () -> Unit) {
        DialogUtils.showAllowLossDialog(
            supportFragmentManager,
            title = DalriTixApp.string(R.string.running_crew_gps_enable_title),
            description = DalriTixApp.string(R.string.running_crew_gps_enable_message),
            buttonText = DalriTixApp.string(R.string.running_crew_gps_enable_btn),
            clickListener = object : CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    // NEW_TASK opens the system location settings screen on top of the app.
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                    dialog.dismissAllowingStateLoss()
                    // Poll for up to 20 seconds until GPS is turned on
                    lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                        repeat(40) {
                            delay(500)
                            if (LocationUtils.isGPSEnabled(this@RunMapActivity)) {
                                delay(500)
                                checkPermissions(callback)
                                // cancel() ends this coroutine's scope, so the next delay throws
                                // CancellationException and the remaining repeats are skipped.
                                cancel()
                            }
                        }
                    }
                }
            }
        )
    }

    private fun requestPermissions(
        callback: () -> Unit
    ) {
        // Only a grant restarts the chain, which then goes on to the background check. On denial
        // the library's denied dialog, configured below, is the only response.
        withPermissions(this@RunMapActivity, *permissions) { permissionResult ->
            if (permissionResult.isGranted()) {
                checkPermissions(callback)
            }
        }.check {
            // Sets the texts for the rationale and denied dialogs and offers a button that leads
            // to the app's settings page.
            setReasonTitle(R.string.common_permission_title)
            setReasonMessage(R.string.common_permission_description)
            setReasonConfirmText(R.string.confirm)
            setDeniedTitle(R.string.running_crew_permission_denied_title)
            setDeniedMessage(R.string.running_crew_permission_denied_message)
            setGotoSettingButton(true)
            setGotoSettingButtonText(R.string.running_crew_permission_do_setting)
            setDeniedCloseButtonText(R.string.close)
        }
    }

    private fun requestBackgroundLocationPermission(callback: () -> Unit) {
        DialogUtils.showAllowLossDialog(
            supportFragmentManager,
            title = DalriTixApp.string(R.string.running_crew_background_permission_title),
            description = DalriTixApp.string(R.string.running_crew_background_permission_description),
            negativeButtonText = DalriTixApp.string(R.string.cancel),
            positiveButtonText = DalriTixApp.string(R.string.confirm),
            clickListener = object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    // Cancelling only dismisses the dialog, so the callback never runs. Confirming
                    // asks for background location with request code 0, and polling detects the
                    // grant instead of onRequestPermissionsResult.
                    if (!isNegative) {
                        ActivityCompat.requestPermissions(this@RunMapActivity, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), 0)

                        // Poll for up to 20 seconds until background location is granted
                        lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                            // Same polling as the GPS step: 40 checks 500 ms apart, then a further
                            // 500 ms pause before the chain restarts, and cancel ends the loop.
                            repeat(40) {
                                delay(500)
                                if (RunningUtils.isBackgroundEnable(this@RunMapActivity)) {
                                    delay(500)
                                    checkPermissions(callback)
                                    cancel()
                                }
                            }
                        }
                    }
                    dialog.dismiss()
                }
            }
        )
    }


    override fun onTouchStart(v: View) {
        // Shown as soon as a hold on the stop control begins, before the long press completes.
        DalriTixApp.string(R.string.running_crew_wait_third_seconds_msg).toToast(this)
    }

    override fun onTouch(v: View) {
        when (v.id) {
            R.id.tvRunningStop -> {
                // Clears the map first and stops RunningService in the posted callback. The finish
                // broadcast that may follow then finds an empty map.
                clearMap {
                    RunningService.stop(this@RunMapActivity)
                }

            }
        }
    }

    // ------------------------------------------------------------------------------------------------
    // click listener
    // ------------------------------------------------------------------------------------------------
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivTouchBar -> {
                // Only a collapsed sheet opens. Every other state, including expanded or mid-drag,
                // collapses it.
                sheetBehavior.state = if (sheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    BottomSheetBehavior.STATE_EXPANDED
                } else {
                    BottomSheetBehavior.STATE_COLLAPSED
                }
            }
            R.id.gpsStatus -> {
                startActivity(Intent(this, RunningGPSGuideActivity::class.java))
            }
        }
    }

    override fun onDestroy() {
        // Wrapped because unregisterReceiver throws when the receiver is not registered. The error
        // is printed instead of crashing during teardown, and super.onDestroy still runs.
        try {
            broadcastReceiver?.let {
                unregisterReceiver(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroy()
    }


}
