package com.dalritix.dalritix.util.mediationad

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.gomfactory.adpie.sdk.AdView
import com.gomfactory.adpie.sdk.NativeAd
import com.gomfactory.adpie.sdk.nativeads.NativeAdView
import com.gomfactory.adpie.sdk.util.ReportUtil
import com.google.firebase.perf.metrics.Trace

class LockScreenMediationBannerView : AdFrameLayout {
    companion object

    /**
     * Set elsewhere when a request outlives its timeout; the next callback from that network is
     * then dropped once and the flag cleared.
     */
    private var timeoutADPIENATIVE = false
    private var timeoutADPIE100 = false

    private var adPie100View: AdView? = null
    private var adPieNativeView: View? = null
    private var adPieNativeAd: NativeAd? = null
    private var adState: ADState? = null

    private var activity: Activity? = null

    private val firebaseAdEventLogger: BannerAdEventLogger

    private var adIndex = 0

    var adRefreshCount = 0

    private var adTrace: Trace? = null

    /**
     * Requests an AdPie banner. The previous view is torn down first, and a new one is built only
     * when no view remains.
     */
    private fun initADPIE100() {
        destroyADPIE100()

        initTrace("ad_perf_ADPIE100")

        if (adPie100View == null) {
            adPie100View = AdView(activity).also { view ->
                view.setSlotId(ADState.ADPIE100.unitId)
                view.setScaleUp(true)
                // The SDK's own landing is turned off, so clicks arrive through the landing
                // listener below and the URL is opened with OutLink.
                view.setLandingEnabled(false)
                view.setAdLandingListener { url ->
                    addLog("ad_click_ADPIE100")
                    // Merges the current order info into the unit's bundle before logging, so
                    // every event carries the same context.
                    firebaseAdEventLogger.firebaseLogClick(ADState.ADPIE100.adInfoBundle.apply {
                        putAll(adOrderBundle)
                    })
                    setMomentoClick(false)
                    // A click resets the refresh counter that each successful load increments.
                    adRefreshCount = 0

                    url?.let {
                        OutLink.start(view.context, it)
                    }
                }
                view.setAdListener(object : AdView.AdListener {
                    override fun onAdLoaded() {
                        // A late result after the timeout has fired is ignored, so it cannot
                        // override whatever was requested next.
                        if (timeoutADPIE100) {
                            timeoutADPIE100 = false
                            return
                        }

                        // Any real callback stops the pending timeout, even one that turns out not
                        // to match.
                        stopTimeout()
                        stopTrace("Success")

                        // Only the network currently requested may show its ad; results for a
                        // stale request are logged and discarded.
                        if (adState != ADState.ADPIE100) {
                            addLog("❌ ad_not_match_ADPIE100_load - ($adState)")
                            firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.ADPIE100.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            })
                            return
                        }

                        adState = ADState.IDLE

                        adRefreshCount++

                        destroyOtherAdView("ADPIE100")

                        addAdBannerView(adPie100View as View)
                    }

                    override fun onAdFailedToLoad(errorCode: Int) {
                        if (timeoutADPIE100) {
                            timeoutADPIE100 = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Fail")

                        if (adState != ADState.ADPIE100) {
                            addLog("❌ ad_not_match_ADPIE100_fail - ($adState)")
                            firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.ADPIE100.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            })
                            return
                        }

                        // Known codes get readable labels; any other code is logged raw.
                        when (errorCode) {
                            100 -> {
                                addLog("ad_failed_ADPIE100: 광고없음($errorCode)")
                            }
                            102, 103 -> {
                                addLog("ad_failed_ADPIE100: 네트워크오류($errorCode)")
                            }
                            104 -> {
                                addLog("ad_failed_ADPIE100: 내부오류($errorCode)")
                            }
                            105 -> {
                                addLog("ad_failed_ADPIE100: SDK초기화오류($errorCode)")
                            }
                            106 -> {
                                addLog("ad_failed_ADPIE100: 중복요청($errorCode)")
                            }
                            107 -> {
                                addLog("ad_failed_ADPIE100: 컨텐츠로딩오류($errorCode)")
                            }
                            108 -> {
                                addLog("ad_failed_ADPIE100: 서버데이터오류($errorCode)")
                            }
                            109 -> {
                                addLog("ad_failed_ADPIE100: 레이아웃설정오류($errorCode)")
                            }
                            110 -> {
                                addLog("ad_failed_ADPIE100: 타임아웃($errorCode)")
                            }
                            else -> {
                                addLog("ad_failed_ADPIE100: $errorCode")
                            }
                        }

                        firebaseAdEventLogger.firebaseLogFailed(ADState.ADPIE100.adInfoBundle.apply {
                            putAll(adOrderBundle)
                        }.addFailReason(errorCode.toString(), null))
                        adState = ADState.IDLE

                        // Moves to the next position before choiceAd so the failed network is not
                        // picked again.
                        adIndex++

                        destroyADPIE100()

                        choiceAd()
                    }

                    override fun onAdClicked() {
                        addLog("ad_click_ADPIE100")

                        firebaseAdEventLogger.firebaseLogClick(ADState.ADPIE100.adInfoBundle.apply {
                            putAll(adOrderBundle)
                        })
                        setMomentoClick(false)
                        adRefreshCount = 0
                    }
                })
            }
        }

        // The state is set right after the request so the listener callbacks can match against it.
        adPie100View?.load()

        adState = ADState.ADPIE100

        // Uses the AdPie timeout if stored, else the shared default, else 2000; with neither key
        // set this starts a 2000 timeout.
        startTimeout(
            SSP.getInt("PREF_BOTTOM_AD_ADPIE_TIMEOUT_COUNT", SSP.getInt(
                "PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000
            )).toLong()
        )

        // Started after the request and stopped with "Success" or "Fail" in the listener.
        adTrace?.start()

        firebaseAdEventLogger.firebaseLogRequest(ADState.ADPIE100.adInfoBundle.apply {
            putAll(adOrderBundle)
        })

        addLog("ad_request_ADPIE100")
    }

    /**
     * Requests an AdPie native ad and renders it into a local banner layout.
     */
    private fun initADPIENATIVE() {
        destroyADPIENATIVE()

        initTrace("ad_perf_ADPIE_NATIVE")

        if (adPieNativeAd == null) {
            adPieNativeAd = NativeAd(activity, ADState.ADPIE_NATIVE.unitId, null).also {
                it.setSkipDownload(true)
                it.setAdListener(object : NativeAd.AdListener {
                    override fun onAdLoaded(nativeAdView: NativeAdView) {
                        // Without an activity there is nothing to inflate the layout or load
                        // images against.
                        if (activity == null) return

                        if (timeoutADPIENATIVE) {
                            timeoutADPIENATIVE = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Success")

                        if (adState != ADState.ADPIE_NATIVE) {
                            addLog("❌ ad_not_match_ADPIE_NATIVE_load - ($adState)")
                            firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.ADPIE_NATIVE.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            })
                            return
                        }

                        // Inflated with no parent, so the root's layout params from the XML are
                        // not applied.
                        adPieNativeView = LayoutInflater.from(activity)
                            .inflate(R.layout.layout_native_banner_100, null)

                        adPieNativeView?.let {
                            val ivMain = it.findViewById<ImageView?>(R.id.iv_main_image)
                            val ivIcon = it.findViewById<ImageView?>(R.id.iv_icon)
                            val tvButton = it.findViewById<TextView?>(R.id.tv_button)
                            val tvTitle = it.findViewById<TextView?>(R.id.tv_title)
                            val tvDescription = it.findViewById<TextView?>(R.id.tv_description)

                            nativeAdView.nativeAdData?.let { nativeAdData ->
                                if (activity == null || activity!!.isDestroyed) return

                                // Image load failures are ignored
                                ivMain?.let { iv ->
                                    runCatching {
                                        // Glide.with throws for a destroyed activity, so the check
                                        // above must stay before these calls.
                                        Glide.with(activity!!).load(nativeAdData.mainImageUrl).into(iv)
                                    }
                                }
                                ivIcon?.let { iv ->
                                    runCatching {
                                        Glide.with(activity!!).load(nativeAdData.iconImageUrl).into(iv)
                                    }
                                }

                                tvButton?.text = nativeAdData.callToAction
                                tvTitle?.text = nativeAdData.title
                                tvDescription?.text = nativeAdData.description

                                adState = ADState.IDLE

                                adRefreshCount++

                                destroyOtherAdView("ADPIE_NATIVE")

                                addAdBannerView(it)

                                // The impression is reported only after the view has been added.
                                ReportUtil.sendReport(
                                    "NATIVE_IMPRESSION_TAG",
                                    nativeAdData.trackingImpUrls
                                )

                                it.visible()
                                it.setOnClickListener {
                                    val link = nativeAdData.link
                                    OutLink.start(context, link)
                                    ReportUtil.sendReport(
                                        "NATIVE_CLICK_TAG",
                                        nativeAdData.trackingClkUrls
                                    )
                                    // Reuses the listener's click handling so logging and the
                                    // refresh reset match the SDK path.
                                    onAdClicked()
                                }
                            }
                        }
                    }

                    override fun onAdFailedToLoad(errorCode: Int) {
                        if (timeoutADPIENATIVE) {
                            timeoutADPIENATIVE = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Fail")

                        if (adState != ADState.ADPIE_NATIVE) {
                            addLog("❌ ad_not_match_ADPIE_NATIVE_fail - ($adState)")

                            firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.ADPIE_NATIVE.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            })
                            return
                        }

                        addLog("ad_failed_ADPIE_NATIVE : $errorCode")

                        firebaseAdEventLogger.firebaseLogFailed(ADState.ADPIE_NATIVE.adInfoBundle.apply {
                            putAll(adOrderBundle)
                        }.addFailReason(errorCode.toString(), null))
                        adState = ADState.IDLE

                        // Advances past the failed network before picking again.
                        adIndex++

                        destroyADPIENATIVE()

                        choiceAd()
                    }

                    override fun onAdClicked() {
                        addLog("ad_click_ADPIE_NATIVE")

                        firebaseAdEventLogger.firebaseLogClick(ADState.ADPIE_NATIVE.adInfoBundle.apply {
                            putAll(adOrderBundle)
                        })

                        setMomentoClick(false)
                        adRefreshCount = 0
                    }

                    override fun onAdShown() {

                    }
                })
            }
        }

        adPieNativeAd?.loadAd()

        adState = ADState.ADPIE_NATIVE

        startTimeout(
            SSP.getInt("PREF_BOTTOM_AD_ADPIE_TIMEOUT_COUNT", SSP.getInt(
                "PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000
            )).toLong()
        )

        adTrace?.start()

        addLog("ad_request_ADPIE_NATIVE")
        firebaseAdEventLogger.firebaseLogRequest(ADState.ADPIE_NATIVE.adInfoBundle.apply {
            putAll(adOrderBundle)
        })
    }

}
