/*
 * Shows a map of nearby walk places where the user can collect rewards, and turns location,
 * permission and view-model events into map, bottom-sheet and dialog updates. Location results
 * flow from LocationGpsStatusTracker into AroundWalkViewModel. The view model answers with events
 * that handleViewEvent routes to the listener methods, and placeInfoPopUpState drives
 * AroundWalkInfoWindowController, which reports its height back so the map padding and GPS button
 * can move. The flags isInitialState, isLocationGpsDialogShownOnResume, backPressedEnabled and
 * isActivityFinishing carry state between onResume, the permission callbacks and the reward flow.
 * The tracker, info window controller and camera listener are created with the view and released
 * in onDestroyView.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentAroundWalkBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.viewLifeCycleScope
import com.dalritix.dalritix.model.PermissionResult
import com.dalritix.dalritix.permission.withPermissions
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.fragment.BindViewModelMapFragment
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.PlaceType
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.RewardReceiveError
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.NetworkUtils
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.AroundWalkEvent
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.actions.AroundWalkOnBackPressedListener
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.dialog.AroundWalkRewardCompletedDialog
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.dialog.AroundWalkRewardExceededDialog
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.dialog.AroundWalkRewardReceivedDialog
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment.delegate.CollapsedToastMessage
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment.delegate.CollapsedToastMessageDelegate
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.AroundWalkBottomSheet
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.AroundWalkInfoWindowController
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.LockableBottomSheetBehavior
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.AroundWalkViewModel
import com.dalritix.dalritix.v2.view.townwalk.common.gps.FakeGpsState
import com.dalritix.dalritix.v2.view.townwalk.common.gps.LocationGpsStatusTracker
import com.dalritix.dalritix.v2.view.townwalk.common.location.DefaultLocation
import com.dalritix.dalritix.v2.view.townwalk.common.location.NullLocation
import com.dalritix.dalritix.v2.view.townwalk.common.location.TownWalkLocation
import com.dalritix.dalritix.v2.view.townwalk.common.map.OnCameraChangeStartListener
import com.dalritix.dalritix.v2.view.townwalk.common.map.addOnCameraChangeStartListener
import com.dalritix.dalritix.v2.view.townwalk.common.map.currentLocationOverlayImage
import com.dalritix.dalritix.v2.view.townwalk.common.map.currentLocationSubIconOverlayImage
import com.dalritix.dalritix.v2.view.townwalk.common.map.removeOnCameraChangeStartListener
import com.dalritix.dalritix.v2.view.townwalk.common.view.TownWalkGpsGuideActivity
import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainActivity
import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainPagerAdapter
import com.dalritix.dalritix.v2.view.townwalk.main.actions.AppBarTitle
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.LocationTrackingMode
import com.naver.maps.map.NaverMap
import com.naver.maps.map.util.FusedLocationSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Through AppBarTitle it supplies latestAppBarTitle. Through AroundWalkOnBackPressedListener it
 * lets the host ask whether a back press should be intercepted and tell it that one happened.
 */
class AroundWalkFragment :
    BindViewModelMapFragment<FragmentAroundWalkBinding, AroundWalkViewModel>(),
    AppBarTitle,
    AroundWalkOnBackPressedListener {

    /**
     * Scoped to this fragment by viewModels(), so each fragment instance owns one view model that
     * outlives view recreation.
     */
    override val viewModel: AroundWalkViewModel by viewModels()

    /**
     * Created in onViewCreated and nulled in onDestroyView, so every use goes through ?. and does
     * nothing while no view exists.
     */
    private var locationGpsStatusTracker: LocationGpsStatusTracker? = null

    /**
     * Kept in a field so onDestroyView can detach the same instance from the map.
     */
    private var onCameraChangeStartListener: OnCameraChangeStartListener? = null

    /**
     * Null until the first layout pass posted from initView, and again after onDestroyView. Every
     * caller uses ?., so events that arrive outside that window are dropped.
     */
    private var infoWindowController: AroundWalkInfoWindowController? = null

    /**
     * Built on the first setLocationTrackingMode call and reused afterwards, so repeated calls
     * hand the map the same source.
     */
    private lateinit var fusedLocationSource: FusedLocationSource

    /**
     * Zoom range is 13.0 to 19.0 with a start of 17.0. minZoom is also passed to updateZoomState
     * on every camera idle.
     */
    override var minZoom = MIN_ZOOM
    override var maxZoom = MAX_ZOOM
    override var defaultZoom = DEFAULT_ZOOM

    /**
     * Stays true until the first granted permission result in onResume runs initAroundWalk. After
     * that, onResume only asks the view model for a LocationPermissionRequestEvent.
     */
    private var isInitialState = true

    /**
     * False while a reward request is in flight. onInterceptBackPress returns its negation.
     */
    private var backPressedEnabled = true
    /**
     * Set by onBackPressed. Once true, rewardReceiveEventListener no longer starts a reward
     * request.
     */
    private var isActivityFinishing = false

    /**
     * Both permissions are checked and requested together, and the same spread array is used for
     * the reason-sheet event.
     */
    private val locationPermissions = arrayOf(
        ACCESS_FINE_LOCATION,
        ACCESS_COARSE_LOCATION
    )

    /**
     * Set to true after a permission result or a location-settings result and reset in onPause.
     * While it is true, onResume skips the permission flow, so the resume that follows closing one
     * of those system dialogs does not start the flow again.
     */
    private var isLocationGpsDialogShownOnResume = false

    /**
     * Registered when the fragment is constructed, since the Activity Result API needs
     * registration before the fragment starts. requestActiveGps launches it with the system prompt
     * to turn location on.
     */
    private val locationSettingActivityResultListener =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                // Any result other than RESULT_OK means location settings were not enabled, so the
                // stored current location is cleared.
                viewModel.updateCurrentLocation(null)
            }
            // Set whether or not the user accepted, so the resume caused by closing the prompt
            // skips the permission flow.
            isLocationGpsDialogShownOnResume = true
        }

    /**
     * Makes setMenuVisibility log the location analytics event only once per fragment instance.
     */
    private var isLocationTrackedByFirebase = false

    /**
     * Replaced with a fresh delegate in clearCollaspedToastMessageHandler, so each new view
     * registers its callback on a clean instance.
     */
    private var collapsedToastMessage: CollapsedToastMessage? = CollapsedToastMessageDelegate()

    override var latestAppBarTitle: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Read here because a Context is available from onAttach onward, before any host reads
        // latestAppBarTitle.
        latestAppBarTitle = context.getString(R.string.arround_walk_app_bar_title)
    }

    override val layoutId: Int = R.layout.fragment_around_walk

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here and not in onCreate because the tracker observes viewLifecycleOwner, which
        // exists only once the view has been created.
        initLocationGpsStatusTracker()
    }

    private fun initLocationGpsStatusTracker() {
        // If there is no context, no tracker is made, and all later locationGpsStatusTracker?.
        // calls become no-ops.
        context?.let { initContext ->
            LocationGpsStatusTracker(
                context = initContext,
                satelliteCountCallback = viewModel::updateSatelliteCount,
                locationResultCallback = ::locationResultListener,
            ).apply {
                // Registered on the view lifecycle, so the tracker receives the view's lifecycle
                // callbacks and is removed again in clearLocationGpsStatusTracker.
                viewLifecycleOwner.lifecycle.addObserver(this)
                locationGpsStatusTracker = this
            }
        }
    }

    /**
     * Passed to the tracker as locationResultCallback. Each result is first checked for fake GPS
     * and then its lastLocation is pushed to the view model. The location is updated even when the
     * state is FAKE.
     */
    internal fun locationResultListener(locationResult: LocationResult, fakeGspState: FakeGpsState) {
        checkFakeGpsEvent(fakeGspState)
        val currentLocation = locationResult.lastLocation
        viewModel.updateCurrentLocation(currentLocation)
    }

    /**
     * The event is sent once per call, and only while the view is RESUMED.
     */
    private fun checkFakeGpsEvent(fakeGpsState: FakeGpsState) {
        // A FAKE result that arrives while the view is only STARTED or CREATED raises no event.
        if (fakeGpsState == FakeGpsState.FAKE &&
            viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        ) viewModel.fakeGpsEvent()
    }

    /**
     * Setting lifecycleOwner lets the layout's LiveData bindings update. The binding's viewModel
     * variable is set from the fragment's viewModel property.
     */
    override fun initView() {
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@AroundWalkFragment.viewModel
        }

        // Posting defers the work until after layout, so view?.height is measured when the
        // controller is built. The order matters: the observer and the bottom-sheet callback both
        // use infoWindowController, so the controller is created first.
        view?.post {
            initInfoWindowController()
            initInfoWindowControllerObserver()
            initBottomSheetCallback()
        }
    }

    private fun initInfoWindowController() {
        // Guards the posted block against running after the binding is gone. If it returns here,
        // infoWindowController stays null.
        if (!bindingInitialized) {
            return
        }

        // The controller gets the view's lifecycle scope, a bottom-sheet wrapper wired to the view
        // model's reward and interest calls, the usable height (the view's height, or the screen
        // height if the view is gone) and a height callback. It is also added as a view-lifecycle
        // observer.
        infoWindowController = AroundWalkInfoWindowController(
            viewLifecycleOwner.lifecycleScope,
            AroundWalkBottomSheet(
                viewLifeCycleScope,
                binding.flBottomSheet,
                BottomSheetBehavior.from(binding.flBottomSheet) as LockableBottomSheetBehavior<FrameLayout>,
                onClickReceiveReward = viewModel::receiveReward,
                initInterestStatus = { viewModel.initInterestStatus(it) },
                updateInterestStatus = { placeId, isInterest ->
                    viewModel.updateInterestStatus(placeId, isInterest)
                }
            ),
            view?.height ?: resources.displayMetrics.heightPixels,
            ::updateMarginByInfoWindowHeight,
        ).also(viewLifecycleOwner.lifecycle::addObserver)
    }

    /**
     * Each change of placeInfoPopUpState is passed straight to refresh while the view lifecycle is
     * active.
     */
    private fun initInfoWindowControllerObserver() {
        viewModel.placeInfoPopUpState.observe(viewLifecycleOwner) {
            infoWindowController?.refresh(it)
        }
    }

    /**
     * Called by the info window controller with the current window height in pixels. The height
     * sets the map's bottom content padding, and the GPS button is lifted above the window. For
     * example, 300.7f becomes 300, so the button's bottom margin is 300 + dpToPx(12).
     */
    internal fun updateMarginByInfoWindowHeight(infoWindowHeight: Float) {

        val currentTrackingMode = naverMap?.locationTrackingMode
        val height = infoWindowHeight.toInt()
        setMapContentPadding(bottom = height)

        // setLocationTrackingMode always forces Follow mode. Calling it only when Follow is
        // already on recentres the camera for the new padding without pulling back a user who has
        // panned away.
        if (currentTrackingMode == LocationTrackingMode.Follow) { // refreshLocationTrackingMode only if mode is Follow
            setLocationTrackingMode(naverMap)
        }

        val marginBottomDp = height + Utils.dpToPx(GPS_INFO_WINDOW_HEIGHT_ADJUSTMENT_DP)
        val layoutParams = binding.gpsCurrent.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(
            ZERO_MARGIN,
            ZERO_MARGIN,
            Utils.dpToPx(MARGIN_END_DP),
            marginBottomDp
        )
        binding.gpsCurrent.layoutParams = layoutParams
    }

    /**
     * Runs on the map instance. Padding is reset to zero before the listeners and camera are set
     * up. binding.naverMap is assigned last, so the layout only sees a fully configured map.
     */
    override fun NaverMap.initNaverMap() {
        setContentPadding(
            ZERO_MARGIN,
            ZERO_MARGIN,
            ZERO_MARGIN,
            ZERO_MARGIN
        )
        initZoomStateListener(this)
        setNaverLogoMargin(this)
        initCameraToDefault(this)
        initLocationOverlay(this)
        initCameraChangeStartListener(this)
        binding.naverMap = this
    }

    /**
     * On each camera idle, the view model receives the fixed minimum zoom and the current zoom to
     * compute its zoom state.
     */
    private fun initZoomStateListener(naverMap: NaverMap) {
        naverMap.addOnCameraIdleListener {
            viewModel.updateZoomState(minZoom.toDouble(), naverMap.cameraPosition.zoom)
        }
    }

    private fun setNaverLogoMargin(naverMap: NaverMap) {
        naverMap.uiSettings.setLogoMargin(
            Utils.dpToPx(NAVER_LOGO_MARGIN_START),
            ZERO_MARGIN,
            ZERO_MARGIN,
            Utils.dpToPx(NAVER_LOGO_MARGIN_BOTTOM)
        )
    }

    /**
     * initialized load latest camera location
     */
    private fun initCameraToDefault(naverMap: NaverMap) {
        // Zoom is applied before the scroll. If currentLocation has no value yet, only the zoom
        // changes. A NullLocation is replaced by DefaultLocation, so the camera still has a place
        // to start.
        naverMap.moveCamera(CameraUpdate.zoomTo(defaultZoom))

        viewModel.currentLocation.value?.let {
            val initLocation = if (it is NullLocation) DefaultLocation else it
            moveCameraToLocation(
                initLocation,
                naverMap
            )
        }
    }

    /**
     * Returns without moving if either coordinate is null. The map defaults to the current field,
     * and a null map also makes this a no-op.
     */
    private fun moveCameraToLocation(location: TownWalkLocation, naverMap: NaverMap? = this.naverMap) {
        val latitude = location.latitude ?: return
        val longitude = location.longitude ?: return

        naverMap?.moveCamera(
            CameraUpdate.scrollTo(
                LatLng(
                    latitude,
                    longitude
                )
            )
        )
    }

    private fun initLocationOverlay(naverMap: NaverMap) {
        naverMap.locationOverlay.apply {
            icon = currentLocationOverlayImage
            // A global z-index of 600000 draws the location dot above map overlays with a lower
            // global z-index.
            globalZIndex = LOCATION_OVERLAY_Z_INDEX
        }
    }

    private fun initCameraChangeStartListener(naverMap: NaverMap) {
        onCameraChangeStartListener = object : OnCameraChangeStartListener() {
            override fun onCameraChangeStarted(reason: Int, animated: Boolean) {
                // Only user gestures show the refresh button and hide the window. Camera moves
                // made by moveCamera or by Follow tracking carry other reasons and are ignored.
                if (reason == CameraUpdate.REASON_GESTURE) {
                    viewModel.updatePlaceInfoRefreshButtonVisibleState(true)
                    // 지도 이동시 info window 제거
                    viewModel.infoWindowHideEvent()
                }
            }
        }.apply { naverMap.addOnCameraChangeStartListener(this) }
    }

    /**
     * Events this fragment does not handle fall through to the base class. Init and refresh events
     * share one handler each for success and failure, because the failure events also carry an
     * interestStatus to display.
     */
    override fun handleViewEvent(event: Any) {
        when (event) {
            is AroundWalkEvent.FakeGpsEvent -> showFakeGpsDialog(event)

            is AroundWalkEvent.LocationPermissionRequestEvent -> locationPermissionRequestEventListener()

            is AroundWalkEvent.GpsInfoButtonClickEvent -> gpsInfoButtonClickEventListener()

            is AroundWalkEvent.TrackLocationToFollowModeEvent -> trackLocationToFollowModeEventListener()

            is AroundWalkEvent.RefreshPlaceInfoEvent -> refreshPlaceInfoEventListener()

            is AroundWalkEvent.GetAroundWalkPlaceInfoFailureEvent -> getAroundPlaceInfoFailureEventListener()

            is AroundWalkEvent.InfoWindowHideEvent -> infoWindowHideEventListener()

            is AroundWalkEvent.InfoWindowShowEvent -> infoWindowShowEventListener()

            is AroundWalkEvent.RewardReceiveEvent -> rewardReceiveEventListener(event.receiveFinishListener)

            is AroundWalkEvent.RewardReceiveSuccessEvent -> rewardReceiveSuccessEventListener(
                event.reward,
                event.placeId,
                event.placeType,
                event.rewardRadius,
                event.todayRewardCount,
                event.dayRewardLimit
            )

            is AroundWalkEvent.RewardReceiveFailureEvent -> rewardReceiveFailureEventListener(event.rewardReceiveError)

            is AroundWalkEvent.ShowNearbyRewardAvailableMessageEvent -> showNearbyRewardAvailableMessageEvent()

            is AroundWalkEvent.InitInterestStatusSuccessEvent -> {
                initInterestStatusEventListener(
                    event.placeId,
                    event.interestStatus
                )
            }
            is AroundWalkEvent.InitInterestStatusFailureEvent -> {
                initInterestStatusEventListener(
                    event.placeId,
                    event.interestStatus
                )
            }
            is AroundWalkEvent.UpdateInterestStatusSuccessEvent -> {
                updateInterestStatusSuccessEventListener(
                    event.placeId,
                    event.interestStatus
                )
            }
            is AroundWalkEvent.UpdateInterestStatusFailureEvent -> {
                updateInterestStatusFailureEventListener(
                    event.placeId,
                    event.rollBackInterestStatus
                )
            }
            is AroundWalkEvent.RefreshInterestStatusSuccessEvent -> {
                refreshInterestStatusEventListener(
                    event.placeId,
                    event.interestStatus
                )
            }
            is AroundWalkEvent.RefreshInterestStatusFailureEvent -> {
                refreshInterestStatusEventListener(
                    event.placeId,
                    event.interestStatus
                )
            }
            else -> super.handleViewEvent(event)
        }
    }

    /**
     * Only the FAKE state shows the dialog. Its single button finishes the hosting activity,
     * ending the screen.
     */
    private fun showFakeGpsDialog(event: AroundWalkEvent.FakeGpsEvent) {
        if (event.state == FakeGpsState.FAKE) {
            DialogUtils.showDialog(
                childFragmentManager,
                DalriTixApp.string(R.string.town_certification_fake_gps_dialog_description),
                DalriTixApp.string(R.string.town_certification_fake_gps_dialog_button),
                object : CommonDialog.OneButtonClickListener {
                    override fun onClick(dialog: CommonDialog) {
                        activity?.finish()
                    }
                }
            )
        }
    }

    /**
     * The GPS status label is logged before the permission request. The guide screen opens from
     * the permission callback whatever the result is, as long as a context exists.
     */
    private fun gpsInfoButtonClickEventListener() {
        FirebaseEventUtils.event(
            EVENT_TOWN_WALK,
            FirebaseEventUtils.createParams(
                EVENT_TYPE_WALK_GPS,
                EVENT_STATUS to getGpsStatusBySatelliteCount()
            )
        )
        requestLocationPermission {
            context?.let {
                startActivity(
                    TownWalkGpsGuideActivity.getIntent(it, TownWalkGpsGuideActivity.EntryPoint.AROUND_WALK)
                )
            }
        }
    }

    /**
     * The bounds are inclusive and a missing value counts as 0. So 0 or less gives not-in-use, 1–2
     * gives weak, 3–5 gives normal and 6 or more gives strong. For example, 4 satellites gives
     * normal.
     */
    private fun getGpsStatusBySatelliteCount(): String {
        val satelliteCount = viewModel.satelliteCount.value ?: ZERO_SATELLLITE
        return when {
            satelliteCount <= ZERO_SATELLLITE -> GPS_STATE_NOT_USE
            satelliteCount <= GPS_STATE_WEAK_SATELLITE_COUNT -> GPS_STATE_WEAK
            satelliteCount <= GPS_STATE_NORMAL_SATELLITE_COUNT -> GPS_STATE_NORMAL
            else -> GPS_STATE_STRONG
        }
    }

    /**
     * Uses the default no-op listener, so only the side effects of requestLocationPermission
     * happen.
     */
    private fun locationPermissionRequestEventListener() = requestLocationPermission()

    /**
     * On a granted result it takes one location fix, then stores it and turns on Follow mode. Both
     * steps are launched in the view lifecycle scope, which runs on the main dispatcher and is
     * cancelled with the view.
     */
    private fun trackLocationToFollowModeEventListener() {
        activity?.let { initContext ->
            requestLocationPermission { permissionResult ->
                if (permissionResult.isGranted()) {
                    locationGpsStatusTracker?.runSingleLocationUpdateListener(initContext) { location, _ ->
                        viewLifecycleOwner.lifecycleScope.launch {
                            viewModel.updateCurrentLocation(location)
                            setLocationTrackingMode(naverMap)
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the camera target and not the user's location, so a refresh loads places around
     * wherever the user has panned. Nothing happens without a map, and a missing network shows the
     * dialog instead.
     */
    private fun refreshPlaceInfoEventListener() {
        naverMap?.let { naverMap ->
            this@AroundWalkFragment.checkNetworkStatus {
                viewModel.refreshPlaceInfo(
                    naverMap.cameraPosition.target.latitude,
                    naverMap.cameraPosition.target.longitude,
                )
            }
        }
    }

    private fun getAroundPlaceInfoFailureEventListener() {
        context?.let { initContext ->
            DalriTixApp.string(R.string.arround_walk_get_place_info_failure_message).toToast(initContext)
        }
    }

    private fun infoWindowHideEventListener() {
        infoWindowController?.hide()
    }

    private fun infoWindowShowEventListener() {
        infoWindowController?.show()
    }

    /**
     * Runs only when permission is granted, a network exists and no back press has been recorded.
     * Back press is disabled before the request starts. receiveFinishListener is posted to the
     * main dispatcher in the view scope when the view model calls back. In this file, only
     * showRewardReceiveFailureToast turns back press on again.
     */
    private fun rewardReceiveEventListener(receiveFinishListener: () -> Unit) {
        requestLocationPermission { permissionResult ->
            if (permissionResult.isGranted()) {
                this@AroundWalkFragment.checkNetworkStatus {
                    if (!isActivityFinishing) {
                        disableBackPress()
                        viewModel.receiveReward {
                            viewLifeCycleScope.launch(Dispatchers.Main) {
                                receiveFinishListener()
                            }
                        }
                        setLocationTrackingMode(naverMap)
                    }
                }
            }
        }
    }

    private fun rewardReceiveSuccessEventListener(
        reward: Int,
        placeId: Int,
        placeType: PlaceType,
        rewardRadius: Int,
        todayRewardCount: Int,
        dayRewardLimit: Int
    ) {
        // The bundle carries place id, reward amount, place type and radius. The when is used as
        // an expression, so every PlaceType subtype needs a branch here.
        Bundle().apply {
            putInt("id", placeId)
            putInt("amount", reward)
            putString(
                "type",
                when (placeType) {
                    is PlaceType.Park -> EVENT_AROUND_WALK_PARAMS_PARK
                    is PlaceType.Hospital -> EVENT_AROUND_WALK_PARAMS_HOSPITAL
                }
            )
            putInt("radius", rewardRadius)
        }.apply {
            FirebaseEventUtils.event(
                EVENT_TOWN_WALK,
                FirebaseEventUtils.createParams(
                    EVENT_TYPE_WALK_CASH_COLLECT,
                    this
                )
            )
        }

        // For example, a count of 3 with a limit of 3 shows the completed dialog and does not
        // refresh the trail-record page. A count of 2 with a limit of 3 shows the received dialog
        // and refreshes that page, but only when the host is TownWalkMainActivity.
        if (todayRewardCount >= dayRewardLimit) {
            showRewardCompletedDialog(reward)
        } else {
            showRewardReceivedDialog(reward, todayRewardCount)
            (activity as? TownWalkMainActivity)?.refreshFragment(TownWalkMainPagerAdapter.TownWalkFragmentType.TYPE_TRAIL_RECORD)
        }
    }

    /**
     * Only RewardExceeded gets a dialog. Every other error is shown as a toast that includes its
     * errorCode.
     */
    private fun rewardReceiveFailureEventListener(rewardReceiveError: RewardReceiveError) {
        if (rewardReceiveError is RewardReceiveError.RewardExceeded) {
            showRewardExceededDialog()
        } else {
            showRewardReceiveFailureToast(rewardReceiveError.errorCode)
        }
    }

    /**
     * Force-hides the info window, then waits out its animation before the dialog appears. The
     * same pattern is used by the two methods below.
     */
    private fun showRewardCompletedDialog(reward: Int) {
        infoWindowController?.hide(forceHide = true)
        doAfterInfoWindowAnimation {
            AroundWalkRewardCompletedDialog.newInstance(reward)
                .show(childFragmentManager, "AroundWalkReceiveRewardDialog")
        }
    }

    private fun showRewardReceivedDialog(reward: Int, todayRewardCount: Int) {
        infoWindowController?.hide(forceHide = true)
        doAfterInfoWindowAnimation {
            AroundWalkRewardReceivedDialog.newInstance(reward, todayRewardCount)
                .show(childFragmentManager, "AroundWalkReceiveRewardCompletedDialog")
        }
    }

    private fun showRewardExceededDialog() {
        infoWindowController?.hide(forceHide = true)
        doAfterInfoWindowAnimation {
            AroundWalkRewardExceededDialog.newInstance().show(childFragmentManager, "AroundWalkReceiveRewardExceededDialog")
        }
    }

    /**
     * Hides the window and, if a context exists, shows the formatted error code. It then
     * re-enables back press, closing the block that rewardReceiveEventListener opened.
     */
    private fun showRewardReceiveFailureToast(errorCode: Int) {
        infoWindowController?.hide(forceHide = true)
        context?.let { initContext ->
            DalriTixApp.string(R.string.around_walk_receive_reward_failed_toast)
                .format(errorCode)
                .toToast(initContext)
        }
        enableBackPress()
    }

    private fun showNearbyRewardAvailableMessageEvent() {
        context?.let { initContext ->
            getString(R.string.around_walk_nearby_reward_available_message).toToast(initContext)
        } ?: return
    }

    private fun disableBackPress() {
        backPressedEnabled = false
    }

    /**
     * Public so code outside this class can end the back-press block.
     */
    fun enableBackPress() {
        backPressedEnabled = true
    }

    /**
     * Enables the place's interest button before setting its state, so the button becomes usable
     * once its first state is known.
     */
    private fun initInterestStatusEventListener(placeId: Int, interestState: Boolean) {
        infoWindowController?.run {
            enableInterestButton(placeId)
            updateInterestButtonUi(interestState, placeId)
        }
    }

    private fun updateInterestStatusSuccessEventListener(placeId: Int, interestState: Boolean) {
        infoWindowController?.run {
            updateInterestButtonUi(interestState, placeId)
        }
    }

    /**
     * Shows the rolled-back state carried by the event, then the controller's error message for
     * that place.
     */
    private fun updateInterestStatusFailureEventListener(placeId: Int, rollBackInterestState: Boolean) {
        infoWindowController?.run {
            updateInterestButtonUi(rollBackInterestState, placeId)
            showErrorMessagePostInterestStateFail(placeId)
        }
    }

    private fun refreshInterestStatusEventListener(placeId: Int, interestState: Boolean) {
        infoWindowController?.run {
            updateInterestButtonUi(interestState, placeId)
        }
    }

    /**
     * Returns true, meaning the press is intercepted, while a reward request has disabled back
     * press.
     */
    override fun onInterceptBackPress(): Boolean = !backPressedEnabled

    override fun onBackPressed() {
        // Recorded so a reward request that arrives after the back press is not started.
        isActivityFinishing = true
    }

    // runs the action once the info window hide animation has finished
    private fun doAfterInfoWindowAnimation(action: () -> Unit) {
        // Uses the fragment's lifecycleScope, not the view's, and waits
        // INFO_WINDOW_ANIMATION_DURATION (256 ms). The action is cancelled if the fragment is
        // destroyed first.
        lifecycleScope.launch {
            delay(INFO_WINDOW_ANIMATION_DURATION)
            action()
        }
    }

    /**
     * Used as a signal that the page is visible. The first time it becomes visible, the location
     * event is logged with coordinates if currentLocation has a value, and without parameters if
     * it does not.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        if (menuVisible && !isLocationTrackedByFirebase) {
            viewModel.currentLocation.value?.let {
                FirebaseEventUtils.event(
                    EVENT_TOWN_WALK,
                    FirebaseEventUtils.createParams(
                        EVENT_TYPE_WALK_LOCATION,
                        bundleOf(
                            EVENT_PARAM_LATITUDE to it.latitude,
                            EVENT_PARAM_LONGITUDE to it.longitude
                        )
                    )
                )
            } ?: FirebaseEventUtils.event(EVENT_TOWN_WALK, EVENT_TYPE_WALK_LOCATION)

            isLocationTrackedByFirebase = true
        }
    }

    override fun onResume() {
        super.onResume()

        // Skipped right after a permission or settings dialog closes. The first time, a granted
        // result runs initAroundWalk. Later resumes send LocationPermissionRequestEvent, which
        // comes back through handleViewEvent into requestLocationPermission.
        if (!isLocationGpsDialogShownOnResume) {
            if (isInitialState) {
                requestLocationPermission { permissionResult ->
                    if (permissionResult.isGranted()) {
                        initAroundWalk()
                        isInitialState = false
                    }
                }
            } else {
                viewModel.locationPermissionRequestEvent()
            }
        }

        // Runs on every resume, including the skipped case, and its results arrive as
        // RefreshInterestStatus events.
        viewModel.refreshInterestStatus()
    }

    private fun initBottomSheetCallback() {
        collapsedToastMessage?.apply {
            // The popup state is read through a lambda, so the delegate sees the current value
            // when the sheet changes and not the value at registration. The second lambda turns a
            // string resource id into a toast.
            initToastBottomSheetCallBack({ viewModel.placeInfoPopUpState.value }) {
                getString(it).toToast(context)
            }
            // Needs infoWindowController, which is why initView's posted block calls this method
            // last.
            getToastBottomSheetCallBack()?.let { infoWindowController?.addBottomSheetCallback(it) }
        }
    }

    private fun initAroundWalk() {
        activity?.let {
            // This event re-enters trackLocationToFollowModeEventListener through handleViewEvent
            // and starts its own single fix and Follow mode. The fix below is a separate request.
            viewModel.trackLocationToFollowModeEvent()
            locationGpsStatusTracker?.runSingleLocationUpdateListener(it) { location, isMockLocation ->
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.updateCurrentLocation(location)
                    // A mock location still updates the current location, but does not trigger a
                    // place fetch. Only real fixes call refreshPlaceInfo.
                    if (!isMockLocation) {
                        viewModel.refreshPlaceInfo(location.latitude, location.longitude)
                    }
                }
            }

        }
    }

    /**
     * Empty, because this fragment reacts to the view model through handleViewEvent and the
     * placeInfoPopUpState observer.
     */
    override fun initObserve() {}

    override fun onPause() {
        super.onPause()
        // Re-arms the permission flow for the next onResume that is not caused by a dialog
        // closing.
        isLocationGpsDialogShownOnResume = false
    }

    /**
     * location permission request
     * location permission denied - remove current location in viewModel
     * location permission granted - location tracking mode manage
     */
    private fun requestLocationPermission(
        permissionResultListener: (PermissionResult) -> Unit = {},
    ) {
        context?.let { initContext ->
            val isPrePermissionGranted = PermissionUtils.isGranted(initContext, *locationPermissions)
            if (!isPrePermissionGranted) { // permission denied: remove current location in viewModel
                // Cleared even if the user then grants, so no location from before the grant is
                // kept.
                viewModel.updateCurrentLocation(null)
            }

            withPermissions(
                initContext, *locationPermissions
            ) { permissionResult ->
                permissionResultListener(permissionResult)

                // Follow mode is switched on here only for a fresh grant. For example, if
                // permission was held already, this branch and the accept or reject analytics
                // event are both skipped.
                if (permissionResult.isGranted() && !isPrePermissionGranted) {
                    setLocationTrackingMode(naverMap)
                }

                trackLocationFirebaseEvent(permissionResult, isPrePermissionGranted)
                requestActiveGps()
                // Set after requestActiveGps, so the resume that follows the permission dialog
                // skips onResume's flow.
                isLocationGpsDialogShownOnResume = true
            }.check {
                setReasonTitle(R.string.town_walk_permission_title)
                setReasonConfirmText(R.string.confirm)
                setDeniedTitle(R.string.town_walk_permission_denied_title)
                setDeniedMessage(R.string.town_walk_permission_denied_message)
                setGotoSettingButton(true)
                setGotoSettingButtonText(R.string.town_walk_permission_do_setting)
                setDeniedCloseButtonText(R.string.close)
                setReasonBottomSheetShownEvent(ACTION_TOWN_WALK_LOCATION_REASON_BOTTOM_SHEET_SHOWN, *locationPermissions)
            }
        }
    }

    private fun trackLocationFirebaseEvent(
        permissionResult: PermissionResult,
        isBottomSheetOpen: Boolean,
    ) {
        // The only caller passes isPrePermissionGranted here, so accept or reject is logged only
        // when the permission was not held before the request.
        if (isBottomSheetOpen) {
            return
        }
        if (permissionResult.isGranted()) {
            FirebaseEventUtils.event(
                EVENT_TOWN_WALK,
                EVENT_TYPE_HOME_SCREEN_LOCATION_PERMISSION_ACCEPT
            )
        } else {
            FirebaseEventUtils.event(
                EVENT_TOWN_WALK,
                EVENT_TYPE_HOME_SCREEN_LOCATION_PERMISSION_REJECT
            )
        }
    }

    /**
     * initialized fusedLocationSource (NaverFusedLocation service)
     * indicates current location in map
     */
    internal fun setLocationTrackingMode(naverMap: NaverMap?) {
        // Created with request code 2000 only once, because the lateinit field is checked before
        // each creation.
        if (!::fusedLocationSource.isInitialized) {
            fusedLocationSource = FusedLocationSource(
                this@AroundWalkFragment,
                LOCATION_PERMISSION_REQUEST_CODE
            )
        }
        // Follow mode makes the map track the user through the fused source and adds the sub-icon
        // to the location overlay. A null map leaves only the source created.
        naverMap?.apply {
            locationSource = fusedLocationSource
            locationTrackingMode = LocationTrackingMode.Follow
            locationOverlay.subIcon = currentLocationSubIconOverlayImage
        }
    }

    /**
     * Does nothing if there is no activity, no tracker or no locationRequest. It asks whether the
     * current settings satisfy the tracker's request.
     */
    private fun requestActiveGps() {
        activity?.let { initContext ->
            locationGpsStatusTracker?.locationRequest?.let {
                val locationSettingsRequest = LocationSettingsRequest.Builder().addLocationRequest(it)
                val settingsClient = LocationServices.getSettingsClient(initContext)
                val task = settingsClient.checkLocationSettings(locationSettingsRequest.build())
                // Only ResolvableApiException failures open the system prompt, and its result goes
                // to locationSettingActivityResultListener. Other failures, and success, produce
                // no action here.
                task.addOnFailureListener { exception ->
                    if (exception is ResolvableApiException) {
                        try {
                            val intentSenderRequest =
                                IntentSenderRequest.Builder(exception.resolution).build()
                            locationSettingActivityResultListener.launch(intentSenderRequest)
                        } catch (e: Throwable) {
                            // A failure to launch the prompt is only logged, and the flow
                            // continues without it.
                            CLog.e(e.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * 네트워크가 연결되지 않은 경우 안내 다이얼로그를 띄우고 네트워크 요청을 막음.
     *
     * 추가 기능 - 지도 정보 갱신 버튼, 줍줍 참여하기
     */
    internal fun checkNetworkStatus(networkAction: () -> Unit) {
        // Needs both a context and an activity. Without one of them, networkAction is silently
        // skipped.
        context?.let { initContext ->
            activity?.let { initActivity ->
                if (NetworkUtils.checkNetworkStatus(initContext) == NetworkUtils.NetworkStatus.NONE) {
                    // With no network, the action never runs, and the dialog's only button
                    // finishes the activity.
                    DialogUtils.showDialog(
                        childFragmentManager,
                        DalriTixApp.string(R.string.town_walk_network_disconnection_dialog_content),
                        DalriTixApp.string(R.string.confirm),
                        object : CommonDialog.OneButtonClickListener {
                            override fun onClick(dialog: CommonDialog) {
                                initActivity.finish()
                            }
                        }
                    )
                } else {
                    // Runs synchronously on the calling thread when any network type is present.
                    networkAction()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must run before infoWindowController is nulled, because removing the bottom-sheet
        // callback goes through the controller.
        clearCollaspedToastMessageHandler()
        infoWindowController = null

        // Detaches the exact listener instance added in initCameraChangeStartListener, if the map
        // still exists.
        naverMap?.apply {
            onCameraChangeStartListener?.let { removeOnCameraChangeStartListener(it) }
        }
        onCameraChangeStartListener = null
        clearLocationGpsStatusTracker()
    }

    private fun clearCollaspedToastMessageHandler() {
        // Removes the delegate's callback from the controller first, then clears it, then installs
        // a fresh delegate for the next view.
        collapsedToastMessage?.apply toastBottomSheetCallBack@{
            this@toastBottomSheetCallBack.getToastBottomSheetCallBack()?.let { infoWindowController?.removeBottomSheetCallback(it) }
        }

        collapsedToastMessage?.apply clearBottomSheetCallBack@{
            this@clearBottomSheetCallBack.clearToastBottomSheetCallBack()
        }

        collapsedToastMessage = CollapsedToastMessageDelegate()
    }

    private fun clearLocationGpsStatusTracker() {
        // Unregisters from the view lifecycle before dropping the reference, so the next view
        // creates and registers a new tracker.
        locationGpsStatusTracker?.let {
            viewLifecycleOwner.lifecycle.removeObserver(it)
        }
        locationGpsStatusTracker = null
    }

    companion object {
        /**
         * Wait in milliseconds before a dialog appears after the info window is force-hidden.
         */
        const val INFO_WINDOW_ANIMATION_DURATION: Long = 256

        const val EVENT_TOWN_WALK = "townwalk_event"
        const val EVENT_TYPE_WALK_CASH_COLLECT = "townwalk_walk_cash_collect"
        const val EVENT_TYPE_WALK_LOCATION = "townwalk_walk_location_collect"
        const val EVENT_TYPE_WALK_GPS = "townwalk_walk_gps_click"

        const val EVENT_STATUS = "status"
        const val EVENT_AROUND_WALK_PARAMS_PARK = "park"
        const val EVENT_AROUND_WALK_PARAMS_HOSPITAL = "hospital"
        const val EVENT_PARAM_LATITUDE = "latitude"
        const val EVENT_PARAM_LONGITUDE = "longitude"

        const val ACTION_TOWN_WALK_LOCATION_REASON_BOTTOM_SHEET_SHOWN = "ACTION_TOWN_WALK_LOCATION_REASON_BOTTOM_SHEET_SHOWN"
        private const val EVENT_TYPE_HOME_SCREEN_LOCATION_PERMISSION_ACCEPT = "townwalk_homescreen_permission_accept"
        private const val EVENT_TYPE_HOME_SCREEN_LOCATION_PERMISSION_REJECT = "townwalk_homescreen_permission_reject"

        /**
         * Status labels sent as the EVENT_STATUS value of the GPS click event, chosen in
         * getGpsStatusBySatelliteCount.
         */
        private const val GPS_STATE_NOT_USE = "GPS 사용 안함"
        private const val GPS_STATE_WEAK = "신호 약함"
        private const val GPS_STATE_NORMAL = "신호 양호"
        private const val GPS_STATE_STRONG = "신호 강함"

        /**
         * Inclusive upper satellite counts for the weak and normal labels, and the lower bound for
         * the not-in-use label.
         */
        const val GPS_STATE_WEAK_SATELLITE_COUNT = 2
        const val GPS_STATE_NORMAL_SATELLITE_COUNT = 5
        const val ZERO_SATELLLITE = 0

        const val MIN_ZOOM = 13.0
        const val MAX_ZOOM = 19.0
        const val DEFAULT_ZOOM = 17.0

        const val NAVER_LOGO_MARGIN_START = 16
        const val NAVER_LOGO_MARGIN_BOTTOM = 12

        const val ZERO_MARGIN = 0
        const val MARGIN_END_DP = 16
        const val GPS_INFO_WINDOW_HEIGHT_ADJUSTMENT_DP = 12

        /**
         * Global z-index for the location overlay, chosen to be high so the dot stays above
         * lower-indexed overlays.
         */
        const val LOCATION_OVERLAY_Z_INDEX = 600000

        private val ACCESS_FINE_LOCATION =
            Manifest.permission.ACCESS_FINE_LOCATION
        private val ACCESS_COARSE_LOCATION =
            Manifest.permission.ACCESS_COARSE_LOCATION

        /**
         * Request code handed to FusedLocationSource when it is created in
         * setLocationTrackingMode.
         */
        const val LOCATION_PERMISSION_REQUEST_CODE = 2000

        /**
         * Takes no arguments, so the fragment needs no bundle state to start.
         */
        fun newInstance() = AroundWalkFragment()
    }
}
