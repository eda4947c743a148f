/*
 * Builds a shareable time-stamp image on an implementing screen: a photo plus a template view that
 * is inflated for a template type, switched to a night style and filled with user data. Each
 * choice is also written to LiveData holders, so onTimeStampActivityResult can rebuild the same
 * composition from them. Call initTimeStampData or onTimeStampActivityResult before anything else,
 * since they create templateViewBinding, which the other steps act on. saveTimeStampPhoto renders
 * templateView to a bitmap and a file. shareTimeStampPhoto saves first if nothing is cached, then
 * hands the file path to CashHomtShareManager for the chosen target.
 */
package com.dalritix.cashhomt.feature.timestamp.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.LightingColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewbinding.ViewBinding

import com.dalritix.cashhomt.R
import com.dalritix.cashhomt.core.common.share.CashHomtShareManager
import com.dalritix.cashhomt.core.extension.getParcelableExtraOrNull
import com.dalritix.cashhomt.core.extension.toBitmap
import com.dalritix.cashhomt.core.util.CLog
import com.dalritix.cashhomt.core.util.CashHomtImageUtil
import com.dalritix.cashhomt.feature.timestamp.CashHomtTimeStampPhoto
import com.dalritix.cashhomt.feature.timestamp.livedata.CashHomtTemplateColorLiveData
import com.dalritix.cashhomt.feature.timestamp.livedata.CashHomtTemplateListVisibilityLiveData
import com.dalritix.cashhomt.feature.timestamp.livedata.CashHomtTemplateTypeLiveData
import com.dalritix.cashhomt.feature.timestamp.livedata.CashHomtTimeStampImagePathLiveData
import com.dalritix.cashhomt.feature.timestamp.livedata.CashHomtTimeStampUserDataLiveData
import com.dalritix.cashhomt.feature.timestamp.model.CashHomtTimeStampTemplateItem
import com.dalritix.cashhomt.feature.timestamp.model.CashHomtTimeStampTemplateType
import com.dalritix.cashhomt.feature.timestamp.model.CashHomtTimeStampUserData

import org.joda.time.DateTime

/**
 * Implementers supply the views and the storage fields below, and the default methods read and
 * write them.
 */
interface CashHomtTimeStampShare : CashHomtTimeStampPhoto {
    companion object {
        private val DEFAULT_TEMPLATE_TYPE = CashHomtTimeStampTemplateType.TEMPLATE_01
        private const val DEFAULT_TEMPLATE_COLOR = false
        private const val DEFAULT_TEMPLATE_LIST_VISIBILITY = true
        /**
         * Used only as the DARKEN colour filter set on photoView in initTimeStampData.
         */
        private const val DEFAULT_IMAGE_FILTER_DIM = 0x40111111
        const val EXTRA_TIME_STAMP_USER_DATA = "EXTRA_TIME_STAMP_USER_DATA"
        const val EXTRA_TAB_TYPE = "EXTRA_TAB_TYPE"
        /**
         * Read together with EXTRA_SHARE_FILTER_ADD, and only when EXTRA_TAB_TYPE is 0.
         */
        const val EXTRA_SHARE_FILTER_MUL = "SHARE_FILTER_MUL"
        const val EXTRA_SHARE_FILTER_ADD = "SHARE_FILTER_ADD"
    }

    /**
     * Holds the inflated template root, and is the view rendered to a bitmap on save.
     */
    val templateView: ViewGroup
    /**
     * Given as the parent when inflating, but the resulting root is added to templateView.
     */
    val templateParentView: ViewGroup
    /**
     * Null before the first inflation and during a template swap; colour and user-data updates do
     * nothing while it is null.
     */
    var templateViewBinding: ViewBinding?
    var shareImagePath: String
    /**
     * Together with saveBitmap, caches the last save; both are cleared whenever the template is
     * re-inflated, which makes the next share save again.
     */
    var savePath: String
    var saveBitmap: Bitmap?

    fun initTimeStampData(intent: Intent, context: Context, layoutInflater: LayoutInflater) {
        // If the extra is missing, the photo, image-path and user-data steps are skipped, but the
        // default template and colour are still applied.
        val userData =
            intent.getParcelableExtraOrNull(EXTRA_TIME_STAMP_USER_DATA, CashHomtTimeStampUserData::class.java)
        userData?.programImagePath?.let { path ->
            updatePhotoImage(context, path)
            CashHomtTimeStampImagePathLiveData.set(path)
        }

        // Inflating must come before the colour and user-data steps, because both act on the new
        // templateViewBinding.
        updateTemplateViewBinding(DEFAULT_TEMPLATE_TYPE, layoutInflater)
        CashHomtTemplateTypeLiveData.set(
            CashHomtTimeStampTemplateItem(
                0,
                DEFAULT_TEMPLATE_TYPE
            )
        )

        updateTemplateColor(DEFAULT_TEMPLATE_COLOR)
        CashHomtTemplateColorLiveData.set(DEFAULT_TEMPLATE_COLOR)

        userData?.let {
            updateUserData(it)
            CashHomtTimeStampUserDataLiveData.set(it)
        }

        CashHomtTemplateListVisibilityLiveData.set(DEFAULT_TEMPLATE_LIST_VISIBILITY)

        // This dim filter stays until setPhotoFilter replaces it with a LightingColorFilter.
        photoView.setColorFilter(PorterDuffColorFilter(DEFAULT_IMAGE_FILTER_DIM, PorterDuff.Mode.DARKEN))
    }

    /**
     * Each restore step is skipped when its LiveData has no value. The template is inflated first
     * so that the colour and user data reach the new binding.
     */
    fun onTimeStampActivityResult(intent: Intent, context: Context, layoutInflater: LayoutInflater) {
        setPhotoFilter(intent)

        CashHomtTemplateTypeLiveData.get().value?.let { updateTemplateViewBinding(it.templateType, layoutInflater) }
        CashHomtTemplateColorLiveData.get().value?.let { updateTemplateColor(it) }
        CashHomtTimeStampImagePathLiveData.get().value?.let { updatePhotoImage(context, it) }
        CashHomtTimeStampUserDataLiveData.get().value?.let { updateUserData(it) }
    }

    private fun setPhotoFilter(intent: Intent) {
        // A missing tab extra reads as -1, so only an explicit tab type 0 applies the filter.
        if (intent.getIntExtra(EXTRA_TAB_TYPE, -1) == 0) {
            setPhotoFilter(
                intent.getIntExtra(EXTRA_SHARE_FILTER_MUL, 0),
                intent.getIntExtra(EXTRA_SHARE_FILTER_ADD, 0)
            )
        }
    }

    private fun setPhotoFilter(mulColor: Int, addColor: Int) {
        // Both values being 0 counts as "no filter" and keeps the current one. Otherwise each
        // channel becomes channel*mul/255+add, clamped, so mul 0x808080 with add 0 roughly halves
        // RGB.
        if (mulColor != 0 || addColor != 0) {
            setFilter(photoView, mulColor, addColor)
        }
    }

    private fun setFilter(view: ImageView, mulColor: Int, addColor: Int) {
        view.colorFilter = LightingColorFilter(mulColor, addColor)
    }

    private fun updateTemplateViewBinding(templateType: CashHomtTimeStampTemplateType, layoutInflater: LayoutInflater) {
        // Removing the old root first keeps a single template in templateView. The save cache is
        // cleared because it no longer matches what is shown.
        removeAllTemplate()
        savePath = ""
        saveBitmap = null
        templateViewBinding = templateType.getTemplateViewBinding(layoutInflater, templateParentView)
        templateViewBinding?.root?.let {
            templateView.addView(it)
        }
    }

    private fun removeAllTemplate() {
        templateViewBinding?.root?.let {
            templateView.removeViewInLayout(it)
        }
        templateViewBinding = null
    }

    private fun updateTemplateColor(isNight: Boolean) {
        // The night flag is expressed only as the root's selected state, which a ViewGroup passes
        // on to its children.
        templateViewBinding?.root?.setSelected(isNight)
    }

    private fun updateUserData(timeStampUserData: CashHomtTimeStampUserData) {
        templateViewBinding?.let {
            CashHomtTimeStampTemplateType.bind(it, timeStampUserData)
        }
    }

    private fun getFileName(): String {
        // Uses the current local time down to milliseconds, so saves made at least 1 ms apart get
        // distinct names.
        return "geniet_cashhomt_timestamp_${DateTime().toString("yyyyMMddHHmmssSSS")}.jpg"
    }

    fun saveTimeStampPhoto(context: Context): Boolean {
        val fileName = getFileName()
        // Renders templateView as it is now, so template, colour and user data must already be
        // applied.
        saveBitmap = templateView.toBitmap()
        savePath = CashHomtImageUtil.createFileToPicture(context, saveBitmap, fileName)
        CLog.d("savePath = $savePath")

        // Succeeds only when both a file path and a bitmap were produced; an empty path means
        // failure.
        return savePath.isNotEmpty() && saveBitmap != null
    }

    fun shareTimeStampPhoto(
        activity: Activity,
        shareType: ShareType,
        onShareListener: CashHomtShareManager.OnShareListener?
    ) {
        // Either cache field being empty triggers a fresh save, such as after a template change.
        if (savePath.isEmpty() || saveBitmap == null) {
            saveTimeStampPhoto(activity)
        }

        // The listener may be null.
        val shareManager = CashHomtShareManager(activity).setShareListener(onShareListener)
        when (shareType) {
            // Kakao gets the file plus title, description and button text from string resources
            // and a landing link.
            ShareType.KAKAO_TALK -> {
                val landingUrl = "https://link.example/timestamp"
                val title = activity.getString(R.string.cash_homt_time_stamp_message_kakao_title)
                val description =
                    activity.getString(R.string.cash_homt_time_stamp_message_kakao_description)
                val buttonText =
                    activity.getString(R.string.cash_homt_time_stamp_message_kakao_button_text)
                shareManager.shareToKakao(
                    savePath = savePath,
                    title = title,
                    description = description,
                    buttonText = buttonText,
                    shareLink = landingUrl
                )
            }

            ShareType.INSTAGRAM -> {
                // Instagram and the generic chooser get only the saved file path.
                shareManager.shareToInstagram(savePath = savePath)
            }

            ShareType.ETC -> {
                shareManager.shareToThirdPartyApps(savePath = savePath)
            }
        }
    }

    enum class ShareType {
        KAKAO_TALK,
        INSTAGRAM,
        ETC
    }
}
