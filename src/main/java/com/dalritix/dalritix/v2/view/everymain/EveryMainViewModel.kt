/*
 * Backs a Flutter-hosted screen from the Android side. The companion pre-warms a Flutter engine
 * whose initial route carries deep-link query values, the server mode and the access token, and it
 * derives chat notification ids from challenge ids. Each instance answers Flutter method calls by
 * replying on a MethodChannel.Result, covering topic subscriptions (stored in a topic repository
 * and mirrored to FirebaseTopicUtils), step counts, one-link generation and SNS sharing. Sharing
 * decodes image bytes into a bitmap and a file held in saveBitmap and savePath, uses them for one
 * target, then clears both. Ad slot lookups filter mediationAdOrderList and publish matches as
 * Events through LiveData, while back-fill banners go out as a view effect.
 */
package com.dalritix.dalritix.v2.view.everymain

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.R
import com.dalritix.dalritix.data.source.record.RecordRepo
import com.dalritix.dalritix.extensions.ifTrue
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.cashhomt.feature.timestamp.camera.CashHomtMediaActionSoundCustom
import com.dalritix.dalritix.util.OneLinkPreview
import com.dalritix.dalritix.util.OneLinkUtils
import com.dalritix.dalritix.util.Share
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandler
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandlerImpl
import com.dalritix.dalritix.v2.base.viewmodel.BaseFlutterViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.model.everymain.EveryMainAdOrder
import com.dalritix.dalritix.v2.data.model.everymain.EveryMainBackFill
import com.dalritix.dalritix.v2.data.model.everymain.SnsShare
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepository
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.everymain.EveryMainRepository
import com.dalritix.dalritix.v2.data.repository.everymain.EveryMainRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.everymain.EveryMainTopicRepository
import com.dalritix.dalritix.v2.data.repository.everymain.EveryMainTopicRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.extension.initialRouteOf
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseTopicUtils
import com.dalritix.dalritix.v2.util.flutter.FlutterManager
import com.dalritix.dalritix.v2.util.livedata.Event
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kakao.sdk.link.LinkClient
import io.flutter.plugin.common.MethodChannel
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.joda.time.DateTime

class EveryMainViewModel : BaseFlutterViewModel() {
    companion object {
        /**
         * Holds the id of the most recently created engine. It starts as the base key, is replaced
         * each time getNewEngineId runs, and getEngineId returns whatever was stored last.
         */
        private var engineId: String = "every_main_engine_id"
        private const val CHALLENGE_ID_PREFIX = "grp:"
        /**
         * Offset added to parsed challenge ids, so "grp:42" gives notification id 100042.
         */
        private const val MINIMUM_NOTIFICATION_INDEX = 100_000
        private const val EVERY_MAIN_ONELINK_MEDIA_SOURCE = "mochall"
        /**
         * Resolved eagerly with the companion; getAccessToken reads the access token from it
         * during pre-warming.
         */
        private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
        private val analyticsRepository: AnalyticsRepository by lazy { AnalyticsRepositoryImpl.getInstance() }
        /**
         * Built lazily from the two repositories above on first access.
         */
        internal val stepCountEventHandler: FirebaseStepCountEventHandler by lazy { FirebaseStepCountEventHandlerImpl.getInstance(userRepository, analyticsRepository) }

        /**
         * Maps the API mode to the server name passed in the route: RELEASE gives production, QA
         * gives qa, and any other mode gives test.
         */
        private fun getFlavorMode(): String {
            return when (UrlUtils.getMode()) {
                UrlUtils.ApiMode.RELEASE -> "production"
                UrlUtils.ApiMode.QA -> "qa"
                else -> "test"
            }
        }

        private const val ENTRY_POINT = "everyMain"

        private fun getAccessToken(): String = userRepository.accessToken

        /**
         * cancelChatNotification uses this same function. For prefixed ids the result is fixed,
         * e.g. "grp:7" gives 100007, while null or unprefixed ids yield a new random value on each
         * call.
         */
        @JvmStatic
        fun getChatNotificationId(challengeId: String?): Int = parseNotificationId(challengeId) + MINIMUM_NOTIFICATION_INDEX

        /**
         * Asks FlutterManager for a fresh id derived from the base key and stores it, so later
         * getEngineId calls return the engine just created.
         */
        private fun getNewEngineId(): String {
            engineId = FlutterManager.getNewEngineId("every_main_engine_id")
            return engineId
        }

        @JvmStatic
        fun getEngineId(): String = engineId

        /**
         * Parses a JSON array string such as ["a","b"] into a list. The TypeToken keeps the
         * element type String, which erasure would otherwise lose.
         */
        @JvmStatic
        fun topicsToList(topics: String): List<String> = Gson().fromJson<List<String>>(topics, object : TypeToken<List<String>>() {}.type)

        // Challenge ids look like "grp:<number>"; any other id gets a random one
        private fun parseNotificationId(challengeId: String?): Int {
            return challengeId?.let {
                if (it.contains(CHALLENGE_ID_PREFIX)) {
                    // Takes everything after the first colon, so "grp:42" becomes 42; a
                    // non-numeric remainder makes toInt throw NumberFormatException.
                    it.substring(it.indexOf(":") + 1).toInt()
                } else null
            } ?: KotlinUtils.getRandom(0, 10000)
        }

        /**
         * Pre-warms with no route data and a newly generated engine id, through the private
         * overload's defaults.
         */
        @JvmStatic
        fun preWarmEngine() {
            preWarmEngine(arrayOf())
        }

        /**
         * Uses the caller's engine id as given. The stored engineId is not updated here, so
         * getEngineId keeps returning the previous id.
         */
        @JvmStatic
        fun preWarmEngine(engineId: String) {
            preWarmEngine(arrayOf(), engineId)
        }

        /**
         * A null deep link becomes a null Uri, which the Uri overload turns into an empty
         * parameter list.
         */
        @JvmStatic
        fun preWarmEngineByUri(deepLink: String?) {
            val uri = deepLink?.let { Uri.parse(it) }
            preWarmEngineByUri(uri)
        }

        @JvmStatic
        fun preWarmEngineByUri(uri: Uri?) {
            // Turns each query parameter name into a name-to-value pair, e.g. ?tab=chat&id=3
            // yields tab to chat and id to 3. A null uri or a null name set falls back to an empty
            // array.
            val datas = uri?.run {
                queryParameterNames?.map { it to getQueryParameter(it) }?.toTypedArray()
            } ?: arrayOf()
            preWarmEngine(datas)
        }

        /**
         * The default engineId is evaluated on each call, so omitting it creates and stores a new
         * engine id every time.
         */
        @JvmStatic
        private fun preWarmEngine(
            datas: Array<out Pair<String, *>> = arrayOf(),
            engineId: String = getNewEngineId()
        ) {

            val map = hashMapOf(*datas)
            // These two entries are written after the query values, so a deep-link parameter named
            // server or token is overwritten; e.g. ?token=x ends up carrying the current access
            // token.
            map["server"] = getFlavorMode()
            map["token"] = getAccessToken()
            // Converted back to pairs because initialRouteOf takes vararg pairs. HashMap iteration
            // order means the route's parameter order need not match the deep link's order.
            val params = map.map { it.key to it.value }.toTypedArray()
            val initialRoute = initialRouteOf(ENTRY_POINT, *params)

            // The same entry point is used both to create the engine and to build its route.
            FlutterManager.preWarmFlutterEngine(engineId, ENTRY_POINT, initialRoute)
        }

    }

    /**
     * Set by bindMethodChannel; invokeMethod does nothing while it is null.
     */
    private var channel: MethodChannel? = null

    private val notificationManager: NotificationManager by lazy {
        applicationContext.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
    }

    /**
     * Absolute path of a databases folder under the app's files directory, returned as
     * DocumentFolder.
     */
    private val databasePath: String by lazy {
        applicationContext.filesDir.absolutePath + "/databases"
    }

    /**
     * Pending reply for an interstitial-ad request, answered at most once by
     * handleInterstitialAdShowResult.
     */
    private var interstitialAdShowResult: MethodChannel.Result? = null

    /**
     * Image for the current share. saveChallengePhoto sets it, and it is reset after every
     * shareChallengeInfoBySns call.
     */
    private var saveBitmap: Bitmap? = null

    /**
     * Picture file path for the same share; an empty string means no file has been saved yet.
     */
    private var savePath: String = ""

    private val recordRepository: RecordRepo? by lazy { RecordRepo.getInstance() }

    internal val topicRepository: EveryMainTopicRepository by lazy { EveryMainTopicRepositoryImpl() }

    internal val everyMainRepository: EveryMainRepository by lazy { EveryMainRepositoryImpl() }

    /**
     * Evaluated at construction, so everyMainRepository must stay declared above it, because a
     * lazy property declared later would not have its delegate initialised yet. A null list from
     * the repository becomes empty, and then every _2 lookup reports a failed result.
     */
    internal var mediationAdOrderList: List<EveryMainAdOrder> = everyMainRepository.loadMediationAdOrderList() ?: emptyList()

    /**
     * Each ad slot has a private mutable holder of Event-wrapped orders, exposed read-only through
     * the getters below.
     */
    private val _chatBottomAdOrder = MutableLiveData<Event<EveryMainAdOrder>>()

    private val _chatTopAdOrder = MutableLiveData<Event<EveryMainAdOrder>>()

    private val _homeMiddleAdOrder = MutableLiveData<Event<EveryMainAdOrder>>()

    private val _myChallengeMiddleAdOrder = MutableLiveData<Event<EveryMainAdOrder>>()

    private val _tabBottomAdOrder = MutableLiveData<Event<EveryMainAdOrder>>()

    val chatBottomAdOrder: LiveData<Event<EveryMainAdOrder>>
        get() = _chatBottomAdOrder

    val chatTopAdOrder: LiveData<Event<EveryMainAdOrder>>
        get() = _chatTopAdOrder

    val homeMiddleAdOrder: LiveData<Event<EveryMainAdOrder>>
        get() = _homeMiddleAdOrder

    val myChallengeMiddleAdOrder: LiveData<Event<EveryMainAdOrder>>
        get() = _myChallengeMiddleAdOrder

    val tabBottomAdOrder: LiveData<Event<EveryMainAdOrder>>
        get() = _tabBottomAdOrder

    /**
     * Read from the repository on first access and cached for the life of the view model.
     */
    val fullScreenAdTimeout: Long by lazy {
        everyMainRepository.getFullScreenAdTimeout()
    }

    /**
     * Logs, then forwards the call inside a coroutine from the base scope; with no bound channel
     * the call is dropped.
     */
    override fun invokeMethod(method: String, data: Any?) {
        CLog.i("invokeMethod, method: $method, data: $data")
        launch {
            channel?.invokeMethod(method, data)
        }
    }

    fun bindMethodChannel(channel: MethodChannel) {
        this.channel = channel
    }

    /**
     * Removes the handler but keeps the channel reference, so invokeMethod still sends to it.
     */
    fun unbindMethodChannel() {
        channel?.setMethodCallHandler(null)
    }

    /**
     * deviceId falls back to an empty string when KEY_ADID has never been stored; sdkInt is the
     * running platform API level.
     */
    fun getDeviceAndVersionInfo(): HashMap<String, Any> {
        return hashMapOf(
            "DocumentFolder" to databasePath,
            "deviceId" to SSP.getString("KEY_ADID", ""),
            "appVersion" to KotlinUtils.getVersionName(),
            "sdkInt" to Build.VERSION.SDK_INT
        )
    }

    /**
     * Blocks the calling thread for up to 1500 ms while EveryMainStepUpdater runs. On timeout
     * (TimeoutCancellationException is an Exception) or any other failure it logs and returns the
     * stored steps value, or 0 if none was saved.
     */
    fun getStep(context: Context): Int = runBlocking {
        try {
            withTimeout(1500L) {
                EveryMainStepUpdater(this@EveryMainViewModel, context)()
            }
        } catch (e: Exception) {
            CLog.e(e.message)
            SSP.getInt("steps", 0)
        }
    }

    /**
     * Only counts from 0 to 400000 inclusive are written; e.g. -1 or 400001 are dropped silently.
     * A null repository instance also skips the write.
     */
    internal fun putRecord(step: Int) {
        if (step in 0..400000) {
            recordRepository?.putRecord(getAccessToken(), step, true, null)
        }
    }

    /**
     * Suspends until OneLinkUtils reports the link, then resumes with it, which may be null. Null
     * arguments stay as null map values; pid carries the fixed media source and c the campaign.
     */
    suspend fun generateOneLink(
        context: Context,
        deepLinkValue: String?,
        oneLinkPreview: OneLinkPreview,
        campaignName: String?
    ): String? =
        suspendCancellableCoroutine { cont ->
            val linkData: Map<String, String?> = hashMapOf(
                "deep_link_value" to deepLinkValue,
                "af_og_title" to oneLinkPreview.title,
                "af_og_description" to oneLinkPreview.description,
                "af_og_image" to oneLinkPreview.imageUrl,
                "pid" to EVERY_MAIN_ONELINK_MEDIA_SOURCE,
                "c" to campaignName
            )

            OneLinkUtils.generateOneLink(
                context, linkData
            ) { oneLink ->
                cont.resume(oneLink)
            }
        }

    /**
     * Builds the share image only when none is cached, hands it to the target named by data.sns,
     * then clears the cache, so each call decodes again. An unrecognised sns value shares nothing
     * but still clears.
     */
    fun shareChallengeInfoBySns(context: Context, data: SnsShare) {
        // 친구 초대 및 레벨업 공유 메시지에 사용되는 이미지(bitmap)를 미리 생성한다.
        if (savePath.isEmpty() || saveBitmap == null) {
            saveChallengePhoto(context, data.shareImage)
        }
        when (data.sns) {
            "facebook" -> {
                shareToFacebook(context, saveBitmap, data)
            }

            "kakao" -> {
                shareToKakao(context, savePath, data)
            }

            "instagram" -> {
                shareToInstagram(context, savePath, data)
            }
        }
        // Runs after the target call returns. shareToKakaoWithImage has already built its File
        // from savePath by then, so clearing here does not affect the pending upload.
        clearSavePathAndSaveBitmap()
    }

    private fun saveChallengePhoto(context: Context, shareImage: ByteArray) {
        // A timestamp down to the millisecond keeps the file names of repeated shares distinct.
        val fileName = "photo_every_main_${DateTime().toString("yyyyMMddHHmmssSSS")}.jpg"
        val bitmap = BitmapFactory.decodeByteArray(shareImage, 0, shareImage.size)
        saveBitmap = bitmap
        // Both fields are set together, so shareChallengeInfoBySns can test either one to decide
        // whether to rebuild.
        savePath = KotlinUtils.createFileToPicture(context, bitmap, fileName)
    }

    private fun shareToKakao(context: Context, savePath: String, data: SnsShare) {
        // Checks that the package is installed, and toasts a hint if not, before looking at the
        // image.
        if (!Utils.isInstalledApp(context, "com.kakao.talk")) {
            context.getString(R.string.share_install_kakao).toToast(context)
            return
        }
        if (savePath.isEmpty()) return

        val share = Share(context)
        // IMAGE_DETAIL sends only the saved file. Other types need a title and description, and an
        // unknown type returns without sharing.
        if (data.shareType == ShareType.IMAGE_DETAIL.name) {
            share.toKakaoIntentImage(savePath)
        } else {
            val (title, description) = getKakaoShareContents(context, data) ?: return
            shareToKakaoWithImage(context, share, title, description, data.oneLink)
        }
    }

    /**
     * Pairs a title and a description for each share type; LEVEL_UP uses data.text, or an empty
     * title when it is null.
     */
    private fun getKakaoShareContents(context: Context, data: SnsShare): Pair<String, String>? {
        return when (data.shareType) {
            ShareType.INVITE_CHALLENGE.name -> {
                val title = getInviteChallengeShareText(context, data)
                val description = context.getString(R.string.every_main_kakao_share_description)
                title to description
            }

            ShareType.CHALLENGE_ACHIEVE.name -> {
                val title = context.getString(R.string.every_main_challenge_achieve_share_title)
                val description = context.getString(R.string.every_main_challenge_achieve_kakao_share_description)
                title to description
            }

            ShareType.LEVEL_UP.name -> {
                val title = data.text ?: ""
                val description = context.getString(R.string.every_main_level_up_share_text_description)
                title to description
            }

            else -> null
        }
    }

    private fun shareToKakaoWithImage(
        context: Context,
        share: Share,
        title: String,
        description: String,
        oneLink: String?
    ) {
        // Reads the savePath field, not a parameter. The upload reports back asynchronously, so
        // the link is sent from inside the callback.
        val file = File(savePath)
        LinkClient.instance.uploadImage(file) { imageUploadResult, throwable ->
            if (throwable != null) {
                CLog.e("이미지 업로드 실패", throwable)
            } else {
                // Missing upload info yields an empty image url instead of stopping the share, and
                // a null oneLink falls back to a fixed default.
                val imageUrl = imageUploadResult?.infos?.original?.url ?: ""
                val buttonTitle = context.getString(R.string.every_main_kakao_share_btn_text)
                val shareOneLink =
                    oneLink ?: "https://app.onelink.example/share/default"
                share.toKakaoLink(title, description, imageUrl, buttonTitle, shareOneLink)
            }
        }
    }

    private fun shareToFacebook(context: Context, saveBitmap: Bitmap?, data: SnsShare) {
        if (!Utils.isInstalledApp(context, "com.facebook.katana")) {
            context.getString(R.string.share_install_facebook).toToast(context)
            return
        }
        // A missing bitmap ends the share silently, even after the install check has passed.
        saveBitmap ?: return

        val share = Share(context)

        // IMAGE_DETAIL posts the bitmap alone. Other types attach text plus a string resource id,
        // and unknown types share nothing.
        when (data.shareType) {
            ShareType.IMAGE_DETAIL.name -> share.toFacebookSDKImage(saveBitmap)
            else -> getFacebookShareContents(context, data)?.let { (contents, viralCopyId) ->
                share.toFacebookSDKImageAndText(saveBitmap, contents, viralCopyId)
            }
        }
    }

    /**
     * Returns the message together with the resource id of the follow-up text; CHALLENGE_ACHIEVE
     * and LEVEL_UP share the same id.
     */
    private fun getFacebookShareContents(context: Context, data: SnsShare): Pair<String, Int>? = when (data.shareType) {
        ShareType.INVITE_CHALLENGE.name -> {
            val contents = getInviteChallengeShareText(context, data)
            contents to R.string.viral_copy_done
        }

        ShareType.CHALLENGE_ACHIEVE.name -> {
            val title = context.getString(R.string.every_main_challenge_achieve_share_title)
            val description = context.getString(R.string.every_main_challenge_achieve_other_share_description, data.oneLink)
            val contents = title + "\n" + description
            contents to R.string.every_main_level_up_facebook_share_viral_copy_done
        }

        ShareType.LEVEL_UP.name -> {
            val contents = getLevelUpShareText(context, data)
            contents to R.string.every_main_level_up_facebook_share_viral_copy_done
        }

        else -> null
    }

    /**
     * Follows the same checks as shareToKakao, but the non-image case sends plain text through an
     * intent instead of uploading the image.
     */
    private fun shareToInstagram(context: Context, savePath: String, data: SnsShare) {
        if (!Utils.isInstalledApp(context, "com.instagram.android")) {
            context.getString(R.string.share_install_instagram).toToast(context)
            return
        }
        if (savePath.isEmpty()) return

        val share = Share(context)
        if (data.shareType == ShareType.IMAGE_DETAIL.name) {
            share.toInstagramIntentImage(savePath)
        } else {
            val content = getInstagramShareContents(context, data) ?: return
            share.toInstagramIntentText(content)
        }
    }

    /**
     * CHALLENGE_ACHIEVE joins the title and the formatted description with a newline, the same
     * text getFacebookShareContents builds.
     */
    private fun getInstagramShareContents(context: Context, data: SnsShare): String? {
        return when (data.shareType) {
            ShareType.INVITE_CHALLENGE.name -> {
                getInviteChallengeShareText(context, data)
            }

            ShareType.CHALLENGE_ACHIEVE.name -> {
                val title = context.getString(R.string.every_main_challenge_achieve_share_title)
                val description = context.getString(R.string.every_main_challenge_achieve_other_share_description, data.oneLink)
                title + "\n" + description
            }

            ShareType.LEVEL_UP.name -> {
                getLevelUpShareText(context, data)
            }

            else -> null
        }
    }

    /**
     * Branch order matters. Any "kakao" share takes one of the first two branches regardless of
     * text, and only other sns values reach the four text/inviteCode combinations. For example, a
     * non-kakao share with null text and inviteCode "AB12" picks the without_title string with the
     * code and oneLink.
     */
    private fun getInviteChallengeShareText(context: Context, data: SnsShare) = when {
        data.sns == "kakao" && data.inviteCode == null -> {
            context.getString(R.string.every_main_kakao_share_title_without_invite_code).toString()
        }

        data.sns == "kakao" -> {
            context.getString(R.string.every_main_kakao_share_title, data.inviteCode)
        }

        data.text == null && data.inviteCode == null -> {
            context.getString(R.string.every_main_sns_share_text_without_title_and_invite_code, data.oneLink)
        }

        data.text == null && data.inviteCode != null -> {
            context.getString(R.string.every_main_sns_share_text_without_title, data.inviteCode, data.oneLink)
        }

        data.text != null && data.inviteCode == null -> {
            context.getString(R.string.every_main_sns_share_text_without_invite_code, data.text, data.oneLink)
        }

        else -> {
            context.getString(R.string.every_main_sns_share_text, data.text, data.inviteCode, data.oneLink)
        }
    }

    /**
     * Includes data.text as the title only when it is present; oneLink is always formatted in.
     */
    private fun getLevelUpShareText(context: Context, data: SnsShare) = if (data.text == null) {
        context.getString(R.string.every_main_level_up_share_text_without_title, data.oneLink)
    } else {
        context.getString(R.string.every_main_level_up_share_text, data.text, data.oneLink)
    }

    private fun clearSavePathAndSaveBitmap() {
        savePath = ""
        saveBitmap = null
    }

    /**
     * Stores the id as the current topic before cancelling its chat notification. A null id is
     * still stored, and nothing is cancelled.
     */
    fun saveTopicIdAndCancelNotification(topicId: String?) {
        CLog.i("requestSendTopicId >> topicId is [$topicId]")
        SSP.edit().putString("EVERY_MAIN_CURRENT_TOPIC_ID", topicId).apply()
        cancelChatNotification(topicId)
    }

    private fun cancelChatNotification(topicId: String?) {
        topicId?.let {
            val notificationId = getChatNotificationId(it)
            notificationManager.cancel(notificationId)
        }
    }

    /**
     * Looks up the topic on IO, where a missing row counts as not subscribed; the reply goes back
     * through sendResultToFlutter.
     */
    fun sendIsSubscribeOfTopic(topic: String, result: MethodChannel.Result) {
        launch(Dispatchers.IO) {
            val isSubscribe = topicRepository.selectTopic(topic)?.isSubscribe ?: false
            sendResultToFlutter(result, isSubscribe)
        }
    }

    /**
     * Firebase subscription happens only when the repository reports an update, and Flutter
     * receives that same flag.
     */
    fun subscribeTopics(topics: List<String>, result: MethodChannel.Result) {
        launch(Dispatchers.IO) {
            val hasSub = topicRepository.updateTopics(topics, true, true)
            if (hasSub) FirebaseTopicUtils.subscribeTopics(topics)
            sendResultToFlutter(result, hasSub)
        }
    }

    fun unsubscribeTopics(topics: List<String>, result: MethodChannel.Result) {
        launch(Dispatchers.IO) {
            val hasSub = topicRepository.updateTopics(topics, false, false)
            if (hasSub) FirebaseTopicUtils.unsubscribeTopics(topics)
            sendResultToFlutter(result, hasSub)
        }
    }

    /**
     * Passes one flag as both Boolean arguments of updateTopics, then mirrors it to
     * FirebaseTopicUtils only when something changed.
     */
    fun setIsSubscribeAllOfTopic(topics: List<String>, requestSubscribe: Boolean, result: MethodChannel.Result) {
        launch(Dispatchers.IO) {
            val isUpdated = topicRepository.updateTopics(topics, requestSubscribe, requestSubscribe)
            if (isUpdated) {
                if (requestSubscribe) FirebaseTopicUtils.subscribeTopics(topics)
                else FirebaseTopicUtils.unsubscribeTopics(topics)
            }
            sendResultToFlutter(result, isUpdated)
        }
    }

    /**
     * deletedCount is a Boolean from the repository; the topics are unsubscribed only when it is
     * true.
     */
    fun deleteTopics(topics: List<String>, result: MethodChannel.Result) {
        launch(Dispatchers.IO) {
            val deletedCount = topicRepository.deleteTopics(topics)
            if (deletedCount) FirebaseTopicUtils.unsubscribeTopics(topics)
            sendResultToFlutter(result, deletedCount)
        }
    }

    /**
     * Unlike the other topic calls, this one launches on the scope's default dispatcher and
     * switches to IO only for the query.
     */
    fun getAllTopics(result: MethodChannel.Result) {
        launch {
            val topics = withContext(Dispatchers.IO) {
                topicRepository.selectAllTopics()
            }
            sendResultToFlutter(result, topics)
        }
    }

    /**
     * Fetches on IO and handles the result on Main. Success goes to postBackFillList; failure is
     * logged and nothing is posted.
     */
    fun getBackFillBannerList() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val backFillResult = withContext(Dispatchers.IO) {
                everyMainRepository.getBackFillList()
            }

            backFillResult.result(
                {
                    postBackFillList(it)
                },
                {
                    CLog.e(it.toLog())
                }
            )
        }
    }

    /**
     * Runs EveryMainMediationAdOrderLoader with this view model on IO, inside a coroutine started
     * on Main.
     */
    fun getMediationAdOrderList() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            withContext(Dispatchers.IO) {
                EveryMainMediationAdOrderLoader(this@EveryMainViewModel)()
            }
        }
    }

    /**
     * An empty list posts no effect. Otherwise the first banner of each kind is picked, and kinds
     * with no match are passed as null.
     */
    internal fun postBackFillList(backFillBannerList: List<EveryMainBackFill>) {
        if (backFillBannerList.isEmpty()) return

        val everyMainChatRoomTopBackFill = backFillBannerList.firstOrNull { it.isChatRoomTopBackFill() }
        val everyMainChatRoomBottomBackFill = backFillBannerList.firstOrNull { it.isChatRoomBottomBackFill() }
        val everyMainHomeMiddleBackFill = backFillBannerList.firstOrNull { it.isHomeMiddleBackFill() }
        val everyMainMyChallengeMiddleBackFill = backFillBannerList.firstOrNull { it.isMyChallengeMiddleBackFill() }

        val effect = EveryMainEffect.SetBackFillBannerData(
            everyMainChatRoomTopBackFill,
            everyMainChatRoomBottomBackFill,
            everyMainHomeMiddleBackFill,
            everyMainMyChallengeMiddleBackFill
        )

        this@EveryMainViewModel.postViewEvent(effect)
    }

    /**
     * Takes the first order matching this OS, position and type; postValue allows the call from
     * any thread. When nothing matches, a failed result is reported under the slot's key and no
     * value is posted.
     */
    fun getChatTopAdOrder_2() {
        val filtered = mediationAdOrderList.firstOrNull {
            it.os == "AOS" && it.position == "MC_CHATROOM" && it.type == "TOP"
        }
        if (filtered != null) {
            _chatTopAdOrder.postValue(Event(filtered))
        } else {
            reportAdResult("mochall_chatScreen_top", false)
        }
    }

    /**
     * Same lookup as the chat top slot, for the chat room bottom position.
     */
    fun getChatBottomAdOrder_2() {
        val filtered = mediationAdOrderList.firstOrNull {
            it.os == "AOS" && it.position == "MC_CHATROOM" && it.type == "BOTTOM"
        }
        if (filtered != null) {
            _chatBottomAdOrder.postValue(Event(filtered))
        } else {
            reportAdResult("mochall_chatScreen_bottom", false)
        }
    }

    /**
     * Same lookup for the home tab's middle slot.
     */
    fun getHomeMiddleAdOrder_2() {
        val filtered = mediationAdOrderList.firstOrNull {
            it.os == "AOS" && it.position == "MC_HOME" && it.type == "MIDDLE"
        }
        if (filtered != null) {
            _homeMiddleAdOrder.postValue(Event(filtered))
        } else {
            reportAdResult("mochall_homeTab_middle", false)
        }
    }

    /**
     * Same lookup for the my-challenge tab's middle slot.
     */
    fun getMyChallengeMiddleAdOrder_2() {
        val filtered = mediationAdOrderList.firstOrNull {
            it.os == "AOS" && it.position == "MC_CHALLENGE" && it.type == "MIDDLE"
        }
        if (filtered != null) {
            _myChallengeMiddleAdOrder.postValue(Event(filtered))
        } else {
            reportAdResult("mochall_myChallengeTab_middle", false)
        }
    }

    /**
     * Same lookup for the tab bar's bottom slot.
     */
    fun getTabBottomAdOrder_2() {
        val filtered = mediationAdOrderList.firstOrNull {
            it.os == "AOS" && it.position == "MC_TAB" && it.type == "BOTTOM"
        }
        if (filtered != null) {
            _tabBottomAdOrder.postValue(Event(filtered))
        } else {
            reportAdResult("mochall_tab_bottom", false)
        }
    }

    /**
     * A MethodChannel.Result must be answered on the platform main thread, so callers running on
     * IO switch to Main before replying.
     */
    internal suspend fun sendResultToFlutter(result: MethodChannel.Result, value: Any?) {
        withContext(Dispatchers.Main) {
            result.success(value)
        }
    }

    /**
     * Reads the first-run flag, which defaults to true. When it is true, ifTrue stores false, so
     * later calls see false.
     */
    fun sendIsFirstTimeUser() =
        SSP.getBoolean("EVERY_MAIN_IS_FIRST", true).ifTrue {
            SSP.edit().put("EVERY_MAIN_IS_FIRST", false).apply()
        }

    /**
     * Releases the player one second later on the main looper instead of right after play, which
     * gives playback time before release.
     */
    fun ringShutterSound() {
        CashHomtMediaActionSoundCustom(0.1f).let { mediaActionSoundCustom ->
            mediaActionSoundCustom.play(0)
            Handler(Looper.getMainLooper()).postDelayed({
                mediaActionSoundCustom.release()
            }, 1000) // 1초 대기
        }
    }

    /**
     * Keeps the reply until the ad outcome arrives.
     */
    fun setInterstitialAdShowResult(result: MethodChannel.Result) {
        interstitialAdShowResult = result
    }

    /**
     * Replies once and clears the field, so a repeated or unrequested call does nothing.
     */
    fun handleInterstitialAdShowResult(isShown: Boolean) {
        interstitialAdShowResult?.success(isShown)
        interstitialAdShowResult = null
    }

    /**
     * Matched by name against SnsShare.shareType strings, so renaming a constant changes which
     * share texts get picked.
     */
    enum class ShareType {
        LEVEL_UP,
        INVITE_CHALLENGE,
        CHALLENGE_ACHIEVE,
        IMAGE_DETAIL,
    }
}
