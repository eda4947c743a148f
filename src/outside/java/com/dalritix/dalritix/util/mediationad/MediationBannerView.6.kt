package com.dalritix.dalritix.util.mediationad

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.v2.util.GlideUtil
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.gomfactory.adpie.sdk.NativeAd
import com.gomfactory.adpie.sdk.nativeads.NativeAdView
import com.gomfactory.adpie.sdk.util.ReportUtil
import com.google.firebase.perf.metrics.Trace
import io.flutter.plugin.platform.PlatformView
import java.util.EnumMap

/**
 * Banner that tries ad networks in turn, also exposed to Flutter as a PlatformView.
 */
class MediationBannerView : AdFrameLayout, PlatformView {
    /**
     * Per-type load timeouts. A missing entry falls back to 2000 in initADPIENATIVE.
     */
    private val timeoutMap: EnumMap<AdType, Int> = EnumMap(AdType::class.java)
    private lateinit var adPlacement: AdPlacement
    private var isTimeoutADPIENATIVE50 = false
    private var adPieNativeAd50: NativeAd? = null
    private var adPieNativeView50: View? = null
    var adState: AdType? = null

    private var adPieNativeAd: NativeAd? = null
    private var adPieNativeView: View? = null
    private var isTimeoutADPIENATIVE = false
    private var adTrace: Trace? = null
    var firebaseAdEventLogger: BannerAdEventLogger? = null
    private var isDestroyed = false
    private var onClickMomentoListener: OnClickMomentoListener? = null

    private fun initADPIENATIVE() {
        // An empty unit id skips this network and lets choiceAd pick the next candidate without
        // any request or timeout.
        if (getAdUnitId(AdType.ADPIE_NATIVE).isEmpty()) {
            choiceAd()
            return
        }
        destroyADPIENATIVE()

        when(adPlacement) {
            AdPlacement.CT_CHATTAB, AdPlacement.MC_HOME, AdPlacement.MC_CHALLENGE, AdPlacement.MC_CHATROOM,
            AdPlacement.CT_FRIEND, AdPlacement.CT_CHATROOM, AdPlacement.MC_TAB -> {
                initTrace(AdType.ADPIE_NATIVE, false)
            }
            AdPlacement.MOCHALL -> {
                initTrace(AdType.ADPIE_NATIVE, true)
            }
            else -> initTrace(AdType.ADPIE_NATIVE)
        }
        // The listed placements take a per-type timeout from timeoutMap, or 2000 when the map has
        // no entry. Every other placement reads the bottom-ad ADPIE preference, then the default
        // preference, then 2000. For example, HOME with no map entry waits 2000.
        val adTimeout = when(adPlacement) {
            AdPlacement.HOME -> timeoutMap[AdType.ADPIE_NATIVE] ?: 2000
            AdPlacement.DMN_HOME, AdPlacement.DMN_STOCK -> timeoutMap[AdType.ADPIE_NATIVE] ?: 2000
            AdPlacement.ADVANTAGE -> timeoutMap[AdType.ADPIE_NATIVE] ?: 2000
            AdPlacement.MC_CHATROOM, AdPlacement.MC_HOME, AdPlacement.MC_CHALLENGE -> timeoutMap[AdType.ADPIE_NATIVE] ?: 2000
            AdPlacement.MOCHALL -> timeoutMap[AdType.ADPIE_NATIVE] ?: 2000
            AdPlacement.MC_TAB -> timeoutMap[AdType.ADPIE_NATIVE] ?: 2000
            else -> SSP.getInt("PREF_BOTTOM_AD_ADPIE_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
        }
        // The ad object and its listener are created only when none is held; otherwise the
        // existing object is reloaded with the listener it already has.
        if (adPieNativeAd == null) {
            adPieNativeAd = NativeAd(context, getAdUnitId(AdType.ADPIE_NATIVE), null).apply {
                setSkipDownload(true)
            }
            adPieNativeAd?.setAdListener(object : NativeAd.AdListener{
                override fun onAdLoaded(nativeAdView: NativeAdView?) {
                    // A result arriving after the timeout already fired is ignored
                    if (isTimeoutADPIENATIVE) {
                        // Clearing the flag here means only the one late callback is dropped, so
                        // the result of the next request is handled normally.
                        isTimeoutADPIENATIVE = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    // The view may have moved on to another ad type since this request. A result
                    // for a type that is no longer current is only logged and never shown.
                    if (adState != AdType.ADPIE_NATIVE) {
                        firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.ADPIE_NATIVE))
                        return
                    }
                    // The layout size follows the placement. WEATHER uses 185, chat and friend
                    // placements use 80, DMN and CT_CHATTAB use 50, MOCHALL and MC_TAB use 32, and
                    // everything else uses 100.
                    adPieNativeView = when(adPlacement) {
                        AdPlacement.WEATHER -> {
                            LayoutInflater.from(context).inflate(R.layout.layout_native_banner_185, null)
                        }
                        AdPlacement.MC_CHATROOM, AdPlacement.MC_HOME, AdPlacement.MC_CHALLENGE, AdPlacement.CT_FRIEND, AdPlacement.CT_CHATROOM -> {
                            LayoutInflater.from(context).inflate(R.layout.layout_native_banner_80, null)
                        }
                        AdPlacement.DMN_HOME, AdPlacement.DMN_STOCK, AdPlacement.CT_CHATTAB -> {
                            LayoutInflater.from(context).inflate(R.layout.layout_native_banner_50, null)
                        }
                        AdPlacement.MOCHALL, AdPlacement.MC_TAB -> {
                            LayoutInflater.from(context).inflate(R.layout.layout_native_banner_32, null)
                        }
                        else -> {
                            LayoutInflater.from(context).inflate(R.layout.layout_native_banner_100, null)
                        }
                    }
                    adPieNativeView?.let {
                        val imageMain = it.findViewById<ImageView?>(R.id.iv_main_image)
                        val imageIcon = it.findViewById<ImageView?>(R.id.iv_icon)
                        val textCTA = it.findViewById<TextView?>(R.id.tv_button)
                        val textTitle = it.findViewById<TextView?>(R.id.tv_title)
                        val textDesc = it.findViewById<TextView?>(R.id.tv_description)
                        val nativeAdData = nativeAdView?.nativeAdData
                        nativeAdData?.let { ad ->
                            if (context is Activity && (context as Activity).isDestroyed) return
                            imageMain?.let { imageView -> GlideUtil.contextSafeGlide(context)?.load(ad.mainImageUrl)?.into(imageView) }
                            imageIcon?.let { imageView -> GlideUtil.contextSafeGlide(context)?.load(ad.iconImageUrl)?.into(imageView) }
                            textCTA?.text = ad.callToAction
                            textTitle?.text = ad.title
                            textDesc?.text = ad.description
                            // Setting IDLE before destroyAll means any later callback from another
                            // type fails its adState check and is only logged.
                            adState = AdType.IDLE
                            destroyAll(AdType.ADPIE_NATIVE)
                            addAdBannerView(it)
                            // The impression is reported when the view is attached, not when
                            // onAdShown fires; onAdShown is left empty.
                            ReportUtil.sendReport("NATIVE_IMPRESSION_TAG", ad.trackingImpUrls)
                            it.visible()
                            // A click opens the ad link, sends the click trackers, then logs and
                            // notifies the listener through onAdClicked.
                            it.setOnClickListener { _ ->
                                OutLink.start(context, ad.link)
                                ReportUtil.sendReport("NATIVE_CLICK_TAG", ad.trackingClkUrls)
                                onAdClicked()
                            }
                        }
                    }
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    if (isTimeoutADPIENATIVE) {
                        isTimeoutADPIENATIVE = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState != AdType.ADPIE_NATIVE) {
                        firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.ADPIE_NATIVE))
                        return
                    }
                    // The state is reset before choiceAd runs, so the next network starts from
                    // IDLE.
                    adState = AdType.IDLE
                    // The SDK error code is logged as the failure reason.
                    firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.ADPIE_NATIVE).addFailReason(errorCode.toString(), null))
                    destroyADPIENATIVE()
                    choiceAd()
                }

                override fun onAdClicked() {
                    firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.ADPIE_NATIVE))
                    // Native ad clicks always report false to the listener.
                    onClickMomentoListener?.onClick(false)
                }

                override fun onAdShown() {}
            })
        }
        adPieNativeAd?.loadAd()
        startTimeout(adTimeout)
        adTrace?.start()

        // adState is set after loadAd and startTimeout. Callbacks compare against it to decide
        // whether a result is still wanted.
        adState = AdType.ADPIE_NATIVE
        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADPIE_NATIVE))
    }

    /**
     * This is the same flow as initADPIENATIVE, but it always uses the 50 layout and the bottom-ad
     * timeout preferences, whatever the placement.
     */
    private fun initADPIENATIVE50() {
        if (getAdUnitId(AdType.ADPIE_NATIVE_50).isEmpty()) {
            choiceAd()
            return
        }
        destroyADPIENATIVE50()
        initTrace(AdType.ADPIE_NATIVE_50)
        if (adPieNativeAd50 == null) {
            adPieNativeAd50 = NativeAd(context, getAdUnitId(AdType.ADPIE_NATIVE_50), null).apply {
                setSkipDownload(true)
            }
            adPieNativeAd50?.setAdListener(object : NativeAd.AdListener{
                override fun onAdLoaded(nativeAdView: NativeAdView?) {
                    // A result arriving after the timeout already fired is ignored
                    if (isTimeoutADPIENATIVE50) {
                        isTimeoutADPIENATIVE50 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if (adState != AdType.ADPIE_NATIVE_50) {
                        firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.ADPIE_NATIVE_50))
                        return
                    }
                    // The 50 layout is used for every placement.
                    adPieNativeView50 = LayoutInflater.from(context).inflate(R.layout.layout_native_banner_50, null)
                    adPieNativeView50?.let {
                        val imageMain = it.findViewById<ImageView?>(R.id.iv_main_image)
                        val imageIcon = it.findViewById<ImageView?>(R.id.iv_icon)
                        val textCTA = it.findViewById<TextView?>(R.id.tv_button)
                        val textTitle = it.findViewById<TextView?>(R.id.tv_title)
                        val textDesc = it.findViewById<TextView?>(R.id.tv_description)
                        val nativeAdData = nativeAdView?.nativeAdData
                        nativeAdData?.let { ad ->
                            if (context is Activity && (context as Activity).isDestroyed) return
                            imageMain?.let { imageView -> GlideUtil.contextSafeGlide(context)?.load(ad.mainImageUrl)?.into(imageView) }
                            imageIcon?.let { imageView -> GlideUtil.contextSafeGlide(context)?.load(ad.iconImageUrl)?.into(imageView) }
                            textCTA?.text = ad.callToAction
                            textTitle?.text = ad.title
                            textDesc?.text = ad.description
                            adState = AdType.IDLE
                            destroyAll(AdType.ADPIE_NATIVE_50)
                            addAdBannerView(it)
                            ReportUtil.sendReport("NATIVE_IMPRESSION_TAG", ad.trackingImpUrls)
                            it.visible()
                            it.setOnClickListener { _ ->
                                OutLink.start(context, ad.link)
                                ReportUtil.sendReport("NATIVE_CLICK_TAG", ad.trackingClkUrls)
                                onAdClicked()
                            }
                        }
                    }
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    if (isTimeoutADPIENATIVE50) {
                        isTimeoutADPIENATIVE50 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState != AdType.ADPIE_NATIVE_50) {
                        firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.ADPIE_NATIVE_50))
                        return
                    }
                    // Unlike the other native path, this failure is also written to the local log.
                    addLog("ad_failed_ADPIE_NATIVE_50 $errorCode")
                    adState = AdType.IDLE
                    firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.ADPIE_NATIVE_50).addFailReason(errorCode.toString(), null))
                    destroyADPIENATIVE50()
                    choiceAd()
                }

                override fun onAdClicked() {
                    firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.ADPIE_NATIVE_50))
                    onClickMomentoListener?.onClick(false)
                }

                override fun onAdShown() {}
            })
        }
        adPieNativeAd50?.loadAd()
        // The timeout falls back from the ADPIE preference to the default preference, then to
        // 2000.
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_ADPIE_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)))
        adTrace?.start()

        adState = AdType.ADPIE_NATIVE_50
        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADPIE_NATIVE_50))
    }

    /**
     * Receives ad clicks. The argument tells a momento click apart from a native ad click.
     */
    interface OnClickMomentoListener {
        fun onClick(isMomentoClick: Boolean)
    }
}
