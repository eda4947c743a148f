/*
 * Shows a live camera preview with a timestamp template overlay, and sends each captured photo to
 * a share screen. The fragment gives its views and state to the TimeStampCamera,
 * TimeStampCameraFilter and TimeStampTemplate interfaces through the properties they declare.
 * Control runs from onViewCreated (listeners, an optional immediate camera start, template setup)
 * to the button clicks, and each camera action must pass checkInitCamera first. A taken picture
 * goes through onPictureTaken to the share activity. An OK result from that activity posts 0 to
 * TimeStampResetLiveData, which this fragment observes to reset its template and filter.
 */
package com.dalritix.dalritix.view.timestamp.main.tab

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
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
import com.dalritix.dalritix.view.timestamp.TimeStampCamera
import com.dalritix.dalritix.view.timestamp.TimeStampCameraFilter
import com.dalritix.dalritix.view.timestamp.TimeStampTemplate
import com.dalritix.dalritix.view.timestamp.base.TimeStampBaseFragment
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateData
import com.dalritix.dalritix.view.timestamp.livedata.TimeStampResetLiveData
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivityCallback
import com.dalritix.dalritix.view.timestamp.share.TimeStampShareActivity
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.gesture.ScrollGestureFinder
import com.otaliastudios.cameraview.gesture.TapGestureFinder
import org.joda.time.DateTime

class TimeStampCameraFragment : TimeStampBaseFragment(), TimeStampCamera, TimeStampCameraFilter, TimeStampTemplate, View.OnClickListener {

    companion object {
        const val REQ_SHARE_CAMERA = 100

        /**
         * The four values are packed by getTimeStampBundle and read back as the selectedDate,
         * currentTime, steps and isResetTemplate properties used below.
         */
        fun newInstance(selectedDate: DateTime, currentTime: DateTime, steps: Int, isResetTemplate: Boolean): TimeStampCameraFragment =
            TimeStampCameraFragment().apply {
                arguments = getTimeStampBundle(selectedDate, currentTime, steps, isResetTemplate)
            }
    }

    private var binding: FragmentTimeStampCameraBinding? = null

    // TimeStampCamera implements
    override var isInitCameraView = false
    override var tapGestureFinder: TapGestureFinder? = null
    override var scrollGestureFinder: ScrollGestureFinder? = null
    /**
     * These getters use binding!!, so they throw if read before onCreateView or after
     * onDestroyView, when binding is null.
     */
    override val flashImageView: ImageView get() = binding!!.ivFlash
    override val brightnessSeekBar: CashHomtTimeStampVerticalSeekBar get() = binding!!.sbBrightness
    override val timeStampActivity: TimeStampActivityCallback? get() = timeStampActivityCallback

    // TimeStampCameraFilter implements
    override var isCameraFilterUse = false
    override val cameraView: CameraView get() = binding!!.cvTimeStamp
    override fun onPictureTaken(path: String) {
        startTimeStampShare(path)
    }
    override fun onCompletedCameraOpen() {
        initCameraFilter()
    }

    // TimeStampTemplate implements
    override val accelerateInterpolator: Interpolator by lazy { AccelerateInterpolator() }
    override var templateAdapter: BaseRecyclerViewAdapter<TimeStampTemplateData, RecyclerView.ViewHolder>? = null
    override var templateViewBinding: ViewBinding? = null
    override var templateHeight = 0F
    override var isTemplateTabVisible = false
    /**
     * These take the base values when the fragment is built, and initTemplateData assigns them
     * again during initData.
     */
    override var templateDate = selectedDate
    override var templateTime = currentTime
    override var templateValue = steps
    override val templateParentView: ViewGroup get() = binding!!.root
    override val templateRecyclerView: RecyclerView get() = binding!!.rvTemplate
    override val templateView: ViewGroup get() = binding!!.clTemplate
    override val nightImageView: ImageView get() = binding!!.ivNight
    override val templateImageView: ImageView get() = binding!!.ivTemplate
    override val templateButton: FrameLayout get() = binding!!.flTemplate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTimeStampCameraBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListener()
        // With isResetTemplate the camera starts at once, and a false result from initCamera sends
        // the activity to tab 1. Without it, the start waits until setMenuVisibility reports the
        // tab as visible.
        if (isResetTemplate) {
            context?.let {
                if (!initCamera(it)) timeStampActivity?.moveTab(1)
            }
        }
        initTemplate(context, viewLifecycleOwner, layoutInflater, isResetTemplate)
    }

    override fun initData() {
        super.initData()
        initTemplateData()
    }

    override fun initTemplateData() {
        templateDate = selectedDate
        templateTime = currentTime
        templateValue = steps
    }

    override fun observeTimeStampLiveData() {
        // The value 0 resets the template as well. Any emitted value resets the camera filter.
        TimeStampResetLiveData.get().observe(viewLifecycleOwner) {
            if (it == 0) resetTemplate()
            resetCameraFilter()
        }
    }

    override fun onPause() {
        super.onPause()
        // Turns the flash off whenever the fragment pauses, so it does not stay lit in the
        // background.
        flashOff(context)
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        // The pager calls this as the tab becomes shown or hidden.
        isTemplateTabVisible = menuVisible
        if (!isResetTemplate && menuVisible) {
            checkInitCamera()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending filter messages are dropped before binding is cleared, so none of them runs
        // against a destroyed view.
        cameraFilterHandler.removeCallbacksAndMessages(null)
        binding = null
        templateViewBinding = null
    }

    private fun setListener() {
        binding!!.apply {
            flCameraChange.setOnClickListener(this@TimeStampCameraFragment)
            flNight.setOnClickListener(this@TimeStampCameraFragment)
            flFlash.setOnClickListener(this@TimeStampCameraFragment)
            flTemplate.setOnClickListener(this@TimeStampCameraFragment)
            flCameraShutter.setOnClickListener(this@TimeStampCameraFragment)
        }

        // The listener is built with the context as it is at this point in the view's setup.
        binding!!.cvTimeStamp.addCameraListener(getCameraListener(context))
    }

    private fun startTimeStampShare(path: String) {
        context?.let {
            val intent = Intent(it, TimeStampShareActivity::class.java)
            // Tab type 0 and the image path go to the share screen. REQ_SHARE_CAMERA lets
            // onActivityResult pick out its reply.
            intent.putExtra("EXTRA_TAB_TYPE", 0)
            intent.putExtra("EXTRA_SHARE_IMAGE_PATH", path)
            startActivityForResult(intent, REQ_SHARE_CAMERA)
        }
    }

    /**
     * Returns true only when initCamera succeeds at once. Otherwise it starts a permission request
     * and returns false, so the tapped action is skipped and has to be tapped again after the
     * grant. A null context also gives false.
     */
    private fun checkInitCamera(): Boolean {
        context?.let {
            if (initCamera(it)) {
                return true
            } else {
                requestPermission(it)
            }
        }

        return false
    }

    private fun requestPermission(context: Context) {
        // Granting starts the camera, and denying moves the activity to tab 1. check shows the
        // camera permission reason title.
        withPermissions(context, arrayOf(permission)) { permissionResult ->
            if (permissionResult.isGranted()) {
                initCamera(context)
            } else {
                timeStampActivity?.moveTab(1)
            }
        }.check {
            setReasonTitle(R.string.bottom_sheet_permission_camera_title)
        }
    }

    /**
     * Closes the camera, hides the view and removes its children. binding must not be null when
     * this is called.
     */
    fun removeCameraView() {
        binding!!.cvTimeStamp.apply {
            close()
            gone()
            removeAllViews()
        }
    }

    override fun onClick(view: View?) {
        view?.let {
            when (view.id) {
                // Only the night and template buttons work without the camera check, because they
                // change the overlay alone.
                R.id.flCameraChange -> if (checkInitCamera()) changeCameraFacing(context)
                R.id.flNight -> changeTemplateColor()
                R.id.flFlash -> if (checkInitCamera()) changeFlash(context)
                R.id.flTemplate -> changeTemplateVisibility()
                R.id.flCameraShutter -> if (checkInitCamera()) takePictureSnapshot(context)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or result is ignored. postValue hands the 0 to the main thread
        // later, and the observer then resets both the template and the filter.
        if (requestCode == REQ_SHARE_CAMERA && resultCode == Activity.RESULT_OK) {
            TimeStampResetLiveData.get().postValue(0)
        }
    }
}
