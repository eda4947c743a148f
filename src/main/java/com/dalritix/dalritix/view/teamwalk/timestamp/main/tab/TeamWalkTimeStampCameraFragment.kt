/*
 * Runs the camera tab of a team-walk timestamp screen: a camera preview with a template overlay,
 * plus an optional location fix whose address is written into that template. Camera and location
 * access are gated by permission prompts. The location prompt is chained after the camera prompt
 * with a short delay. Becoming the visible tab, or new template data arriving, starts camera setup
 * and one location request. A fetched location is turned into an address, pushed into
 * TeamWalkCameraTemplateLiveData and time-stamped in SSP. When location is required, the shutter
 * takes a picture only if that fix exists, is not mocked and is under ten minutes old; the
 * picture's path goes to an upload screen.
 */
package com.dalritix.dalritix.view.teamwalk.timestamp.main.tab

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.databinding.FragmentTeamWalkTimeStampCameraBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.model.PermissionItem
import com.dalritix.dalritix.permission.withPermissions
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.LocationUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.cashhomt.feature.timestamp.customview.CashHomtTimeStampVerticalSeekBar
import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.TeamWalkTimeStampChallengeData
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.teamwalk.timestamp.TeamWalkTimeStampCamera
import com.dalritix.dalritix.view.teamwalk.timestamp.TeamWalkTimeStampCameraTemplate
import com.dalritix.dalritix.view.teamwalk.timestamp.TeamWalkTimeStampTemplate
import com.dalritix.dalritix.view.teamwalk.timestamp.data.TeamWalkTemplateViewData
import com.dalritix.dalritix.view.teamwalk.timestamp.livedata.TeamWalkCameraTemplateLiveData
import com.dalritix.dalritix.view.teamwalk.timestamp.main.TeamWalkTimeStampActivity
import com.dalritix.dalritix.view.teamwalk.timestamp.main.TeamWalkTimeStampViewModel
import com.dalritix.dalritix.view.teamwalk.timestamp.upload.TeamWalkTimeStampUploadActivity
import com.dalritix.dalritix.view.teamwalk.timestamp.util.TeamWalkLocationUtil
import com.dalritix.dalritix.view.timestamp.TimeStampCameraFilter
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateData
import com.dalritix.dalritix.view.timestamp.livedata.TimeStampResetLiveData
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivityCallback
import com.dalritix.preference.SSP
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.gesture.ScrollGestureFinder
import com.otaliastudios.cameraview.gesture.TapGestureFinder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.tasks.await
import org.joda.time.DateTime

/**
 * Supplies the views, gesture finders and template state that the implemented camera, filter and
 * template interfaces work on; the overriding getters below read the view binding.
 */
class TeamWalkTimeStampCameraFragment : TeamWalkTimeStampBaseFragment<FragmentTeamWalkTimeStampCameraBinding, TeamWalkTimeStampViewModel>(), TeamWalkTimeStampCamera, TimeStampCameraFilter, TeamWalkTimeStampCameraTemplate, View.OnClickListener {

    override var isInitCameraView = false
    override var tapGestureFinder: TapGestureFinder? = null
    override var scrollGestureFinder: ScrollGestureFinder? = null
    override var isCameraFilterUse: Boolean = false
    override var templateViewBinding: ViewBinding? = null
    override var templateAdapter: BaseRecyclerViewAdapter<TimeStampTemplateData, RecyclerView.ViewHolder>? = null
    override var templateHeight: Float = 0F
    override var templateValue = 0
    override var templateData: TeamWalkTemplateViewData? = null
    /**
     * Mirrors the last menu-visibility flag so the template logic can tell whether this tab is the
     * one on screen.
     */
    override var isTemplateTabVisible = false
    /**
     * Both values are captured once, when the fragment instance is constructed.
     */
    override var templateDate: DateTime = DateTime.now()
    override var templateTime: DateTime = DateTime.now()

    /**
     * Scoped to the host activity, so the same template LiveData is shared with that activity's
     * other fragments.
     */
    override val viewModel: TeamWalkTimeStampViewModel by activityViewModels()
    override val accelerateInterpolator: Interpolator by lazy { AccelerateInterpolator() }
    /**
     * Lazy keeps its first result, so if the fragment has no activity on first access the client
     * stays null and every location request yields no fix.
     */
    private val fusedLocationClient by lazy { activity?.let { LocationServices.getFusedLocationProviderClient(it) } }
    /**
     * Logs the failure and hides the loading view, so an exception inside the location coroutine
     * does not leave the spinner on screen.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        CLog.e(exception.toString())
        getTeamWalkTimeStampActivity()?.hideLoadingView()
    }
    /**
     * Only RESULT_OK from the upload screen closes the host activity; any other result returns the
     * user to this camera.
     */
    private val uploadActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            getTeamWalkTimeStampActivity()?.finish()
        }
    }
    /**
     * Whatever the settings screen returns, the location request is retried;
     * requestCurrentLocation re-checks GPS and shows the disabled dialog again if it is still off.
     */
    private val requestActiveGpsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        requestCurrentLocation()
    }

    /**
     * These getters go through binding on every access, so they are only usable between view
     * creation and onDestroyView.
     */
    override val cameraView: CameraView get() = binding.cvTimeStamp
    override val flashImageView: ImageView get() = binding.ivFlash
    override val brightnessSeekBar: CashHomtTimeStampVerticalSeekBar get() = binding.sbBrightness
    override val timeStampActivity: TimeStampActivityCallback? get() = timeStampActivityCallback
    override val templateParentView: ViewGroup get() = binding.clCamera
    override val templateRecyclerView: RecyclerView get() = binding.rvTemplate
    override val templateView: ViewGroup get() = binding.clTemplate
    override val nightImageView: ImageView get() = binding.ivNight
    override val templateImageView: ImageView get() = binding.ivTemplate
    override val templateButton: FrameLayout get() = binding.flTemplate

    companion object {
        /**
         * Puts the reset flag into the arguments bundle so it survives fragment recreation.
         */
        fun newInstance(isResetTemplate: Boolean) = TeamWalkTimeStampCameraFragment().apply {
            arguments = getTimeStampBundle(isResetTemplate)
        }
    }

    private fun getTeamWalkTimeStampActivity(): TeamWalkTimeStampActivity? {
        return activity as? TeamWalkTimeStampActivity
    }

    /**
     * Reports false whenever the host is not a TeamWalkTimeStampActivity, which turns off every
     * location check below.
     */
    private fun isNeedLocation(): Boolean {
        return getTeamWalkTimeStampActivity()?.isNeedLocation ?: false
    }

    /**
     * Falls back to a fresh default instance so the upload intent always receives a value.
     */
    private fun getChallengeData(): TeamWalkTimeStampChallengeData {
        return getTeamWalkTimeStampActivity()?.challengeData ?: TeamWalkTimeStampChallengeData()
    }

    /**
     * Lists the inherited camera permission first, then the location permissions. For example,
     * with location required the list has three entries; without it, only one.
     */
    private fun getNeedPermissions(): List<String> {
        return mutableListOf(permission).apply { addAll(getLocatePermission()) }
    }

    private fun getLocatePermission(): List<String> {
        return (mutableListOf<String>()).apply { if (isNeedLocation()) addAll(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))  }
    }

    override val layoutId: Int = R.layout.fragment_team_walk_time_stamp_camera

    override fun initView() {

    }

    /**
     * Listeners are attached before the template is initialised, so the camera listener is present
     * before the camera can open.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
        initTemplate(context, viewLifecycleOwner, layoutInflater, isResetTemplate)
    }

    /**
     * Used as the signal that this page is now the visible tab. Camera and location work start
     * only once template data has loaded; initObserve covers the case where the data arrives
     * later.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        isTemplateTabVisible = menuVisible
        if(menuVisible && viewModel.templateData.value != null) {
            checkInitCamera()
            requestCurrentLocation()
        }
    }

    override fun onPause() {
        super.onPause()
        flashOff(context)
    }

    /**
     * Clears pending filter callbacks so none of them runs against the destroyed view, and drops
     * the template binding with it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cameraFilterHandler.removeCallbacksAndMessages(null)
        templateViewBinding = null
    }

    override fun initData() {
        super.initData()
        initTemplateData()
    }

    /**
     * Takes a one-time snapshot of the shared template value; later changes are not observed here.
     */
    override fun initTemplateData() {
        templateData = TeamWalkCameraTemplateLiveData.get().value
    }

    /**
     * Skips the location request when the template requires an app update.
     */
    override fun initObserve() {
        viewModel.templateData.observe(viewLifecycleOwner) { viewData ->
            if (!TeamWalkTimeStampTemplate.needAppVersionUpdate(viewData.template)) {
                requestCurrentLocation()
            }
        }
    }

    /**
     * A value of 0 also resets the template. Every emission, null included, resets the camera
     * filter.
     */
    override fun observeTimeStampLiveData() {
        TimeStampResetLiveData.get().observe(viewLifecycleOwner) {
            if (it != null && it == 0) {
                resetTemplate()
            }
            resetCameraFilter()
        }
    }

    private fun setListener() {
        binding.flCameraChange.setOnClickListener(this)
        binding.flNight.setOnClickListener(this)
        binding.flFlash.setOnClickListener(this)
        binding.flTemplate.setOnClickListener(this)
        binding.flCameraShutter.setOnClickListener(this)
        binding.cvTimeStamp.addCameraListener(getCameraListener(context))
    }

    /**
     * The tap position is fixed at 0 for this tab, and the challenge data from the host goes along
     * with the image path.
     */
    override fun onPictureTaken(path: String) {
        context?.let {
            uploadActivityLauncher.launch(Intent(it, TeamWalkTimeStampUploadActivity::class.java).apply {
                putExtra("EXTRA_TAKEN_IMAGE_PATH", path)
                putExtra("EXTRA_FROM_TAP_POSITION", 0)
                putExtra("EXTRA_CHALLENGE_DATA", getChallengeData())
            })
        }
    }

    override fun onCompletedCameraOpen() {
        initCameraFilter()
    }

    /**
     * Returns true only if the camera was initialised now. Otherwise it starts the permission
     * prompts and returns false, so click handlers skip their action for this tap.
     */
    fun checkInitCamera(): Boolean {
        context ?: return false
        return if (Utils.checkPermissions(context!!, getNeedPermissions())) {
            initCamera(context!!)
        } else {
            requestPermission(context!!)
            false
        }
    }

    /**
     * Asks for the camera permission alone. Location is requested only after the camera permission
     * is granted; a denial switches the host to tab 1.
     */
    private fun requestPermission(context: Context) {
        withPermissions(context, *arrayOf(permission)) {
            if (it.isGranted()) {
                checkLocationPermission(context)
            } else {
                timeStampActivity?.moveTab(1)
            }
        }.check {
            setReasonTitle(getString(R.string.team_walk_time_stamp_camera_permission_title))
            setDeniedTitle(getString(R.string.team_walk_time_stamp_denied_camera_permission_title))
            setDeniedMessage(getString(R.string.team_walk_time_stamp_denied_permission_desc))
            setGotoSettingButton(true)
            setGotoSettingButtonText(getString(R.string.team_walk_time_stamp_setting))
            setDeniedCloseButtonText(R.string.close)
        }
    }

    /**
     * An empty location list means location is not needed, so the camera opens straight away.
     */
    private fun checkLocationPermission(context: Context) {
        if (getLocatePermission().isEmpty()) {
            initCamera(context)
        } else {
            val permissionItems = PermissionItem(Manifest.permission_group.LOCATION, R.drawable.ic_point_yellow, getString(R.string.permission_location_title),
                getString(R.string.team_walk_time_stamp_location_permission_reason_message))
            lifecycleScope.launch(Dispatchers.Main) {
                // Waits briefly so the second prompt does not start while the camera prompt is
                // still being dismissed.
                delay(200L)
                withPermissions(context, *getLocatePermission().toTypedArray()) {
                    if (it.isGranted()) {
                        initCamera(context)
                        // Fetches a fix right after the grant, because earlier calls returned
                        // early while the permission was missing.
                        requestCurrentLocation()
                    } else {
                        timeStampActivity?.moveTab(1)
                    }
                }.check {
                    setReasonTitle(getString(R.string.team_walk_time_stamp_location_permission_reason))
                    setCustomPermissionItems(arrayListOf(permissionItems))
                    setDeniedTitle(getString(R.string.team_walk_time_stamp_denied_location_permission_title))
                    setDeniedMessage(getString(R.string.team_walk_time_stamp_denied_permission_desc))
                    setGotoSettingButton(true)
                    setGotoSettingButtonText(getString(R.string.team_walk_time_stamp_setting))
                    setDeniedCloseButtonText(R.string.close)
                }
            }
        }
    }

    /**
     * Closes the camera before hiding it and removing its children.
     */
    fun removeCameraView() {
        cameraView.close()
        cameraView.gone()
        cameraView.removeAllViews()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Switching cameras or the flash only happens when checkInitCamera reports a ready
            // camera.
            R.id.flCameraChange -> if (checkInitCamera()) { changeCameraFacing(context) }
            R.id.flNight -> changeTemplateColor()
            R.id.flFlash -> if (checkInitCamera()) { changeFlash(context) }
            R.id.flTemplate -> changeTemplateVisibility { context?.let { getString(R.string.team_walk_time_stamp_no_available_templates_to_select).toToast(it) } }
            R.id.flCameraShutter -> {
                context?.let {
                    // Without every needed permission, pressing the shutter does nothing.
                    if (Utils.checkPermissions(it, getNeedPermissions())) {
                        // When location is required but GPS is off, neither branch runs and no
                        // picture is taken.
                        if (!isNeedLocation()) {
                            takePictureSnapshot(it)
                        } else if (LocationUtils.isGPSEnabled(it)) {
                            // Mock location is checked before expiry, so a mocked fix always shows
                            // the mock dialog. Both dialogs end the activity instead of taking the
                            // picture.
                            // Until a location has been obtained, the shutter asks for one
                            // again instead of taking the picture.
                            if (!locationInitialized) {
                                requestCurrentLocation()
                            } else if (isMockLocation()) {
                                showDetectMockLocationDialog()
                            } else if (isLocationExpired()) {
                                showExpiredLocationDialog()
                            } else {
                                takePictureSnapshot(it)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns early once a fix exists, when location is not needed, or when permissions are
     * missing. With GPS off it shows a dialog instead of asking for a fix.
     */
    fun requestCurrentLocation() {
        if (!needRequestLocation()) {
            return
        }
        if (!LocationUtils.isGPSEnabled(context)) {
            showGpsDisabledDialog()
            return
        }
        lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
            getTeamWalkTimeStampActivity()?.showLoadingView()
            // Gives up on the current location after 10 seconds
            val cancellationTokenSource = CancellationTokenSource()
            // Yields null on timeout, when the client is null, or when the provider returns no
            // location.
            val location = withTimeoutOrNull(10000L) {
                fusedLocationClient?.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.token)?.await()
            }
            // Cancels the token so a request that is still pending after the timeout stops.
            cancellationTokenSource.cancel()
            // Without a fix, locationInitialized stays false, so the next shutter press or
            // visibility change asks again.
            location?.let { onLocationChanged(it) }
            getTeamWalkTimeStampActivity()?.hideLoadingView()
        }
    }

    private fun onLocationChanged(location: Location) {
        context?.let {
             // The flag, the stored time and the template update are applied only inside the
             // address callback, so a lookup that never calls back leaves location uninitialised.
             TeamWalkLocationUtil.getAddress(it, location) {
                locationInitialized = true
                // This stored time is what isLocationExpired measures against.
                SSP.edit().putLong("TEAM_WALK_TIME_STAMP_LOCATION_UPDATE_DATE", System.currentTimeMillis()).apply()
                val lastTemplateData = TeamWalkCameraTemplateLiveData.get().value

                 // Missing address parts fall back to fixed default strings. If no template value
                 // exists yet, copy is skipped and null is published.
                 val templateData = lastTemplateData?.copy(
                     location = location,
                     address = it?.first ?: "oo시",
                     subAddress = it?.second ?: "oo구"
                 )
                TeamWalkCameraTemplateLiveData.set(templateData)
            }
        }
    }

    /**
     * Once true, needRequestLocation is false for the rest of this fragment's life, so no further
     * fixes are fetched.
     */
    private var locationInitialized = false

    private fun needRequestLocation(): Boolean {
        return !locationInitialized && isNeedLocation() && Utils.checkPermissions(context, getNeedPermissions())
    }

    /**
     * A template without a location counts as not mocked.
     */
    private fun isMockLocation(): Boolean {
        return templateData?.location?.let { LocationUtils.isMockLocation(it) } ?: false
    }

    private fun isLocationExpired(): Boolean {
        // Defaulting to the current time means a missing key counts as a fresh fix.
        val lastUpdateDate = SSP.getLong("TEAM_WALK_TIME_STAMP_LOCATION_UPDATE_DATE", System.currentTimeMillis())
        // The limit is 600000 ms, or ten minutes. A fix stored 11 minutes ago gives 660000, which
        // is more than the limit, so it counts as expired.
        return System.currentTimeMillis() - lastUpdateDate > 10 * 60 * 1000
    }

    private fun showDetectMockLocationDialog() {
        // Confirming this dialog closes the whole host activity, not just the dialog.
        DialogUtils.showDialog(
            parentFragmentManager,
            getString(R.string.team_walk_time_stamp_detect_mock_location),
            getString(R.string.common_ok),
            object: CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    activity?.finish()
                }
            },
        )
    }

    private fun showExpiredLocationDialog() {
        // As with the mock dialog, confirming closes the host activity.
        DialogUtils.showDialog(
            parentFragmentManager,
            getString(R.string.team_walk_time_stamp_expired_location),
            getString(R.string.common_ok),
            object: CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    activity?.finish()
                }
            },
        )
    }

    private fun showGpsDisabledDialog() {
        DialogUtils.showDialog(
            parentFragmentManager,
            getString(R.string.team_walk_time_stamp_denied_location_permission_title),
            getString(R.string.team_walk_time_stamp_denied_permission_desc),
            getString(R.string.close),
            getString(R.string.team_walk_time_stamp_setting),
            object: CommonDialog.TwoButtonClickListener {
                // The positive button opens the location settings, whose result re-runs the
                // location request. The negative button moves to tab 1. The dialog is dismissed in
                // both cases.
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    if (!isNegative) {
                        requestActiveGpsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    } else {
                        timeStampActivity?.moveTab(1)
                    }
                    dialog.dismiss()
                }
            },
        )
    }
}
