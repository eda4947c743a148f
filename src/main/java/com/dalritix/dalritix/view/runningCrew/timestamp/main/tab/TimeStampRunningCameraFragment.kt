/*
 * Runs a camera preview with a timestamp template overlay for a running record, with buttons for
 * flash, night mode, camera facing, the template panel and the shutter. The fragment supplies
 * views from its binding to the properties required by TimeStampCamera, TimeStampCameraFilter and
 * TimeStampRunningTemplate, and calls their methods for the actual camera, filter and template
 * work. onCreateView inflates the binding, then onViewCreated registers the click and camera
 * listeners and builds the template. The camera is opened, or permission is requested, when the
 * tab becomes visible or when a camera button is tapped. A posted value on TimeStampResetLiveData
 * resets the template and filter, and a successful share result posts that value.
 */
package com.dalritix.dalritix.view.runningCrew.timestamp.main.tab

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.databinding.FragmentTimeStampCameraBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.permission.withPermissions
import com.dalritix.cashhomt.feature.timestamp.customview.CashHomtTimeStampVerticalSeekBar
import com.dalritix.dalritix.view.runningCrew.timestamp.TimeStampRunningTemplate
import com.dalritix.dalritix.view.runningCrew.timestamp.main.TimeStampRunningContract
import com.dalritix.dalritix.view.timestamp.TimeStampCamera
import com.dalritix.dalritix.view.timestamp.TimeStampCameraFilter
import com.dalritix.dalritix.view.timestamp.base.TimeStampBaseFragment
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateData
import com.dalritix.dalritix.view.timestamp.livedata.TimeStampResetLiveData
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivityCallback
import com.dalritix.util.network.model.RunningRecord
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.gesture.ScrollGestureFinder
import com.otaliastudios.cameraview.gesture.TapGestureFinder

class TimeStampRunningCameraFragment: TimeStampBaseFragment(), TimeStampCamera, TimeStampCameraFilter, TimeStampRunningTemplate, View.OnClickListener {

    companion object {
        /**
         * The bundle carries isResetTemplate, which onViewCreated later passes to initTemplate.
         */
        fun newInstance(isResetTemplate: Boolean) = TimeStampRunningCameraFragment().apply {
            arguments = getTimeStampBundle(isResetTemplate)
        }

        /**
         * onActivityResult only reacts to this request code when it comes with RESULT_OK.
         */
        const val REQ_SHARE_CAMERA = 100
    }

    private var _binding: FragmentTimeStampCameraBinding? = null
    /**
     * Throws a NullPointerException outside the span from onCreateView to onDestroyView, and every
     * view property below reads through it, so they share that lifetime.
     */
    private val binding get() = _binding!!

    override val cameraView: CameraView
        get() = binding.cvTimeStamp
    override val timeStampActivity: TimeStampActivityCallback?
        get() = timeStampActivityCallback

    override var isInitCameraView = false
    override val flashImageView: ImageView
        get() = binding.ivFlash
    override val brightnessSeekBar: CashHomtTimeStampVerticalSeekBar
        get() = binding.sbBrightness
    override var tapGestureFinder: TapGestureFinder? = null
    override var scrollGestureFinder: ScrollGestureFinder? = null

    override var templateAdapter: BaseRecyclerViewAdapter<TimeStampTemplateData, RecyclerView.ViewHolder>? = null
    override val templateParentView: ViewGroup
        get() = binding.root
    override val templateRecyclerView: RecyclerView
        get() = binding.rvTemplate
    override var templateHeight: Float = 0F
    override val templateView: ViewGroup
        get() = binding.clTemplate
    override val nightImageView: ImageView
        get() = binding.ivNight
    override val templateImageView: ImageView
        get() = binding.ivTemplate
    override val templateButton: FrameLayout
        get() = binding.flTemplate
    override var templateViewBinding: ViewBinding? = null

    override var isTemplateTabVisible = false
    override var isCameraFilterUse = false
    override val accelerateInterpolator by lazy { AccelerateInterpolator() }
    /**
     * These initializers run when the fragment is constructed, before it is attached, so activity
     * is null and templateRecord starts as null. initTemplateData reassigns all four values later.
     */
    override var templateDate = selectedDate
    override var templateTime = currentTime
    override var templateValue = steps
    override var templateRecord = getRecordData()

    private fun getRecordData(): RunningRecord.Result? {
        // A record comes back only when the host activity implements
        // TimeStampRunningContract.View. Any other host, or no host yet, gives null.
        return if (activity is TimeStampRunningContract.View) {
            (activity as TimeStampRunningContract.View).getCurrentRecord()
        } else {
            null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentTimeStampCameraBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
        // The listeners are registered before the template is built, and both depend on the
        // binding created in onCreateView.
        initTemplate(context, viewLifecycleOwner, layoutInflater, isResetTemplate)
    }

    override fun initData() {
        super.initData()
        initTemplateData()
    }

    /**
     * Copies the current date, time, steps and record into the template fields each time initData
     * runs.
     */
    override fun initTemplateData() {
        templateDate = selectedDate
        templateTime = currentTime
        templateValue = steps
        templateRecord = getRecordData()
    }

    override fun observeTimeStampLiveData() {
        // A value of 0 resets both the template and the camera filter. Any other value resets only
        // the filter.
        TimeStampResetLiveData.get().observe(viewLifecycleOwner) { isReset ->
            if(isReset == 0) resetTemplate()
            resetCameraFilter()
        }
    }

    override fun onPause() {
        super.onPause()
        // Turns the flash off whenever the fragment leaves the foreground.
        flashOff(context)
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        isTemplateTabVisible = menuVisible
        if(menuVisible) {
            // The camera is bound to the view lifecycle only when checkInitCamera returns true.
            // Otherwise the lifecycle owner is cleared, and a permission request may have been
            // started.
            cameraView.setLifecycleOwner(if(checkInitCamera()) viewLifecycleOwner else null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending filter callbacks are dropped here because they would otherwise run after the
        // binding has been cleared.
        cameraFilterHandler.removeCallbacksAndMessages(null)
        _binding = null
        templateViewBinding = null
    }

    private fun setListener() {
        binding.flCameraChange.setOnClickListener(this)
        binding.flNight.setOnClickListener(this)
        binding.flFlash.setOnClickListener(this)
        binding.flTemplate.setOnClickListener(this)
        binding.flCameraShutter.setOnClickListener(this)
        cameraView.addCameraListener(getCameraListener(context))
    }

    override fun onPictureTaken(path: String) {
        setTempImage(BitmapFactory.decodeFile(path.replace("camera://", "")))
        val handler = Handler(Looper.getMainLooper())
        // The screenshot is posted so that it runs after the temporary image has been set. That
        // image is then cleared 100 ms after the screenshot call.
        handler.post {
            (context as? TimeStampRunningContract.OnTakeScreenShotListener)?.takeScreenShot(binding.clTemplate)
            handler.postDelayed({ setTempImage(null) }, 100)
        }
    }

    override fun onCompletedCameraOpen() {
        initCameraFilter()
    }

    private fun checkInitCamera(): Boolean {
        // With no context, the method returns false and requests no permission.
        context?.let { context ->
            if (initCamera(context)) {
                return true
            } else {
                requestPermission(context)
            }
        }
        return false
    }

    private fun requestPermission(context: Context) {
        // If permission is granted, initCamera is retried and the camera is bound on success. If
        // it is denied, the activity switches to tab 1.
        withPermissions(context, arrayOf(permission)) {
            if (it.isGranted()) {
                if (initCamera(context)) {
                    cameraView.setLifecycleOwner(viewLifecycleOwner)
                }
            } else {
                timeStampActivity?.moveTab(1)
            }
        }.check { setReasonTitle(R.string.bottom_sheet_permission_camera_title) }
    }

    /**
     * Closes the camera, hides the view and removes its child views.
     */
    fun removeCameraView() {
        cameraView.close()
        cameraView.gone()
        cameraView.removeAllViews()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The facing, flash and shutter actions each require checkInitCamera to succeed first.
            // The night and template toggles work even when the camera is not available.
            R.id.flCameraChange -> if (checkInitCamera()) changeCameraFacing(context)
            R.id.flNight -> changeTemplateColor()
            R.id.flFlash -> if (checkInitCamera()) changeFlash(context)
            R.id.flTemplate -> changeTemplateVisibility()
            R.id.flCameraShutter -> if (checkInitCamera()) takePictureSnapshot(context)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_SHARE_CAMERA && resultCode == Activity.RESULT_OK) {
            // Posting 0 makes the observer in observeTimeStampLiveData call both resetTemplate and
            // resetCameraFilter.
            TimeStampResetLiveData.get().postValue(0)
        }
    }

}
