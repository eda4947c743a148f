/*
 * Shows a dialog where the user picks a date, fills image slots with body photos from the camera
 * or the gallery, and uploads them through BodyRecordViewModel. After the view is created, the
 * dialog subscribes to view-model events and calls init. The UnInitialized event sets up the date
 * label and the upload button, and requests the images and the participant count. Later events
 * fill the RecyclerView, change the button's label and enabled state, show the banner and show
 * toasts. Tapping a card opens a bottom sheet whose actions store the slot index in position
 * before launching an activity result, so the callbacks know which slot to update in both the
 * adapter and the view model. On close, the activity-scoped HealthCareViewModel is asked to
 * refetch its web page.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.body

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogGenietAdCommonBinding
import com.dalritix.dalritix.databinding.DialogGenietBottomPhotoSheetBinding
import com.dalritix.dalritix.databinding.DialogHealthCareBodyRecordBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.SpannableStyle
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.ImageUtils
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.geniet.record.widget.data.Day
import com.dalritix.dalritix.v2.view.healthCare.dialog.HealthCareCalendarDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.ad.AdCommonDialog
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareViewModel
import com.dalritix.preference.SSP
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * UI changes are driven by events from BodyRecordViewModel through onViewEvent, while
 * AdCommonDialog supplies the dialog frame that hosts dialogBinding.
 */
class BodyRecordDialog : AdCommonDialog<DialogHealthCareBodyRecordBinding>(), ViewModel<BodyRecordViewModel> {

    companion object {
        const val TAG = "NoonBodyDialog"
        /**
         * The bundle is attached as the fragment arguments unchanged, and this class reads none of
         * its keys itself.
         */
        fun newInstance(
            arguments: Bundle = bundleOf()
        ): BodyRecordDialog {
            val d = BodyRecordDialog()
            d.arguments = arguments
            return d
        }
    }

    /**
     * Inflated lazily with the fragment's layoutInflater, so the binding is created on first
     * access and reused afterwards.
     */
    override val dialogBinding: DialogHealthCareBodyRecordBinding by lazy {
        DialogHealthCareBodyRecordBinding.inflate(layoutInflater)
    }

    /**
     * Shared with the host activity and used here only by closeListener.
     */
    private val activityViewModel: HealthCareViewModel by activityViewModels()
    override val viewModel: BodyRecordViewModel by viewModels()
    /**
     * Kept so the sheet's click handlers can dismiss it; it is replaced each time a new sheet is
     * built.
     */
    private var bottomPhotoDialog: BottomSheetDialog? = null
    private var bottomPhotoBinding: DialogGenietBottomPhotoSheetBinding? = null

    /**
     * Index of the slot being filled. It is set before the permission, camera or gallery launcher
     * starts, because the result callbacks read this field rather than a captured argument.
     */
    private var position: Int = RecyclerView.NO_POSITION
    private var selectType: Int? = 0
    /**
     * Uri.EMPTY means no camera capture is pending, and the camera callback checks for it before
     * using the value.
     */
    private var outputFileUri: Uri = Uri.EMPTY
    private var currentCameraName: String = ""
    private var mUploadFile: File? = null
    /**
     * Stays null until a decoration is attached, which lets initRecyclerViews add it exactly once.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Registered as a field initializer, since the Activity Result API requires registration
     * before the fragment is started. On success it shows the captured Uri in the stored slot,
     * then has ImageUtils turn the file in filesDir into a timestamped copy that is handed to the
     * view model.
     */
    private val cameraImageResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val context = context ?: return@registerForActivityResult
            if (result.resultCode == RESULT_OK) {
                try {
                    // Skips the result when no capture Uri was prepared, for example after the
                    // delete action reset it.
                    if (outputFileUri != Uri.EMPTY) {
                        adapter.setItem(position, outputFileUri)

                        // Uses the same name that getFromCamera passed to FileProvider, so this
                        // points at the photo the camera wrote.
                        val file = File(context.filesDir, currentCameraName)
                        mUploadFile = ImageUtils.getInternalBitmapFilePath(
                            this.context ?: return@registerForActivityResult,
                            this.generateTimestampedImageNameJoda("noon_image.jpg"),
                            file.absolutePath
                        )?.let { File(it) }

                        // If ImageUtils returned null, addImage receives null for this slot.
                        viewModel.addImage(mUploadFile?.path?.let { File(it) }, position)
                    }
                } catch (e: Exception) {
                    CLog.e(e.toString())
                }
            }
        }

    /**
     * Handles a gallery pick in the same way as the camera callback, except that the source is the
     * content Uri returned by the picker.
     */
    private val galleryImageResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                try {
                    // A result without data falls back to Uri.EMPTY, which is the same value the
                    // delete action puts into a slot.
                    val uri = result.data?.data ?: Uri.EMPTY

                    adapter.setItem(position, uri)

                    mUploadFile = ImageUtils.getInternalBitmapPath(
                        context ?: return@registerForActivityResult,
                        this.generateTimestampedImageNameJoda("noon_image.jpg"),
                        uri.toString()
                    )?.let { File(it) }

                    viewModel.addImage(mUploadFile?.path?.let { File(it) }, position)
                } catch (e: Exception) {
                    CLog.e(e.toString())
                }
            }
        }

    /**
     * If permission is granted, the camera opens for the stored slot. If it is denied, a
     * preference flag is recorded so that checkPermission shows the settings guide next time
     * instead of asking again.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                getFromCamera(position)
            } else {
                SSP.edit().putBoolean("HEALTH_CARE_CAMERA_PERMISSION_CHECK_HISTORY", true).apply()
                if (!isGranted) {
                    showPermissionGuideDialog()
                }
            }
        }

    /**
     * Created with the fragment, so it outlives view recreation, and a card tap opens the photo
     * sheet for that card's index.
     */
    private val adapter: BodyRecordAdapter = BodyRecordAdapter(
        object : BodyRecordAdapter.OnBodyClickListener {
            override fun onClickImageCard(position: Int) {
                makePhotoBottomSheetDialog(position)
            }
        }
    )

    /**
     * No loading indicator is shown or hidden by this dialog.
     */
    override val showLoadingView: (() -> Unit)? = null

    override val hideLoadingView: (() -> Unit)? = null

    override fun DialogGenietAdCommonBinding.onCreateView(view: View) {}

    /**
     * Observation starts before viewModel.init() is called.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewEvent(viewLifecycleOwner)
        viewModel.init()
    }

    /**
     * The when has no else branch, so any other event type is ignored.
     */
    override fun onViewEvent(event: Any) {
        when (event) {
            is BodyRecordViewModel.Event.UnInitialized -> {
                // UnInitialized performs the one-time setup of the label, the click listener and
                // the initial data load.
                initView(event.date)
                initClickListener()
                loadEyesBodyImage(event.date)
            }

            is BodyRecordViewModel.Event.InitNoonBodyImages -> {
                initRecyclerViews(event.images)
            }

            is BodyRecordViewModel.Event.SetButtonState -> {
                setButtonState(event.isSaveMode)
            }

            is BodyRecordViewModel.Event.EnabledButton -> {
                enabledButton(event.isEnabled)
            }

            is BodyRecordViewModel.Event.DisplayRecordedParticipants -> {
                displayRecordedParticipants(event.numbers)
            }

            is BodyRecordViewModel.Event.ToastSaveImage -> {
                getString(R.string.record_save_success).toToast(activity)
            }

            is BodyRecordViewModel.Event.ToastUpdateImage -> {
                getString(R.string.record_update_success).toToast(activity)
            }
        }
    }

    private fun initView(date: String?) {
        with(dialogBinding) {
            // 날짜
            tvNoonBodyDateDetail.text = date
            // Picking a new date replaces the label text and reloads the images for that date.
            tvNoonBodyDateDetail.setOnClickListener {
                selectCalendarDate { formattedDate ->
                    tvNoonBodyDateDetail.text = formattedDate
                    viewModel.getEyesBodyImage(formattedDate)
                }
            }
        }
    }

    /**
     * The positive button pads month and day to two digits, so month 3 and day 5 become 03 and 05.
     * This yields the yyyy-MM-dd form that getDay later parses.
     */
    private fun selectCalendarDate(listener: (String) -> Unit) {
        val dialogFragment = HealthCareCalendarDialog().apply {
            setInitDate(getDay())
            setPositiveListener { year, month, day ->
                listener(String.format("%d-%02d-%02d", year, month, day))
            }
            setNegativeListener {}
            // Makes the calendar closable only through its buttons.
            isCancelable = false
            dialog?.let { dialog ->
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
            }
        }

        // 화면에 보이게 FragmentManager에 추가
        parentFragmentManager.beginTransaction()
            .add(dialogFragment, TAG)
            .commitAllowingStateLoss()
    }

    /**
     * Parses viewModel.date as an ISO local date. A null or malformed value is logged, and the
     * calendar then opens on today.
     */
    private fun getDay(): Day {
        return try {
            val date = this.viewModel.date
            Day(LocalDate.parse(date))
        } catch (e: Exception) {
            CLog.e(e.stackTraceToString())
            Day(LocalDate.now())
        }
    }

    private fun loadEyesBodyImage(date: String?) {
        // Without an event date, the text currently shown in the label is used.
        val formattedDate = date ?: dialogBinding.tvNoonBodyDateDetail.text.toString()
        viewModel.getEyesBodyImage(formattedDate)
        viewModel.getNumberOfRecordedParticipants()
    }

    private fun initClickListener() {
        with(dialogBinding) {
            // 바디 이미지 업로드 (등록/수정)
            tvNoonBody.setOnClickListener {
                noonBodyClickHandler(it)
            }
        }
    }

    private fun noonBodyClickHandler(noonBodyTextView: View) {
        // Disabled at once so repeated taps cannot start several uploads; only an EnabledButton
        // event re-enables it.
        noonBodyTextView.isEnabled = false
        val selectedDate =
            dialogBinding.tvNoonBodyDateDetail.text.toString()
        viewModel.uploadBodyImages(selectedDate)
    }

    /**
     * Does nothing if the context is no longer valid. The adapter is reattached with the new list
     * on every InitNoonBodyImages event.
     */
    private fun initRecyclerViews(imageList: List<String>) {
        if (!KotlinUtils.isValidContext(context)) {
            return
        }

        with(dialogBinding) {
            // 바디 사진 목록
            rvNoonBody.adapter = adapter.apply {
                setItems(imageList)
            }

            // The null check keeps repeated events from stacking decorations on the list.
            if (itemDecoration == null) {
                // This decoration overrides nothing, so it adds no offsets or drawing.
                itemDecoration = object : RecyclerView.ItemDecoration() {}
                itemDecoration?.let {
                    rvNoonBody.addItemDecoration(it)
                }
            }
        }
    }

    private fun removeItemDecoration() {
        if (!KotlinUtils.isValidContext(context)) {
            return
        }

        itemDecoration?.let {
            dialogBinding.rvNoonBody.removeItemDecoration(it)
        }
        // Clearing the reference lets the next initRecyclerViews call attach a decoration again.
        itemDecoration = null
    }

    @Suppress("SameParameterValue")
    private fun generateTimestampedImageNameJoda(originalName: String): String {
        val formatter = DateTimeFormat.forPattern("yyyyMMddHHmmss")
        val timestamp = DateTime.now().toString(formatter)

        val dotIndex = originalName.lastIndexOf('.')
        val namePart = originalName.substring(0, dotIndex)
        val extension = originalName.substring(dotIndex)

        return "${namePart}_$timestamp$extension"
    }

    /**
     * Builds a fresh sheet on each tap, opened fully expanded, with three actions: album, camera
     * and delete.
     */
    private fun makePhotoBottomSheetDialog(position: Int) {
        val context = this.context ?: return

        BottomSheetDialog(
            requireContext(),
            R.style.CustomBottomSheetDialogTheme
        ).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            bottomPhotoBinding = DialogGenietBottomPhotoSheetBinding.inflate(layoutInflater, null, false).apply {
                // The basic-photo row is relabelled and used as the delete action.
                tvBottomPhotoBasic.text = "삭제하기"

                tvBottomAlbum.setOnClickListener {
                    selectType = 200
                    getFromGallery(position)
                    bottomPhotoDialog?.dismiss()
                }

                tvBottomPhotoShot.setOnClickListener {
                    selectType = 100

                    // Without camera permission, checkPermission decides between asking for it and
                    // showing the settings guide.
                    if (!PermissionUtils.isGranted(context, Manifest.permission.CAMERA)) {
                        checkPermission(position)
                    } else {
                        getFromCamera(position)
                    }

                    bottomPhotoDialog?.dismiss()
                }

                tvBottomPhotoBasic.setOnClickListener {
                    // Deleting clears the slot in both the adapter and the view model, and resets
                    // the pending camera file and Uri.
                    adapter.setItem(position, Uri.EMPTY)
                    bottomPhotoDialog?.dismiss()

                    viewModel.removeFile(position)
                    mUploadFile = null
                    outputFileUri = Uri.EMPTY
                }

                // The content must be set before show() further down.
                setContentView(root)
            }

            bottomPhotoDialog = this

            show()
        }
    }

    // 권한 체크
    private fun checkPermission(position: Int) {
        // The flag is true once a request has been denied. After that, the guide dialog is shown
        // instead of the system prompt.
        val isChecked = SSP.getBoolean("HEALTH_CARE_CAMERA_PERMISSION_CHECK_HISTORY", false)
        val context = context ?: return

        if (isChecked) {
            if (!PermissionUtils.isGranted(context, Manifest.permission.CAMERA)) {
                showPermissionGuideDialog()
            } else {
                getFromCamera(position)
            }
        } else {
            if (!PermissionUtils.isGranted(context, Manifest.permission.CAMERA)) {
                // 카메라 권한 요청 응답
                this.position = position
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            } else {
                getFromCamera(position)
            }
        }
    }

    private fun showPermissionGuideDialog() {
        val context = this.context ?: return

        // Colours the whole "settings" button label.
        val spanColorRange = ForegroundColorSpan(context.getColor(R.color.c_fd9b02))
        val spannableStringSetting = SpannableString(getString(R.string.main_setting)).apply {
            setSpan(spanColorRange, 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        DialogUtils.showAllowLossDialog(
            parentFragmentManager,
            getString(R.string.health_care_camera_permission_guide_title),
            getString(R.string.health_care_camera_permission_guide_desc),
            getString(R.string.close),
            spannableStringSetting,
            object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    // The negative button only closes the dialog, while the positive one opens
                    // this app's details page in system settings.
                    if (isNegative) {
                        dialog.dismiss()
                    } else { // 설정으로 이동하기
                        val uri = Uri.parse("package:com.dalritix.dalritix")
                        val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                        startActivity(intent)
                    }
                }
            }
        )
    }

    // 카메라로 촬영하기
    private fun getFromCamera(position: Int) {
        try {
            val context = context ?: return

            // A millisecond-based name gives each capture its own file in filesDir.
            currentCameraName = System.currentTimeMillis().toString() + ".jpg"
            outputFileUri = FileProvider.getUriForFile(
                context,
                "com.dalritix.dalritix.fileprovider",
                File(context.filesDir, currentCameraName)
            )

            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
                // These flags let the camera app write its output to the FileProvider Uri.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }

            // Set just before launch so the callback fills the slot that was tapped.
            this.position = position
            cameraImageResultLauncher.launch(takePictureIntent)
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }

    // 사진 앨범에서 선택하기
    private fun getFromGallery(position: Int) {
        try {
            this.position = position
            val intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            galleryImageResultLauncher.launch(intent)
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }

    private fun setButtonState(isSaveMode: Boolean) {
        // The button reads save or update depending on the mode the view model reports.
        dialogBinding.tvNoonBody.text = if (isSaveMode) {
            getString(R.string.do_save)
        } else {
            getString(R.string.do_update)
        }
    }

    private fun enabledButton(isEnabled: Boolean) {
        dialogBinding.tvNoonBody.isEnabled = isEnabled
    }

    private fun displayRecordedParticipants(numbers: Int) {
        with(dialogBinding) {
            // A zero or negative count hides the banner.
            if (numbers > 0) {
                val title = tvParticipants.context.getString(R.string.record_body_record_title)
                val number = Utils.numberFormat(numbers)

                val focusColor = tvParticipants.context.getColor(R.color.c_fd9b02)
                val userCount = getString(R.string.health_care_recorded_participants_msg).format(
                    number,
                    title
                )

                // Bold and the highlight colour cover the formatted number plus one character,
                // counted from the start of the message. For a 5-character number, that is the
                // first 6 characters.
                val position = number.length + 1
                tvParticipants.apply {
                    text = userCount
                    applyStyle(arrayListOf(
                        SpannableStyle(
                            typeface = Typeface.BOLD,
                            startIdx = 0,
                            endIdx = position
                        ),
                        SpannableStyle(
                            color = focusColor,
                            startIdx = 0,
                            endIdx = position
                        )
                    ))
                }

                clTopBanner.visible()
            } else {
                clTopBanner.gone()
            }
        }
    }

    /**
     * Skipped when the context is invalid. Otherwise it passes the view model's page and
     * dataChanged values so the activity can decide how to refresh its page.
     */
    override fun closeListener() {
        if (!KotlinUtils.isValidContext(context)) {
            return
        }

        activityViewModel.refetchWebViewPage(
            viewModel.page,
            viewModel.dataChanged
        )
    }

    override fun onDestroy() {
        // Detaches the decoration before the base class tears the fragment down.
        removeItemDecoration()
        super.onDestroy()
    }
}
