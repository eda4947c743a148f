/*
 * Builds share intents and share SDK calls for several social apps, and routes share requests to
 * them. Callers wrap a Context in Share, may chain setNeedInstallMessage and setOnShareListener,
 * then call either a direct sender (the to... methods) or a dispatcher such as teamWalkShareSNS,
 * trostShareSNS, cashDealShareSNS, inviteFriend or honeyTipShareSNS. The dispatchers read a type
 * string or Uri query parameters and pick a sender. Senders aimed at one app call isNotInstalled
 * first, which notifies the listener and may toast before the sender returns early. The two
 * settings fields are the only mutable state and must be set before the send call to take effect.
 */
package com.dalritix.dalritix.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.v2.util.ConvertUtils
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.kakao.sdk.link.LinkClient
import com.kakao.sdk.link.model.LinkResult
import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.Commerce
import com.kakao.sdk.template.model.CommerceTemplate
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import java.io.File

class Share(private val context: Context) {
    /**
     * Optional; only isNotInstalled calls it, once for each failed install check, before the toast
     * decision is made.
     */
    private var onShareListener: OnShareListener? = null
    /**
     * Defaults to true, so the install toast shows unless a caller turns it off; the listener
     * callback fires whatever this flag says.
     */
    private var isNeedInstallMessage = true

    /**
     * Returns this so it can be chained with setOnShareListener before a send call; the flag is
     * read when a send finds the app missing, not when it is set here.
     */
    fun setNeedInstallMessage(isShow: Boolean): Share {
        this.isNeedInstallMessage = isShow
        return this
    }

    fun setOnShareListener(l: OnShareListener): Share {
        this.onShareListener = l
        return this
    }

    /**
     * Sends a local image file to KakaoTalk through ACTION_SEND. The install check runs before the
     * Activity cast, so a missing app still fires the listener and toast even when context is not
     * an Activity. FileProvider.getUriForFile turns the path into a content Uri under this
     * provider authority and throws IllegalArgumentException if the file lies outside the paths
     * configured for it.
     */
    fun toKakaoIntentImage(imagePath: String) {
        if (isNotInstalled(PACKAGE_NAME_KAKAO)) return

        val file = File(imagePath)
        val activity = (this.context as? Activity) ?: return
        val intent = Intent(Intent.ACTION_SEND)

        intent.type = "image/jpg"
        intent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(
                this.context.applicationContext,
                "com.dalritix.dalritix.fileprovider",
                file
            )
        )
        // setPackage limits resolution to the KakaoTalk package, so no chooser appears;
        // startActivity throws ActivityNotFoundException if nothing in that package handles the
        // intent.
        intent.setPackage(PACKAGE_NAME_KAKAO)

        activity.startActivity(intent)
    }

    /**
     * Plain-text ACTION_SEND pinned to the Band package, in the same order as the other Band
     * senders: install check, then Activity cast, then start.
     */
    fun toBandIntentText(message: String) {
        if (isNotInstalled(PACKAGE_NAME_BAND)) return

        val activity = (this.context as? Activity) ?: return
        val bandIntent = Intent(Intent.ACTION_SEND)
        bandIntent.type = "text/plain"
        bandIntent.putExtra(Intent.EXTRA_TEXT, message)
        bandIntent.setPackage(PACKAGE_NAME_BAND)

        activity.startActivity(bandIntent)
    }

    /**
     * Same steps as toKakaoIntentImage, but the intent is pinned to the Band package.
     */
    fun toBandIntentImage(imagePath: String) {
        if (isNotInstalled(PACKAGE_NAME_BAND)) return

        val file = File(imagePath)
        val activity = (this.context as? Activity) ?: return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/jpg"
        intent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(
                this.context.applicationContext,
                "com.dalritix.dalritix.fileprovider", file
            )
        )
        intent.setPackage(PACKAGE_NAME_BAND)

        activity.startActivity(intent)
    }

    /**
     * Puts the image stream and the message as EXTRA_TEXT into one intent, so the receiving Band
     * app gets both from a single send.
     */
    fun toBandIntentImageAndText(imagePath: String, message: String) {
        if (isNotInstalled(PACKAGE_NAME_BAND)) return

        val file = File(imagePath)
        val activity = (this.context as? Activity) ?: return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/jpg"
        intent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(
                this.context.applicationContext,
                "com.dalritix.dalritix.fileprovider", file
            )
        )
        intent.putExtra(Intent.EXTRA_TEXT, message)
        intent.setPackage(PACKAGE_NAME_BAND)

        activity.startActivity(intent)
    }

    /**
     * Delegates with an empty message, so EXTRA_TEXT is still set, with no text in it.
     */
    fun toEtcIntent(imagePath: String) {
        toEtcIntent(imagePath, "")
    }

    fun toEtcIntent(imagePath: String, message: String) {
        val activity = (this.context as? Activity) ?: return
        val file = File(imagePath)
        val uri = FileProvider.getUriForFile(
            this.context.applicationContext,
            "com.dalritix.dalritix.fileprovider", file
        )
        val i = Intent(Intent.ACTION_SEND)
        i.type = "image/*"
        i.putExtra(Intent.EXTRA_STREAM, uri)
        i.putExtra(Intent.EXTRA_TEXT, message)
        // Grants the receiving app temporary access to the content Uri; without the read grant the
        // receiver could not open the file behind the provider Uri.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        activity.startActivity(i)
    }

    /**
     * Plain-text share to any app; the dispatchers below use it for etc, common and fallback
     * types.
     */
    fun toEtcIntentText(text: String) {
        val activity = (this.context as? Activity) ?: return

        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"
        i.putExtra(Intent.EXTRA_TEXT, text)

        activity.startActivity(i)
    }

    /**
     * ACTION_SENDTO with an empty smsto: Uri targets messaging apps with no recipient filled in;
     * the text goes in the sms_body extra, not EXTRA_TEXT.
     */
    fun toSMSIntentText(text: String) {
        val activity = (this.context as? Activity) ?: return

        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("smsto:")
        intent.putExtra("sms_body", text)

        activity.startActivity(intent)
    }

    /**
     * 카카오톡 카카오링크 공유하기
     */
    @JvmOverloads
    fun toKakaoLink(
        title: String,
        description: String?,
        imageUrl: String,
        buttonText: String,
        shareLink: String = "https://links.example/app/default"
    ) {
        //앱 설치여부 확인 설치되어있지 않다면 return
        if (isNotInstalled(PACKAGE_NAME_KAKAO)) return

        // One Link serves as both web and mobile web URL and is reused for the content and for the
        // single button, so tapping either opens shareLink.
        val link = Link(
            webUrl = shareLink,
            mobileWebUrl = shareLink
        )

        // Feed card with title, image and description on top and one button below; description may
        // be null and is passed through unchanged.
        val defaultFeed = FeedTemplate(
            content = Content(
                title = title,
                imageUrl = imageUrl,
                link = link,
                description = description
            ),
            buttons = listOf(Button(buttonText, link))
        )

        // defaultTemplate reports back through the callback with either a result or an error. Only
        // the success branch acts, starting the returned intent through this.context, which need
        // not be an Activity here. An error produces no toast and no listener call.
        LinkClient.instance.defaultTemplate(context = this.context, defaultFeed) { linkResult: LinkResult?, error: Throwable? ->
            if (error == null && linkResult != null) {
                this.context.startActivity(linkResult.intent)
            }
        }
    }

    /**
     * Builds a commerce card instead of a feed. Prices arrive as strings and are parsed to Int.
     * The description parameter becomes the content title, and the content description is left
     * empty.
     */
    fun toCommerceKakaoLink(productName: String, discountSalePrice: String, salePrice: String, discountRate: String, description: String, imageUrl: String, buttonText: String, shareLink:String) {
        //앱 설치여부 확인 설치되어있지 않다면 return
        if (isNotInstalled(PACKAGE_NAME_KAKAO)) return

        val link = Link(
            webUrl = shareLink,
            mobileWebUrl = shareLink
        )

        // regularPrice is required: if salePrice does not parse as an Int (empty, or "12,900" with
        // a comma), the elvis return exits the whole method before any request is made.
        // discountPrice and discountRate become null on bad input instead; for example salePrice
        // "15000" with discountSalePrice "" still builds a card with only the regular price.
        val commerceTemplate = CommerceTemplate(
            content = Content(
                title = description,
                imageUrl = imageUrl,
                link = link,
                description = ""
            ),
            commerce = Commerce(
                regularPrice = salePrice.toIntOrNull() ?: return,
                discountPrice = discountSalePrice.toIntOrNull(),
                discountRate = discountRate.toIntOrNull(),
                productName = productName,
                currencyUnit = "원",
                currencyUnitPosition = 0
            ),
            buttons = listOf(Button(buttonText, link))
        )

        // Same callback handling as toKakaoLink: only a non-null result with no error starts the
        // returned intent.
        LinkClient.instance.defaultTemplate(context = this.context, commerceTemplate) { linkResult: LinkResult?, error: Throwable? ->
            if (error == null && linkResult != null) {
                context.startActivity(linkResult.intent)
            }
        }
    }

    /**
     * Shares a Bitmap through a Facebook ShareDialog bound to the current Activity. A new
     * CallbackManager is created on each call; success and error each show a toast, and cancel
     * does nothing.
     */
    fun toFacebookSDKImage(bitmap: Bitmap) {
        if (isNotInstalled(PACKAGE_NAME_FACEBOOK)) return

        val activity = (this.context as? Activity) ?: return

        val shareDialog = ShareDialog(activity)
        shareDialog.registerCallback(
            CallbackManager.Factory.create(),
            object : FacebookCallback<Sharer.Result> {
                override fun onSuccess(result: Sharer.Result) {
                    DalriTixApp.string(R.string.share_success_facebook).toToast(context = context)
                }

                override fun onCancel() {}

                override fun onError(error: FacebookException) {
                    DalriTixApp.string(R.string.share_fail_facebook).toToast(context = context)
                }
            })


        // Bitmap을 SharePhoto로 변환
        val photo = SharePhoto.Builder().setBitmap(bitmap).build()

        // 이미지 공유
        val content = SharePhotoContent.Builder().addPhoto(photo).build()
        // The dialog is shown only when canShow returns true for the class passed here; otherwise
        // the method ends with no dialog and no message.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            shareDialog.show(content)
        }
    }

    @JvmOverloads
    fun toFacebookSDKText(msg: String, @StringRes copyDoneMsgId: Int = R.string.viral_copy_done_facebook) {
        if (isNotInstalled(PACKAGE_NAME_FACEBOOK)) return

        val activity = (this.context as? Activity) ?: return

        // 문자열만으로 구성된 콘텐츠인 경우
        val content = ShareLinkContent.Builder().build()
        val shareDialog = ShareDialog(activity)
        shareDialog.registerCallback(
            CallbackManager.Factory.create(),
            object : FacebookCallback<Sharer.Result> {
                override fun onSuccess(result: Sharer.Result) {
                    DalriTixApp.string(R.string.share_success_facebook).toToast(context = context)
                }

                override fun onCancel() {}

                override fun onError(error: FacebookException) {
                    DalriTixApp.string(R.string.share_fail_facebook).toToast(context = context)
                }
            })

        // The clipboard copy and its toast happen before the canShow check, so they happen even
        // when no dialog opens afterwards. The clip label is the app name string.
        val clipData = ClipData.newPlainText(DalriTixApp.string(R.string.app_name), msg)
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.let {
            it.setPrimaryClip(clipData)
            DalriTixApp.string(copyDoneMsgId).toToast(context = context)
        }

        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            shareDialog.show(content)
        }
    }

    /**
     * Same dialog setup as toFacebookSDKImage plus the text copy; here the copy and its toast run
     * only inside the canShow branch, just before show, so nothing is copied when the dialog
     * cannot open.
     */
    fun toFacebookSDKImageAndText(bitmap: Bitmap, msg: String, @StringRes copyDoneMsgId: Int) {
        if (isNotInstalled(PACKAGE_NAME_FACEBOOK)) return

        val activity = (this.context as? Activity) ?: return

        val shareDialog = ShareDialog(activity)
        shareDialog.registerCallback(
            CallbackManager.Factory.create(),
            object : FacebookCallback<Sharer.Result> {
                override fun onSuccess(result: Sharer.Result) {
                    DalriTixApp.string(R.string.share_success_facebook).toToast(context = context)
                }

                override fun onCancel() {}

                override fun onError(error: FacebookException) {
                    DalriTixApp.string(R.string.share_fail_facebook).toToast(context = context)
                }
            })

        // Bitmap을 SharePhoto로 변환
        val photo = SharePhoto.Builder().setBitmap(bitmap).build()

        // 이미지 공유
        val content = SharePhotoContent.Builder().addPhoto(photo).build()
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val clipData = ClipData.newPlainText(DalriTixApp.string(R.string.app_name), msg)
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.let {
                it.setPrimaryClip(clipData)
                DalriTixApp.string(copyDoneMsgId).toToast(context = context)
            }
            shareDialog.show(content)
        }
    }

    /**
     * Image share pinned to the Instagram package, with the same steps as the Band and Kakao image
     * senders.
     */
    fun toInstagramIntentImage(imagePath: String) {
        if (isNotInstalled(PACKAGE_NAME_INSTAGRAM)) return

        val activity = (this.context as? Activity) ?: return

        val file = File(imagePath)
        val uri = FileProvider.getUriForFile(
            this.context.applicationContext,
            "com.dalritix.dalritix.fileprovider", file
        )

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/jpg"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.setPackage(PACKAGE_NAME_INSTAGRAM)

        activity.startActivity(intent)
    }

    /**
     * Text share pinned to the Instagram package; resolveActivity below decides between sending
     * the text and the fallback.
     */
    fun toInstagramIntentText(msg: String) {
        if (isNotInstalled(PACKAGE_NAME_INSTAGRAM)) return

        val activity = (this.context as? Activity) ?: return

        val intent = Intent(Intent.ACTION_SEND)

        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, msg)

        intent.setPackage(PACKAGE_NAME_INSTAGRAM)

        //텍스트 공유를 처리할 수 없으면 앱만 실행
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            // The fallback intent carries only the package, with no data, type or extras, so msg
            // is not passed on in this branch.
            val intentApp = Intent(Intent.ACTION_VIEW)
            intentApp.setPackage(PACKAGE_NAME_INSTAGRAM)
            activity.startActivity(intentApp)
        }
    }

    /**
     * Returns true when Utils reports the package missing. In that case it calls the listener
     * first, then showNotInstalledMessage, so each guarded sender reports a missing app the same
     * way and just returns. Otherwise it returns false with no side effects.
     */
    private fun isNotInstalled(packageName: String): Boolean {
        if (Utils.isNotInstalledApp(this.context.applicationContext, packageName)) {
            this.onShareListener?.onFailedNotInstall()
            showNotInstalledMessage(packageName)
            return true
        }

        return false
    }

    /**
     * Maps each of the four package constants to its install prompt string; any other package maps
     * to null and shows no toast. Nothing shows after setNeedInstallMessage(false).
     */
    private fun showNotInstalledMessage(packageName: String) {
        if (!this.isNeedInstallMessage) return

        @StringRes val resId = when (packageName) {
            PACKAGE_NAME_BAND -> R.string.share_install_band
            PACKAGE_NAME_KAKAO -> R.string.share_install_kakao
            PACKAGE_NAME_FACEBOOK -> R.string.share_install_facebook
            PACKAGE_NAME_INSTAGRAM -> R.string.share_install_instagram
            else -> null
        }

        resId?.let { DalriTixApp.string(it)?.toToast(context = this.context) }
    }

    /**
     * Reads the share details from uri query parameters. For serviceType common-onelink or
     * challenge-onelink it first requests a link built from linkData and shares once the callback
     * delivers it. Any other serviceType shares the shortLink parameter at once. A missing
     * parameter becomes an empty string rather than failing.
     */
    fun teamWalkShareSNS(uri: Uri) {
        val isOneLink = isOneLinkType(uri.getQueryParameter("serviceType") ?: "")
        if (isOneLink) {
            val redirectScheme = uri.getQueryParameter("redirectScheme") ?: ""
            val oneLinkPreview = getTeamWalkOneLinkPreview(uri)
            val campaignName = getTeamWalkCampaignName(uri.getQueryParameter("shareType")?:"")

            // Keys passed to OneLinkUtils.generateOneLink: redirectScheme, the preview title,
            // description and image, the fixed media source constant, and a campaign name that is
            // either kakao or etc.
            val linkData = HashMap<String, String>().also {
                it["deep_link_value"] = redirectScheme
                it["af_og_title"] = oneLinkPreview.title
                it["af_og_description"] = oneLinkPreview.description
                it["af_og_image"] = oneLinkPreview.imageUrl
                it["pid"] = TEAM_WALK_ONELINK_MEDIA_SOURCE
                it["c"] = campaignName
            }

            // shareLinkToSNS runs inside the callback, and a null link becomes an empty string, so
            // the share still goes ahead with no link text.
            OneLinkUtils.generateOneLink(context, linkData) {
                val shareLink = it ?: ""
                shareLinkToSNS(uri, shareLink)
            }
        }else {
            val shareLink = uri.getQueryParameter("shortLink") ?: ""
            shareLinkToSNS(uri, shareLink)
        }

    }

    /**
     * Challenge links use challengeTitle and omit description, so OneLinkPreview's default
     * applies; other one-link types use channelTitle and channelDescription. A missing title or
     * description falls back to a single space, while a missing image falls back to an empty
     * string.
     */
    private fun getTeamWalkOneLinkPreview(uri: Uri): OneLinkPreview {
        val serviceType = uri.getQueryParameter("serviceType") ?: ""
        val imageUrl = uri.getQueryParameter("setImageUrl") ?: ""

        return if (serviceType == ONELINK_TYPE_TEAMWALK_CHALLENGE) {
            val title = uri.getQueryParameter("challengeTitle") ?: " "
            OneLinkPreview(title, imageUrl = imageUrl)
        } else {
            val title = uri.getQueryParameter("channelTitle") ?: " "
            val description = uri.getQueryParameter("channelDescription") ?: " "
            OneLinkPreview(title, description, imageUrl)
        }
    }

    /**
     * Collapses every shareType to one of two campaign names: kakao stays kakao, and anything
     * else, including empty, becomes etc.
     */
    private fun getTeamWalkCampaignName(type: String): String {
        return if (type == SNS_KAKAO) SNS_KAKAO else SNS_ETC
    }

    /**
     * Only the two one-link constants count; comparison is exact and case-sensitive, so an empty
     * serviceType gives false.
     */
    private fun isOneLinkType(serviceType: String): Boolean = ONELINK_TYPE_TEAMWALK_COMMON == serviceType || ONELINK_TYPE_TEAMWALK_CHALLENGE == serviceType

    /**
     * For kakao, each field prefers the team walk parameter and falls back to a short key (st, si,
     * sd, bt), then to empty text or the default button string. With nickname=abc the description
     * is the formatted resource with abc in its placeholder; without nickname, sd is used. common
     * sends the bare link as text. Any other shareType, including a missing one, does nothing.
     */
    private fun shareLinkToSNS(uri: Uri, shareLink: String) {
        when (uri.getQueryParameter("shareType")) {
            SNS_KAKAO -> {
                val title = uri.getQueryParameter("challengeTitle") ?: (uri.getQueryParameter("st") ?: "")
                val imageUrl = uri.getQueryParameter("setImageUrl") ?: (uri.getQueryParameter("si") ?: "")
                val description = uri.getQueryParameter("nickname")?.let { nickname ->
                    String.format(DalriTixApp.string(R.string.team_walk_share_kakao_description), nickname)
                } ?: (uri.getQueryParameter("sd") ?: "")
                val buttonText = uri.getQueryParameter("bt") ?: DalriTixApp.string(R.string.team_walk_share_kakao_button)
                toKakaoLink(title, description, imageUrl, buttonText, shareLink)
            }

            "common" -> toEtcIntentText("$shareLink")
            else -> {}
        }
    }

    /**
     * Routes a local image by shareType: kakao and instagram go to pinned image intents, and
     * facebook goes through a Bitmap from Utils.getBitmap, skipped without a message when that is
     * null. Every other value goes to the generic image share.
     */
    fun teamWalkTimeStampShareSNS(shareType: String, imagePath: String) {
        when (shareType) {
            SNS_KAKAO -> toKakaoIntentImage(imagePath)
            SNS_FACEBOOK -> {
                Utils.getBitmap(imagePath)?.also {
                    toFacebookSDKImage(it)
                }
            }

            SNS_INSTAGRAM -> toInstagramIntentImage(imagePath)
            else -> toEtcIntent(imagePath)
        }
    }

    /**
     * 생각열쇠 SNS 공유 액션
     */
    fun trostShareSNS(uri: Uri, shareLink: String) {
        // kakao, etc and facebook join soundName and channelName as "soundName - channelName",
        // e.g. "Rain - Calm". kakao sends a feed card; etc and facebook send that title, the
        // description string and shareLink on separate lines. linkCopy copies only shareLink. Any
        // other value, including a missing one, uses setDescription, then setTitle, then the link.
        when (uri.getQueryParameter("shareType")) {
            SNS_KAKAO -> {
                val platformName = uri.getQueryParameter("channelName") ?: ""
                val title = uri.getQueryParameter("soundName") ?: ""
                val description = context.getString(R.string.trost_share_description)
                val buttonText = context.getString(R.string.mind_key_share_kakao_button)
                val imageUrl = uri.getQueryParameter("soundImage") ?: ""
                toKakaoLink(title = "$title - $platformName", description, imageUrl, buttonText, shareLink)
            }

            SNS_ETC -> {
                val platformName = uri.getQueryParameter("channelName") ?: ""
                val title = uri.getQueryParameter("soundName") ?: ""
                val description = context.getString(R.string.trost_share_description)
                toEtcIntentText("$title - $platformName\n$description\n$shareLink")
            }

            SNS_FACEBOOK -> {
                val platformName = uri.getQueryParameter("channelName") ?: ""
                val title = uri.getQueryParameter("soundName") ?: ""
                val description = context.getString(R.string.trost_share_description)
                // Passes share_done_facebook as the clipboard toast in place of
                // toFacebookSDKText's default string.
                toFacebookSDKText("$title - $platformName\n$description\n$shareLink", R.string.share_done_facebook)
            }

            LINK_COPY -> {
                val clipData = ClipData.newPlainText(DalriTixApp.string(R.string.app_name), shareLink)
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.let {
                    it.setPrimaryClip(clipData)
                    DalriTixApp.string(R.string.mind_key_share_link_copy_msg).toToast(context = context)
                }
            }

            else -> {
                val title = uri.getQueryParameter("setTitle") ?: ""
                val description = uri.getQueryParameter("setDescription") ?: ""
                toEtcIntentText("$description\n$title\n$shareLink")
            }
        }
    }


    /**
     * shortLink, setTitle and setDescription are read once up front and shared by all branches. A
     * missing or unknown shareType matches no branch and does nothing.
     */
    fun cashDealShareSNS(uri: Uri) {
        val shareLink = uri.getQueryParameter("shortLink") ?: ""
        val title = uri.getQueryParameter("setTitle") ?: ""
        val description = uri.getQueryParameter("setDescription") ?: ""

        when (uri.getQueryParameter("shareType")) {
            "common" -> toEtcIntentText("$title\n${description}\n${shareLink}")
            // Kakao uses the commerce card: setDescription becomes its title, and the whole share
            // stops if salePrice is not an integer.
            Share.SNS_KAKAO -> {
                //카카오 공유 예외처리 - CommerceTemplate 사용
                val productName = uri.getQueryParameter("productName") ?: ""
                val discountSalePrice = uri.getQueryParameter("discountSalePrice") ?: ""
                val salePrice = uri.getQueryParameter("salePrice") ?: ""
                val discountRate = uri.getQueryParameter("discountRate") ?: ""
                val imageUrl = uri.getQueryParameter("setImageUrl") ?: ""
                val buttonText = DalriTixApp.string(R.string.cash_deal_product_link_kakao_button_text)
                toCommerceKakaoLink(productName, discountSalePrice, salePrice, discountRate, description, imageUrl, buttonText, shareLink)
            }
            "message" -> toSMSIntentText("$title\n${description}\n${shareLink}")

            Share.LINK_COPY -> {
                val clipData = ClipData.newPlainText(DalriTixApp.string(R.string.app_name), shareLink)
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.let {
                    it.setPrimaryClip(clipData)
                    DalriTixApp.string(R.string.cash_deal_product_link_copy_msg).toToast(context = context)
                }
            }
        }
    }

    /**
     * Returns false when getShareContents gives null (no stored code, after its error toast), or
     * when the type after convertSNSType is not etc, band, kakao or facebook. true only means a
     * sender was called; the senders can still return early when the app is missing.
     */
    fun inviteFriend(snsType: String, inviteRoot: String): Boolean {
        val shareContents = getShareContents(snsType, inviteRoot) ?: return false
        when (convertSNSType(snsType)) {
            SNS_ETC -> toEtcIntentText(shareContents.message)
            SNS_BAND -> toBandIntentText(shareContents.message)
            SNS_KAKAO -> toKakaoLink(
                shareContents.message,
                shareContents.description,
                shareContents.imageUrl,
                shareContents.buttonText,
                shareContents.shareLink
            )

            SNS_FACEBOOK -> toFacebookSDKText(shareContents.message, R.string.viral_copy_done_facebook)
            else -> return false
        }
        return true
    }

    /**
     * Unlike inviteFriend, unknown types fall back to a plain text share instead of failing. band
     * has no branch here, so naverband also ends up as plain text. The stored code check in
     * getShareContents still applies even though the honey tip text does not use the code.
     */
    fun honeyTipShareSNS(uri: Uri) {
        val shareType = uri.getQueryParameter("shareType") ?: ""
        val shareContents: ShareContents = getShareContents(
            shareType,
            "invite_root_honey_tip"
        ) ?: return

        when (convertSNSType(shareType)) {
            SNS_ETC -> toEtcIntentText(shareContents.message)
            SNS_KAKAO -> toKakaoLink(
                shareContents.message,
                shareContents.description,
                shareContents.imageUrl,
                shareContents.buttonText,
                shareContents.shareLink
            )

            SNS_FACEBOOK -> toFacebookSDKText(shareContents.message, R.string.viral_copy_done_facebook)
            else -> toEtcIntentText(shareContents.message)
        }
    }

    /**
     * An empty type returns at once. Every branch except kakao shares the three-line message of
     * title, description and oneLink; kakao sends them as a feed card. Types outside the four,
     * such as instagram, do nothing.
     */
    fun toCpqShareSNS(
        type: String,
        title: String,
        description: String,
        imageUrl: String,
        buttonText: String,
        oneLink: String
    ) {
        if (type.isNullOrEmpty()) return

        val message = "$title\n$description\n$oneLink"

        when (convertSNSType(type)) {
            SNS_ETC -> toEtcIntentText(message)
            SNS_BAND -> toBandIntentText(message)
            SNS_KAKAO -> toKakaoLink(
                title,
                description,
                imageUrl,
                buttonText,
                oneLink
            )

            SNS_FACEBOOK -> toFacebookSDKText(message, R.string.viral_copy_done_facebook)
        }
    }

    /**
     * Reads the CODE string from SSP; if it is missing or empty, this shows error_try_again and
     * returns null, which callers treat as failure. The reward comes from SSP, with 1000 as the
     * fallback, and fills the format strings below.
     */
    private fun getShareContents(snsType: String, inviteRoot: String): ShareContents? {
        val code = SSP.getString("CODE", "")
        if (code.isNullOrEmpty()) {
            context.getString(R.string.error_try_again).toToast(context = context)
            return null
        }
        val reward = SSP.getInt("DALRITIX_REWARD_CASH", 1000)

        // invite_root_friend picks a format per platform after convertSNSType. band, facebook and
        // the fallback share viral_invite_msg with reward, code, reward again and a link that
        // differs by platform. The argument order must match each resource's placeholders.
        return if (inviteRoot == "invite_root_friend") {
            when (convertSNSType(snsType)) {
                SNS_BAND -> {
                    ShareContents(
                        message = String.format(
                            context.getString(R.string.viral_invite_msg),
                            reward, code, reward, "https://links.example/app/friendband"
                        )
                    )
                }

                SNS_KAKAO -> {
                    ShareContents(
                        message = String.format(
                            context.getString(R.string.viral_invite_kakao_title),
                            reward,
                            code
                        ),
                        description = String.format(
                            context.getString(R.string.viral_invite_kakao_description),
                            reward
                        ),
                        imageUrl = UrlUtils.INVITE_FRIEND_KAKAO_IMAGE_URL,
                        buttonText = String.format(
                            context.getString(R.string.viral_invite_kakao_button),
                            reward
                        ),
                        shareLink = "https://links.example/app/friendkakao"
                    )
                }

                // Only the etc variant formats the reward through ConvertUtils.getDecimalFormat,
                // and it passes code first, then the formatted reward, then the link.
                SNS_ETC -> {
                    ShareContents(
                        message = String.format(
                            context.getString(R.string.viral_invite_etc_msg),
                            code,
                            ConvertUtils.getDecimalFormat(value = reward),
                            "https://links.example/app/friendetc"
                        )
                    )
                }

                SNS_FACEBOOK -> {
                    ShareContents(
                        message = String.format(
                            context.getString(R.string.viral_invite_msg),
                            reward, code, reward, "https://links.example/app/friendfb"
                        )
                    )
                }

                else -> {
                    ShareContents(
                        message = String.format(
                            context.getString(R.string.viral_invite_msg),
                            reward, code, reward, "https://links.example/app/default"
                        )
                    )
                }
            }
        } else if (inviteRoot == "invite_root_honey_tip") {
            // Honey tip text uses neither code nor reward. kakao gets a full card with title,
            // description, image, button and link; every other type gets the same text with the
            // honey tip link.
            when (convertSNSType(snsType)) {
                SNS_KAKAO -> {
                    ShareContents(
                        message = context.getString(R.string.honey_tip_kakao_share_text_title),
                        description = context.getString(R.string.honey_tip_kakao_share_text_description),
                        imageUrl = UrlUtils.HONEY_TIP_SHARE_KAKAO_IMG_URL,
                        buttonText = context.getString(R.string.honey_tip_kakao_share_text_button),
                        shareLink = "https://links.example/app/honeytipshare"
                    )
                }

                SNS_FACEBOOK -> {
                    ShareContents(
                        message = String.format(
                            context.getString(R.string.honey_tip_share_text),
                            "https://links.example/app/honeytipshare"
                        )
                    )
                }

                SNS_ETC -> {
                    ShareContents(
                        message = String.format(
                            context.getString(R.string.honey_tip_share_text),
                            "https://links.example/app/honeytipshare"
                        )
                    )
                }

                else -> {
                    ShareContents(
                        message = String.format(
                            context.getString(R.string.honey_tip_share_text),
                            "https://links.example/app/honeytipshare"
                        )
                    )
                }
            }
        } else {
            // Any other inviteRoot gives contents with only a shareLink and an empty message,
            // title and description.
            ShareContents(
                shareLink = "https://links.example/app/default"
            )
        }
    }

    /**
     * Normalises type strings: naverband becomes band and linkCopy becomes etc, so a link copy
     * request in the invite flows goes out as a plain text share. Every other value passes through
     * unchanged.
     */
    fun convertSNSType(snsType: String): String {
        return when (snsType) {
            "naverband" -> SNS_BAND
            LINK_COPY -> SNS_ETC
            else -> snsType
        }
    }

    /**
     * Copies link to the clipboard and does nothing for a null, empty or blank link. The message
     * toast shows only up to S_V2 (API 32), since Android 13 and later show their own clipboard
     * confirmation; a null message never toasts.
     */
    fun toLinkCopy(link: String?, message: String? = null) {
        if (link.isNullOrBlank()) {
            return
        }
        val clipData = ClipData.newPlainText(context.getString(R.string.app_name), link)

        context.getSystemService(Context.CLIPBOARD_SERVICE)?.let { systemService ->
            (systemService as? ClipboardManager)?.setPrimaryClip(clipData)
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) message?.toToast(context)
        }
    }

    /**
     * The package names are matched by showNotInstalledMessage and pinned on intents; the SNS_ and
     * LINK_COPY values are the shareType strings read from Uris or passed in by callers.
     */
    companion object {

        const val PACKAGE_NAME_BAND = "com.nhn.android.band"
        const val PACKAGE_NAME_KAKAO = "com.kakao.talk"
        const val PACKAGE_NAME_FACEBOOK = "com.facebook.katana"
        const val PACKAGE_NAME_INSTAGRAM = "com.instagram.android"
        const val SNS_BAND = "band"
        const val SNS_KAKAO = "kakao"
        const val SNS_FACEBOOK = "facebook"
        const val SNS_INSTAGRAM = "instagram"
        const val SNS_ETC = "etc"
        const val LINK_COPY = "linkCopy"

        private const val TEAM_WALK_ONELINK_MEDIA_SOURCE = "teamwalk"

        const val ONELINK_TYPE_TEAMWALK_CHALLENGE = "challenge-onelink"
        const val ONELINK_TYPE_TEAMWALK_COMMON = "common-onelink"
    }

    /**
     * isNotInstalled calls this each time a guarded sender finds its target app missing, whether
     * or not the toast is enabled.
     */
    interface OnShareListener {
        fun onFailedNotInstall()
    }

    /**
     * Defaults let each getShareContents branch set only the fields its sender reads: text senders
     * use message, and Kakao cards use all five fields.
     */
    data class ShareContents(
        val message: String = "",
        val description: String = "",
        val imageUrl: String = "",
        val buttonText: String = "",
        val shareLink: String = ""
    )
}
