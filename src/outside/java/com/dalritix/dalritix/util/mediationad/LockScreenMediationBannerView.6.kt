package com.dalritix.dalritix.util.mediationad

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.addDebugData
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.view.ExelbidBannerView
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.gomfactory.adpie.sdk.NativeAd
import com.gomfactory.adpie.sdk.nativeads.NativeAdData
import com.gomfactory.adpie.sdk.nativeads.NativeAdView
import com.gomfactory.adpie.sdk.util.ReportUtil
import com.google.firebase.perf.metrics.Trace
import com.onnuridmc.exelbid.common.ExelBidError
import com.onnuridmc.exelbid.common.OnAdNativeListener

/**
 * 잠금화면에서 사용되는 MediationBannerView 입니다.
 */
class LockScreenMediationBannerView : AdFrameLayout {
    companion object

    private var adTrace: Trace? = null

    var activity: Activity? = null
        private set
    val firebaseAdEventLogger = BannerAdEventLogger()

    private var adPieNopenAd: NativeAd? = null
    private var adPieNopenView: View? = null

    private var adIndex: Int = 0
    private var adRefreshCount: Int = 0
    private var adState: ADState? = null
    private var timeoutEXELBID: Boolean = false
    private var timeoutADPIENOPEN: Boolean = false

    private var exelAdView: ExelbidBannerView? = null

    private fun initADPIENOPEN() {
        destroyADPIENOPEN()
        initTrace("ad_perf_ADPIE_NOPEN")
        if (adPieNopenAd == null) {
            adPieNopenAd = NativeAd(activity, ADState.ADPIE_NOPEN.unitId, null).apply {
                setSkipDownload(true)  // 다운로드 스킵
                setAdListener(object : NativeAd.AdListener {
                    override fun onAdLoaded(nativeAdView: NativeAdView) {
                        if (activity == null) return
                        // A set timeout flag means this request already timed out, so the late
                        // result is dropped and the flag is cleared to absorb only this one
                        // callback.
                        if (timeoutADPIENOPEN) {
                            timeoutADPIENOPEN = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Success")
                        // The state moved on to another network after this request, so the result
                        // is stale: it is logged as not matching and never shown.
                        if (adState != ADState.ADPIE_NOPEN) {
                            addLog("❌ ad_not_match_ADPIE_NOPEN_load - ($adState)")
                            firebaseAdEventLogger.firebaseLogNotMatchLoad(
                                ADState.ADPIE_NOPEN.getAdInfoBundle()
                                    .apply { putAll(adOrderBundle) }
                            )
                            return
                        }

                        adPieNopenView = LayoutInflater.from(activity)
                            .inflate(R.layout.layout_native_banner_100, null)
                        val view = adPieNopenView as? View ?: return
                        val ivIllustration =
                            view.findViewById<ImageView>(R.id.iv_main_image)
                        val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
                        val tvCta = view.findViewById<TextView>(R.id.tv_button)
                        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
                        val tvBody = view.findViewById<TextView>(R.id.tv_description)

                        val nativeAdData: NativeAdData = nativeAdView.getNativeAdData() ?: return
                        // Activity is read again after inflating, and a destroyed activity stops
                        // the load before Glide is handed it; each Glide call is also wrapped in
                        // runCatching so one image failure cannot stop the banner from being
                        // filled.
                        val activity = activity ?: return
                        if (activity.isDestroyed) return

                        ivIllustration?.let {
                            runCatching { Glide.with(activity).load(nativeAdData.mainImageUrl).into(it) }
                        }

                        ivIcon?.let {
                            runCatching { Glide.with(activity).load(nativeAdData.iconImageUrl).into(it) }
                        }

                        tvCta?.text = nativeAdData.callToAction
                        tvTitle?.text = nativeAdData.title
                        tvBody?.text = nativeAdData.description

                        // Returning to IDLE before attaching means a second callback for this
                        // request fails the state check above.
                        adState = ADState.IDLE
                        adRefreshCount++
                        destroyOtherAdView("ADPIE_NOPEN")
                        addAdBannerView(view)
                        // The impression is reported here, when the view is attached; onAdShown
                        // does nothing.
                        ReportUtil.sendReport("NATIVE_IMPRESSION_TAG", nativeAdData.trackingImpUrls)
                        view.visible()

                        view.setOnClickListener {
                            val link = nativeAdData.link
                            OutLink.start(this@LockScreenMediationBannerView.context, link)
                            ReportUtil.sendReport("NATIVE_CLICK_TAG", nativeAdData.trackingClkUrls)
                            // This resolves to the listener's own onAdClicked, so a tap on the
                            // inflated view is logged and resets the refresh count the same way as
                            // an SDK click.
                            onAdClicked()
                        }
                    }

                    override fun onAdFailedToLoad(errorCode: Int) {
                        if (timeoutADPIENOPEN) {
                            timeoutADPIENOPEN = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Fail")
                        if (adState != ADState.ADPIE_NOPEN) {
                            addLog("❌ ad_not_match_ADPIE_NOPEN_fail - ($adState)")
                            firebaseAdEventLogger.firebaseLogNotMatchFailed(
                                ADState.ADPIE_NOPEN.getAdInfoBundle()
                                    .apply { putAll(adOrderBundle) }
                            )
                            return
                        }

                        addLog("ad_failed_ADPIE_NOPENN : $errorCode")
                        firebaseAdEventLogger.firebaseLogFailed(
                            ADState.ADPIE_NOPEN.getAdInfoBundle()
                                .apply { putAll(adOrderBundle) }
                                .addFailReason(errorCode.toString(), null)
                        )

                        adState = ADState.IDLE
                        // The index moves past this network before choiceAd runs, so the next pick
                        // does not request it again.
                        adIndex++
                        destroyADPIENOPEN()
                        choiceAd()
                    }

                    override fun onAdClicked() {
                        addLog("ad_click_ADPIE_NOPEN")
                        firebaseAdEventLogger.firebaseLogClick(
                            ADState.ADPIE_NOPEN.getAdInfoBundle()
                                .apply { putAll(adOrderBundle) }
                        )
                        setMomentoClick(false)
                        // A click restarts the refresh count; each successful load adds one.
                        adRefreshCount = 0
                    }

                    override fun onAdShown() {
                    }
                })
            }
        }
        adPieNopenAd?.loadAd()
        // Callbacks compare against this state, so it must name this network until its result or
        // timeout arrives.
        adState = ADState.ADPIE_NOPEN
        // The timeout falls back from the network preference to the shared default preference, and
        // to 2000 when neither is set.
        startTimeout(
            SSP.getInt(
                "PREF_BOTTOM_AD_ADPIE_NOPEN_TIMEOUT_COUNT",
                SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)
            ).toLong()
        )
        adTrace?.start()
        addLog("ad_request_ADPIE_NOPEN")
        firebaseAdEventLogger.firebaseLogRequest(
            ADState.ADPIE_NOPEN.getAdInfoBundle()
                .apply { putAll(adOrderBundle) }
        )
    }

    private fun initEXELBID() {
        initTrace("ad_perf_EXELBID")
        if (exelAdView == null) {
            exelAdView = ExelbidBannerView(
                activity,
                ADState.EXELBID.unitId,
                object : OnAdNativeListener {
                    override fun onLoaded() {
                        // A set timeout flag means this request already timed out, so the late
                        // result is dropped and the flag is cleared to absorb only this one
                        // callback.
                        if (timeoutEXELBID) {
                            timeoutEXELBID = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Success")
                        // The state moved on to another network after this request, so the result
                        // is stale: it is logged as not matching and never shown.
                        if (adState != ADState.EXELBID) {
                            addLog("❌ ad_not_match_EXELBID_load - ($adState)")
                            firebaseAdEventLogger.firebaseLogNotMatchLoad(
                                ADState.EXELBID.getAdInfoBundle()
                                    .apply { putAll(adOrderBundle) }
                            )
                            return
                        }

                        adState = ADState.IDLE
                        // The load counts as a success even when the view is not ready and nothing
                        // is attached.
                        adRefreshCount++
                        exelAdView?.let { view ->
                            if (view.mExelView.isReady) {
                                addAdBannerView(view)
                                destroyOtherAdView("EXELBID")
                                view.mExelView.show()
                            }
                        }
                    }

                    override fun onClick() {
                        firebaseAdEventLogger.firebaseLogClick(
                            ADState.EXELBID.getAdInfoBundle()
                                .apply { putAll(adOrderBundle) }
                        )
                        addLog("ad_click_EXELBID")
                        setMomentoClick(false)
                        adRefreshCount = 0
                    }

                    override fun onShow() {
                    }

                    override fun onFailed(error: ExelBidError?, statusCode: Int) {
                        if (timeoutEXELBID) {
                            timeoutEXELBID = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Fail")
                        if (adState != ADState.EXELBID) {
                            addLog("❌ ad_not_match_EXELBID_fail - ($adState)")
                            firebaseAdEventLogger.firebaseLogNotMatchFailed(
                                ADState.EXELBID.getAdInfoBundle()
                                    .apply { putAll(adOrderBundle) }
                            )
                            return
                        }

                        // Without an error object the status code is logged instead.
                        addLog("ad_failed_EXELBID ${error?.errorMessage ?: statusCode}")

                        firebaseAdEventLogger.firebaseLogFailed(
                            ADState.EXELBID.getAdInfoBundle()
                                .apply { putAll(adOrderBundle) }
                                .addFailReason(error?.errorCode.toString(), error?.errorMessage)
                        )
                        adState = ADState.IDLE
                        // The index moves past this network before choiceAd runs, so the next pick
                        // does not request it again.
                        adIndex++
                        destroyEXELBID()
                        choiceAd()
                    }
                }).apply {
                // Taps on the wrapper view are logged only as debug data; the counted click comes
                // from onClick.
                setOnInterceptClickListener {
                    firebaseAdEventLogger.firebaseLogDebug(
                        ADState.EXELBID.getAdInfoBundle()
                            .apply { putAll(adOrderBundle) }
                            .addDebugData("EXELBID_click_wrapper")
                    )
                    addLog("ad_view_click")
                }
            }
        }
        exelAdView?.loadAd()
        // Callbacks compare against this state, so it must name this network until its result or
        // timeout arrives.
        adState = ADState.EXELBID
        // The timeout falls back from the network preference to the shared default preference, and
        // to 2000 when neither is set.
        startTimeout(
            SSP.getInt(
                "PREF_BOTTOM_AD_EXELBID_TIMEOUT_COUNT",
                SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)
            ).toLong()
        )
        adTrace?.start()
        firebaseAdEventLogger.firebaseLogRequest(
            ADState.EXELBID.getAdInfoBundle()
                .apply { putAll(adOrderBundle) }
        )
        addLog("ad_request_EXELBID")
    }
}
