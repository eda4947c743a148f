package com.dalritix.dalritix.util.mediationad

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.adsbynimbus.render.AdController
import com.applovin.adview.AppLovinAdView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.dalritix.dalritix.extensions.addDebugData
import com.dalritix.dalritix.extensions.addNativeLayoutType
import com.dalritix.dalritix.extensions.addRequestId
import com.dalritix.dalritix.util.view.AdMobNativeAdView
import com.dalritix.dalritix.util.view.CustomCaulyAdBannerView
import com.dalritix.dalritix.util.view.CustomCaulyView
import com.dalritix.dalritix.util.view.ExelbidBannerView
import com.dalritix.dalritix.util.view.MomentoNativeView
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger
import com.dalritix.dalritix.v2.util.ad.LockScreenBannerAdEventLoggerImpl
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout
import com.dalritix.dalritix.view.lockscreen.main.ClickPosition
import com.dalritix.dalritix.view.lockscreen.main.TouchEventListener
import com.dalritix.preference.SSP
import com.coupang.ads.view.banner.AdsBannerView
import com.google.firebase.perf.metrics.Trace
import com.kakao.adfit.ads.ba.BannerAdView
import com.veldatra.services.banner.ads.view.BannerView
import java.util.ArrayList
import java.util.HashMap

// Lock-screen banner view that shows mediated ads. The timeout runnables tear
// down whichever ad has stalled and pick the next one.
class LockScreenMediationBannerView(context: Context) : AdFrameLayout(context) {
    interface OnBackfillBannerListener {
        fun onInitBackfillBanner()

        fun onHideBackfillBanner()

        fun onShowBackfillBanner()

        fun onImpression()

        fun requestSubBanner()
    }

    private var activity: Activity? = null
    private var componentActivity: ComponentActivity? = null
    private var fragment: Fragment? = null

    /**
     * Ad names grouped as ADFIT variants.
     */
    private val adfitTypes = arrayListOf("ADFIT", "ADFIT1", "ADFIT100", "ADFIT100_1")

    /**
     * Keyed by ad name and read in onClick to attach the request id to Momento click logs.
     */
    private val momentoRequestIdMap: HashMap<String, String> = HashMap()

    private var adState: ADState? = null

    private var onMomentoBannerClick: OnMomentoBannerClick? = null
    private var onBackfillBannerListener: OnBackfillBannerListener? = null
    private var onAdLogEventListener: OnAdLogEventListener? = null

    private var caulyAdView: CustomCaulyView? = null
    private var cauly100View: CustomCaulyAdBannerView? = null
    private var cauly650View: CustomCaulyAdBannerView? = null
    private var exelAdView: ExelbidBannerView? = null
    private var exelOAdView: ExelbidBannerView? = null
    private var adPieView: com.gomfactory.adpie.sdk.AdView? = null
    private var adPie100View: com.gomfactory.adpie.sdk.AdView? = null
    private var adPieNativeAd: com.gomfactory.adpie.sdk.NativeAd? = null
    private var adPieNativeView: View? = null
    private var adPieNopenAd: com.gomfactory.adpie.sdk.NativeAd? = null
    private var adPieNopenView: View? = null
    private var adfitView: BannerAdView? = null

    private var momentoBannerView: BannerView? = null
    private var momentoMediationBannerView: com.veldatra.services.banner.ads.view.MediationBannerView? = null
    private var momentoNativeLowView: MomentoNativeView? = null
    private var momento100BannerView: BannerView? = null
    private var momentoMetaView: BannerView? = null
    private var momentoNativeView: MomentoNativeView? = null
    private var momentoNativePerformentoView: MomentoNativeView? = null
    private var momentoNativePAView: MomentoNativeView? = null
    private var momentoNoPMPView: MomentoNativeView? = null
    private var momentoNativeBackFillView: MomentoNativeView? = null

    private var nimbusController: AdController? = null

    private var admixerNativeView: AdmixerNoTimeoutNativeAdView? = null

    private var appLovin50View: AppLovinAdView? = null

    private var maxNativeAdLoader: MaxNativeAdLoader? = null
    private var maxNativeAdView: MaxNativeAdView? = null
    private var maxLoadedNativeAd: MaxAd? = null

    private var maxAdView50View: MaxAdView? = null

    private var coupangView: WebView? = null
    private var coupangError: Boolean = false

    private var coupangSdkLbView: AdsBannerView? = null

    private var admixer50View: AdmixerNoTimeoutBannerAdView? = null
    private var admobNativeView: AdMobNativeAdView? = null
    private var admobNativeV2View: AdMobNativeAdView? = null

    /**
     * Ad names in the order they are tried. adIndex points into this list.
     */
    private var adOrder = ArrayList<String>()

    private var adIndex: Int = 0
    private var adRefreshCount = 0
    private var adRefreshIndex = 5
    private var adRefreshTime = 60
    private var isAlreadyCallAd = false

    private var lockScreenReportListener: LockScreenReportListener? = null

    private var userCreateKey: String? = null
    /**
     * Read once at construction, with an empty string when CODE is unset.
     */
    private val userInviteCode: String = SSP.getString("CODE", "")

    private var adTrace: Trace? = null

    /**
     * Each timeout flag is set to true only by the timeout runnables, after that network stalls.
     */
    private var timeoutADPIE = false
    private var timeoutADPIE100 = false
    private var timeoutADPIENATIVE = false
    private var timeoutADPIENOPEN = false
    private var timeoutEXELBID = false
    private var timeoutEXELBIDO = false
    private var timeoutCAULY = false
    private var timeoutCAULY100 = false
    private var timeoutCAULY650 = false
    private var timeoutADFIT = false
    private var timeoutCOUPANG = false
    private var timeoutCOUPANGSDKLB = false
    private var timeoutAPPLOVINMAX = false
    private var timeoutAPPLOVINMAX50 = false
    private var timeoutAPPLOVIN50 = false
    private var timeoutMOMENTO = false
    private var timeoutMOMENTO100 = false
    private var timeoutMEDMOMENTO = false
    private var timeoutMOMENTOMETA = false
    private var timeoutMOMENTONATIVE = false
    private var timeoutMOMENTONATIVELOW = false
    private var timeoutMOMENTONOPMP = false
    private var timeoutMOMENTONATIVEBACKFILL = false
    private var timeoutMOMENTONATIVEPERFORMENTO = false
    private var timeoutMOMENTONATIVEPA = false
    private var timeoutNIMBUS = false
    private var timeoutADMIXER = false
    private var timeoutADMIXER50 = false
    private var timeoutADMOBNATIVE = false
    private var timeoutADMOBNATIVEV2 = false
    private var isAdfitRefreshRequest = false

    /**
     * Public, so the same logger and its fixed placement labels can be reused outside this view.
     */
    val firebaseAdEventLogger: BannerAdEventLogger = LockScreenBannerAdEventLoggerImpl("STEPAPP", "LOCKSCREEN", "BOTTOM")
    private val clickV2ErrorChecker: ClickV2ErrorChecker = ClickV2ErrorChecker()

    init {
        setOnTouchEventListener(object : TouchEventListener {
            override fun onClick(adName: String) {
                // Paired with recordOnTouchDown in onTouchDown. Both are recorded for every ad
                // name, before logging.
                clickV2ErrorChecker.recordClickV2(adName)
                // Built once and shared by the debug log and the click-v2 log below.
                val adInfo = getAdInfoBundleWithAdOrder(adName)
                when (adName) {
                    "MOMENTO_NATIVE_BACKFILL", "MOMENTO_NATIVE_LOW", "MOMENTO_NOPMP", "MOMENTO_NATIVE_PA", "MOMENTO_NATIVE_PERFORMENTO", "MOMENTO_META", "MOMENTO100", "MOMENTO_NATIVE", "MOMENTO", "MOMENTO_MED" -> {
                        // 모멘토 광고에는 요청정보가 여기에 기록된다.
                        adInfo.addRequestId(momentoRequestIdMap.getOrDefault(adName, ""))
                    }
                    "ADMOB_NATIVE" -> {
                        // Logged only while the native view exists; a click that arrives after the
                        // view is destroyed skips the debug event.
                        admobNativeView?.let {
                            // Copied so the debug and layout fields go only into the debug event,
                            // not into the adInfo sent with firebaseLogClickV2.
                            val bundle = adInfo.deepCopy()
                                .addDebugData("ad_click_v2_banner")
                                .addNativeLayoutType(it.layoutType.name)
                            firebaseAdEventLogger.firebaseLogDebug(bundle)
                        }
                    }
                    "ADMOB_NATIVE_V2" -> {
                        admobNativeV2View?.let {
                            val bundle = adInfo.deepCopy()
                                .addDebugData("ad_click_v2_banner")
                                .addNativeLayoutType(it.layoutType.name)
                            firebaseAdEventLogger.firebaseLogDebug(bundle)
                        }
                    }
                }
                addLog("ad_click_v2_$adName")
                firebaseAdEventLogger.firebaseLogClickV2(adInfo)
            }

            override fun onClickedAtPosition(clickPosition: ClickPosition) {
            }

            override fun onTouchDown(adName: String) {
                // Recorded before logging, mirroring the click path, so the checker sees every
                // touch-down.
                clickV2ErrorChecker.recordOnTouchDown(adName)
                addLog("ad_view_touch_$adName")
                firebaseAdEventLogger.firebaseLogTouch(getAdInfoBundleWithAdOrder(adName))
            }

            override fun onTouchUp(adName: String) {
            }
        })
    }

    companion object {
        // Despite the name, this is one hour in milliseconds.
        const val ONE_MINUTE: Int = 60 * 60 * 1000
    }

    /**
     * Separate timeout for NIMBUS. It always logs NIMBUS's bundle, but the log line uses whatever
     * adState is at that moment. Otherwise it follows the same advance, destroy, IDLE and retry
     * steps as mMasterRunnable.
     */
    private val nimbusRunnable = Runnable {
        stopTrace("Timeout")
        adIndex += 1
        addLog("\uD83D\uDD50\u200D ad_timeout_" + adState)
        firebaseAdEventLogger.firebaseLogTimeout(ADState.NIMBUS.adInfoBundle.apply { putAll(adOrderBundle) })
        timeoutNIMBUS = true
        destroyNIMBUS()

        adState = ADState.IDLE
        choiceAd()
    }

    /**
     * Bound to the main looper, so timeout runnables tear down views and pick the next ad on the
     * UI thread.
     */
    private val mMasterHandler = Handler(Looper.getMainLooper())
    /**
     * Fires when the current ad has not loaded in time. The step order is: stop the trace, move
     * adIndex past the stalled ad, log it, mark and tear down that network, return to IDLE, then
     * choose again. choiceAd runs last so it sees the advanced index and the IDLE state.
     */
    private val mMasterRunnable = Runnable {
        stopTrace("Timeout")
        // Advanced before choiceAd so the stalled entry is skipped instead of being requested
        // again.
        adIndex += 1
        addLog("\uD83D\uDD50\u200D ad_timeout_" + adState.toString())
        // If no ad state has been set yet, the timeout is still logged, with an empty bundle.
        // apply merges adOrderBundle into the bundle that adInfoBundle returns.
        firebaseAdEventLogger.firebaseLogTimeout(adState?.adInfoBundle?.apply { putAll(adOrderBundle) } ?: bundleOf())
        // Each branch sets that network's timeout flag before destroying its view, so the flag is
        // set even if teardown fails.
        when (adState) {
            ADState.ADPIE -> {
                timeoutADPIE = true
                destroyADPIE()
            }

            ADState.ADPIE_100 -> {
                timeoutADPIE100 = true
                destroyADPIE100()
            }

            ADState.ADPIE_NATIVE -> {
                timeoutADPIENATIVE = true
                destroyADPIENATIVE()
            }

            ADState.ADPIE_NATIVE_OPEN -> {
                timeoutADPIENOPEN = true
                destroyADPIENOPEN()
            }

            ADState.EXELBID -> {
                timeoutEXELBID = true
                destroyEXELBID()
            }

            ADState.EXELBIDO -> {
                timeoutEXELBIDO = true
                destroyEXELBIDO()
            }

            ADState.CAULY -> {
                timeoutCAULY = true
                destroyCAULY()
            }

            ADState.CAULY_100 -> {
                timeoutCAULY100 = true
                destroyCAULY100()
            }

            ADState.CAULY_650 -> {
                timeoutCAULY650 = true
                destroyCAULY650()
            }

            ADState.ADFIT -> {
                timeoutADFIT = true
                destroyADFIT()
            }

            ADState.COUPANG -> {
                timeoutCOUPANG = true
                destroyCOUPANG()
            }

            ADState.COUPANG_SDKLB -> {
                timeoutCOUPANGSDKLB = true
                destroyCOUPANGSDKLB()
            }

            ADState.APPLOVIN_MAX -> {
                timeoutAPPLOVINMAX = true
                destroyAPPLOVINMAX()
            }

            ADState.APPLOVIN_50 -> {
                timeoutAPPLOVIN50 = true
                destroyAPPLOVIN50()
            }

            ADState.APPLOVIN_MAX_50 -> {
                timeoutAPPLOVINMAX50 = true
                destroyAPPLOVINMAX50()
            }

            // Momento views also get sendTimeoutEvent before being destroyed. The safe call skips
            // it when the view was never created.
            ADState.MOMENTO -> {
                timeoutMOMENTO = true
                momentoBannerView?.sendTimeoutEvent()
                destroyMOMENTO()
            }

            ADState.MOMENTO_100 -> {
                timeoutMOMENTO100 = true
                momento100BannerView?.sendTimeoutEvent()
                destroyMOMENTO100()
            }

            ADState.MOMENTO_MED -> {
                timeoutMEDMOMENTO = true
                momentoMediationBannerView?.sendTimeoutEvent()
                destroyMEDMOMENTO()
            }

            ADState.MOMENTO_META -> {
                timeoutMOMENTOMETA = true
                momentoMetaView?.sendTimeoutEvent()
                destroyMOMENTOMETA()
            }

            ADState.MOMENTO_NATIVE -> {
                timeoutMOMENTONATIVE = true
                momentoNativeView?.sendTimeoutEvent()
                destroyMOMENTONATIVE()
            }

            ADState.MOMENTO_NATIVE_LOW -> {
                timeoutMOMENTONATIVELOW = true
                momentoNativeLowView?.sendTimeoutEvent()
                destroyMOMENTONATIVELOW()
            }

            ADState.MOMENTO_NOPMP -> {
                timeoutMOMENTONOPMP = true
                momentoNoPMPView?.sendTimeoutEvent()
                destroyMOMENTONOPMP()
            }

            ADState.MOMENTO_NATIVE_BACKFILL -> {
                timeoutMOMENTONATIVEBACKFILL = true
                momentoNativeBackFillView?.sendTimeoutEvent()
                destroyMOMENTONATIVEBACKFILL()
            }

            ADState.MOMENTO_NATIVE_PERFORMENTO -> {
                timeoutMOMENTONATIVEPERFORMENTO = true
                momentoNativePerformentoView?.sendTimeoutEvent()
                destroyMOMENTONATIVEPERFORMENTO()
            }

            ADState.MOMENTO_NATIVE_PA -> {
                timeoutMOMENTONATIVEPA = true
                momentoNativePAView?.sendTimeoutEvent()
                destroyMOMENTONATIVEPA()
            }

            ADState.ADMIXER -> {
                timeoutADMIXER = true
                destroyADMIXER()
            }

            ADState.ADMIXER_50 -> {
                timeoutADMIXER50 = true
                destroyADMIXER50()
            }

            ADState.ADMOB_NATIVE -> {
                timeoutADMOBNATIVE = true
                destroyADMOBNATIVE()
            }

            ADState.ADMOB_NATIVE_V2 -> {
                timeoutADMOBNATIVEV2 = true
                destroyADMOBNATIVEV2()
            }

            else -> {
            }
        }
        // Reset before choiceAd so the next pick does not start from the stalled network's state.
        adState = ADState.IDLE
        choiceAd()
    }

    interface LockScreenReportListener {
        fun onReport(type: String)
    }

    interface OnAdLogEventListener {
        fun onEvent(msg: String)
    }

    interface OnMomentoBannerClick {
        fun onClick(isMomentoClick: Boolean)
    }
}
