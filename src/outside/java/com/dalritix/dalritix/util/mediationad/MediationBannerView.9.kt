package com.dalritix.dalritix.util.mediationad

import android.view.View
import com.dalritix.dalritix.extensions.addDebugData
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.extensions.addRequestId
import com.dalritix.dalritix.util.view.MomentoBannerAdView
import com.dalritix.dalritix.util.view.MomentoNativeView
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.ad.AdClickWrapperListener
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.preference.SSP
import com.google.firebase.perf.metrics.Trace
import com.igaworks.ssp.AdPopcornSSP
import com.igaworks.ssp.AdPopcornSSPUserProperties
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import com.veldatra.services.banner.common.BannerSize
import com.veldatra.services.common.MomentoError
import com.veldatra.services.nativead.common.OnAdNativeListener
import io.flutter.plugin.platform.PlatformView
import java.util.EnumMap
import java.util.HashMap

// This file shows part of the class MediationBannerView: the code that starts the
// ADPOPCORN image, MOMENTO and MOMENTO native banner ads and handles their callbacks.
class MediationBannerView : AdFrameLayout, PlatformView {

    /**
     * isMomentoClick is true for MOMENTO and MOMENTO_NATIVE clicks and false for ADPOPCORN clicks.
     */
    interface OnClickMomentoListener {
        fun onClick(isMomentoClick: Boolean)
    }

    private val timeoutMap = EnumMap<AdType, Int>(AdType::class.java)

    private val momentoRequestIdMap = HashMap<String, String>()

    private var onClickMomentoListener: OnClickMomentoListener? = null
    internal var firebaseAdEventLogger: BannerAdEventLogger? = null
    internal var adState: AdType? = null
    private var adTrace: Trace? = null
    private lateinit var adPlacement: AdPlacement

    // ============================================= ADPOPCORN ADView =============================================
    // ============================================= ADPOPCORN IMG =============================================
    private var isTimeoutADPOPCORNIMG: Boolean = false
    private var adPopcornSSPBannerAdImg: AdPopcornSSPBannerAd? = null

    private fun initADPOPCORNIMG() {
        // With no ad unit configured for this network, the request is skipped and mediation moves
        // straight on to choiceAd().
        if (getAdUnitId(AdType.ADPOPCORN_IMG).isEmpty()) {
            choiceAd()
            return
        }

        initTrace(AdType.ADPOPCORN_IMG)

        // The ad object and its listener are created once and reused. Later calls only reload it.
        if (adPopcornSSPBannerAdImg == null) {

            // Any value other than "m" or "f", including a missing one, maps to 2.
            val gender: Int = when (SSP.getString("GENDER", "")) {
                "m" -> 0
                "f" -> 1
                else -> 2 // 정보 미제공 중 default
            }
            // The year is taken from the first four characters. For example, "19900512" gives
            // 1990. A value that is too short or not numeric falls back to 1984.
            val birthday: Int = try {
               SSP.getString("BIRTHDAY", "").substring(0, 4).toInt()
            } catch (e: Exception) {
                1984
            }

            val adPopcornPropertyBuilder = AdPopcornSSPUserProperties.Builder()
                .gender(gender).yob(birthday).language("KR").country("KO").build()
            AdPopcornSSP.setUserProperties(adPopcornPropertyBuilder)

            adPopcornSSPBannerAdImg = AdPopcornSSPBannerAd(context).apply {
                setPlacementId(getAdUnitId(AdType.ADPOPCORN_IMG))
                setAdSize(AdSize.BANNER_ADAPTIVE_SIZE)
                setBannerEventCallbackListener(object : IBannerEventCallbackListener {
                    override fun OnBannerAdReceiveSuccess() {

                        // A true flag means this callback is stale. It is dropped and the flag is
                        // cleared, so only one late callback is swallowed and the next load is
                        // handled normally. The same pattern is used in every callback below.
                        if (isTimeoutADPOPCORNIMG) {
                            isTimeoutADPOPCORNIMG = false
                            return
                        }

                        // The timeout is stopped and the trace closed before the state check, so a
                        // mismatched result still ends the pending timer and trace.
                        stopTimeout()
                        stopTrace("Success")

                        // A result for a network that is no longer the one in adState is only
                        // logged as a mismatch. It must not reset adState or tear down views that
                        // belong to the current request.
                        if (adState != AdType.ADPOPCORN_IMG) {
                            firebaseAdEventLogger?.firebaseLogNotMatchLoad(
                                getAdInfoBundle(
                                    AdType.ADPOPCORN_IMG
                                )
                            )
                            return
                        }
                        // adState goes back to IDLE before destroyAll, so a later callback from
                        // this request counts as a mismatch.
                        adState = AdType.IDLE

                        destroyAll(AdType.ADPOPCORN_IMG)
                    }

                    override fun OnBannerAdReceiveFailed(error: SSPErrorCode?) {

                        if (isTimeoutADPOPCORNIMG) {
                            isTimeoutADPOPCORNIMG = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Fail")

                        if (adState != AdType.ADPOPCORN_IMG) {
                            firebaseAdEventLogger?.firebaseLogNotMatchFailed(
                                getAdInfoBundle(
                                    AdType.ADPOPCORN_IMG
                                )
                            )
                            return
                        }

                        // On failure the view is destroyed and adState reset before choiceAd(), so
                        // the next network starts from IDLE.
                        destroyADPOPCORNIMG()
                        adState = AdType.IDLE
                        firebaseAdEventLogger?.firebaseLogFailed(
                            getAdInfoBundle(
                                AdType.ADPOPCORN_IMG
                            ).addFailReason(error?.errorCode.toString(), error?.errorMessage))
                        choiceAd()
                    }

                    override fun OnBannerAdClicked() {
                        firebaseAdEventLogger?.firebaseLogClick(
                            getAdInfoBundle(
                                AdType.ADPOPCORN_IMG
                            )
                        )

                        // false marks an ADPOPCORN click. The MOMENTO paths pass true.
                        onClickMomentoListener?.onClick(false)

                    }
                })
            }
        }

        adPopcornSSPBannerAdImg?.let {
            // Unlike the MOMENTO paths, this view is attached before loading rather than on
            // success.
            addAdBannerView(it as View)
            it.loadAd()

            // The network-specific timeout wins. Without it the shared default pref is used, and
            // without that, 2000.
            startTimeout(
                SSP.getInt(
                    "PREF_BOTTOM_AD_ADPOPCORN_TIMEOUT_COUNT",
                    SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)
                )
            )
            adTrace?.start()

            // adState marks this network as the pending request. The callbacks compare against it
            // to tell current results from stale ones.
            adState = AdType.ADPOPCORN_IMG
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.ADPOPCORN_IMG))
        }
    }

    // ============================================= MOMENTO IMG =============================================
    private var isTimeoutMOMENTO: Boolean = false
    private var momentoAdView: MomentoBannerAdView? = null

    private fun initMOMENTO() {
        if (getAdUnitId(AdType.MOMENTO).isEmpty())
            return choiceAd()

        when (adPlacement) {
            AdPlacement.CT_CHATTAB -> {
                initTrace(AdType.MOMENTO, false)
            }
            else -> {
                initTrace(AdType.MOMENTO)
            }
        }

        // CT_CHATTAB uses the 320x50 size. Every other placement uses 320x100.
        val momentoBannerSize = when(adPlacement) {
            AdPlacement.CT_CHATTAB -> BannerSize.BANNER_320_50
            else -> BannerSize.BANNER_320_100
        }

        if (momentoAdView == null) {
            val simpleMomentoListener: MomentoBannerAdView.MomentoBannerAdListener =
                object : MomentoBannerAdView.MomentoBannerAdListener {
                    override fun onAdLoaded() {
                        if (isTimeoutMOMENTO) {
                            isTimeoutMOMENTO = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Success")
                        if (adState != AdType.MOMENTO) {
                            firebaseAdEventLogger?.firebaseLogNotMatchLoad(
                                getAdInfoBundle(
                                    AdType.MOMENTO
                                )
                            )
                            return
                        }

                        adState = AdType.IDLE

                        // The view is attached only once the ad has loaded. A failed MOMENTO
                        // request never shows an empty view.
                        addAdBannerView(momentoAdView as View)
                        destroyAll(AdType.MOMENTO)
                    }

                    override fun onAdFailed(code: String, message: String) {
                        if (isTimeoutMOMENTO) {
                            isTimeoutMOMENTO = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Fail")
                        if (adState != AdType.MOMENTO) {
                            firebaseAdEventLogger?.firebaseLogNotMatchFailed(
                                getAdInfoBundle(
                                    AdType.MOMENTO
                                )
                            )
                            return
                        }

                        destroyMOMENTO()
                        adState = AdType.IDLE

                        firebaseAdEventLogger?.firebaseLogFailed(
                            getAdInfoBundle(
                                AdType.MOMENTO
                            ).addFailReason(code, message))
                        choiceAd()
                    }

                    override fun onAdClicked(requestId: String?) {

                        firebaseAdEventLogger?.firebaseLogClick(
                            getAdInfoBundle(
                                AdType.MOMENTO
                            ).addRequestId(requestId)
                        )

                        onClickMomentoListener?.onClick(true)
                    }
                }

            momentoAdView = MomentoBannerAdView(
                context,
                getAdUnitId(AdType.MOMENTO),
                momentoBannerSize,
                simpleMomentoListener
            ).apply {
                setLogCallback(getMomentoLogCallback(AdType.MOMENTO))
            }
        }

        momentoAdView?.let {
            it.loadAd()

            startTimeout(
                SSP.getInt(
                    "PREF_BOTTOM_AD_MOMENTO_TIMEOUT_COUNT",
                    SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)
                )
            )
            adTrace?.start()

            adState = AdType.MOMENTO
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.MOMENTO))
        }
    }

    // ============================================= MOMENTO NATIVE =============================================
    private var isTimeoutMOMENTONATIVE: Boolean = false
    private var momentoNativeView: MomentoNativeView? = null


    private fun initMOMENTONATIVE() {
        if (getAdUnitId(AdType.MOMENTO_NATIVE).isEmpty())
            return choiceAd()

        // This branches on the ordinal, not on named entries. Reordering or inserting AdPlacement
        // constants changes which placements fall into each branch.
        when (adPlacement.ordinal) {
            2, 6, 12, 15, 16 -> {
                initTrace(AdType.MOMENTO_NATIVE, false)
            }
            8 -> {
                initTrace(AdType.MOMENTO_NATIVE, true)
            }
            else -> {
                initTrace(AdType.MOMENTO_NATIVE)
            }
        }

        // The listed placements take the timeout from timeoutMap, or 2000 when it has no
        // MOMENTO_NATIVE entry. All others read prefs like the other networks.
        val momentoNativeTimeout =  when(adPlacement) {
            AdPlacement.HOME, AdPlacement.TOWNWALK,
            AdPlacement.DMN_STOCK, AdPlacement.DMN_HOME,
            AdPlacement.MC_HOME, AdPlacement.MC_CHALLENGE,
            AdPlacement.MC_CHATROOM, AdPlacement.MC_TAB,
            AdPlacement.HC_TAB, AdPlacement.TMW_TAB,
            AdPlacement.ADVANTAGE, AdPlacement.MOCHALL -> {
                timeoutMap[AdType.MOMENTO_NATIVE] ?: 2000
            }
            else -> {
                SSP.getInt(
                    "PREF_BOTTOM_AD_MOMENTO_NATIVE_TIMEOUT_COUNT",
                    SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)
                )
            }
        }

        if (momentoNativeView == null) {
            momentoNativeView = MomentoNativeView(
                context,
                getAdUnitId(AdType.MOMENTO_NATIVE),
                adPlacement,
                object : OnAdNativeListener {
                    override fun onLoaded() {
                        if (isTimeoutMOMENTONATIVE) {
                            isTimeoutMOMENTONATIVE = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Success")

                        if (adState != AdType.MOMENTO_NATIVE) {
                            firebaseAdEventLogger?.firebaseLogNotMatchLoad(
                                getAdInfoBundle(
                                    AdType.MOMENTO_NATIVE
                                )
                            )
                            return
                        }
                        adState = AdType.IDLE

                        addAdBannerView(momentoNativeView as View)
                        destroyAll(AdType.MOMENTO_NATIVE)
                    }

                    override fun onFailed(eCode: MomentoError?) {
                        if (isTimeoutMOMENTONATIVE) {
                            isTimeoutMOMENTONATIVE = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Fail")

                        if (adState != AdType.MOMENTO_NATIVE) {
                            firebaseAdEventLogger?.firebaseLogNotMatchFailed(
                                getAdInfoBundle(
                                    AdType.MOMENTO_NATIVE
                                )
                            )
                            return
                        }
                        destroyMOMENTONATIVE()
                        adState = AdType.IDLE

                        firebaseAdEventLogger?.firebaseLogFailed(
                            getAdInfoBundle(
                                AdType.MOMENTO_NATIVE
                            ).addFailReason(eCode?.code.toString(), eCode?.message))

                        choiceAd()
                    }

                    override fun onClick(requestId: String?) {
                        if (adPlacement.isMomentoNativeClickWrapperViewAdPlacement()) {
                            firebaseAdEventLogger?.firebaseLogDebug(
                                getAdInfoBundle(
                                    AdType.MOMENTO_NATIVE
                                ).addRequestId(requestId).addDebugData("ad_click_sdk_callback")
                            )
                        } else {
                            firebaseAdEventLogger?.firebaseLogClick(
                                getAdInfoBundle(
                                    AdType.MOMENTO_NATIVE
                                ).addRequestId(requestId)
                            )

                            onClickMomentoListener?.onClick(true)
                        }
                    }

                    // Nothing is done when the native ad is shown. Only load, failure and click
                    // are tracked.
                    override fun onShow() {

                    }
                }
            )

            // On these placements the SDK click callback is only logged as debug data. The wrapper
            // listener records the real click, so no click is logged twice.
            if (adPlacement.isMomentoNativeClickWrapperViewAdPlacement()) {
                momentoNativeView?.setAdClickWrapperListener(object : AdClickWrapperListener {
                    override fun onClick() {
                        // This is null when no request id has been stored under "MOMENTO_NATIVE".
                        // addRequestId then receives null.
                        val requestId = momentoRequestIdMap["MOMENTO_NATIVE"]

                        firebaseAdEventLogger?.firebaseLogClick(
                            getAdInfoBundle(
                                AdType.MOMENTO_NATIVE
                            ).addRequestId(requestId)
                        )

                        onClickMomentoListener?.onClick(true)
                    }
                })
            }

            momentoNativeView?.setLogCallback(getMomentoLogCallback(AdType.MOMENTO_NATIVE))
        }

        momentoNativeView?.let {
            it.loadAd()

            startTimeout(momentoNativeTimeout)
            adTrace?.start()

            adState = AdType.MOMENTO_NATIVE
            firebaseAdEventLogger?.firebaseLogRequest(getAdInfoBundle(AdType.MOMENTO_NATIVE))
        }
    }

}
