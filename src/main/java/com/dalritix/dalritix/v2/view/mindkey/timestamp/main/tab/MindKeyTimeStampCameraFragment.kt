/*
 * Runs a camera tab that shows a live preview with a timestamp template overlay, lets the user
 * switch lens, flash, night colour and template visibility, and sends a captured snapshot to a
 * share screen. Most camera and template behaviour comes from the implemented interfaces, and this
 * class supplies their views from its binding and drives them from lifecycle callbacks and clicks.
 * The camera is set up either at once in onViewCreated when isResetTemplate is set, or later when
 * the tab becomes visible or a camera button is pressed; in that later case a failed setup leads
 * to a permission request. When the share screen returns RESULT_OK, 0 is posted to
 * TimeStampResetLiveData, and its observer then resets the template and the camera filter.
 */
package com.dalritix.dalritix.v2.view.mindkey.timestamp.main.tab

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.databinding.FragmentMindKeyTimeStampCameraBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.permission.withPermissions
import com.dalritix.cashhomt.feature.timestamp.customview.CashHomtTimeStampVerticalSeekBar
import com.dalritix.dalritix.v2.view.mindkey.timestamp.MindKeyTimeStampCamera
import com.dalritix.dalritix.v2.view.mindkey.timestamp.MindKeyTimeStampTemplate
import com.dalritix.dalritix.v2.view.mindkey.timestamp.share.MindKeyTimeStampShareActivity
import com.dalritix.dalritix.view.timestamp.TimeStampCameraFilter
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateData
import com.dalritix.dalritix.view.timestamp.livedata.TimeStampResetLiveData
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivityCallback
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.gesture.ScrollGestureFinder
import com.otaliastudios.cameraview.gesture.TapGestureFinder

import org.joda.time.DateTime

class MindKeyTimeStampCameraFragment :
    MindKeyTimeStampBaseFragment<FragmentMindKeyTimeStampCameraBinding>(),
    MindKeyTimeStampCamera, TimeStampCameraFilter, MindKeyTimeStampTemplate, View.OnClickListener {

    override val accelerateInterpolator: Interpolator by lazy {
        AccelerateInterpolator()
    }

    override var scrollGestureFinder: ScrollGestureFinder? = null
    override var tapGestureFinder: TapGestureFinder? = null
    override var templateAdapter: BaseRecyclerViewAdapter<TimeStampTemplateData, RecyclerView.ViewHolder>? =
        null
    override var templateViewBinding: ViewBinding? = null
    override var templateHeight: Float = 0F

    /**
     * Set in initView. While it is still null, startTimeStampShare does nothing.
     */
    private var shareCameraResultLauncher: ActivityResultLauncher<Intent>? = null

    override var isCameraFilterUse: Boolean = false
    override var isInitCameraView: Boolean = false
    override var isTemplateTabVisible: Boolean = false
    /**
     * These start from the base values at construction. initTemplateData copies the same three
     * sources again when initData runs.
     */
    override var templateDate: DateTime = selectedDate
    override var templateTime: DateTime = currentTime
    override var templateValue: Int = playTime

    override val cameraView: CameraView
        get() = binding.cvTimeStamp

    override val flashImageView: ImageView
        get() = binding.ivFlash

    override val brightnessSeekBar: CashHomtTimeStampVerticalSeekBar
        get() = binding.sbBrightness

    override val timeStampActivity: TimeStampActivityCallback?
        get() = timeStampActivityCallback

    override val templateParentView: ViewGroup
        get() = binding.clCamera

    override val templateRecyclerView: RecyclerView
        get() = binding.rvTemplate

    override val templateView: ViewGroup
        get() = binding.clTemplate

    override val nightImageView: ImageView
        get() = binding.ivNight

    override val templateImageView: ImageView
        get() = binding.ivTemplate

    override val templateButton: FrameLayout
        get() = binding.flTemplate

    override val layoutId: Int = R.layout.fragment_mind_key_time_stamp_camera

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListener()

        // In reset mode the camera is set up here without asking for permission, and a failure
        // moves straight to tab 1. Otherwise setup waits for setMenuVisibility.
        if (isResetTemplate) {
            context?.let {
                if (!initCamera(it)) {
                    timeStampActivity?.moveTab(1)
                }
            }
        }

        // Runs whatever the camera outcome was, and also when context is null.
        initTemplate(context, viewLifecycleOwner, layoutInflater, isResetTemplate)
    }

    override fun initView() {
        initActivityResultLauncher()
    }

    override fun initData() {
        super.initData()
        initTemplateData()
    }

    override fun initTemplateData() {
        templateDate = selectedDate
        templateTime = currentTime
        templateValue = playTime
    }

    override fun observeTimeStampLiveData() {
        TimeStampResetLiveData.get()
            .observe(viewLifecycleOwner) { value ->
                value?.let {
                    // Only the value 0 resets the template. Every emission, including null, resets
                    // the camera filter.
                    if (value == 0) {
                        resetTemplate()
                    }
                }

                resetCameraFilter()
            }
    }

    override fun onPause() {
        super.onPause()
        flashOff(context)
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        isTemplateTabVisible = menuVisible

        // Outside reset mode the camera is set up only when this tab is shown, so a hidden tab
        // never triggers a permission request.
        if (!isResetTemplate && menuVisible) {
            checkInitCamera()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops callbacks still queued on cameraFilterHandler so that none of them runs after the
        // views are gone. The template binding is released for the same reason.
        cameraFilterHandler.removeCallbacksAndMessages(null)
        templateViewBinding = null
    }

    private fun setListener() {
        with(binding) {
            flCameraChange.setOnClickListener(this@MindKeyTimeStampCameraFragment)
            flNight.setOnClickListener(this@MindKeyTimeStampCameraFragment)
            flFlash.setOnClickListener(this@MindKeyTimeStampCameraFragment)
            flTemplate.setOnClickListener(this@MindKeyTimeStampCameraFragment)
            flCameraShutter.setOnClickListener(this@MindKeyTimeStampCameraFragment)

            // Passes a nullable context, so the listener is registered even if the fragment is
            // detached.
            cvTimeStamp.addCameraListener(getCameraListener(context))
        }
    }

    private fun initActivityResultLauncher() {
        shareCameraResultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Posts 0 because the observer in observeTimeStampLiveData treats 0 as the
                    // signal to reset the template.
                    TimeStampResetLiveData.get()
                        .postValue(0)
                }
            }
    }

    /**
     * Every captured picture path goes straight to the share screen.
     */
    override fun onPictureTaken(path: String) {
        startTimeStampShare(path)
    }

    /**
     * The filter is set up only after the camera reports that it has opened, not in onViewCreated.
     */
    override fun onCompletedCameraOpen() {
        initCameraFilter()
    }

    private fun startTimeStampShare(path: String) {
        val context = context ?: return

        shareCameraResultLauncher?.let {
            it.launch(
                Intent(
                    context,
                    MindKeyTimeStampShareActivity::class.java
                ).apply {
                    // Tab type 0 and the saved image path are the only data handed to the share
                    // activity.
                    putExtra("EXTRA_TAB_TYPE", 0)
                    putExtra("EXTRA_SHARE_IMAGE_PATH", path)
                })
        }
    }

    /**
     * Returns true only when initCamera succeeds right away. On failure it starts a permission
     * request and returns false, so the calling click action is skipped. After a grant, initCamera
     * runs, but the skipped action is not replayed and the user must press again. With a null
     * context it returns false and makes no request.
     */
    private fun checkInitCamera(): Boolean {
        context?.let {
            if (initCamera(it)) {
                return true
            }

            requestPermission(it)
        }

        return false
    }

    /**
     * A grant runs initCamera with the same context. A denial moves to tab 1. The check call shows
     * the camera title as the reason for asking.
     */
    private fun requestPermission(context: Context) {
        withPermissions(context, permission) { result ->
            if (result.isGranted()) {
                initCamera(context)
            } else {
                timeStampActivity?.moveTab(1)
            }
        }
            .check {
                setReasonTitle(R.string.bottom_sheet_permission_camera_title)
            }
    }

    /**
     * Closes the camera before hiding it and removing its child views.
     */
    fun removeCameraView() {
        cameraView.close()
        cameraView.gone()
        cameraView.removeAllViews()
    }

    override fun onClick(v: View?) {
        // The night and template buttons act without a camera. Lens switching, flash and the
        // shutter each run checkInitCamera first.
        when (v?.id) {
            R.id.flCameraChange -> {
                if (checkInitCamera()) {
                    changeCameraFacing(context)
                }
            }

            R.id.flNight -> {
                changeTemplateColor()
            }

            R.id.flFlash -> {
                if (checkInitCamera()) {
                    changeFlash(context)
                }
            }

            R.id.flTemplate -> {
                changeTemplateVisibility()
            }

            R.id.flCameraShutter -> {
                if (checkInitCamera()) {
                    takePictureSnapshot(context)
                }
            }
        }
    }

    companion object {
        /**
         * All four values travel through the fragment arguments built by getTimeStampBundle.
         */
        fun newInstance(
            selectedDate: DateTime,
            currentTime: DateTime,
            todayPlayTime: Int,
            isResetTemplate: Boolean
        ): MindKeyTimeStampCameraFragment {
            return MindKeyTimeStampCameraFragment().apply {
                arguments = getTimeStampBundle(
                    selectedDate,
                    currentTime,
                    todayPlayTime,
                    isResetTemplate
                )
            }
        }
    }
}
