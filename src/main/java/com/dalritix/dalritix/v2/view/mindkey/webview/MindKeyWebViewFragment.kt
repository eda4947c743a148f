/*
 * Serves as an abstract base for web-view screens, linking the page's JavaScript to the native
 * audio player, to screen navigation and to cookie setup. It observes the activity-scoped player
 * view model and pushes connection, metadata and like changes to the page. Each push calls
 * window.__DALRITIX_APP__.webViewJsBridge with an action name and a payload. A not-exported
 * broadcast receiver, registered in onViewCreated and unregistered in onDestroyView, forwards like
 * and share-count changes into the same bridge. Public methods start other activities through
 * intents with string-keyed extras or hand actions to MindKeyWebViewModel, while isPageFinished
 * and the back-press flags gate mini-player updates and back handling.
 */
package com.dalritix.dalritix.v2.view.mindkey.webview

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.registerReceiverNotExportedFlag
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.permission.withPermissions
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.base.FragmentBackPress
import com.dalritix.dalritix.v2.base.fragment.BindWebFragment
import com.dalritix.dalritix.v2.data.model.mindkey.player.MiniPlayerInfo
import com.dalritix.dalritix.v2.data.model.mindkey.player.PlayInfo
import com.dalritix.dalritix.v2.data.model.mindkey.player.toMiniPlayerInfo
import com.dalritix.dalritix.v2.data.model.mindkey.wordshare.WordShareInfo
import com.dalritix.dalritix.v2.data.model.mindkey.wordshare.WordShareType
import com.dalritix.dalritix.v2.extension.sendBroadcastWithPackage
import com.dalritix.dalritix.v2.extension.toDebugToast
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.mindkey.detail.MindKeyDetailActivity
import com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationActivity
import com.dalritix.dalritix.v2.view.mindkey.model.webview.SyncWiseLikeState
import com.dalritix.dalritix.v2.view.mindkey.model.webview.SyncWordShareState
import com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerActivity
import com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerViewModel
import com.dalritix.dalritix.v2.view.mindkey.setting.MindKeySettingActivity
import com.dalritix.dalritix.v2.view.mindkey.timestamp.main.MindKeyTimeStampActivity
import com.dalritix.dalritix.v2.view.mindkey.wordshare.MindKeyWordShareActivity
import com.dalritix.dalritix.v2.view.trost.TrostWebViewActivity
import com.dalritix.dalritix.v2.view.trost.common.webview.TrostWebViewUtil
import com.dalritix.dalritix.v2.view.trost.mentaltherapy.hospital.TrostMentalTherapyHospitalActivity
import com.dalritix.dalritix.v2.view.trost.mentaltherapy.medicine.TrostMentalTherapyMedicineActivity
import com.dalritix.util.common.UrlUtils
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

/**
 * Acts as its own CoroutineScope on the main thread, and also takes back presses from the host
 * through FragmentBackPress.
 */
abstract class MindKeyWebViewFragment<B : ViewDataBinding> :
    BindWebFragment<B>(),
    CoroutineScope,
    FragmentBackPress {
    /**
     * Mirrors the latest value from isAudioServiceConnected; onResume, startAudioPlayer and
     * showMiniPlayer do nothing audio-related while it is false.
     */
    private var isAudioConnected: Boolean = false
    /**
     * Only read in this class, so subclasses must set it to true once the page has loaded, or the
     * mini player is never refreshed from onResume or showMiniPlayer.
     */
    protected var isPageFinished: Boolean = false
    /**
     * Written by clearWebViewHistory and left for subclasses to read.
     */
    protected var isClearHistory: Boolean = false
    private var startProfileActivityLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Both view models are scoped to the host activity, so their state is shared with the activity
     * and any other fragment in it.
     */
    private val playerViewModel: MindKeyPlayerViewModel by activityViewModels()
    private val mindKeyWebViewModel: MindKeyWebViewModel by activityViewModels()

    private var mindKeyWebViewBroadcastReceiver: MindKeyWebViewBroadcastReceiver? = null

    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling the others launched in
     * this scope.
     */
    private var job: Job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    // Exception 발생 시 처리하는 CoroutineExceptionHandler
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        CLog.e("$throwable")
    }
    /**
     * When false, the next back press goes to the page's JavaScript once, and then native handling
     * is restored.
     */
    private var isBackPressedEnable: Boolean = true
    /**
     * Back presses step through web history only while this is true; otherwise they finish the
     * activity.
     */
    private var isHistoryBackEnabled: Boolean = false

    fun setBackPressedEnable(isBackPressedEnable: Boolean) {
        this.isBackPressedEnable = isBackPressedEnable
    }

    fun setHistoryBackEnabled(isHistoryBackEnabled: Boolean) {
        this.isHistoryBackEnabled = isHistoryBackEnabled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers bind to viewLifecycleOwner, so they stop with the view, matching the
        // receiver's removal in onDestroyView.
        initObserve()
        initBroadcastReceiver()
    }

    override fun onDestroyView() {
        // The receiver is removed before super so it is gone before the view is torn down and
        // cannot push scripts into a dead page.
        destroyBroadcastReceiver()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // After returning to the screen, a loaded page with a connected service still gets its
        // mini player cleared if either the connection value or the metadata is missing.
        if (isPageFinished && isAudioConnected) {
            val playerState = playerViewModel.isAudioServiceConnected.value
            val metadata = playerViewModel.metadata.value

            if (playerState == null || metadata == null) {
                hideMiniPlayer()
            }
        }
    }

    private fun initObserve() {
        playerViewModel.isAudioServiceConnected.observe(viewLifecycleOwner) {
            isAudioConnected = it
        }
        playerViewModel.metadata.observe(viewLifecycleOwner) {
            // Every metadata change is sent to the page, so the mini player follows the current
            // track.
            updateMiniPlayer(it.toMiniPlayerInfo())
        }
        playerViewModel.webBridge.observe(viewLifecycleOwner) {
            val (webBridgeCmd, isLiked) = it
            // Only a like event with isLiked exactly true refreshes the page; false or null is
            // ignored.
            if (webBridgeCmd == MindKeyPlayerViewModel.EVENT_INVOKE_JS_CHANGED_LIKE && isLiked == true) {
                onLikeChanged()
            }
        }
    }

    private fun initBroadcastReceiver() {
        // Any earlier receiver is removed first, so a re-created view never leaves two receivers
        // registered.
        destroyBroadcastReceiver()
        mindKeyWebViewBroadcastReceiver = MindKeyWebViewBroadcastReceiver(
            null,
            ::syncWiseLikeState,
            ::syncWordShareState
        )
        // With no attached context nothing is registered, but the field still holds the receiver,
        // and destroyBroadcastReceiver later absorbs the failed unregister.
        context?.registerReceiverNotExportedFlag(
            mindKeyWebViewBroadcastReceiver!!,
            IntentFilter().apply {
                addAction("com.dalritix.dalritix.ACTION_SYNC_WISE_LIKE_STATE")
                addAction("com.dalritix.dalritix.ACTION_SYNC_WORD_SHARE_STATE")
            }
        )
    }

    private fun syncWiseLikeState(syncWiseLikeState: SyncWiseLikeState) {
        // The payload is a JavaScript object literal, not strict JSON: type is single-quoted and
        // id and like are bare, so type sound, id 12 and like true give {type:'sound', id: 12,
        // like: true}.
        val params =
            "{type:'${syncWiseLikeState.type}', id: ${syncWiseLikeState.id}, like: ${syncWiseLikeState.like}}"
        invokeJavaScript(
            "javascript:window.__DALRITIX_APP__.",
            "webViewJsBridge(\"syncLikeState\", $params);"
        )
    }

    private fun syncWordShareState(syncWordShareState: SyncWordShareState) {
        // The share count is not pushed when the binding is not ready, the page has no URL yet, or
        // the page is a community URI.
        if (!bindingInitialized) return
        val webUrl = webView.url
        if (webUrl.isNullOrBlank()) return
        if (UrlUtils.isCommunityUri(webUrl)) return

        val params =
            "{type:'${syncWordShareState.type}', id: ${syncWordShareState.id}, count: ${syncWordShareState.shareCount}}"
        invokeJavaScript(
            "javascript:window.__DALRITIX_APP__.",
            "webViewJsBridge(\"syncWordShareState\", $params);"
        )
    }

    private fun destroyBroadcastReceiver() {
        mindKeyWebViewBroadcastReceiver?.let {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that is logged, and finally clears the field either way.
            try {
                context?.unregisterReceiver(it)
            } catch (ex: IllegalArgumentException) {
                CLog.e("$ex")
            } finally {
                mindKeyWebViewBroadcastReceiver = null
            }
        }
    }

    /**
     * Runs onPageFinished when the flag is true, otherwise onPageStarted; a missing callback is
     * skipped.
     */
    protected fun handleWebPageState(
        isPageFinished: Boolean,
        onPageStarted: (() -> Unit)? = null,
        onPageFinished: (() -> Unit)? = null
    ) {
        if (isPageFinished) {
            onPageFinished?.invoke()
        } else {
            onPageStarted?.invoke()
        }
    }

    fun clearWebViewHistory(isClearHistory: Boolean) {
        // WebView history is cleared at once; the flag only records that it happened.
        webView.clearHistory()
        this.isClearHistory = isClearHistory
    }

    fun startWebActivity(
        context: Context?,
        url: String?,
        isHistoryBack: Boolean,
        method: String?,
        isFromOpenWeb: Boolean = false,
        isFullscreenMode: Boolean = false
    ) {
        // Does nothing when the URL is null or empty or there is no context; otherwise opens the
        // detail screen with every option passed as an extra.
        if (!url.isNullOrEmpty() && context != null) {
            val intent = Intent(context, MindKeyDetailActivity::class.java).apply {
                putExtra("EXTRA_URL", url)
                putExtra("EXTRA_HTTP_METHOD", method)
                putExtra("EXTRA_IS_HISTORY_BACK", isHistoryBack)
                putExtra("EXTRA_IS_FROM_OPEN_WEB", isFromOpenWeb)
                putExtra("EXTRA_IS_FULLSCREEN_MODE", isFullscreenMode)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Keeps the last play request built when the player screen was not opened.
     */
    private var playInfo: PlayInfo? = null

    protected fun startAudioPlayer(
        type: String,
        id: Int,
        playIndex: Int,
        isOpen: Boolean,
        soundIds: String,
        isShuffle: Boolean,
        extraSoundsType: String,
        webLinkUrl: String = ""
    ) {
        // When isOpen is true the player screen opens with auto-play; otherwise, and only while
        // the audio service is connected, the playlist is requested in place with auto-play true
        // and without webLinkUrl.
        context?.let { context ->
            if (isOpen) {
                val intent = Intent(context, MindKeyPlayerActivity::class.java).apply {
                    putExtra("EXTRA_PLAY_TYPE", type)
                    putExtra("EXTRA_PLAY_ID", id)
                    putExtra("EXTRA_PLAY_INDEX", playIndex)
                    putExtra("EXTRA_IS_AUTO_PLAY", true)
                    putExtra("EXTRA_SOUND_IDS", soundIds)
                    putExtra("EXTRA_IS_SHUFFLE", isShuffle)
                    putExtra("EXTRA_SOUNDS_TYPE", extraSoundsType)
                    putExtra("EXTRA_WEB_LINK_URL", webLinkUrl)
                }
                context.startActivity(intent)
            } else {
                if (isAudioConnected) {
                    playInfo = PlayInfo(
                        type,
                        id,
                        playIndex,
                        true,
                        soundIds,
                        isShuffle,
                        extraSoundsType
                    )
                    playInfo?.let {
                        playerViewModel.getPlayList(it)
                    }
                }
            }
        }
    }

    fun openAudioPlayer() {
        context?.let {
            val intent = Intent(it, MindKeyPlayerActivity::class.java)
            it.startActivity(intent)
        }
    }

    fun startHealingNotify() {
        context?.let {
            val intent = Intent(it, MindKeyHealingNotificationActivity::class.java)
            it.startActivity(intent)
        }
    }

    fun startNotificationSetting() {
        context?.let {
            val intent = Intent(it, MindKeySettingActivity::class.java)
            it.startActivity(intent)
        }
    }

    fun startTimeStamp() {
        context?.let {
            // The time-stamp screen opens either way: tab 0 when camera permission is granted, tab
            // 1 when it is not; the camera title is shown as the reason for the request.
            withPermissions(it, DalriTixApp.CAMERA_PERMISSION) { permission ->
                if (permission.isGranted()) {
                    it.startActivity(Intent(it, MindKeyTimeStampActivity::class.java).apply {
                        putExtra("EXTRA_START_TAP_POSITION", 0)
                    })
                } else {
                    it.startActivity(Intent(it, MindKeyTimeStampActivity::class.java).apply {
                        putExtra("EXTRA_START_TAP_POSITION", 1)
                    })
                }
            }.check {
                setReasonTitle(R.string.bottom_sheet_permission_camera_title)
            }
        }
    }

    fun startWordShare(wordShareType: WordShareType, wordShareInfo: WordShareInfo?) {
        // Nothing opens when the share info is null.
        wordShareInfo?.let { info ->
            context?.let {
                val intent = Intent(it, MindKeyWordShareActivity::class.java).apply {
                    putExtra("EXTRA_WORD_SHARE_TYPE", wordShareType)
                    putExtra("EXTRA_WORD_SHARE_INFO", info)
                }
                it.startActivity(intent)
            }
        }
    }

    fun showMiniPlayer() {
        try {
            // Refreshes the page's mini player from the current metadata, but only when the page
            // has loaded and audio is connected; any exception is logged instead of thrown.
            if (isPageFinished && isAudioConnected) {
                val metadata = playerViewModel.metadata.value
                updateMiniPlayer(metadata?.toMiniPlayerInfo())
                CLog.i("showMiniPlayer")
            }
        } catch (e: Exception) {
            CLog.e(e.message)
        }
    }

    private fun hideMiniPlayer() {
        // Uses the same action as updateMiniPlayer with a null payload, which the page receives as
        // the empty-player state.
        val actionName = "SOUND_PLAYER_MUTATE"
        invokeJavaScript(
            "javascript:window.__DALRITIX_APP__.",
            "webViewJsBridge(\"$actionName\", null);"
        )
    }

    private fun updateMiniPlayer(miniPlayerInfo: MiniPlayerInfo?) {
        val actionName = "SOUND_PLAYER_MUTATE"
        // The player is sent as Gson JSON only when it has a title or channel name; otherwise
        // playerParams is null and the template writes webViewJsBridge("SOUND_PLAYER_MUTATE",
        // null);, the same call as hideMiniPlayer.
        val playerParams = miniPlayerInfo?.takeIf {
            it.title.isNotEmpty() || it.channelName.isNotEmpty()
        }?.let { Gson().toJson(it) }

        invokeJavaScript(
            "javascript:window.__DALRITIX_APP__.",
            "webViewJsBridge(\"$actionName\", $playerParams);"
        )
    }

    fun updateMiniPlayerState(isPlaying: Boolean?) {
        // true plays and false pauses; null stops playback and broadcasts that the audio mini
        // player was cancelled.
        when (isPlaying) {
            true -> playerViewModel.play()
            false -> playerViewModel.pause()
            null -> {
                playerViewModel.stop()
                context?.sendBroadcastWithPackage(
                    Intent(
                        "com.dalritix.dalritix.player.audio.action.SET_AUDIO_MINI_PLAYER_CANCELED"
                    )
                )
            }
        }
    }

    private fun onLikeChanged() {
        val actionName = "REFRESH_LIKED"
        invokeJavaScript(
            "javascript:window.__DALRITIX_APP__.",
            "webViewJsBridge(\"$actionName\", \"sound\");"
        )
    }

    /**
     * The boolean goes to the page as a quoted string, "true" or "false".
     */
    private fun onChannelPushChanged(isChannelPush: Boolean) {
        val actionName = "ALL_CHANNEL_ALARM"
        invokeJavaScript(
            "javascript:window.__DALRITIX_APP__.",
            "webViewJsBridge(\"$actionName\", \"$isChannelPush\");"
        )
    }

    fun onShowToast(message: String) {
        message.toToast(context)
    }

    /**
     * Order of handling: an open popup window is closed first, then web history is stepped back if
     * allowed and available, and only then is the activity finished.
     */
    override fun onBackPress() {
        if (isBackPressedEnable) {
            if (webChromeClient?.isCreateWindow == true) {
                webChromeClient?.onCloseWindow(webChromeClient?.popupWebView)
            } else {
                if (webView.canGoBack() && isHistoryBackEnabled) {
                    webView.goBack()
                } else {
                    activity?.finish()
                }
            }
        } else {
            // The flag is restored before the script runs, so the next back press is handled
            // natively unless the page disables it again.
            isBackPressedEnable = true
            invokeJavaScript(js = "navigationNativeControllerBackEvent();")
        }
    }

    fun reloadCommunity() {
        val debugMessage = "웹뷰에서 커뮤니티 토큰 재발급 요청"
        debugMessage.toDebugToast(context)
        // A page with no URL yet is skipped; otherwise its current URL is passed to the view model
        // to rebuild the community URI.
        if (webView.url.isNullOrEmpty()) return

        val webUrl = webView.url!!
        mindKeyWebViewModel.action(MindKeyWebViewModel.Action.BuildCommunityUri(webUrl))
    }

    fun closeCommunity() {
        activity?.finish()
    }

    protected fun getCommunityTokenAndBuildUri() {
        // Builds the community URI from the fixed base URL instead of the current page.
        mindKeyWebViewModel.action(MindKeyWebViewModel.Action.BuildCommunityUri(UrlUtils.MIND_KEY_COMMUNITY_BASE_URL))
    }

    fun initCommunityCookie() {
        CookieManager.getInstance().apply {
            // The cookie value is this object serialized as JSON, for example
            // {"deviceOs":"android","osVersion":…,"serviceName":"trost","appName":"dalritix"}.
            // Unlike setCookie, existing cookies are kept.
            val cookieString = JSONObject().apply {
                put("deviceOs", "android")
                put("osVersion", Build.VERSION.RELEASE)
                put("appVersion", KotlinUtils.getVersionName())
                put("serviceName", "trost")
                put("appName", "dalritix")
            }.toString()
            // All three cookies are set for the community base URL.
            setCookie(UrlUtils.MIND_KEY_COMMUNITY_BASE_URL, "nudge_community_webview=$cookieString")
            setCookie(UrlUtils.MIND_KEY_COMMUNITY_BASE_URL, "is_webview=1")
            setCookie(UrlUtils.MIND_KEY_COMMUNITY_BASE_URL, "preferred_color_mode=light")
        }
    }

    fun initTrostCookie() {
        // Runs in lifecycleScope, so cookie setup is cancelled with the fragment's lifecycle
        // rather than with this class's own job.
        lifecycleScope.launch {
            setCookie(
                TrostWebViewUtil.getTrostCookieDomain(),
                TrostWebViewUtil.getTrostCookieData()
            )
        }
    }

    // Clears all cookies, sets the given ones and resumes once every cookie has been stored
    protected suspend fun setCookie(url: String, cookieData: List<String>): Unit =
        suspendCancellableCoroutine { continuation ->
            CookieManager.getInstance().apply {
                // Cookies must be accepted before any setCookie call, or the calls below have no
                // effect.
                setAcceptCookie(true)
                // Counted in the setCookie callbacks; the coroutine resumes only when the count
                // reaches cookieData.size, so three cookies mean three callbacks before resume.
                var cookieSettingCompletedCount = 0
                // Removes every cookie in the shared CookieManager, including ones set earlier by
                // initCommunityCookie.
                removeAllCookies(null)
                flush()
                cookieData.forEach { cookie ->
                    setCookie(url, cookie) {
                        cookieSettingCompletedCount++
                        if (cookieSettingCompletedCount == cookieData.size) {
                            // A second flush writes the new cookies to storage before the caller
                            // continues.
                            flush()
                            continuation.resume(Unit)
                        }
                    }
                }
            }
        }

    fun soundTabChanged(category_id: Int) {
        // The tab's category id is handed to the shared view model as-is.
        mindKeyWebViewModel.action(MindKeyWebViewModel.Action.SoundTabChange(category_id))
    }

    fun startTrostWebActivity(title: String, url: String) {
        context?.let {
            val intent = Intent(it, TrostWebViewActivity::class.java).apply {
                putExtra("EXTRA_TITLE", title)
                putExtra("EXTRA_URL", url)
            }
            it.startActivity(intent)
        }
    }

    fun startTrostHospitalActivity() {
        context?.let {
            // These two use the fragment's own startActivity with an intent built by the target
            // activity's getIntent.
            startActivity(TrostMentalTherapyHospitalActivity.getIntent(it))
        }
    }

    fun startTrostMedicineActivity() {
        context?.let {
            startActivity(TrostMentalTherapyMedicineActivity.getIntent(it))
        }
    }
}
