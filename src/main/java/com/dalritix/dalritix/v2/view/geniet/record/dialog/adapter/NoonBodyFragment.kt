/*
 * Shows one body photo inside a pager page and lets the user replace it with a camera shot or a
 * gallery pick, or clear it, through a bottom sheet. A tap opens the sheet; the chosen option sets
 * selectType, then launches the gallery picker directly or the camera after a permission check.
 * Each launcher callback hands the image to ImageUtils, keeps the returned internal path in
 * mUploadFile and shows the image through Glide. getFromCamera must run before the camera
 * callback, because it sets mCurrentCameraName and outputFileUri, which that callback reads. Once
 * camera permission is refused, a persisted SSP flag makes later taps skip the system prompt and
 * show a settings guide dialog.
 */
package com.dalritix.dalritix.v2.view.geniet.record.dialog.adapter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.content.PermissionChecker
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogGenietBottomPhotoSheetBinding
import com.dalritix.dalritix.databinding.FragmentGenietNoonbodyBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.ImageUtils
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import java.io.File
import java.util.ArrayList
import java.util.HashMap

class NoonBodyFragment : Fragment() {

    /**
     * Backing field for the view binding, set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: FragmentGenietNoonbodyBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Access outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Page index taken from the arguments in onViewCreated.
     */
    private var position = -1
    /**
     * Internal copy of the chosen image; null before any pick and after the delete action.
     */
    private var mUploadFile: File? = null

    private lateinit var bottomPhotoBinding: DialogGenietBottomPhotoSheetBinding
    private lateinit var bottomPhotoDialog: BottomSheetDialog
    /**
     * Set by the bottom sheet before any permission or launch step, so the permission callback
     * knows which flow to continue; the initial 0 matches neither type.
     */
    private var selectType: Int? = 0
    /**
     * Content URI handed to the camera app; the delete action resets it to Uri.EMPTY, which the
     * camera callback checks for.
     */
    private lateinit var outputFileUri: Uri
    /**
     * File name under filesDir that the camera writes to and that the camera callback reopens.
     */
    private lateinit var mCurrentCameraName: String

    companion object {
        private const val IMAGE_BUNDLE_KEY = "image"
        private const val POSITION_BUNDLE_KEY = "position"
        const val CAMERA_TYPE = 100
        const val GALLERY_TYPE = 200
        /**
         * Matched in onRequestPermissionsResult to pick out this fragment's own request.
         */
        const val REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 777

        /**
         * An empty imageUrl leaves the placeholder visible, because initImageViews skips blank
         * strings.
         */
        fun newInstance(imageUrl: String, position: Int): NoonBodyFragment {
            return NoonBodyFragment().apply {
                val args = Bundle().apply {
                    putString(IMAGE_BUNDLE_KEY, imageUrl)
                    putInt(POSITION_BUNDLE_KEY, position)
                }
                arguments = args
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentGenietNoonbodyBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt yields 0 when arguments exist without the key; -1 only results when there are no
        // arguments at all.
        position = arguments?.getInt(POSITION_BUNDLE_KEY) ?: -1

        // 이미지 URL이 있을 경우 로딩
        initImageViews(arguments?.getString(IMAGE_BUNDLE_KEY))
        // 클릭 리스너 초기화
        initListener()
    }

    // 권한 확인 후
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Results for any other request code go to the default handling.
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            // An interrupted request delivers empty arrays and carries no decision.
            if (grantResults.isEmpty()) return
            // Maps each permission name to its grant result.
            val perAcceptMap = HashMap<String?, Int?>()

            // CAMERA is pre-filled as granted and then overwritten by the loop below only if the
            // result lists it. Empty arrays are returned from above before reaching here.
            if (selectType != null && selectType == CAMERA_TYPE) {
                perAcceptMap[Manifest.permission.CAMERA] =
                    PackageManager.PERMISSION_GRANTED
            }

            // The platform returns permissions and grantResults in matching order and length, so
            // index i pairs them.
            for (i in permissions.indices) {
                perAcceptMap[permissions[i]] = grantResults[i]
            }

            if (selectType != null && selectType == CAMERA_TYPE) {
                // Granted: the camera is launched straight from the permission callback.
                if (perAcceptMap[Manifest.permission.CAMERA] != null && perAcceptMap[Manifest.permission.CAMERA] == PackageManager.PERMISSION_GRANTED) {
                    getFromCamera()
                } else {
                    // === 카메라 권한 '다시 묻지 않음' 처리
                    SSP.edit().putBoolean("HEALTH_CARE_CAMERA_PERMISSION_CHECK_HISTORY", true)
                        .apply()
                    // With the flag now stored, checkPermission will show this guide dialog
                    // instead of asking the system again.
                    if (perAcceptMap[Manifest.permission.CAMERA] == null || perAcceptMap[Manifest.permission.CAMERA] != PackageManager.PERMISSION_GRANTED) {
                        showPermissionGuideDialog()
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    // 카메라로 촬영한 이미지를 받는 ActivityResultLauncher
    private val cameraImageResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Any failure while reading or saving is logged, and mUploadFile keeps its
                // previous value.
                try {
                    // Skips processing when outputFileUri holds Uri.EMPTY, the value the delete
                    // action leaves.
                    if (outputFileUri != Uri.EMPTY) {
                        // 원본 파일을 불러와 내부 저장소에 저장
                        val originalFile = File(requireActivity().filesDir, mCurrentCameraName)
                        // If the fragment is detached, nothing is saved and the camera's file
                        // stays in filesDir.
                        context?.let { ctx ->
                            val outputImagePath = ImageUtils.getInternalBitmapFilePath(
                                ctx,
                                generateTimestampedImageNameJoda("noon_image.jpg"), // 저장될 이미지 이름
                                originalFile.absolutePath
                            )


                            // 원본 파일 삭제!
                            originalFile.delete()

                            // 최종 파일 설정
                            if (outputImagePath != null) {
                                // The preview is loaded from the saved copy, because the camera's
                                // own file was just deleted.
                                mUploadFile = File(outputImagePath)
                                setImageToView(Uri.fromFile(mUploadFile))  // 선택된 이미지를 VIEW에 반영
                            }
                        }
                    }
                } catch (e: Exception) {
                    CLog.e(e.toString())
                }
            }
        }

    // 갤러리에서 이미지를 선택하는 ActivityResultLauncher
    private val galleryImageResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                try {
                    // 갤러리에서 선택된 URI 처리
                    val data: Intent? = result.data
                    // A result without data becomes Uri.EMPTY and is passed on unchanged.
                    val pictureUri = data?.data ?: Uri.EMPTY

                    // The preview is set from the picked URI before saving, so it updates even if
                    // the save returns null.
                    setImageToView(pictureUri)  // 선택된 이미지를 VIEW에 반영

                    // 내부 저장소로 이미지 저장
                    context?.let { ctx ->
                        val outputImagePath = ImageUtils.getInternalBitmapPath(
                            ctx,
                            generateTimestampedImageNameJoda("noon_image.jpg"), // 저장될 이미지 이름
                            pictureUri.toString()
                        )

                        // 최종 파일 설정
                        if (outputImagePath != null) {
                            mUploadFile = File(outputImagePath)
                        }
                    }
                } catch (e: Exception) {
                    CLog.e(e.toString())
                }
            }
        }

    /**
     * Inserts a 14-digit timestamp before the extension: "noon_image.jpg" becomes "noon_image_"
     * plus yyyyMMddHHmmss plus ".jpg"; both callers pass a name containing a dot.
     */
    private fun generateTimestampedImageNameJoda(originalName: String): String {
        val formatter = DateTimeFormat.forPattern("yyyyMMddHHmmss")
        val timestamp = DateTime.now().toString(formatter)
        val extIndex = originalName.lastIndexOf('.')
        return originalName.substring(0, extIndex) + "_" + timestamp + originalName.substring(extIndex)
    }

    /**
     * A null or empty string leaves the placeholder icon and text showing.
     */
    private fun initImageViews(imageUrl: String?) {
        if (!imageUrl.isNullOrEmpty()) {
            val imageUri = imageUrl.toUri()
            setImageToView(imageUri)
        }
    }

    private fun initListener() {
        // 사진 추가 - 바텀시트 열기
        binding.clNoonBodyCamera.setOnClickListener {
            // A new sheet is built on every tap.
            makePhotoBottomSheetDialog()
        }
    }

    /* bottom sheet */
    private fun makePhotoBottomSheetDialog() {
        // No sheet is built when the fragment is detached.
        val bottomPhotoContext = context ?: return

        // The lateinit fields are replaced on each call, so they always refer to the latest sheet.
        bottomPhotoDialog = BottomSheetDialog(requireContext(), R.style.CustomBottomSheetDialogTheme)

        // 초기상태
        bottomPhotoDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        bottomPhotoBinding =
            DialogGenietBottomPhotoSheetBinding.inflate(
                layoutInflater,
                null,
                false,
            )
        bottomPhotoDialog.setContentView(bottomPhotoBinding.root)
        // The third option is relabelled and acts as the delete action below.
        bottomPhotoBinding.tvBottomPhotoBasic.text = "삭제하기"

        bottomPhotoDialog.show()

        // 앨범
        bottomPhotoBinding.tvBottomAlbum.setOnClickListener {
            // The gallery path asks for no runtime permission.
            selectType = GALLERY_TYPE
            getFromGallery()
            bottomPhotoDialog.dismiss()
        }

        // 카메라 촬영
        bottomPhotoBinding.tvBottomPhotoShot.setOnClickListener {
            selectType = CAMERA_TYPE
            // checkPermission covers both the first request and the case where permission was
            // refused before.
            if (!PermissionUtils.isGranted(bottomPhotoContext, Manifest.permission.CAMERA)) {
                checkPermission()
            } else {
                getFromCamera()
            }
            // The sheet closes whether the camera launched or a request is pending.
            bottomPhotoDialog.dismiss()
        }

        // 삭제하기
        bottomPhotoBinding.tvBottomPhotoBasic.setOnClickListener {
            // Clearing Glide first stops a pending load from repainting the cleared view.
            Glide.with(this).clear(binding.ivNoonBodyMainImage)
            binding.ivNoonBodyMainImage.setImageDrawable(null)
            binding.ivNoonBodyCamera.visibility = View.VISIBLE
            binding.tvNoonBodyPicture.visibility = View.VISIBLE
            bottomPhotoDialog.dismiss()
            // Drops the file and the camera URI so nothing stale is uploaded or processed later.
            mUploadFile = null
            outputFileUri = Uri.EMPTY
        }
    }

    /* permission */
    private fun checkPermission() {
        // === 카메라 권한 '다시 묻지 않음' 처리
        val cameraPermissionCheckHistory = SSP.getBoolean(
            "HEALTH_CARE_CAMERA_PERMISSION_CHECK_HISTORY", false
        )

        // The flag is read before this check, but nothing happens if the fragment is detached.
        val checkPermissionContext = context ?: return

        // Once the flag is set, the system prompt is not shown again; the user is sent to the
        // guide dialog instead.
        if (cameraPermissionCheckHistory) {
            if (selectType != null && selectType == CAMERA_TYPE) {
                if (PermissionUtils.isGranted(checkPermissionContext, Manifest.permission.CAMERA)) {
                    getFromCamera()
                } else {
                    showPermissionGuideDialog()
                }
            } else if (selectType != null && selectType == GALLERY_TYPE) {
                getFromGallery()
            }
        } else {
            // CAMERA is added only if it is not yet granted.
            val permissionsList = ArrayList<String>()
            if (selectType != null && selectType == CAMERA_TYPE) {
                addPermission(permissionsList, Manifest.permission.CAMERA)
            }
            // An empty list means CAMERA is already granted, so the camera opens directly.
            if (permissionsList.size > 0) {
                requestPermissions(permissionsList.toTypedArray(), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS)
            } else {
                getFromCamera()
            }
        }
    }


    // 카메라로 사진 촬영
    private fun getFromCamera() {
        try {
            // 촬영 파일 저장 경로
            mCurrentCameraName = System.currentTimeMillis().toString() + ".jpg"
            val outputImage = File(getActivity()?.getFilesDir(), mCurrentCameraName)

            // 촬영 파일에 대한 content URI 생성
            val packageContext = context ?: return
            // The authority has to match a FileProvider that exposes filesDir, or getUriForFile
            // throws and the error is logged.
            outputFileUri = FileProvider.getUriForFile(packageContext, "com.dalritix.dalritix.fileprovider", outputImage)

            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
            // These flags let the camera app write to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            cameraImageResultLauncher.launch(intent)
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }

    // 갤러리를 실행하여 이미지 선택
    private fun getFromGallery() {
        try {
            // Picks from the shared images collection.
            val intent =
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            galleryImageResultLauncher.launch(intent)
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }

    // 앨범 혹은 카메라에서 사진의 URI를 받아 이미지뷰 반영
    private fun setImageToView(imageUri: Uri) {
        // An 8 dp corner radius, converted to pixels for RoundedCorners.
        val roundCorner = Utils.dpToPx(8)
        Glide.with(this).load(imageUri).transform(CenterCrop(), RoundedCorners(roundCorner))
            .into(binding.ivNoonBodyMainImage)
        // Hides the placeholder while an image is shown; the delete action makes it visible again.
        binding.ivNoonBodyCamera.visibility = View.INVISIBLE
        binding.tvNoonBodyPicture.visibility = View.INVISIBLE
    }

    /* 카메라 권한 허용 안내 다이얼로그 띄우기 */
    private fun showPermissionGuideDialog() {
        // No dialog is shown when the fragment is detached.
        val showPermissionGuideContext = context ?: return

        // Colours the whole settings label.
        val span = ForegroundColorSpan(showPermissionGuideContext.getColor(R.color.c_fd9b02))
        val appSettingSsambag = SpannableString(getString(R.string.main_setting))
        appSettingSsambag.setSpan(span, 0, appSettingSsambag.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        DialogUtils.showAllowLossDialog(parentFragmentManager,
            getString(R.string.health_care_camera_permission_guide_title),
            getString(R.string.health_care_camera_permission_guide_desc),
            getString(R.string.close),
            appSettingSsambag,
            object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    // The negative button only closes the dialog; the other button opens this
                    // app's details page in system settings.
                    if (isNegative) {
                        dialog.dismiss()
                    } else {
                        val settingUri = "package:com.dalritix.dalritix".toUri()
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settingUri)
                        startActivity(intent)
                    }
                }
            }
        )
    }

    /* 퍼미션 추가 */
    private fun addPermission(permissionsList: MutableList<String>, permission: String) {
        // Callers check the context first, so requireContext does not throw here.
        val context = requireContext()
        if (PermissionChecker.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission)
        }
    }

    /**
     * Releases the view binding with the views so the fragment does not keep them.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }
}
