/*
 * Holds the image being shared and decodes, saves and dispatches it to each target. pathToBitmap
 * decodes savePath into saveBitmap and clears sharePath. saveTimeStampPhoto writes saveBitmap to a
 * new timestamped file, whose path becomes sharePath. shareTimeStampPhoto saves on first use and
 * then routes to a helper for each app. Instagram, KakaoTalk and the chooser receive the saved
 * file path, while Facebook receives the bitmap itself.
 */
package com.dalritix.dalritix.view.runningCrew.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.appcompat.app.AppCompatActivity
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BasePresenter
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Share
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.CLog
import org.joda.time.DateTime

class RunningRecordSharePresenter(activity: AppCompatActivity) : BasePresenter<RunningRecordShareContract.View>(activity), RunningRecordShareContract.Presenter {

    var savePath: String = ""
        set(value) {
            field = value
        }

    /**
     * Empty means no copy has been saved since the last decode.
     */
    var sharePath: String = ""
        set(value) {
            field = value
        }

    var saveBitmap: Bitmap? = null

    fun destroy() {
        savePath = ""
        saveBitmap = null
    }

    override fun pathToBitmap(context: Context) {
        savePath = when {
            savePath.startsWith("camera://") -> savePath.replace("camera://", "")
            else -> savePath
        }
        saveBitmap = BitmapFactory.decodeFile(savePath)
        sharePath = ""
        view?.setPhotoImage(saveBitmap)
    }

    override fun saveTimeStampPhoto(context: Context) {
        // The yyyyMMddHHmmssSSS stamp gives each save a name that is distinct to the millisecond.
        val fileName = "dalritix_timestamp_${DateTime().toString("yyyyMMddHHmmssSSS")}.jpg"

        //bitmap to file
        sharePath = KotlinUtils.createFileToPicture(context, saveBitmap, fileName)
        CLog.d("savePath = $savePath")
    }

    /**
     * Returns false without acting when there is no source path, no decoded bitmap, or an unknown
     * type; otherwise it returns the helper's result.
     */
    override fun shareTimeStampPhoto(context: Context, shareType: String): Boolean {
        if (savePath.isEmpty()
            || saveBitmap == null
        ) return false

        if (sharePath.isEmpty()) {
            saveTimeStampPhoto(context)
        }

        return when (shareType) {
            "instagram" -> shareToInstagram(context, this.sharePath)
            "facebook" -> shareToFacebook(context, this.saveBitmap)
            "kakao" -> shareToKakao(context, this.sharePath)
            "etc" -> shareToThirdPartyApps(context, this.sharePath)
            else -> false
        }
    }

    /**
     * Each app helper returns true once the image is handed to Share. If the app is missing, the
     * helper shows an install toast and returns false; an empty path or null bitmap returns false
     * with no message.
     */
    private fun shareToInstagram(context: Context?, savePath: String): Boolean {
        context ?: return false

        if (Utils.isInstalledApp(context, "com.instagram.android")) {
            if (savePath.isNotEmpty()) {
                Share(context).setNeedInstallMessage(false).toInstagramIntentImage(savePath)
                return true
            }
        } else {
            context.getString(R.string.share_install_instagram).toToast(context)
        }

        return false
    }

    private fun shareToFacebook(context: Context?, saveBitmap: Bitmap?): Boolean {
        context ?: return false

        if (Utils.isInstalledApp(context, "com.facebook.katana")) {
            if (saveBitmap != null) {
                Share(context).setNeedInstallMessage(false).toFacebookSDKImage(saveBitmap)
                return true
            }
        } else {
            context.getString(R.string.share_install_facebook).toToast(context)
        }

        return false
    }

    private fun shareToKakao(context: Context?, savePath: String): Boolean {
        context ?: return false

        if (Utils.isInstalledApp(context, "com.kakao.talk")) {
            if (savePath.isNotEmpty()) {
                Share(context).setNeedInstallMessage(false).toKakaoIntentImage(savePath)
                return true
            }
        } else {
            context.getString(R.string.share_install_kakao).toToast(context)
        }

        return false
    }

    /**
     * Unlike the other helpers, this one checks for no installed package and needs only a
     * non-empty path.
     */
    private fun shareToThirdPartyApps(context: Context?, savePath: String): Boolean {
        context ?: return false

        if (savePath.isNotEmpty()) {
            Share(context).toEtcIntent(savePath)
            return true
        }

        return false
    }
}
