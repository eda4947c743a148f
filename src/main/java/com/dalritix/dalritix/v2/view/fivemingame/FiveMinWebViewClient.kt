package com.dalritix.dalritix.v2.view.fivemingame

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalritix.dalritix.util.mediationad.FullScreenAdManager

/**
 * The five-minute game page's client. When a page finishes, a script that waited for it runs
 * (else the intent's game may start), and the page's dalritix:// links ask for ads, as on the
 * game main screen: ad_start(_gamen) loads the full-screen ad, interstitialVideoLoad and
 * rewardedVideoLoad load AdMob's, ad_video/ad_popup(_gamen) show the rewarded or interstitial one.
 */
class FiveMinWebViewClient(
    private val setPageFinished: (Boolean) -> Unit,
    private val getDeferredJavaScript: () -> String,
    private val clearDeferredJavaScript: () -> Unit,
    private val hideProgress: () -> Unit,
    private val onGameLoadCompleted: () -> Unit,
    private val onGameDeferredJavaScript: (String) -> Unit,
    private val loadAd: () -> Unit,
    private val showAd: (FullScreenAdManager.AdType) -> Unit,
    private val loadInterstitialAdMobAd: () -> Unit,
    private val loadRewardedAdMobAd: () -> Unit,
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: android.graphics.Bitmap?) {
        super.onPageStarted(view, url, favicon)
        setPageFinished(false)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        setPageFinished(true)
        hideProgress()
        val javaScript = getDeferredJavaScript()
        if (javaScript.isNotEmpty()) {
            clearDeferredJavaScript()
            onGameDeferredJavaScript(javaScript)
        } else {
            onGameLoadCompleted()
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString() ?: return false
        if (!url.startsWith("dalritix://")) return false
        // The "_gamen" actions are matched before their plain counterparts that they contain.
        when {
            url.contains("ad_start") -> loadAd()
            url.contains("interstitialVideoLoad") -> loadInterstitialAdMobAd()
            url.contains("rewardedVideoLoad") -> loadRewardedAdMobAd()
            url.contains("ad_video_gamen") -> showAd(FullScreenAdManager.AdType.AD_TYPE_GAMEN_REWARD)
            url.contains("ad_popup_gamen") -> showAd(FullScreenAdManager.AdType.AD_TYPE_GAMEN_INTERSTITIAL)
            url.contains("ad_video") -> showAd(FullScreenAdManager.AdType.AD_TYPE_MOVI_REWARD)
            url.contains("ad_popup") -> showAd(FullScreenAdManager.AdType.AD_TYPE_MOVI_INTERSTITIAL)
            else -> return false
        }
        return true
    }
}
