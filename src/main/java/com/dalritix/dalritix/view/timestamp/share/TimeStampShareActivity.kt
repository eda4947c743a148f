/*
 * Shows a time-stamped photo and lets the user save it or send it to a share target, logging each
 * share that succeeds. onCreate passes the launching intent to initData before anything else, then
 * loads the share image, starts observing template data and wires the click listeners. initView
 * reads shareImagePath, so initData must run first. The app-bar menu button saves the photo after
 * a storage permission check. Each of the four share icons passes a permission check, maps its
 * view id to a share type, calls shareTimeStampPhoto, and logs to Firebase and Braze only when
 * that call returns true.
 */
package com.dalritix.dalritix.view.timestamp.share

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.braze.models.outgoing.BrazeProperties
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivityTimeStampShareBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.permission.withPermissionsCompat
import com.dalritix.dalritix.util.BrazeEventUtil
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.view.timestamp.TimeStampPhoto
import com.dalritix.dalritix.view.timestamp.TimeStampShare

/**
 * 타임스탬프 공유 액티비티
 */

class TimeStampShareActivity : BaseViewBindingActivity<ActivityTimeStampShareBinding>(), TimeStampPhoto, TimeStampShare, View.OnClickListener {

    /**
     * The empty strings, -1 and nulls are defaults until initData runs; the TimeStampPhoto and
     * TimeStampShare members read and write these fields.
     */
    override var photoPath: String = ""
    override var shareImagePath: String = ""
    override var tabType: Int = -1
    override var templateViewBinding: ViewBinding? = null
    override var savePath: String = ""
    override var saveBitmap: Bitmap? = null
    /**
     * Set to true only in onBackPressed, just before the activity finishes.
     */
    override var isFinish: Boolean = false

    override fun setBinding(layoutInflater: LayoutInflater): ActivityTimeStampShareBinding {
        return ActivityTimeStampShareBinding.inflate(layoutInflater)
    }

    override val photoView: ImageView
        get() = binding.ivPhoto

    /**
     * Half the screen width in pixels, so a 1080-pixel-wide display gives 540.
     */
    override val imageWidth: Int
        get() = resources.displayMetrics.widthPixels / 2

    override val templateParentView: ViewGroup
        get() = binding.root

    override val templateView: ViewGroup
        get() = binding.clTemplate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData(intent)
        initView()
        observeTemplateLiveData(this, layoutInflater)
        setListener()

        FirebaseEventUtils.event(
            "dalritix_event",
            FirebaseEventUtils.createParams("dalritix_homescreen_icon_click",
                "service" to "share"))
    }

    /**
     * 뷰 초기화
     */
    private fun initView() {
        setAppBarTitle(DalriTixApp.string(R.string.time_stamp_image_share))
        setAppBarMenuImage(R.drawable.ic_download_brown)
        // Uses shareImagePath, which is only filled once initData has run in onCreate.
        setPhotoImage(this, shareImagePath)
    }

    override fun onBackPressed() {
        // The system back and the app-bar back button both end here, so the caller always receives
        // RESULT_OK.
        isFinish = true
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * 앱바 백버튼 클릭 이벤트 처리
     */
    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }

    override fun onClickAppBarMenuBtn() {
        // Saving asks for storage up to Android 9, sharing up to Android 10.
        withPermissionsCompat(Manifest.permission.WRITE_EXTERNAL_STORAGE, maxVersionCode = 28,
            block = {
                if (it.isGranted()) {
                    // Saving runs only when permission is granted; a denial just ends the
                    // callback.
                    saveTimeStampPhoto(this)
                    getString(R.string.time_stamp_image_save_success).toToast(this)
                }
            }) {
                // The trailing lambda sets the title shown on the permission reason sheet.
                setReasonTitle(R.string.bottom_sheet_permission_storage_title)
            }
    }

    /**
     * 클릭 이벤트 리스너 설정
     */
    private fun setListener() {
        binding.ivInstagram.setOnClickListener(this)
        binding.ivFacebook.setOnClickListener(this)
        binding.ivKakao.setOnClickListener(this)
        binding.ivEtc.setOnClickListener(this)
    }

    /**
     * 클릭 이벤트 처리
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivInstagram, R.id.ivFacebook, R.id.ivKakao, R.id.ivEtc -> {
                // All four icons take this one path. Inside the callback v is known to be non-null
                // because the when matched one of its ids.
                withPermissionsCompat(*PermissionUtils.IMAGE_READ_WRITE_PERMISSIONS, maxVersionCode = 29,
                    block = {
                        if (it.isGranted()) {
                            val shareType = getShareType(v.id)
                            // Nothing is logged when sharing reports failure.
                            if (shareTimeStampPhoto(this, shareType)) {
                                when (shareType) {
                                    "instagram" -> loggingEvent("instagram", "insta")
                                    "kakao" -> loggingEvent("kakao", "kakao")
                                    "facebook" -> loggingEvent("facebook", "fb")
                                    "etc" -> loggingEvent("etc", "etc")
                                }
                            }
                        }
                    }) {
                        setReasonTitle(R.string.bottom_sheet_permission_storage_title)
                    }
            }
        }
    }

    /**
     * 공유 타입 얻기
     */
    private fun getShareType(id: Int): String = when (id) {
        // Any id other than these three falls to "etc", which covers ivEtc.
        R.id.ivInstagram -> "instagram"
        R.id.ivKakao -> "kakao"
        R.id.ivFacebook -> "facebook"
        else -> "etc"
    }

    /**
     * 로깅 이벤트 처리
     */
    private fun loggingEvent(shareType: String, firebaseEventValue: String) {

        // Firebase gets the short value and Braze gets the full share type, so facebook logs "fb"
        // to Firebase and "facebook" to Braze.
        FirebaseEventUtils.event(
            "dalritix_event",
            FirebaseEventUtils.createParams("dalritix_homescreen_share_click",
                "type" to firebaseEventValue))

        val properties = BrazeProperties()
        properties.addProperty("sharing_option", shareType)
        BrazeEventUtil.trackEvent("sharing - today's steps", properties)
    }

}
