/*
 * Default-method interface for a screen that lays a timestamp template over a photo, saves the
 * composed view as a JPEG and hands it to a sharing target. initData reads the tab type and image
 * path from the launching Intent. observeTemplateLiveData then swaps and updates the template
 * binding inside templateView from three LiveData sources, all ignored once isFinish is true.
 * saveTimeStampPhoto renders templateView to a bitmap and records saveBitmap and savePath, which
 * shareTimeStampPhoto reuses and creates first if either is missing. Each share helper returns
 * false when the context is null.
 */
package com.dalritix.dalritix.view.timestamp

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Share
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.view.ImageViewBrightnessFilter
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.timestamp.livedata.TemplateColorLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateTypeLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateValueLiveData

import org.joda.time.DateTime

interface TimeStampShare {

    companion object {
        const val EXTRA_TAB_TYPE = "EXTRA_TAB_TYPE"
        const val EXTRA_SHARE_IMAGE_PATH = "EXTRA_SHARE_IMAGE_PATH"
        const val EXTRA_SHARE_FILTER_MUL = "SHARE_FILTER_MUL"
        const val EXTRA_SHARE_FILTER_ADD = "SHARE_FILTER_ADD"
    }

    /**
     * Read from the Intent with -1 when the extra is absent; only the value 1 makes initData read
     * and apply the brightness filter extras.
     */
    var tabType: Int
    var shareImagePath: String
    var savePath: String
    /**
     * Null until a save renders templateView; because only a non-null render result is assigned, a
     * failed render keeps the earlier bitmap.
     */
    var saveBitmap: Bitmap?
    var isFinish: Boolean

    var templateViewBinding: ViewBinding?
    val templateView: ViewGroup
    val templateParentView: ViewGroup
    val photoView: ImageView

    fun initData(intent: Intent) {
        tabType = intent.getIntExtra(EXTRA_TAB_TYPE, -1)
        shareImagePath = intent.getStringExtra(EXTRA_SHARE_IMAGE_PATH).orEmpty()

        // The filter extras are only read on tab type 1, so other tabs never get a filter from
        // this path.
        if (tabType == 1) {
            val multiply = intent.getIntExtra(EXTRA_SHARE_FILTER_MUL, 0)
            val subtract = intent.getIntExtra(EXTRA_SHARE_FILTER_ADD, 0)
            setPhotoFilter(multiply, subtract)
        }
    }

    private fun setPhotoFilter(multiply: Int, subtract: Int) {
        // Both values at zero or below (zero is the default when the extras are missing) skip the
        // call, leaving photoView's current drawing untouched.
        if (multiply > 0 || subtract > 0) {
            ImageViewBrightnessFilter.setFilter(photoView, multiply, subtract)
        }
    }

    fun observeTemplateLiveData(
        viewLifecycleOwner: LifecycleOwner,
        layoutInflater: LayoutInflater
    ) {
        // All three observers do nothing once isFinish is set. Each template type emission
        // inflates a new binding and puts its root in templateView in place of the earlier one.
        TemplateTypeLiveData.get().observe(viewLifecycleOwner) { templateType ->
            if (!isFinish) {
                templateViewBinding?.root?.let {
                    templateView.removeView(it)
                }
                templateViewBinding =
                    TimeStampTemplate.getTemplateViewBinding(
                        layoutInflater,
                        templateParentView,
                        templateType
                    )
                templateViewBinding?.root?.let {
                    templateView.addView(it)
                }
            }
        }

        TemplateColorLiveData.get().observe(viewLifecycleOwner) { isWhite ->
            if (!isFinish) {
                // The colour choice reaches the template only as the root's selected state, and
                // only if a template has already been inflated.
                templateViewBinding?.root?.isSelected = isWhite
            }
        }

        TemplateValueLiveData.get().observe(viewLifecycleOwner) { templateData ->
            if (!isFinish) {
                // Applied to whichever binding is current; if no template type has been emitted
                // yet, templateViewBinding is null and is passed on as null.
                TimeStampTemplate.setTemplateData(
                    templateViewBinding,
                    templateData.value,
                    templateData.selectedDate,
                    templateData.currentTime
                )
            }
        }
    }

    fun saveTimeStampPhoto(context: Context?) {
        // The yyyyMMddHHmmssSSS pattern gives a 17-digit local timestamp, so saves made in
        // different milliseconds get different file names.
        val fileName: String = "dalritix_timestamp_" + DateTime().toString(
            "yyyyMMddHHmmssSSS"
        ) + ".jpg"

        val picToStringBitmap = KotlinUtils.toBitmap(templateView)
        picToStringBitmap?.let {
            saveBitmap = it
        }

        // When rendering fails, the previous saveBitmap, which may be null, is written instead;
        // savePath takes whatever createFileToPicture returns.
        savePath = KotlinUtils.createFileToPicture(context, saveBitmap, fileName)

        CLog.d("savePath = $savePath")
    }

    fun shareTimeStampPhoto(context: Context?, shareType: String): Boolean {
        // 공유하기 클릭하기 전에 사전에 저장함수 호출을 하지 않은경우 저장 함수 호출
        if (savePath.isEmpty() || saveBitmap == null) {
            saveTimeStampPhoto(context)
        }

        var isShared = false

        // Only these four literal keys are recognised; any other string returns false, although
        // the save above may already have run.
        when (shareType) {
            "instagram" -> {
                isShared = shareToInstagram(context, savePath)
            }
            "etc" -> {
                isShared = shareToThirdPartyApps(context, savePath)
            }
            "kakao" -> {
                isShared = shareToKakao(context, savePath)
            }
            "facebook" -> {
                isShared = shareToFacebook(context, saveBitmap)
            }
            else -> {
                isShared = false
            }
        }

        return isShared
    }

    fun shareToInstagram(context: Context?, savePath: String): Boolean {
        context ?: return false

        // With the app installed but an empty savePath, no toast is shown and false is returned;
        // the install toast appears only when the package is absent.
        if (Utils.isInstalledApp(context, "com.instagram.android")) {
            if (savePath.isNotEmpty()) {
                Share(context).setNeedInstallMessage(false)
                    .toInstagramIntentImage(savePath)
                return true
            }
        } else {
            context.getString(R.string.share_install_instagram).toToast(context)
        }

        return false
    }

    fun shareToFacebook(context: Context?, saveBitmap: Bitmap?): Boolean {
        context ?: return false

        if (Utils.isInstalledApp(context, "com.facebook.katana")) {
            // Unlike the other targets, Facebook receives the in-memory bitmap rather than the
            // saved file path.
            if (saveBitmap != null) {
                Share(context).setNeedInstallMessage(false)
                    .toFacebookSDKImage(saveBitmap)
                return true
            }
        } else {
            context.getString(R.string.share_install_facebook).toToast(context)
        }

        return false
    }

    fun shareToKakao(context: Context?, savePath: String): Boolean {
        context ?: return false

        if (Utils.isInstalledApp(context, "com.kakao.talk")) {
            if (savePath.isNotEmpty()) {
                Share(context).setNeedInstallMessage(false)
                    .toKakaoIntentImage(savePath)
                return true
            }
        } else {
            context.getString(R.string.share_install_kakao).toToast(context)
        }

        return false
    }

    fun shareToThirdPartyApps(context: Context?, savePath: String): Boolean {
        context ?: return false

        // No installed-app check is made here; a non-empty path is the only requirement.
        if (savePath.isNotEmpty()) {
            Share(context).toEtcIntent(savePath)
            return true
        }

        return false
    }

}
