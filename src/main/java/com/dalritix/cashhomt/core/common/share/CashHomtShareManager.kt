/*
 * Shares a saved image file with KakaoTalk, Instagram, or any app that handles a send intent. Each
 * public share method validates the path, checks through PackageManager that the target package
 * exists, reports problems to an optional OnShareListener and, for missing apps, a toast, then
 * hands off to a private sender. Instagram and generic sends attach the file as a FileProvider
 * content URI and launch through the weakly held activity. Kakao instead uploads the file with the
 * Kakao SDK and builds a feed template from the returned image URL. The setters return the manager
 * so calls can be chained before sharing.
 */
package com.dalritix.cashhomt.core.common.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import com.dalritix.cashhomt.R
import com.dalritix.cashhomt.app.CashHomtAppContext
import com.dalritix.cashhomt.core.util.CLog
import com.kakao.sdk.link.LinkClient
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import com.brilalio.core.extentions.toToast

import java.io.File
import java.lang.ref.WeakReference

class CashHomtShareManager(activity: Activity) {
    private val context: Context
    /**
     * Held weakly so the manager does not keep a finished activity alive; when it has been
     * cleared, the Instagram and generic senders call onFailed instead of launching.
     */
    private val activity: WeakReference<Activity?>
    private var isNeedInstallMessage: Boolean = true
    private var onShareListener: OnShareListener? = null

    interface OnShareListener {
        fun onFailed()
        fun onNotInstall()
    }

    init {
        this.activity = WeakReference<Activity?>(activity)
        this.context = activity.getApplicationContext()
    }

    fun setNeedInstallMessage(isShow: Boolean): CashHomtShareManager {
        this.isNeedInstallMessage = isShow
        return this
    }

    private fun isInstalledApp(context: Context, url: String): Boolean {
        return isAllInstalledApps(context, listOf<String>(url))
    }

    /**
     * An empty list counts as not installed. Otherwise every name must resolve: for two names with
     * one found, the count is 1, not 2, so the result is false.
     */
    private fun isAllInstalledApps(context: Context, urls: List<String>): Boolean {
        return !urls.isEmpty() && getInstalledAppCnt(context, urls) == urls.size
    }

    /**
     * NameNotFoundException means the package is absent; it is swallowed so the loop goes on to
     * the next name. Only presence is counted, and the signature data is never read.
     */
    private fun getInstalledAppCnt(context: Context, urls: List<String>): Int {
        var installCnt = 0

        val pm = context.getPackageManager()

        for (url in urls) {
            try {
                var info: PackageInfo? = null

                // GET_SIGNATURES is deprecated from API 28, so newer devices ask for signing
                // certificates instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    info = pm.getPackageInfo(url, PackageManager.GET_SIGNING_CERTIFICATES)
                } else {
                    info = pm.getPackageInfo(url, PackageManager.GET_SIGNATURES)
                }

                if (info != null) {
                    ++installCnt
                }
            } catch (e: PackageManager.NameNotFoundException) {
            }
        }

        return installCnt
    }

    private fun isNotInstalledApp(context: Context, url: String): Boolean {
        return !isInstalledApp(context, url)
    }

    /**
     * Used by the private senders to check installation again right before launching, since they
     * can run later than the public check.
     */
    private fun isNotInstalled(url: String): Boolean {
        val applicationContext = this.context.getApplicationContext()

        if (isNotInstalledApp(applicationContext, url)) {
            return true
        }

        return false
    }

    fun setShareListener(onShareListener: OnShareListener?): CashHomtShareManager {
        this.onShareListener = onShareListener
        return this
    }

    /**
     * Returns true once the upload has started, not when sharing finishes; upload and template
     * errors arrive later through onFailed.
     */
    fun shareToKakao(
        savePath: String, title: String, description: String,
        buttonText: String, shareLink: String
    ): Boolean {
        if (isInstalledApp(context, PACKAGE_NAME_KAKAO)) {
            if (savePath.isNotEmpty()) {
                setNeedInstallMessage(false)
                    .toFeedKakaoLink(
                        title,
                        description,
                        savePath,
                        buttonText,
                        shareLink
                    )
                return true
            } else {
                // An installed app with an empty path reports onFailed but shows no toast.
                onShareListener?.onFailed()
            }
        } else {
            // A missing app gets both the listener callback and a toast.
            onShareListener?.onNotInstall()

            context.getString(R.string.cash_homt_time_stamp_message_not_install_kakao).toToast(context)
        }
        return false
    }

    fun shareToInstagram(savePath: String): Boolean {
        if (isInstalledApp(context, PACKAGE_NAME_INSTAGRAM)) {
            if (savePath.isNotEmpty()) {
                setNeedInstallMessage(false)
                    .toInstagramIntentImage(savePath)
                return true
            } else {
                onShareListener?.onFailed()
            }
        } else {
            onShareListener?.onNotInstall()

            context.getString(R.string.cash_homt_time_stamp_message_not_install_instagram).toToast(context)
        }
        return false
    }

    /**
     * No package check here: any app that accepts ACTION_SEND may receive the image.
     */
    fun shareToThirdPartyApps(savePath: String): Boolean {
        if (savePath.isNotEmpty()) {
            toEtcIntent(savePath)
            return true
        } else {
            onShareListener?.onFailed()
            return false
        }
    }

    private fun getImageUri(imagePath: String): Uri {
        val newFile = File(imagePath)

        val applicationInfo = CashHomtAppContext.appMeta
        // Without app metadata or an application id, Uri.EMPTY is returned and the intent carries
        // an empty stream.
        val authority = applicationInfo?.applicationId ?: return Uri.EMPTY
        // The authority must match a FileProvider declared for this app; getUriForFile throws
        // IllegalArgumentException for a file outside its configured paths.
        return FileProvider.getUriForFile(context.getApplicationContext(), authority + ".fileprovider", newFile)
    }

    private fun toInstagramIntentImage(imagePath: String) {
        val urlInstagram = PACKAGE_NAME_INSTAGRAM
        if (this.isNotInstalled(urlInstagram)) {
            return
        }

        val activity = this.activity.get()
        if (activity != null) {
            val share = Intent(Intent.ACTION_SEND)
            share.setType("image/jpg")

            val uri = this.getImageUri(imagePath)

            share.putExtra(Intent.EXTRA_STREAM, uri)
            // Setting the package sends the intent straight to Instagram, with no app chooser.
            share.`package` = urlInstagram
            activity.startActivity(share)
        } else {
            onShareListener?.onFailed()
        }
    }

    private fun toFeedKakaoLink(
        title: String, description: String,
        savePath: String, buttonText: String, shareLink: String
    ) {
        // The upload is asynchronous, and everything below runs in its callback.
        LinkClient.instance.uploadImage(
            File(savePath)
        ) { image, error ->
            if (error != null || image == null) {
                CLog.e(error?.message)
                onShareListener?.onFailed()

                return@uploadImage
            } else {
                // If KakaoTalk was removed during the upload, the callback stops without telling
                // the listener.
                if (this@CashHomtShareManager.isNotInstalled(PACKAGE_NAME_KAKAO)) {
                    return@uploadImage
                }

                // The same URL is passed for both of Link's address arguments.
                val link = Link(
                    shareLink,
                    shareLink
                )

                // The image shown in the feed is the URL of the uploaded original, not the local
                // file.
                val content = Content(
                    title,
                    image.infos.original.url,
                    link,
                    description
                )

                // The two nulls leave those optional template parts unset; buttonText is given as
                // the last argument.
                val defaultFeed = FeedTemplate(
                    content,
                    null,
                    null,
                    buttonText
                )

                val linkClient = LinkClient.instance

                // 카카오톡으로 카카오톡 공유 가능
                linkClient.defaultTemplate(
                    context,
                    defaultFeed
                ) { linkResult, error ->
                    if (error != null || linkResult == null) {
                        CLog.e(error?.message)
                        onShareListener?.onFailed()
                    } else {
                        // Launched from the application context, since this callback does not go
                        // through the weak activity.
                        context.startActivity(
                            linkResult.intent
                        )
                    }
                }
            }
        }
    }

    /**
     * The generic share always sends the default message from the string resource along with the
     * image.
     */
    private fun toEtcIntent(imagePath: String) {
        val text = this.context.getString(R.string.cash_homt_time_stamp_message_etc)
        this.toEtcIntent(imagePath, text)
    }

    private fun toEtcIntent(imagePath: String, text: String) {
        val activity = this.activity.get()
        if (activity != null) {
            val intent = Intent(Intent.ACTION_SEND)

            intent.setType("image/*")

            val uri = this.getImageUri(imagePath)

            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.putExtra(Intent.EXTRA_TEXT, text)
            // Grants let the receiving app open the content URI, which it could not read
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            activity.startActivity(intent)
        } else {
            onShareListener?.onFailed()
        }
    }

    companion object {
        private const val PACKAGE_NAME_INSTAGRAM = "com.instagram.android"
        private const val PACKAGE_NAME_KAKAO = "com.kakao.talk"
    }
}
