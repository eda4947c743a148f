/*
 * Hosts a full-screen WebView game page, builds its start URL from intent extras and stored user
 * data, and connects the page to native actions. onCreate keeps the screen on, configures the
 * WebView, loads the page through loadData, then registers ad listeners. The page drives the app
 * by navigating to URLs that setScheme turns into mail, store, screen, ad and orientation actions.
 * Ad results go back to the page as javascript: URLs loaded into the same WebView. The ad managers
 * are shared objects, so their listeners are replaced here and released in onDestroy.
 */
package com.dalritix.dalritix.view.webview.gamemain

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.KeyEvent
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseActivity
import com.dalritix.dalritix.databinding.ActivityGameMainWebviewBinding
import com.dalritix.dalritix.extensions.addDebugData
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.game.CustomWebChromeClient
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.mediationad.FullScreenAdManager
import com.dalritix.dalritix.util.mediationad.FullScreenAdMobAdManager
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.ad.VideoAdEventLoggerImpl
import com.dalritix.dalritix.v2.view.messenger.main.blank.MessengerBlankWebActivity
import com.dalritix.dalritix.view.cashdoc.CashdocMainActivity
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeLandscape
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import java.io.UnsupportedEncodingException

class GameMainWebViewActivity : BaseActivity(), GameMainWebViewContract.View, HandleEdgeToEdgeLandscape {

    companion object {
        const val EXTRA_GAME_TYPE = "EXTRA_GAME_TYPE"
        const val EXTRA_URL_KEY = "EXTRA_URL_KEY"
        const val EXTRA_OVERRIDE_URL = "EXTRA_OVERRIDE_URL"
        /**
         * Game type values read from EXTRA_GAME_TYPE; loadData defaults a missing extra to 0, so
         * an intent without a type is treated as MOVIGAME.
         */
        const val MOVIGAME = 0
        const val GAMEN = 1
    }

    private val binding by lazy {
        ActivityGameMainWebviewBinding.inflate(layoutInflater)
    }

    /**
     * Assigned only on the branch of loadData that builds the URL from stored user data, not when
     * EXTRA_URL_KEY supplies the URL directly.
     */
    private lateinit var gameId: String

    private lateinit var gameUrl: String

    private val presenter: GameMainWebViewContract.Presenter by lazy {
        GameMainWebViewPresenter(this)
    }

    /**
     * 뒤로가기 시간
     */
    private var backPressedTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // 화면 켜짐 유지 기능 추가
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // initWebView must come before loadData, because loadData starts the first loadUrl and the
        // clients, JavaScript and storage settings have to be in place for that page.
        initWebView()
        loadData()
        setAdListener()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        binding.wv.apply {
            webChromeClient = CustomWebChromeClient(this@GameMainWebViewActivity)
            webViewClient = GameMainWebViewClient(binding, this@GameMainWebViewActivity)
            isHorizontalScrollBarEnabled = false
            // Third-party cookies are accepted for this WebView only, so embedded content from
            // other hosts can keep its cookies.
            CookieManager.getInstance().setAcceptThirdPartyCookies(binding.wv, true)
            settings.apply {
                useWideViewPort = true
                javaScriptEnabled = true
                setSupportZoom(false)
                builtInZoomControls = false
                displayZoomControls = false
                defaultTextEncodingName = "UTF-8"
                loadWithOverviewMode = true
                domStorageEnabled = true
                // Lets the page start media without a tap, which the in-page video and ad
                // callbacks depend on.
                mediaPlaybackRequiresUserGesture = false

                // insecure http request 처리
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }

            // Remote inspection of page contents is turned on only in debug builds.
            if (Utils.isDebug()) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }
    }

    override fun showErrorGameId() {
        getString(R.string.error_user_info).toToast(this)
    }

    /**
     * 인텐트로 받은 Extra 데이터를 처리한다.
     */
    override fun loadData() {
        // Source priority: a non-empty EXTRA_URL_KEY is loaded as is, with no user query
        // parameters; otherwise the URL comes from EXTRA_OVERRIDE_URL or the game type and is
        // extended with user data.
        val targetUrl = if (intent.getStringExtra(EXTRA_URL_KEY)?.isNotEmpty() == true) {
            intent.getStringExtra(EXTRA_URL_KEY)!!.also {
                gameUrl = it
            }
        } else {
            // An empty override string counts as absent. MOVIGAME uses the stored game URL and
            // every other type uses UrlUtils.GAMEN_URL.
            gameUrl = intent.getStringExtra(EXTRA_OVERRIDE_URL)?.takeIf {
                it.isNotEmpty()
            }
                ?: if (intent.getIntExtra(EXTRA_GAME_TYPE, 0) == MOVIGAME) {
                    (SSP.getString("MOVI_GAME_URL", "") ?: "").run {
                        // Debug URL mode wins even when a stored URL exists; an empty stored URL
                        // also falls back to UrlUtils.MOVIGAME_URL.
                        when {
                            UrlUtils.isDebugUrlMode() -> UrlUtils.MOVIGAME_URL
                            this.isEmpty() -> UrlUtils.MOVIGAME_URL
                            else -> this
                        }
                    }
                } else UrlUtils.GAMEN_URL

            gameId = SSP.getString("MOVI_GAME_ID", "")

            // The return leaves loadData with nothing loaded, after asking the presenter for the
            // game id; no URL is built without one.
            if (TextUtils.isEmpty(gameId)) {
                presenter.loadGameId()
                return
            }

            val versionName = KotlinUtils.getVersionName()
            val phone = Utils.getPhoneNumber(applicationContext)
            var number = ""
            var code = ""
            var formatNumber = ""
            // Without phone data, number, code and the E.164 string all stay empty and are still
            // sent as empty parameters.
            if (phone != null) {
                number = phone.number ?: ""
                code = phone.countryCode ?: ""
                // formatNumberToE164 returns null when the number cannot be formatted for the
                // given country, which is mapped to an empty string.
                formatNumber = PhoneNumberUtils.formatNumberToE164(number, code) ?: ""
            }
            var birth = SSP.getString("BIRTHDAY", "")
            // Keeps only the first 8 characters, e.g. "19900101120000" becomes "19900101"; shorter
            // values pass unchanged.
            if (birth.length > 8) {
                birth = birth.substring(0, 8)
            }

            // buildUpon keeps any query already in gameUrl and appends these parameters with their
            // values encoded; empty values are still added as "key=".
            val url = Uri.parse(gameUrl)
                .buildUpon()
                .appendQueryParameter("dalritix_user_id", gameId)
                .appendQueryParameter("birth", birth)
                .appendQueryParameter("gender", SSP.getString("GENDER", ""))
                .appendQueryParameter("adid", SSP.getString("KEY_ADID", ""))
                .appendQueryParameter("country", formatNumber)
                .appendQueryParameter("countryCode", code)
                .appendQueryParameter("model", android.os.Build.MODEL)
                .appendQueryParameter("maker", android.os.Build.BRAND)
                .appendQueryParameter("os", android.os.Build.VERSION.RELEASE)
                .appendQueryParameter("app", versionName)
                .build()
                .toString()

            url
        }

        // Both branches produce targetUrl, so this is the single load point for the page.
        try {
            binding.wv.loadUrl(targetUrl)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    private fun setAdListener() {
        // The full-screen ad manager holds one listener at a time, so the old one is removed
        // before this activity's listener is installed.
        FullScreenAdManager.removeFullScreenAdListener()
        FullScreenAdManager.setFullScreenAdListener(object : FullScreenAdManager.FullScreenAdListener {
            override fun onClosed(type: FullScreenAdManager.AdType) {
                // Only GAMEN ad types are reported back to the page; closing a MOVI ad triggers no
                // page callback here.
                if (type == FullScreenAdManager.AdType.AD_TYPE_GAMEN_INTERSTITIAL
                    || type == FullScreenAdManager.AdType.AD_TYPE_GAMEN_REWARD
                ) {
                    binding.wv.loadUrl("javascript:ad_finish()")
                }
            }

            override fun onFailed(type: FullScreenAdManager.AdType, code: Int?) {
                if (type == FullScreenAdManager.AdType.AD_TYPE_GAMEN_INTERSTITIAL
                    || type == FullScreenAdManager.AdType.AD_TYPE_GAMEN_REWARD
                ) {
                    // A failure code is passed to the page as an argument, e.g. code 3 loads
                    // "javascript:ad_finish(3)"; without a code ad_finish is called with no
                    // argument.
                    if (code != null) {
                        binding.wv.loadUrl("javascript:ad_finish($code)")
                    } else {
                        binding.wv.loadUrl("javascript:ad_finish()")
                    }
                }
            }
        })

        // The interstitial and rewarded listeners are identical, so the page gets the same
        // callbacks whichever type it asked for.
        FullScreenAdMobAdManager.setAdListener(
            FullScreenAdMobAdManager.AdType.AD_TYPE_GAMEN_ADMOB_INTERSTITIAL,
            object : FullScreenAdMobAdManager.FullScreenAdMobListener {
                override fun onAdLoaded(status: Int) {
                    binding.wv.loadUrl("javascript:window.__DALRITIX_APP__.videoLoadComplete();")
                }

                override fun onAdDismissed() {
                    binding.wv.loadUrl("javascript:window.__DALRITIX_APP__.videoComplete();")
                }

                // Show failures and load failures both call videoFailed, so the page can tell them
                // apart only by the status value.
                override fun onAdFailedToShow(status: Int) {
                    binding.wv.loadUrl("javascript:window.__DALRITIX_APP__.videoFailed($status);")
                }

                override fun onAdFailedToLoad(status: Int) {
                    binding.wv.loadUrl("javascript:window.__DALRITIX_APP__.videoFailed($status);")
                }
            })

        FullScreenAdMobAdManager.setAdListener(
            FullScreenAdMobAdManager.AdType.AD_TYPE_GAMEN_ADMOB_REWARDED,
            object : FullScreenAdMobAdManager.FullScreenAdMobListener {
                override fun onAdLoaded(status: Int) {
                    binding.wv.loadUrl("javascript:window.__DALRITIX_APP__.videoLoadComplete();")
                }

                override fun onAdDismissed() {
                    binding.wv.loadUrl("javascript:window.__DALRITIX_APP__.videoComplete();")
                }

                override fun onAdFailedToShow(status: Int) {
                    binding.wv.loadUrl("javascript:window.__DALRITIX_APP__.videoFailed($status);")
                }

                override fun onAdFailedToLoad(status: Int) {
                    binding.wv.loadUrl("javascript:window.__DALRITIX_APP__.videoFailed($status);")
                }
            })
    }

    /**
     * 특정 스키마면 true
     */
    internal fun setScheme(url: String): Boolean {
        // Returning false means the URL is not handled here. Returning true means it has been
        // consumed by an action in this method.
        if (TextUtils.isEmpty(url)) {
            return false
        } else if (isRequireInAppBrowser(url)) {
            return false
        } else if (url.startsWith("mailto:")) {
            schemeGoMail(url)
            return true
        } else if (url.startsWith("market://")) {
            try {
                val i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                startActivity(i)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            finish()
            return true
        } else if (url.startsWith("dalritix://")) {
            if (url.contains("ad_newweb_gamen")) {
                val uri = Uri.parse(url)
                val queryGameUrl = uri.getQueryParameter("url")
                // Opens another instance of this activity whose URL is loaded without user
                // parameters; if the url query parameter is missing, the new instance falls back
                // to building its URL from the game type.
                val newWebIntent = Intent(this, GameMainWebViewActivity::class.java).apply {
                    putExtra(EXTRA_URL_KEY, queryGameUrl)
                }
                startActivity(newWebIntent)
                return true
            } else if (url.contains("coin")) {
                schemeGoCoin()
                return true
            } else if (url.contains("back")) {
                finish()
                return true
            } else if (url.contains("invite")) {
                schemeGoInvite()
                return true
            } else if (url.contains("ad_start_gamen") || url.contains("ad_start")) {
                loadAd()
                return true
            } else if (url.contains("interstitialVideoLoad")) {
                loadInterstitialAdMobAd()
                return true
            } else if (url.contains("rewardedVideoLoad")) {
                loadRewardedAdMobAd()
                return true
            } else if (url.contains("ad_video_gamen")) {
                FullScreenAdManager.setFirebaseAdEventLogger(
                    VideoAdEventLoggerImpl(
                        "DALRITIX", "GAMEN",
                        "FULLSCREEN"
                    )
                )
                showAd(FullScreenAdManager.AdType.AD_TYPE_GAMEN_REWARD)
                return true
            } else if (url.contains("ad_popup_gamen")) {
                FullScreenAdManager.setFirebaseAdEventLogger(
                    VideoAdEventLoggerImpl(
                        "DALRITIX", "GAMEN",
                        "FULLSCREEN"
                    )
                )
                showAd(FullScreenAdManager.AdType.AD_TYPE_GAMEN_INTERSTITIAL)
                return true
            } else if (url.contains("ad_video")) {
                FirebaseEventUtils.event("ad_debug_event", Bundle().addDebugData("ad_inventory_movi_video"))
                FullScreenAdManager.setFirebaseAdEventLogger(
                    VideoAdEventLoggerImpl(
                        "DALRITIX", "MOVI",
                        "FULLSCREEN"
                    )
                )
                showAd(FullScreenAdManager.AdType.AD_TYPE_MOVI_REWARD)
                return true
            } else if (url.contains("ad_popup")) {
                FirebaseEventUtils.event("ad_debug_event", Bundle().addDebugData("ad_inventory_movi_popup"))
                FullScreenAdManager.setFirebaseAdEventLogger(
                    VideoAdEventLoggerImpl(
                        "DALRITIX", "MOVI",
                        "FULLSCREEN"
                    )
                )
                showAd(FullScreenAdManager.AdType.AD_TYPE_MOVI_INTERSTITIAL)
                return true
            } else if (url.contains("admob_interstitial_ad_gamen")) {
                FullScreenAdMobAdManager.showAd(this, FullScreenAdMobAdManager.AdType.AD_TYPE_GAMEN_ADMOB_INTERSTITIAL)
                return true
            } else if (url.contains("admob_rewarded_ad_gamen")) {
                FullScreenAdMobAdManager.showAd(this, FullScreenAdMobAdManager.AdType.AD_TYPE_GAMEN_ADMOB_REWARDED)
                return true
            } else if (url.contains("landscape_game_start")) {
                setLandscape(true)
                return true
            } else if (url.contains("landscape_game_end")) {
                setLandscape(false)
                return true
            }
        }

        try {
            // try to open any app with specific scheme
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
            return true
        } catch (e: ActivityNotFoundException) {
        }
        return false
    }

    private fun isRequireInAppBrowser(url: String): Boolean {
        // Substring test on the whole URL, so a host name appearing anywhere in it, including a
        // query string, counts.
        return url.contains("movigame.com")
            || url.contains("movigamebucket.s3")
            || url.contains("hotsharegames.com")
    }

    /**
     * 메일
     */
    private fun schemeGoMail(url: String) {
        // Recipient and CC are each passed as a one-element array. A missing mail app is ignored
        // silently.
        val mail = MailTo.parse(url)
        val emailIntent = Intent(Intent.ACTION_SEND)
        val recipientArray = arrayOf(mail.to)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipientArray)

        emailIntent.putExtra(Intent.EXTRA_TEXT, mail.body)
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, mail.subject)
        emailIntent.putExtra(Intent.EXTRA_CC, arrayOf(mail.cc))
        emailIntent.type = "message/rfc822"
        try {
            startActivity(emailIntent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * 캐시독으로 이동
     */
    private fun schemeGoCoin() {
        val coinIntent = Intent(this, CashdocMainActivity::class.java)
        startActivity(coinIntent)
    }

    /**
     * 친구초대
     */
    private fun schemeGoInvite() {
        // The transition below is applied whether or not an invite intent was available.
        val inviteIntentOrNull = MessengerBlankWebActivity.getInviteIntentOrNull(this)
        if (inviteIntentOrNull != null) {
            startActivity(inviteIntentOrNull)
        }

        overridePendingTransition(R.anim.slide_in_bottom, R.anim.none)
    }

    private fun loadAd() {
        // Uses the parent activity when this one is embedded in another; otherwise this activity
        // initialises the default ad.
        val parent: Activity = parent ?: this
        FullScreenAdManager.initAd(parent, FullScreenAdManager.AdType.AD_TYPE_DEFAULT)
    }

    private fun showAd(adType: FullScreenAdManager.AdType) {
        FullScreenAdManager.showAd(adType)
    }

    private fun loadInterstitialAdMobAd() {
        // The logger is set before loading so that load events are tagged as GAMEN; the result
        // reaches the page through the listeners from setAdListener.
        FullScreenAdMobAdManager.setFirebaseAdEventLogger(VideoAdEventLoggerImpl("DALRITIX", "GAMEN", "FULLSCREEN"))
        FullScreenAdMobAdManager.loadAd(FullScreenAdMobAdManager.AdType.AD_TYPE_GAMEN_ADMOB_INTERSTITIAL)
    }

    private fun loadRewardedAdMobAd() {
        FullScreenAdMobAdManager.setFirebaseAdEventLogger(VideoAdEventLoggerImpl("DALRITIX", "GAMEN", "FULLSCREEN"))
        FullScreenAdMobAdManager.loadAd(FullScreenAdMobAdManager.AdType.AD_TYPE_GAMEN_ADMOB_REWARDED)
    }

    private fun setLandscape(land: Boolean) {
        if (land) {
            // Assigning the orientation that is already requested is skipped, so repeated start or
            // end messages change nothing.
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                return
            }
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                return
            }
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While the WebView has history, the back key steps back in the page instead of leaving
        // the activity.
        return if (keyCode == KeyEvent.KEYCODE_BACK && binding.wv.canGoBack()) {
            binding.wv.goBack()
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Lifecycle calls are forwarded to the WebView so the page is paused while the activity is not
     * in the foreground.
     */
    override fun onResume() {
        super.onResume()
        binding.wv.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.wv.onPause()
    }

    public override fun onBackPressed() {
        if (binding.wv.canGoBack()) {
            binding.wv.goBack()
        } else if (System.currentTimeMillis() > backPressedTime + 2000) {
            backPressedTime = System.currentTimeMillis()
            DalriTixApp.string(R.string.s_movi_back).toToast(applicationContext)
        } else {
            // When the screen was opened from the drawer, RESULT_OK is returned to the caller
            // before closing.
            if (isOpenedForDrawer) {
                setResult(RESULT_OK)
            }
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the shared ad state and the listener registered in setAdListener, so later ad
        // events are not delivered to this destroyed activity's WebView.
        FullScreenAdManager.destroyAd()
        FullScreenAdMobAdManager.removeAdListener()
    }
}
