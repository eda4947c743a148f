package com.dalritix.dalritix.util.mediationad

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.addDebugData
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.view.ExelbidBannerView
import com.dalritix.dalritix.v2.util.GlideUtil
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.gomfactory.adpie.sdk.NativeAd
import com.gomfactory.adpie.sdk.nativeads.NativeAdView
import com.gomfactory.adpie.sdk.util.ReportUtil
import com.google.firebase.perf.metrics.Trace
import com.onnuridmc.exelbid.common.ExelBidError
import com.onnuridmc.exelbid.common.OnAdNativeListener
import io.flutter.plugin.platform.PlatformView

class MediationBannerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AdFrameLayout(context, attrs, defStyleAttr), PlatformView {

    /**
     * Every listener in this file passes false.
     */
    interface OnClickMomentoListener {
        fun onClick(isMomentoClick: Boolean)
    }

    /**
     * Each flag marks a request whose timeout has run out. Its next callback is swallowed and the
     * flag cleared, so only one late result per flag is ignored.
     */
    private var isTimeoutEXELBID = false
    private var isTimeoutEXELBID50 = false
    private var isTimeoutADPIENATIVE24 = false


    internal var adState : AdType? = null
    private var onClickMomentoListener : OnClickMomentoListener? = null

    internal var firebaseAdEventLogger : BannerAdEventLogger? = null
    private var adTrace: Trace? = null

    private var exelbidView: ExelbidBannerView? = null
    private var exelbidView50: ExelbidBannerView? = null

    private var adPieNativeAd24: NativeAd? = null
    private var adPieNativeView24: View? = null

    private var isDestroyed = false

    fun setOnClickMomentoListener(listener : OnClickMomentoListener ) {
        this.onClickMomentoListener = listener
    }

    private fun initADPIENATIVE24() {
        // An empty unit id skips this network entirely, and choiceAd is called at once without
        // starting a timeout or trace.
        if(getAdUnitId(AdType.ADPIE_NATIVE24).isEmpty()) {
            choiceAd()
            return
        }
        destroyADPIENATIVE24()
        initTrace(AdType.ADPIE_NATIVE24)
        // Looks up the network key first, then the shared default key. When neither is stored the
        // value is 2000.
        val timeout = SSP.getInt("PREF_BOTTOM_AD_ADPIE_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
        if (adPieNativeAd24 == null) {
            adPieNativeAd24 = NativeAd(context, getAdUnitId(AdType.ADPIE_NATIVE24), null).apply {
                setSkipDownload(true)
            }
            // The listener is attached only when the NativeAd is first built; a reused instance
            // keeps its listener.
            adPieNativeAd24?.setAdListener(object : NativeAd.AdListener {
                override fun onAdLoaded(nativeAdView: NativeAdView?) {
                    // A result arriving after this request's timeout is dropped. Clearing the flag
                    // here lets the next request's result through.
                    if (isTimeoutADPIENATIVE24) {
                        isTimeoutADPIENATIVE24 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    // adState names the request still awaited. If another network was requested
                    // since, this result is only logged as a mismatch and never shown.
                    if(adState != AdType.ADPIE_NATIVE24){
                        firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.ADPIE_NATIVE24))
                        return
                    }


                    adPieNativeView24 = LayoutInflater.from(context).inflate(R.layout.layout_native_banner_24, null)
                    adPieNativeView24?.let{view ->
                        val imgMain = view.findViewById<ImageView>(R.id.iv_main_image)
                        val imgIcon = view.findViewById<ImageView>(R.id.iv_icon)
                        val txtTitle = view.findViewById<TextView>(R.id.tv_title)
                        val txtDesc = view.findViewById<TextView>(R.id.tv_description)

                        nativeAdView?.nativeAdData?.let { data ->
                            if (context is Activity && (context as Activity).isDestroyed) return@let

                            imgMain?.let {
                                GlideUtil.contextSafeGlide(context)?.load(data.mainImageUrl)?.into(it)
                            }
                            imgIcon?.let {
                                GlideUtil.contextSafeGlide(context)?.load(data.iconImageUrl)?.into(it)
                            }
                            txtTitle?.text = data.title
                            txtDesc?.text = data.description
                            view.setOnClickListener {
                                OutLink.start(
                                    context,
                                    data.link
                                )
                                ReportUtil.sendReport(
                                    "NATIVE_CLICK_TAG",
                                    data.trackingClkUrls
                                )
                                // Inside this lambda `this` is the NativeAd.AdListener object, so
                                // a tap also logs the click and notifies the momento listener
                                // through onAdClicked below.
                                this.onAdClicked()
                            }

                            // adState becomes IDLE and destroyAll gets the loaded type before the
                            // banner is attached. The impression is reported only after the view
                            // is added.
                            adState = AdType.IDLE
                            destroyAll(AdType.ADPIE_NATIVE24)

                            addAdBannerView(view)
                            ReportUtil.sendReport(
                                "NATIVE_IMPRESSION_TAG",
                                data.trackingImpUrls
                            )
                            view.visible()

                        }
                    }
                }

                override fun onAdShown() {
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    if (isTimeoutADPIENATIVE24) {
                        isTimeoutADPIENATIVE24 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")

                    if(adState != AdType.ADPIE_NATIVE24){
                        firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.ADPIE_NATIVE24))
                        return
                    }
                    // adState is set to IDLE before choiceAd runs, so a late callback for this
                    // request counts as a mismatch.
                    addLog("ad_failed_ADPIE_NATIVE_24 $errorCode")
                    adState = AdType.IDLE
                    firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.ADPIE_NATIVE24)
                            .addFailReason(errorCode.toString(), null))
                    destroyADPIENATIVE24()
                    choiceAd()
                }
                override fun onAdClicked() {
                    firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.ADPIE_NATIVE24))
                    onClickMomentoListener?.onClick(false)
                }
            })
        }

        adPieNativeAd24?.loadAd()

        startTimeout(timeout)
        adTrace?.start()
        // adState is assigned after loadAd and startTimeout; every callback compares against this
        // value.
        adState = AdType.ADPIE_NATIVE24
        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADPIE_NATIVE24))
    }


    private fun initEXELBID() {
        if (getAdUnitId(AdType.EXELBID).isEmpty()) {
            choiceAd()
            return
        }
        initTrace(AdType.EXELBID)
        // The view and its listener are built once and reused; later calls only repeat loadAd.
        if (exelbidView == null) {
            exelbidView =
                    ExelbidBannerView(context, getAdUnitId(AdType.EXELBID), object : OnAdNativeListener {
                        override fun onLoaded() {
                            if (isTimeoutEXELBID) {
                                isTimeoutEXELBID = false
                                return
                            }
                            stopTimeout()
                            stopTrace("Success")

                            if(adState != AdType.EXELBID){
                                firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.EXELBID))
                                return
                            }

                            exelbidView?.apply {
                                // If the view is not ready, nothing is attached, adState stays
                                // EXELBID and no further step runs.
                                if (mExelView.isReady) {
                                    addAdBannerView(this@apply)
                                    adState = AdType.IDLE
                                    destroyAll(AdType.EXELBID)
                                    mExelView.show()
                                }
                            }
                        }

                        override fun onShow() {}
                        override fun onFailed(error: ExelBidError?, statusCode: Int) {
                            if (isTimeoutEXELBID) {
                                isTimeoutEXELBID = false
                                return
                            }
                            stopTimeout()
                            stopTrace("Fail")

                            if(adState != AdType.EXELBID){
                                firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.EXELBID))
                                return
                            }
                            addLog("ad_failed_EXELBID ${error?.errorMessage ?: statusCode}")
                            destroyEXELBID()
                            adState = AdType.IDLE

                            // When error is null, errorCode.toString() yields the text "null". The
                            // log line above falls back to statusCode in that case.
                            firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.EXELBID)
                                    .addFailReason(error?.errorCode.toString(), error?.errorMessage))

                            choiceAd()
                        }
                        override fun onClick() {
                            firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.EXELBID))
                            onClickMomentoListener?.onClick(false)
                        }
                    }).apply {
                        // This only records a debug event. The click itself is logged in onClick.
                        setOnInterceptClickListener {
                            firebaseAdEventLogger?.firebaseLogDebug(getAdInfoBundle(AdType.EXELBID).addDebugData("EXELBID_click_wrapper"))
                        }
                    }
        }
        exelbidView?.loadAd()

        startTimeout(SSP.getInt("PREF_BOTTOM_AD_EXELBID_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)))
        adTrace?.start()
        adState = AdType.EXELBID
        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.EXELBID))
    }
    private fun initEXELBID50() {
        if (getAdUnitId(AdType.EXELBID_50).isEmpty()) {
            choiceAd()
            return
        }
        initTrace(AdType.EXELBID_50)
        if (exelbidView50 == null) {
            exelbidView50 =
                    ExelbidBannerView(context, getAdUnitId(AdType.EXELBID_50), AdType.EXELBID_50, object : OnAdNativeListener {
                        override fun onLoaded() {
                            if (isTimeoutEXELBID50) {
                                isTimeoutEXELBID50 = false
                                return
                            }
                            stopTimeout()
                            stopTrace("Success")

                            if(adState != AdType.EXELBID_50){
                                firebaseAdEventLogger?.firebaseLogNotMatchLoad(getAdInfoBundle(AdType.EXELBID_50))
                                return
                            }

                            exelbidView50?.apply {
                                // If the view is not ready, nothing is attached and adState stays
                                // EXELBID_50.
                                if (mExelView.isReady) {
                                    addAdBannerView(this@apply)
                                    adState = AdType.IDLE
                                    destroyAll(AdType.EXELBID_50)
                                    mExelView.show()
                                }
                            }
                        }

                        override fun onShow() {}
                        override fun onFailed(error: ExelBidError?, statusCode: Int) {
                            if (isTimeoutEXELBID50) {
                                isTimeoutEXELBID50 = false
                                return
                            }
                            stopTimeout()
                            stopTrace("Fail")

                            if(adState != AdType.EXELBID_50){
                                firebaseAdEventLogger?.firebaseLogNotMatchFailed(getAdInfoBundle(AdType.EXELBID_50))
                                return
                            }
                            addLog("ad_failed_EXELBID50 ${error?.errorMessage ?: statusCode}")
                            destroyEXELBID50()
                            adState = AdType.IDLE
                            firebaseAdEventLogger?.firebaseLogFailed(getAdInfoBundle(AdType.EXELBID_50)
                                    .addFailReason(error?.errorCode.toString(), error?.errorMessage))
                            choiceAd()
                        }

                        override fun onClick() {
                            firebaseAdEventLogger?.firebaseLogClick(getAdInfoBundle(AdType.EXELBID_50))
                            onClickMomentoListener?.onClick(false)
                        }

                    }).apply {
                        setOnInterceptClickListener {
                            firebaseAdEventLogger?.firebaseLogDebug(getAdInfoBundle(AdType.EXELBID_50).addDebugData("EXELBID_50_click_wrapper"))
                        }
                    }
        }

        exelbidView50?.loadAd()

        // This uses the same EXELBID timeout key as initEXELBID, so one setting governs both
        // placements.
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_EXELBID_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)))
        adTrace?.start()
        adState = AdType.EXELBID_50
        firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.EXELBID_50))
    }
}
