package com.dalritix.dalritix.util.mediationad

import android.app.Activity
import android.content.Context
import android.net.http.SslError
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.google.firebase.perf.metrics.Trace
import com.kakao.adfit.ads.AdListener
import com.kakao.adfit.ads.ba.BannerAdView

/**
 * Lock-screen banner that loads one network's ad at a time (AdFit or Coupang), tracks the pending
 * one in adState, and on failure moves to the next through adIndex and choiceAd().
 */
class LockScreenMediationBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AdFrameLayout(context, attrs) {

    val firebaseAdEventLogger: BannerAdEventLogger

    /**
     * Network whose load is pending; set to IDLE once its result is handled. Callbacks from any
     * other network are only logged as not-matching.
     */
    var adState: ADState? = null

    /**
     * Counts banners shown; any click resets it to 0.
     */
    var adRefreshCount = 0
    var activity: Activity? = null

    /**
     * Position in the ad order; it advances only after a matching failure.
     */
    private var adIndex = 0
    private var adfitView: BannerAdView? = null
    private var isAdfitRefreshRequest = false
    private var timeoutADFIT = false
    private var coupangView: WebView? = null
    private var coupangError = false
    private var timeoutCOUPANG = false

    private var adTrace: Trace? = null


    private fun initADFIT(adKey: String, selectedAdType: String) {
        destroyADFIT()

        initTrace("ad_perf_ADFIT")

        if (adfitView == null) {
            adfitView = BannerAdView(activity!!)
            adfitView?.run {
                setClientId(adKey)
                adListener = object : AdListener {
                    override fun onAdLoaded() {
                        // While the flag is set, this callback is dropped and clears the flag, so
                        // each set flag swallows exactly one late result.
                        if (timeoutADFIT) {
                            timeoutADFIT = false
                            return
                        }

                        // The first load was already logged as a request by initADFIT; only later
                        // loads of the same view (refreshes) log their own request here.
                        if (isAdfitRefreshRequest) {
                            firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(selectedAdType))
                        } else {
                            isAdfitRefreshRequest = true
                        }

                        stopTimeout()
                        stopTrace("Success")

                        // A result for a network that is no longer pending must not change state
                        // or replace the shown banner.
                        if (adState !== ADState.ADFIT) {
                            addLog("❌ ad_not_match_${selectedAdType}_load - ($adState)")
                            firebaseAdEventLogger.firebaseLogNotMatchLoad(getAdInfoBundleWithAdOrder(selectedAdType))
                            return
                        }

                        adState = ADState.IDLE
                        adRefreshCount += 1

                        destroyOtherAdView(selectedAdType)
                        addAdBannerView(adfitView)
                    }

                    override fun onAdFailed(errorCode: Int) {
                        if (timeoutADFIT) {
                            timeoutADFIT = false
                            return
                        }

                        if (isAdfitRefreshRequest) {
                            firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(selectedAdType))
                        }

                        stopTimeout()
                        stopTrace("Fail")

                        if (adState !== ADState.ADFIT) {
                            addLog("❌ ad_not_match_${selectedAdType}_fail - ($adState)")
                            firebaseAdEventLogger.firebaseLogNotMatchFailed(getAdInfoBundleWithAdOrder(selectedAdType))
                            return
                        }

                        addLog("ad_failed_${selectedAdType}: $errorCode")
                        firebaseAdEventLogger.firebaseLogFailed(getAdInfoBundleWithAdOrder(selectedAdType).addFailReason(errorCode.toString(), null))

                        adState = ADState.IDLE
                        // Step to the next ad in the order before choosing again, so the failed
                        // network is not retried at once.
                        ++adIndex
                        destroyADFIT()
                        choiceAd()
                    }

                    override fun onAdClicked() {
                        firebaseAdEventLogger.firebaseLogClick(getAdInfoBundleWithAdOrder(selectedAdType))

                        addLog("ad_click_$selectedAdType")
                        setMomentoClick(false)
                        adRefreshCount = 0
                    }
                }
            }
        }

        adState = ADState.ADFIT

        adfitView?.loadAd()
        // Timeout in ms: the AdFit key, then the shared default key, then 2000 when neither is
        // stored.
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_ADFIT_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong())

        adTrace?.start()
        firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(selectedAdType))
        addLog("ad_request_$selectedAdType")
    }

    private fun initCOUPANG() {
        initTrace("ad_perf_COUPANG")

        if (coupangView == null) {
            coupangView = WebView(activity!!)
            // 100 dp tall, matching the 100px-high div in the loaded markup.
            coupangView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(100))
            coupangView?.settings?.javaScriptEnabled = true
            coupangView?.isVerticalScrollBarEnabled = false
            coupangView?.isHorizontalScrollBarEnabled = false
            coupangView?.webViewClient = object : WebViewClient() {
                // Clicks open outside the WebView, and returning true keeps the banner from
                // navigating away.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    return if (request?.url != null) {
                        OutLink.start(context, request.url)

                        firebaseAdEventLogger.firebaseLogClick(ADState.COUPANG.adInfoBundle.also { it.putAll(adOrderBundle) })

                        addLog("ad_click_COUPANG")
                        setMomentoClick(false)
                        adRefreshCount = 0

                        true
                    } else {
                        false
                    }
                }

                // This overload also fires for failing sub-resources, so any failed resource of
                // the page fails the ad.
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)

                    if (timeoutCOUPANG) {
                        timeoutCOUPANG = false
                        return
                    }

                    stopTimeout()
                    // onPageFinished can still follow an error, and this flag keeps that page from
                    // being attached.
                    coupangError = true
                    stopTrace("Fail")

                    if (adState !== ADState.COUPANG) {
                        addLog("❌ ad_not_match_COUPANG_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.COUPANG.adInfoBundle.also { it.putAll(adOrderBundle) })
                        return
                    }
                    addLog("ad_failed_COUPANG")
                    firebaseAdEventLogger.firebaseLogFailed(ADState.COUPANG.adInfoBundle.also { it.putAll(adOrderBundle) }.addFailReason(error?.errorCode?.toString(), error?.description?.toString()))

                    adState = ADState.IDLE
                    ++adIndex
                    destroyCOUPANG()
                    choiceAd()
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)

                    if (timeoutCOUPANG) {
                        timeoutCOUPANG = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")

                    if (adState !== ADState.COUPANG) {
                        addLog("❌ ad_not_match_COUPANG_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.COUPANG.adInfoBundle.also { it.putAll(adOrderBundle) })
                        return
                    }

                    adState = ADState.IDLE

                    // A page that reported an error is not counted or shown.
                    if (!coupangError) {
                        adRefreshCount += 1
                        destroyOtherAdView("COUPANG")
                        addAdBannerView(coupangView)
                    }
                }

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    KotlinUtils.showReceivedSslError(view, handler, error)
                }
            }
        }

        val sb = """<div style="height: 100px">
<center><script src="https://ads-partners.coupang.com/g.js"></script>
<script>
    new PartnersCoupang.G({"id":'YOUR_PARTNERS_ID', "width":'100%', "deviceId":'${SSP.getString("KEY_ADID", null)}'});
</script></center></div>"""

        coupangView?.loadData(sb, "text/html", "UTF8")
        // Cleared on each load so an earlier error does not block this page.
        coupangError = false
        adState = ADState.COUPANG
        // Timeout in ms: the Coupang key, then the shared default key, then 2000.
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_COUPANG_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)).toLong())
        
        adTrace?.start()
        val bundle = ADState.COUPANG.adInfoBundle
        bundle.putAll(adOrderBundle)
        firebaseAdEventLogger.firebaseLogRequest(bundle)
        addLog("ad_request_COUPANG")
    }
}
