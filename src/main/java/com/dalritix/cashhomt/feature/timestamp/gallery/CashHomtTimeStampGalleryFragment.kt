/*
 * Shows a photo from the gallery under a timestamp template, with brightness controls, and hands
 * the chosen filter values back to the host activity. On view creation it wires click listeners
 * and sets up the photo filter. It then seeds the image-path live data with the user's default
 * program image, builds the template list, and only after that starts observing templates and the
 * image path. A picked photo is copied to an internal file and its path is published to that same
 * live data, whose observer refreshes the photo. startTimeStampShare finishes the host with
 * RESULT_OK, carrying the current filterMul and filterAdd.
 */
package com.dalritix.cashhomt.feature.timestamp.gallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dalritix.cashhomt.core.util.CashHomtImageUtil
import com.dalritix.cashhomt.databinding.FragmentCashHomtTimeStampGalleryBinding
import com.dalritix.cashhomt.feature.timestamp.CashHomtTimeStampActivityCallback
import com.dalritix.cashhomt.feature.timestamp.CashHomtTimeStampBaseFragment
import com.dalritix.cashhomt.feature.timestamp.customview.CashHomtTimeStampVerticalSeekBar
import com.dalritix.cashhomt.feature.timestamp.livedata.CashHomtTimeStampImagePathLiveData
import com.dalritix.cashhomt.feature.timestamp.livedata.CashHomtTimeStampUserDataLiveData
import com.dalritix.cashhomt.feature.timestamp.template.CashHomtTimeStampTemplate
import com.dalritix.cashhomt.feature.timestamp.template.CashHomtTimeStampTemplateAdapter
import com.otaliastudios.cameraview.gesture.ScrollGestureFinder
import com.otaliastudios.cameraview.gesture.TapGestureFinder

/**
 * The overridden members below give the photo-filter and template interfaces their state and
 * views; the view getters read binding on each access rather than holding view references.
 */
internal class CashHomtTimeStampGalleryFragment : CashHomtTimeStampBaseFragment<FragmentCashHomtTimeStampGalleryBinding>(),
    CashHomtTimeStampPhotoFilter, CashHomtTimeStampTemplate {

    override val accelerateInterpolator : Interpolator by lazy { // lazy 함수를 이용하여 지연 초기화.
        AccelerateInterpolator()
    }

    override var templateAdapter: CashHomtTimeStampTemplateAdapter? = null
    override var scrollGestureFinder: ScrollGestureFinder? = null
    override var tapGestureFinder: TapGestureFinder? = null
    override var templateViewBinding: ViewBinding? = null
    override var photoFilter = 1f
    /**
     * filterMul and filterAdd start at 0 and are sent back unchanged by startTimeStampShare unless
     * the filter code updates them.
     */
    override var filterMul = 0  // 이미지 곱하기 filter
    override var filterAdd = 0   // 이미지 더하기
    override var templateHeight = 0f
    /**
     * Kept in step with setMenuVisibility, so it follows whatever visibility the fragment's
     * container reports.
     */
    override var isTemplateTabVisible = false
    override var isPhotoFilterUse = false

    override val templateParentView: ViewGroup
        get() = binding.root
    override val templateButton: FrameLayout
        get() = binding.flTemplate
    override val templateImageView: ImageView
        get() = binding.ivTemplate
    override val brightnessSeekBar: CashHomtTimeStampVerticalSeekBar
        get() = binding.sbBrightness
    override val timeStampActivity: CashHomtTimeStampActivityCallback?
        get() = timeStampActivityCallback
    override val nightImageView: ImageView
        get() = binding.ivNight
    override val templateRecyclerView: RecyclerView
        get() = binding.rvTemplate
    override val templateView: ViewGroup
        get() = binding.clTemplate
    override val photoView: ImageView
        get() = binding.ivGallery
    /**
     * Half the screen width in pixels; for example, a 1080 px wide display gives 540.
     */
    override val imageWidth: Int
        get() = resources.displayMetrics.widthPixels / 2
    /**
     * Null when the user-data live data holds no value yet.
     */
    private val defaultImagePath: String?
        get() = CashHomtTimeStampUserDataLiveData.get().value?.programImagePath

    companion object {
        fun newInstance(): CashHomtTimeStampGalleryFragment {
            return CashHomtTimeStampGalleryFragment()
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts. A
     * null Uri means the picker was closed with no choice, and nothing changes.
     */
    private val pickVisualMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
        if (it != null) {
            selectedPhoto(it.toString())
        }
    }

    override fun setBinding(layoutInflater: LayoutInflater) = FragmentCashHomtTimeStampGalleryBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        initPhotoFilter()
        // Seeding the path before observeTimeStampImagePathLiveData attaches means the observer's
        // first value is the default image.
        initTimeStampImagePathLiveData()
        initTemplateRecyclerView()
        observeTemplateLiveData(this, layoutInflater)
        observeTimeStampImagePathLiveData()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        isTemplateTabVisible = menuVisible
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the template binding so it does not outlive the destroyed view.
        templateViewBinding = null
    }

    private fun initListener() {
        binding.flGallery.setOnClickListener {
            startGallery()
        }
        binding.flNight .setOnClickListener {
            changeTemplateColor()
        }
        binding.flTemplate.setOnClickListener {
            changeTemplateVisibility()
        }
        // Restores the default image; the observer then disables this button again.
        binding.tvDefaultImage.setOnClickListener {
            CashHomtTimeStampImagePathLiveData.set(defaultImagePath)
        }
    }

    private fun initTimeStampImagePathLiveData() {
        CashHomtTimeStampImagePathLiveData.set(defaultImagePath)
    }

    private fun observeTimeStampImagePathLiveData() {
        CashHomtTimeStampImagePathLiveData.get().observe(viewLifecycleOwner) {
            // The reset button is enabled only when the shown path differs from the default. If
            // both are null, it stays disabled.
            binding.tvDefaultImage.isEnabled = it != defaultImagePath
            updatePhotoImage(context, it)
        }
    }

    private fun startGallery() {
        pickVisualMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    fun startTimeStampShare() {
        activity?.let {
            val intent = Intent()
            intent.apply {
                // Tab type is fixed at 0 for this fragment's result.
                putExtra("EXTRA_TAB_TYPE", 0)
                putExtra("SHARE_FILTER_MUL", filterMul)
                putExtra("SHARE_FILTER_ADD", filterAdd)
            }
            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }

    private fun selectedPhoto(photoUri: String) {
        // With no attached context, the pick is dropped and the live data keeps its previous path.
        context?.let {
            // Every pick is copied under the same name, "temp_image.jpg", and the resulting
            // internal path, not the picker Uri, is what gets published.
            val imagePath = CashHomtImageUtil.getInternalBitmapPath(it, "temp_image.jpg", photoUri)
            CashHomtTimeStampImagePathLiveData.set(imagePath)
        }
    }
}
