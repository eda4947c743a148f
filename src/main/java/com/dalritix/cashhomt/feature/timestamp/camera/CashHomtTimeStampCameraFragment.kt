/*
 * Hosts the camera preview for taking timestamp photos with template overlays, supplying the views
 * and shared state that three interface default implementations read and write. Each camera,
 * filter and template member is forwarded to one chosen interface's default through an explicit
 * super qualifier. The camera is initialized lazily, when the fragment becomes the visible page or
 * a camera button is pressed. If initialization fails, a permission flow runs: a settings dialog
 * for a denied permission, a system request otherwise, and initialization once it is granted. A
 * taken picture's path is published to live data, and the host activity finishes with an OK
 * result.
 */
package com.dalritix.cashhomt.feature.timestamp.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dalritix.cashhomt.R
import com.dalritix.cashhomt.app.CashHomtAppContext
import com.dalritix.cashhomt.core.util.CashHomtDialogUtil
import com.dalritix.cashhomt.core.util.CashHomtPermissionUtil
import com.dalritix.cashhomt.databinding.FragmentCashHomtTimeStampCameraBinding
import com.dalritix.cashhomt.feature.timestamp.CashHomtTimeStampActivityCallback
import com.dalritix.cashhomt.feature.timestamp.CashHomtTimeStampBaseFragment
import com.dalritix.cashhomt.feature.timestamp.customview.CashHomtTimeStampVerticalSeekBar
import com.dalritix.cashhomt.feature.timestamp.livedata.CashHomtTimeStampImagePathLiveData
import com.dalritix.cashhomt.feature.timestamp.template.CashHomtTimeStampTemplate
import com.dalritix.cashhomt.feature.timestamp.template.CashHomtTimeStampTemplateAdapter
import com.brilalio.core.extentions.gone
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.gesture.GestureFinder
import com.otaliastudios.cameraview.gesture.ScrollGestureFinder
import com.otaliastudios.cameraview.gesture.TapGestureFinder

/**
 * Combines camera control, camera filter and template behaviour in one fragment so that all three
 * share this binding and these fields.
 */
internal class CashHomtTimeStampCameraFragment :
    CashHomtTimeStampBaseFragment<FragmentCashHomtTimeStampCameraBinding>(),
    CashHomtTimeStampCamera,
    CashHomtCameraTimeStampCameraFilter,
    CashHomtTimeStampTemplate {

    /**
     * Lazy, so one interpolator instance is reused across template animations.
     */
    override val accelerateInterpolator: Interpolator by lazy { AccelerateInterpolator() }
    /**
     * Gesture finders start null and are filled in by the interface defaults that use them.
     */
    override var tapGestureFinder: TapGestureFinder? = null
    override var scrollGestureFinder: ScrollGestureFinder? = null
    override var isCameraFilterUse: Boolean = false
    /**
     * Mirrors the last setMenuVisibility value, so it is true only while this page is shown.
     */
    override var isTemplateTabVisible: Boolean = false
    override var isInitCameraView: Boolean = false
    override var templateAdapter: CashHomtTimeStampTemplateAdapter? = null
    override var templateViewBinding: ViewBinding? = null
    /**
     * Starts at zero and is set by the template default once the template view has been measured.
     */
    override var templateHeight = 0.0f

    /**
     * These getters read the binding on every call, so they are only valid between onViewCreated
     * and onDestroyView.
     */
    override val templateParentView: ViewGroup get() = binding.root
    override val cameraView: CameraView get() = binding.cvTimeStamp
    override val flashImageView: ImageView get() = binding.ivFlash
    override val brightnessSeekBar: CashHomtTimeStampVerticalSeekBar get() = binding.sbBrightness
    override val nightImageView: ImageView get() = binding.ivNight
    override val templateImageView: ImageView get() = binding.ivTemplate
    override val templateRecyclerView: RecyclerView get() = binding.rvTemplate
    override val templateView: ViewGroup get() = binding.clTemplate
    override val templateButton: FrameLayout get() = binding.flTemplate

    override val timeStampActivity: CashHomtTimeStampActivityCallback? get() = timeStampActivityCallback

    private var isRequestingPermission = false

    /**
     * Handles the answer to the system permission dialog.
     */
    private val startCameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        // Reports the resulting permission state first, then reruns the same three-way decision,
        // so a grant leads straight to initCamera.
        checkCameraPermissionResult()
        checkPermissionAndInitCamera()
    }

    // Returning from the permission settings screen: fall back to the first tab if still not granted
    private val startCameraActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The fragment may have detached while the settings screen was open; in that case nothing
        // is done.
        val context = context ?: return@registerForActivityResult
        if (!CashHomtPermissionUtil.isGrantedPermissions(context, "android.permission.CAMERA")) {
            timeStampActivityCallback?.moveTab(0)
        } else {
            // The Boolean result is ignored here, because the user has already granted access.
            initCamera(context)
        }
    }

    companion object {
        fun newInstance(): CashHomtTimeStampCameraFragment {
            return CashHomtTimeStampCameraFragment()
        }
    }

    override fun setBinding(layoutInflater: LayoutInflater): FragmentCashHomtTimeStampCameraBinding {
        return FragmentCashHomtTimeStampCameraBinding.inflate(layoutInflater)
    }

    /**
     * Turns the flash off whenever the fragment leaves the foreground; context may already be null
     * here and is passed through as is.
     */
    override fun onPause() {
        super.onPause()

        flashOff(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Template recycler setup, then the button and camera listeners, then the template live
        // data observation.
        initTemplateRecyclerView()

        initListener()

        observeTemplateLiveData(this, layoutInflater)
    }

    /**
     * A true value here is the signal that this page is now shown, and it triggers camera
     * initialization; a false value only updates the visibility flag.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        isTemplateTabVisible = menuVisible
        if (menuVisible) {
            checkIfInitCamera()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops pending filter callbacks, so queued work cannot reach views that are being
        // destroyed.
        cameraFilterHandler.removeCallbacksAndMessages(null)

        // Releases the inflated template binding together with the fragment's views.
        templateViewBinding = null
    }

    /**
     * This and the following overrides only forward to the named interface's default
     * implementation.
     */
    override fun animateTranslationY(
        view: View?,
        startY: Float,
        endY: Float,
        duration: Long,
        interpolator: Interpolator,
        start: (() -> Unit)?,
        end: (() -> Unit)?
    ) {
        super<CashHomtTimeStampTemplate>.animateTranslationY(
            view,
            startY,
            endY,
            duration,
            interpolator,
            start,
            end
        )
    }

    override fun changeCameraFacing(context: Context?) {
        super<CashHomtTimeStampCamera>.changeCameraFacing(context)
    }

    override fun changeFlash(context: Context?) {
        super<CashHomtTimeStampCamera>.changeFlash(context)
    }

    override fun changeTemplateColor() {
        super<CashHomtTimeStampTemplate>.changeTemplateColor()
    }

    override fun changeTemplateVisibility() {
        super<CashHomtTimeStampTemplate>.changeTemplateVisibility()
    }

    override fun closeCamera() {
        super<CashHomtTimeStampCamera>.closeCamera()
    }

    override fun flashOff(context: Context?) {
        super<CashHomtTimeStampCamera>.flashOff(context)
    }

    override fun flashTorch(context: Context?) {
        super<CashHomtTimeStampCamera>.flashTorch(context)
    }

    /**
     * Handler and gesture controller come from the filter interface's defaults.
     */
    override val cameraFilterHandler: Handler
        get() = super<CashHomtCameraTimeStampCameraFilter>.cameraFilterHandler

    override val cameraGestureController: GestureFinder.Controller
        get() = super<CashHomtCameraTimeStampCameraFilter>.cameraGestureController

    override fun getCameraListener(context: Context?): CameraListener {
        return super<CashHomtTimeStampCamera>.getCameraListener(context)
    }

    override val permission: String
        get() = super<CashHomtTimeStampCamera>.permission

    override fun hasCamera(context: Context?): Boolean {
        return super<CashHomtTimeStampCamera>.hasCamera(context)
    }

    override fun hasCameraFront(context: Context?): Boolean {
        return super<CashHomtTimeStampCamera>.hasCameraFront(context)
    }

    override fun hasCameraPermission(context: Context?): Boolean {
        return super<CashHomtTimeStampCamera>.hasCameraPermission(context)
    }

    override fun hasFlash(context: Context?): Boolean {
        return super<CashHomtTimeStampCamera>.hasFlash(context)
    }

    override fun hideBrightnessSeekBar() {
        super<CashHomtCameraTimeStampCameraFilter>.hideBrightnessSeekBar()
    }

    /**
     * Returns false when the camera could not be initialized; checkIfInitCamera treats that as the
     * cue to start the permission flow.
     */
    override fun initCamera(context: Context?): Boolean {
        return super<CashHomtTimeStampCamera>.initCamera(context)
    }

    override fun initCameraFilter() {
        super<CashHomtCameraTimeStampCameraFilter>.initCameraFilter()
    }

    override fun initTemplateRecyclerView() {
        super<CashHomtTimeStampTemplate>.initTemplateRecyclerView()
    }

    override fun isGranted(index: Int): Boolean {
        return super<CashHomtTimeStampCamera>.isGranted(index)
    }

    override fun observeTemplateLiveData(owner: LifecycleOwner, inflater: LayoutInflater) {
        super<CashHomtTimeStampTemplate>.observeTemplateLiveData(owner, inflater)
    }

    override fun openCamera() {
        super<CashHomtTimeStampCamera>.openCamera()
    }

    override fun takePictureSnapshot(context: Context?) {
        super<CashHomtTimeStampCamera>.takePictureSnapshot(context)
    }

    /**
     * Returns true only when initCamera succeeds. A null context returns false with no further
     * action, while a failed initialization starts the permission flow and returns false. For
     * example, a shutter tap without permission calls initCamera, which returns false, so
     * permission is requested and no picture is taken.
     */
    private fun checkIfInitCamera(): Boolean {
        val context = context ?: return false
        return if (!initCamera(context)) {
            checkPermissionAndInitCamera()
            false
        } else {
            true
        }
    }

    private fun initListener() {
        initCameraBottomButtonListener()

        // Registered once per view creation, so picture and open events reach onPictureTaken and
        // onCompletedCameraOpen.
        binding.cvTimeStamp.addCameraListener(getCameraListener(context))
    }

    private fun initCameraBottomButtonListener() {
        // Camera-facing, flash and shutter buttons act only after the camera is confirmed
        // initialized; a failed check silently drops the tap.
        binding.flCameraChange.setOnClickListener {
            if (checkIfInitCamera()) {
                changeCameraFacing(context)
            }
        }
        binding.flFlash.setOnClickListener {
            if (checkIfInitCamera()) {
                changeFlash(context)
            }
        }
        // Night-color and template buttons do not depend on the camera, so they skip the check.
        binding.flNight.setOnClickListener { changeTemplateColor() }
        binding.flCameraShutter.setOnClickListener {
            if (checkIfInitCamera()) {
                takePictureSnapshot(context)
            }
        }
        binding.flTemplate.setOnClickListener { changeTemplateVisibility() }
    }

    /**
     * Callback invoked after the camera has opened; filter setup waits until then.
     */
    override fun onCompletedCameraOpen() {
        initCameraFilter()
    }

    override fun onPictureTaken(path: String) {
        // The path is stored before the activity finishes, so whoever receives the result can read
        // it from the live data.
        CashHomtTimeStampImagePathLiveData.set(path)

        startTimeStampShare()
    }

    /**
     * Closes the camera, hides the preview and clears its child views, in that order.
     */
    fun removeCameraView() {
        cameraView.close()
        cameraView.gone()
        cameraView.removeAllViews()
    }

    /**
     * Does nothing when detached. Otherwise it returns RESULT_OK with tab type 1 to the caller and
     * closes the activity.
     */
    private fun startTimeStampShare() {
        val activity = activity ?: return

        val resultIntent = Intent()
        resultIntent.putExtra("EXTRA_TAB_TYPE", 1)
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }

    /**
     * The first matching branch wins: a denied permission shows the settings dialog, a
     * not-yet-granted one requests it, and a granted one initializes the camera.
     */
    private fun checkPermissionAndInitCamera() {
        val activity = activity ?: return

        when {
            CashHomtPermissionUtil.isDenyPermissions(activity, permission) -> {
                val title =
                    getString(R.string.cash_homt_time_stamp_recommend_permission_title)
                val description =
                    getString(R.string.cash_homt_time_stamp_recommend_permission_description)
                val ok =
                    getString(R.string.cash_homt_time_stamp_recommend_permission_ok)
                val close =
                    getString(R.string.cash_homt_time_stamp_recommend_permission_close)

                // The ok action launches the settings flow through startCameraActivityLauncher,
                // whose result callback checks the grant again.
                CashHomtDialogUtil.showRecommendPermissionSettingDialog(
                    childFragmentManager,
                    title,
                    description,
                    ok,
                    close,
                    startCameraActivityLauncher
                ) {
                    // Closing the dialog without going to settings returns the user to the first
                    // tab.
                    timeStampActivityCallback?.moveTab(0)
                }
            }
            !CashHomtPermissionUtil.isGrantedPermissions(
                activity,
                permission
            ) -> {
                // The result arrives in the startCameraPermissionLauncher callback.
                startCameraPermissionLauncher.launch(permission)
            }
            else -> {
                initCamera(activity)
            }
        }
    }

    private fun checkCameraPermissionResult() {
        val context = context ?: return
        // Reports the camera-media permission state, not only the single string from
        // permission.
        val isCameraPermission =
            CashHomtPermissionUtil.isGrantedCameraMediaPermissions(
                context,
                CashHomtPermissionUtil.PermissionType.CAMERA
            )
        // Sends the permission outcome as an app event, then clears the requesting flag.
        CashHomtAppContext.cashHomtEvent.onCashHomtCameraPermission(isCameraPermission)
        isRequestingPermission = false
    }
}
