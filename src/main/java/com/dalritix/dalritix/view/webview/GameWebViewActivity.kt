/*
 * Shows a web page, passed by intent extra, in a WebView and maps links from the page onto app
 * actions: mail composition, store links, and app-scheme commands. These commands open a nested
 * WebView, the coin or invite screens, or set up and show ads. Ads go through the shared
 * MediationAdManager, and this activity registers itself as its listener in each onResume. When a
 * Gamen ad completes, the activity calls the page's ad_finish JavaScript function. Back navigation
 * walks web history first, then needs a second press within two seconds to close.
 */
package com.dalritix.dalritix.view.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalritix.dalritix.BaseActivity
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extentions.gone
import com.dalritix.dalritix.extentions.toToast
import com.dalritix.dalritix.freecash.activity.FreeCashAdActivity
import com.dalritix.dalritix.game.CustomWebChromeClient
import com.dalritix.dalritix.util.MediationAdManager
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.view.invite.ViralActivity
import kotlinx.android.synthetic.main.activity_game_webview.*

class GameWebViewActivity : BaseActivity(R.layout.activity_game_webview), MediationAdManager.OnAdListener {

    // Holds the page URL to load; without it the WebView stays empty.
    companion object {
        const val EXTRA_URL_KEY = "EXTRA_URL_KEY"
    }

    // The shared manager is fetched lazily on first use.
    private val mediationAdManager by lazy { MediationAdManager.getInstance() }
    private var requestUrl: String? = null
    // Holds the time of the last back press that showed the toast; it is 0 until the first press.
    private var backPressedTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initWebView()
        loadUrl()
    }

    private fun initWebView() {
        wv.webChromeClient = CustomWebChromeClient(this)
        wv.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progress.gone()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url == null) return false
                // URLs matched by isRequireInAppBrowser always load inside the WebView, even when
                // they use a handled scheme.
                if (isRequireInAppBrowser(url)) return false

                return when {
                    url.startsWith("mailto:") -> {
                        schemeGoMail(url)
                        true
                    }
                    url.startsWith("market://") -> {
                        try {
                            // Store links are parsed as intent URIs and launched. Failures are
                            // only logged, and the activity finishes either way.
                            Intent.parseUri(url, Intent.URI_INTENT_SCHEME).let {
                                startActivity(it)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        finish()
                        true
                    }
                    // More specific "_gamen" actions must be matched before their plain counterparts
                    url.startsWith("dalritix://") -> {
                        // Opens a new instance of this activity on the url query parameter; a
                        // missing parameter gives a null extra, so that instance loads nothing.
                        // "coin" and "invite" are tested before the ad commands, so any command
                        // containing those words goes there.
                        if (url.contains("ad_newweb_gamen")) {
                            val targetUrl: String? = Uri.parse(url).getQueryParameter("url")
                            Intent(this@GameWebViewActivity, GameWebViewActivity::class.java).run {
                                putExtra(EXTRA_URL_KEY, targetUrl)
                                startActivity(this)
                            }
                            true
                        }
                        else if (url.contains("coin")) {
                            schemeGoCoin()
                            true
                        }
                        else if (url.contains("invite")) {
                            schemeGoInvite()
                            true
                        }
                        else if (url.contains("ad_start_gamen")) {
                            // A callback for ad_start_gamen stops here and never reaches the plain
                            // ad_start branch below.
                            initAdGamen()
                            true
                        }
                        else if (url.contains("ad_video_gamen")) {
                            showAdGamenReward()
                            true
                        }
                        else if (url.contains("ad_popup_gamen")) {
                            showAdGamenInterstitial()
                            true
                        }
                        else if (url.contains("ad_start")) {
                            initAdMovi()
                            true
                        }
                        else if (url.contains("ad_video")) {
                            DalriTixApp.firebase("ad_inventory_movi_video")
                            showAdMoviReward()
                            true
                        }
                        else if (url.contains("ad_popup")) {
                            DalriTixApp.firebase("ad_inventory_movi_popup")
                            showAdMoviInterstitial()
                            true
                        }
                        else if (url.contains("back")) {
                            finish()
                            true
                        } else false
                    }
                    else -> false
                }
            }
        }
        wv.settings.apply {
            useWideViewPort = true
            javaScriptEnabled = true
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            defaultTextEncodingName = "UTF-8"
            loadWithOverviewMode = true
            databaseEnabled = true
            setDomStorageEnabled(true)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
        }
        wv.isHorizontalScrollBarEnabled = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Utils.isDebug()) WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    // Uses a plain substring match, so the text qualifies anywhere in the URL, including the
    // query.
    private fun isRequireInAppBrowser(url: String) : Boolean {
        return url.contains("movigame.com") || url.contains("movigamebucket.s3")
    }

    private fun schemeGoCoin() {
        startActivity(Intent(this@GameWebViewActivity, FreeCashAdActivity::class.java))
    }

    private fun schemeGoInvite() {
        startActivity(Intent(this@GameWebViewActivity, ViralActivity::class.java))
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.none)
    }

    // Builds a send intent from the mailto parts; the message/rfc822 type narrows handlers to mail
    // apps. If no app can handle it, the exception is swallowed and nothing happens.
    private fun schemeGoMail(url: String) {
        val mailTo = MailTo.parse(url)
        val i = Intent(Intent.ACTION_SEND)
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailTo.to))
        i.putExtra(Intent.EXTRA_TEXT, mailTo.body)
        i.putExtra(Intent.EXTRA_SUBJECT, mailTo.subject)
        i.putExtra(Intent.EXTRA_CC, arrayOf(mailTo.cc))
        i.type = "message/rfc822"
        try {
            startActivity(i)
        } catch (e: ActivityNotFoundException) {
        }
    }

    private fun loadUrl() {
        intent.getStringExtra(EXTRA_URL_KEY)?.let {
            // Stores the URL from the intent as it is loaded.
            requestUrl = it
            wv.loadUrl(it)
        }
    }

    override fun onBackPressed() {
        if (wv.canGoBack()) wv.goBack()
        else {
            // For example, a first press at 10000 ms shows the toast and stores 10000. A press at
            // 11500 ms is within the 12000 limit and closes the activity, while a press at 12500
            // ms shows the toast again.
            if (System.currentTimeMillis() > backPressedTime + 2000) {
                backPressedTime = System.currentTimeMillis()
                DalriTixApp.string(R.string.s_movi_back).toToast(applicationContext)
            } else {
                super.onBackPressed()
            }
        }
    }

    // These thin wrappers are reached through separate page commands for setup and display, and
    // each passes this activity to the manager.
    fun initAdMovi() {
        mediationAdManager.initAdMovi(this)
    }

    fun showAdMoviReward() {
        mediationAdManager.showAd(this, MediationAdManager.MediationType.TYPE_MOVI_REWARD)
    }

    fun showAdMoviInterstitial() {
        mediationAdManager.showAd(this, MediationAdManager.MediationType.TYPE_MOVI_INTERSTITIAL)
    }

    fun initAdGamen() {
        mediationAdManager.initAdGamen(this)
    }

    fun showAdGamenReward() {
        mediationAdManager.showAd(this, MediationAdManager.MediationType.TYPE_GAMEN_REWARD)
    }

    fun showAdGamenInterstitial() {
        mediationAdManager.showAd(this, MediationAdManager.MediationType.TYPE_GAMEN_INTERSTITIAL)
    }

    // Only Gamen completions are reported back, by running the page's ad_finish function.
    override fun onGamenComplete() {
        wv.loadUrl("javascript:ad_finish()")
    }

    override fun onResume() {
        super.onResume()
        // The listener is set again on every resume because the manager is shared. A nested
        // instance opened by ad_newweb_gamen registers itself, so this instance must take the
        // callbacks back when it returns to the front.
        mediationAdManager.setOnAdListener(this)
        wv.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the WebView together with the activity; onResume resumes it.
        wv.onPause()
    }
}
