package com.dalritix.dalritix.util.mediationad

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.adsbynimbus.render.AdController
import com.dalritix.dalritix.extensions.addClickPositionPercent
import com.dalritix.dalritix.extensions.addDebugData
import com.dalritix.dalritix.extensions.addRequestId
import com.dalritix.dalritix.extensions.addTouchAction
import com.dalritix.dalritix.util.view.AdMobBannerAdView
import com.dalritix.dalritix.util.view.AdMobNativeAdView
import com.dalritix.dalritix.util.view.AdpieBannerAdView
import com.dalritix.dalritix.util.view.BizBoardBannerView
import com.dalritix.dalritix.util.view.CustomCaulyAdBannerView
import com.dalritix.dalritix.util.view.CustomCaulyView
import com.dalritix.dalritix.util.view.ExelbidBannerView
import com.dalritix.dalritix.util.view.MomentoBannerAdView
import com.dalritix.dalritix.util.view.MomentoNativeView
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.view.ad.AdClickWrapperView
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.dalritix.view.lockscreen.main.ClickPosition
import com.dalritix.dalritix.view.lockscreen.main.TouchEventListener
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener
import com.dalritix.preference.SSP
import com.coupang.ads.view.banner.AdsBannerView
import com.gomfactory.adpie.sdk.NativeAd
import com.google.firebase.perf.metrics.Trace
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.kakao.adfit.ads.ba.BannerAdView
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLayout
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import io.flutter.plugin.platform.PlatformView
import java.util.EnumMap

/**
 * One banner slot filled from many ad networks, also usable as a Flutter PlatformView. Only the
 * network in adState is in flight; when its timeout fires it is torn down and choiceAd() picks
 * another.
 */
class MediationBannerView(context: Context) : AdFrameLayout(context), PlatformView {

    /**
     * Reports whether a click landed on a Momento ad.
     */
    interface OnClickMomentoListener {
        fun onClick(isMomentoClick: Boolean)
    }

    companion object {
        private const val MESSENGER_CHAT_LIST_AD_LIST_SIZE = 8

        private const val NIMBUS_TIMEOUT_WHAT = 532
    }

    private var onClickMomentoListener: OnClickMomentoListener? = null

    private var caulyView: CustomCaulyView? = null

    private var coupangSdkDrawerView: AdsBannerView? = null
    private var coupangSdkPopupView: AdsBannerView? = null
    private var exelbidView: ExelbidBannerView? = null
    private var exelbidView50: ExelbidBannerView? = null
    private var bizBoardBannerView: BizBoardBannerView? = null
    private var adPieNativeView: View? = null
    private var adPieNativeAd: NativeAd? = null
    private var adPieNativeView50: View? = null
    private var adPieNativeAd50: NativeAd? = null
    private var momentoNativeView50: MomentoNativeView? = null
    private var adPieNativeView24: View? = null
    private var adPieNativeAd24: NativeAd? = null
    private var momentoNativeView24: MomentoNativeView? = null
    private var adMob100AdView: AdMobBannerAdView? = null
    private var adpieAdView: AdpieBannerAdView? = null
    private var adpie100AdView: AdpieBannerAdView? = null
    private var nimbusController: AdController? = null
    private var adMobNativeAdView: AdMobNativeAdView? = null
    private var cauly100View: CustomCaulyAdBannerView? = null
    private var backFillBannerView // backfill 이미지 광고 사용을 위한 뷰
        : ImageView? = null
    private var backFillBannerUrl: String? = null
    private var onBackFillBannerClickListener: (() -> Unit)? = null

    private var componentActivity: ComponentActivity? = null
    private var fragment: Fragment? = null
    private var adfitView: BannerAdView? = null
    private var adfitNativeAdLayout: AdFitNativeAdLayout? = null
    private var adfitNativeAdView: AdClickWrapperView? = null
    private var adfitNativeAdLoader: AdFitNativeAdLoader? = null
    private var adfitNativeAdBinder: AdFitNativeAdBinder? = null
    private var isAdfitRefreshRequest = false
    private var momentoAdView: MomentoBannerAdView? = null

    private var defaultBannerView: ImageView? = null
    private var isDefaultBannerLoaded = false
    private var isDestroyed = false
    private var momentoNative24ClickWrapperView: AdClickWrapperView? = null
    private var momentoNativeView: MomentoNativeView? = null
    private var momentoNativePopupView: MomentoNativeView? = null
    private var momentoNativePerformentoView: MomentoNativeView? = null
    private var momentoNativeLowView: MomentoNativeView? = null
    private var adMobAdView: AdMobBannerAdView? = null

    private var adPopcornSSPBannerAdImg: AdPopcornSSPBannerAd? = null

    /**
     * Set by timeOutRunnable for the type that timed out. The flag keeps that record after adState
     * has gone back to IDLE.
     */
    private var isTimeoutCAULY = false
    private var adOrderIndex = 0

    private var adTypeOrder: ArrayList<AdType>? = null

    private var defaultColor: Int? = null
    private var defaultImage: Int? = null

    private var adTrace: Trace? = null

    private var logTextView: TextView? = null
    private var bizBoardClickWrapperView: AdClickWrapperView? = null

    private var isTimeoutBIZBOARD = false
    private var isTimeoutCAULY100 = false
    private var isTimeoutADPIE = false
    private var isTimeoutADPIE100 = false
    private var isTimeoutADPIENATIVE = false
    private var isTimeoutADPIENATIVE50 = false
    private var isTimeoutADPIENATIVE24 = false
    private var isTimeoutEXELBID = false
    private var isTimeoutEXELBID50 = false
    private var isTimeoutMOMENTONATIVE50 = false
    private var isTimeoutADFIT = false
    private var isTimeoutADFITNATIVE = false
    private var isTimeoutADPOPCORNIMG = false
    private var isTimeoutMOMENTO = false
    private var isTimeoutMOMENTONATIVE = false
    private var isTimeoutMOMENTONATIVE24 = false
    private var isTimeoutMOMENTONATIVELOW = false
    private var isTimeoutMOMENTONATIVEPOPUP = false
    private var isTimeoutMOMENTONATIVEPERFORMENTO = false
    private var isTimeoutCOUPANGSDKDRAWER = false
    private var isTimeoutCOUPANGSDKGPOPUP = false
    private var isTimeoutNIMBUS = false
    private var isTimeoutADMIXER = false
    private var isTimeoutADMOBNATIVE = false
    private var isTimeoutADMOB100 = false
    private var isTimeoutADMOB = false
    private var userCreateKey: String? = null
    private var firebaseTag: String? = null

    private var onAdLoadListener: OnAdLoadListener? = null

    private var admixerNativeView: AdmixerNoTimeoutNativeAdView? = null

    private var firebaseAdEventLogger: BannerAdEventLogger? = null

    /**
     * Kotlin runs initializers in declaration order, so at this point timeoutMap, adPlacement,
     * adInfoBundleMap, momentoRequestIdMap and timeOutHandler below are not yet assigned. The
     * listener bodies run later, after construction, so only initAds() is affected.
     */
    init {
        initAds()

        setOnTouchEventListener(object : TouchEventListener {
            override fun onTouchDown(adName: String) {
                // While the default banner is showing there is no network ad, so touch-downs are
                // not logged.
                if (isDefaultBannerLoaded) {
                    return
                }

                // valueOf throws IllegalArgumentException if adName is not an AdType constant.
                val type = AdType.valueOf(adName)
                val bundle = getAdInfoBundle(type)
                // Only BIZBOARD on HOME_SCROLL gets a DOWN/UP touch action; every other type logs
                // the bare bundle on touch-down.
                if (type == AdType.BIZBOARD && adPlacement == AdPlacement.HOME_SCROLL) {
                    bundle.addTouchAction("DOWN")
                }

                firebaseAdEventLogger?.firebaseLogTouch(bundle)
            }

            override fun onTouchUp(adName: String) {
                val type = AdType.valueOf(adName)
                if (type == AdType.BIZBOARD && adPlacement == AdPlacement.HOME_SCROLL) {
                    firebaseAdEventLogger?.firebaseLogTouch(
                        getAdInfoBundle(type).addTouchAction("UP")
                    )
                }
            }

            override fun onClick(adName: String) {
                // Momento types carry the request id stored for their name, or "" if none was
                // stored. All other types give null, so no request id is added to the bundle.
                val requestId: String? = when (adName) {
                    "MOMENTO_NATIVE_LOW" -> momentoRequestIdMap.getOrDefault(adName, "")
                    "MOMENTO_NATIVE_POPUP" -> momentoRequestIdMap.getOrDefault(adName, "")
                    "MOMENTO_NATIVE_50" -> momentoRequestIdMap.getOrDefault(adName, "")
                    "MOMENTO_NATIVE24" -> momentoRequestIdMap.getOrDefault(adName, "")
                    "MOMENTO_NATIVE_PERFORMENTO" -> momentoRequestIdMap.getOrDefault(adName, "")
                    "MOMENTO_NATIVE" -> momentoRequestIdMap.getOrDefault(adName, "")
                    "MOMENTO" -> momentoRequestIdMap.getOrDefault(adName, "")
                    else -> null
                }
                val bundle = getAdInfoBundle(AdType.valueOf(adName))
                if (requestId != null) bundle.addRequestId(requestId)
                // Clicks on the default banner are not logged as ad clicks.
                if (!isDefaultBannerLoaded) firebaseAdEventLogger?.firebaseLogClickV2(bundle)
            }

            override fun onClickedAtPosition(position: ClickPosition) {
                // Unlike the other callbacks, an unknown ad name is ignored here instead of
                // throwing.
                val type = runCatching { AdType.valueOf(position.adName) }.getOrNull() ?: return
                if (adPlacement.isTrackingClickPosition()) {
                    firebaseAdEventLogger?.firebaseLogDebug(
                        getAdInfoBundle(type)
                            .addDebugData("ad_click_percent")
                            .addClickPositionPercent(position.percentX, position.percentY)
                    )
                }
            }
        })
    }

    private val timeoutMap = EnumMap<AdType, Int>(AdType::class.java)

    /**
     * Exposed to Java as a plain field with no getter or setter.
     */
    @JvmField
    var adState: AdType = AdType.IDLE
    private var adPlacement: AdPlacement = AdPlacement.IDLE
    private var firebaseType: String = "bottom"
    private var adRefreshTime = 60
    private var mediationState: MediationState = MediationState.NotStarted
    private val adInfoBundleMap = EnumMap<AdType, Bundle>(AdType::class.java)
    private val momentoRequestIdMap = HashMap<String, String>()
    /**
     * Read once when the view is built. Later changes to the stored code are not seen, and an
     * unset key gives "".
     */
    private val userInviteCode: String = SSP.getString("CODE", "")

    /**
     * Both timeout runnables are posted to the main looper, so they run on the UI thread alongside
     * the ad SDK callbacks.
     */
    private val timeOutHandler = Handler(Looper.getMainLooper())

    // 현재 광고의 타임아웃을 기록하고 정리한 뒤 다음 광고를 선택한다
    private val timeOutRunnable = Runnable {
        // The result attribute must be put before stop(), because a stopped trace is no longer
        // updated.
        adTrace?.let { trace ->
            trace.putAttribute("Result", "Timeout")
            trace.stop()
        }

        // Logged while adState still names the timed-out type. After the reset below, the bundle
        // would be for IDLE.
        firebaseAdEventLogger?.firebaseLogTimeout(getAdInfoBundle(adState))
        adState.run {
            when (this) {
                AdType.CAULY -> {
                    isTimeoutCAULY = true
                    destroyCAULY()
                }
                AdType.CAULY100 -> {
                    isTimeoutCAULY100 = true
                    destroyCAULY100()
                }
                AdType.ADPIE -> {
                    isTimeoutADPIE = true
                    destroyADPIE()
                }
                AdType.ADPIE100 -> {
                    isTimeoutADPIE100 = true
                    destroyADPIE100()
                }
                AdType.ADPIE_NATIVE -> {
                    isTimeoutADPIENATIVE = true
                    destroyADPIENATIVE()
                }
                AdType.ADPIE_NATIVE_50 -> {
                    isTimeoutADPIENATIVE50 = true
                    destroyADPIENATIVE50()
                }
                AdType.ADPIE_NATIVE24 -> {
                    isTimeoutADPIENATIVE24 = true
                    destroyADPIENATIVE24()
                }
                AdType.EXELBID -> {
                    isTimeoutEXELBID = true
                    destroyEXELBID()
                }
                AdType.EXELBID_50 -> {
                    isTimeoutEXELBID50 = true
                    destroyEXELBID50()
                }
                AdType.ADFIT -> {
                    isTimeoutADFIT = true
                    destroyADFIT()
                }
                AdType.ADFIT_NATIVE -> {
                    isTimeoutADFITNATIVE = true
                    destroyADFITNATIVE()
                }
                AdType.ADPOPCORN_IMG -> {
                    isTimeoutADPOPCORNIMG = true
                    destroyADPOPCORNIMG()
                }
                AdType.MOMENTO -> {
                    isTimeoutMOMENTO = true
                    destroyMOMENTO()
                }
                AdType.MOMENTO_NATIVE -> {
                    isTimeoutMOMENTONATIVE = true
                    // The timeout event is sent through the view before it is destroyed.
                    momentoNativeView?.sendTimeoutEvent()
                    destroyMOMENTONATIVE()
                }
                AdType.MOMENTO_NATIVE24 -> {
                    isTimeoutMOMENTONATIVE24 = true
                    // MOMENTO_NATIVE24 sends through momentoNativeView24, not momentoNativeView.
                    momentoNativeView24?.sendTimeoutEvent()
                    destroyMOMENTONATIVE24()
                }
                AdType.MOMENTO_NATIVE_50 -> {
                    isTimeoutMOMENTONATIVE50 = true
                    momentoNativeView50?.sendTimeoutEvent()
                    destroyMOMENTONATIVE50()
                }
                AdType.MOMENTO_NATIVE_LOW -> {
                    isTimeoutMOMENTONATIVELOW = true
                    momentoNativeLowView?.sendTimeoutEvent()
                    destroyMOMENTONATIVELOW()
                }
                AdType.MOMENTO_NATIVE_POPUP -> {
                    isTimeoutMOMENTONATIVEPOPUP = true
                    momentoNativePopupView?.sendTimeoutEvent()
                    destroyMOMENTONATIVEPOPUP()
                }
                AdType.MOMENTO_NATIVE_PERFORMENTO -> {
                    isTimeoutMOMENTONATIVEPERFORMENTO = true
                    momentoNativePerformentoView?.sendTimeoutEvent()
                    destroyMOMENTONATIVEPERFORMENTO()
                }
                AdType.COUPANG_SDK_DRAWER -> {
                    isTimeoutCOUPANGSDKDRAWER = true
                    destroyCOUPANGSDKDRAWER()
                }
                AdType.COUPANG_SDK_POPUP -> {
                    isTimeoutCOUPANGSDKGPOPUP = true
                    destroyCOUPANGSDKPOPUP()
                }
                AdType.BIZBOARD -> {
                    isTimeoutBIZBOARD = true
                    destroyBIZBOARD()
                }
                AdType.NIMBUS -> {
                    isTimeoutNIMBUS = true
                    destroyNIMBUS()
                }
                AdType.ADMIXER -> {
                    isTimeoutADMIXER = true
                    destroyADMIXER()
                }
                AdType.ADMOB_NATIVE -> {
                    isTimeoutADMOBNATIVE = true
                    destroyADMOBNATIVE()
                }
                AdType.ADMOB100 -> {
                    isTimeoutADMOB100 = true
                    destroyADMOB100()
                }
                AdType.ADMOB -> {
                    isTimeoutADMOB = true
                    destroyADMOB()
                }
                else -> {}
            }
        }

        // Cleared before choiceAd() so the next selection starts from IDLE, not from the failed
        // type.
        adState = AdType.IDLE

        choiceAd()
    }
    /**
     * Handles only NIMBUS, whatever the when above would choose. The timeout is still logged with
     * the bundle for the current adState.
     */
    private val nimbusTimeoutRunnable = Runnable {
        adTrace?.let {
            it.putAttribute("Result", "Timeout")
            it.stop()
        }

        firebaseAdEventLogger?.firebaseLogTimeout(getAdInfoBundle(adState))
        isTimeoutNIMBUS = true
        destroyNIMBUS()
        adState = AdType.IDLE
        choiceAd()
    }
}
