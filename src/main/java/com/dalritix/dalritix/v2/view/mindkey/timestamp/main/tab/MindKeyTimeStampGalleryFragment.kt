/*
 * Runs the gallery tab of the time-stamp screen: the user picks an image, crops it to a square
 * with UCrop, and sees it under a brightness filter and a template overlay, then can open the
 * share screen. onViewCreated wires the click listeners and starts the photo, filter and template
 * helpers, and initView registers the two result launchers. The gallery button goes through the
 * pick launcher, then UCrop, and back through onActivityResult, which shows the cropped image. A
 * successful share posts 1 to TimeStampResetLiveData, and the observer then resets the template,
 * the photo and the filter.
 */
package com.dalritix.dalritix.v2.view.mindkey.timestamp.main.tab

import android.app.Activity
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
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.databinding.FragmentMindKeyTimeStampGalleryBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.cashhomt.feature.timestamp.customview.CashHomtTimeStampVerticalSeekBar
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.mindkey.timestamp.MindKeyTimeStampTemplate
import com.dalritix.dalritix.v2.view.mindkey.timestamp.share.MindKeyTimeStampShareActivity
import com.dalritix.dalritix.view.timestamp.TimeStampPhoto
import com.dalritix.dalritix.view.timestamp.TimeStampPhotoFilter
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateData
import com.dalritix.dalritix.view.timestamp.livedata.TimeStampResetLiveData
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivityCallback
import com.otaliastudios.cameraview.gesture.ScrollGestureFinder
import com.otaliastudios.cameraview.gesture.TapGestureFinder
import com.yalantis.ucrop.UCrop
import java.io.File
import org.joda.time.DateTime

class MindKeyTimeStampGalleryFragment :
    MindKeyTimeStampBaseFragment<FragmentMindKeyTimeStampGalleryBinding>(),
    TimeStampPhoto,
    TimeStampPhotoFilter,
    MindKeyTimeStampTemplate,
    View.OnClickListener {

    companion object {
        /**
         * The four values go into the arguments bundle, because a recreated fragment is rebuilt
         * with the no-argument constructor and gets its inputs back only from arguments.
         */
        fun newInstance(selectedDate: DateTime, currentTime: DateTime, todayPlayTime: Int, isResetTemplate: Boolean): MindKeyTimeStampGalleryFragment {
            return MindKeyTimeStampGalleryFragment().apply {
                arguments = getTimeStampBundle(selectedDate, currentTime, todayPlayTime, isResetTemplate)
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_mind_key_time_stamp_gallery
    /**
     * Both launchers stay null until initActivityResultLauncher runs with a non-null context.
     * Until then, startGallery and startTimeStampShare do nothing.
     */
    private var pickPhotoResultLauncher: ActivityResultLauncher<Intent>? = null
    private var shareGalleryResultLauncher: ActivityResultLauncher<Intent>? = null

    //TimeStampPhoto 관련 변수
    override val accelerateInterpolator: Interpolator by lazy { AccelerateInterpolator() }
    override val photoView: ImageView
        get() = binding.ivGallery
    /**
     * Half the screen width in pixels, so a 1080-pixel-wide display gives 540.
     */
    override val imageWidth: Int
        get() = resources.displayMetrics.widthPixels / 2

    //TimeStampPhotoFilter 관련 변수
    override var photoPath: String = ""
    /**
     * filterMul and filterAdd start at 0 and are passed unchanged to the share screen as
     * SHARE_FILTER_MUL and SHARE_FILTER_ADD.
     */
    override var filterAdd: Int = 0
    override var filterMul: Int = 0
    override var photoFilter: Float = 1f
    override var tapGestureFinder: TapGestureFinder? = null
    override var scrollGestureFinder: ScrollGestureFinder? = null
    override val brightnessSeekBar: CashHomtTimeStampVerticalSeekBar
        get() = binding.sbBrightness

    //TimeStampTemplate 관련 변수
    override var templateAdapter: BaseRecyclerViewAdapter<TimeStampTemplateData, RecyclerView.ViewHolder>? = null // 템플릿 리스트를 표시할 리사이클러뷰의 어댑터
    override var templateViewBinding: ViewBinding? = null // 템플릿을 표시할 바인딩 객체
    override var isPhotoFilterUse: Boolean = false  // 필터 설정함 여부
    override var isTemplateTabVisible: Boolean = false // 템플릿 탭이 보여지는지 아닌지
    /**
     * These initializers take the base-class values when the object is built, and initTemplateData
     * assigns them again from the same sources when initData runs.
     */
    override var templateDate: DateTime = selectedDate // 템플릿 날짜
    override var templateTime: DateTime = currentTime // 템플릿 시간
    override var templateValue: Int = playTime
    override var templateHeight: Float = 0f
    override val timeStampActivity: TimeStampActivityCallback?
        get() = timeStampActivityCallback
    override val templateParentView: ViewGroup  // 템플릿을 자식으로 두고 있는 부모뷰 clGallery
        get() = binding.clGallery
    override val templateRecyclerView: RecyclerView // 템플릿 목록을 표시 할 리사이클러뷰 rvTemplate
        get() = binding.rvTemplate
    override val templateView: ViewGroup // 템플릿을 표시 할 뷰 clTemplate
        get() = binding.clTemplate
    override val nightImageView: ImageView // 나이트버튼
        get() = binding.ivNight
    override val templateImageView: ImageView // 템플릿버튼
        get() = binding.ivTemplate
    override val templateButton: FrameLayout
        get() = binding.flTemplate

    /**
     * The steps run in this order: click listeners first, then the photo with the default gallery
     * background, then the filter, and last the template, which is rebuilt only if isResetTemplate
     * asks for it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
        initPhoto(context, R.drawable.bg_mk_time_stamp_gallery_default)
        initPhotoFilter()
        initTemplate(context, viewLifecycleOwner, layoutInflater, isResetTemplate)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The template binding holds views, so it is cleared here to keep it from living past the
        // fragment's view.
        templateViewBinding = null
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

    override fun initView() {
        initActivityResultLauncher()
    }

    override fun observeTimeStampLiveData() {
        // The observer is tied to viewLifecycleOwner and stops when the view is destroyed. A value
        // of 1 also resets the template, while any emitted value brings back the default photo and
        // clears the filter.
        TimeStampResetLiveData.get().observe(viewLifecycleOwner) {
            if (it == 1) {
                resetTemplate()
            }
            initPhoto(context, R.drawable.bg_mk_time_stamp_gallery_default)
            resetImageFilter()
        }
    }

    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        // isTemplateTabVisible tracks the menu-visibility flag the host passes here, so the
        // template code can tell whether this tab is the one showing.
        isTemplateTabVisible = visible
    }

    private fun setListener() {
        binding.flGallery.setOnClickListener(this)
        binding.flNight.setOnClickListener(this)
        binding.flTemplate.setOnClickListener(this)
    }

    private fun initActivityResultLauncher() {
        context?.let { context ->
            pickPhotoResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    try {
                        // The crop screen has a dark toolbar, status bar and background, white
                        // toolbar widgets, and a square aspect ratio.
                        val options = UCrop.Options().apply {
                            setToolbarColor(ContextCompat.getColor(context, R.color.c_151515))
                            setStatusBarColor(ContextCompat.getColor(context, R.color.c_151515))
                            setToolbarWidgetColor(ContextCompat.getColor(context, R.color.white))
                            setRootViewBackgroundColor(ContextCompat.getColor(context, R.color.c_151515))
                            setToolbarTitle(getString(R.string.crop))
                            withAspectRatio(1f, 1f)
                        }

                        result.data?.data?.let { imageUri ->
                            val destinationFileName = "timestamp_gallery_pick.jpg"
                            // The crop result always goes to the same cache file name, so each
                            // pick writes over the last crop. The 16:16 ratio is also 1:1.
                            val uCrop = UCrop.of(imageUri, Uri.fromFile(File(context.cacheDir, destinationFileName))).withAspectRatio(16f, 16f)
                            // Starting UCrop with this fragment sends the result to
                            // onActivityResult below under UCrop.REQUEST_CROP, not to either
                            // launcher. Output is capped at 1080 by 1080 pixels.
                            uCrop.withMaxResultSize(1080, 1080).withOptions(options).start(context, this@MindKeyTimeStampGalleryFragment) // 바로 crop 화면 실행
                        }
                    } catch (e: Exception) {
                        // A failure while building or starting the crop is only logged, and the
                        // user gets no message.
                        CLog.e(e.message)
                    }
                }
            }

            shareGalleryResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Posting 1 means the observer in observeTimeStampLiveData also resets the
                    // template after a completed share.
                    TimeStampResetLiveData.get().postValue(1)
                }
            }
        }
    }

    private fun startGallery() {
        pickPhotoResultLauncher?.launch(Intent().apply {
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
            addCategory(Intent.CATEGORY_OPENABLE)
        })
    }

    /**
     * The share screen gets tab type 1, the current photoPath and the two filter values. If the
     * context or the share launcher is missing, nothing is launched.
     */
    fun startTimeStampShare() {
        context?.let { context ->
            shareGalleryResultLauncher?.let { launcher ->
                Intent(context, MindKeyTimeStampShareActivity::class.java).apply {
                    putExtra("EXTRA_TAB_TYPE", 1)
                    putExtra("EXTRA_SHARE_IMAGE_PATH", photoPath)
                    putExtra("SHARE_FILTER_MUL", filterMul)
                    putExtra("SHARE_FILTER_ADD", filterAdd)
                }.run { launcher.launch(this) }
            }
        }
    }

    override fun onClick(v: View?) {
        // Clicks are routed by view id, and a null view or an unknown id is ignored.
        when (v?.id) {
            R.id.flGallery -> {
                startGallery()
            }
            R.id.flNight -> {
                changeTemplateColor()
            }
            R.id.flTemplate -> {
                changeTemplateVisibility()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only UCrop.REQUEST_CROP is handled, and any other request code falls through without
        // action.
        when (requestCode) {
            UCrop.REQUEST_CROP -> {
                // On success the filter is reset and the cropped file's URI is shown as the new
                // photo. On UCrop.RESULT_ERROR the error's text is shown as a toast, and any other
                // result is ignored.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    UCrop.getOutput(data)?.let { uri ->
                        context?.let { context ->
                            resetImageFilter()
                            setPhotoImage(context, uri.toString())
                        }
                    }
                } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
                    context?.let { context ->
                        UCrop.getError(data).toString().toToast(context)
                    }
                }
            }
        }
    }
}
