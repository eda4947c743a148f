/*
 * Lets the user pick an image from the device gallery, crop it square with UCrop into a cache
 * file, and show it under a running-record template overlay with a brightness filter. It serves
 * the photo, filter and template interfaces by handing them views from its binding and keeping
 * their mutable state in override fields. onViewCreated sets click listeners first, then starts
 * the photo, the filter and the template in that order. Results come back through
 * onActivityResult: a gallery pick starts the cropper, a crop result sets the photo, and a share
 * result posts a reset to TimeStampResetLiveData.
 */
package com.dalritix.dalritix.view.runningCrew.timestamp.main.tab

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.databinding.FragmentTimeStampGalleryBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.cashhomt.feature.timestamp.customview.CashHomtTimeStampVerticalSeekBar
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.runningCrew.timestamp.TimeStampRunningTemplate
import com.dalritix.dalritix.view.runningCrew.timestamp.main.TimeStampRunningContract
import com.dalritix.dalritix.view.timestamp.TimeStampPhoto
import com.dalritix.dalritix.view.timestamp.TimeStampPhotoFilter
import com.dalritix.dalritix.view.timestamp.base.TimeStampBaseFragment
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateData
import com.dalritix.dalritix.view.timestamp.livedata.TimeStampResetLiveData
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivityCallback
import com.dalritix.util.network.model.RunningRecord
import com.otaliastudios.cameraview.gesture.ScrollGestureFinder
import com.otaliastudios.cameraview.gesture.TapGestureFinder
import com.yalantis.ucrop.UCrop

import java.io.File

class TimeStampRunningGalleryFragment : TimeStampBaseFragment(), TimeStampPhoto,
    TimeStampPhotoFilter, TimeStampRunningTemplate, View.OnClickListener {

    private var _binding: FragmentTimeStampGalleryBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it after onDestroyView nulls
     * _binding throws.
     */
    private val binding get() = _binding!!

    companion object {
        /**
         * On RESULT_OK for this request code, onActivityResult posts reset value 1, which also
         * resets the template.
         */
        const val REQ_SHARE_GALLERY = 200

        fun newInstance(isResetTemplate: Boolean): TimeStampRunningGalleryFragment {
            return TimeStampRunningGalleryFragment().apply {
                // The reset flag travels in the fragment arguments so it survives recreation;
                // onViewCreated hands isResetTemplate to initTemplate.
                arguments = getTimeStampBundle(isResetTemplate)
            }
        }
    }

    /**
     * timeStampPhoto
     */
    override val photoView: ImageView
        get() = binding.ivGallery

    /**
     * Half the display width in pixels, for example 540 on a 1080-pixel-wide screen.
     */
    override val imageWidth: Int
        get() = (resources.displayMetrics.widthPixels / 2)


    /**
     * timeStampPhotoFilter
     */
    override val brightnessSeekBar: CashHomtTimeStampVerticalSeekBar
        get() = binding.sbBrightness


    override val timeStampActivity: TimeStampActivityCallback?
        get() = timeStampActivityCallback


    /**
     * Mutable state read and written through the photo and filter interfaces; it starts with an
     * empty path and the filter unused.
     */
    override var photoPath = ""
    override var photoFilter = 1F
    override var filterMul = 0
    override var filterAdd = 0
    override var isPhotoFilterUse = false


    override var tapGestureFinder: TapGestureFinder? = null
    override var scrollGestureFinder: ScrollGestureFinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTimeStampGalleryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
        // The photo and filter are set up before the template, which is laid over the image views.
        initPhoto(context)
        initPhotoFilter()
        initTemplate(context, viewLifecycleOwner, layoutInflater, isResetTemplate)
    }

    override fun initData() {
        super.initData()
        initTemplateData()
    }


    /**
     * 템플릿 설정
     */// region :: template member
    override val templateParentView: ViewGroup
        get() = binding.root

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

    override var templateViewBinding: ViewBinding? = null

    override var templateAdapter: BaseRecyclerViewAdapter<TimeStampTemplateData, RecyclerView.ViewHolder>? = null

    override var templateHeight = 0F

    /**
     * These initializers run at construction, before the fragment is attached, so activity is
     * still null and templateRecord starts as null; initTemplateData refreshes all four later.
     */
    override var templateDate = selectedDate
    override var templateTime = currentTime
    override var templateValue = steps
    override var templateRecord: RunningRecord.Result? = getRecordData()

    private fun getRecordData() : RunningRecord.Result? {
        // The safe cast yields null when the host activity does not implement the running
        // contract, so no record is shown.
        val view = activity as? TimeStampRunningContract.View
        return view?.getCurrentRecord()
    }

    override fun initTemplateData() {
        templateDate = selectedDate
        templateTime = currentTime
        templateValue = steps
        templateRecord = getRecordData()
    }

    override val accelerateInterpolator: Interpolator by lazy { AccelerateInterpolator() }

    override var isTemplateTabVisible = false

    override fun observeTimeStampLiveData() {
        TimeStampResetLiveData.get().observe(viewLifecycleOwner) {
            // Value 1 also resets the template; any emitted value reloads the photo and clears the
            // image filter.
            if (it == 1) {
                resetTemplate()
            }

            initPhoto(context)
            resetImageFilter()
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Pager adapters call this to mark the current tab, so the flag follows whether this tab
        // is the one shown.
        isTemplateTabVisible = menuVisible
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Cleared together with the main binding so neither keeps the destroyed view hierarchy.
        templateViewBinding = null
    }


    private fun setListener() {
        binding.apply {
            flGallery.setOnClickListener(this@TimeStampRunningGalleryFragment)
            flNight.setOnClickListener(this@TimeStampRunningGalleryFragment)
            flTemplate.setOnClickListener(this@TimeStampRunningGalleryFragment)
        }
    }

    /**
     * 갤러리 시작
     */
    private fun startGallery() {
        context?.let {
            val intent = Intent().apply {
                type = "image/*"
                action = Intent.ACTION_GET_CONTENT
                addCategory(Intent.CATEGORY_OPENABLE)
            }
            // Request code 100 is matched by the first branch of onActivityResult, which sends the
            // picked URI to the cropper.
            startActivityForResult(intent, 100)
        }
    }


    /**
     * 타임스탬프 공유
     */
    fun startTimeStampShare() {
        (context as? TimeStampRunningContract.OnTakeScreenShotListener)?.takeScreenShot(binding.clTemplate)
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.flGallery -> startGallery()
            R.id.flNight -> changeTemplateColor()
            R.id.flTemplate -> changeTemplateVisibility()
        }
    }


    /**
     * 사진 자르기
     */
    private fun cropPhoto(context: Context, uri: Uri) {
        // Both these options and the builder below set a square ratio, and the output is capped at
        // 1080 by 1080 pixels.
        val options = UCrop.Options().apply {
            setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
            setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimary))
            setToolbarTitle(getString(R.string.crop))
            withAspectRatio(1F, 1F)
        }

        // Every crop writes to the same cache file name, so each new pick overwrites the previous
        // result.
        UCrop.of(uri, Uri.fromFile(File(context.cacheDir, "timestamp_gallery_pick.jpg")))
                .withAspectRatio(16F, 16F)
                .withMaxResultSize(1080, 1080)
                .withOptions(options)
                .start(context, this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cropper failure returns RESULT_ERROR, and switching on the result code in that case
        // sends it to the RESULT_ERROR branch whatever the request code was. All other results are
        // matched by request code.
        when (if (resultCode == UCrop.RESULT_ERROR) resultCode else requestCode) {
            100 -> {
                val uri = data?.data
                if (resultCode == RESULT_OK && uri != null) {
                    // Any exception thrown while starting the cropper is logged and the pick is
                    // dropped.
                    try {
                        context?.let {
                            cropPhoto(it, uri)
                        }
                    } catch (e: Exception) {
                        CLog.e(e.message)
                    }
                }
            }

            // 사진 자르기 결과
            UCrop.REQUEST_CROP -> {
                if (resultCode == RESULT_OK && data != null) {
                    // getOutput gives the URI of the cropped cache file; if it is null, nothing
                    // changes.
                    UCrop.getOutput(data)?.let {
                        context?.let { ctx ->
                            resetImageFilter()
                            // The filter is reset first so the new image is not shown with the
                            // previous image's brightness settings.
                            setPhotoImage(ctx, it.toString())
                        }
                    }
                } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
                    context?.let {
                        "${UCrop.getError(data)}".toToast(it)
                    }
                }
            }

            // The error message from the cropper intent is shown as a toast when a context is
            // still available.
            UCrop.RESULT_ERROR -> if (data != null) {
                context?.let {
                    "${UCrop.getError(data)}".toToast(it)
                }
            }

            REQ_SHARE_GALLERY -> {
                if(resultCode == RESULT_OK) {
                    // Posting 1 makes the observer in observeTimeStampLiveData reset the template,
                    // photo and filter after a successful share.
                    TimeStampResetLiveData.get().postValue(1)
                }
            }
        }
    }


}
