package com.dalritix.dalritix.view.timestamp.main.tab

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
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
import com.dalritix.cashhomt.feature.timestamp.customview.CashHomtTimeStampVerticalSeekBar
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.databinding.FragmentTimeStampGalleryBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.timestamp.TimeStampPhoto
import com.dalritix.dalritix.view.timestamp.TimeStampPhotoFilter
import com.dalritix.dalritix.view.timestamp.TimeStampTemplate
import com.dalritix.dalritix.view.timestamp.base.TimeStampBaseFragment
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateData
import com.dalritix.dalritix.view.timestamp.livedata.TimeStampResetLiveData
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivityCallback
import com.dalritix.dalritix.view.timestamp.share.TimeStampShareActivity
import com.otaliastudios.cameraview.gesture.ScrollGestureFinder
import com.otaliastudios.cameraview.gesture.TapGestureFinder
import com.yalantis.ucrop.UCrop
import org.joda.time.DateTime
import java.io.File
import java.io.FileOutputStream

/**
 * The gallery tab of the step time stamp: a picked photo under the template, shared through
 * TimeStampShareActivity.
 */
class TimeStampGalleryFragment : TimeStampBaseFragment(), TimeStampPhoto, TimeStampPhotoFilter,
    TimeStampTemplate, View.OnClickListener {

    companion object {
        const val REQ_PICK_GALLERY = 100
        const val REQ_SHARE_GALLERY = 200

        fun newInstance(selectedDate: DateTime, currentTime: DateTime, steps: Int, isResetTemplate: Boolean): TimeStampGalleryFragment =
            TimeStampGalleryFragment().apply {
                arguments = getTimeStampBundle(selectedDate, currentTime, steps, isResetTemplate)
            }
    }

    private var binding: FragmentTimeStampGalleryBinding? = null

    // TimeStampPhoto implements
    override val photoView: ImageView get() = binding!!.ivGallery
    override val imageWidth: Int get() = resources.displayMetrics.widthPixels / 2
    override var photoPath = ""

    // TimeStampPhotoFilter implements
    override val brightnessSeekBar: CashHomtTimeStampVerticalSeekBar get() = binding!!.sbBrightness
    override val timeStampActivity: TimeStampActivityCallback? get() = timeStampActivityCallback
    override var photoFilter = 1F
    override var filterMul = 0
    override var filterAdd = 0
    override var isPhotoFilterUse = false
    override var tapGestureFinder: TapGestureFinder? = null
    override var scrollGestureFinder: ScrollGestureFinder? = null

    // TimeStampTemplate implements
    override val accelerateInterpolator: Interpolator by lazy { AccelerateInterpolator() }
    override var templateAdapter: BaseRecyclerViewAdapter<TimeStampTemplateData, RecyclerView.ViewHolder>? = null
    override var templateViewBinding: ViewBinding? = null
    override var templateHeight = 0F
    override var isTemplateTabVisible = false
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
        binding = FragmentTimeStampGalleryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
        initPhoto(context)
        initPhotoFilter()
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
        // 1 comes back from this tab's share and also resets the template.
        TimeStampResetLiveData.get().observe(viewLifecycleOwner) {
            if (it == 1) resetTemplate()
            initPhoto(context)
            resetImageFilter()
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        isTemplateTabVisible = menuVisible
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        templateViewBinding = null
    }

    private fun setListener() {
        binding!!.apply {
            flGallery.setOnClickListener(this@TimeStampGalleryFragment)
            flNight.setOnClickListener(this@TimeStampGalleryFragment)
            flTemplate.setOnClickListener(this@TimeStampGalleryFragment)
        }
    }

    private fun startGallery() {
        context ?: return
        val intent = Intent().apply {
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        startActivityForResult(intent, REQ_PICK_GALLERY)
    }

    /**
     * 타임스탬프 공유: the photo with its template is saved and opened in the share screen.
     */
    fun startTimeStampShare() {
        val ctx = context ?: return
        val view = binding?.clTemplate ?: return
        val bitmap = KotlinUtils.toBitmap(view) ?: return
        val file = File(ctx.cacheDir, "timestamp_gallery_share.jpg")
        FileOutputStream(file).use { out -> bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) }
        val path = file.absolutePath
        val intent = Intent(ctx, TimeStampShareActivity::class.java)
        intent.putExtra("EXTRA_TAB_TYPE", 1)
        intent.putExtra("EXTRA_SHARE_IMAGE_PATH", path)
        startActivityForResult(intent, REQ_SHARE_GALLERY)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.flGallery -> startGallery()
            R.id.flNight -> changeTemplateColor()
            R.id.flTemplate -> changeTemplateVisibility()
        }
    }

    private fun cropPhoto(context: Context, uri: Uri) {
        val options = UCrop.Options().apply {
            setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
            setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimary))
            setToolbarTitle(getString(R.string.crop))
            withAspectRatio(1F, 1F)
        }
        UCrop.of(uri, Uri.fromFile(File(context.cacheDir, "timestamp_gallery_pick.jpg")))
            .withAspectRatio(16F, 16F)
            .withMaxResultSize(1080, 1080)
            .withOptions(options)
            .start(context, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQ_PICK_GALLERY -> {
                val uri = data?.data
                if (resultCode == RESULT_OK && uri != null) {
                    try {
                        context?.let { cropPhoto(it, uri) }
                    } catch (e: Exception) {
                        CLog.e(e.message)
                    }
                }
            }
            UCrop.REQUEST_CROP -> {
                if (resultCode == RESULT_OK && data != null) {
                    UCrop.getOutput(data)?.let { uri ->
                        context?.let { ctx ->
                            resetImageFilter()
                            setPhotoImage(ctx, uri.toString())
                        }
                    }
                } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
                    context?.let { "${UCrop.getError(data)}".toToast(it) }
                }
            }
            REQ_SHARE_GALLERY -> if (resultCode == RESULT_OK) TimeStampResetLiveData.get().postValue(1)
        }
    }
}
