/*
 * Runs a waterfall of lock-screen bottom ads inside one container view. An order of network keys
 * is read from preferences (or a built-in list), choiceAd starts the entry at adIndex, and that
 * network's callbacks either show its view and tear down every other network, or advance adIndex
 * and call choiceAd again. A main-thread Handler carries one timeout per request; Nimbus uses its
 * own tagged message, and per-network timeout flags make a callback that arrives after its timeout
 * return early. adState, adIndex, adRefreshCount and the view fields are shared by all callbacks,
 * both timeout runnables and the public lifecycle methods. Callers run initAdSettings (plus
 * setParent for the Coupang SDK banner) before screenOn, and forward screenOff, onResume, onPause
 * and onDestroy from the host.
 */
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
import android.util.AttributeSet
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.network.model.Phone
import com.veldatra.ads.Momento
import com.veldatra.ads.MomentoInitializeOption
import android.os.Bundle
import android.text.TextUtils
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.lockScreenBottomAdOrder
import com.dalritix.dalritix.util.isTesterInspectAuth
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment
import com.gomfactory.adpie.sdk.AdView
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.visible
import com.gomfactory.adpie.sdk.NativeAd
import com.gomfactory.adpie.sdk.nativeads.NativeAdView
import com.gomfactory.adpie.sdk.util.ReportUtil
import com.gomfactory.adpie.sdk.nativeads.NativeAdData
import com.onnuridmc.exelbid.common.ExelBidError
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.ViewGroup
import com.dalritix.dalritix.util.KotlinUtils
import com.fsn.cauly.CaulyAdInfo
import com.fsn.cauly.CaulyAdInfoBuilder
import com.fsn.cauly.CaulyAdView
import com.fsn.cauly.CaulyAdViewListener
import com.fsn.cauly.CaulyAdBannerView
import com.fsn.cauly.CaulyAdBannerViewListener
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import android.util.Log
import android.widget.RelativeLayout
import com.applovin.impl.sdk.nativeAd.AppLovinMediaView
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.v2.extension.bindCoupangAdsViewModel
import com.coupang.ads.AdsContext
import com.coupang.ads.config.AdsCreativeSize
import com.coupang.ads.config.AdsMode
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.veldatra.ads.MomentoLogCallback
import com.veldatra.services.banner.common.BannerListener
import com.veldatra.services.banner.common.BannerSize
import com.veldatra.services.common.MomentoError
import com.veldatra.services.banner.ads.view.MediationBannerView
import com.dalritix.dalritix.extensions.addClickV2DebugData
import android.view.Gravity
import android.widget.FrameLayout
import com.adsbynimbus.NimbusAdManager
import com.adsbynimbus.NimbusError
import com.adsbynimbus.openrtb.request.Format
import com.adsbynimbus.render.AdEvent
import com.adsbynimbus.request.NimbusRequest
import com.adsbynimbus.request.NimbusResponse
import com.dalritix.dalritix.extensions.addNimbusDuplicateRequest
import com.nasmedia.admixer.common.core.AXAdNativeView
import com.nasmedia.admixer.common.nativeads.NativeAdViewBinder
import com.google.android.gms.ads.LoadAdError
import com.nasmedia.admixer.ads.AdEvent as AdmixerAdEvent
import com.nasmedia.admixer.ads.AdInfo
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.v2.extension.removeObserves
import android.graphics.Color
import android.os.Message
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.applovin.sdk.AppLovinSdkUtils
import com.dalritix.dalritix.extensions.addNudgeLogI
import com.dalritix.dalritix.workmanager.LockScreenInfoWorker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import org.joda.time.DateTime
import com.dalritix.dalritix.extensions.addPurpose
import com.dalritix.dalritix.v2.util.FirebaseEventUtils

// Lock-screen banner view that shows mediated ads. The timeout runnables tear
// down whichever ad has stalled and pick the next one.
class LockScreenMediationBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AdFrameLayout(context, attrs) {
    /**
     * Callbacks to the host that owns the fallback banner. onInitBackfillBanner runs at the start
     * of every choiceAd call, including retries. onHideBackfillBanner runs after a network's ad is
     * shown through destroyOtherAdView. onShowBackfillBanner and then onImpression run once the
     * order is exhausted or choiceAd throws. requestSubBanner runs on every loadAd, whether or not
     * a new round starts.
     */
    interface OnBackfillBannerListener {
        fun onInitBackfillBanner()

        fun onHideBackfillBanner()

        fun onShowBackfillBanner()

        fun onImpression()

        fun requestSubBanner()
    }

    /**
     * Host references. activity is set by initAdSettings and passed to most SDK constructors;
     * several init methods dereference it with !!, so initAdSettings must run before the first ad
     * is chosen. componentActivity and fragment come from setParent and are used only for the
     * Coupang SDK banner's view-model binding and its observer removal.
     */
    private var activity: Activity? = null
    private var componentActivity: ComponentActivity? = null
    private var fragment: Fragment? = null

    /**
     * Order keys that all map to the single ADState.ADFIT entry and differ only in unit id and
     * size, which are picked through the sub-type recorded on that entry. Wherever an order key
     * must become an ADState or a teardown decision, this list is consulted, because
     * ADState.valueOf would throw for three of these four names.
     */
    private val adfitTypes = arrayListOf("ADFIT", "ADFIT1", "ADFIT100", "ADFIT100_1")

    /**
     * Latest Momento request id per ADState name. getMomentoLogCallback fills it when the SDK logs
     * an ad response, and the touch listener's onClick reads it so click-v2 events carry the id of
     * the ad that was served. Entries are overwritten on each response and never removed.
     */
    private val momentoRequestIdMap: HashMap<String, String> = HashMap()

    /**
     * Which network has a request in flight, or IDLE once that request succeeded, failed or timed
     * out; null only before the first request. Every callback compares it with its own state and
     * ignores results that do not match, so a late answer from an earlier network cannot replace
     * the current one.
     */
    internal var adState: ADState? = null

    private var onMomentoBannerClick: OnMomentoBannerClick? = null
    private var onBackfillBannerListener: OnBackfillBannerListener? = null
    private var onAdLogEventListener: OnAdLogEventListener? = null

    /**
     * One field per network, holding the view or SDK object of its latest request. The matching
     * destroy method nulls it, and a null field makes the next init build a fresh instance.
     */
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

    /**
     * Controller Nimbus hands back on render. onResume and onPause start and stop it, and
     * destroyNIMBUS uses it to find and remove the rendered view before destroying it.
     */
    private var nimbusController: AdController? = null

    /**
     * Internal so code elsewhere in the module can reach the Admixer native view; timeoutADMIXER
     * below is internal for the same reach.
     */
    internal var admixerNativeView: AdmixerNoTimeoutNativeAdView? = null

    private var appLovin50View: AppLovinAdView? = null

    /**
     * The loader, the template view it fills, and the last ad it delivered. A new delivery
     * destroys the previous MaxAd through the loader, and destroyAPPLOVINMAX releases all three.
     */
    private var maxNativeAdLoader: MaxNativeAdLoader? = null
    private var maxNativeAdView: MaxNativeAdView? = null
    private var maxLoadedNativeAd: MaxAd? = null

    private var maxAdView50View: MaxAdView? = null

    /**
     * WebView for the HTML-tag Coupang ad. coupangError records whether the page reported an error
     * during the current load, so onPageFinished, which still runs after an error, does not show a
     * failed page.
     */
    private var coupangView: WebView? = null
    private var coupangError: Boolean = false

    private var coupangSdkLbView: AdsBannerView? = null

    private var admixer50View: AdmixerNoTimeoutBannerAdView? = null
    private var admobNativeView: AdMobNativeAdView? = null
    private var admobNativeV2View: AdMobNativeAdView? = null

    /**
     * Ordered network keys tried one by one. initAdOrder fills it from PREF_BOTTOM_AD_ORDER or a
     * built-in default, and requestAdOrder may replace it with the shared tester order.
     */
    private var adOrder = ArrayList<String>()

    /**
     * Position in adOrder of the network being tried. screenOn resets it to 0; every failure and
     * timeout adds 1, and reading past the end sends choiceAd into its all-failed branch.
     */
    private var adIndex: Int = 0
    /**
     * Screen-ons since the shown ad was chosen. Each successful load adds 1, any click resets it
     * to 0, and loadAd compares it with adRefreshIndex to keep the current ad or start a new
     * round.
     */
    internal var adRefreshCount = 0
    /**
     * Refresh threshold for adRefreshCount. initAdSettings and requestAdOrder overwrite it from
     * PREF_BOTTOM_AD_REFRESH_COUNT, whose default there is 1, so the initial 5 only applies before
     * either runs.
     */
    private var adRefreshIndex = 5
    /**
     * Seconds passed to the three Cauly builders as their reload interval; read from
     * PREF_BOTTOM_AD_REFRESH_TIME with 60 as default.
     */
    private var adRefreshTime = 60
    /**
     * Guards requestAd so only one load runs per screen-on. requestAd sets it; screenOff and
     * onPause clear it.
     */
    private var isAlreadyCallAd = false

    private var lockScreenReportListener: LockScreenReportListener? = null

    private var userCreateKey: String? = null
    /**
     * Invite code read once when the view is constructed; initTrace attaches it as the CODE
     * attribute of each performance trace.
     */
    private val userInviteCode: String = SSP.getString("CODE", "")

    /**
     * Performance trace of the current request, or null when the user is not sampled by
     * isPerformer. initTrace replaces it on every request and stopTrace closes it.
     */
    private var adTrace: Trace? = null

    /**
     * Timeout flags, one per network. The timeout runnable sets the flag of the network it gave up
     * on; that network's next load or fail callback sees it, clears it and returns without
     * touching adState, adIndex or the timer, so the late answer is dropped. Only the first late
     * callback is swallowed, and initAdFlags clears all flags before each new round.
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
    internal var timeoutADMIXER = false
    private var timeoutADMIXER50 = false
    private var timeoutADMOBNATIVE = false
    private var timeoutADMOBNATIVEV2 = false
    /**
     * Marks that the current ADFIT view has already delivered its first answer; later loads or
     * failures are SDK-driven refreshes and are logged as extra requests. destroyADFIT clears it.
     */
    private var isAdfitRefreshRequest = false

    /**
     * Event logger shared by every callback, built with three fixed labels. All its events carry
     * the bundles produced by ADState plus the current ad_group string.
     */
    val firebaseAdEventLogger: BannerAdEventLogger = LockScreenBannerAdEventLoggerImpl("STEPAPP", "LOCKSCREEN", "BOTTOM")
    /**
     * Records touch-down and click-v2 events per ad name; the Momento native click handlers attach
     * that history to their click-v2 debug event and clear it after each click.
     */
    private val clickV2ErrorChecker: ClickV2ErrorChecker = ClickV2ErrorChecker()

    /**
     * Registers the container's touch callbacks once, at construction. onTouchDown and onClick
     * receive the ad name from AdFrameLayout and log touch and click-v2 events with the current ad
     * order attached.
     */
    init {
        setOnTouchEventListener(object : TouchEventListener {
            // The checker is updated before any bundle is built, so the history it holds already
            // includes this click when a Momento click handler reads it.
            override fun onClick(adName: String) {
                clickV2ErrorChecker.recordClickV2(adName)
                // An ad name that is not an ADState entry or ADFIT sub-type produces a bundle
                // carrying only the ad_group string.
                val adInfo = getAdInfoBundleWithAdOrder(adName)
                when (adName) {
                    "MOMENTO_NATIVE_BACKFILL", "MOMENTO_NATIVE_LOW", "MOMENTO_NOPMP", "MOMENTO_NATIVE_PA", "MOMENTO_NATIVE_PERFORMENTO", "MOMENTO_META", "MOMENTO100", "MOMENTO_NATIVE", "MOMENTO", "MOMENTO_MED" -> {
                        // 모멘토 광고에는 요청정보가 여기에 기록된다.
                        adInfo.addRequestId(momentoRequestIdMap.getOrDefault(adName, ""))
                    }
                    "ADMOB_NATIVE" -> {
                        admobNativeView?.let {
                            // Works on a deep copy, so the debug marker and layout type stay out
                            // of the click-v2 event logged below.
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
                // Log label per ad name, e.g. "ad_click_v2_MOMENTO_NATIVE", sent to the host
                // listener and the nudge log.
                addLog("ad_click_v2_$adName")
                firebaseAdEventLogger.firebaseLogClickV2(adInfo)
            }

            override fun onClickedAtPosition(clickPosition: ClickPosition) {
            }

            // The touch-down is recorded first so a later click can be compared with it in the
            // click-v2 debug data.
            override fun onTouchDown(adName: String) {
                clickV2ErrorChecker.recordOnTouchDown(adName)
                addLog("ad_view_touch_$adName")
                firebaseAdEventLogger.firebaseLogTouch(getAdInfoBundleWithAdOrder(adName))
            }

            override fun onTouchUp(adName: String) {
            }
        })
    }

    companion object {
        /**
         * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
         */
        const val ONE_HOUR: Int = 60 * 60 * 1000
    
        /**
         * Preference keys holding timeouts in milliseconds: the network-specific key is read first
         * and falls back to the default key. initADPIE uses these constants; the other init
         * methods spell their keys out.
         */
        private const val BOTTOM_AD_TIMEOUT = "PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT"
        private const val BOTTOM_AD_AD_PIE_TIMEOUT = "PREF_BOTTOM_AD_ADPIE_TIMEOUT_COUNT"

        /**
         * Timeout used when neither preference key is set: 2000 ms.
         */
        private const val TIMEOUT_DURATION_DEFAULT: Long = 2000
        /**
         * Result attributes written onto a trace by stopTrace; the timeout runnables write
         * "Timeout" instead.
         */
        private const val TRACE_SUCCESS = "Success"
        private const val TRACE_FAIL = "Fail"
        /**
         * Message "what" code for the Nimbus timeout, so initNIMBUS can ask the handler whether
         * one is still pending; startTimeoutNimbus uses the same value 532.
         */
        private const val MSG_TIMEOUT_NIMBUS = 532
}

    /**
     * Nimbus timeout, posted as its own tagged message instead of through mMasterRunnable. It
     * always logs with the NIMBUS bundle, marks timeoutNIMBUS so a late render or error is
     * dropped, tears down any controller and starts the next entry.
     */
    private val nimbusRunnable = Runnable {
        stopTrace("Timeout")
        // The index moves before choiceAd below reads adOrder again, so the next entry is tried
        // rather than Nimbus.
        adIndex += 1
        addLog("\uD83D\uDD50\u200D ad_timeout_" + adState)
        firebaseAdEventLogger.firebaseLogTimeout(ADState.NIMBUS.adInfoBundle.apply { putAll(adOrderBundle) })
        timeoutNIMBUS = true
        // Removes any rendered Nimbus view; a render that arrives afterwards sees timeoutNIMBUS
        // and destroys its own controller.
        destroyNIMBUS()

        adState = ADState.IDLE
        choiceAd()
    }

    /**
     * Handler on the main looper; both timeout runnables and their cancellations go through it, so
     * timeouts run on the main thread.
     */
    private val mMasterHandler = Handler(Looper.getMainLooper())
    /**
     * Generic timeout, posted by startTimeout for every network except Nimbus. It logs the timeout
     * with the bundle of the network named by adState, sets that network's timeout flag, tears its
     * view down and starts the next entry. Every matching success or failure callback calls
     * stopTimeout first, so this runs only when the network did not answer in time.
     */
    private val mMasterRunnable = Runnable {
        stopTrace("Timeout")
        adIndex += 1
        addLog("\uD83D\uDD50\u200D ad_timeout_" + adState.toString())
        // adState is null only before any request; an empty bundle is logged then.
        firebaseAdEventLogger.firebaseLogTimeout(adState?.adInfoBundle?.apply { putAll(adOrderBundle) } ?: bundleOf())
        when (adState) {
            ADState.ADPIE -> {
                timeoutADPIE = true
                destroyADPIE()
            }

            ADState.ADPIE100 -> {
                timeoutADPIE100 = true
                destroyADPIE100()
            }

            ADState.ADPIE_NATIVE -> {
                timeoutADPIENATIVE = true
                destroyADPIENATIVE()
            }

            ADState.ADPIE_NOPEN -> {
                timeoutADPIENOPEN = true
                destroyADPIENOPEN()
            }

            ADState.EXELBID -> {
                timeoutEXELBID = true
                destroyEXELBID()
            }

            ADState.EXELBID_O -> {
                timeoutEXELBIDO = true
                destroyEXELBIDO()
            }

            ADState.CAULY -> {
                timeoutCAULY = true
                destroyCAULY()
            }

            ADState.CAULY100 -> {
                timeoutCAULY100 = true
                destroyCAULY100()
            }

            ADState.CAULY650 -> {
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

            ADState.COUPANG_SDK_LB -> {
                timeoutCOUPANGSDKLB = true
                destroyCOUPANGSDKLB()
            }

            ADState.APPLOVIN_MAX -> {
                timeoutAPPLOVINMAX = true
                destroyAPPLOVINMAX()
            }

            ADState.APPLOVIN50 -> {
                timeoutAPPLOVIN50 = true
                destroyAPPLOVIN50()
            }

            ADState.APPLOVIN_MAX50 -> {
                timeoutAPPLOVINMAX50 = true
                destroyAPPLOVINMAX50()
            }

            ADState.MOMENTO -> {
                timeoutMOMENTO = true
                // Momento views are told about the timeout through their own SDK call before they
                // are destroyed; the other networks are only destroyed.
                momentoBannerView?.sendTimeoutEvent()
                destroyMOMENTO()
            }

            ADState.MOMENTO100 -> {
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

            ADState.ADMIXER50 -> {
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
        // Set to IDLE before choiceAd so the next init starts from a clean state; IDLE or states
        // without a case above only advance the index.
        adState = ADState.IDLE
        choiceAd()
    }

    /**
     * Receives progress labels from requestAd, loadAd and choiceAd: "requestAd",
     * "requestAdDuplicated", "loadAd" and "firstLook".
     */
    interface LockScreenReportListener {
        fun onReport(type: String)
    }

    /**
     * Receives every string passed to addLog; a null message arrives as an empty string.
     */
    interface OnAdLogEventListener {
        fun onEvent(msg: String)
    }

    /**
     * Told on each click whether it was on a Momento ad (true) or on any other network (false).
     */
    interface OnMomentoBannerClick {
        fun onClick(isMomentoClick: Boolean)
    }

    /**
     * Clears every timeout flag before loadAd starts a new round, so a flag left by a network that
     * timed out in an earlier round cannot swallow that network's first answer in this one.
     */
    private fun initAdFlags() {
        timeoutADPIE = false
        timeoutADPIE100 = false
        timeoutADPIENATIVE = false
        timeoutADPIENOPEN = false
        timeoutEXELBID = false
        timeoutEXELBIDO = false
        timeoutCAULY = false
        timeoutCAULY100 = false
        timeoutCAULY650 = false
        timeoutADFIT = false
        timeoutCOUPANG = false
        timeoutCOUPANGSDKLB = false
        timeoutAPPLOVINMAX = false
        timeoutAPPLOVINMAX50 = false
        timeoutAPPLOVIN50 = false
        timeoutMOMENTO = false
        timeoutMOMENTO100 = false
        timeoutMEDMOMENTO = false
        timeoutMOMENTOMETA = false
        timeoutMOMENTONATIVE = false
        timeoutMOMENTONATIVELOW = false
        timeoutMOMENTONATIVEBACKFILL = false
        timeoutMOMENTONOPMP = false
        timeoutMOMENTONATIVEPERFORMENTO = false
        timeoutMOMENTONATIVEPA = false
        timeoutNIMBUS = false
        timeoutADMIXER = false
        timeoutADMIXER50 = false
        timeoutADMOBNATIVE = false
        timeoutADMOBNATIVEV2 = false
    }
    /**
     * Must run before screenOn: stores the activity the SDK constructors need, loads the refresh
     * settings and ad order, initialises the Momento SDK if it is not yet initialised, and gives
     * Momento the phone number when it has no phone id yet.
     */
    fun initAdSettings(activity: Activity) {
        this.activity = activity
        // Refresh time falls back to 60 seconds and the refresh threshold to 1 when the
        // preferences are absent.
        adRefreshTime = SSP.getInt("PREF_BOTTOM_AD_REFRESH_TIME", 60)
        adRefreshIndex = SSP.getInt("PREF_BOTTOM_AD_REFRESH_COUNT", 1)
        initAdOrder()
        // Momento.isInitialized guards the setup, so calling initAdSettings again for a new
        // activity leaves the SDK as it is.
        if (!Momento.isInitialized()) {
            Momento.setDebugMode(Utils.isDebug())
            // Passes the browser package names Momento should target and the one it should ignore,
            // with debug mode following the app's debug state.
            Momento.initialize(activity,
                MomentoInitializeOption.Builder()
                    .setTargetBrowser("com.android.chrome", "com.sec.android.app.sbrowser")
                    .setIgnoredBrowser("com.nhn.android.search")
                    .build()
            )
        }
        // Sets the phone number only when Momento has no phone id and Utils finds a number; a null
        // Phone leaves Momento unchanged.
        context?.let {
            if (!Momento.isPhoneIdExisted()) {
                Utils.getPhoneNumber(it)?.let { phone: Phone ->
                    Momento.setPhoneNumber(
                        it,
                        phone.countryCode,
                        phone.number
                    )
                }
            }
        }
    }
    /**
     * Gives the Coupang SDK banner an activity to bind its view model to; either overload is
     * enough, and destroyCOUPANGSDKLB prefers the activity when both are set.
     */
    fun setParent(activity: ComponentActivity) {
        componentActivity = activity
    }
    fun setParent(fragment: Fragment) {
        this.fragment = fragment
    }
    //화면을 켰을때, 광고 요청 인덱스 리셋
    fun screenOn() {
        // requestAdOrder runs before requestAd so a changed server order or the tester order is in
        // place before the first entry is chosen.
        addLog("MinimalFragment : SCREEN-ON")
        adIndex = 0
        requestAdOrder()
        requestAd()
    }
    /**
     * Re-arms requestAd for the next screen-on and lets loadBottomAdInfo schedule a settings
     * refresh when its stored time has passed.
     */
    fun screenOff() {
        isAlreadyCallAd = false
        addLog("MinimalFragment : SCREEN-OFF")
        loadBottomAdInfo()
    }
    /**
     * Allows one loadAd per screen-on. The first call sets isAlreadyCallAd and loads; any further
     * call before screenOff or onPause only reports "requestAdDuplicated" and returns.
     */
    private fun requestAd() {

        if (isAlreadyCallAd) {
            lockScreenReportListener?.onReport("requestAdDuplicated")
            return
        } else {
            isAlreadyCallAd = true
            lockScreenReportListener?.onReport("requestAd")
            loadAd()
        }


    }

    /**
     * Decides whether this screen-on gets a new ad or keeps the one on screen. A new round
     * (initAdFlags, then choiceAd) starts when the last impression is more than an hour old, when
     * adRefreshCount is 0, or when it has reached adRefreshIndex; otherwise the count grows by one
     * and the shown ad stays. Example with adRefreshIndex 3: a load brings the count to 1, the
     * next two screen-ons raise it to 2 and 3, and the fourth finds 3 ≥ 3 and chooses again.
     */
    private fun loadAd() {
        lockScreenReportListener?.onReport("loadAd")

        // Asks the host for its sub banner on every load, before the refresh decision below.
        onBackfillBannerListener?.requestSubBanner()
        when {
            // The hour check comes first, so a stale impression forces a new ad even in the middle
            // of a refresh cycle. The count is set to 0 after choiceAd returns; a success callback
            // that runs afterwards raises it to 1 again.
            isPassOneMinuteLastImpression() -> {
                // Logs that the built-in order is in use because the order request failed; see
                // isDefaultBottomOrder.
                if (isDefaultBottomOrder()) {
                    firebaseAdEventLogger.firebaseLogDebug(
                        bundleOf().addDebugData("ad_order_default")
                    )
                }
                // Flags are cleared before choiceAd so late answers from the previous round no
                // longer count as timed out.
                initAdFlags()
                choiceAd()
                adRefreshCount = 0
            }
            // A count of 0 means nothing loaded since the last reset, or the last ad was clicked.
            // Unlike the other two branches the count is not reset here; the success callback
            // takes it to 1.
            adRefreshCount == 0 -> {
                if (isDefaultBottomOrder()) {
                    firebaseAdEventLogger.firebaseLogDebug(
                        bundleOf().addDebugData("ad_order_default")
                    )
                }
                initAdFlags()
                choiceAd()
            }
            // At the threshold a new round starts and the count is cleared; with adRefreshIndex 1
            // this happens on every screen-on after a successful load.
            adRefreshCount >= adRefreshIndex -> {
                if (isDefaultBottomOrder()) {
                    firebaseAdEventLogger.firebaseLogDebug(
                        bundleOf().addDebugData("ad_order_default")
                    )
                }
                initAdFlags()
                choiceAd()
                adRefreshCount = 0
            }
            else -> {
                // Keeps the ad on screen for this screen-on and counts it toward the threshold.
                adRefreshCount++
            }
        }
    }
    /**
     * True when adOrder contains the "DEFAULT" key, as the built-in fallback order does, and
     * LockScreenFragment has flagged the order request as failed.
     */
    private fun isDefaultBottomOrder() =
        adOrder.contains("DEFAULT") && LockScreenFragment.isOrderRequestFailed

    /**
     * Compares against one hour: true when more than 3,600,000 ms have passed since
     * PREF_BOTTOM_AD_IMPRESSION_MILLIS, which destroyOtherAdView writes on every shown ad. With no
     * stored value the current time is the default, the difference is 0 and the result is false.
     */
    private fun isPassOneMinuteLastImpression(): Boolean {
        val calendar = System.currentTimeMillis()
        val impressionTime =
            SSP.getLong("PREF_BOTTOM_AD_IMPRESSION_MILLIS", calendar)

        return calendar - impressionTime > (60L * 60 * 1000)
    }
    /**
     * Resumes the two views paused in onPause and restarts the Nimbus controller; views that are
     * not currently built are skipped by the safe calls.
     */
    fun onResume() {
        caulyAdView?.resume()
        adfitView?.resume()
        nimbusController?.start()
    }
    /**
     * Also re-arms requestAd, so the next screen-on after returning to the foreground loads again.
     */
    fun onPause() {
        isAlreadyCallAd = false
        caulyAdView?.pause()
        adfitView?.pause()
        nimbusController?.stop()
    }
    /**
     * Cancels both pending timeouts before destroying the views, so neither runnable fires on a
     * torn-down container; destroyAllAdView logs no impression and leaves the backfill banner as
     * it is.
     */
    fun onDestroy() {
        stopTimeout()
        stopTimeoutNimbus()
        destroyAllAdView()
    }
    /**
     * Reloads the refresh settings and the order only when PREF_BOTTOM_AD_IS_DATA_CHANGE is set
     * (true when absent), then clears the flag so later screen-ons reuse the order already parsed.
     */
    private fun requestAdOrder() {
        if (SSP.getBoolean("PREF_BOTTOM_AD_IS_DATA_CHANGE", true)) {
            adRefreshTime = SSP.getInt(
                "PREF_BOTTOM_AD_REFRESH_TIME",
                60
            )
            adRefreshIndex = SSP.getInt(
                "PREF_BOTTOM_AD_REFRESH_COUNT",
                1
            )

            initAdOrder()
            // The flag is written with apply, so the write completes asynchronously; the in-memory
            // order is already updated by then.
            SSP.edit()
                .put("PREF_BOTTOM_AD_IS_DATA_CHANGE", false)
                .apply()
        }


        // For tester accounts the shared lockScreenBottomAdOrder takes over once it is non-empty;
        // while empty it is seeded with the current order. Both assignments share one list object,
        // so changes through either name are seen by both.
        if (isTesterInspectAuth()) {
            if (lockScreenBottomAdOrder.isNotEmpty()) {
                adOrder = lockScreenBottomAdOrder
            } else {
                lockScreenBottomAdOrder = adOrder
            }
        }
    }
    /**
     * Parses PREF_BOTTOM_AD_ORDER by splitting on a comma followed by one space: "MOMENTO,
     * CAULY100" gives ["MOMENTO", "CAULY100"], while "MOMENTO,CAULY100" stays one entry that
     * choiceAd skips as unknown. An absent or empty value selects the built-in order.
     */
    private fun initAdOrder() {
        val adOrderStr = SSP.getString("PREF_BOTTOM_AD_ORDER", null)

        if (!TextUtils.isEmpty(adOrderStr)) {
            adOrder = arrayListOf()
            // The !! holds because TextUtils.isEmpty returned false, which rules out null.
            adOrder.addAll(adOrderStr!!.split(", ".toRegex()).toTypedArray())
        } else {
            // The trailing "DEFAULT" has no branch in choiceAd, so reaching it only moves the
            // index. With these nine keys, failing the first eight leads to index 8, then 9, and
            // the all-failed path.
            adOrder = arrayListOf(
                "MOMENTO_NATIVE",
                "EXELBID",
                "CAULY100",
                "ADPIE_NATIVE",
                "MOMENTO100",
                "CAULY",
                "MOMENTO",
                "ADFIT100",
                "DEFAULT"
            )
        }
    }
    /**
     * Starts the network at adOrder[adIndex]. Unknown keys add 1 to adIndex and recurse; reading
     * past the end throws IndexOutOfBoundsException, caught below as "every ad failed". Each init
     * method sets adState and a timeout, and its callbacks call choiceAd again on failure, so the
     * order is walked one request at a time.
     */
    private fun choiceAd() {
        try {
            // Fires before every attempt, including retries after failures and timeouts.
            onBackfillBannerListener?.onInitBackfillBanner()
            // Throws IndexOutOfBoundsException once every entry has been tried; the catch below
            // turns that into the backfill path.
            val adType = adOrder[adIndex]

            // The first-look event is logged only for the first entry of a round, i.e. at most
            // once per screen-on.
            if (adIndex == 0) {
                addLog("ad_first_look_$adType")
                firebaseAdEventLogger.firebaseLogFirstLook(getAdInfoBundleWithAdOrder(adType))
                lockScreenReportListener?.onReport("firstLook")
            }

            when (adType) {
                "ADFIT" -> {
                    // ADFIT keys go through getAdUnitId, which records the sub-type on the shared
                    // ADFIT enum entry before reading its unit id; all four keys share one init
                    // method and one view.
                    initADFIT(ADState.ADFIT.getAdUnitId(adType), adType)
                }
                "ADFIT1" -> {
                    initADFIT(ADState.ADFIT.getAdUnitId(adType), adType)
                }
                "ADFIT100" -> {
                    initADFIT(ADState.ADFIT.getAdUnitId(adType), adType)
                }
                "ADFIT100_1" -> {
                    initADFIT(ADState.ADFIT.getAdUnitId(adType), adType)
                }
                "ADPIE" -> initADPIE()
                "ADPIE100" -> initADPIE100()
                "ADPIE_NATIVE" -> initADPIENATIVE()
                "ADPIE_NOPEN" -> initADPIENOPEN()
                "COUPANG" -> initCOUPANG()

                "EXELBID" -> initEXELBID()
                "EXELBID_O" -> initEXELBIDO()
                "CAULY" -> initCAULY()
                "CAULY100" -> initCAULY100()
                "CAULY650" -> initCAULY650()
                "MOMENTO_MED" -> initMEDMOMENTO()
                "MOMENTO_META" -> initMOMENTOMETA()
                "MOMENTO" -> initMOMENTO()
                "MOMENTO100" -> initMOMENTO100()
                "MOMENTO_NOPMP" -> initMOMENTONOPMP()
                "MOMENTO_NATIVE" -> initMOMENTONATIVE()
                "MOMENTO_NATIVE_LOW" -> initMOMENTONATIVELOW()
                "MOMENTO_NATIVE_PERFORMENTO" -> initMOMENTONATIVEPERFORMENTO()
                "MOMENTO_NATIVE_PA" -> initMOMENTONATIVEPA()
                "MOMENTO_NATIVE_BACKFILL" -> initMOMENTONATIVEBACKFILL()
                "APPLOVIN_MAX" -> initAPPLOVINMAX()
                "APPLOVIN_MAX50" -> initAPPLOVINMAX50()
                "APPLOVIN50" -> initAPPLOVIN50()
                "NIMBUS" -> initNIMBUS()
                "ADMIXER" -> initADMIXER()
                "ADMIXER50" -> initADMIXER50()
                "ADMOB_NATIVE" -> initADMOBNATIVE()
                "ADMOB_NATIVE_V2" -> initADMOBNATIVEV2()
                "COUPANG_SDK_LB" -> initCOUPANGSDKLB()
                else -> {
                    // Unknown keys, including "DEFAULT", are skipped by recursion, one level per
                    // consecutive unknown key.
                    addLog("기존에 없던 광고! $adType")
                    adIndex++
                    choiceAd()
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            // Order exhausted: the refresh count is cleared so the next screen-on starts a new
            // round, every ad view is removed, and the slot is handed to the host's backfill
            // banner.
            adRefreshCount = 0
            firebaseAdEventLogger.firebaseLogAllFailed(adOrderBundle)
            addLog("# 모든광고실패 # " + e.message)
            destroyAllAdView()

            onBackfillBannerListener?.onShowBackfillBanner()

            onBackfillBannerListener?.onImpression()
        } catch (e: Exception) {
            // Any other exception while starting a network ends the round the same way instead of
            // moving to the next entry; its text is logged as well.
            adRefreshCount = 0
            firebaseAdEventLogger.firebaseLogAllFailed(adOrderBundle)
            addLog("# 모든광고실패 # " + e.message)
            addLog(e.toString())
            destroyAllAdView()

            onBackfillBannerListener?.onShowBackfillBanner()

            onBackfillBannerListener?.onImpression()
        }
    }
    /**
     * Builds the analytics bundle for an order key. ADFIT sub-types go through ADState.ADFIT with
     * the key recorded; other keys go through ADState.valueOf, and names that are not ADState
     * entries give an empty bundle. The ad_group string of the current order is added in both
     * cases.
     */
    private fun getAdInfoBundleWithAdOrder(adType: String): Bundle {
        val bundle = if (adfitTypes.contains(adType)) {
            ADState.ADFIT.getAdInfoBundle(adType)
        } else {
            // valueOf throws IllegalArgumentException for an unknown name; runCatching turns that
            // into an empty bundle.
            kotlin.runCatching { ADState.valueOf(adType).adInfoBundle }.getOrElse { bundleOf() }
        }

        bundle.putAll(adOrderBundle)
        return bundle
    }
    /**
     * ADPIE request, the template the other init methods repeat: tear down the old view, open a
     * trace, build the view and its listener, start the load, set adState, start the timeout,
     * start the trace and log the request. Because destroyADPIE runs first, adPieView is always
     * null below and a new view is built each call.
     */
    private fun initADPIE() {
        destroyADPIE()
        initTrace("ad_perf_ADPIE")
        if (adPieView == null) {
            val view = AdView(activity)
            view.setSlotId(ADState.ADPIE.unitId)
            view.setScaleUp(true)
            // SDK landing is disabled; the landing listener below opens the URL through OutLink
            // itself and logs the click.
            view.setLandingEnabled(false)
            view.setAdLandingListener { url ->
                addLog("ad_click_ADPIE")
                firebaseAdEventLogger.firebaseLogClick(
                    ADState.ADPIE.adInfoBundle.apply { putAll(adOrderBundle) }
                )
                // Reports a non-Momento click, and the cleared count makes the next screen-on load
                // a new ad.
                setMomentoClick(false)
                adRefreshCount = 0
                url?.also {
                    OutLink.start(view.context, it)
                }
            }
            // Each callback checks the timeout flag first, then stops the timer and trace, then
            // checks adState; only a callback that passes all three changes the order.
            view.setAdListener(object : AdView.AdListener {
                override fun onAdLoaded() {
                    // A load after the timeout is dropped: the flag is cleared and the view,
                    // already destroyed by the timeout runnable, is not shown.
                    if (timeoutADPIE) {
                        timeoutADPIE = false
                        return
                    }

                    stopTimeout()
                    stopTrace("Success")

                    // adState other than ADPIE means the order has moved on; the answer is logged
                    // as not matching and ignored.
                    if (adState != ADState.ADPIE) {
                        addLog("❌ ad_not_match_ADPIE_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(
                            ADState.ADPIE.adInfoBundle.apply { putAll(adOrderBundle) }
                        )
                        return
                    }

                    // Success: the slot goes idle, the refresh count grows, destroyOtherAdView
                    // logs the impression and removes every other network, and the view is
                    // attached.
                    adState = ADState.IDLE
                    adRefreshCount++
                    destroyOtherAdView("ADPIE")
                    addAdBannerView(adPieView!!)
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    if (timeoutADPIE) {
                        timeoutADPIE = false
                        return
                    }

                    stopTimeout()
                    stopTrace("Fail")

                    if (adState != ADState.ADPIE) {
                        addLog("❌ ad_not_match_ADPIE_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(
                            ADState.ADPIE.adInfoBundle.apply { putAll(adOrderBundle) }
                        )
                        return
                    }

                    // Maps ADPIE error codes to log labels; the raw code is what the fail event
                    // receives below.
                    when (errorCode) {
                        100 -> addLog("ad_failed_ADPIE: 광고없음($errorCode)")
                        102, 103 -> addLog("ad_failed_ADPIE: 네트워크오류($errorCode)")
                        104 -> addLog("ad_failed_ADPIE: 내부오류($errorCode)")
                        105 -> addLog("ad_failed_ADPIE: SDK초기화오류($errorCode)")
                        106 -> addLog("ad_failed_ADPIE: 중복요청($errorCode)")
                        107 -> addLog("ad_failed_ADPIE: 컨텐츠로딩오류($errorCode)")
                        108 -> addLog("ad_failed_ADPIE: 서버데이터오류($errorCode)")
                        109 -> addLog("ad_failed_ADPIE: 레이아웃설정오류($errorCode)")
                        110 -> addLog("ad_failed_ADPIE: 타임아웃($errorCode)")
                        else -> addLog("ad_failed_ADPIE: $errorCode")
                    }

                    firebaseAdEventLogger.firebaseLogFailed(
                        ADState.ADPIE.adInfoBundle.apply { putAll(adOrderBundle) }
                            .addFailReason(
                                errorCode.toString(),
                                null,
                            )
                    )
                    // Failure: move past ADPIE, drop its view and try the next entry.
                    adState = ADState.IDLE
                    adIndex++
                    destroyADPIE()
                    choiceAd()
                }

                // The SDK's own click callback; it logs the same click event as the landing
                // listener.
                override fun onAdClicked() {
                    addLog("ad_click_ADPIE")
                    firebaseAdEventLogger.firebaseLogClick(
                        ADState.ADPIE.adInfoBundle.apply { putAll(adOrderBundle) }
                    )
                    setMomentoClick(false)
                    adRefreshCount = 0
                }
            })
            adPieView = view
        }

        // The ADPIE-specific timeout key wins over the default key, which wins over 2000 ms: with
        // only the default key set to 3000, the timeout is 3000 ms.
        adPieView?.load()
        adState = ADState.ADPIE
        startTimeout(
            SSP.getInt(
                BOTTOM_AD_AD_PIE_TIMEOUT,
                SSP.getInt(BOTTOM_AD_TIMEOUT, TIMEOUT_DURATION_DEFAULT.toInt())
            ).toLong()
        )
        adTrace?.start()
        firebaseAdEventLogger.firebaseLogRequest(
            ADState.ADPIE.adInfoBundle.apply { putAll(adOrderBundle) }
        )
        addLog("ad_request_ADPIE")
    }

    /**
     * Same flow as initADPIE for the 320×100 slot, with its own view and timeout flag; it shares
     * the ADPIE timeout key.
     */
    private fun initADPIE100() {
        destroyADPIE100()

        initTrace("ad_perf_ADPIE100")

        if (adPie100View == null) {
            adPie100View = AdView(activity).also { view ->
                view.setSlotId(ADState.ADPIE100.unitId)
                view.setScaleUp(true)
                view.setLandingEnabled(false)
                view.setAdLandingListener { url ->
                    addLog("ad_click_ADPIE100")
                    firebaseAdEventLogger.firebaseLogClick(ADState.ADPIE100.adInfoBundle.apply {
                        putAll(adOrderBundle)
                    })
                    setMomentoClick(false)
                    adRefreshCount = 0

                    url?.let {
                        OutLink.start(view.context, it)
                    }
                }
                view.setAdListener(object : AdView.AdListener {
                    override fun onAdLoaded() {
                        if (timeoutADPIE100) {
                            timeoutADPIE100 = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Success")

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

                        // The success path attaches the view only after the other networks are
                        // removed.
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

        // Load starts before adState is set, in the same order as initADPIE.
        adPie100View?.load()

        adState = ADState.ADPIE100

        startTimeout(
            SSP.getInt("PREF_BOTTOM_AD_ADPIE_TIMEOUT_COUNT", SSP.getInt(
                "PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt()
            )).toLong()
        )

        adTrace?.start()

        firebaseAdEventLogger.firebaseLogRequest(ADState.ADPIE100.adInfoBundle.apply {
            putAll(adOrderBundle)
        })

        addLog("ad_request_ADPIE100")
    }
    /**
     * ADPIE native: the SDK returns ad data that this code binds into the app's 320×100 native
     * layout; impression and click tracking URLs are reported here through ReportUtil.
     * destroyADPIENATIVE runs first, so a new NativeAd is built each call.
     */
    private fun initADPIENATIVE() {
        destroyADPIENATIVE()

        initTrace("ad_perf_ADPIE_NATIVE")

        if (adPieNativeAd == null) {
            adPieNativeAd = NativeAd(activity, ADState.ADPIE_NATIVE.unitId, null).also {
                it.setSkipDownload(true)
                it.setAdListener(object : NativeAd.AdListener {
                    override fun onAdLoaded(nativeAdView: NativeAdView) {
                        // Without an activity there is nothing to inflate or load images with;
                        // this return comes before the timeout flag and the timer are touched, so
                        // the pending timeout moves the order on later.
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

                        // Inflated without a parent; addAdBannerView attaches it to this
                        // container.
                        adPieNativeView = LayoutInflater.from(activity)
                            .inflate(R.layout.layout_native_banner_100, null)

                        adPieNativeView?.let {
                            val ivMain = it.findViewById<ImageView?>(R.id.iv_main_image)
                            val ivIcon = it.findViewById<ImageView?>(R.id.iv_icon)
                            val tvButton = it.findViewById<TextView?>(R.id.tv_button)
                            val tvTitle = it.findViewById<TextView?>(R.id.tv_title)
                            val tvDescription = it.findViewById<TextView?>(R.id.tv_description)

                            // Everything below depends on the returned data; when it is null, or
                            // the activity is gone, the callback ends here after the timer was
                            // already stopped.
                            nativeAdView.nativeAdData?.let { nativeAdData ->
                                if (activity == null || activity!!.isDestroyed) return

                                // Image load failures are ignored
                                ivMain?.let { iv ->
                                    runCatching {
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

                                // Success is recorded only after the texts are bound; images may
                                // still be loading.
                                adState = ADState.IDLE

                                adRefreshCount++

                                destroyOtherAdView("ADPIE_NATIVE")

                                addAdBannerView(it)

                                // Impression tracking URLs are sent when the view is attached, not
                                // when it is drawn.
                                ReportUtil.sendReport(
                                    "NATIVE_IMPRESSION_TAG",
                                    nativeAdData.trackingImpUrls
                                )

                                it.visible()
                                // A tap opens the ad link through OutLink, reports the click
                                // tracking URLs, then runs onAdClicked for the same logging as an
                                // SDK-reported click.
                                it.setOnClickListener {
                                    val link = nativeAdData.link
                                    OutLink.start(context, link)
                                    ReportUtil.sendReport(
                                        "NATIVE_CLICK_TAG",
                                        nativeAdData.trackingClkUrls
                                    )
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
                        // Failure: move past ADPIE_NATIVE, release the NativeAd and try the next
                        // entry.
                        adState = ADState.IDLE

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
                "PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt()
            )).toLong()
        )

        adTrace?.start()

        addLog("ad_request_ADPIE_NATIVE")
        firebaseAdEventLogger.firebaseLogRequest(ADState.ADPIE_NATIVE.adInfoBundle.apply {
            putAll(adOrderBundle)
        })
    }

    /**
     * Same binding flow as ADPIE_NATIVE for the "NOPEN" placement, with its own view, flag and
     * timeout key PREF_BOTTOM_AD_ADPIE_NOPEN_TIMEOUT_COUNT.
     */
    private fun initADPIENOPEN() {
        destroyADPIENOPEN()
        initTrace("ad_perf_ADPIE_NOPEN")
        if (adPieNopenAd == null) {
            adPieNopenAd = NativeAd(activity, ADState.ADPIE_NOPEN.unitId, null).apply {
                setSkipDownload(true)  // 다운로드 스킵
                setAdListener(object : NativeAd.AdListener {
                    override fun onAdLoaded(nativeAdView: NativeAdView) {
                        if (activity == null) return
                        if (timeoutADPIENOPEN) {
                            timeoutADPIENOPEN = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Success")
                        if (adState != ADState.ADPIE_NOPEN) {
                            addLog("❌ ad_not_match_ADPIE_NOPEN_load - ($adState)")
                            firebaseAdEventLogger.firebaseLogNotMatchLoad(
                                ADState.ADPIE_NOPEN.adInfoBundle
                                    .apply { putAll(adOrderBundle) }
                            )
                            return
                        }

                        adPieNopenView = LayoutInflater.from(activity)
                            .inflate(R.layout.layout_native_banner_100, null)
                        // The safe cast ends the callback if inflation returned nothing.
                        val view = adPieNopenView as? View ?: return
                        val ivIllustration =
                            view.findViewById<ImageView>(R.id.iv_main_image)
                        val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
                        val tvCta = view.findViewById<TextView>(R.id.tv_button)
                        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
                        val tvBody = view.findViewById<TextView>(R.id.tv_description)

                        // Ad data and the activity are checked after inflation; either absent, or
                        // the activity destroyed, ends the callback without attaching the view.
                        val nativeAdData: NativeAdData = nativeAdView.getNativeAdData() ?: return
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

                        adState = ADState.IDLE
                        adRefreshCount++
                        destroyOtherAdView("ADPIE_NOPEN")
                        addAdBannerView(view)
                        ReportUtil.sendReport("NATIVE_IMPRESSION_TAG", nativeAdData.trackingImpUrls)
                        view.visible()

                        // Same click handling as ADPIE_NATIVE; the context is taken from this
                        // container.
                        view.setOnClickListener {
                            val link = nativeAdData.link
                            OutLink.start(this@LockScreenMediationBannerView.context, link)
                            ReportUtil.sendReport("NATIVE_CLICK_TAG", nativeAdData.trackingClkUrls)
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
                                ADState.ADPIE_NOPEN.adInfoBundle
                                    .apply { putAll(adOrderBundle) }
                            )
                            return
                        }

                        addLog("ad_failed_ADPIE_NOPENN : $errorCode")
                        firebaseAdEventLogger.firebaseLogFailed(
                            ADState.ADPIE_NOPEN.adInfoBundle
                                .apply { putAll(adOrderBundle) }
                                .addFailReason(errorCode.toString(), null)
                        )

                        adState = ADState.IDLE
                        adIndex++
                        destroyADPIENOPEN()
                        choiceAd()
                    }

                    override fun onAdClicked() {
                        addLog("ad_click_ADPIE_NOPEN")
                        firebaseAdEventLogger.firebaseLogClick(
                            ADState.ADPIE_NOPEN.adInfoBundle
                                .apply { putAll(adOrderBundle) }
                        )
                        setMomentoClick(false)
                        adRefreshCount = 0
                    }

                    override fun onAdShown() {
                    }
                })
            }
        }
        adPieNopenAd?.loadAd()
        adState = ADState.ADPIE_NOPEN
        // Timeout key checked first is PREF_BOTTOM_AD_ADPIE_NOPEN_TIMEOUT_COUNT, then the default
        // key, then 2000 ms.
        startTimeout(
            SSP.getInt(
                "PREF_BOTTOM_AD_ADPIE_NOPEN_TIMEOUT_COUNT",
                SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())
            ).toLong()
        )
        adTrace?.start()
        addLog("ad_request_ADPIE_NOPEN")
        firebaseAdEventLogger.firebaseLogRequest(
            ADState.ADPIE_NOPEN.adInfoBundle
                .apply { putAll(adOrderBundle) }
        )
    }
    /**
     * Exelbid native. No teardown runs first, so an existing exelAdView is reused and only loadAd
     * is called again; a failure or timeout destroys it and the next call builds a new one.
     */
    private fun initEXELBID() {
        initTrace("ad_perf_EXELBID")
        if (exelAdView == null) {
            exelAdView = ExelbidBannerView(
                activity,
                ADState.EXELBID.unitId,
                object : com.onnuridmc.exelbid.common.OnAdNativeListener {
                    override fun onLoaded() {
                        if (timeoutEXELBID) {
                            timeoutEXELBID = false
                            return
                        }

                        stopTimeout()
                        stopTrace("Success")
                        if (adState != ADState.EXELBID) {
                            addLog("❌ ad_not_match_EXELBID_load - ($adState)")
                            firebaseAdEventLogger.firebaseLogNotMatchLoad(
                                ADState.EXELBID.adInfoBundle
                                    .apply { putAll(adOrderBundle) }
                            )
                            return
                        }

                        adState = ADState.IDLE
                        adRefreshCount++
                        exelAdView?.let { view ->
                            if (view.mExelView.isReady) {
                                // Reached only when the SDK reports the ad ready: the view is
                                // attached, the other networks removed, and the ad shown. When not
                                // ready the slot is idle with no Exelbid view attached.
                                addAdBannerView(view)
                                destroyOtherAdView("EXELBID")
                                view.mExelView.show()
                            }
                        }
                    }

                    override fun onClick() {
                        firebaseAdEventLogger.firebaseLogClick(
                            ADState.EXELBID.adInfoBundle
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
                                ADState.EXELBID.adInfoBundle
                                    .apply { putAll(adOrderBundle) }
                            )
                            return
                        }

                        // The log carries the error message, or the status code when the error
                        // object is null.
                        addLog("ad_failed_EXELBID ${error?.errorMessage ?: statusCode}")

                        firebaseAdEventLogger.firebaseLogFailed(
                            ADState.EXELBID.adInfoBundle
                                .apply { putAll(adOrderBundle) }
                                .addFailReason(error?.errorCode.toString(), error?.errorMessage)
                        )
                        adState = ADState.IDLE
                        adIndex++
                        destroyEXELBID()
                        choiceAd()
                    }
                }).apply {
                // The intercept listener logs every tap on the wrapper as a debug event, separate
                // from the SDK's onClick.
                setOnInterceptClickListener {
                    firebaseAdEventLogger.firebaseLogDebug(
                        ADState.EXELBID.adInfoBundle
                            .apply { putAll(adOrderBundle) }
                            .addDebugData("EXELBID_click_wrapper")
                    )
                    addLog("ad_view_click")
                }
            }
        }
        exelAdView?.loadAd()
        adState = ADState.EXELBID
        startTimeout(
            SSP.getInt(
                "PREF_BOTTOM_AD_EXELBID_TIMEOUT_COUNT",
                SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())
            ).toLong()
        )
        adTrace?.start()
        firebaseAdEventLogger.firebaseLogRequest(
            ADState.EXELBID.adInfoBundle
                .apply { putAll(adOrderBundle) }
        )
        addLog("ad_request_EXELBID")
    }

    /**
     * Same as initEXELBID for the EXELBID_O unit, with its own view and flag but the shared
     * EXELBID timeout key.
     */
    private fun initEXELBIDO() {
        initTrace("ad_perf_EXELBID_O")
        if (exelOAdView == null) {
            exelOAdView = ExelbidBannerView(activity, ADState.EXELBID_O.unitId, object : com.onnuridmc.exelbid.common.OnAdNativeListener {
                override fun onFailed(error: ExelBidError?, code: Int) {
                    if (timeoutEXELBIDO) {
                        timeoutEXELBIDO = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState != ADState.EXELBID_O) {
                        addLog("❌ ad_not_match_EXELBID_O_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.EXELBID_O.adInfoBundle.apply { putAll(adOrderBundle) })
                        return
                    }
                    addLog("ad_failed_EXELBID_O " + (error?.errorMessage ?: code))
                    // Here errorCode?.toString() keeps a null error as a null code.
                    firebaseAdEventLogger.firebaseLogFailed(ADState.EXELBID_O.adInfoBundle.apply {
                        putAll(adOrderBundle)
                    }.addFailReason(error?.errorCode?.toString(), error?.errorMessage))
                    adState = ADState.IDLE
                    adIndex++
                    destroyEXELBIDO()
                    choiceAd()
                }

                override fun onLoaded() {
                    if (timeoutEXELBIDO) {
                        timeoutEXELBIDO = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if (adState != ADState.EXELBID_O) {
                        addLog("❌ ad_not_match_EXELBID_O_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.EXELBID_O.adInfoBundle.apply { putAll(adOrderBundle) })
                        return
                    }
                    adState = ADState.IDLE
                    adRefreshCount++
                    exelOAdView?.apply{
                        if(mExelView.isReady){
                            addAdBannerView(this)
                            destroyOtherAdView("EXELBID_O")
                            mExelView.show()
                        }
                    }
                }

                override fun onClick() {
                    firebaseAdEventLogger.firebaseLogClick(ADState.EXELBID_O.adInfoBundle.apply { putAll(adOrderBundle) })
                    addLog("ad_click_EXELBID_O")
                    setMomentoClick(false)
                    adRefreshCount = 0
                }

                override fun onShow() {}
            })
            exelOAdView?.setOnInterceptClickListener(View.OnClickListener {
                firebaseAdEventLogger.firebaseLogDebug(ADState.EXELBID_O.adInfoBundle.apply { putAll(adOrderBundle) }.addDebugData("EXELBID_O_click_wrapper"))
                addLog("ad_view_click")
            })
        }
        exelOAdView?.loadAd()

        adState = ADState.EXELBID_O
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_EXELBID_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())
        adTrace?.start()
        firebaseAdEventLogger.firebaseLogRequest(ADState.EXELBID_O.adInfoBundle.apply { putAll(adOrderBundle) })
        addLog("ad_request_EXELBID_O")
    }
    /**
     * Cauly 320×50. While the screen is off the request is logged together with a failure coded
     * "1166" and the next entry starts at once. Otherwise a fresh CustomCaulyView is configured
     * and attached before it has an ad, and its listener reports success or failure; this method
     * makes no explicit load call.
     */
    private fun initCAULY() {
        if(!KotlinUtils.isScreenOn(context)){
            addLog("ad_failed_CAULY: SCREEN_OFF(1166)")
            firebaseAdEventLogger.firebaseLogRequest(ADState.CAULY.adInfoBundle.apply { putAll(adOrderBundle) })
            firebaseAdEventLogger.firebaseLogFailed(ADState.CAULY.adInfoBundle.apply { putAll(adOrderBundle) }.addFailReason("1166", "Failed is caused by Screen off"))
            // Skipping moves the index here because no callback will run for this entry.
            adIndex++
            choiceAd()
            return
        }

        destroyCAULY()
        initTrace("ad_perf_CAULY")
        if (caulyAdView == null) {
            // Builder options: no effect, lock-screen display enabled, fixed height, and a reload
            // interval of adRefreshTime seconds (60 by default) without dynamic change.
            val info: CaulyAdInfo = CaulyAdInfoBuilder(ADState.CAULY.unitId).effect("None")
                    .enableLock(true)
                    .bannerHeight("Fixed")
                    .reloadInterval(adRefreshTime)
                    .dynamicReloadInterval(false)
                    .build()
            // The view's own click callback reports a non-Momento click and clears the refresh
            // count.
            caulyAdView = CustomCaulyView(activity).setOnClickListener(CustomCaulyView.OnBannerClick {
                setMomentoClick(false)
                adRefreshCount = 0
            })
            caulyAdView?.setAdInfo(info)
            // Attached before any ad arrives, so onReceiveAd does not attach it again.
            addAdBannerView(caulyAdView!!)
            caulyAdView?.setAdViewListener(object : CaulyAdViewListener {
                // The touch hook is installed on every receive, before the timeout check, so a
                // release on a late ad is still logged as a click.
                override fun onReceiveAd(adView: CaulyAdView, isChargableAd: Boolean) {
                    // A click is counted when the touch on the banner is released
                    setCaulyTouchEvent(caulyAdView as ViewGroup, View.OnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_UP) {
                            addLog("ad_click_CAULY")
                            firebaseAdEventLogger.firebaseLogClick(ADState.CAULY.adInfoBundle.apply { putAll(adOrderBundle) })
                        }
                        // Returning false leaves the touch to the Cauly views.
                        false
                    })
                    if (timeoutCAULY) {
                        timeoutCAULY = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if (adState != ADState.CAULY) {
                        addLog("❌ ad_not_match_CAULY_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.CAULY.adInfoBundle.apply { putAll(adOrderBundle) })
                        return
                    }
                    adState = ADState.IDLE
                    adRefreshCount++
                    destroyOtherAdView("CAULY")
                }

                override fun onFailedToReceiveAd(caulyAdView: CaulyAdView, errorCode: Int, error: String) {
                    if (timeoutCAULY) {
                        timeoutCAULY = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState != ADState.CAULY) {
                        addLog("❌ ad_not_match_CAULY_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.CAULY.adInfoBundle.apply { putAll(adOrderBundle) })
                        return
                    }
                    when(errorCode){
                        -200 -> addLog("ad_failed_CAULY: REFRESH_TIME($errorCode)")
                        200 -> addLog("ad_failed_CAULY: NO_AD($errorCode)")
                        100 -> addLog("ad_failed_CAULY: FREE_AD($errorCode)")
                        -100 -> addLog("ad_failed_CAULY: SDK_ERROR($errorCode)")
                        500 -> addLog("ad_failed_CAULY: SERVER_ERROR($errorCode)")
                        400 -> addLog("ad_failed_CAULY: INVALID_APP_ID($errorCode)")
                        else -> addLog("ad_failed_CAULY: $errorCode")
                    }
                    firebaseAdEventLogger.firebaseLogFailed(ADState.CAULY.adInfoBundle.apply { putAll(adOrderBundle) }.addFailReason(errorCode.toString(), error))
                    adState = ADState.IDLE
                    adIndex++
                    destroyCAULY()
                    choiceAd()
                }

                override fun onShowLandingScreen(caulyAdView: CaulyAdView) {}
                override fun onCloseLandingScreen(caulyAdView: CaulyAdView) {}
                override fun onClickAd(caulyAdView: CaulyAdView?) {}
            })
            // Runs inside the null check, which with destroyCAULY above holds on every call.
            addLog("ad_request_CAULY")
        }

        adState = ADState.CAULY
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_CAULY_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())
        adTrace?.start()
        firebaseAdEventLogger.firebaseLogRequest(ADState.CAULY.adInfoBundle.apply { putAll(adOrderBundle) })
    }

    /**
     * Cauly 320×100 with the same screen-off skip. Unlike CAULY, the view is attached in
     * onReceiveAd and shown with show(), and load is called last, after adState and the timeout
     * are set.
     */
    private fun initCAULY100() {
        if (!KotlinUtils.isScreenOn(context)) {
            addLog("ad_failed_CAULY100: SCREEN_OFF(1166)")
            firebaseAdEventLogger.firebaseLogRequest(ADState.CAULY100.adInfoBundle.apply {
                putAll(adOrderBundle)
            })
            firebaseAdEventLogger.firebaseLogFailed(ADState.CAULY100.adInfoBundle.apply {
                putAll(adOrderBundle)
            }.addFailReason("1166", "Failed is caused by Screen off"))
            adIndex++
            choiceAd()
            return
        }
        destroyCAULY100()
        initTrace("ad_perf_CAULY100")
        if (cauly100View == null) {
            val adInfo = CaulyAdInfoBuilder(ADState.CAULY100.unitId)
                    .banner_interval(false)
                    .reloadInterval(adRefreshTime)
                    .dynamicReloadInterval(false)
                    .enableLock(true)
                    .bannerHeight("Fixed")
                    .setBannerSize(320, 100)
                    .effect("None")
                    .build()
            // Click callback with the same effect as in initCAULY.
            cauly100View = CustomCaulyAdBannerView(activity as Context).setOnClickListener(CustomCaulyAdBannerView.OnBannerClick {
                setMomentoClick(false)
                adRefreshCount = 0
            })
            cauly100View?.setAdInfo(adInfo)
            cauly100View?.setShowPreExpandableAd(true)
            cauly100View?.setAdViewListener(object : CaulyAdBannerViewListener {
                override fun onReceiveAd(caulyAdBannerView: CaulyAdBannerView, isChargeableAd: Boolean) {
                    val cauly100ParentView = cauly100View as ViewGroup?
                    setCaulyTouchEvent(cauly100ParentView) { view, event ->
                        when (event.action) {
                            MotionEvent.ACTION_UP -> {
                                addLog("ad_click_CAULY100")
                                firebaseAdEventLogger.firebaseLogClick(ADState.CAULY100.adInfoBundle.apply {
                                    putAll(adOrderBundle)
                                })
                            }
                        }
                        return@setCaulyTouchEvent false
                    }
                    if(timeoutCAULY100){
                        timeoutCAULY100 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if(adState != ADState.CAULY100) {
                        addLog("❌ ad_not_match_CAULY100_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.CAULY100.adInfoBundle.apply {
                            putAll(adOrderBundle)
                        })
                        // return@onReceiveAd leaves only the callback, as a bare return would.
                        return@onReceiveAd
                    }

                    adState = ADState.IDLE
                    adRefreshCount++
                    addAdBannerView(cauly100View)
                    destroyOtherAdView("CAULY100")
                    cauly100View?.show()
                }

                override fun onFailedToReceiveAd(caulyAdBannerView: CaulyAdBannerView, errCode: Int, errMsg: String) {
                    if(timeoutCAULY100){
                        timeoutCAULY100 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if(adState != ADState.CAULY100) {
                        addLog("❌ ad_not_match_CAULY100_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.CAULY100.adInfoBundle.apply {
                            putAll(adOrderBundle)
                        })
                        return@onFailedToReceiveAd
                    }
                    addLog("ad_failed_CAULY100 : $errMsg")
                    firebaseAdEventLogger.firebaseLogFailed(ADState.CAULY100.adInfoBundle.apply {
                        putAll(adOrderBundle)
                    }.addFailReason(errCode.toString(), errMsg))

                    adState = ADState.IDLE
                    adIndex++
                    destroyCAULY100()
                    choiceAd()
                }

                override fun onShowLandingScreen(caulyAdBannerView: CaulyAdBannerView) {}
                override fun onCloseLandingScreen(caulyAdBannerView: CaulyAdBannerView) {}
                override fun onClickAd(caulyAdBannerView: CaulyAdBannerView?) {}
                override fun onTimeout(caulyAdBannerView: CaulyAdBannerView, msg: String) {}
            })
        }
        adState = ADState.CAULY100
        startTimeout((SSP.getInt("PREF_BOTTOM_AD_CAULY_TIMEOUT_COUNT",SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt()))).toLong())
        adTrace?.start()
        addLog("ad_request_CAULY100")
        firebaseAdEventLogger.firebaseLogRequest(ADState.CAULY100.adInfoBundle.apply {
            putAll(adOrderBundle)
        })
        // Load starts after adState and the timer are set, so any callback, even an immediate one,
        // finds adState CAULY100.
        cauly100View?.load(activity as Context, this)
    }
    /**
     * Same as initCAULY100 for the CAULY650 unit id, with its own view and flag but the Cauly
     * timeout keys.
     */
    private fun initCAULY650() {
        if (!KotlinUtils.isScreenOn(context)) {
            addLog("ad_failed_CAULY650: SCREEN_OFF(1166)")
            firebaseAdEventLogger.firebaseLogRequest(ADState.CAULY650.adInfoBundle.apply {
                putAll(adOrderBundle)
            })
            firebaseAdEventLogger.firebaseLogFailed(ADState.CAULY650.adInfoBundle.apply {
                putAll(adOrderBundle)
            }.addFailReason("1166", "Failed is caused by Screen off"))
            adIndex++
            choiceAd()
            return
        }
        destroyCAULY650()
        initTrace("ad_perf_CAULY650")
        if (cauly650View == null) {
            val adInfo = CaulyAdInfoBuilder(ADState.CAULY650.unitId)
                    .banner_interval(false)
                    .reloadInterval(adRefreshTime)
                    .dynamicReloadInterval(false)
                    .enableLock(true)
                    .bannerHeight("Fixed")
                    .setBannerSize(320, 100)
                    .effect("None")
                    .build()
            cauly650View = CustomCaulyAdBannerView(activity as Context).setOnClickListener(CustomCaulyAdBannerView.OnBannerClick {
                setMomentoClick(false)
                adRefreshCount = 0
            })
            cauly650View?.setAdInfo(adInfo)
            cauly650View?.setShowPreExpandableAd(true)
            cauly650View?.setAdViewListener(object : CaulyAdBannerViewListener {
                override fun onReceiveAd(caulyAdBannerView: CaulyAdBannerView, isChargeableAd: Boolean) {
                    val cauly650ParentView = cauly650View as ViewGroup?
                    setCaulyTouchEvent(cauly650ParentView) { view, event ->
                        when (event.action) {
                            MotionEvent.ACTION_UP -> {
                                addLog("ad_click_CAULY650")
                                firebaseAdEventLogger.firebaseLogClick(ADState.CAULY650.adInfoBundle.apply {
                                    putAll(adOrderBundle)
                                })
                            }
                        }
                        return@setCaulyTouchEvent false
                    }
                    if(timeoutCAULY650){
                        timeoutCAULY650 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if(adState != ADState.CAULY650) {
                        addLog("❌ ad_not_match_CAULY650_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.CAULY650.adInfoBundle.apply {
                            putAll(adOrderBundle)
                        })
                        return@onReceiveAd
                    }

                    adState = ADState.IDLE
                    adRefreshCount++
                    addAdBannerView(cauly650View)
                    destroyOtherAdView("CAULY650")
                    cauly650View?.show()
                }

                override fun onFailedToReceiveAd(caulyAdBannerView: CaulyAdBannerView, errCode: Int, errMsg: String) {
                    if(timeoutCAULY650){
                        timeoutCAULY650 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if(adState != ADState.CAULY650) {
                        addLog("❌ ad_not_match_CAULY650_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.CAULY650.adInfoBundle.apply {
                            putAll(adOrderBundle)
                        })
                        return@onFailedToReceiveAd
                    }
                    addLog("ad_failed_CAULY650 : $errMsg")
                    firebaseAdEventLogger.firebaseLogFailed(ADState.CAULY650.adInfoBundle.apply {
                        putAll(adOrderBundle)
                    }.addFailReason(errCode.toString(), errMsg))

                    adState = ADState.IDLE
                    adIndex++
                    destroyCAULY650()
                    choiceAd()
                }

                override fun onShowLandingScreen(caulyAdBannerView: CaulyAdBannerView) {}
                override fun onCloseLandingScreen(caulyAdBannerView: CaulyAdBannerView) {}
                override fun onClickAd(caulyAdBannerView: CaulyAdBannerView?) {}
                override fun onTimeout(caulyAdBannerView: CaulyAdBannerView, msg: String) {}
            })
        }
        adState = ADState.CAULY650
        startTimeout((SSP.getInt("PREF_BOTTOM_AD_CAULY_TIMEOUT_COUNT",SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt()))).toLong())
        adTrace?.start()
        addLog("ad_request_CAULY650")
        firebaseAdEventLogger.firebaseLogRequest(ADState.CAULY650.adInfoBundle.apply {
            putAll(adOrderBundle)
        })
        cauly650View?.load(activity as Context, this)
    }
    // Attaches the touch listener to every descendant view of the ad container.
    private fun setCaulyTouchEvent(adView: ViewGroup?, touchEvent: View.OnTouchListener){
        // Recurses depth-first, so every nested child gets the touch listener while the container
        // itself gets none; a null container does nothing.
        if(adView == null) return
        for (i in 0 until adView.childCount) {
            adView.getChildAt(i).apply {
                setOnTouchListener(touchEvent)
                if (this is ViewGroup) setCaulyTouchEvent(this, touchEvent)
            }
        }
    }

    /**
     * ADFIT, shared by four order keys: adKey is the unit id of the chosen sub-type, and
     * selectedAdType names the logs and the impression. destroyADFIT runs first, so a new
     * BannerAdView is built each call.
     */
    private fun initADFIT(adKey: String, selectedAdType: String) {
        destroyADFIT()

        initTrace("ad_perf_ADFIT")

        if (adfitView == null) {
            // activity!! throws when initAdSettings has not run; choiceAd catches that and ends
            // the round.
            adfitView = BannerAdView(activity!!)
            adfitView?.run {
                setClientId(adKey)
                adListener = object : com.kakao.adfit.ads.AdListener {
                    override fun onAdLoaded() {
                        if (timeoutADFIT) {
                            timeoutADFIT = false
                            return
                        }

                        // The first load after creation only arms the flag; later loads come from
                        // SDK refreshes and log an extra request, so each load pairs with a
                        // request.
                        if (isAdfitRefreshRequest) {
                            firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(selectedAdType))
                        } else {
                            isAdfitRefreshRequest = true
                        }

                        stopTimeout()
                        stopTrace("Success")

                        // !== compares identity; enum constants are singletons, so it behaves like
                        // != here.
                        if (adState !== ADState.ADFIT) {
                            addLog("❌ ad_not_match_${selectedAdType}_load - ($adState)")
                            firebaseAdEventLogger.firebaseLogNotMatchLoad(getAdInfoBundleWithAdOrder(selectedAdType))
                            return
                        }

                        adState = ADState.IDLE
                        adRefreshCount += 1

                        // Excludes the sub-type name, e.g. "ADFIT100"; destroyOtherAdView keeps
                        // the ADFIT view for any name in adfitTypes.
                        destroyOtherAdView(selectedAdType)
                        addAdBannerView(adfitView)
                    }

                    override fun onAdFailed(errorCode: Int) {
                        if (timeoutADFIT) {
                            timeoutADFIT = false
                            return
                        }

                        // Unlike onAdLoaded, a failure never arms the flag, so a first request
                        // that fails logs only the request from initADFIT.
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

        // adState is set before loadAd here; the timeout key is
        // PREF_BOTTOM_AD_ADFIT_TIMEOUT_COUNT.
        adState = ADState.ADFIT

        adfitView?.loadAd()
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_ADFIT_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())

        adTrace?.start()
        firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(selectedAdType))
        addLog("ad_request_$selectedAdType")
    }
    /**
     * Coupang HTML tag: a WebView loads an inline page, and page callbacks stand in for ad
     * callbacks — onPageFinished means loaded, onReceivedError means failed, and any navigation
     * means a click. The WebView is reused while coupangView is non-null.
     */
    private fun initCOUPANG() {
        initTrace("ad_perf_COUPANG")

        if (coupangView == null) {
            coupangView = WebView(activity!!)
            // Fixed 100 dp height to match the 100-pixel div of the page.
            coupangView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(100))
            coupangView?.settings?.javaScriptEnabled = true
            coupangView?.isVerticalScrollBarEnabled = false
            coupangView?.isHorizontalScrollBarEnabled = false
            coupangView?.webViewClient = object : WebViewClient() {
                // Every navigation inside the ad counts as a click: it opens outside through
                // OutLink and is blocked in the WebView by returning true. A request without a URL
                // loads normally.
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

                // Errors for any resource of the page arrive here. The first one with adState
                // COUPANG moves the order on; coupangError keeps the later onPageFinished from
                // showing the page.
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)

                    if (timeoutCOUPANG) {
                        timeoutCOUPANG = false
                        return
                    }

                    stopTimeout()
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

                // Runs even after an error; adState goes idle either way, but the view is counted
                // and attached only when no error was seen.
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

                    if (!coupangError) {
                        adRefreshCount += 1
                        destroyOtherAdView("COUPANG")
                        addAdBannerView(coupangView)
                    }
                }

                // SSL errors are passed to KotlinUtils.showReceivedSslError with the handler.
                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    KotlinUtils.showReceivedSslError(view, handler, error)
                }
            }
        }

        // The page embeds the partner script with the stored advertising id (KEY_ADID) as
        // deviceId; an absent id is written into the page as the text "null".
        val sb = """<div style="height: 100px">
<center><script src="https://ads-partners.coupang.com/g.js"></script>
<script>
    new PartnersCoupang.G({"id":'YOUR_PARTNERS_ID', "width":'100%', "deviceId":'${SSP.getString("KEY_ADID", null)}'});
</script></center></div>"""

        // The error flag is reset for the new page, and adState is set after loadData so page
        // callbacks compare against COUPANG.
        coupangView?.loadData(sb, "text/html", "UTF8")
        coupangError = false
        adState = ADState.COUPANG
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_COUPANG_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())
        
        adTrace?.start()
        // adInfoBundle builds a new bundle on each read, so adding the order here affects only
        // this request event.
        val bundle = ADState.COUPANG.adInfoBundle
        bundle.putAll(adOrderBundle)
        firebaseAdEventLogger.firebaseLogRequest(bundle)
        addLog("ad_request_COUPANG")
    }

    /**
     * Coupang SDK banner: the AdsBannerView is bound to a view model tied to the activity or
     * fragment from setParent, attached before loading, and loaded through its view model. It is
     * kept across calls until destroyCOUPANGSDKLB.
     */
    private fun initCOUPANGSDKLB() {
        initTrace("ad_perf_COUPANG_SDK_LB")
        if (coupangSdkLbView == null) {
            val view = AdsBannerView(context)
            coupangSdkLbView = view
            view.apply {
                setBackgroundColor(resources.getColor(R.color.white))
                // Binds at the 320×100 creative size in AUTO mode, generating a new anonymous id
                // each time the view is built.
                bindCoupangAdsViewModel(
                    widgetId = ADState.COUPANG_SDK_LB.unitId,
                    creativeSize = AdsCreativeSize._320x100,
                    adsMode = AdsMode.AUTO,
                    componentActivity = componentActivity,
                    fragment = fragment,
                    anonId = AdsContext.generateAnonId(),
                )
                // Attached before the ad loads; addAdBannerView sets this container to wrap its
                // width for this view.
                addAdBannerView(this)
                setAdsListener(object : com.coupang.ads.impl.AdListener {
                    override fun onAdLoaded() {
                        if (timeoutCOUPANGSDKLB) {
                            timeoutCOUPANGSDKLB = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Success")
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
                            }.addFailReason(code = null, message = errorMessage)
                        )
                        adState = ADState.IDLE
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
        adState = ADState.COUPANG_SDK_LB
        // With a null view model nothing is loaded or logged, but the timeout below still starts
        // and moves the order on when it fires.
        coupangSdkLbView?.viewModel?.apply {
            loadAdData()
            firebaseAdEventLogger.firebaseLogRequest(
                ADState.COUPANG_SDK_LB.adInfoBundle.apply {
                    putAll(adOrderBundle)
                }
            )
            addLog("ad_request_COUPANG_SDK_LB")
        }
        // Timeout key BOTTOM_AD_COUPANG_SDK_LB_TIMEOUT_COUNT, then the default key, then 2000 ms.
        startTimeout(SSP.getInt(
            "BOTTOM_AD_COUPANG_SDK_LB_TIMEOUT_COUNT",
            SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())
        ).toLong())
        adTrace?.start()
    }
    /**
     * AppLovin MAX native: a loader fills a MaxNativeAdView built from the binder's layout and
     * view ids. Loader and template view are created once and reused until destroyAPPLOVINMAX.
     */
    private fun initAPPLOVINMAX() {
        initTrace("ad_perf_APPLOVIN_MAX")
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
                // Revenue events are received and ignored.
                setRevenueListener { ad -> }
            }
            maxNativeAdLoader?.setNativeAdListener(object : MaxNativeAdListener() {
                // Inside this callback the parameter maxNativeAdView shadows the field of the same
                // name, so the view the SDK hands over is the one adjusted and attached below.
                override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
                    // Only the latest ad is kept: the previous one is destroyed through the loader
                    // before the new one is stored.
                    if (maxLoadedNativeAd != null)
                        maxNativeAdLoader?.destroy(maxLoadedNativeAd)
                    maxLoadedNativeAd = maxAd
                    maxNativeAdView?.apply {
                        val mediaContentViewGroup = this.mediaContentViewGroup
                        if (mediaContentViewGroup != null && mediaContentViewGroup.childCount > 0) {
                            // Reaches into the media view by position (media view, then
                            // RelativeLayout, then ImageView) to make the image wrap its width on
                            // a white background; a cast or index mismatch is caught and logged,
                            // and the callback continues.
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

                    // The ad swap and image adjustment above have already run even when this load
                    // is then dropped as timed out.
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
        // loadAd fills the template view passed in.
        maxNativeAdLoader?.loadAd(maxNativeAdView)

        adState = ADState.APPLOVIN_MAX
        startTimeout(SSP.getInt(
            "PREF_BOTTOM_AD_APPLOVIN_TIMEOUT_COUNT",
            SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())
        ).toLong())
        adTrace?.start()
        firebaseAdEventLogger.firebaseLogRequest(
            ADState.APPLOVIN_MAX.adInfoBundle.apply {
                putAll(adOrderBundle)
            }
        )
        addLog("ad_request_APPLOVIN_MAX")
    }

    /**
     * MAX 320×50 banner: auto refresh is stopped right after the listener is set, so this view
     * loads only when initAPPLOVINMAX50 calls loadAd. It is attached before loading and kept until
     * destroyAPPLOVINMAX50.
     */
    private fun initAPPLOVINMAX50() {
        initTrace("ad_perf_APPLOVIN_MAX50")
        if (maxAdView50View == null) {
            maxAdView50View = MaxAdView(ADState.APPLOVIN_MAX50.unitId, activity).apply {
                setListener(object: MaxAdViewAdListener {
                    override fun onAdLoaded(ad: MaxAd) {
                        if (timeoutAPPLOVINMAX50) {
                            timeoutAPPLOVINMAX50 = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Success")
                        // Same rules as the early-return form: matching state shows the ad,
                        // anything else is logged as not matching.
                        if (adState == ADState.APPLOVIN_MAX50) {
                            adState = ADState.IDLE
                            adRefreshCount++
                            destroyOtherAdView("APPLOVIN_MAX50")
                        } else {
                            addLog("❌ ad_not_match_APPLOVIN_MAX50_load - (${adState})")
                            firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.APPLOVIN_MAX50.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            })
                        }
                    }

                    override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
                        if (timeoutAPPLOVINMAX50) {
                            timeoutAPPLOVINMAX50 = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Fail")
                        if (adState == ADState.APPLOVIN_MAX50) {
                            addLog("ad_failed_APPLOVIN_MAX50 : ${maxError.message}")
                            firebaseAdEventLogger.firebaseLogFailed(ADState.APPLOVIN_MAX50.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            }.addFailReason(maxError.code.toString(), maxError.message))
                            adState = ADState.IDLE
                            adIndex++
                            destroyAPPLOVINMAX50()
                            choiceAd()
                        } else {
                            addLog("❌ ad_not_match_APPLOVIN_MAX50_fail - (${adState})")
                            firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.APPLOVIN_MAX50.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            })
                        }
                    }

                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {

                    }

                    override fun onAdClicked(ad: MaxAd) {
                        addLog("ad_click_APPLOVIN_MAX50")
                        firebaseAdEventLogger.firebaseLogClick(ADState.APPLOVIN_MAX50.adInfoBundle.apply {
                            putAll(adOrderBundle)
                        })
                        setMomentoClick(false)
                        adRefreshCount = 0
                    }

                    override fun onAdDisplayed(ad: MaxAd) {

                    }

                    override fun onAdHidden(ad: MaxAd) {
                    }

                    override fun onAdCollapsed(ad: MaxAd) {
                    }

                    override fun onAdExpanded(ad: MaxAd) {
                    }

                })
                // The extra parameter "allow_pause_auto_refresh_immediately" is set just before
                // stopAutoRefresh.
                setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                stopAutoRefresh()
            }
        }

        // The !! holds because the view was built above when it was null.
        addAdBannerView(maxAdView50View!!)

        maxAdView50View?.loadAd()

        adState = ADState.APPLOVIN_MAX50
        startTimeout(SSP.getInt("BOTTOM_AD_APPLOVIN_MAX50_TIMEOUT_COUNT",
            SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())
        adTrace?.start()
        addLog("ad_request_APPLOVIN_MAX50")
        firebaseAdEventLogger.firebaseLogRequest(ADState.APPLOVIN_MAX50.adInfoBundle.apply {
            putAll(adOrderBundle)
        })
    }
    /**
     * AppLovin 320×50 banner; attached with addAdBannerView's fixed 320 dp width and 50 or 90 dp
     * height before loadNextAd. The view is kept until destroyAPPLOVIN50.
     */
    private fun initAPPLOVIN50() {
        initTrace("ad_perf_APPLOVIN50")
        if (appLovin50View == null) {
            appLovin50View = AppLovinAdView(AppLovinAdSize.BANNER, ADState.APPLOVIN50.unitId, activity)
            appLovin50View!!.setAdLoadListener(object : AppLovinAdLoadListener {
                override fun adReceived(ad: AppLovinAd?) {
                    if (timeoutAPPLOVIN50) {
                        timeoutAPPLOVIN50 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if (adState == ADState.APPLOVIN50) {
                        adState = ADState.IDLE
                        adRefreshCount++
                        destroyOtherAdView("APPLOVIN50")
                    } else {
                        addLog("❌ ad_not_match_APPLOVIN50_load - (${adState})")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.APPLOVIN50.adInfoBundle.apply {
                            putAll(adOrderBundle)
                        })
                    }
                }

                override fun failedToReceiveAd(errorCode: Int) {
                    if (timeoutAPPLOVIN50) {
                        timeoutAPPLOVIN50 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState == ADState.APPLOVIN50) {
                        addLog("ad_failed_APPLOVIN50 : $errorCode")
                        firebaseAdEventLogger.firebaseLogFailed(ADState.APPLOVIN50.adInfoBundle.apply {
                            putAll(adOrderBundle)
                        }.addFailReason(errorCode.toString(), null))
                        adState = ADState.IDLE
                        adIndex++
                        destroyAPPLOVIN50()
                        choiceAd()
                    } else {
                        addLog("❌ ad_not_match_APPLOVIN50_fail - (${adState})")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.APPLOVIN50.adInfoBundle.apply {
                            putAll(adOrderBundle)
                        })
                    }
                }
            })
            appLovin50View!!.setAdClickListener { ad ->
                addLog("ad_click_APPLOVIN50")
                firebaseAdEventLogger.firebaseLogClick(ADState.APPLOVIN50.adInfoBundle.apply {
                    putAll(adOrderBundle)
                })
                setMomentoClick(false)
                adRefreshCount = 0
            }
        }

        addAdBannerView(appLovin50View!!)

        appLovin50View?.loadNextAd()

        adState = ADState.APPLOVIN50
        startTimeout(SSP.getInt("BOTTOM_AD_APPLOVIN50_TIMEOUT_COUNT",
            SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())
        adTrace?.start()
        addLog("ad_request_APPLOVIN50")
        firebaseAdEventLogger.firebaseLogRequest(ADState.APPLOVIN50.adInfoBundle.apply {
            putAll(adOrderBundle)
        })
    }
    /**
     * Builds the Momento log callback for one ad type. An "mmt_ad_response" event stores its
     * request_id under adType.name for click logging, an "mmt_image_load_failed" event is
     * forwarded as a debug event, and other events and debug events are ignored.
     */
    private fun getMomentoLogCallback(adType: ADState): MomentoLogCallback {
        return object: MomentoLogCallback {
            override fun onAdLogging(data: Bundle?, prefix: String?) {
                data?.let {
                    when (it.getString("event_name", "")) {
                        "mmt_ad_response" -> {
                            // Keyed by the enum name, the same string AdFrameLayout passes to the
                            // touch listener's onClick.
                            momentoRequestIdMap[adType.name] = it.getString("request_id", "")
                        }
                        "mmt_image_load_failed" -> {
                            firebaseAdEventLogger.firebaseLogDebug(it)
                        }
                    }
                }
            }

            override fun onDebugEvent(
                identifier: String?,
                data: Bundle?,
                prefix: String?
            ) {
            }

        }
    }
    /**
     * Momento 320×50 banner: built and attached on first use only; every call then logs the
     * request, sets adState and the timeout, and calls loadAd last, so callbacks find adState
     * MOMENTO already set.
     */
    private fun initMOMENTO() {
        initTrace("ad_perf_MOMENTO")
        if (momentoBannerView == null) {
            BannerView(context).apply {
                unitId = ADState.MOMENTO.unitId
                size = BannerSize.BANNER_320_50
                setLogCallback(getMomentoLogCallback(ADState.MOMENTO))
                bannerListener = object : BannerListener {
                    override fun onAdLoaded() {
                        if (timeoutMOMENTO) {
                            timeoutMOMENTO = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Success")
                        if (adState == ADState.MOMENTO) {
                            adState = ADState.IDLE
                            adRefreshCount++
                            destroyOtherAdView("MOMENTO")
                        } else {
                            addLog("❌ ad_not_match_MOMENTO_load - (${adState})")
                            firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.MOMENTO.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            })
                        }
                    }

                    override fun onAdFailed(error: MomentoError) {
                        if (timeoutMOMENTO) {
                            timeoutMOMENTO = false
                            return
                        }
                        stopTimeout()
                        stopTrace("Fail")
                        if (adState == ADState.MOMENTO) {
                            addLog("ad_failed_MOMENTO: ${error.message}")
                            addLogMomentoError(error)
                            firebaseAdEventLogger.firebaseLogFailed(ADState.MOMENTO.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            }.addFailReason(error.code.toString(), error.message))
                            adState = ADState.IDLE
                            adIndex++
                            destroyMOMENTO()
                            choiceAd()
                        } else {
                            addLog("❌ ad_not_match_MOMENTO_fail - (${adState})")
                            firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.MOMENTO.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            })
                        }
                    }

                    override fun onAdClicked(requestId: String?) {
                        addLog("ad_click_MOMENTO")
                        firebaseAdEventLogger.firebaseLogClick(ADState.MOMENTO.adInfoBundle.apply {
                            putAll(adOrderBundle)
                        }.addRequestId(requestId))
                        // Reports a Momento click, unlike every non-Momento network.
                        setMomentoClick(true)
                        adRefreshCount = 0
                    }

                    override fun onAdShowed() = Unit

                }
            }.also {
                // The field is assigned inside also, after the listener is in place, and the view
                // is attached before its first load.
                momentoBannerView = it
                addAdBannerView(it)
            }
        }

        firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO.adInfoBundle.apply {
            putAll(adOrderBundle)
        })

        addLog("ad_request_MOMENTO")

        adTrace?.start()

        adState = ADState.MOMENTO
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_MOMENTO_TIMEOUT_COUNT",
            SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())
        momentoBannerView?.loadAd()
    }

    /**
     * Same as initMOMENTO for the 320×100 unit; the late-callback checks use if/else instead of
     * early returns but follow the same rules.
     */
    private fun initMOMENTO100() {
        initTrace("ad_perf_MOMENTO100")
        if (momento100BannerView == null) {
            momento100BannerView = BannerView(context).apply {
                unitId = ADState.MOMENTO100.unitId
                size = BannerSize.BANNER_320_100
                setLogCallback(getMomentoLogCallback(ADState.MOMENTO100))
                bannerListener = object : BannerListener {
                    override fun onAdLoaded() {
                        if (timeoutMOMENTO100) {
                            timeoutMOMENTO100 = false
                        } else {
                            stopTimeout()
                            stopTrace("Success")
                            if (adState != ADState.MOMENTO100) {
                                addLog("❌ ad_not_match_MOMENTO100_load - ($adState)")
                                firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.MOMENTO100.adInfoBundle.apply { putAll(adOrderBundle) })
                            } else {
                                adState = ADState.IDLE
                                adRefreshCount++
                                destroyOtherAdView("MOMENTO100")
                            }
                        }
                    }

                    override fun onAdFailed(error: MomentoError) {
                        if (timeoutMOMENTO100) {
                            timeoutMOMENTO100 = false
                        } else {
                            stopTimeout()
                            stopTrace("Fail")
                            if (adState != ADState.MOMENTO100) {
                                addLog("❌ ad_not_match_MOMENTO100_fail - ($adState)")
                                firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.MOMENTO100.adInfoBundle.apply { putAll(adOrderBundle) })
                            } else {
                                addLog("ad_failed_MOMENTO100: " + error.message)
                                addLogMomentoError(error)
                                firebaseAdEventLogger.firebaseLogFailed(ADState.MOMENTO100.adInfoBundle.apply {
                                    putAll(adOrderBundle)
                                }.addFailReason(error.code.toString(), error.message))
                                adState = ADState.IDLE
                                adIndex++
                                destroyMOMENTO100()
                                choiceAd()
                            }
                        }
                    }


                    override fun onAdClicked(requestId: String?) {
                        addLog("ad_click_MOMENTO100")
                        firebaseAdEventLogger.firebaseLogClick(
                            ADState.MOMENTO100.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            }.addRequestId(requestId)
                        )
                        setMomentoClick(true)
                        adRefreshCount = 0
                    }

                    override fun onAdShowed() {
                    }

                }
            }
            addAdBannerView(momento100BannerView!!)
        }
        firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO100.adInfoBundle.apply { putAll(adOrderBundle) })
        addLog("ad_request_MOMENTO100")
        adTrace?.start()
        adState = ADState.MOMENTO100
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_MOMENTO_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())
        momento100BannerView?.loadAd()
    }
    /**
     * Mediation banner: a view that has already loaded is reloaded with reload() instead of
     * loadAd, and that path does not start the trace. Otherwise a new MediationBannerView replaces
     * the field, is attached, gets its log callback and listener, and loads.
     */
    private fun initMEDMOMENTO() {
        initTrace("ad_perf_MOMENTO_MED")
        // A null view compares null == true as false and takes the build path.
        if (momentoMediationBannerView?.isLoaded() == true) {
            addLog("ad_request_MOMENTO_MED")
            firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO_MED.adInfoBundle.apply { putAll(adOrderBundle) })
            adState = ADState.MOMENTO_MED
            startTimeout(SSP.getInt("PREF_BOTTOM_AD_MOMENTO_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())
            momentoMediationBannerView!!.reload()
            return
        }
        momentoMediationBannerView = MediationBannerView(context)
        momentoMediationBannerView?.unitId = ADState.MOMENTO_MED.unitId
        momentoMediationBannerView?.size = BannerSize.BANNER_320_50
        addAdBannerView(momentoMediationBannerView as MediationBannerView)
        momentoMediationBannerView?.setLogCallback(getMomentoLogCallback(ADState.MOMENTO_MED))
        momentoMediationBannerView?.bannerListener = object : BannerListener {
            override fun onAdLoaded() {
                if (timeoutMEDMOMENTO) {
                    timeoutMEDMOMENTO = false
                } else {
                    stopTimeout()
                    stopTrace("Success")
                    if (adState != ADState.MOMENTO_MED) {
                        addLog("❌ ad_not_match_MOMENTO_MED_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.MOMENTO_MED.adInfoBundle.apply { putAll(adOrderBundle) })
                    } else {
                        adState = ADState.IDLE
                        adRefreshCount++
                        destroyOtherAdView("MOMENTO_MED")
                    }
                }
            }

            override fun onAdFailed(error: MomentoError) {
                if (timeoutMEDMOMENTO) {
                    timeoutMEDMOMENTO = false
                } else {
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState != ADState.MOMENTO_MED) {
                        addLog("❌ ad_not_match_MOMENTO_MED_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.MOMENTO_MED.adInfoBundle.apply { putAll(adOrderBundle) })
                    } else {
                        addLog("ad_failed_MOMENTO_MED: " + error.message)
                        addLogMomentoError(error)
                        firebaseAdEventLogger.firebaseLogFailed(ADState.MOMENTO_MED.adInfoBundle.apply {
                            putAll(adOrderBundle)
                        }.addFailReason(error.code.toString(), error.message))
                        adState = ADState.IDLE
                        adIndex++
                        destroyMEDMOMENTO()
                        choiceAd()
                    }
                }
            }

            override fun onAdClicked(requestId: String?) {
                addLog("ad_click_MOMENTO_MED")
                firebaseAdEventLogger.firebaseLogClick(
                    ADState.MOMENTO_MED.adInfoBundle.apply {
                        putAll(adOrderBundle)
                    }.addRequestId(requestId)
                )
                setMomentoClick(true)
                adRefreshCount = 0
            }

            override fun onAdShowed() {
            }


        }
        firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO_MED.adInfoBundle.apply { putAll(adOrderBundle) })
        addLog("ad_request_MOMENTO_MED")
        adTrace?.start()
        adState = ADState.MOMENTO_MED
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_MOMENTO_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())
        momentoMediationBannerView?.loadAd()
    }
    /**
     * Same as initMOMENTO for the META unit, with timeout key
     * PREF_BOTTOM_AD_MOMENTO_META_TIMEOUT_COUNT.
     */
    private fun initMOMENTOMETA() {
        initTrace("ad_perf_MOMENTO_META")
        if (momentoMetaView == null) {
            momentoMetaView = BannerView(context).apply {
                unitId = ADState.MOMENTO_META.unitId
                size = BannerSize.BANNER_320_50
                setLogCallback(getMomentoLogCallback(ADState.MOMENTO_META))
                bannerListener = object : BannerListener {
                    override fun onAdLoaded() {
                        if (timeoutMOMENTOMETA) {
                            timeoutMOMENTOMETA = false
                        } else {
                            stopTimeout()
                            stopTrace("Success")
                            if (adState != ADState.MOMENTO_META) {
                                addLog("❌ ad_not_match_MOMENTO_META_load - ($adState)")
                                firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.MOMENTO_META.adInfoBundle.apply { putAll(adOrderBundle) })
                            } else {
                                adState = ADState.IDLE
                                adRefreshCount++
                                destroyOtherAdView("MOMENTO_META")
                            }
                        }
                    }

                    override fun onAdFailed(error: MomentoError) {
                        if (timeoutMOMENTOMETA) {
                            timeoutMOMENTOMETA = false
                        } else {
                            stopTimeout()
                            stopTrace("Fail")
                            if (adState != ADState.MOMENTO_META) {
                                addLog("❌ ad_not_match_MOMENTO_META_fail - ($adState)")
                                firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.MOMENTO_META.adInfoBundle.apply { putAll(adOrderBundle) })
                            } else {
                                addLog("ad_failed_MOMENTO_META: " + error.message)
                                addLogMomentoError(error)
                                firebaseAdEventLogger.firebaseLogFailed(ADState.MOMENTO_META.adInfoBundle.apply {
                                    putAll(adOrderBundle)
                                }.addFailReason(error.code.toString(), error.message))
                                adState = ADState.IDLE
                                adIndex++
                                destroyMOMENTOMETA()
                                choiceAd()
                            }
                        }
                    }

                    override fun onAdClicked(requestId: String?) {
                        addLog("ad_click_MOMENTO_META")
                        firebaseAdEventLogger.firebaseLogClick(
                            ADState.MOMENTO_META.adInfoBundle.apply {
                                putAll(adOrderBundle)
                            }.addRequestId(requestId)
                        )
                        setMomentoClick(true)
                        adRefreshCount = 0
                    }

                    override fun onAdShowed() {
                    }

                }
            }
            addAdBannerView(momentoMetaView!!)
        }
        firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO_META.adInfoBundle.apply { putAll(adOrderBundle) })
        addLog("ad_request_MOMENTO_META")
        adTrace?.start()
        adState = ADState.MOMENTO_META
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_MOMENTO_META_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())
        momentoMetaView?.loadAd()
    }

    // Reloads the existing Momento native view when it is ready, otherwise creates and requests a new one.
    private fun initMOMENTONATIVE() {
        // Ready views are reloaded in place, keeping their slot in the container; the trace opened
        // here is not started on that path.
        initTrace("ad_perf_MOMENTO_NATIVE")

        // isReady decides reuse; a view that exists but is not ready is replaced by a new one
        // below.
        if (momentoNativeView != null && momentoNativeView!!.isReady) {
            addLog("ad_request_MOMENTO_NATIVE")

            firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO_NATIVE.adInfoBundle.also { it.putAll(adOrderBundle) })
            adState = ADState.MOMENTO_NATIVE
            startTimeout(SSP.getInt("PREF_BOTTOM_AD_MOMENTO_NATIVE_TIMEOUT_COUNT",
                SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())
            momentoNativeView!!.reload()
            return
        }
        // onShow is the SDK's on-screen impression and is logged only as a debug event; the
        // impression the order counts is the one destroyOtherAdView logs from onLoaded.
        momentoNativeView = MomentoNativeView(context, ADState.MOMENTO_NATIVE.unitId, object: com.veldatra.services.nativead.common.OnAdNativeListener{
            override fun onShow() {
                addLog("ad_impression_MOMENTO_NATIVE_real")
                firebaseAdEventLogger.firebaseLogDebug(ADState.MOMENTO_NATIVE.adInfoBundle.also { it.putAll(adOrderBundle) }.addDebugData("ad_impression_MOMENTO_NATIVE_real"))
            }

            // The click-v2 debug bundle is built from the recorded touch history before it is
            // cleared, so the next click starts with an empty history.
            override fun onClick(requestId: String) {
                val clickV2Data = ADState.MOMENTO_NATIVE.adInfoBundle
                    .also { it.putAll(adOrderBundle) }
                    .addDebugData("CLICK_V2")
                    .addRequestId(requestId)
                    .addClickV2DebugData(true, clickV2ErrorChecker, this@LockScreenMediationBannerView, momentoNativeView)

                clickV2ErrorChecker.clear()

                addLog("ad_click_MOMENTO_NATIVE")
                firebaseAdEventLogger.firebaseLogClick(ADState.MOMENTO_NATIVE.adInfoBundle.also { it.putAll(adOrderBundle) }.addRequestId(requestId))
                firebaseAdEventLogger.firebaseLogClickV2Debug(clickV2Data)

                setMomentoClick(true)
                adRefreshCount = 0
            }

            override fun onLoaded() {
                if (timeoutMOMENTONATIVE) {
                    timeoutMOMENTONATIVE = false
                    return
                }
                stopTimeout()
                stopTrace("Success")

                if(adState != ADState.MOMENTO_NATIVE){
                    addLog("❌ ad_not_match_MOMENTO_NATIVE_load - ($adState)")
                    firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.MOMENTO_NATIVE.adInfoBundle.also{it.putAll(adOrderBundle)})
                    return
                }

                adState = ADState.IDLE
                adRefreshCount++

                destroyOtherAdView("MOMENTO_NATIVE")
            }

            override fun onFailed(momentoNativeError: MomentoError) {
                if (timeoutMOMENTONATIVE) {
                    timeoutMOMENTONATIVE = false
                    return
                }
                stopTimeout()
                stopTrace("Fail")

                if(adState != ADState.MOMENTO_NATIVE){
                    addLog("❌ ad_not_match_MOMENTO_NATIVE_fail - ($adState)")
                    firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.MOMENTO_NATIVE.adInfoBundle.also{it.putAll(adOrderBundle)})
                    return
                }

                addLog("ad_failed_MOMENTO_NATIVE: " + momentoNativeError.message)
                addLogMomentoError(momentoNativeError)
                val bundle = ADState.MOMENTO_NATIVE.adInfoBundle
                    .also { it.putAll(adOrderBundle) }
                    .addFailReason("${momentoNativeError.code}", momentoNativeError.message)
                firebaseAdEventLogger.firebaseLogFailed(bundle)

                adState = ADState.IDLE
                adIndex++

                destroyMOMENTONATIVE()

                choiceAd()
            }
        })

        momentoNativeView?.setLogCallback(getMomentoLogCallback(ADState.MOMENTO_NATIVE))

        // Attached before loadAd so the native view is already in the container when the SDK fills
        // it.
        addAdBannerView(momentoNativeView!!)

        firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO_NATIVE.adInfoBundle.also { it.putAll(adOrderBundle) })
        addLog("ad_request_MOMENTO_NATIVE")

        adTrace?.start()
        adState = ADState.MOMENTO_NATIVE
        startTimeout(SSP.getInt("PREF_BOTTOM_AD_MOMENTO_NATIVE_TIMEOUT_COUNT",
            SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())

        momentoNativeView?.loadAd()
    }
    // Same flow as initMOMENTONATIVE for the low-priority Momento native unit.
    private fun initMOMENTONATIVELOW() {
        initTrace("ad_perf_MOMENTO_NATIVE_LOW")

        if (momentoNativeLowView != null && momentoNativeLowView!!.isReady) {
            addLog("ad_request_MOMENTO_NATIVE_LOW")

            firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO_NATIVE_LOW.adInfoBundle.also{it.putAll(adOrderBundle)})
            adState = ADState.MOMENTO_NATIVE_LOW
            // Timeout key BOTTOM_AD_MOMENTO_NATIVE_LOW_TIMEOUT_COUNT, then the default key, then
            // 2000 ms.
            startTimeout(
                SSP.getInt("BOTTOM_AD_MOMENTO_NATIVE_LOW_TIMEOUT_COUNT",
                    SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong()
            )
            momentoNativeLowView!!.reload()
            return
        }
        momentoNativeLowView = MomentoNativeView(context, ADState.MOMENTO_NATIVE_LOW.unitId, object: com.veldatra.services.nativead.common.OnAdNativeListener{
            override fun onShow() {
                addLog("ad_impression_MOMENTO_NATIVE_LOW_real")
                firebaseAdEventLogger.firebaseLogDebug(ADState.MOMENTO_NATIVE_LOW.adInfoBundle.also { it.putAll(adOrderBundle) }.addDebugData("ad_impression_MOMENTO_NATIVE_LOW_real"))
            }

            override fun onClick(requestId: String) {
                val clickV2Data = ADState.MOMENTO_NATIVE_LOW.adInfoBundle
                    .also { it.putAll(adOrderBundle) }
                    .addDebugData("CLICK_V2")
                    .addRequestId(requestId)
                    .addClickV2DebugData(true, clickV2ErrorChecker, this@LockScreenMediationBannerView, momentoNativeLowView)

                clickV2ErrorChecker.clear()

                addLog("ad_click_MOMENTO_NATIVE_LOW")
                firebaseAdEventLogger.firebaseLogClick(ADState.MOMENTO_NATIVE_LOW.adInfoBundle.also{it.putAll(adOrderBundle)}.addRequestId(requestId))
                firebaseAdEventLogger.firebaseLogClickV2Debug(clickV2Data)

                setMomentoClick(true)
                adRefreshCount = 0
            }

            override fun onLoaded() {
                if (timeoutMOMENTONATIVELOW) {
                    timeoutMOMENTONATIVELOW = false
                    return
                }
                stopTimeout()
                stopTrace("Success")

                if(adState != ADState.MOMENTO_NATIVE_LOW){
                    addLog("❌ ad_not_match_MOMENTO_NATIVE_LOW_load - ($adState)")
                    firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.MOMENTO_NATIVE_LOW.adInfoBundle.also{it.putAll(adOrderBundle)})
                    return
                }

                adState = ADState.IDLE
                adRefreshCount++

                destroyOtherAdView("MOMENTO_NATIVE_LOW")
            }

            override fun onFailed(momentoNativeError: MomentoError) {
                if (timeoutMOMENTONATIVELOW) {
                    timeoutMOMENTONATIVELOW = false
                    return
                }
                stopTimeout()
                stopTrace("Fail")

                if(adState != ADState.MOMENTO_NATIVE_LOW){
                    addLog("❌ ad_not_match_MOMENTO_NATIVE_LOW_fail - ($adState)")
                    firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.MOMENTO_NATIVE_LOW.adInfoBundle.also{it.putAll(adOrderBundle)})
                    return
                }

                addLog("ad_failed_MOMENTO_NATIVE_LOW: " + momentoNativeError.message)
                addLogMomentoError(momentoNativeError)
                val bundle = ADState.MOMENTO_NATIVE_LOW.adInfoBundle
                    .also { it.putAll(adOrderBundle) }
                    .addFailReason("${momentoNativeError.code}", momentoNativeError.message)
                firebaseAdEventLogger.firebaseLogFailed(bundle)

                adState = ADState.IDLE
                adIndex++

                destroyMOMENTONATIVELOW()

                choiceAd()
            }
        })

        momentoNativeLowView?.setLogCallback(getMomentoLogCallback(ADState.MOMENTO_NATIVE_LOW))

        addAdBannerView(momentoNativeLowView!!)

        firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO_NATIVE_LOW.adInfoBundle.also{it.putAll(adOrderBundle)})
        addLog("ad_request_MOMENTO_NATIVE_LOW")

        adTrace?.start()
        adState = ADState.MOMENTO_NATIVE_LOW
        startTimeout(
            SSP.getInt("BOTTOM_AD_MOMENTO_NATIVE_LOW_TIMEOUT_COUNT",
                SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong()
        )

        momentoNativeLowView?.loadAd()
    }

    /**
     * Backfill native unit: reused in place when ready, built and attached otherwise. Its onClick
     * logs and clears the refresh count without reporting to OnMomentoBannerClick.
     */
    private fun initMOMENTONATIVEBACKFILL() {
        initTrace("ad_perf_MOMENTO_NATIVE_BACKFILL")

        // isReady == true also covers a null view, which takes the build path.
        if (momentoNativeBackFillView?.isReady == true) {
            addLog("ad_request_MOMENTO_NATIVE_BACKFILL")
            firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO_NATIVE_BACKFILL.adInfoBundle.apply {
                putAll(adOrderBundle)
            })
            adState = ADState.MOMENTO_NATIVE_BACKFILL

            startTimeout(SSP.getInt("BOTTOM_AD_MOMENTO_NATIVE_BACKFILL_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())
            momentoNativeBackFillView!!.reload()
            return
        }

        momentoNativeBackFillView = MomentoNativeView(context, ADState.MOMENTO_NATIVE_BACKFILL.unitId, object : com.veldatra.services.nativead.common.OnAdNativeListener {
            override fun onFailed(momentoNativeError: MomentoError) {
                if (timeoutMOMENTONATIVEBACKFILL) {
                    timeoutMOMENTONATIVEBACKFILL = false
                    return
                }
                stopTimeout()
                stopTrace("Fail")
                if (adState !== ADState.MOMENTO_NATIVE_BACKFILL) {
                    addLog("❌ ad_not_match_MOMENTO_NATIVE_BACKFILL_fail - ($adState)")

                    firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.MOMENTO_NATIVE_BACKFILL.adInfoBundle.apply {
                        putAll(adOrderBundle)
                    })
                    return
                }

                addLog("ad_failed_MOMENTO_NATIVE_BACKFILL: ${momentoNativeError.message}")
                addLogMomentoError(momentoNativeError)

                firebaseAdEventLogger.firebaseLogFailed(ADState.MOMENTO_NATIVE_BACKFILL.adInfoBundle.apply {
                    putAll(adOrderBundle)
                }.addFailReason(momentoNativeError.code.toString(), momentoNativeError.message))

                adState = ADState.IDLE
                adIndex++
                destroyMOMENTONATIVEBACKFILL()
                choiceAd()
            }

            override fun onLoaded() {
                if (timeoutMOMENTONATIVEBACKFILL) {
                    timeoutMOMENTONATIVEBACKFILL = false
                    return
                }
                stopTimeout()
                stopTrace("Success")
                if (adState !== ADState.MOMENTO_NATIVE_BACKFILL) {
                    addLog("❌ ad_not_match_MOMENTO_NATIVE_BACKFILL_load - ($adState)")

                    firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.MOMENTO_NATIVE_BACKFILL.adInfoBundle.apply {
                        putAll(adOrderBundle)
                    })
                    return
                }
                adState = ADState.IDLE
                adRefreshCount++

                destroyOtherAdView(ADState.MOMENTO_NATIVE_BACKFILL.name)
            }

            override fun onShow() {
                addLog("ad_impression_MOMENTO_NATIVE_BACKFILL_real")
                firebaseAdEventLogger.firebaseLogDebug(ADState.MOMENTO_NATIVE_BACKFILL.adInfoBundle.apply {
                    putAll(adOrderBundle)
                }.addDebugData("ad_impression_MOMENTO_NATIVE_BACKFILL_real"))
            }

            override fun onClick(requestId: String) {
                val logData = ADState.MOMENTO_NATIVE_BACKFILL.adInfoBundle.apply {
                    putAll(adOrderBundle)
                }.addDebugData("CLICK_V2").addRequestId(requestId)
                    .addClickV2DebugData(true, clickV2ErrorChecker, this@LockScreenMediationBannerView, momentoNativeBackFillView)
                clickV2ErrorChecker.clear()

                addLog("ad_click_MOMENTO_NATIVE_BACKFILL")

                firebaseAdEventLogger.firebaseLogClick(ADState.MOMENTO_NATIVE_BACKFILL.adInfoBundle.apply {
                    putAll(adOrderBundle)
                }.addRequestId(requestId))

                firebaseAdEventLogger.firebaseLogClickV2Debug(logData)
                adRefreshCount = 0
            }

        }).apply {
            // Log callback set inside apply, before the field is assigned.
            setLogCallback(getMomentoLogCallback(ADState.MOMENTO_NATIVE_BACKFILL))
        }

        addAdBannerView(momentoNativeBackFillView!!)

        firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO_NATIVE_BACKFILL.adInfoBundle.apply {
            putAll(adOrderBundle)
        })

        addLog("ad_request_MOMENTO_NATIVE_BACKFILL")
        adTrace?.start()
        adState = ADState.MOMENTO_NATIVE_BACKFILL

        startTimeout(SSP.getInt("BOTTOM_AD_MOMENTO_NATIVE_BACKFILL_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())
        momentoNativeBackFillView?.loadAd()
    }
    /**
     * NOPMP unit, same flow as initMOMENTONATIVEBACKFILL with its own timeout key; its click is
     * reported as a Momento click.
     */
    private fun initMOMENTONOPMP() {
        initTrace("ad_perf_MOMENTO_NOPMP")

        if (momentoNoPMPView?.isReady == true) {
            addLog("ad_request_MOMENTO_NOPMP")
            firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO_NOPMP.adInfoBundle.apply {
                putAll(adOrderBundle)
            })
            adState = ADState.MOMENTO_NOPMP

            startTimeout(SSP.getInt("BOTTOM_AD_MOMENTO_NOPMP_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())
            momentoNoPMPView!!.reload()
            return
        }

        momentoNoPMPView = MomentoNativeView(context, ADState.MOMENTO_NOPMP.unitId, object : com.veldatra.services.nativead.common.OnAdNativeListener {
            override fun onFailed(momentoNativeError: MomentoError) {
                if (timeoutMOMENTONOPMP) {
                    timeoutMOMENTONOPMP = false
                    return
                }
                stopTimeout()
                stopTrace("Fail")
                if (adState !== ADState.MOMENTO_NOPMP) {
                    addLog("❌ ad_not_match_MOMENTO_NOPMP_fail - ($adState)")

                    firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.MOMENTO_NOPMP.adInfoBundle.apply {
                        putAll(adOrderBundle)
                    })
                    return
                }

                addLog("ad_failed_MOMENTO_NOPMP: ${momentoNativeError.message}")
                addLogMomentoError(momentoNativeError)

                firebaseAdEventLogger.firebaseLogFailed(ADState.MOMENTO_NOPMP.adInfoBundle.apply {
                    putAll(adOrderBundle)
                }.addFailReason(momentoNativeError.code.toString(), momentoNativeError.message))

                adState = ADState.IDLE
                adIndex++
                destroyMOMENTONOPMP()
                choiceAd()
            }

            override fun onLoaded() {
                if (timeoutMOMENTONOPMP) {
                    timeoutMOMENTONOPMP = false
                    return
                }
                stopTimeout()
                stopTrace("Success")
                if (adState !== ADState.MOMENTO_NOPMP) {
                    addLog("❌ ad_not_match_MOMENTO_NOPMP_load - ($adState)")

                    firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.MOMENTO_NOPMP.adInfoBundle.apply {
                        putAll(adOrderBundle)
                    })
                    return
                }
                adState = ADState.IDLE
                adRefreshCount++

                destroyOtherAdView(ADState.MOMENTO_NOPMP.name)
            }

            override fun onShow() {
                addLog("ad_impression_MOMENTO_NOPMP_real")
                firebaseAdEventLogger.firebaseLogDebug(ADState.MOMENTO_NOPMP.adInfoBundle.apply {
                    putAll(adOrderBundle)
                }.addDebugData("ad_impression_MOMENTO_NOPMP_real"))
            }

            override fun onClick(requestId: String) {
                val logData = ADState.MOMENTO_NOPMP.adInfoBundle.apply {
                    putAll(adOrderBundle)
                }.addDebugData("CLICK_V2").addRequestId(requestId)
                    .addClickV2DebugData(true, clickV2ErrorChecker, this@LockScreenMediationBannerView, momentoNoPMPView)
                clickV2ErrorChecker.clear()

                addLog("ad_click_MOMENTO_NOPMP")

                firebaseAdEventLogger.firebaseLogClick(ADState.MOMENTO_NOPMP.adInfoBundle.apply {
                    putAll(adOrderBundle)
                }.addRequestId(requestId))

                firebaseAdEventLogger.firebaseLogClickV2Debug(logData)

                setMomentoClick(true)
                adRefreshCount = 0
            }

        }).apply {
            setLogCallback(getMomentoLogCallback(ADState.MOMENTO_NOPMP))
        }

        addAdBannerView(momentoNoPMPView!!)

        firebaseAdEventLogger.firebaseLogRequest(ADState.MOMENTO_NOPMP.adInfoBundle.apply {
            putAll(adOrderBundle)
        })

        addLog("ad_request_MOMENTO_NOPMP")
        adTrace?.start()
        adState = ADState.MOMENTO_NOPMP

        startTimeout(SSP.getInt("BOTTOM_AD_MOMENTO_NOPMP_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())
        momentoNoPMPView?.loadAd()
    }

    /**
     * PERFORMENTO unit with the same reuse-or-build flow. The new view's setup, request logging,
     * timeout and loadAd all run inside apply, before the enclosing assignment stores it in the
     * field.
     */
    private fun initMOMENTONATIVEPERFORMENTO() {
        initTrace("ad_perf_MOMENTO_NATIVE_PERFORMENTO")
        if (momentoNativePerformentoView?.isReady == true) {
            addLog("ad_request_MOMENTO_NATIVE_PERFORMENTO")
            firebaseAdEventLogger.firebaseLogRequest(
                ADState.MOMENTO_NATIVE_PERFORMENTO.adInfoBundle.apply {
                    putAll(adOrderBundle)
                }
            )
            adState = ADState.MOMENTO_NATIVE_PERFORMENTO
            startTimeout(
                SSP.getInt(
                    "BOTTOM_AD_MOMENTO_NATIVE_PERFORMENTO_TIMEOUT_COUNT",
                    SSP.getInt(
                        "PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT",
                        TIMEOUT_DURATION_DEFAULT.toInt()
                    )
                ).toLong()
            )
            // Reload in place; adState and the timeout are already set for the callbacks.
            momentoNativePerformentoView?.reload()
            return
        }

        momentoNativePerformentoView = MomentoNativeView(
            context,
            ADState.MOMENTO_NATIVE_PERFORMENTO.unitId,
            object : com.veldatra.services.nativead.common.OnAdNativeListener {
                override fun onLoaded() {
                    if (timeoutMOMENTONATIVEPERFORMENTO) {
                        timeoutMOMENTONATIVEPERFORMENTO = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if (adState != ADState.MOMENTO_NATIVE_PERFORMENTO) {
                        addLog("❌ ad_not_match_MOMENTO_NATIVE_PERFORMENTO_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(
                            ADState.MOMENTO_NATIVE_PERFORMENTO
                                .adInfoBundle
                                .apply {
                                    putAll(adOrderBundle)
                                }
                        )
                        return
                    }
                    adState = ADState.IDLE
                    adRefreshCount++
                    destroyOtherAdView("MOMENTO_NATIVE_PERFORMENTO")
                }

                override fun onFailed(momentoNativeError: MomentoError) {
                    if (timeoutMOMENTONATIVEPERFORMENTO) {
                        timeoutMOMENTONATIVEPERFORMENTO = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState != ADState.MOMENTO_NATIVE_PERFORMENTO) {
                        addLog("❌ ad_not_match_MOMENTO_NATIVE_PERFORMENTO_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(
                            ADState.MOMENTO_NATIVE_PERFORMENTO
                                .adInfoBundle
                                .apply {
                                    putAll(adOrderBundle)
                                }
                        )
                        return
                    }
                    addLog("ad_failed_MOMENTO_NATIVE_PERFORMENTO: ${momentoNativeError.message}")
                    addLogMomentoError(momentoNativeError)
                    firebaseAdEventLogger.firebaseLogFailed(
                        ADState.MOMENTO_NATIVE_PERFORMENTO
                            .adInfoBundle
                            .apply {
                                putAll(adOrderBundle)
                            }
                            .addFailReason(
                                momentoNativeError.code.toString(),
                                momentoNativeError.message
                            )
                    )
                    adState = ADState.IDLE
                    adIndex++
                    destroyMOMENTONATIVEPERFORMENTO()
                    choiceAd()
                }

                override fun onShow() {

                }

                // requestId is nullable here, unlike the other Momento native listeners.
                override fun onClick(requestId: String?) {
                    val bundle = ADState.MOMENTO_NATIVE_PERFORMENTO
                        .adInfoBundle
                        .apply {
                            putAll(adOrderBundle)
                        }
                        .addDebugData(
                            "CLICK_V2",
                        )
                        .addRequestId(requestId)
                        .addClickV2DebugData(
                            true,
                            clickV2ErrorChecker,
                            this@LockScreenMediationBannerView,
                            momentoNativePerformentoView
                        )

                    clickV2ErrorChecker.clear()

                    addLog("ad_click_MOMENTO_NATIVE_PERFORMENTO")
                    firebaseAdEventLogger.firebaseLogClick(
                        ADState.MOMENTO_NATIVE_PERFORMENTO
                            .adInfoBundle
                            .apply {
                                putAll(adOrderBundle)
                            }
                            .addRequestId(requestId)
                    )

                    firebaseAdEventLogger.firebaseLogClickV2Debug(bundle)
                    setMomentoClick(true)
                    adRefreshCount = 0
                }
            }
        )
            .apply {
                setLogCallback(getMomentoLogCallback(ADState.MOMENTO_NATIVE_PERFORMENTO))

                addAdBannerView(this)

                firebaseAdEventLogger.firebaseLogRequest(
                    ADState.MOMENTO_NATIVE_PERFORMENTO
                        .adInfoBundle
                        .apply {
                            putAll(adOrderBundle)
                        }
                )

                addLog("ad_request_MOMENTO_NATIVE_PERFORMENTO")

                adTrace?.start()
                adState = ADState.MOMENTO_NATIVE_PERFORMENTO

                startTimeout(
                    SSP.getInt(
                        "BOTTOM_AD_MOMENTO_NATIVE_PERFORMENTO_TIMEOUT_COUNT",
                        SSP.getInt(
                            "PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT",
                            TIMEOUT_DURATION_DEFAULT.toInt()
                        )
                    ).toLong()
                )

                loadAd()
            }
    }
    /**
     * PA unit, same flow as initMOMENTONATIVEPERFORMENTO; onShow only logs, and onClick clears the
     * click history without building a click-v2 bundle.
     */
    private fun initMOMENTONATIVEPA() {
        initTrace("ad_perf_MOMENTO_NATIVE_PA")
        if (momentoNativePAView?.isReady == true) {
            addLog("ad_request_MOMENTO_NATIVE_PA")
            firebaseAdEventLogger.firebaseLogRequest(
                ADState.MOMENTO_NATIVE_PA.adInfoBundle.apply {
                    putAll(adOrderBundle)
                }
            )
            adState = ADState.MOMENTO_NATIVE_PA
            startTimeout(
                SSP.getInt(
                    "BOTTOM_AD_MOMENTO_NATIVE_PA_TIMEOUT_COUNT",
                    SSP.getInt(
                        "PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT",
                        TIMEOUT_DURATION_DEFAULT.toInt()
                    )
                ).toLong()
            )
            momentoNativePAView?.reload()
            return
        }

        momentoNativePAView = MomentoNativeView(
            context,
            ADState.MOMENTO_NATIVE_PA.unitId,
            object : com.veldatra.services.nativead.common.OnAdNativeListener {
                override fun onLoaded() {
                    if (timeoutMOMENTONATIVEPA) {
                        timeoutMOMENTONATIVEPA = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if (adState != ADState.MOMENTO_NATIVE_PA) {
                        addLog("❌ ad_not_match_MOMENTO_NATIVE_PA_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(
                            ADState.MOMENTO_NATIVE_PA
                                .adInfoBundle
                                .apply {
                                    putAll(adOrderBundle)
                                }
                        )
                        return
                    }
                    adState = ADState.IDLE
                    adRefreshCount++
                    destroyOtherAdView("MOMENTO_NATIVE_PA")
                }

                override fun onFailed(momentoNativeError: MomentoError) {
                    if (timeoutMOMENTONATIVEPA) {
                        timeoutMOMENTONATIVEPA = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState != ADState.MOMENTO_NATIVE_PA) {
                        addLog("❌ ad_not_match_MOMENTO_NATIVE_PA_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(
                            ADState.MOMENTO_NATIVE_PA
                                .adInfoBundle
                                .apply {
                                    putAll(adOrderBundle)
                                }
                        )
                        return
                    }
                    addLog("ad_failed_MOMENTO_NATIVE_PA: ${momentoNativeError.message}")
                    addLogMomentoError(momentoNativeError)
                    firebaseAdEventLogger.firebaseLogFailed(
                        ADState.MOMENTO_NATIVE_PA
                            .adInfoBundle
                            .apply {
                                putAll(adOrderBundle)
                            }
                            .addFailReason(
                                momentoNativeError.code.toString(),
                                momentoNativeError.message
                            )
                    )
                    adState = ADState.IDLE
                    adIndex++
                    destroyMOMENTONATIVEPA()
                    choiceAd()
                }

                override fun onShow() {
                    addLog("ad_impression_MOMENTO_NATIVE_PA_real")
                }

                override fun onClick(requestId: String?) {
                    clickV2ErrorChecker.clear()

                    addLog("ad_click_MOMENTO_NATIVE_PA")
                    firebaseAdEventLogger.firebaseLogClick(
                        ADState.MOMENTO_NATIVE_PA
                            .adInfoBundle
                            .apply {
                                putAll(adOrderBundle)
                            }
                            .addRequestId(requestId)
                    )
                    setMomentoClick(true)
                    adRefreshCount = 0
                }
            }
        )
            .apply {
                setLogCallback(getMomentoLogCallback(ADState.MOMENTO_NATIVE_PA))

                addAdBannerView(this)

                firebaseAdEventLogger.firebaseLogRequest(
                    ADState.MOMENTO_NATIVE_PA
                        .adInfoBundle
                        .apply {
                            putAll(adOrderBundle)
                        }
                )

                addLog("ad_request_MOMENTO_NATIVE_PA")

                adTrace?.start()
                adState = ADState.MOMENTO_NATIVE_PA

                startTimeout(
                    SSP.getInt(
                        "BOTTOM_AD_MOMENTO_NATIVE_PA_TIMEOUT_COUNT",
                        SSP.getInt(
                            "PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT",
                            TIMEOUT_DURATION_DEFAULT.toInt()
                        )
                    ).toLong()
                )

                loadAd()
            }
    }
    /** Logs a readable description of a Momento error code. */
    private fun addLogMomentoError(error: MomentoError) {
        // Maps each known Momento code to a fixed label; any code without a case logs a generic
        // fallback line.
        when (error.code) {
            /** OK */
            0 -> addLog("CODE_OK : Ad successfully loaded")

            /** NO AD */
            20401 -> addLog("CODE_NO_AD : No ads found")

            /** NO PARAMS */
            40001 -> addLog("CODE_MISSING_PARAMS : No parameters found")

            /** END POINT */
            40401 -> addLog("CODE_NOT_FOUND_END_POINT : No end point found")

            /** TIMEOUT */
            40801 -> addLog("CODE_TIME_OUT : Network failed to respond in a timely manner")

            /** SERVER ERROR */
            50001 -> addLog("CODE_SERVER_ERROR : Unable to connect to server")

            /** APP ID ERROR */
            40101 -> addLog("CODE_UNAUTHORIZED_APP_ID : No app id found")

            /** UNIT ID ERROR */
            40102 -> addLog("CODE_UNAUTHORIZED_UNIT_ID : No unit id found")

            /** 내부 에러 */
            /** NO UNIT ID */
            90001 -> addLog("INTERNAL_CODE_NO_INPUT_UNIT_ID : No unit id found")

            /** NO AD SIZE */
            90002 -> addLog("INTERNAL_CODE_NO_INPUT_AD_SIZE : No ad size found")

            /** NO PARENT LAYOUT */
            90003 -> addLog("INTERNAL_CODE_NO_PARENT_LAYOUT : No parent view found")

            /** NO ADVERTISING ID */
            90004 -> addLog("INTERNAL_CODE_NO_GOOGLE_AD_ID : No ad id found")

            /** NO TIMEOUT_LAYOUT */
            90005 -> addLog("INTERNAL_CODE_NO_CREATE_TIMEOUT_LAYOUT : Failed to create ad layout in a timely manner")

            /** NO WEBVIEW */
            90006 -> addLog("INTERNAL_CODE_WEBVIEW_NOT_INSTALLED : WebView is not installed")

            /** WEBVIEW NOT INITIALIZED */
            90007 -> addLog("INTERNAL_CODE_WEBVIEW_NOT_INITIALIZED : WebView is not initialized")

            /** NETWORK FAILED */
            90008 -> addLog("INTERNAL_CODE_NETWORK_FAILED : Failed to request to server")

            /** NO RESPONSE */
            90009 -> addLog("INTERNAL_CODE_RESPONSE_NONE : No response data")

            /** ALREADY FAILED */
            90010 -> addLog("INTERNAL_CODE_ALREADY_FAILED_AD : Already failed ad")

            /** AD_UNAVAILABLE */
            90011 -> addLog("INTERNAL_CODE_AD_IS_UNAVAILABLE : Unavailable ad")

            /** CONTEXT_IS_NULL */
            90012 -> addLog("INTERNAL_CODE_CONTEXT_IS_NULL : No context found")

            /** ACTIVITY_IS_NULL */
            90013 -> addLog("INTERNAL_CODE_ACTIVITY_IS_NULL : No activity found")

            /** FULLSCREEN_AD_ADAPTER_IS_NULL */
            90014 -> addLog("INTERNAL_CODE_FULLSCREEN_AD_ADAPTER_IS_NULL : No fullscreen ad adapter found")

            /** CONFIGURATION_IS_NOT_READY */
            90015 -> addLog("INTERNAL_CODE_CONFIGURATION_IS_NOT_READY : Not ready to show ad in a configuration")

            /** FULLSCREEN_AD_PLAY_ERROR */
            90016 -> addLog("INTERNAL_CODE_FULLSCREEN_AD_PLAY_ERROR : Error to show full screen ad")

            /** REWARDED_DATA_IS_NULL */
            90017 -> addLog("INTERNAL_CODE_REWARDED_DATA_IS_NULL: No rewarded data found")
            else -> addLog("get webView onReceivedError")
        }
    }

    /**
     * Nimbus: a NimbusAdManager request renders into this view, and the ad counts as loaded on an
     * AdEvent rather than on render. Its timeout runs on nimbusRunnable under message code
     * MSG_TIMEOUT_NIMBUS, so the generic timer is not involved.
     */
    private fun initNIMBUS() {

        // A NIMBUS request is still pending: log this one as a duplicate request that failed
        if (mMasterHandler.hasMessages(MSG_TIMEOUT_NIMBUS)) {
            // Returns without touching adState, adIndex or the timer, so the pending request's
            // callbacks or its timeout decide what comes next.
            firebaseAdEventLogger.firebaseLogRequest(ADState.NIMBUS.adInfoBundle.apply { putAll(adOrderBundle) }.addNimbusDuplicateRequest())
            firebaseAdEventLogger.firebaseLogFailed(ADState.NIMBUS.adInfoBundle.apply { putAll(adOrderBundle) }.addNimbusDuplicateRequest().addFailReason(null, null))
            return
        }

        addLog("initNIMBUS_N")

        // Any previous controller is stopped and destroyed before a new request.
        destroyNIMBUS()

        initTrace("ad_perf_NIMBUS")

        val listener = object : NimbusAdManager.Listener, AdController.Listener {
            override fun onAdResponse(response: NimbusResponse) {
                addLog("NIMBUS onAdResponse")
                addLog("NIMBUS_NETWORK_${response.network()}")
            }

            override fun onAdRendered(controller: AdController) {
                addLog("NIMBUS onAdRendered")
                // Stored before the timeout check so destroyNIMBUS can find and remove a late
                // render.
                nimbusController = controller

                if (timeoutNIMBUS) {
                    timeoutNIMBUS = false
                    addLog("onAdRendered destroyNIMBUS_N")
                    destroyNIMBUS()
                    return
                }

                // Registers for the controller's events, which reach onAdEvent below.
                controller.listeners.add(this)

                // Centres the rendered view horizontally with wrap-content height; the cast
                // assumes the view carries FrameLayout.LayoutParams.
                controller.view?.let { view ->
                    (view.layoutParams as FrameLayout.LayoutParams).let { params ->
                        params.gravity = Gravity.CENTER_HORIZONTAL
                        params.height = FrameLayout.LayoutParams.WRAP_CONTENT
                        view.layoutParams = params
                    }
                }
            }

            override fun onAdEvent(adEvent: AdEvent) {
                addLog("NIMBUS onAdEvent: $adEvent")
                // Which event means success is a remote switch: REMOTE_NIMBUS_SUCCESS_ON_LOADED
                // true picks LOADED, otherwise IMPRESSION. With the default false, a LOADED event
                // only reaches the log line above.
                if (adEvent == if (SSP.getBoolean("REMOTE_NIMBUS_SUCCESS_ON_LOADED", false)) AdEvent.LOADED else AdEvent.IMPRESSION) {

                    stopTimeoutNimbus()
                    stopTrace(TRACE_SUCCESS)

                    // A success for a request the order has moved past tears the Nimbus view down
                    // instead of leaving it in the container.
                    if (adState != ADState.NIMBUS) {
                        addLog("❌ ad_not_match_NIMBUS_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.NIMBUS.adInfoBundle.apply { putAll(adOrderBundle) })
                        destroyNIMBUS()
                        return
                    }

                    adState = ADState.IDLE
                    adRefreshCount++

                    destroyOtherAdView("NIMBUS")

                } else if (adEvent == AdEvent.CLICKED) {
                    addLog("ad_click_NIMBUS")
                    firebaseAdEventLogger.firebaseLogClick(ADState.NIMBUS.adInfoBundle.apply { putAll(adOrderBundle) })
                    setMomentoClick(false) // 모멘토 클릭 초기화
                    adRefreshCount = 0
                }
            }

            override fun onError(error: NimbusError) {
                // Both listener interfaces declare onError, so the default from
                // NimbusAdManager.Listener is named explicitly before the shared failure path
                // runs.
                super<NimbusAdManager.Listener>.onError(error)
                addLog("NIMBUS onError: ${error.errorType}")
                onFailedNimbus(error)
            }
        }

        // A 320×50 banner request with bid floor for the "lockscreen" position.
        val nimbusRequest = NimbusRequest.forBannerAdWithBidFloor(ADState.NIMBUS.unitId, Format.BANNER_320_50)
        // This view is passed as the container to render into.
        NimbusAdManager().showAd(nimbusRequest, this, listener)

        adState = ADState.NIMBUS

        // Timeout key BOTTOM_AD_NIMBUS_TIMEOUT_COUNT, then the default key, then 2000 ms, posted
        // through startTimeoutNimbus.
        startTimeoutNimbus(SSP.getInt("BOTTOM_AD_NIMBUS_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())

        adTrace?.start()

        addLog("ad_request_NIMBUS")
        firebaseAdEventLogger.firebaseLogRequest(ADState.NIMBUS.adInfoBundle.apply { putAll(adOrderBundle) })
    }
    /**
     * Shared Nimbus failure path with the same flag, timer and adState checks as the other
     * networks, applied to the Nimbus timer.
     */
    private fun onFailedNimbus(error: NimbusError?) {

        if (timeoutNIMBUS) {
            timeoutNIMBUS = false
            return
        }
        stopTimeoutNimbus()
        stopTrace(TRACE_FAIL)

        if (adState != ADState.NIMBUS) {
            addLog("❌ ad_not_match_NIMBUS_fail - ($adState)")
            firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.NIMBUS.adInfoBundle.apply { putAll(adOrderBundle) })
            return
        }

        addLog("ad_failed_NIMBUS : ${error?.errorType} / ${error?.message}")
        firebaseAdEventLogger.firebaseLogFailed(ADState.NIMBUS.adInfoBundle.apply { putAll(adOrderBundle) }.addFailReason(null, error?.message))

        adState = ADState.IDLE
        adIndex++

        destroyNIMBUS()

        choiceAd()
    }
    /**
     * Admixer native: built once and reused, bound to the Admixer native layout, and loaded with
     * stopAndLoad. In this listener onReceivedAd only logs a debug event; it neither stops the
     * timer nor changes adState.
     */
    private fun initADMIXER() {

        initTrace("ad_perf_ADMIXER")

        if (admixerNativeView == null) {

            // Ad info built with isRetry(false).
            val adInfo = com.nasmedia.admixer.ads.AdInfo.Builder(ADState.ADMIXER.unitId).isRetry(false).build()
            val viewBinder = NativeAdViewBinder.Builder(R.layout.layout_native_banner_100_admixer)
                .setIconImageId(R.id.iv_icon)
                .setTitleId(R.id.tv_title)
                .setDescriptionId(R.id.tv_description)
                .setMainViewId(R.id.iv_main)
                .setCtaId(R.id.btn_call_to_action)
                .build()

            admixerNativeView = AdmixerNoTimeoutNativeAdView(activity as Context).apply {
                setAdInfo(adInfo)
            }

            admixerNativeView?.setViewBinder(viewBinder)

            // Whenever the native view gains an AXAdNativeView child, that child gets an empty
            // hierarchy listener.
            admixerNativeView?.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View?, child: View?) {
                    (child as? AXAdNativeView)?.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                        override fun onChildViewAdded(parent: View, child: View) {}
                        override fun onChildViewRemoved(parent: View, child: View) {}
                    })
                }
                override fun onChildViewRemoved(parent: View?, child: View?) {}
            })

            admixerNativeView?.setAdViewListener(object : com.nasmedia.admixer.ads.AdListener {
                override fun onReceivedAd(ad: Any) {
                    addLog("ad_admixer_onreceivedad")
                    firebaseAdEventLogger.firebaseLogDebug(ADState.ADMIXER.adInfoBundle.apply { putAll(adOrderBundle) }.addDebugData("ad_admixer_onreceivedad"))
                }

                override fun onEventAd(ad: Any, event: com.nasmedia.admixer.ads.AdEvent) {
                    // Clicks report a non-Momento click and clear the refresh count; DISPLAYED is
                    // only logged.
                    if (event == com.nasmedia.admixer.ads.AdEvent.CLICK) {
                        addLog("ad_click_ADMIXER")
                        firebaseAdEventLogger.firebaseLogClick(ADState.ADMIXER.adInfoBundle.apply { putAll(adOrderBundle) })
                        setMomentoClick(false) // 모멘토 클릭 초기화
                        adRefreshCount = 0
                    } else if (event == com.nasmedia.admixer.ads.AdEvent.DISPLAYED) {
                        addLog("ad_displayed_ADMIXER")
                    }
                }

                override fun onFailedToReceiveAd(ad: Any, error: Int, errorMsg: String) {
                    if (timeoutADMIXER) {
                        timeoutADMIXER = false
                        return
                    }
                    stopTimeout()
                    stopTrace(TRACE_FAIL)

                    if (adState != ADState.ADMIXER) {
                        addLog("❌ ad_not_match_ADMIXER_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.ADMIXER.adInfoBundle.apply { putAll(adOrderBundle) })
                        return
                    }

                    addLog("ad_failed_ADMIXER: $error, $errorMsg")
                    firebaseAdEventLogger.firebaseLogFailed(ADState.ADMIXER.adInfoBundle.apply { putAll(adOrderBundle) }.addFailReason(error.toString(), errorMsg))

                    adState = ADState.IDLE
                    adIndex++

                    destroyADMIXER()

                    choiceAd()
                }
            })
        }

        adState = ADState.ADMIXER

        startTimeout(SSP.getInt("BOTTOM_AD_ADMIXER_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())

        adTrace?.start()

        addLog("ad_request_ADMIXER")
        firebaseAdEventLogger.firebaseLogRequest(ADState.ADMIXER.adInfoBundle.apply { putAll(adOrderBundle) })

        // stopAndLoad runs last, after adState and the timeout are set.
        admixerNativeView?.stopAndLoad()
    }

    /**
     * Admixer 320×50 banner: built once and reused; on success it may trim the SDK's inner
     * children, attaches the view, removes other ads and calls showAd.
     */
    private fun initADMIXER50() {
        initTrace("ad_perf_ADMIXER50")

        if (admixer50View == null) {
            val adInfo: AdInfo = AdInfo.Builder(ADState.ADMIXER50.unitId).isRetry(false).build()
            admixer50View = AdmixerNoTimeoutBannerAdView(context).apply { setAdInfo(adInfo) }
            admixer50View?.setAdViewListener(object : com.nasmedia.admixer.ads.AdListener {
                override fun onReceivedAd(o: Any) {
                    // A callback arriving after the timeout only clears the timeout flag
                    if (timeoutADMIXER50) {
                        timeoutADMIXER50 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if (adState != ADState.ADMIXER50) {
                        addLog("❌ ad_not_match_ADMIXER50_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(ADState.ADMIXER50.adInfoBundle.also {
                            it.putAll(
                                adOrderBundle
                            )
                        })
                        return
                    }

                    adState = ADState.IDLE
                    adRefreshCount++
                    if (SSP.getBoolean("REMOTE_ADMIXER_BANNER_REMOVE_CHILD", true)) {
                        (admixer50View?.getChildAt(0) as ViewGroup).apply {
                            // With REMOTE_ADMIXER_BANNER_REMOVE_CHILD on (default true), all but
                            // the last child of the first child are removed: three children give
                            // removeViews(0, 2), leaving the third.
                            if (childCount > 0) {
                                removeViews(0, (childCount - 1))
                            }
                        }
                    }
                    addAdBannerView(admixer50View as View)

                    destroyOtherAdView(ADState.ADMIXER50.name)

                    admixer50View?.showAd()
                }

                override fun onFailedToReceiveAd(o: Any, errorCode: Int, errorMessage: String) {
                    if (timeoutADMIXER50) {
                        timeoutADMIXER50 = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState != ADState.ADMIXER50) {
                        addLog("❌ ad_not_match_ADMIXER50_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(ADState.ADMIXER50.adInfoBundle.also {
                            it.putAll(
                                adOrderBundle
                            )
                        })
                        return
                    }
                    addLog("ad_failed_ADMIXER50: $errorCode, $errorMessage")
                    firebaseAdEventLogger.firebaseLogFailed(
                        ADState.ADMIXER50.adInfoBundle.also { it.putAll(adOrderBundle) }
                            .addFailReason(
                                errorCode.toString(),
                                errorMessage
                            ))

                    adState = ADState.IDLE
                    adIndex++

                    destroyADMIXER50()
                    choiceAd()
                }

                override fun onEventAd(o: Any, adEvent: AdmixerAdEvent) {
                    when (adEvent) {
                        AdmixerAdEvent.CLICK -> {
                            addLog("ad_click_ADMIXER50")
                            firebaseAdEventLogger.firebaseLogClick(ADState.ADMIXER50.adInfoBundle.also {
                                it.putAll(
                                    adOrderBundle
                                )
                            })

                            setMomentoClick(false)
                            adRefreshCount = 0;
                        }
                        AdmixerAdEvent.DISPLAYED -> {
                            addLog("ad_displayed_ADMIXER50")
                        }
                        else -> {
                        }
                    }
                }
            })
        }

        adState = ADState.ADMIXER50
        // Shares BOTTOM_AD_ADMIXER_TIMEOUT_COUNT with ADMIXER.
        startTimeout(SSP.getInt("BOTTOM_AD_ADMIXER_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())
        adTrace?.start()

        addLog("ad_request_ADMIXER50")
        firebaseAdEventLogger.firebaseLogRequest(ADState.ADMIXER50.adInfoBundle.also {
            it.putAll(
                adOrderBundle
            )
        })
        admixer50View?.stopAndLoad()
    }
    /**
     * AdMob native at 100 dp height: built once and reused until destroyADMOBNATIVE. On load it
     * logs a debug impression with the native layout type, attaches itself and removes the other
     * networks.
     */
    private fun initADMOBNATIVE() {
        initTrace("ad_perf_" + ADState.ADMOB_NATIVE.name)

        if(admobNativeView == null) {
            admobNativeView = AdMobNativeAdView(context, ADState.ADMOB_NATIVE.unitId, AdMobNativeAdView.AdmobNativeSize.HEIGHT_100, true, object : com.google.android.gms.ads.AdListener() {
                override fun onAdClicked() {
                    addLog("ad_click_ADMOB_NATIVE")

                    // The same bundle is logged first as a click, then extended with the debug
                    // marker and layout type and logged again as a debug event.
                    getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE.name).also { bundle ->
                        firebaseAdEventLogger.firebaseLogClick(bundle)
                        admobNativeView?.let {
                            bundle
                                .addDebugData("ad_click_banner")
                                .addNativeLayoutType(it.layoutType.name)
                            firebaseAdEventLogger.firebaseLogDebug(bundle)
                        }
                    }
                    setMomentoClick(false)
                    adRefreshCount = 0;
                }
                override fun onAdFailedToLoad(error: LoadAdError) {
                    if (timeoutADMOBNATIVE) {
                        timeoutADMOBNATIVE = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Fail")
                    if (adState != ADState.ADMOB_NATIVE) {
                        addLog("❌ ad_not_match_" + ADState.ADMOB_NATIVE.name + "_fail - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchFailed(getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE.name))
                        return
                    }
                    addLog("ad_failed_" + ADState.ADMOB_NATIVE.name + ": " + error.message)
                    firebaseAdEventLogger.firebaseLogFailed(getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE.name).addFailReason(error.code.toString(), error.message))

                    adState = ADState.IDLE
                    adIndex++

                    destroyADMOBNATIVE()
                    choiceAd()
                }

                override fun onAdLoaded() {
                    if (timeoutADMOBNATIVE) {
                        timeoutADMOBNATIVE = false
                        return
                    }
                    stopTimeout()
                    stopTrace("Success")
                    if (adState != ADState.ADMOB_NATIVE) {
                        addLog("❌ ad_not_match_" + ADState.ADMOB_NATIVE.name + "_load - ($adState)")
                        firebaseAdEventLogger.firebaseLogNotMatchLoad(getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE.name))
                        return
                    }
                    admobNativeView?.let {
                        val bundle = getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE.name)
                        bundle
                            .addDebugData("ad_impression_banner")
                            .addNativeLayoutType(it.layoutType.name)
                        firebaseAdEventLogger.firebaseLogDebug(bundle)
                    }

                    adState = ADState.IDLE

                    addAdBannerView(admobNativeView as View)
                    adRefreshCount++

                    destroyOtherAdView(ADState.ADMOB_NATIVE.name)
                }
            }).apply {
                // Essential assets the view reports as absent are logged as debug events.
                setOnEssentialAssetMissed { assetBundle: Bundle ->
                    firebaseAdEventLogger.firebaseLogDebug(assetBundle.addDebugData("native_asset_missing"))
                }
            }
        }

        firebaseAdEventLogger.firebaseLogRequest(ADState.ADMOB_NATIVE.adInfoBundle.also { it.putAll(adOrderBundle) })
        addLog("ad_request_" + ADState.ADMOB_NATIVE.name)
        adTrace?.start()

        adState = ADState.ADMOB_NATIVE
        startTimeout(SSP.getInt("BOTTOM_AD_ADMOB_NATIVE_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())
        admobNativeView?.loadAd()
    }

  /**
   * AdMob native V2: reuses the existing view through the elvis operator. The trailing also binds
   * tighter than ?:, so the asset hook is attached only to a newly built view.
   */
  private fun initADMOBNATIVEV2() {

    initTrace("ad_perf_ADMOB_NATIVE_V2")

    admobNativeV2View = admobNativeV2View ?: AdMobNativeAdView(
      context, ADState.ADMOB_NATIVE_V2.unitId, AdMobNativeAdView.AdmobNativeSize.HEIGHT_100, true, object : com.google.android.gms.ads.AdListener() {
        override fun onAdClicked() {
          addLog("ad_click_ADMOB_NATIVE_V2")
          // info is built separately from the bundle given to firebaseLogClick, so the debug
          // fields added below stay out of the click event.
          val info = getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE_V2.name)
          firebaseAdEventLogger.firebaseLogClick(getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE_V2.name))
          admobNativeV2View?.also {
            info
              .addDebugData("ad_click_banner")
              .addNativeLayoutType(it.layoutType.name)
            firebaseAdEventLogger.firebaseLogDebug(info)
          }
          setMomentoClick(false)
          adRefreshCount = 0
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
          if(timeoutADMOBNATIVEV2) {
            timeoutADMOBNATIVEV2 = false
            return
          }

          stopTimeout()
          stopTrace("Fail")

          if (adState != ADState.ADMOB_NATIVE_V2) {
            addLog("❌ ad_not_match_ADMOB_NATIVE_V2_fail - (${adState})")
            firebaseAdEventLogger.firebaseLogNotMatchFailed(
              getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE_V2.name)
            )
            return
          }

          addLog("ad_failed_ADMOB_NATIVE_V2: ${error.message}")
          firebaseAdEventLogger.firebaseLogFailed(
            getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE_V2.name)
              .addFailReason(error.code.toString(), error.message)
          )
          adState = ADState.IDLE
          adIndex++
          destroyADMOBNATIVEV2()
          choiceAd()
        }

        override fun onAdLoaded() {
          if(timeoutADMOBNATIVEV2) {
            timeoutADMOBNATIVEV2 = false
            return
          }

          stopTimeout()
          stopTrace("Success")

          if (adState != ADState.ADMOB_NATIVE_V2) {
            addLog("❌ ad_not_match_ADMOB_NATIVE_V2_load - (${adState})")
            firebaseAdEventLogger.firebaseLogNotMatchLoad(
              getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE_V2.name)
            )
            return
          }

          admobNativeV2View?.also {
            val bundle = getAdInfoBundleWithAdOrder(ADState.ADMOB_NATIVE_V2.name)
            bundle
              .addDebugData("ad_impression_banner")
              .addNativeLayoutType(it.layoutType.name)
            firebaseAdEventLogger.firebaseLogDebug(bundle)
          }

          adState = ADState.IDLE
          addAdBannerView(admobNativeV2View)
          adRefreshCount++
          destroyOtherAdView(ADState.ADMOB_NATIVE_V2.name)

        }
      }
    ).also { view ->
      view.setOnEssentialAssetMissed { adInfo ->
        firebaseAdEventLogger.firebaseLogDebug(
          adInfo.addDebugData("native_asset_missing")
        )
      }
    }

    firebaseAdEventLogger.firebaseLogRequest(
      ADState.ADMOB_NATIVE_V2.adInfoBundle.apply {
        putAll(adOrderBundle)
      }
    )

    addLog("ad_request_ADMOB_NATIVE_V2")
    adTrace?.start()
    adState = ADState.ADMOB_NATIVE_V2
    startTimeout(SSP.getInt("BOTTOM_AD_ADMOB_NATIVE_V2_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", TIMEOUT_DURATION_DEFAULT.toInt())).toLong())
    admobNativeV2View?.loadAd()
  }
  /**
   * An empty exclude name removes every network's view without logging an impression, storing the
   * impression time or hiding the backfill.
   */
  private fun destroyAllAdView() {
    destroyOtherAdView("")
  }
  /**
   * Logs the impression and records the name as the container's current impression name, which
   * removeAdView clears when that network's view is removed.
   */
  private fun impressionTacker(adName: String) {
    addLog("ad_impression_${adName}")
    firebaseAdEventLogger.firebaseLogImpression(getAdInfoBundleWithAdOrder(adName))
    setCurrentImpressionAdName(adName)
  }
  // Tears down every ad view except the given type; an empty type tears down all of them.
  internal fun destroyOtherAdView(excludeAdName: String) {
    // A non-empty name means an ad has just been shown: its impression is logged and the time
    // stored in PREF_BOTTOM_AD_IMPRESSION_MILLIS, which the hour check in loadAd reads.
    if (excludeAdName.isNotEmpty()) {
      impressionTacker(excludeAdName)
      SSP.edit().putLong("PREF_BOTTOM_AD_IMPRESSION_MILLIS", System.currentTimeMillis()).apply()
    }

    if (excludeAdName != ADState.ADPIE.name) destroyADPIE()
    if (excludeAdName != ADState.ADPIE100.name) destroyADPIE100()
    if (excludeAdName != ADState.ADPIE_NATIVE.name) destroyADPIENATIVE()
    if (excludeAdName != ADState.ADPIE_NOPEN.name) destroyADPIENOPEN()
    if (excludeAdName != ADState.EXELBID.name) destroyEXELBID()
    if (excludeAdName != ADState.EXELBID_O.name) destroyEXELBIDO()
    if (excludeAdName != ADState.CAULY.name) destroyCAULY()
    if (excludeAdName != ADState.CAULY100.name) destroyCAULY100()
    if (excludeAdName != ADState.CAULY650.name) destroyCAULY650()
    // Any ADFIT sub-type name keeps the ADFIT view.
    if (adfitTypes.indexOf(excludeAdName) < 0) destroyADFIT()
    if (excludeAdName != ADState.COUPANG.name) destroyCOUPANG()
    if (excludeAdName != ADState.COUPANG_SDK_LB.name) destroyCOUPANGSDKLB()
    if (excludeAdName != ADState.APPLOVIN_MAX.name) destroyAPPLOVINMAX()
    if (excludeAdName != ADState.APPLOVIN_MAX50.name) destroyAPPLOVINMAX50()
    if (excludeAdName != "APPLOVIN50") destroyAPPLOVIN50()
    if (excludeAdName != ADState.MOMENTO.name) destroyMOMENTO()
    if (excludeAdName != "MOMENTO100") destroyMOMENTO100()
    if (excludeAdName != ADState.MOMENTO_MED.name) destroyMEDMOMENTO()
    if (excludeAdName != ADState.MOMENTO_META.name) destroyMOMENTOMETA()
    if (excludeAdName != ADState.MOMENTO_NATIVE.name) destroyMOMENTONATIVE()
    if (excludeAdName != ADState.MOMENTO_NATIVE_LOW.name) destroyMOMENTONATIVELOW()
    if (excludeAdName != ADState.MOMENTO_NATIVE_BACKFILL.name) destroyMOMENTONATIVEBACKFILL()
    if (excludeAdName != ADState.MOMENTO_NOPMP.name) destroyMOMENTONOPMP()
    if (excludeAdName != ADState.MOMENTO_NATIVE_PERFORMENTO.name) destroyMOMENTONATIVEPERFORMENTO()
    if (excludeAdName != ADState.MOMENTO_NATIVE_PA.name) destroyMOMENTONATIVEPA()
    if (excludeAdName != ADState.NIMBUS.name) destroyNIMBUS()
    if (excludeAdName != ADState.ADMIXER.name) destroyADMIXER()
    if (excludeAdName != "ADMIXER50") destroyADMIXER50()
    if (excludeAdName != ADState.ADMOB_NATIVE.name) destroyADMOBNATIVE()
    if (excludeAdName != ADState.ADMOB_NATIVE_V2.name) destroyADMOBNATIVEV2()
    // The backfill banner is hidden only after a real ad is shown.
    if (excludeAdName.isNotEmpty()) onBackfillBannerListener?.onHideBackfillBanner()
  }
  /**
   * Each destroy method hides its view, removes it from the container (clearing the impression
   * name when it matches), releases SDK resources and nulls the field, so the next init builds a
   * fresh instance. With the field already null it only logs.
   */
  private fun destroyADPIE() {
    addLog("DESTROY : destroyADPIE")
    adPieView?.also {
      it.gone()
      removeAdView(it, ADState.ADPIE)
      it.destroy()
      adPieView = null
    }
  }
  private fun destroyADPIE100() {
    addLog("DESTROY : destroyADPIE100")
    adPie100View?.also {
      it.gone()
      removeAdView(it, ADState.ADPIE100)
      it.destroy()
      adPie100View = null
    }
  }
  /**
   * View and SDK object are released separately; the NativeAd is destroyed even when no view was
   * inflated.
   */
  private fun destroyADPIENATIVE() {
    addLog("DESTROY : destroyADPIENATIVE")
    adPieNativeView?.also {
      it.gone()
      removeAdView(it, ADState.ADPIE_NATIVE)
    }
    adPieNativeAd?.destroy()
    adPieNativeView = null
    adPieNativeAd = null
  }
  private fun destroyADPIENOPEN() {
    addLog("DESTROY : destroyADPIENOPEN")
    adPieNopenView?.also {
      it.gone()
      removeAdView(it, ADState.ADPIE_NOPEN)
    }
    adPieNopenAd?.destroy()
    adPieNopenView = null
    adPieNopenAd = null
  }
  /**
   * The Exelbid views are hidden and removed; no SDK destroy call is made on them.
   */
  private fun destroyEXELBID() {
    addLog("DESTROY : destroyEXELBID")
    exelAdView?.also {
      it.gone()
      removeAdView(it, ADState.EXELBID)
      exelAdView = null
    }
  }
  private fun destroyEXELBIDO() {
    addLog("DESTROY : destroyEXELBIDO")
    exelOAdView?.also {
      it.gone()
      removeAdView(it, ADState.EXELBID_O)
      exelOAdView = null
    }
  }
  private fun destroyCAULY() {
    addLog("DESTROY : destroyCAULY")
    caulyAdView?.also {
      // Detaches the listener before the view is hidden, removed and destroyed.
      it.setAdViewListener(null)
      it.gone()
      removeAdView(it, ADState.CAULY)
      it.destroy()
      caulyAdView = null
    }
  }
  private fun destroyCAULY100() {
    addLog("DESTROY : destroyCAULY100")
    cauly100View?.also {
      it.setAdViewListener(null)
      it.gone()
      removeAdView(it, ADState.CAULY100)
      it.destroy()
      cauly100View = null
    }
  }
  private fun destroyCAULY650() {
    addLog("DESTROY : destroyCAULY650")
    cauly650View?.also {
      it.setAdViewListener(null)
      it.gone()
      removeAdView(it, ADState.CAULY650)
      it.destroy()
      cauly650View = null
    }
  }
  private fun destroyADFIT() {
    addLog("DESTROY : destroyADFIT")
    // Cleared even without a view, so the next ADFIT view counts its first answer as the requested
    // one.
    isAdfitRefreshRequest = false
    adfitView?.also {
      it.gone()
      removeAdView(it, ADState.ADFIT)
      it.destroy()
      adfitView = null
    }
  }
  private fun destroyCOUPANG() {
    addLog("DESTROY : destroyCOUPANG")
    coupangView?.also {
      it.gone()
      removeAdView(it, ADState.COUPANG)
      // Destroys the WebView after it is removed from the container.
      it.destroy()
      coupangView = null
    }
  }
  private fun destroyCOUPANGSDKLB() {
    addLog("DESTROY : destroyCOUPANGSDKLB")
    coupangSdkLbView?.also {
      // Removes the view-model observers from whichever parent setParent provided, activity first.
      it.removeObserves(componentActivity ?: fragment)
      it.gone()
      removeAdView(it, ADState.COUPANG_SDK_LB)
      coupangSdkLbView = null
    }
  }
  private fun destroyAPPLOVINMAX() {
    addLog("DESTROY : destroyAPPLOVINMAX")
    maxNativeAdView?.also {
      it.gone()
      removeAdView(it, ADState.APPLOVIN_MAX)
      // The loaded ad is destroyed through the loader before the loader itself.
      val loadedAd = maxLoadedNativeAd
      if (loadedAd != null) {
        maxNativeAdLoader?.destroy(loadedAd)
      }
      maxNativeAdLoader?.destroy()
      maxLoadedNativeAd = null
      maxNativeAdView = null
      maxNativeAdLoader = null
    }
  }
  private fun destroyAPPLOVINMAX50() {
    addLog("DESTROY : destroyAPPLOVINMAX50")
    maxAdView50View?.also {
      it.gone()
      removeAdView(it, ADState.APPLOVIN_MAX50)
      it.destroy()
      maxAdView50View = null
    }
  }

    private fun destroyAPPLOVIN50() {
        addLog("DESTROY : destroyAPPLOVIN50")
        if (appLovin50View != null) {
            (appLovin50View as AppLovinAdView).gone()
            removeAdView(appLovin50View as AppLovinAdView, ADState.APPLOVIN50)
            appLovin50View!!.destroy()
            appLovin50View = null
        }
    }
    private fun destroyMOMENTO() {
        addLog("DESTROY : destroyMOMENTO")
        if (momentoBannerView != null) {
            (momentoBannerView as BannerView).gone()
            removeAdView(momentoBannerView as BannerView, ADState.MOMENTO)
            momentoBannerView!!.destroy()
            momentoBannerView = null
        }
    }
    private fun destroyMOMENTO100() {
        addLog("DESTROY : destroyMOMENTO100")
        if (momento100BannerView != null) {
            (momento100BannerView as BannerView).gone()
            removeAdView(momento100BannerView as BannerView, ADState.MOMENTO100)
            momento100BannerView!!.destroy()
            momento100BannerView = null
        }
    }
    private fun destroyMEDMOMENTO() {
        addLog("DESTROY : destroyMEDMOMENTO")
        if (momentoMediationBannerView != null) {
            (momentoMediationBannerView as MediationBannerView).gone()
            removeAdView(momentoMediationBannerView as MediationBannerView, ADState.MOMENTO_MED)
            momentoMediationBannerView!!.destroy()
            momentoMediationBannerView = null
        }
    }
    private fun destroyMOMENTOMETA() {
        addLog("DESTROY : destroyMOMENTOMETA")
        if (momentoMetaView != null) {
            (momentoMetaView as BannerView).gone()
            removeAdView(momentoMetaView as BannerView, ADState.MOMENTO_META)
            momentoMetaView!!.destroy()
            momentoMetaView = null
        }
    }
    private fun destroyMOMENTONATIVE() {
        addLog("DESTROY : destroyMOMENTONATIVE")
        if (momentoNativeView != null) {
            (momentoNativeView as MomentoNativeView).gone()
            removeAdView(momentoNativeView as MomentoNativeView, ADState.MOMENTO_NATIVE)
            momentoNativeView = null
        }
    }
    private fun destroyMOMENTONATIVELOW() {
        addLog("DESTROY : destroyMOMENTONATIVELOW")
        if (momentoNativeLowView != null) {
            (momentoNativeLowView as MomentoNativeView).gone()
            removeAdView(momentoNativeLowView as MomentoNativeView, ADState.MOMENTO_NATIVE_LOW)
            momentoNativeLowView = null
        }
    }
    private fun destroyMOMENTONATIVEBACKFILL() {
        addLog("DESTROY : destroyMOMENTONATIVEBACKFILL")
        if (momentoNativeBackFillView != null) {
            // Remote switch REMOTE_MOMENTO_USE_DESTROY (default false) decides whether the
            // backfill view's destroy() is called; the other Momento native views are only
            // removed.
            if (SSP.getBoolean(
                    "REMOTE_MOMENTO_USE_DESTROY",
                    false
                )
            ) momentoNativeBackFillView!!.destroy()
            (momentoNativeBackFillView as MomentoNativeView).gone()
            removeAdView(
                momentoNativeBackFillView as MomentoNativeView,
                ADState.MOMENTO_NATIVE_BACKFILL
            )
            momentoNativeBackFillView = null
        }
    }
    private fun destroyMOMENTONOPMP() {
        addLog("DESTROY : destroyMOMENTONOPMP")
        if (momentoNoPMPView != null) {
            (momentoNoPMPView as MomentoNativeView).gone()
            removeAdView(momentoNoPMPView as MomentoNativeView, ADState.MOMENTO_NOPMP)
            momentoNoPMPView = null
        }
    }
    private fun destroyMOMENTONATIVEPERFORMENTO() {
        addLog("DESTROY : destroyMOMENTOPERFORMENTO")
        if (momentoNativePerformentoView != null) {
            (momentoNativePerformentoView as MomentoNativeView).gone()
            removeAdView(
                momentoNativePerformentoView as MomentoNativeView,
                ADState.MOMENTO_NATIVE_PERFORMENTO
            )
            momentoNativePerformentoView = null
        }
    }
    private fun destroyMOMENTONATIVEPA() {
        addLog("DESTROY : destroyMOMENTONATIVEPA")
        if (momentoNativePAView != null) {
            (momentoNativePAView as MomentoNativeView).gone()
            removeAdView(momentoNativePAView as MomentoNativeView, ADState.MOMENTO_NATIVE_PA)
            momentoNativePAView = null
        }
    }
    /**
     * Stops the controller, removes its view if one rendered, then destroys it; the log line
     * carries the container's current child count.
     */
    private fun destroyNIMBUS() {
        if (nimbusController == null) return
        nimbusController!!.stop()
        val view = nimbusController!!.view
        if (view != null) {
            addLog("destroyNIMBUS, removeAdView, $childCount")
            removeAdView(view, ADState.NIMBUS)
        }
        nimbusController!!.destroy()
        nimbusController = null
    }
    private fun destroyADMIXER() {
        if (admixerNativeView != null) {
            (admixerNativeView as AdmixerNoTimeoutNativeAdView).gone()
            removeAdView(admixerNativeView as AdmixerNoTimeoutNativeAdView, ADState.ADMIXER)
            admixerNativeView!!.onDestroy()
            admixerNativeView = null
        }
    }
    private fun destroyADMIXER50() {
        if (admixer50View != null) {
            (admixer50View as AdmixerNoTimeoutBannerAdView).gone()
            removeAdView(admixer50View as AdmixerNoTimeoutBannerAdView, ADState.ADMIXER50)
            // The Admixer banner is paused before it is destroyed.
            admixer50View!!.onPause()
            admixer50View!!.onDestroy()
            admixer50View = null
        }
    }
    private fun destroyADMOBNATIVE() {
        if (admobNativeView != null) {
            (admobNativeView as AdMobNativeAdView).gone()
            removeAdView(admobNativeView as AdMobNativeAdView, ADState.ADMOB_NATIVE)
            admobNativeView!!.destroy()
            admobNativeView = null
        }
    }
    private fun destroyADMOBNATIVEV2() {
        if (admobNativeV2View != null) {
            (admobNativeV2View as AdMobNativeAdView).gone()
            removeAdView(admobNativeV2View as AdMobNativeAdView, ADState.ADMOB_NATIVE_V2)
            admobNativeV2View!!.destroy()
            admobNativeV2View = null
        }
    }
    /**
     * Attaches an ad view once: the container becomes visible, and a view already among its
     * children is skipped. Fixed-size banners get their own centred or full-width params; for the
     * other views the container's own width is set, wrap_content for the Coupang SDK view and
     * match_parent otherwise. Any failure goes to Crashlytics instead of being thrown.
     */
    internal fun addAdBannerView(v: View?) {
        try {
            if (v == null) return
            visible()
            if (indexOfChild(v) == -1) {
                when (v) {
                    appLovin50View -> {
                        // 320 dp wide; height follows AppLovin's banner sizes, 90 dp on tablets
                        // and 50 dp otherwise.
                        v.layoutParams = FrameLayout.LayoutParams(
                            Utils.dpToPx(320),
                            AppLovinSdkUtils.dpToPx(
                                activity,
                                if (AppLovinSdkUtils.isTablet(activity)) 90 else 50
                            )
                        ).apply {
                            gravity = Gravity.CENTER_HORIZONTAL
                        }
                    }

                    admixer50View -> {
                        v.layoutParams = FrameLayout.LayoutParams(
                            Utils.dpToPx(320),
                            Utils.dpToPx(50)
                        ).apply {
                            gravity = Gravity.CENTER_HORIZONTAL
                        }
                    }

                    // Full width with the same 50 or 90 dp height, on a transparent background.
                    maxAdView50View -> {
                        v.layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            AppLovinSdkUtils.dpToPx(
                                activity,
                                if (AppLovinSdkUtils.isTablet(activity)) 90 else 50
                            )
                        )
                        v.setBackgroundColor(Color.TRANSPARENT)
                    }

                    coupangSdkLbView -> {
                        // Changes this container's width, not the child's.
                        setBottomAdViewWidthParam(LayoutParams.WRAP_CONTENT)
                    }

                    else -> {
                        setBottomAdViewWidthParam(LayoutParams.MATCH_PARENT)
                    }
                }
                addView(v)
            }
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
    /**
     * Writes the width back through the layoutParams setter so the layout is requested again.
     */
    private fun setBottomAdViewWidthParam(width: Int) {
        val params = layoutParams
        params.width = width
        layoutParams = params
    }
    /**
     * Clears the recorded impression name first when it belongs to this state, then removes the
     * view; errors go to Crashlytics.
     */
    private fun removeAdView(view: View, state: ADState) {
        try {
            resetImpressionAdName(state.name)
            removeView(view)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
    private fun resetImpressionAdName(name: String) {
        if (impressionAdName == name) setDefaultImpressionAdName()
    }
    // Refreshes the bottom ad info once the stored request time has passed.
    private fun loadBottomAdInfo() {
        // A missing time reads as 0, the epoch, which is always before now, so the first
        // screen-off always schedules the worker.
        val requestTime = SSP.getLong("PREF_BOTTOM_AD_INFO_REQUEST_TIME", 0L)
        if (DateTime(requestTime).isBeforeNow) {
            val request = OneTimeWorkRequest.Builder(LockScreenInfoWorker::class.java)
                .addTag("WORKER_TAG_LOCK_INFO_REFRESH").build()
            // Cancels queued work with the same tag before enqueuing, so repeated screen-offs do
            // not pile up refresh work.
            WorkManager.getInstance(context).cancelAllWorkByTag("WORKER_TAG_LOCK_INFO_REFRESH")
            WorkManager.getInstance(context).enqueue(request)
        }
    }
    /**
     * Cached after the first read from Utils.getUserKey.
     */
    private val userKey: String
        get() {
            if (userCreateKey == null) userCreateKey = Utils.getUserKey()
            return userCreateKey!!
        }
    // Only users whose key is a multiple of 100 are sampled for performance traces.
    private val isPerformer: Boolean
        get() = userKey.toInt() % 100 == 0
    /**
     * Each message goes to the host listener, with null turned into an empty string, and to the
     * nudge log.
     */
    internal fun addLog(msg: String?) {
        onAdLogEventListener?.onEvent(msg.orEmpty())
        msg.addNudgeLogI()
    }
    /**
     * Builds a new bundle on each read, so callers may add to it freely.
     */
    val adOrderBundle: Bundle get() = bundleOf("ad_group" to adOrderParamValue)
    /**
     * Example: adOrder ["MOMENTO", "CAULY"] prints as "[MOMENTO, CAULY]", loses the brackets to
     * "MOMENTO, CAULY", and becomes "MOMENTO-CAULY"; an empty order gives "-".
     */
    private val adOrderParamValue: String
        get() {
            val valueStr = adOrder.toString().replace("[", "").replace("]", "")
            return if (TextUtils.isEmpty(valueStr)) "-"
            else substring(valueStr.replace(", ", "-"))
        }
    /**
     * Caps the value at 99 characters; a 120-character order string keeps its first 99.
     */
    private fun substring(src: String): String {
        var result = src
        if (src.length > 99) result = src.substring(0, 99)
        return result
    }
    private fun setMomentoClick(isMomento: Boolean) {
        onMomentoBannerClick?.onClick(isMomento)
    }
    /**
     * postDelayed does not cancel a copy already pending; each callback's stopTimeout removes
     * every pending copy of mMasterRunnable.
     */
    private fun startTimeout(delayMillis: Long) {
        mMasterHandler.postDelayed(mMasterRunnable, delayMillis)
    }
    /**
     * removeCallbacks removes all pending posts of this runnable, so one call clears the timer
     * however many were posted.
     */
    internal fun stopTimeout() {
        mMasterHandler.removeCallbacks(mMasterRunnable)
    }
    /**
     * Message.obtain with the runnable makes the handler run nimbusRunnable; the what code 532,
     * equal to MSG_TIMEOUT_NIMBUS, lets hasMessages find it, and removeCallbacks(nimbusRunnable)
     * cancels it.
     */
    private fun startTimeoutNimbus(delayMillis: Long) {
        val msg = Message.obtain(mMasterHandler, nimbusRunnable)
        msg.what = 532
        mMasterHandler.sendMessageDelayed(msg, delayMillis)
    }
    private fun stopTimeoutNimbus() {
        mMasterHandler.removeCallbacks(nimbusRunnable)
    }
    /**
     * Replaces the trace on every request; only users picked by isPerformer get one. Example: user
     * key 1200 gives 1200 % 100 = 0 and is traced, key 1234 gives 34 and is not.
     */
    private fun initTrace(traceKey: String) {
        adTrace = null
        if (isPerformer) {
            adTrace = FirebasePerformance.getInstance().newTrace(traceKey)
            adTrace?.putAttribute("CODE", userInviteCode)
        }
    }
    /**
     * Tags the trace with its result and stops it; does nothing when no trace was created.
     */
    internal fun stopTrace(result: String) {
        adTrace?.putAttribute("Result", result)
        adTrace?.stop()
    }

    /**
     * Request states, whose names double as order keys, except ADFIT, which covers four keys, and
     * IDLE, which marks no request in flight. The analytics bundle and unit id are recomputed on
     * every read.
     */
    enum class ADState {
        IDLE,
        BACKFILL_BANNER,
        ADPIE,
        ADPIE100,
        ADPIE_NATIVE,
        ADPIE_NOPEN,
        EXELBID,
        EXELBID_O,
        CAULY,
        CAULY100,
        CAULY650,
        ADFIT,
        COUPANG,
        COUPANG_SDK_LB,
        APPLOVIN_MAX,
        APPLOVIN_MAX50,
        APPLOVIN50,
        MOMENTO,
        MOMENTO100,
        MOMENTO_META,
        MOMENTO_MED,
        MOMENTO_NATIVE,
        MOMENTO_NATIVE_LOW,
        MOMENTO_NATIVE_BACKFILL,
        MOMENTO_NOPMP,
        MOMENTO_NATIVE_PERFORMENTO,
        MOMENTO_NATIVE_PA,
        NIMBUS,
        ADMIXER,
        ADMIXER50,
        ADMOB_NATIVE,
        ADMOB_NATIVE_V2,
        ;

        // ADFIT sub-type chosen by the last getAdUnitId / getAdInfoBundle(adType) call
        private var selectedAdType = ""

        /**
         * Records the sub-type on the shared ADFIT constant before reading unitId, which switches
         * on it; getAdUnitId("ADFIT100") returns the s_adfit_lock_ad_id_3 string. The value stays
         * until the next such call, so later ADFIT reads describe the last sub-type set.
         */
        fun getAdUnitId(adType: String): String {
            selectedAdType = adType
            return unitId
        }

        /**
         * Same recording as getAdUnitId, returning the analytics bundle of that sub-type.
         */
        fun getAdInfoBundle(adType: String): Bundle {
            selectedAdType = adType
            return adInfoBundle
        }

        /**
         * Builds network, unit id, format and size labels through
         * FirebaseEventUtils.createAdParams, plus a purpose tag where entries share a network and
         * size; IDLE gives an empty bundle, as does ADFIT when no sub-type is recorded.
         */
        val adInfoBundle: Bundle
            get() {
                var bundle = bundleOf()
                when (this) {
                    ADPIE -> bundle = FirebaseEventUtils.createAdParams("ADPIE", unitId, "BANNER", "320_50")
                    ADPIE_NATIVE -> bundle = FirebaseEventUtils.createAdParams("ADPIE", unitId, "NATIVE", "NATIVE").addPurpose("DEFAULT")
                    ADPIE_NOPEN -> bundle = FirebaseEventUtils.createAdParams("ADPIE", unitId, "NATIVE", "NATIVE").addPurpose("NOPEN")
                    ADPIE100 -> bundle = FirebaseEventUtils.createAdParams("ADPIE", unitId, "BANNER", "320_100")
                    EXELBID -> bundle = FirebaseEventUtils.createAdParams("EXELBID", unitId, "NATIVE", "NATIVE").addPurpose("DEFAULT")
                    EXELBID_O -> bundle = FirebaseEventUtils.createAdParams("EXELBID", unitId, "NATIVE", "NATIVE").addPurpose("O")
                    CAULY -> bundle = FirebaseEventUtils.createAdParams("CAULY", unitId, "BANNER", "320_50")
                    CAULY100 -> bundle = FirebaseEventUtils.createAdParams("CAULY", unitId, "BANNER", "320_100").addPurpose("DEFAULT")
                    CAULY650 -> bundle = FirebaseEventUtils.createAdParams("CAULY", unitId, "BANNER", "320_100").addPurpose("650")
                    BACKFILL_BANNER -> bundle = FirebaseEventUtils.createAdParams("BACKFILL", unitId, "BANNER", "BANNER")
                    ADFIT -> {
                        // The four sub-types differ only in size (320_50 or 320_100) and unit id.
                        when (selectedAdType) {
                            "ADFIT" -> bundle = FirebaseEventUtils.createAdParams("ADFIT", unitId, "BANNER", "320_50")
                            "ADFIT100" -> bundle = FirebaseEventUtils.createAdParams("ADFIT", unitId, "BANNER", "320_100")
                            "ADFIT1" -> bundle = FirebaseEventUtils.createAdParams("ADFIT", unitId, "BANNER", "320_50")
                            "ADFIT100_1" -> bundle = FirebaseEventUtils.createAdParams("ADFIT", unitId, "BANNER", "320_100")
                        }
                    }
                    COUPANG -> bundle = FirebaseEventUtils.createAdParams("COUPANG", unitId, "BANNER", "320_100").addPurpose("DEFAULT")
                    COUPANG_SDK_LB -> bundle = FirebaseEventUtils.createAdParams("COUPANG", unitId, "BANNER", "320_100").addPurpose("SDK_LB")
                    APPLOVIN_MAX -> bundle = FirebaseEventUtils.createAdParams("APPLOVIN_MAX", unitId, "NATIVE", "NATIVE")
                    APPLOVIN_MAX50 -> bundle = FirebaseEventUtils.createAdParams("APPLOVIN_MAX", unitId, "BANNER", "320_50")
                    APPLOVIN50 -> bundle = FirebaseEventUtils.createAdParams("APPLOVIN", unitId, "BANNER", "320_50")
                    MOMENTO -> bundle = FirebaseEventUtils.createAdParams("MOMENTO", unitId, "BANNER", "320_50").addPurpose("DEFAULT")
                    MOMENTO100 -> bundle = FirebaseEventUtils.createAdParams("MOMENTO", unitId, "BANNER", "320_100")
                    MOMENTO_META -> bundle = FirebaseEventUtils.createAdParams("MOMENTO", unitId, "BANNER", "320_50").addPurpose("META")
                    MOMENTO_MED -> bundle = FirebaseEventUtils.createAdParams("MOMENTO", unitId, "BANNER", "320_50").addPurpose("MED")
                    MOMENTO_NATIVE -> bundle = FirebaseEventUtils.createAdParams("MOMENTO", unitId, "NATIVE", "NATIVE").addPurpose("DEFAULT")
                    MOMENTO_NATIVE_LOW -> bundle = FirebaseEventUtils.createAdParams("MOMENTO", unitId, "NATIVE", "NATIVE").addPurpose("LOW")
                    MOMENTO_NATIVE_BACKFILL -> bundle = FirebaseEventUtils.createAdParams("MOMENTO", unitId, "NATIVE", "NATIVE").addPurpose("BACKFILL")
                    MOMENTO_NOPMP -> bundle = FirebaseEventUtils.createAdParams("MOMENTO", unitId, "NATIVE", "NATIVE").addPurpose("NOPMP")
                    MOMENTO_NATIVE_PERFORMENTO -> bundle = FirebaseEventUtils.createAdParams("MOMENTO", unitId, "NATIVE", "NATIVE").addPurpose("TEST_PERFORMENTO")
                    MOMENTO_NATIVE_PA -> bundle = FirebaseEventUtils.createAdParams("MOMENTO", unitId, "NATIVE", "320_100").addPurpose("PA")
                    NIMBUS -> bundle = FirebaseEventUtils.createAdParams("NIMBUS", unitId, "BANNER", "320_50")
                    ADMIXER -> bundle = FirebaseEventUtils.createAdParams("ADMIXER", unitId, "NATIVE", "NATIVE")
                    ADMIXER50 -> bundle = FirebaseEventUtils.createAdParams("ADMIXER", unitId, "BANNER", "320_50")
                    ADMOB_NATIVE -> bundle = FirebaseEventUtils.createAdParams("ADMOB", unitId, "NATIVE", "320_100")
                    ADMOB_NATIVE_V2 -> bundle = FirebaseEventUtils.createAdParams("ADMOB", unitId, "NATIVE", "320_100").addPurpose("V2")
                    else -> {}
                }
                return bundle
            }

        /**
         * Unit ids mostly come from string resources; COUPANG and NIMBUS use literals, and ADFIT
         * depends on the recorded sub-type, giving an empty string when none matches. MOMENTO_MED
         * reads the same resource as MOMENTO.
         */
        val unitId: String
            get() {
                var unitId = ""
                when (this) {
                    ADPIE -> unitId = DalriTixApp.string(R.string.adpie_lockscreen_bottom_banner_id)
                    ADPIE100 -> unitId = DalriTixApp.string(R.string.adpie_lockscreen_bottom_banner_100_id)
                    ADPIE_NATIVE -> unitId = DalriTixApp.string(R.string.adpie_lockscreen_native_id)
                    ADPIE_NOPEN -> unitId = DalriTixApp.string(R.string.adpie_lockscreen_native_nopen_id)
                    EXELBID -> unitId = DalriTixApp.string(R.string.s_exelbid_lockscreen_banner_native_id)
                    EXELBID_O -> unitId = DalriTixApp.string(R.string.s_exelbid_o_lockscreen_banner_native_id)
                    CAULY -> unitId = DalriTixApp.string(R.string.s_cauly_ad_id)
                    CAULY100 -> unitId = DalriTixApp.string(R.string.s_cauly_lockscreen_ad_id)
                    CAULY650 -> unitId = DalriTixApp.string(R.string.s_cauly_650_lockscreen_ad_id)
                    ADFIT ->
                        when (selectedAdType) {
                            "ADFIT" -> unitId = DalriTixApp.string(R.string.s_adfit_lock_ad_id)
                            "ADFIT100" -> unitId = DalriTixApp.string(R.string.s_adfit_lock_ad_id_3)
                            "ADFIT1" -> unitId = DalriTixApp.string(R.string.s_adfit_lock_ad_id_2)
                            "ADFIT100_1" -> unitId = DalriTixApp.string(R.string.s_adfit_lock_ad_id_4)
                        }
                    COUPANG -> unitId = "110631"
                    COUPANG_SDK_LB -> unitId = DalriTixApp.string(R.string.coupang_lockscreen_banner_widget_id)
                    APPLOVIN50 -> unitId = DalriTixApp.string(R.string.applovin_50_lockscreen_unit_id)
                    APPLOVIN_MAX -> unitId = DalriTixApp.string(R.string.applovin_max_lockscreen_unit_id)
                    APPLOVIN_MAX50 -> unitId = DalriTixApp.string(R.string.applovin_max50_lockscreen_unit_id)
                    BACKFILL_BANNER -> unitId = ""
                    MOMENTO -> unitId = DalriTixApp.string(R.string.momento_lockscreen_unit_id)
                    MOMENTO100 -> unitId = DalriTixApp.string(R.string.momento_lockscreen_100_unit_id)
                    MOMENTO_META -> unitId = DalriTixApp.string(R.string.momento_lockscreen_meta_unit_id)
                    MOMENTO_MED -> unitId = DalriTixApp.string(R.string.momento_lockscreen_unit_id)
                    MOMENTO_NATIVE -> unitId = DalriTixApp.string(R.string.momento_lockscreen_native_unit_id)
                    MOMENTO_NATIVE_LOW -> unitId = DalriTixApp.string(R.string.momento_lockscreen_native_low_unit_id)
                    MOMENTO_NATIVE_BACKFILL -> unitId = DalriTixApp.string(R.string.momento_lockscreen_native_backfill_unit_id)
                    MOMENTO_NOPMP -> unitId = DalriTixApp.string(R.string.momento_lockscreen_native_nopmp_unit_id)
                    MOMENTO_NATIVE_PERFORMENTO -> unitId = DalriTixApp.string(R.string.momento_lockscreen_native_performento_unit_id)
                    MOMENTO_NATIVE_PA -> unitId = DalriTixApp.string(R.string.momento_lockscreen_native_pa_unit_id)
                    NIMBUS -> unitId = "lockscreen"
                    ADMIXER -> unitId = DalriTixApp.string(R.string.admixer_lock_unit_id)
                    ADMIXER50 -> unitId = DalriTixApp.string(R.string.admixer_lock_banner_unit_id)
                    ADMOB_NATIVE -> unitId = DalriTixApp.string(R.string.admob_native_lockscreen_bottom)
                    ADMOB_NATIVE_V2 -> unitId = DalriTixApp.string(R.string.admob_native_v2_lockscreen_bottom)
                    else -> {}
                }
                return unitId
            }
    }
}
