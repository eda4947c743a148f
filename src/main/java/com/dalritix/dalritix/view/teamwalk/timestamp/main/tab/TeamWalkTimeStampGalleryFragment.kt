/*
 * Runs the gallery tab of the team-walk timestamp screen, where a picked photo is shown under a
 * template overlay and a brightness seek bar before it goes to an upload screen. The fragment
 * supplies the views and mutable state that the photo, filter and template interfaces act on. A
 * gallery click checks permissions, then asks the shared view model, whose events open the custom
 * gallery through the crop launcher. That result sets the photo and, when the image carries a
 * location, publishes the address through the gallery template LiveData. The launchers are
 * registered in initView, and the launch methods return silently while they are null.
 */
package com.dalritix.dalritix.view.teamwalk.timestamp.main.tab

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.databinding.FragmentTeamWalkTimeStampGalleryBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.permission.withPermissions
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.cashhomt.feature.timestamp.customview.CashHomtTimeStampVerticalSeekBar
import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.TeamWalkTimeStampChallengeData
import com.dalritix.dalritix.view.teamwalk.timestamp.TeamWalkTimeStampGalleryTemplate
import com.dalritix.dalritix.view.teamwalk.timestamp.data.TeamWalkTemplateViewData
import com.dalritix.dalritix.view.teamwalk.timestamp.gallery.TeamWalkCustomGalleryActivity
import com.dalritix.dalritix.view.teamwalk.timestamp.gallery.TeamWalkCustomGalleryPermission
import com.dalritix.dalritix.view.teamwalk.timestamp.livedata.TeamWalkGalleryTemplateLiveData
import com.dalritix.dalritix.view.teamwalk.timestamp.main.TeamWalkTimeStampActivity
import com.dalritix.dalritix.view.teamwalk.timestamp.main.TeamWalkTimeStampViewModel
import com.dalritix.dalritix.view.teamwalk.timestamp.upload.TeamWalkTimeStampUploadActivity
import com.dalritix.dalritix.view.teamwalk.timestamp.util.TeamWalkExifUtil
import com.dalritix.dalritix.view.teamwalk.timestamp.util.TeamWalkLocationUtil
import com.dalritix.dalritix.view.timestamp.GlideScaleOption
import com.dalritix.dalritix.view.timestamp.TimeStampPhoto
import com.dalritix.dalritix.view.timestamp.TimeStampPhotoFilter
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateData
import com.dalritix.dalritix.view.timestamp.livedata.TimeStampResetLiveData
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivityCallback
import com.otaliastudios.cameraview.gesture.ScrollGestureFinder
import com.otaliastudios.cameraview.gesture.TapGestureFinder

import org.joda.time.DateTime

class TeamWalkTimeStampGalleryFragment :
    TeamWalkTimeStampBaseFragment<FragmentTeamWalkTimeStampGalleryBinding, TeamWalkTimeStampViewModel>(),
    TimeStampPhoto,
    TimeStampPhotoFilter,
    TeamWalkTimeStampGalleryTemplate,
    TeamWalkCustomGalleryPermission {

    companion object {
        /**
         * The flag is stored in the arguments bundle and read back as isResetTemplate, which
         * onViewCreated hands to initTemplate.
         */
        fun newInstance(isResetTemplate: Boolean): TeamWalkTimeStampGalleryFragment {
            return TeamWalkTimeStampGalleryFragment().apply {
                arguments = getTimeStampBundle(isResetTemplate)
            }
        }
    }

    /**
     * Scoped to the activity, so this tab shares its event stream and state with the host activity
     * and any sibling tabs.
     */
    override val viewModel: TeamWalkTimeStampViewModel by activityViewModels()

    // TimeStampPhoto, TimeStampPhotoFilter, TeamWalkTimeStampGalleryTemplate
    override val templateParentView: ViewGroup
        get() = binding.clGallery
    override val photoView: ImageView
        get() = binding.ivGallery
    override val nightImageView: ImageView
        get() = binding.ivNight
    /**
     * Half the screen width in pixels, for example 540 on a 1080-pixel-wide display.
     */
    override val imageWidth: Int
        get() = resources.displayMetrics.widthPixels / 2
    override val timeStampActivity: TimeStampActivityCallback?
        get() = timeStampActivityCallback
    /**
     * Stays empty until a photo is set, and startUploadActivity forwards it as it is.
     */
    override var photoPath: String = ""
    override var photoFilter: Float = 1.0f
    /**
     * filterAdd and filterMul are forwarded to the upload screen as SHARE_FILTER_ADD and
     * SHARE_FILTER_MUL.
     */
    override var filterAdd: Int = 0
    override var filterMul: Int = 0
    override val accelerateInterpolator: Interpolator by lazy { AccelerateInterpolator() }
    override val brightnessSeekBar: CashHomtTimeStampVerticalSeekBar
        get() = binding.sbBrightness

    // Template
    override var tapGestureFinder: TapGestureFinder? = null
    override var scrollGestureFinder: ScrollGestureFinder? = null
    /**
     * Both start at the device clock when the fragment is constructed, not at the server time.
     */
    override var templateDate: DateTime = DateTime.now()
    override var templateTime: DateTime = DateTime.now()
    override var templateValue: Int = 0
    override var templateHeight: Float = 0f
    /**
     * Cleared in onDestroyView so it does not outlive the fragment's view.
     */
    override var templateViewBinding: ViewBinding? = null
    override var templateData: TeamWalkTemplateViewData? = null
    override var templateAdapter: BaseRecyclerViewAdapter<TimeStampTemplateData, RecyclerView.ViewHolder>? = null
    override val templateRecyclerView: RecyclerView
        get() = binding.rvTemplate
    override val templateView: ViewGroup
        get() = binding.clTemplate
    override val templateButton: FrameLayout
        get() = binding.flTemplate
    override val templateImageView: ImageView
        get() = binding.ivTemplate
    /**
     * Written only by setMenuVisibility.
     */
    override var isTemplateTabVisible: Boolean = false
    override var isPhotoFilterUse: Boolean = false

    /**
     * Stays null if initActivityResultLauncher found no context, in which case gallery and upload
     * launches do nothing.
     */
    private var cropActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var uploadActivityLauncher: ActivityResultLauncher<Intent>? = null

    private val teamWalkTimeStampActivity: TeamWalkTimeStampActivity?
        get() = activity as? TeamWalkTimeStampActivity

    /**
     * Falls back to false when the host is not a TeamWalkTimeStampActivity.
     */
    private val isNeedLocation: Boolean
        get() = teamWalkTimeStampActivity?.isNeedLocation ?: false

    /**
     * Without that host, each read builds a new default TeamWalkTimeStampChallengeData, so its
     * type is whatever that default holds.
     */
    private val challengeData: TeamWalkTimeStampChallengeData
        get() = teamWalkTimeStampActivity?.challengeData ?: TeamWalkTimeStampChallengeData()

    /**
     * Listeners are attached first, then the default photo, the filter and the template are set up
     * in that order.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
        initPhoto(context, R.drawable.img_tw_timestamp_default_2)
        initPhotoFilter()
        initTemplate(context, viewLifecycleOwner, layoutInflater, isResetTemplate)
    }

    /**
     * Keeps isTemplateTabVisible in step with this fragment's menu visibility.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        isTemplateTabVisible = menuVisible
    }

    override fun onDestroyView() {
        super.onDestroyView()
        templateViewBinding = null
    }

    override fun initObserve() {

    }

    override fun initView() {
        initActivityResultLauncher()
        viewModel.observeChildEvent(viewLifecycleOwner, ::handleViewEvent)
    }

    override fun initData() {
        super.initData()
        initTemplateData()
    }

    /**
     * Reads the LiveData's value once, so later updates published through
     * TeamWalkGalleryTemplateLiveData.set are not copied into templateData here.
     */
    override fun initTemplateData() {
        templateData = TeamWalkGalleryTemplateLiveData.get().value
    }

    private fun initActivityResultLauncher() {
        // With no context, neither launcher is registered, and both launch paths later return
        // without effect.
        val context = context ?: return
        cropActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            // A result without a cropped-image URI is ignored entirely, and the photo stays
            // unchanged.
            val imageUri = result.data?.getStringExtra("EXTRA_CROPPED_IMAGE_URI")?.let { Uri.parse(it) } ?: return@registerForActivityResult
            // The address lookup finishes in a callback, while the photo below is set whether or
            // not the image has EXIF location data.
            TeamWalkExifUtil.getLocationInfo(imageUri, context)?.also { locationInfo ->
                TeamWalkLocationUtil.getAddress(context, locationInfo) {
                    // When the lookup gives no pair, these placeholder strings stand in for the
                    // address and sub-address.
                    val addressFirst = it?.first ?: "oo시"
                    val addressSecond = it?.second ?: "oo구"
                    // The updated template is published through the shared LiveData instead of
                    // being assigned to templateData directly.
                    TeamWalkGalleryTemplateLiveData.set(templateData?.copy(
                        location = locationInfo,
                        address = addressFirst,
                        subAddress = addressSecond
                    ))
                }
            }
            // A PAYBACK challenge shows the whole image with FIT_CENTER, and every other type
            // fills the view with CENTER_CROP.
            val scaleOption = when (challengeData.type) {
                TeamWalkTimeStampChallengeData.Type.PAYBACK -> GlideScaleOption.FIT_CENTER
                else -> GlideScaleOption.CENTER_CROP
            }
            setPhotoImage(context, imageUri.toString(), scaleOption = scaleOption)
        }

        // A successful upload closes the host activity, and any other result code leaves the user
        // on this tab.
        uploadActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                (activity as? TeamWalkTimeStampActivity)?.finish()
            }
        }
    }

    override fun observeTimeStampLiveData() {
        // Every emission resets the photo to the default drawable and clears the filter, and only
        // the value 1 also resets the template. A value of 0, for example, resets the photo and
        // filter but keeps the template.
        TimeStampResetLiveData.get().observe(viewLifecycleOwner) {
            if (it == 1) {
                resetTemplate()
            }
            initPhoto(context, R.drawable.img_tw_timestamp_default_2)
            resetImageFilter()
        }
    }

    private fun setListener() {
        binding.run {
            // The fragment itself is the click listener, and onClick routes each click by view id.
            flGallery.setOnClickListener(this@TeamWalkTimeStampGalleryFragment)
            flNight.setOnClickListener(this@TeamWalkTimeStampGalleryFragment)
            flTemplate.setOnClickListener(this@TeamWalkTimeStampGalleryFragment)
        }
    }

    /**
     * Events other than these two are ignored by this tab.
     */
    override fun handleViewEvent(event: Any) {
        when (event) {
            is TeamWalkTimeStampViewModel.Event.MoveCustomGalleryActivity -> moveCustomGallery()
            is TeamWalkTimeStampViewModel.Event.DeniedImageAccessPermission -> showDeniedPermissionGuideDialog()
        }
    }

    /**
     * Handles the view model's MoveCustomGalleryActivity event after the permission and access
     * checks have passed.
     */
    private fun moveCustomGallery() {
        val context = context ?: return
        val cropActivityResultLauncher = cropActivityResultLauncher ?: return
        val intent = Intent(context, TeamWalkCustomGalleryActivity::class.java).apply {
            putExtra("EXTRA_IS_NEED_LOCATION", isNeedLocation)
            // The server time travels as epoch milliseconds, or as null when there is no template
            // data or current time.
            putExtra("EXTRA_SERVER_CURRENT_TIME", templateData?.currentTime?.time)
            putExtra("EXTRA_CHALLENGE_TYPE", challengeData.type)
        }
        cropActivityResultLauncher.launch(intent)
    }

    /**
     * Public, so the host can start the upload with the current photo path, filter values and
     * challenge data. If the upload launcher was never registered, the safe call does nothing.
     */
    fun startUploadActivity() {
        val context = context ?: return
        val intent = Intent(context, TeamWalkTimeStampUploadActivity::class.java).apply {
            putExtra("EXTRA_TAKEN_IMAGE_PATH", photoPath)
            putExtra("SHARE_FILTER_ADD", filterAdd)
            putExtra("SHARE_FILTER_MUL", filterMul)
            putExtra("EXTRA_FROM_TAP_POSITION", 1)
            putExtra("EXTRA_CHALLENGE_DATA", challengeData)
        }
        uploadActivityLauncher?.launch(intent)
    }

    override val layoutId: Int = R.layout.fragment_team_walk_time_stamp_gallery

    private fun launchGalleryWithPermission() {
        val context = context ?: return
        // Requests the platform's media permissions. The callback then checks image and
        // media-location access separately, because both are required before continuing.
        withPermissions(context, *getMediaPermission(context)) {
            val isImagePermissionGranted = isImagePermissionGranted(context)
            val isLocationPermissionGranted = isMediaLocationPermissionGranted(context)
            if (isImagePermissionGranted && isLocationPermissionGranted) {
                // isAllImageGranted tells the view model whether access covers all images. The
                // view model answers with an event that handleViewEvent routes either to the
                // custom gallery or to the denied-permission dialog.
                viewModel.checkSelectedImageAccessRestrictions(context.contentResolver, isAllImageGranted(context))
            } else {
                showDeniedPermissionGuideDialog()
            }
        }.check {
            setReasonTitle(getString(R.string.team_walk_time_stamp_media_permission_reason))
            setDeniedTitle("")
        }
    }

    private fun showDeniedPermissionGuideDialog() {
        // The activity is captured now because the dialog's click callback uses it later to open
        // the settings screen.
        val activity = activity ?: return
        DialogUtils.showAllowLossDialog(
            parentFragmentManager,
            getString(R.string.denied_title),
            getString(R.string.denied_message),
            getString(R.string.permission_close),
            getString(R.string.permission_setting),
            object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isClickByNegative: Boolean) {
                    // Only the positive button opens the settings screen, and both buttons then
                    // dismiss the dialog.
                    if (!isClickByNegative) {
                        PermissionUtils.startSettingActivityForResult(activity)
                    }
                    try {
                        // Dismisses only while the dialog is still added, allowing state loss. Any
                        // exception is printed and not rethrown.
                        if (dialog.isAdded) {
                            dialog.dismissAllowingStateLoss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.flGallery -> launchGalleryWithPermission()
            // The night button calls changeTemplateColor, and the template button toggles the
            // template panel.
            R.id.flNight -> changeTemplateColor()
            // The lambda only shows a toast with the no-available-templates message, and
            // changeTemplateVisibility decides when to invoke it.
            R.id.flTemplate -> changeTemplateVisibility {
                context?.let { getString(R.string.team_walk_time_stamp_no_available_templates_to_select).toToast(it) }
            }
        }
    }
}
