/*
 * Shows a timestamp photo laid over a template and lets the user save it, share it to several
 * targets, or pick a different template. Each share tap logs an event. The community tap renders
 * the template view to a bitmap and hands it to the view model, while the other share taps record
 * a ShareType and run the photo share routine. On older Android versions saving and sharing first
 * need media permission, and the system request, the settings-dialog launchers and the direct path
 * all retry the same save or share call. The view model answers through an effect flow, and
 * onDestroy clears four template LiveData holders.
 */
package com.dalritix.cashhomt.feature.timestamp.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.dalritix.cashhomt.R
import com.dalritix.cashhomt.app.CashHomtAppContext
import com.dalritix.cashhomt.core.base.activity.CashHomtBindActivity
import com.dalritix.cashhomt.core.common.dialog.CashHomtCommonDialog
import com.dalritix.cashhomt.core.common.share.CashHomtShareManager
import com.dalritix.cashhomt.core.extension.setStatusBarWhiteColor
import com.dalritix.cashhomt.core.extension.toBitmap
import com.dalritix.cashhomt.core.util.CashHomtDialogUtil
import com.dalritix.cashhomt.core.util.CashHomtImageUtil
import com.dalritix.cashhomt.core.util.CashHomtPermissionUtil
import com.dalritix.cashhomt.databinding.XActivityCashHomtTimeStampShareBinding
import com.dalritix.cashhomt.feature.firebase.CashHomtEvent
import com.dalritix.cashhomt.feature.timestamp.CashHomtTimeStampActivity
import com.dalritix.cashhomt.feature.timestamp.CashHomtTimeStampPhoto
import com.dalritix.cashhomt.feature.timestamp.livedata.CashHomtTemplateColorLiveData
import com.dalritix.cashhomt.feature.timestamp.livedata.CashHomtTemplateListVisibilityLiveData
import com.dalritix.cashhomt.feature.timestamp.livedata.CashHomtTemplateTypeLiveData
import com.dalritix.cashhomt.feature.timestamp.livedata.CashHomtTimeStampUserDataLiveData
import com.dalritix.cashhomt.feature.timestamp.model.CashHomtTimeStampUserData
import com.dalritix.cashhomt.feature.timestamp.share.CashHomtTimeStampShare.ShareType
import com.dalritix.cashhomt.feature.timestamp.share.community.CashHomtCommunityShareActivity
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.brilalio.core.extentions.toToast
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CashHomtTimeStampShareActivity :
    CashHomtBindActivity<XActivityCashHomtTimeStampShareBinding>(),
    CashHomtTimeStampShare, CashHomtTimeStampPhoto,
    HandleEdgeToEdgeWithColor {

    /**
     * Obtained through viewModels, so the instance is scoped to this activity and outlives
     * configuration changes.
     */
    private val viewModel by viewModels<CashHomtTimeStampShareViewModel>()

    override var savePath: String = ""

    override var saveBitmap: Bitmap? = null

    override val templateParentView: ViewGroup
        get() = binding.root

    override val photoView: ImageView
        get() = binding.ivPhoto

    /**
     * Used as the source bitmap for the community share, via toBitmap in the click handler.
     */
    override val templateView: ViewGroup
        get() = binding.clTemplate

    /**
     * Half the screen width in pixels; on a 1080-pixel-wide display this is 540.
     */
    override val imageWidth: Int
        get() = resources.displayMetrics.widthPixels / 2

    /**
     * Set just before requestPermissions and cleared once the result is handled, so the
     * media-permission event is logged only for requests this screen started.
     */
    private var isRequestingPermission = false
    /**
     * The share target from the last KakaoTalk, Instagram or More tap. It stays set across the
     * permission round trip so the retry knows the target; while it is null the share step returns
     * without doing anything.
     */
    private var clickedShareType: ShareType? = null

    override var templateViewBinding: ViewBinding? = null

    override var shareImagePath: String = ""

    /**
     * Supplied for HandleEdgeToEdgeWithColor together with the white color and light flag below,
     * so the status bar is white in both styles.
     */
    override val applyLegacySystemBarStyle: (() -> Unit)? = {
        setStatusBarWhiteColor()
    }

    override val statusBarColorResId: Int? = R.color.white
    override val isStatusBarLight: Boolean? = true

    override fun setBinding(layoutInflater: LayoutInflater): XActivityCashHomtTimeStampShareBinding {
        return XActivityCashHomtTimeStampShareBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate because the view getters above read binding. Data setup comes
        // before the listeners and effect collection that depend on it.
        initTimeStampData(intent, this, layoutInflater)
        initClickListener()
        collectEffect()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyLiveData()
    }

    private fun initClickListener() {
        binding.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.ivPhotoSave.setOnClickListener { saveTimeStampPhoto() }
        binding.tvMenuCommnuity.setOnClickListener {
            CashHomtAppContext.cashHomtEvent.onCashHomtExercisedShare(CashHomtEvent.ShareType.COMMUNITY)
            // If toBitmap returns null, the tap only logs the event. Otherwise the cached file
            // goes to the view model, whose ShareCommunity effect later opens the community
            // screen.
            templateView.toBitmap()?.let { bitmap ->
                val saveImage =
                    CashHomtImageUtil.saveBitmapToCache(this, bitmap, false, 100)
                viewModel.onClickCommunityShare(saveImage)
            }
        }
        binding.tvMenuKaKaoTalk.setOnClickListener {
            CashHomtAppContext.cashHomtEvent.onCashHomtExercisedShare(CashHomtEvent.ShareType.KAKAO)
            // The target is stored before the call so a retry after a permission request still
            // finds it.
            clickedShareType = ShareType.KAKAO_TALK
            shareTimeStampPhoto()
        }
        binding.tvMenuInstagram.setOnClickListener {
            CashHomtAppContext.cashHomtEvent.onCashHomtExercisedShare(CashHomtEvent.ShareType.INSTA)
            clickedShareType = ShareType.INSTAGRAM
            shareTimeStampPhoto()
        }
        binding.tvMenuMore.setOnClickListener {
            CashHomtAppContext.cashHomtEvent.onCashHomtExercisedShare(CashHomtEvent.ShareType.MORE)
            clickedShareType = ShareType.ETC
            shareTimeStampPhoto()
        }
        binding.tvSelect.setOnClickListener { startTimeStampActivity() }
    }

    private fun collectEffect() {
        // flowWithLifecycle collects only while the lifecycle is at least STARTED, and
        // launchIn(lifecycleScope) ends collection when the activity is destroyed.
        viewModel
            .effect
            .flowWithLifecycle(lifecycle)
            .onEach {
                // ShareCommunity opens the community share screen with its imageUrl;
                // ShowShareFailPopup reuses the same error dialog as local failures.
                when (it) {
                    is CashHomtTimeStampShareEffect.ShareCommunity -> startCommunityShare(
                        it.imageUrl
                    )

                    is CashHomtTimeStampShareEffect.ShowShareFailPopup -> showShareFailDialog()
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun shareTimeStampPhoto() {
        // Permission is checked only up to API 29 (Q) inclusive. On API 30 and later the share
        // goes straight to the else branch even without media permission.
        if (!CashHomtPermissionUtil.isGrantedCameraMediaPermissions(
                this,
                CashHomtPermissionUtil.PermissionType.MEDIA
            ) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
        ) {
            checkPermission(REQUEST_CODE_FOR_IMAGE_SHARE, sharePermissionLauncher)
        } else {
            // With no target chosen yet, the share is skipped silently.
            val type = clickedShareType ?: return
            shareTimeStampPhoto(this, type, object : CashHomtShareManager.OnShareListener {
                override fun onFailed() {
                    showShareFailDialog()
                }

                override fun onNotInstall() {
                }
            })
        }
    }

    private fun saveTimeStampPhoto() {
        // Here the comparison is strictly below Q. So on API 29 a save skips the permission check
        // while a share does not.
        if (!CashHomtPermissionUtil.isGrantedCameraMediaPermissions(
                this,
                CashHomtPermissionUtil.PermissionType.MEDIA
            ) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
        ) {
            checkPermission(REQUEST_CODE_FOR_IMAGE_SAVE, savePermissionLauncher)
        } else if (this.saveTimeStampPhoto(this)) {
            getString(R.string.cash_homt_time_stamp_message_save_image).toToast(this)
        } else {
            showShareFailDialog()
        }
    }

    private fun startCommunityShare(imageUrl: String) {
        startActivity(
            CashHomtCommunityShareActivity.getIntent(
                this,
                imageUrl
            )
        )
    }

    /**
     * The permission list is built from an empty array by the util's addMediaOrStoragePermissions
     * extension. If isDenyPermissions is true, the settings dialog is shown; if some are not yet
     * granted, a system request is made; otherwise the share routine runs directly.
     */
    private fun checkPermission(requestCode: Int, launcher: ActivityResultLauncher<Intent>) {
        val permissions = with(CashHomtPermissionUtil) { emptyArray<String>().addMediaOrStoragePermissions() }
        when {
            CashHomtPermissionUtil.isDenyPermissions(
                this,
                *permissions
            ) -> showRecommendPermissionSettingDialog(
                launcher
            )

            !CashHomtPermissionUtil.isGrantedPermissions(
                this,
                *permissions
            ) -> {
                isRequestingPermission = true
                // The framework delivers the answer to onRequestPermissionsResult with this same
                // requestCode.
                requestPermissions(permissions, requestCode)
            }

            else -> shareTimeStampPhoto()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Each known code logs the result and then retries. Because the retry checks permission
        // again, a refusal leads back into checkPermission.
        when (requestCode) {
            REQUEST_CODE_FOR_IMAGE_SAVE -> {
                checkMediaPermissionResult()
                saveTimeStampPhoto()
            }

            REQUEST_CODE_FOR_IMAGE_SHARE -> {
                checkMediaPermissionResult()
                shareTimeStampPhoto()
            }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        // Also reset for unknown codes, which checkMediaPermissionResult never sees.
        isRequestingPermission = false
    }

    /**
     * Logs whether media permission is granted now. Clearing the flag keeps a second call for the
     * same request from logging twice.
     */
    private fun checkMediaPermissionResult() {
        if (isRequestingPermission) {
            CashHomtAppContext.cashHomtEvent.onCashHomtMediaPermission(
                CashHomtPermissionUtil.isGrantedCameraMediaPermissions(
                    this,
                    CashHomtPermissionUtil.PermissionType.MEDIA
                )
            )
            isRequestingPermission = false
        }
    }

    /**
     * The launcher is passed on to the dialog util. Whichever launcher it is, its result callback
     * below re-runs the matching save or share.
     */
    private fun showRecommendPermissionSettingDialog(launcher: ActivityResultLauncher<Intent>) {
        val title = getString(R.string.cash_homt_time_stamp_recommend_permission_title)
        val description =
            getString(R.string.cash_homt_time_stamp_recommend_permission_description)
        val ok = getString(R.string.cash_homt_time_stamp_recommend_permission_ok)
        val cancel = getString(R.string.cash_homt_time_stamp_recommend_permission_close)
        CashHomtDialogUtil.showRecommendPermissionSettingDialog(
            supportFragmentManager,
            title,
            description,
            ok,
            cancel,
            launcher
        )
    }

    /**
     * Shared by save failures, share failures and the view model's fail effect. The
     * state-loss-tolerant show lets it appear even if the callback arrives after the activity's
     * state is saved. The positive button only dismisses.
     */
    private fun showShareFailDialog() {
        val title = getString(R.string.cash_homt_time_stamp_error_title)
        val description = getString(R.string.cash_homt_time_stamp_error_description)
        val close = getString(R.string.cash_homt_time_stamp_error_close)
        val dialog = CashHomtCommonDialog.newInstance(
            title = title,
            description = description,
            btnPositiveText = close,
        )
        dialog.setOnPositiveButtonClickListener {
            dialog.dismissAllowingStateLoss()
        }
        dialog.showAllowingStateLoss(
            supportFragmentManager,
            "CashHomtShareFailDialog"
        )
    }

    /**
     * Registered as property initializers, so registration happens during construction, before the
     * activity is started, as the Activity Result API requires.
     */
    private val savePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            saveTimeStampPhoto()
        }

    private val sharePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            shareTimeStampPhoto()
        }

    /**
     * Only RESULT_OK with non-null data applies the new template. A cancel or an empty result
     * keeps the current one.
     */
    private val selectTimeStampLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { intent ->
                    onTimeStampActivityResult(intent, this, layoutInflater)
                }
            }
        }

    /**
     * The template picker's result comes back through selectTimeStampLauncher above.
     */
    private fun startTimeStampActivity() {
        val intent = Intent(this, CashHomtTimeStampActivity::class.java)
        selectTimeStampLauncher.launch(intent)
    }

    /**
     * Clears the four template LiveData objects when this activity is destroyed.
     */
    private fun destroyLiveData() {
        CashHomtTemplateTypeLiveData.destroy()
        CashHomtTemplateColorLiveData.destroy()
        CashHomtTemplateListVisibilityLiveData.destroy()
        CashHomtTimeStampUserDataLiveData.destroy()
    }

    companion object {
        private const val REQUEST_CODE_FOR_IMAGE_SAVE = 111 // 이미지 저장 퍼미션 요청 코드
        private const val REQUEST_CODE_FOR_IMAGE_SHARE = 112 // 이미지 공유 퍼미션 요청 코드

        /**
         * Builds the launch intent and stores the user data under the "EXTRA_TIME_STAMP_USER_DATA"
         * extra key.
         */
        fun getIntent(context: Context, timeStampData: CashHomtTimeStampUserData): Intent {
            return Intent(context, CashHomtTimeStampShareActivity::class.java).apply {
                putExtra("EXTRA_TIME_STAMP_USER_DATA", timeStampData)
            }
        }
    }
}
