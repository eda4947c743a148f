/*
 * Shows a saved running-record image and lets the user share it to Instagram, Facebook, KakaoTalk
 * or a generic chooser, or download it. All file and share work is delegated to
 * RunningRecordSharePresenter. onCreate styles the app bar, wires the click listeners and gives
 * the intent's image path to the presenter, which decodes it and calls back setPhotoImage. Share
 * and download clicks act only after the storage permission request is granted. On leaving, the
 * activity returns RESULT_OK with a flag that tells the caller whether the close menu was used.
 */
package com.dalritix.dalritix.view.runningCrew.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivityRunningRecordShareBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.permission.withPermissionsCompat
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

class RunningRecordShareActivity :
    BaseViewBindingActivity<ActivityRunningRecordShareBinding>(),
    RunningRecordShareContract.View,
    View.OnClickListener,
    HandleEdgeToEdgeWithColor {
    /**
     * EXTRA_IMAGE_PATH carries the image path into this screen, and EXTRA_MOVE_BACK is the boolean
     * key in the result intent.
     */
    companion object {
        const val EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH"
        const val EXTRA_MOVE_BACK = "EXTRA_MOVE_BACK"
    }

    override val applyLegacySystemBarStyle: () -> Unit = {setWhiteStatusBar()}
    override val statusBarColorResId: Int? = R.color.white
    override val isStatusBarLight: Boolean? = true

    override fun setBinding(layoutInflater: LayoutInflater): ActivityRunningRecordShareBinding = ActivityRunningRecordShareBinding.inflate(layoutInflater)

    /**
     * Created on first use, which is loadData during onCreate, so onDestroy clears that same
     * instance.
     */
    private val presenter by lazy { RunningRecordSharePresenter(this) }

    /**
     * Set to true only by the close text menu; plain back navigation leaves it false.
     */
    private var isMoveBack = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAppBarColor(R.color.white)
        setAppBarTitleColor(R.color.c_111111)
        setAppBarTitle(getString(R.string.running_crew_record_share_title))
        setAppBarTextMenu(getString(R.string.close))
        setBackButtonImage(R.drawable.hc_ic_back_black)

        initView()
        loadData()
    }

    private fun initView() {
        binding.apply {
            ivInstagram.setOnClickListener(this@RunningRecordShareActivity)
            ivFacebook.setOnClickListener(this@RunningRecordShareActivity)
            ivKakao.setOnClickListener(this@RunningRecordShareActivity)
            ivEtc.setOnClickListener(this@RunningRecordShareActivity)
            tvDownload.setOnClickListener(this@RunningRecordShareActivity)
        }
    }

    /**
     * A missing extra becomes an empty path, so no bitmap is decoded and later share attempts
     * return false.
     */
    private fun loadData() {
        presenter.savePath = intent.getStringExtra(EXTRA_IMAGE_PATH) ?: ""
        presenter.pathToBitmap(this)
    }

    /**
     * Must run before super.onBackPressed finishes the activity, so that the caller receives this
     * result.
     */
    fun setResult() {
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(EXTRA_MOVE_BACK, isMoveBack)
        })
    }

    override fun onBackPressed() {
        setResult()
        super.onBackPressed()
    }

    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }

    /**
     * The flag is set first, and then the back path is reused so the result is built the same way.
     */
    override fun onClickAppBarTextMenuBtn() {
        isMoveBack = true
        onBackPressed()
    }

    /**
     * Turns a clicked view id into the key the presenter switches on; ivEtc falls through to
     * "etc".
     */
    private fun getShareType(viewId: Int): String {
        return when (viewId) {
            R.id.ivInstagram -> "instagram"
            R.id.ivFacebook -> "facebook"
            R.id.ivKakao -> "kakao"
            else -> "etc"
        }
    }

    /**
     * A null bitmap, for example from a file that failed to decode, leaves the view unchanged.
     */
    override fun setPhotoImage(bitmap: Bitmap?) {
        bitmap?.let {
            binding.ivPhoto.setImageBitmap(it)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivInstagram,
            R.id.ivFacebook,
            R.id.ivKakao,
            R.id.ivEtc -> {
                // Sharing asks for storage up to Android 10, downloading up to Android 9. The grant is checked
                // again inside the callback because it may still report partial denial.
                withPermissionsCompat(
                    *PermissionUtils.IMAGE_READ_WRITE_PERMISSIONS,
                    maxVersionCode = 29,
                    block = {
                        if (!it.isGranted()) return@withPermissionsCompat
                        val type = getShareType(view!!.id)
                        val isSuccess = presenter.shareTimeStampPhoto(this, type)
                        if (isSuccess) {
                            // Converts the presenter key into the analytics value, so Instagram is
                            // logged as "insta" and Facebook as "fb". The event is sent only when
                            // the presenter reports success.
                            val shareType = when (type) {
                                "instagram" -> "insta"
                                "kakao" -> "kakao"
                                "facebook" -> "fb"
                                "etc" -> "etc"
                                else -> null
                            }
                            shareType?.let {
                                FirebaseEventUtils.event(
                                    "healthcare_event",
                                    FirebaseEventUtils.createParams(
                                        "healthcare_crewscreen_share_click",
                                        Pair("type", shareType)
                                    )
                                )
                            }
                        }
                    },
                    builder = {
                        setReasonTitle(R.string.bottom_sheet_permission_storage_title)
                    }
                )
            }
            // Logs the analytics event, then writes a new timestamped file through the presenter
            // and shows the success toast. That file's path becomes the presenter's sharePath, so
            // a later share reuses it instead of saving again.
            R.id.tvDownload -> {
                withPermissionsCompat(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    maxVersionCode = 28,
                    block = {
                        if (!it.isGranted()) return@withPermissionsCompat
                        FirebaseEventUtils.event(
                            "healthcare_event",
                            FirebaseEventUtils.createParams(
                                "healthcare_crewscreen_share_click",
                                Pair("type", "download")
                            )
                        )
                        presenter.saveTimeStampPhoto(this)
                        getString(R.string.time_stamp_image_save_success).toToast(this)
                    },
                    builder = {
                        setReasonTitle(R.string.bottom_sheet_permission_storage_title)
                    }
                )
            }
        }
    }

    /**
     * Clears the presenter's path and bitmap before the base class tears down.
     */
    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }
}
