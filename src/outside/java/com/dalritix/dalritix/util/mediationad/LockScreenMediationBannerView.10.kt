package com.dalritix.dalritix.util.mediationad

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.applovin.impl.sdk.nativeAd.AppLovinMediaView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.v2.extension.bindCoupangAdsViewModel
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.coupang.ads.AdsContext
import com.coupang.ads.config.AdsCreativeSize
import com.coupang.ads.config.AdsMode
import com.coupang.ads.impl.AdListener
import com.coupang.ads.view.banner.AdsBannerView
import com.google.firebase.perf.metrics.Trace

/**
 * Lock-screen banner that requests one ad network at a time. adState records which network's
 * result is awaited, and a failure advances adIndex before choiceAd() runs again.
 */
class LockScreenMediationBannerView @JvmOverloads constructor(
    context: Context,
    adRowIndex: Int = 0,
    adItemPos: Int = 0,
) : AdFrameLayout(context, adRowIndex, adItemPos) {

    companion object

    private var adTrace: Trace? = null

    private var componentActivity: ComponentActivity? = null
    private var fragment: Fragment? = null

    private var coupangSdkLbView: AdsBannerView? = null
    private var activity: Activity? = null
    private var maxNativeAdLoader: MaxNativeAdLoader? = null
    private var maxNativeAdView: MaxNativeAdView? = null
    private var maxLoadedNativeAd: MaxAd? = null

    /**
     * While one of these flags is set, the next load or fail callback from that network is
     * swallowed. The callback clears the flag and returns without touching adState, the timeout or
     * the trace.
     */
    private var timeoutCOUPANGSDKLB = false
    private var timeoutAPPLOVINMAX = false
    private var adIndex = 0

    /**
     * Holds the network whose result is awaited and returns to ADState.IDLE once that result is
     * handled. A callback from any other network is only logged as not-match.
     */
    internal var adState: ADState? = null
    /**
     * Rises by one on every accepted load and is reset to 0 on a click from either network.
     */
    internal var adRefreshCount = 0

    private fun initCOUPANGSDKLB() {
        initTrace("ad_perf_COUPANG_SDK_LB")
        // The view and its listener are built only on the first call. Later calls reuse them and
        // only reload.
        if (coupangSdkLbView == null) {
            val view = AdsBannerView(context)
            coupangSdkLbView = view
            view.apply {
                setBackgroundColor(resources.getColor(R.color.white))
                bindCoupangAdsViewModel(
                    unitId = ADState.COUPANG_SDK_LB.unitId,
                    adSize = AdsCreativeSize._320x100,
                    mode = AdsMode.AUTO,
                    activity = componentActivity,
                    fragment = fragment,
                    anonymousId = AdsContext.generateAnonId(),
                )
                // Unlike the MAX view, this view joins the layout before any ad has loaded.
                addAdBannerView(this)
                setAdsListener(object : AdListener {
                    override fun onAdLoaded() {
                        if (timeoutCOUPANGSDKLB) {
                            timeoutCOUPANGSDKLB = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Success")
                        // A result that arrives after adState has moved on is logged only. It must
                        // not reset adState, which now belongs to another request.
                        if (adState != ADState.COUPANG_SDK_LB) {
                            addLog("❌ ad_not_match_COUPANG_SDK_LB_load")
                            firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.COUPANG_SDK_LB.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            })
                            return
                        }
                        adState = ADState.IDLE
                        adRefreshCount++
                        destroyOtherAdView("COUPANG_SDK_LB")
                    }

                    override fun onAdFailedToLoad(errorMessage: String?) {
                        if (timeoutCOUPANGSDKLB) {
                            timeoutCOUPANGSDKLB = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Fail")
                        if (adState != ADState.COUPANG_SDK_LB) {
                            addLog("❌ ad_not_match_COUPANG_SDK_LB_fail - ($adState)")
                            firebaseAdEventLogger.firebaseLogNotMatchFailed(
                                ADState.COUPANG_SDK_LB.adInfoBundle.apply {
                                    putAll(adOrderBundle)
                                }
                            )
                            return
                        }
                        addLog("ad_failed_COUPANG_SDK_LB: $errorMessage")
                        firebaseAdEventLogger.firebaseLogFailed(
                            ADState.COUPANG_SDK_LB.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            }.addFailReason(message = errorMessage)
                        )
                        adState = ADState.IDLE
                        // adIndex has to advance before choiceAd() so the next choice sees the new
                        // index.
                        adIndex++
                        destroyCOUPANGSDKLB()
                        choiceAd()
                    }

                    override fun onAdClicked() {
                        firebaseAdEventLogger.firebaseLogClick(
                            ADState.COUPANG_SDK_LB.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            }
                        )
                        addLog("ad_click_COUPANG_SDK_LB")
                        setMomentoClick(false)
                        adRefreshCount = 0
                    }
                })
            }
        }
        // Set before loadAdData() so that a callback fired during the load still matches.
        adState = ADState.COUPANG_SDK_LB
        coupangSdkLbView?.viewModel?.apply {
            loadAdData()
            firebaseAdEventLogger.firebaseLogRequest(
                ADState.COUPANG_SDK_LB.adInfoBundle.apply {
                    putAll(adOrderBundle)
                }
            )
            addLog("ad_request_COUPANG_SDK_LB")
        }
        // A stored per-network timeout wins, then the shared default key, then 2000 when neither
        // key is stored.
        startTimeout(SSP.getInt(
            "BOTTOM_AD_COUPANG_SDK_LB_TIMEOUT_COUNT",
            SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)
        ).toLong())
        adTrace?.start()
    }

    private fun initAPPLOVINMAX() {
        initTrace("ad_perf_APPLOVIN_MAX")
        // The binder, view and loader are built once, so the listener is attached only once.
        if (maxNativeAdLoader == null) {
            val binder = MaxNativeAdViewBinder.Builder(R.layout.layout_native_banner_100_applovin_max)
                .setTitleTextViewId(R.id.tv_title)
                .setBodyTextViewId(R.id.tv_description)
                .setIconImageViewId(R.id.iv_icon)
                .setMediaContentViewGroupId(R.id.fl_main_image)
                .setOptionsContentViewGroupId(R.id.fl_info)
                .setCallToActionButtonId(R.id.btn_call_to_action)
                .build()

            maxNativeAdView = MaxNativeAdView(binder, activity)
            maxNativeAdLoader = MaxNativeAdLoader(ADState.APPLOVIN_MAX.unitId, activity).apply {
                setRevenueListener { ad -> }
            }
            maxNativeAdLoader?.setNativeAdListener(object : MaxNativeAdListener() {
                override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
                    // Only one loaded MAX ad is held at a time. The previous one is destroyed
                    // through the loader before the new one replaces it.
                    if (maxLoadedNativeAd != null)
                        maxNativeAdLoader?.destroy(maxLoadedNativeAd)
                    maxLoadedNativeAd = maxAd
                    maxNativeAdView?.apply {
                        val mediaContentViewGroup = this.mediaContentViewGroup
                        // This tweak runs before the timeout and adState checks, so it also runs
                        // for a result that is then discarded.
                        if (mediaContentViewGroup != null && mediaContentViewGroup.childCount > 0) {
                            try {
                                // Let the media image wrap its content and give it a white background
                                (((mediaContentViewGroup.getChildAt(0) as AppLovinMediaView).getChildAt(0) as RelativeLayout).getChildAt(0) as ImageView).apply {
                                    layoutParams = layoutParams.apply {
                                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                                    }
                                    setBackgroundColor(DalriTixApp.color(R.color.c_ffffff))
                                }
                            } catch (e: Exception) {
                                Log.e("MediationBannerView", "APPLOVIN_MAX e : ${e.message}")
                            }
                        }
                    }

                    if (timeoutAPPLOVINMAX) {
                        timeoutAPPLOVINMAX = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if (adState != ADState.APPLOVIN_MAX) {
                        addLog("❌ ad_not_match_APPLOVIN_MAX_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(
                            ADState.APPLOVIN_MAX.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            }
                        )
                        return
                    }
                    adState = ADState.IDLE
                    adRefreshCount++
                    destroyOtherAdView("APPLOVIN_MAX")
                    // The MAX view is attached only once its result is accepted, after the other
                    // ad view has been handled.
                    addAdBannerView(maxNativeAdView)
                }

                override fun onNativeAdLoadFailed(adUnitId: String, maxError: MaxError) {
                    if (timeoutAPPLOVINMAX) {
                        timeoutAPPLOVINMAX = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState != ADState.APPLOVIN_MAX) {
                        addLog("❌ ad_not_match_APPLOVIN_MAX_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(
                            ADState.APPLOVIN_MAX.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            }
                        )
                        return
                    }
                    addLog("ad_failed_: APPLOVIN_MAX: ${maxError.message}")
                    firebaseAdEventLogger.firebaseLogFailed(
                        ADState.APPLOVIN_MAX.adInfoBundle.apply {
                            putAll(adOrderBundle)
                        }.addFailReason(code = "${maxError.code}", message = maxError.message)
                    )
                    adState = ADState.IDLE
                    // adIndex has to advance before choiceAd() so the next choice sees the new
                    // index.
                    adIndex++
                    destroyAPPLOVINMAX()
                    choiceAd()
                }

                override fun onNativeAdClicked(maxAd: MaxAd) {
                    firebaseAdEventLogger.firebaseLogClick(
                        ADState.APPLOVIN_MAX.adInfoBundle.apply {
                            putAll(adOrderBundle)
                        }
                    )
                    addLog("ad_click_APPLOVIN_MAX")
                    setMomentoClick(false)
                    adRefreshCount = 0
                }
            })
        }
        // adState is assigned after loadAd(), so any callback that arrives before the assignment
        // is compared with the earlier state.
        maxNativeAdLoader?.loadAd(maxNativeAdView)

        adState = ADState.APPLOVIN_MAX
        startTimeout(SSP.getInt(
            "PREF_BOTTOM_AD_APPLOVIN_TIMEOUT_COUNT",
            SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)
        ).toLong())
        adTrace?.start()
        firebaseAdEventLogger.firebaseLogRequest(
            ADState.APPLOVIN_MAX.adInfoBundle.apply {
                putAll(adOrderBundle)
            }
        )
        addLog("ad_request_APPLOVIN_MAX")
    }
}
