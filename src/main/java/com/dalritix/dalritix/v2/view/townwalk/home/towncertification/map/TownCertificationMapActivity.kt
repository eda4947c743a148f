/*
 * Shows a map screen for town certification that runs the location permission, GPS settings check
 * and a one-shot current-location fix before geocoding it to an address. Events from the view
 * model arrive in onViewEvent and are dispatched to listeners that request permission, open the
 * certify dialog, fetch an address, or finish the screen on fake GPS or foreign certification. A
 * LocationGpsStatusTracker registered as a lifecycle observer in onCreate, and removed in
 * onDestroy, sends satellite counts and fake-GPS state to the view model and supplies the location
 * request used for the GPS settings check. onResume starts a location update on first entry and
 * only a permission check afterwards, unless isLocationGpsDialogShownOnResume says a permission or
 * GPS flow has just finished.
 */
package com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityTownCertificationMapBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.model.PermissionResult
import com.dalritix.dalritix.permission.withPermissions
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.activity.BindViewModelMapActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.AreaType
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.NetworkUtils
import com.dalritix.dalritix.v2.view.townwalk.common.gps.FakeGpsState
import com.dalritix.dalritix.v2.view.townwalk.common.gps.LocationGpsStatusTracker
import com.dalritix.dalritix.v2.view.townwalk.common.location.NormalLocation
import com.dalritix.dalritix.v2.view.townwalk.common.location.NullLocation
import com.dalritix.dalritix.v2.view.townwalk.common.map.currentLocationOverlayImage
import com.dalritix.dalritix.v2.view.townwalk.common.view.TownWalkGpsGuideActivity
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.LocationTrackingMode
import com.naver.maps.map.NaverMap
import com.naver.maps.map.util.FusedLocationSource
import kotlinx.coroutines.launch

class TownCertificationMapActivity : BindViewModelMapActivity<ActivityTownCertificationMapBinding, TownCertificationMapViewModel>(),
    AppBarLayout, StatusBarLayout, HandleEdgeToEdgeWithColor {
    companion object {
        /**
         * Serves as both the FusedLocationSource request code and the settings-resolution request
         * code, so onActivityResult handles both under this one value.
         */
        private const val REQUEST_CHECK_GPS = 2000
        const val EXTRA_AREA_TYPE = "EXTRA_AREA_TYPE"

        fun getIntent(context: Context, areaType: AreaType): Intent {
            return Intent(context, TownCertificationMapActivity::class.java).also {
                // The area type is stored as its string form, not as the enum.
                it.putExtra(EXTRA_AREA_TYPE, areaType.string)
            }
        }
    }

    override val isStatusBarLight: Boolean = false
    /**
     * Points the legacy status bar styling at initStatusBarLayout, which paints the status bar
     * yellow.
     */
    override val applyLegacySystemBarStyle: () -> Unit = ::initStatusBarLayout
    override val statusBarColorResId: Int = R.color.colorPrimary
    override val viewModel: TownCertificationMapViewModel by viewModels()
    override val layoutId: Int = R.layout.activity_town_certification_map
    override val appBarBinding: LayoutCommonAppbarBinding
        get() = binding.appBar
    /**
     * Also sent to updateZoomState on every camera idle, so the view model compares the live zoom
     * against this lower bound.
     */
    override var minZoom: Double = 9.0
    override var maxZoom: Double = 19.0

    private val initialZoomLevel: Double = 16.0
    /**
     * True until the first onResume sends a location update event; every later resume only
     * re-checks permission.
     */
    private var isInitialState = true
    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    /**
     * Created lazily in setLocationTrackingMode and then reused, so repeated calls do not build
     * new sources.
     */
    private var fusedLocationSource: FusedLocationSource? = null
    /**
     * Set after a permission callback or a GPS settings result so the onResume that follows those
     * dialogs does not start another request; onPause clears it, so only one resume is skipped.
     */
    private var isLocationGpsDialogShownOnResume = false
    private var locationGpsStatusTracker: LocationGpsStatusTracker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAppBarLayout()
        initLocationGpsStatusTracker()
        // Removes any certify dialog the fragment manager restored during super.onCreate after
        // recreation.
        dismissCertifyDialogs()
    }

    override fun initStatusBarLayout() {
        setStatusBarColorYellow(this, window)
    }

    override fun initAppBarLayout() {
        setAppBarHeight(40)
        setAppBar(
            backgroundColor = R.color.c_ffd200,
            title = R.string.town_certification_main_app_bar_title,
            backIcon = R.drawable.ic_arrow_tail_left,
            onBackClick = ::onBackPressed
        )
    }

    private fun initLocationGpsStatusTracker() {
        // Satellite counts go straight to the view model; the second callback ignores its first
        // argument and forwards only the fake-GPS state.
        LocationGpsStatusTracker(this, satelliteCountCallback = viewModel::updateSatelliteCount) { _, fakeGpsState ->
            checkFakeGpsEvent(fakeGpsState)
        }.also {
            lifecycle.addObserver(it)
            locationGpsStatusTracker = it
        }
    }

    private fun checkFakeGpsEvent(fakeGpsState: FakeGpsState) {
        if (fakeGpsState == FakeGpsState.FAKE) {
            viewModel.fakeGpsEvent()
        }
    }

    override fun initView() {
        with(binding) {
            lifecycleOwner = this@TownCertificationMapActivity
            viewModel = this@TownCertificationMapActivity.viewModel
        }
    }

    /**
     * Order matters: the zoom listener, logo margin and overlay icon are set first, the camera
     * zooms to 16, the map is bound, and tracking starts only if permission was already granted.
     */
    override fun NaverMap.initNaverMap() {
        val naverMap = this
        initZoomStateListener(naverMap)
        setNaverLogoMargin(naverMap)
        initLocationOverlay(naverMap)
        naverMap.moveCamera(CameraUpdate.zoomTo(initialZoomLevel))
        binding.naverMap = naverMap
        initLocationTrackingMode(naverMap)
    }

    private fun initLocationTrackingMode(naverMap: NaverMap) {
        if (PermissionUtils.isGranted(this, *locationPermissions)) {
            setLocationTrackingMode(naverMap)
        }
    }

    private fun initLocationOverlay(naverMap: NaverMap) {
        naverMap.locationOverlay.apply {
            icon = currentLocationOverlayImage
        }
    }

    private fun initZoomStateListener(naverMap: NaverMap) {
        naverMap.addOnCameraIdleListener {
            viewModel.updateZoomState(minZoom, naverMap.cameraPosition.zoom)
        }
    }

    private fun setNaverLogoMargin(naverMap: NaverMap) {
        // Moves the logo 16dp from the left and 12dp from the bottom, leaving the top and right
        // margins at 0.
        naverMap.uiSettings.setLogoMargin(Utils.dpToPx(16), 0, 0, Utils.dpToPx(12))
    }

    /**
     * Any event not matched here is passed to the base activity's handler.
     */
    override fun onViewEvent(event: Any) {
        when (event) {
            is TownCertificationMapEvent.FakeGpsEvent -> showFakeGpsDialog(event)
            is TownCertificationMapEvent.LocationUpdateEvent -> locationUpdateEventListener()
            is TownCertificationMapEvent.LocationPermissionRequestEvent -> locationPermissionRequestEventListener()
            is TownCertificationMapEvent.GpsInfoButtonClickEvent -> gpsInfoButtonClickEventListener()
            is TownCertificationMapEvent.CertificationButtonClickEvent -> certificationEventListener()
            is TownCertificationMapEvent.GeocodingEvent -> geocodingEventListener(event.location)
            is TownCertificationMapEvent.GeocodingFailureEvent -> geocodingFailureEventListener()
            is TownCertificationMapEvent.ForeignCertificationEvent -> foreignCertificationEventListener()
            else -> super.onViewEvent(event)
        }
    }

    private fun locationUpdateEventListener() {
        requestLocationPermission {
            if (it.isGranted()) {
                updateCurrentLocation()
            }
        }
    }

    private fun locationPermissionRequestEventListener() {
        requestLocationPermission()
    }

    /**
     * The guide opens once the permission flow calls back, whether or not permission was granted,
     * because the listener ignores the result.
     */
    private fun gpsInfoButtonClickEventListener() {
        requestLocationPermission {
            TownWalkGpsGuideActivity.getIntent(this, TownWalkGpsGuideActivity.EntryPoint.TOWN_CERTIFICATION).let(::startActivity)
        }
    }

    /**
     * The certify dialog is shown right after the permission request starts, without waiting for
     * or checking its result; showNow commits it at once.
     */
    private fun certificationEventListener() {
        requestLocationPermission {
            if (it.isGranted()) {
                updateCurrentLocation()
            }
        }
        TownCertificationCertifyDialog.newInstance()
            .showNow(supportFragmentManager, TownCertificationCertifyDialog::class.java.simpleName)
    }

    private fun geocodingEventListener(location: NormalLocation) {
        // With no network, the location is cleared, open certify dialogs are dismissed and a
        // one-button dialog closes the screen; otherwise the location is geocoded.
        if (NetworkUtils.checkNetworkStatus(this) == NetworkUtils.NetworkStatus.NONE) {
            dismissCertifyDialogs()

            viewModel.updateCurrentLocation(null)
            DialogUtils.showDialog(
                supportFragmentManager,
                DalriTixApp.string(R.string.town_walk_network_disconnection_dialog_content),
                DalriTixApp.string(R.string.confirm),
                object : CommonDialog.OneButtonClickListener {
                    override fun onClick(dialog: CommonDialog) {
                        dialog.dismiss()
                        finish()
                    }
                },
            )
        } else {
            viewModel.fetchAddress(location)
        }
    }

    private fun dismissCertifyDialogs() {
        supportFragmentManager.fragments
            .filterIsInstance<TownCertificationCertifyDialog>()
            .forEach {
                it.dismiss()
            }
    }

    private fun geocodingFailureEventListener() {
        // Turning tracking off stops the map from updating the location overlay after geocoding
        // fails.
        naverMap?.locationTrackingMode = LocationTrackingMode.None
        val message = DalriTixApp.string(R.string.town_certification_geocoding_failure_message)
        message.toToast(this)
    }

    private fun foreignCertificationEventListener() {
        finish()
        val message = getString(R.string.town_certification_foreign_certification_message)
        message.toToast(this)
    }

    private fun showFakeGpsDialog(event: TownCertificationMapEvent.FakeGpsEvent) {
        // Only FAKE shows the dialog; its only button finishes the screen, so the user cannot
        // continue while GPS is reported as fake.
        if (event.state == FakeGpsState.FAKE) {
            DialogUtils.showDialog(
                supportFragmentManager,
                DalriTixApp.string(R.string.town_certification_fake_gps_dialog_description),
                DalriTixApp.string(R.string.town_certification_fake_gps_dialog_button),
                object : CommonDialog.OneButtonClickListener {
                    override fun onClick(dialog: CommonDialog) {
                        finish()
                    }
                },
            )
        }
    }

    override fun initObserve() {
    }

    override fun onResume() {
        super.onResume()

        // Skipped once right after a permission or GPS dialog so the returning resume does not
        // reopen the same request.
        if (isLocationGpsDialogShownOnResume.not()) {
            if (isInitialState) {
                viewModel.locationUpdateEvent()
                isInitialState = false
            } else {
                viewModel.locationPermissionRequestEvent()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isLocationGpsDialogShownOnResume = false
    }

    /**
     * Handles both the first request and later re-checks; the caller's listener always runs first
     * inside the permission callback.
     */
    private fun requestLocationPermission(
        permissionResultListener: (PermissionResult) -> Unit = {},
    ) {
        val permissionAlreadyGranted = PermissionUtils.isGranted(this, *locationPermissions)

        // Clearing the location before asking keeps a stale position from showing while permission
        // is missing.
        if (permissionAlreadyGranted.not()) {
            viewModel.updateCurrentLocation(null)
        }

        // After the caller's listener the callback logs analytics, fetches a fix if granted and
        // the location is still empty, then runs the GPS settings check even on denial, and
        // finally sets the resume flag.
        withPermissions(this@TownCertificationMapActivity, *locationPermissions) {
            permissionResultListener(it)
            trackLocationFirebaseEvent(it, permissionAlreadyGranted)

            if (it.isGranted()) {
                normalizeCurrentLocation()
            }

            requestActiveGps()
            isLocationGpsDialogShownOnResume = true
        }.check {
            setReasonTitle(R.string.town_walk_permission_title)
            setReasonConfirmText(R.string.confirm)
            setDeniedTitle(R.string.town_walk_permission_denied_title)
            setDeniedMessage(R.string.town_walk_permission_denied_message)
            setGotoSettingButton(true)
            setGotoSettingButtonText(R.string.town_walk_permission_do_setting)
            setDeniedCloseButtonText(R.string.close)
            setReasonBottomSheetShownEvent("ACTION_TOWN_WALK_LOCATION_REASON_BOTTOM_SHEET_SHOWN", *locationPermissions)
        }
    }

    /**
     * Logs accept or reject only when the permission was actually requested; if it was already
     * granted nothing is sent.
     */
    private fun trackLocationFirebaseEvent(permissionResult: PermissionResult, permissionAlreadyGranted: Boolean) {
        when {
            permissionAlreadyGranted -> {
                // 권한 미요청
            }

            permissionResult.isGranted() -> {
                FirebaseEventUtils.event("townwalk_event", "townwalk_homescreen_permission_accept")
            }

            else -> {
                // permission reject
                FirebaseEventUtils.event("townwalk_event", "townwalk_homescreen_permission_reject")
            }
        }
    }

    /**
     * NoFollow shows the current location on the map without moving the camera with it.
     */
    private fun setLocationTrackingMode(naverMap: NaverMap?) {
        if (fusedLocationSource == null) {
            fusedLocationSource = FusedLocationSource(this, REQUEST_CHECK_GPS)
        }

        naverMap?.locationSource = fusedLocationSource
        naverMap?.locationTrackingMode = LocationTrackingMode.NoFollow
    }

    /**
     * Fetches a fix only when the current value is NullLocation; a null value or any other
     * location is left unchanged.
     */
    private fun normalizeCurrentLocation() {
        viewModel.currentLocation.value?.let {
            when (it) {
                is NullLocation -> updateCurrentLocation()
                else -> {} // do nothing
            }
        }
    }

    private fun updateCurrentLocation() {
        // The fix is passed to the view model inside lifecycleScope, so the update is dropped if
        // the activity is destroyed first.
        locationGpsStatusTracker?.runSingleLocationUpdateListener(this) { location, _ ->
            lifecycleScope.launch {
                viewModel.updateCurrentLocation(location)
            }
        }

        // Tracking is enabled at once, without waiting for the single update to return.
        setLocationTrackingMode(naverMap)
    }

    private fun requestActiveGps() {
        // Returns early if the tracker has already been released in onDestroy.
        val locationRequest = locationGpsStatusTracker?.locationRequest ?: return
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        val client = LocationServices.getSettingsClient(this)
        val checkLocationSettingTask = client.checkLocationSettings(builder.build())

        // Only a resolvable failure opens the system GPS dialog, whose answer returns through
        // onActivityResult with REQUEST_CHECK_GPS; success and other failures do nothing here.
        checkLocationSettingTask.addOnFailureListener { e ->
            if (e is ResolvableApiException) {
                // Starting the resolution can throw, for example SendIntentException; any
                // exception is logged and the flow continues.
                runCatching {
                    e.startResolutionForResult(this, REQUEST_CHECK_GPS)
                }.onFailure {
                    when (it) {
                        is IntentSender.SendIntentException -> {
                            CLog.e("$it")
                        }

                        else -> {
                            CLog.e("$it")
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Turning GPS on fetches a fix if none exists; backing out clears the location; other
        // result codes change nothing.
        if (requestCode == REQUEST_CHECK_GPS) {
            when (resultCode) {
                RESULT_OK -> { // 설정 창에서 on 상태를 눌렀을 때
                    normalizeCurrentLocation()
                }

                RESULT_CANCELED -> { // 설정 창에서 back 상태를 눌렀을 때
                    viewModel.updateCurrentLocation(null)
                }
            }
            // Set for every result under this request code so the following onResume does not
            // request permission again.
            isLocationGpsDialogShownOnResume = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the observer and clearing the reference stops requestActiveGps and
        // updateCurrentLocation from using a released tracker.
        locationGpsStatusTracker?.let(lifecycle::removeObserver)
        locationGpsStatusTracker = null
    }
}
