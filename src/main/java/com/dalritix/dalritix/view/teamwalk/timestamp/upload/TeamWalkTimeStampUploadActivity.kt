/*
 * Shows a photo handed over by intent extras, with an inflated timestamp template laid over it,
 * and lets the user save the composite to the gallery or upload it for a team-walk challenge.
 * initView loads the photo and an optional brightness filter. initObserve inflates the template
 * from shared live data, toggles its selected state, and fills its data from either the camera or
 * the gallery template source, as picked by fromTabPosition. Upload goes from the button to a
 * confirmation dialog to uploadImage, which renders a bitmap, writes a temp file with EXIF
 * location and hands it to the view model. The view model's outcome returns through onViewEvent,
 * which hides the loading view or finishes with a broadcast and RESULT_OK.
 */
package com.dalritix.dalritix.view.teamwalk.timestamp.upload

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityTeamWalkTimeStampUploadBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.permission.withPermissionsCompat
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.FileUtils
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.view.ImageViewBrightnessFilter
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.TeamWalkTimeStampChallengeData
import com.dalritix.dalritix.v2.extension.getParcelableCompat
import com.dalritix.dalritix.view.teamwalk.timestamp.TeamWalkTimeStampEvent
import com.dalritix.dalritix.view.teamwalk.timestamp.TeamWalkTimeStampTemplate
import com.dalritix.dalritix.view.teamwalk.timestamp.data.TeamWalkTemplateViewData
import com.dalritix.dalritix.view.teamwalk.timestamp.livedata.TeamWalkCameraTemplateLiveData
import com.dalritix.dalritix.view.teamwalk.timestamp.livedata.TeamWalkGalleryTemplateLiveData
import com.dalritix.dalritix.view.teamwalk.timestamp.util.TeamWalkExifUtil
import com.dalritix.dalritix.view.timestamp.GlideScaleOption
import com.dalritix.dalritix.view.timestamp.TimeStampPhoto
import com.dalritix.dalritix.view.timestamp.livedata.TemplateColorLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateTypeLiveData
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class TeamWalkTimeStampUploadActivity : BindViewModelActivity<ActivityTeamWalkTimeStampUploadBinding, TeamWalkTimeStampUploadViewModel>(),
    StatusBarLayout, AppBarLayout, TimeStampPhoto, HandleEdgeToEdgeWithColor {

    /**
     * Legacy system bar styling just delegates to initStatusBarLayout.
     */
    override val applyLegacySystemBarStyle: () -> Unit = ::initStatusBarLayout
    override val statusBarColorResId: Int = R.color.white
    override val isStatusBarLight: Boolean = true

    override var photoPath = ""

    override val viewModel: TeamWalkTimeStampUploadViewModel by viewModels()

    /**
     * Read lazily from the intent on first access; a missing extra falls back to a default
     * instance, so type checks below never see null.
     */
    private val challengeData: TeamWalkTimeStampChallengeData by lazy {
        intent.getParcelableCompat(EXTRA_CHALLENGE_DATA, TeamWalkTimeStampChallengeData::class.java)
            ?: TeamWalkTimeStampChallengeData()
    }

    /**
     * Set by onBackPressed before finish(). Every observer in initObserve returns early once it is
     * true, so late live-data emissions do not inflate or fill templates while the activity
     * closes.
     */
    private var isFinish = false
    /**
     * Binding of the template inflated on the latest TemplateTypeLiveData emission. Until the
     * first one it is null, and the safe calls in the color and data observers then do nothing.
     */
    private var templateViewBinding: ViewBinding? = null
    /**
     * 0 selects the camera template source; any other value selects the gallery source, both in
     * templateData and in initObserve. It stays 0 until initView reads the extra.
     */
    private var fromTabPosition: Int = 0
    /**
     * Same extra that initView reads as imagePath; getImageBitmap uses it to decide whether to
     * decode the original file.
     */
    private val originUri by lazy { intent.getStringExtra(EXTRA_TAKEN_IMAGE_PATH) }

    override val layoutId: Int = R.layout.activity_team_walk_time_stamp_upload

    override val progressLayoutRes: Int = R.layout.dialog_team_walk_progress

    override val appBarBinding: LayoutCommonAppbarBinding get() = binding.appBar

    override val photoView: ImageView
        get() = binding.ivPhoto

    /**
     * Half the screen width in pixels; a 1080 px wide display gives 540.
     */
    override val imageWidth: Int get() = resources.displayMetrics.widthPixels / 2

    private val templateParentView: ViewGroup
        get() = binding.clTemplateParent

    private val templateView: ViewGroup
        get() = binding.clTemplate

    /**
     * Current value of the shared live data for the active tab; null when nothing has been posted,
     * and callers then skip EXIF location.
     */
    private val templateData: TeamWalkTemplateViewData?
        get() = if (fromTabPosition == 0) {
            TeamWalkCameraTemplateLiveData.get().value
        } else {
            TeamWalkGalleryTemplateLiveData.get().value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAppBarLayout()
        initClickListener()
    }

    override fun onBackPressed() {
        isFinish = true
        finish()
    }

    /**
     * Int codes 400 to 403 and UploadError get the same generic error toast. Each error branch
     * hides the loading view that uploadImage showed, so the user can retry; events of any other
     * type are ignored.
     */
    override fun onViewEvent(event: Any) {
        when (event) {
            400, 401, 402, 403, is TeamWalkTimeStampEvent.UploadError -> {
                getString(R.string.team_walk_time_stamp_error_occurred).toToast(this)
                hideLoadingView()
            }

            is TeamWalkTimeStampEvent.InvalidUploadTimeError -> {
                getString(R.string.team_walk_time_stamp_invalid_upload_time_error).toToast(this)
                hideLoadingView()
            }

            is TeamWalkTimeStampEvent.UploadSuccess -> {
                // setPackage limits the broadcast to this app. It carries the success flag, the
                // type as text and the payback result.
                sendBroadcast(Intent("com.dalritix.dalritix.teamwalk.action.TIME_STAMP_IMAGE_UPLOAD_RESULT").run {
                    setPackage(packageName)
                    putExtra("EXTRA_IS_UPLOAD_SUCCESS", true)
                    putExtra("EXTRA_TIME_STAMP_TYPE", event.type.toString())
                    putExtra("EXTRA_PAYBACK_RESULT", event.paybackResult)
                })

                getString(R.string.team_walk_time_stamp_image_uploaded).toToast(this)
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun initView() {
        val imagePath = intent.getStringExtra(EXTRA_TAKEN_IMAGE_PATH)
        // Missing filter extras default to 0, which setPhotoFilter treats as no filter.
        val addFilterValue = intent.getIntExtra(EXTRA_SHARE_FILTER_ADD, 0)
        val mulFilterValue = intent.getIntExtra(EXTRA_SHARE_FILTER_MUL, 0)
        fromTabPosition = intent.getIntExtra(EXTRA_FROM_TAP_POSITION, 0)

        if (imagePath.isNullOrEmpty().not() && imagePath?.startsWith("drawable://") == true) {
            setPhotoImage(this, "drawable://", R.drawable.img_tw_timestamp_default_2)
        } else {
            val scaleType = when (challengeData.type) {
                TeamWalkTimeStampChallengeData.Type.PAYBACK -> GlideScaleOption.FIT_CENTER
                else -> GlideScaleOption.CENTER_CROP
            }
            setPhotoImage(this, imagePath, scaleOption = scaleType)
        }
        setPhotoFilter(mulFilterValue, addFilterValue)
    }

    override fun initObserve() {
        // Each emission inflates a binding for the emitted type into templateParentView's context
        // and adds its root to templateView.
        TemplateTypeLiveData.get().observe(this) {
            if (isFinish) {
                return@observe
            }
            templateViewBinding =
                TeamWalkTimeStampTemplate.getTemplateBindingForType(layoutInflater, templateParentView, it!!)
            templateViewBinding?.root?.let(templateView::addView)
        }

        TemplateColorLiveData.get().observe(this) {
            if (isFinish) {
                return@observe
            }
            // The color flag becomes the template root's selected state; this does nothing before
            // a template is inflated.
            templateViewBinding?.root?.isSelected = it
        }

        // Only one data source is observed, chosen by fromTabPosition at the moment initObserve
        // runs.
        if (fromTabPosition == 0) {
            TeamWalkCameraTemplateLiveData.observe(this@TeamWalkTimeStampUploadActivity) {
                if (isFinish) {
                    return@observe
                }
                TeamWalkTimeStampTemplate.setTemplateData(templateViewBinding, it)
            }
        } else {
            TeamWalkGalleryTemplateLiveData.observe(this@TeamWalkTimeStampUploadActivity) {
                if (isFinish) {
                    return@observe
                }
                TeamWalkTimeStampTemplate.setTemplateData(templateViewBinding, it)
            }
        }
    }

    override fun initAppBarLayout() {
        setAppBar(
            R.color.transparent,
            R.string.team_walk_time_stamp_upload_title,
            16,
            R.color.c_5e5050,
            R.drawable.ic_back_brwon,
            ::onBackPressed
        )

        // Adds a download icon on the right that calls onClickDownloadImage.
        addMenuToRight(
            AppBarMenu.IconStyle(
                R.drawable.ic_tw_download_brown,
                8,
                ::onClickDownloadImage
            )
        )
    }

    /**
     * Write-storage permission is requested only up to API 29 (maxVersionCode). The save runs only
     * when it is granted, inside lifecycleScope, so it is cancelled with the activity. A non-empty
     * returned path means success.
     */
    fun onClickDownloadImage() {
        withPermissionsCompat(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            maxVersionCode = 29,
            block = { permissions ->
                if (permissions.isGranted()) {
                    lifecycleScope.launch {
                        val savedImagePath = saveTimeStampPhoto(this@TeamWalkTimeStampUploadActivity)

                        if (savedImagePath.isNotEmpty()) {
                            getString(R.string.team_walk_time_stamp_image_saved).toToast(this@TeamWalkTimeStampUploadActivity)
                        } else {
                            getString(R.string.team_walk_time_stamp_error_occurred).toToast(this@TeamWalkTimeStampUploadActivity)
                        }
                    }
                }
            },
            builder = {
                setReasonTitle(R.string.team_walk_time_stamp_media_permission_reason)
            }
        )
    }

    override fun initStatusBarLayout() {
        setStatusBarColor(this, window, true, R.color.c_ffffff)
    }

    private fun initClickListener() {
        binding.tvUpload.setOnClickListener { showUploadDialog() }
    }

    /**
     * The filter applies when either value is positive; for example, mul 0 with add 10 still sets
     * it, while 0 and 0 leave the photo untouched.
     */
    private fun setPhotoFilter(mulFilterValue: Int, addFilterValue: Int) {
        if (mulFilterValue > 0 || addFilterValue > 0) {
            ImageViewBrightnessFilter.setFilter(photoView, mulFilterValue, addFilterValue)
        }
    }

    /**
     * Returns an empty string when the context is null, no bitmap is produced, or
     * createFileToPicture returns null. The filename embeds the current time down to milliseconds,
     * so quick repeated saves still get distinct names.
     */
    private suspend fun saveTimeStampPhoto(context: Context?): String {
        context ?: return ""
        val filename = "dalritix_timestamp_${DateTime().toString("yyyyMMddHHmmssSSS")}.jpg"

        return withContext(Dispatchers.IO) {
            getImageBitmap()?.let {
                val savePhotoPath = KotlinUtils.createFileToPicture(context, it, filename)
                if (savePhotoPath != null) {
                    // EXIF location is written only after a successful save and only when the
                    // template data has a location.
                    templateData?.location?.let { location ->
                        TeamWalkExifUtil.setLocationInfo(ExifInterface(savePhotoPath), location)
                    }
                }
                return@withContext savePhotoPath ?: ""
            }

            ""
        }
    }

    /**
     * The loading view shown here is hidden only through the onViewEvent error branches, or left
     * behind when the activity finishes on success. cacheDir is captured on the main thread before
     * the Default-dispatcher coroutine starts.
     */
    private fun uploadImage() {
        showLoadingView()

        val cacheDir = cacheDir
        lifecycleScope.launch(Dispatchers.Default) {
            // With no bitmap the upload still proceeds with an empty path, leaving that case to
            // the view model.
            val bitmap = getImageBitmap() ?: run {
                viewModel.uploadImage(challengeData, "")
                return@launch
            }
            // A null temp file likewise falls back to an empty path. The EXIF location, possibly
            // null, is written into the temp file before it is uploaded.
            val tempImagePath = FileUtils.makeTempFile(cacheDir, bitmap, true, 1)?.apply {
                TeamWalkExifUtil.setLocationInfo(ExifInterface(this), templateData?.location)
            }
            viewModel.uploadImage(challengeData, tempImagePath ?: "")
        }
    }

    private suspend fun getImageBitmap(): Bitmap? {
        val isFileScheme = originUri?.startsWith(PREFIX_FILE) == true
        val isPaybackType = challengeData.type == TeamWalkTimeStampChallengeData.Type.PAYBACK

        return if (isFileScheme && isPaybackType) {
            decodeBitmapFromUri(this@TeamWalkTimeStampUploadActivity, Uri.parse(originUri))
        } else {
            KotlinUtils.toBitmap(templateView)
        }
    }

    /**
     * Uses ImageDecoder on API 28 and later and the MediaStore call below that. Any exception is
     * printed and yields null, which callers treat as having no bitmap.
     */
    private suspend fun decodeBitmapFromUri(
        context: Context,
        uri: Uri
    ): Bitmap? {
        return withContext(Dispatchers.IO) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val source = ImageDecoder.createSource(context.contentResolver, uri)
                    ImageDecoder.decodeBitmap(source)
                } else {
                    @Suppress("deprecation")
                    MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Only the positive button starts uploadImage; the dialog is dismissed after either button.
     */
    private fun showUploadDialog() {
        DialogUtils.showDialog(
            supportFragmentManager,
            getString(R.string.team_walk_time_stamp_upload_template_title),
            getString(R.string.common_cancel),
            getString(R.string.common_upload),
            object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    if (isNegative.not()) {
                        uploadImage()
                    }
                    dialog.dismiss()
                }
            }
        )
    }

    /**
     * Intent extra keys that callers must use. The two filter keys' string values differ from
     * their constant names.
     */
    companion object {
        const val PREFIX_FILE = "file://"
        const val EXTRA_CHALLENGE_DATA: String = "EXTRA_CHALLENGE_DATA"
        const val EXTRA_TAKEN_IMAGE_PATH: String = "EXTRA_TAKEN_IMAGE_PATH"
        const val EXTRA_SHARE_FILTER_ADD: String = "SHARE_FILTER_ADD"
        const val EXTRA_SHARE_FILTER_MUL: String = "SHARE_FILTER_MUL"
        const val EXTRA_FROM_TAP_POSITION: String = "EXTRA_FROM_TAP_POSITION"
    }
}
