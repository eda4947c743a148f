/*
 * Hosts a mind-key web page and answers its bridge calls on the native side. The player view model
 * has its connection state mirrored into isAudioConnected, and its metadata is pushed into the
 * page's mini player. MindKeyWebViewModel sends effects that turn a community token into cookies
 * and a posted address. The page reports its state through setPageFinished and
 * setBackPressedEnable, and these flags gate the mini player and the back key. Subclasses supply
 * the binding type and use the protected helpers for page state and audio.
 */
package com.dalritix.dalritix.v2.view.mindkey.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import androidx.activity.viewModels
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.permission.withPermissions
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.component.navigationbar.NavigationBarLayout
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.data.model.mindkey.player.PlayInfo
import com.dalritix.dalritix.v2.data.model.mindkey.player.toMiniPlayerInfo
import com.dalritix.dalritix.v2.data.model.mindkey.wordshare.WordShareInfo
import com.dalritix.dalritix.v2.data.model.mindkey.wordshare.WordShareType
import com.dalritix.dalritix.v2.extension.repeatOnStarted
import com.dalritix.dalritix.v2.extension.sendBroadcastWithPackage
import com.dalritix.dalritix.v2.extension.toDebugToast
import com.dalritix.dalritix.v2.view.mindkey.detail.MindKeyDetailActivity
import com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationActivity
import com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerActivity
import com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerViewModel
import com.dalritix.dalritix.v2.view.mindkey.player.audio.AudioPlayerBroadcastReceiver
import com.dalritix.dalritix.v2.view.mindkey.player.audio.util.InjectorUtil
import com.dalritix.dalritix.v2.view.mindkey.setting.MindKeySettingActivity
import com.dalritix.dalritix.v2.view.mindkey.timestamp.main.MindKeyTimeStampActivity
import com.dalritix.dalritix.v2.view.mindkey.wordshare.MindKeyWordShareActivity
import com.dalritix.dalritix.v2.view.trost.common.webview.TrostWebViewUtil
import com.dalritix.util.common.UrlUtils
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * The screen form of MindKeyWebViewFragment: a mind-key web page whose bridge and web client
 * callbacks open the player, the healing notifications, the settings, the time stamp and the word
 * share screens, and drive the page's mini player.
 */
abstract class MindKeyWebViewActivity<B : ViewDataBinding> : BindWebActivity<B>(), StatusBarLayout, NavigationBarLayout {

    /** Page address from the launching intent; EXTRA_HTTP_METHOD says whether it is loaded or posted. */
    var url: String? = null
    /**
     * Read in onCreate before super.onCreate, so it is set before anything the base class does
     * while creating. A missing extra leaves it null, which openUrlWithMethod treats as a post.
     */
    private var httpMethod: String? = null

    /**
     * Set only through clearWebViewHistory; it is protected so subclasses can read it.
     */
    protected var isClearHistory: Boolean = false
    /**
     * Set from outside through setPageFinished; showMiniPlayer does nothing until it is true.
     */
    private var pageFinished: Boolean = false
    /**
     * When false, the next back press goes to the page instead of closing the screen.
     */
    private var isBackPressedEnable: Boolean = true
    /**
     * Mirrors the player view model's connection LiveData. It gates background playback in
     * startAudioPlayer and the mini player in showMiniPlayer.
     */
    private var isAudioConnected: Boolean = false

    /**
     * Built through InjectorUtil's factory rather than the default one.
     */
    private val playerViewModel: MindKeyPlayerViewModel by viewModels { InjectorUtil.provideMindKeyPlayerViewModel() }
    private val mindKeyWebViewModel: MindKeyWebViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        httpMethod = intent?.getStringExtra("EXTRA_HTTP_METHOD")
        super.onCreate(savedInstanceState)
        // Observers are registered after the base class has created the screen, since metadata
        // updates call into the web view.
        initObserve()
    }

    override fun initStatusBarLayout() {
        setStatusBarColor(this, window, true, R.color.c_ffffff)
    }

    override fun initNavigationBarLayout() {
        setNavigationBarColor(this, window, true, R.color.c_f5f5f5)
    }

    private fun initObserve() {
        playerViewModel.isAudioServiceConnected.observe(this) {
            isAudioConnected = it
        }
        // Every metadata change is pushed to the page, without the pageFinished check that
        // showMiniPlayer applies.
        playerViewModel.metadata.observe(this) {
            updateMiniPlayer(it.toMiniPlayerInfo())
        }
        repeatOnStarted {
            // Effects other than the two token results are ignored here.
            mindKeyWebViewModel.effect.collect { effect ->
                when (effect) {
                    is MindKeyWebViewModel.Effect.GetCommunityTokenSucceed -> {
                        // The cookies are set before the posted request so that request can carry
                        // them.
                        initCommunityCookie()
                        // Posted regardless of httpMethod.
                        postUrl(effect.uriWithCommunityToken)
                    }
                    is MindKeyWebViewModel.Effect.GetCommunityTokenFailed ->
                        getString(R.string.common_error_try_later).toToast(this@MindKeyWebViewActivity)
                    else -> Unit
                }
            }
        }
    }

    fun setPageFinished(isPageFinished: Boolean) {
        pageFinished = isPageFinished
    }

    fun isPageFinished(): Boolean = pageFinished

    fun setBackPressedEnable(isBackPressedEnable: Boolean) {
        this.isBackPressedEnable = isBackPressedEnable
    }

    /** GET pages are loaded; any other method (POST by default) is posted with the app's data. */
    fun openUrlWithMethod(url: String?) {
        // String?.equals with ignoreCase means "get" or "GET" loads the page, while null, "POST"
        // or any other value posts it.
        if (httpMethod.equals("GET", ignoreCase = true)) loadUrl(url) else postUrl(url)
    }

    fun handleUrlToPost(url: String?) {
        // Goes through openUrlWithMethod, so on a GET screen the address is loaded, not posted.
        openUrlWithMethod(url)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (isBackPressedEnable) {
            super.onBackPressed()
        } else {
            // The page asked to handle back itself: it gets this press once and must disable it again.
            isBackPressedEnable = true
            invokeJavaScript(js = "navigationNativeControllerBackEvent();")
        }
    }

    protected fun handleWebPageState(
        isPageFinished: Boolean,
        onPageStarted: (() -> Unit)? = null,
        onPageFinished: (() -> Unit)? = null
    ) {
        // Exactly one callback runs; a null callback means nothing happens for that state.
        if (isPageFinished) onPageFinished?.invoke() else onPageStarted?.invoke()
    }

    fun clearWebViewHistory(isClearHistory: Boolean) {
        // Empties the web view's back and forward list at once; the flag is only recorded for
        // subclasses to act on.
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
        // Opens MindKeyDetailActivity, not this screen. A null or empty url or a null context
        // opens nothing.
        if (!url.isNullOrEmpty() && context != null) {
            context.startActivity(Intent(context, MindKeyDetailActivity::class.java).apply {
                putExtra("EXTRA_URL", url)
                putExtra("EXTRA_HTTP_METHOD", method)
                putExtra("EXTRA_IS_HISTORY_BACK", isHistoryBack)
                putExtra("EXTRA_IS_FROM_OPEN_WEB", isFromOpenWeb)
                putExtra("EXTRA_IS_FULLSCREEN_MODE", isFullscreenMode)
            })
        }
    }

    protected fun startAudioPlayer(
        type: String,
        id: Int,
        playIndex: Int,
        isOpen: Boolean,
        soundIds: String,
        isShuffle: Boolean,
        extraSoundsType: String
    ) {
        // When isOpen is true, the player screen opens with the request as extras and always
        // autoplays. Otherwise the same values go to the player view model as a PlayInfo and play
        // without leaving the page.
        if (isOpen) {
            startActivity(Intent(this, MindKeyPlayerActivity::class.java).apply {
                putExtra(MindKeyPlayerActivity.EXTRA_PLAY_TYPE, type)
                putExtra(MindKeyPlayerActivity.EXTRA_PLAY_ID, id)
                putExtra(MindKeyPlayerActivity.EXTRA_PLAY_INDEX, playIndex)
                putExtra(MindKeyPlayerActivity.EXTRA_IS_AUTO_PLAY, true)
                putExtra(MindKeyPlayerActivity.EXTRA_SOUND_IDS, soundIds)
                putExtra(MindKeyPlayerActivity.EXTRA_IS_SHUFFLE, isShuffle)
                putExtra(MindKeyPlayerActivity.EXTRA_SOUNDS_TYPE, extraSoundsType)
            })
        } else if (isAudioConnected) {
            // Without a connected audio service the request is dropped, as on the main screen.
            playerViewModel.getPlayList(PlayInfo(type, id, playIndex, true, soundIds, isShuffle, extraSoundsType))
        }
    }

    fun openAudioPlayer() {
        // No extras are passed, so no new play request is made here.
        startActivity(Intent(this, MindKeyPlayerActivity::class.java))
    }

    fun startHealingNotify() {
        startActivity(Intent(this, MindKeyHealingNotificationActivity::class.java))
    }

    fun startNotificationSetting() {
        startActivity(Intent(this, MindKeySettingActivity::class.java))
    }

    fun startTimeStamp() {
        // Tab 0 (camera) when the camera permission is granted, tab 1 (gallery) otherwise.
        withPermissions(this, DalriTixApp.CAMERA_PERMISSION) { permission ->
            startActivity(Intent(this, MindKeyTimeStampActivity::class.java).apply {
                putExtra("EXTRA_START_TAP_POSITION", if (permission.isGranted()) 0 else 1)
            })
        }.check {
            // check starts the permission flow with the camera title as its reason. The screen
            // opens from the callback whether or not permission is granted; only the starting tab
            // differs.
            setReasonTitle(R.string.bottom_sheet_permission_camera_title)
        }
    }

    fun startWordShare(wordShareType: WordShareType, wordShareInfo: WordShareInfo?) {
        // Without share info no screen opens; the type alone is not enough.
        wordShareInfo ?: return
        startActivity(Intent(this, MindKeyWordShareActivity::class.java).apply {
            putExtra("EXTRA_WORD_SHARE_TYPE", wordShareType)
            putExtra("EXTRA_WORD_SHARE_INFO", wordShareInfo)
        })
    }

    fun showMiniPlayer() {
        // The page and the audio service both have to be ready. If there is no metadata yet, null
        // is sent, which hides the page's mini player.
        if (pageFinished && isAudioConnected) {
            updateMiniPlayer(playerViewModel.metadata.value?.toMiniPlayerInfo())
        }
    }

    private fun updateMiniPlayer(miniPlayerInfo: com.dalritix.dalritix.v2.data.model.mindkey.player.MiniPlayerInfo?) {
        // Null, or an info without title and channel name, hides the page's mini player.
        val playerParams = miniPlayerInfo?.takeIf {
            it.title.isNotEmpty() || it.channelName.isNotEmpty()
        }?.let { Gson().toJson(it) }
        // A null value is written into the template as the literal null, giving
        // webViewJsBridge("SOUND_PLAYER_MUTATE", null); otherwise Gson's JSON is inserted as a
        // JavaScript object literal.
        invokeJavaScript(js = "webViewJsBridge(\"SOUND_PLAYER_MUTATE\", $playerParams);")
    }

    fun updateMiniPlayerState(isPlaying: Boolean?) {
        // true plays and false pauses; null stops playback and also broadcasts the mini-player
        // cancel action.
        when (isPlaying) {
            true -> playerViewModel.play()
            false -> playerViewModel.pause()
            null -> {
                playerViewModel.stop()
                sendBroadcastWithPackage(Intent("com.dalritix.dalritix.player.audio.action.SET_AUDIO_MINI_PLAYER_CANCELED"))
            }
        }
    }

    fun onShowToast(message: String) {
        message.toToast(this)
    }

    /** The page adds (or, with a negative count, removes) comments on the sound that is playing. */
    fun addCommentCount(count: Int) {
        // Nothing is sent while no sound's metadata is known.
        val metadata = playerViewModel.metadata.value ?: return
        sendBroadcastWithPackage(Intent("com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_COMMENT_COUNT").apply {
            putExtra(AudioPlayerBroadcastReceiver.EXTRA_AUDIO_ID, metadata.audioId)
            // The new total is computed here and sent with the audio id. With 3 comments, a count
            // of 1 sends 4, and a count of -5 gives -2, which is raised to 0.
            putExtra(AudioPlayerBroadcastReceiver.EXTRA_COMMENT_COUNT, (metadata.commentCount + count).coerceAtLeast(0))
        })
    }

    fun reloadCommunity() {
        "웹뷰에서 커뮤니티 토큰 재발급 요청".toDebugToast(this)
        // The page's current address is the base for the new community URI; with no address,
        // nothing is requested.
        val webUrl = webView.url
        if (webUrl.isNullOrEmpty()) return
        // The result comes back through the effect collector in initObserve. That collector either
        // sets the community cookies and posts the new address, or shows an error toast.
        mindKeyWebViewModel.action(MindKeyWebViewModel.Action.BuildCommunityUri(webUrl))
    }

    fun closeCommunity() {
        // Closes the whole screen, not just the community page.
        finish()
    }

    private fun initCommunityCookie() {
        // Both cookies are set for the community base URL on every successful token, before the
        // page is posted.
        CookieManager.getInstance().apply {
            setCookie(UrlUtils.MIND_KEY_COMMUNITY_BASE_URL, "is_webview=1")
            setCookie(UrlUtils.MIND_KEY_COMMUNITY_BASE_URL, "preferred_color_mode=light")
        }
    }

    fun initTrostCookie() {
        // Runs in lifecycleScope, so it is cancelled if the activity is destroyed before it
        // finishes.
        lifecycleScope.launch {
            CookieManager.getInstance().apply {
                // Cookies are accepted first. Each entry is then set on the same domain, and flush
                // writes the cookie store to persistent storage.
                setAcceptCookie(true)
                TrostWebViewUtil.getTrostCookieData().forEach { setCookie(TrostWebViewUtil.getTrostCookieDomain(), it) }
                flush()
            }
        }
    }
}
